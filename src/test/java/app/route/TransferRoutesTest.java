package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nearme.play.app.App;
import com.nearme.play.module.collection.MyCollectionActivity;
import com.nearme.play.module.gamelist.RankGameListActivity;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import app.navigation.TransferUtil;

/**
 * oaps://qg/ links as the app routes them: the link router hands them to the app's handler
 * (app.route.JumpRouter), which opens the screen through TransferUtil and the app navigator.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TransferRoutesTest.RouterApp.class)
public class TransferRoutesTest {

    /** The app with its bridge and navigator, without the start-up work of onCreate. */
    public static class RouterApp extends App {
        @Override
        public void onCreate() {
        }
    }

    @After
    public void tearDown() {
        TestSetup.signOut();
        AppBusinessProxy.INSTANCE.setAppBusiness(null);
    }

    @Test
    public void aModulePageLinkWithoutAPositionOpensTheModulePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // ext is {"pageId":"7"}, without a pos
        JumpRouter.jumpWithTraceId(activity, "oaps://qg/modulePage?sceneId=3&ext=%7B%22pageId%22%3A%227%22%7D", null);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent.getComponent());
        assertEquals("com.nearme.play.module.dynamictab.DynamicTabActivity", intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("sceneId", 0));
        assertEquals("7", intent.getStringExtra("pageId"));
    }

    @Test
    public void theFavouriteListLinkOpensMyCollectionAndItTakesTheCallersStatIds() {
        TestSetup.setLoginState(new LoginState.Pending());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        JumpRouter.jumpWithTraceId(activity, "oaps://qg/favorite/list?pkgName=com.example.game", null);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MyCollectionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.example.game", intent.getStringExtra("pkgName"));
        assertEquals("", intent.getStringExtra("module"));
        assertEquals("", intent.getStringExtra("page"));

        // the recently-played page opens it with its own module and page, which the page reports
        TransferUtil.openMyCollection(activity, "", "40", "401");
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("40", intent.getStringExtra("module"));
        assertEquals("401", intent.getStringExtra("page"));
    }

    @Test
    public void aGameListWhoseTitleTypeIsEmptyStillOpens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> launchData = new HashMap<>();
        launchData.put("datasrc", "rank");
        launchData.put("name", "Top games");
        launchData.put("displayTitleType", "");

        TransferUtil.openGameListFromMap(activity, launchData);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(RankGameListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Top games", intent.getStringExtra("title"));
        assertFalse(intent.hasExtra("displayTitleType"));
    }
}
