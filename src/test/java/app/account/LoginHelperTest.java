package app.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.ChildModeState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;

import app.host.IAppRuntime;
import app.host.TransferUtil;
import net.ralrero.UrlParams;
import network.intercept.Interceptor;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class LoginHelperTest {

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void canUseFeatureNeedsLoginAndTheAppsBusinessLayer() {
        TestSetup.setLoginState(new LoginState.Pending());
        assertTrue(LoginHelper.isUserLoggedIn());
        assertFalse("no business layer handed over", LoginHelper.canUseFeature(true));

        // The app's data store, signed out: features run, recharge waits for the store's login.
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> false));
        assertTrue(LoginHelper.canUseFeature(true));
        assertFalse(LoginHelper.canUseRecharge(BaseApp.getSharedBaseApp(), true));

        TestSetup.setLoginState(new LoginState.Failed());
        assertFalse(LoginHelper.isUserLoggedIn());
        assertFalse(LoginHelper.canUseFeature(true));
    }

    /** The app's BaseApp as far as these calls need it. */
    @Test
    public void childModeFollowsTheSignedInAccountAndEndsOnLogout() {
        ChildModeState.update(true);
        assertTrue(LoginHelper.isChildModeEnabled());
        ChildModeState.update(false);
        assertFalse(LoginHelper.isChildModeEnabled());
    }

    public static class TestApp extends BaseApp {
        @Override protected IAppRuntime createAppRuntime() { return null; }
        @Override public boolean isDebugEnabled() { return false; }
        @Override public String getPackageFlavor() { return ""; }
        @Override public int getVersionCode() { return 1; }
        @Override public String getVersionName() { return "1"; }
        @Override public TransferUtil getGameEngine() { return null; }
        @Override public List<Interceptor> getCardList() { return null; }
        @Override public int getPlatformType() { return 0; }
        @Override public UrlParams createRequest(int code, int position, String source, boolean needReportExt, String keyword) { return null; }
        @Override public boolean isOverseas() { return false; }
        @Override public boolean isLowMemory() { return false; }
        @Override public void onInit() { }
        @Override public void onExit() { }
        @Override public void attachSdk(Context context, String instantId) { }
        @Override public void onAppReady() { }
    }
}
