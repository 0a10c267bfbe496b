package app.game;

import static org.junit.Assert.assertEquals;

import com.nearme.play.account.auth.RealNameManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CryptoHelper;
import com.oplus.play.middleware.comp.common.util.UrlProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class RealNameAuthHelperTest {
    private final UrlProvider appHost = AppBusinessProxy.getUrlProvider();

    @After
    public void tearDown() {
        AppBusinessProxy.setUrlProvider(appHost);
    }

    /** The real-name checks go to the app's own host; their endpoints are built on it. */
    @Test
    public void theRealNameSdkIsTiedToTheAppsHost() {
        AppBusinessProxy.setUrlProvider(() -> "https://api.example");

        RealNameAuthHelper.initRealNameSdk();

        assertEquals("https://api.example", RealNameManager.getInstance().getBridge().getRealName());
        assertEquals("https://api.example/aegis/realName/hasAuth",
                new com.nearme.play.account.auth.RealNameHasAuthTask("token", null).getUrl());
    }

    @Test
    public void anAuthTokenIsDecryptedWithTheKeyItWasEncryptedWith() {
        String key = "0123456789abcdef";
        String token = CryptoHelper.encrypt(key, "user-token", null);

        assertEquals("user-token", RealNameAuthHelper.decryptAuthToken(token, key));
        assertEquals("", RealNameAuthHelper.decryptAuthToken(token, "fedcba9876543210"));
    }
}
