package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.SignInAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import account.AccountManager2;
import account.LoginRequester;
import account.LoginStateListener;
import account.SignInCallback;
import app.account.AccountFacade;
import app.account.LoginHelperTest;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class LoginFacadeTest {

    /** No device id saved yet, as in a new process (an earlier test's sign-in may have saved one). */
    @Before
    public void setUp() {
        AccountManager2.setDeviceId(null);
    }

    @After
    public void tearDown() {
        AccountAgent.setDeviceAccount(null);
        AccountAgent.setSignInAccount(null);
        LoginFacade.logout();
        AccountManager2.setDeviceId(null);
        ServiceHolder.setFactory(null);
    }

    private static SignInAccount account(String token, String deviceId) {
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = token;
        account.deviceId = deviceId;
        return account;
    }

    /** Records what a sign-in request ends with: "ok:<token>" or "failed:<code>". */
    private static class Recorder extends SignInCallback {
        final List<String> results = new ArrayList<>();
        String userIdSeenOnSuccess;

        @Override
        public void onSuccess(SignInAccount account) {
            userIdSeenOnSuccess = LoginFacade.getUserId();
            results.add("ok:" + account.token);
        }

        @Override
        public void onFailed(String resultCode) {
            results.add("failed:" + resultCode);
        }
    }

    @Test
    public void signInWithNoOneSignedInFails() {
        Recorder callback = new Recorder();
        LoginFacade.loginUCenter(callback);

        assertEquals(List.of("failed:" + AccountAgent.RESULT_NOT_SIGNED_IN), callback.results);
        assertFalse(LoginFacade.isLoggedIn());
        assertNull(LoginFacade.getToken());
        assertNull(LoginFacade.getAccountResult());
        assertNull(LoginFacade.getUserId());
    }

    /** The sign-in the app asks for (the Me tab's button) signs in the account the device's account service holds. */
    @Test
    public void signInSignsInTheDevicesAccount() {
        AccountAgent.setDeviceAccount(account("local-token", "dev-local"));
        assertFalse(LoginFacade.isLoggedIn());
        Recorder callback = new Recorder();
        LoginFacade.loginUCenter(callback);

        assertEquals(List.of("ok:local-token"), callback.results);
        assertTrue(LoginFacade.isLoggedIn());
        assertEquals("local-token", LoginFacade.getToken());
    }

    @Test
    public void signInWithASignedInAccountSavesItBeforeTellingTheCaller() {
        AccountAgent.setSignInAccount(account("tok-1", "dev-1"));
        Recorder callback = new Recorder();
        // the web page's "sign in" (AccountFacade.removeListener) goes through LoginFacade.loginUCenter
        AccountFacade.removeListener(callback);

        assertEquals(List.of("ok:tok-1"), callback.results);
        assertEquals("dev-1", callback.userIdSeenOnSuccess);
        assertTrue(AccountFacade.isLoggedIn());
        assertEquals("tok-1", AccountFacade.getUserId());
        assertEquals("dev-1", AccountFacade.getSessionToken());
    }

    @Test
    public void fetchSignInAccountReadsTheSavedAccountUnlessToldToIgnoreIt() {
        AccountAgent.setSignInAccount(account("tok-2", "dev-2"));
        LoginFacade.getSignInAccount(new Recorder());
        AccountAgent.setSignInAccount(null);

        Recorder cached = new Recorder();
        LoginFacade.fetchSignInAccount(cached, false);
        assertEquals(List.of("ok:tok-2"), cached.results);

        Recorder fresh = new Recorder();
        LoginFacade.fetchSignInAccount(fresh, true);
        assertEquals(List.of("failed:" + AccountAgent.RESULT_NOT_SIGNED_IN), fresh.results);

        // logout drops the saved account, so the next fetch asks the account service again
        LoginFacade.logout();
        Recorder afterLogout = new Recorder();
        LoginFacade.fetchSignInAccount(afterLogout, false);
        assertEquals(List.of("failed:" + AccountAgent.RESULT_NOT_SIGNED_IN), afterLogout.results);
        assertEquals("the device id stays", "dev-2", LoginFacade.getUserId());
    }

    @Test
    public void tokenRequestGivesTheSignedInTokenOrReportsTheFailedLookup() {
        List<String> events = new ArrayList<>();
        LoginStateListener listener = new LoginStateListener() {
            @Override
            public void onLoadingStart() {
                events.add("failed");
            }

            @Override
            public void onLoggedIn(String token) {
                events.add("in:" + token);
            }

            @Override
            public void onLoggedOut() {
                events.add("out");
            }
        };
        AccountFacade.addAccountObserver(listener);
        AccountAgent.setSignInAccount(account("tok-3", "dev-3"));
        AccountFacade.addAccountObserver(listener);

        assertEquals(List.of("failed", "in:tok-3"), events);
    }

    @Test
    public void signInCallbackTakesANullOrSignedOutAccountAsAFailure() {
        Recorder callback = new Recorder();
        callback.onReqFinish(null);
        SignInAccount signedOut = account("tok-4", "dev-4");
        signedOut.isLogin = false;
        signedOut.resultCode = "3001";
        callback.onReqFinish(signedOut);

        assertEquals(List.of("failed:", "failed:3001"), callback.results);
        assertNull("nothing saved", LoginFacade.getUserId());
    }

    @Test
    public void logoutIfNeededResetsTheSessionOnlyWhenNoOneIsSignedIn() {
        List<String> calls = new ArrayList<>();
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class}, (proxy, method, args) -> {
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

        AccountAgent.setSignInAccount(account("tok-5", "dev-5"));
        assertFalse(AccountFacade.logoutIfNeeded());
        assertTrue(calls.isEmpty());

        AccountAgent.setSignInAccount(null);
        assertTrue(AccountFacade.logoutIfNeeded());
        assertEquals(List.of("resetAccount"), calls);
    }

    @Test
    public void aPendingLoginTaskRunsOnce() {
        int[] runs = {0};
        LoginRequester.setPendingTask(() -> runs[0]++);
        LoginRequester.runPendingTask();
        LoginRequester.runPendingTask();
        assertEquals(1, runs[0]);
    }
}
