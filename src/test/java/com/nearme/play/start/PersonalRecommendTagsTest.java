package com.nearme.play.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.nearme.play.R;
import com.oplus.play.feature.settings.internal.personalrecommend.PersonalRecommendActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.net.ConfigUrlProvider;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.stat2.ExposureReporterTest;

/**
 * The personalised recommendations page (Settings, Privacy settings), answered by the server stand-in (stubs/server)
 * from data.txt: it lists the game tags, and a tag tapped moves to those not recommended, which the app keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class PersonalRecommendTagsTest {

    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private boolean wasSetUp;

    @Before
    public void setUp() throws Exception {
        ExposureReporterTest.setUpStatistics();
        // as after the user's consent at start
        wasSetUp = TestSetup.markSystemSetUp();
        // the app's own host setting, as a new process has it (tests before may have pointed it at their servers)
        AppBusinessProxy.setUrlProvider(() -> new ConfigUrlProvider().getValue());
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        System.setProperty("start.server.data", data.getPath());
        StartServer.start(RuntimeEnvironment.getApplication());
        // recommendations on, no tag removed yet
        Context app = BaseApp.getSharedBaseApp();
        TestSetup.offMain(() -> {
            PreferenceHelper.setPersonalSwitch(app, true);
            PreferenceHelper.setLockPersonalSwitchIfChild(app, false);
            PreferenceHelper.setPersonalRecommendRemoveLabelId(app, "");
        });
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        AppBusinessProxy.getDevModeHelper().setEnabled(false);
        AccountAgent.setDeviceAccount(null);
        System.clearProperty("start.server.data");
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void thePageListsTheGameTagsAndKeepsATagTappedAway() throws Exception {
        // the switch's row, then data.txt's games' tags, each once
        List<String> liked = Arrays.asList("Personalised recommendations", "Tags you may like", "Tap a tag to stop recommendations on it", "puzzle", "classic",
                "numbers", "logic", "action", "running", "shooting", "racing", "casual", "relax", "strategy", "board",
                "battle", "building", "Tags not recommended");
        List<String> shown = shown(open(), liked);
        assertEquals(liked, shown.subList(0, liked.size()));

        // a tap on a tag removes it from those recommended
        PlayerChatLobbyTest.tap(started.get(0).get(), "puzzle");
        List<String> after = new ArrayList<>(liked.subList(0, liked.size()));
        after.remove("puzzle");
        after.add("puzzle");
        assertEquals(after, shown(started.get(0).get(), after));

        // kept by the app: the page opened again shows it removed
        started.get(0).pause();
        assertEquals(after, shown(open(), after));
    }

    private PersonalRecommendActivity open() {
        ActivityController<PersonalRecommendActivity> page = Robolectric.buildActivity(PersonalRecommendActivity.class);
        started.add(page);
        return page.setup().get();
    }

    /** The texts the page's list shows (the whole list laid out), once it begins with the awaited. */
    private static List<String> shown(Activity page, List<String> awaited) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        List<String> shown = new ArrayList<>();
        TestSetup.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            shown.clear();
            UserPageLobbyTest.texts(list, shown);
            return shown.size() >= awaited.size() && shown.subList(0, awaited.size()).equals(awaited);
        });
        assertTrue(shown.toString(), shown.size() >= awaited.size());
        return shown.subList(0, awaited.size());
    }
}
