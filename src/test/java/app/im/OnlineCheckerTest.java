package app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import account.AccountManager2;
import app.account.LoginHelperTest;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import login.LoginFacade;

/** Before a chat action, a user who is not logged in is asked to sign in instead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class OnlineCheckerTest {

    @Before
    public void setUp() {
        // nobody signed in to the lobby, as a new process starts (the login state is process-wide)
        TestSetup.signOut();
    }

    @After
    public void tearDown() {
        AccountAgent.setSignInAccount(null);
        LoginFacade.logout();
        AccountManager2.setDeviceId(null);
        ServiceHolder.setFactory(null);
    }

    private static void online() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init(context);
        NetworkStateManager.getNetType(context);
    }

    @Test
    public void aLoggedOutUserIsAskedToSignInAndTheSessionChecksTheNewAccount() {
        List<String> calls = new ArrayList<>();
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class<?>[]{UserSession.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        online();
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = "tok-1";
        AccountAgent.setSignInAccount(account);

        assertFalse(OnlineChecker.checkReady(RuntimeEnvironment.getApplication()));

        assertEquals("tok-1", LoginFacade.getToken());
        assertEquals(List.of("checkSession"), calls);
    }
}
