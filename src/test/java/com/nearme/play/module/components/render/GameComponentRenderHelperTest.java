package com.nearme.play.module.components.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.snippet.component.game.GameInfoComponent;
import com.heytap.instant.game.web.proto.snippet.component.info.AppInfoComponent;
import com.heytap.instant.game.web.proto.snippet.component.info.InformationComponent;
import com.heytap.instant.game.web.proto.snippet.component.kebi.VoucherComponent;
import com.heytap.instant.game.web.proto.snippet.component.slidings.VisibleMediaSlidingComponent;
import com.heytap.instant.game.web.proto.snippet.component.text.GameIntroComponent;
import com.nearme.play.card.impl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.detail.AppInfoBean;
import app.detail.GameInfoBean;
import app.detail.GameIntroBean;
import app.detail.InfoBean;
import app.detail.MediaItem;
import app.detail.MediaSlidingBean;
import app.detail.VoucherBean;
import app.card3.WelfareActionListener;
import app.stat2.ExposureReporterTest;
import app.video.play.VideoPlayController;
import snippet.ComponentBase;

/** The game detail list hands each section to its own card, by a view type of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class GameComponentRenderHelperTest {

    private GameComponentRenderHelper newHelper(Activity activity) {
        return new GameComponentRenderHelper(activity, 1080, null, null, new Handler(Looper.getMainLooper()));
    }

    @Test
    public void eachSectionHasItsOwnViewTypeAndTheAppInfoCardShowsTheVersion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameComponentRenderHelper helper = newHelper(activity);
        List<ComponentBase> sections = Arrays.asList(
                new GameInfoBean(new GameInfoComponent()), new GameIntroBean(new GameIntroComponent()),
                new MediaSlidingBean(new VisibleMediaSlidingComponent()), new VoucherBean(new VoucherComponent()),
                new InfoBean(new InformationComponent()), new AppInfoBean(new AppInfoComponent()));
        Set<Integer> types = new HashSet<>();
        for (ComponentBase section : sections) {
            int type = helper.getItemViewType(section);
            assertTrue(type > 0 && type < helper.getViewTypeCount());
            types.add(type);
        }
        assertEquals(sections.size(), types.size());

        AppInfoBean appInfo = new AppInfoBean(new AppInfoComponent());
        appInfo.setVersion("Version 1.2.3");
        FrameLayout parent = new FrameLayout(activity);
        View row = helper.getView(appInfo, 0, null, parent);
        assertEquals("Version 1.2.3", ((TextView) row.findViewById(R.id.version)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.version_container).getVisibility());

        // the recycled row shows the next app info; one without a version hides the version line
        View again = helper.getView(new AppInfoBean(new AppInfoComponent()), 1, row, parent);
        assertEquals(row, again);
        assertEquals(View.GONE, row.findViewById(R.id.version_container).getVisibility());
    }

    @Test
    public void anUnknownOrMissingSectionGetsAHiddenRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameComponentRenderHelper helper = newHelper(activity);
        ComponentBase unknown = new ComponentBase<>(new Object());
        assertEquals(helper.getItemViewType(null), helper.getItemViewType(unknown));
        assertNotEquals(helper.getItemViewType(unknown), helper.getItemViewType(new AppInfoBean(new AppInfoComponent())));

        View row = helper.getView(unknown, 0, null, new FrameLayout(activity));
        assertEquals(View.GONE, row.getVisibility());
        View recycled = new View(activity);
        assertEquals(View.GONE, helper.getView(null, 0, recycled, new FrameLayout(activity)).getVisibility());
    }

    @Test
    public void aMediaItemOfAnotherKindTakesAnEmptyPlaceInTheCarousel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WelfareActionListener noActions = new WelfareActionListener() {
            @Override
            public void onGameClicked(Integer itemAction, Long gameId, Long gameEndTime, Integer state) {
            }

            @Override
            public void onImagesClicked(List<String> imageUrls, String videoUrl, View anchor, int coverLoc) {
            }

            @Override
            public void onItemAction(int itemAction, long total) {
            }

            @Override
            public void onWelfareClicked(Long welfareId) {
            }
        };
        GameComponentRenderHelper helper = new GameComponentRenderHelper(activity, 1080, noActions,
                new VideoPlayController(activity), new Handler(Looper.getMainLooper()));
        MediaItem shot = new MediaItem();
        shot.setType(2);
        shot.setDirection(1);
        shot.setUrl("https://example.org/shot.png");
        MediaItem other = new MediaItem();
        other.setType(3);
        other.setDirection(1);
        other.setUrl("https://example.org/other");
        MediaSlidingBean media = new MediaSlidingBean(new VisibleMediaSlidingComponent());
        media.setMediaItems(Arrays.asList(shot, other));
        media.setTitle("Screenshots");

        View row = helper.getView(media, 0, null, new FrameLayout(activity));
        RecyclerView carousel = row.findViewById(R.id.rv);
        carousel.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        carousel.layout(0, 0, 4000, 1000);

        // the screenshot shows, and the item of a kind the card doesn't know holds an empty place
        assertEquals(2, carousel.getChildCount());
    }
}
