package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import web.launch.WebIntents;

/** The route's /welfare/credits/detail opens the coin detail page, the one the Rewards tab's coin detail opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TransferRoutesTest.RouterApp.class)
public class CreditsDetailRouteTest {

    @After
    public void tearDown() {
        TestSetup.signOut();
    }

    @Test
    public void theCreditsDetailLinkOpensTheCoinDetailPage() {
        // the link's page is for a signed-in user (a signed-out one is asked to sign in first)
        TestSetup.setLoginState(new LoginState.Pending());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        JumpRouter.jumpWithTraceId(activity, "oaps://qg/welfare/credits/detail", null);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        Intent page = WebIntents.createH5WebIntent(activity, "https://h5.example/", null);
        assertEquals(page.getComponent().getClassName(), intent.getComponent().getClassName());
        // no coin detail url configured: the page's own one
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").contains("path=assetDetail"));
    }
}
