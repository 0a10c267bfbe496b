package app.gameactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.info.GameInformationDto;
import com.nearme.play.card.impl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import app.stat2.ExposureReporterTest;

/** The game's events list tags notices and events apart and leaves out missing pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class GameActivitiesAdapterTest {

    private static GameInformationDto info(int type, String title) {
        GameInformationDto dto = new GameInformationDto();
        dto.setType(type);
        dto.setTitle(title);
        dto.setUpdateTime(1700000000000L);
        return dto;
    }

    @Test
    public void noticesAndEventsCarryTheirOwnTag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameActivitiesAdapter adapter = new GameActivitiesAdapter(activity);
        adapter.setItems(Arrays.asList(info(1, "Server maintenance"), info(2, "Double coins weekend")));
        adapter.appendItems(Arrays.asList(info(2, "Spring cup")));
        ShadowLooper.idleMainLooper();
        assertEquals(3, adapter.getCount());

        FrameLayout parent = new FrameLayout(activity);
        View notice = adapter.getView(0, null, parent);
        String noticeTitle = ((TextView) notice.findViewById(R.id.tv_activity_title)).getText().toString();
        assertTrue(noticeTitle, noticeTitle.contains("Notice") && noticeTitle.endsWith("Server maintenance"));
        assertEquals(View.GONE, notice.findViewById(R.id.rv_activity_pic).getVisibility());

        String eventTitle = ((TextView) adapter.getView(2, null, parent).findViewById(R.id.tv_activity_title)).getText().toString();
        assertTrue(eventTitle, eventTitle.contains("Event") && eventTitle.endsWith("Spring cup"));
    }

    /** A layout pass between a new page and its posted refresh still finds the count the list knows. */
    @Test
    public void aLayoutBeforeTheRefreshOfANewPageDoesNotBreakTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        GameActivitiesAdapter adapter = new GameActivitiesAdapter(activity);
        list.setAdapter(adapter);
        adapter.setItems(Arrays.asList(info(1, "Server maintenance")));
        ShadowLooper.idleMainLooper();

        adapter.appendItems(Arrays.asList(info(2, "Spring cup")));
        list.requestLayout();
        list.layout(0, 0, 480, 800);
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getCount());
    }
}
