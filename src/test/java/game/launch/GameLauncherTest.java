package game.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.LoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import app.account.UserSession;
import app.cache.InstanceFactory;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import app.instance.ServiceHolder;
import app.storage.GameStorage;
import login.LoginFacade;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class GameLauncherTest {

    private final List<String> sessionCalls = new ArrayList<>();
    private final List<Boolean> loginAnswers = new ArrayList<>();

    private final FutureCallback<Boolean> afterLogin = new FutureCallback<Boolean>() {
        @Override public void onSuccess(Boolean result) { loginAnswers.add(result); }
        @Override public void onFailure(Throwable t) { }
    };

    /** A data store with no statistics values, as the statistics events read it. */
    static void useDataStore() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getStatParams")) {
                        return new HashMap<String, String>();
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
    }

    @Before
    public void setUp() {
        useDataStore();
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("init")) {
                        sessionCalls.add(method.getName());
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        GameStorage.StateHolder.setState(-1);
        // nobody signed in to the lobby, as a new process starts (the login state is process-wide)
        TestSetup.signOut();
    }

    @After
    public void tearDown() {
        AccountAgent.setSignInAccount(null);
        LoginFacade.logout();
        LoginHelper.clearCallback();
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
    }

    private static GameInfo game(int playType) {
        GameInfo game = new GameInfo();
        game.setPkgName("com.demo.game");
        game.setPlayType(playType);
        game.setResourceType(2);
        return game;
    }

    @Test
    public void aGameThatNeedsNoAccountMayStart() {
        GameInfo game = game(1);
        assertTrue(new GameLauncher().startGameInner(BaseApp.getSharedBaseApp(), game, game, "test", afterLogin));
        assertTrue(sessionCalls.isEmpty());
    }

    @Test
    public void anOnlineGameWaitsForTheAccountAndThenForTheLobbyLogin() {
        GameInfo game = game(2);
        GameLauncher launcher = new GameLauncher();

        // nobody signed in to the account: the account state is reset and the start refused, before the
        // lobby session is cleared or a lobby login started
        assertFalse(launcher.startGameInner(BaseApp.getSharedBaseApp(), game, game, "test", afterLogin));
        assertEquals(List.of("resetAccount"), sessionCalls);
        sessionCalls.clear();
        assertNotEquals(1005, GameStorage.StateHolder.state);

        // signed in to the account but not to the lobby: the session is reset and the login starts
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = "tok";
        AccountAgent.setSignInAccount(account);
        assertFalse(launcher.startGameInner(BaseApp.getSharedBaseApp(), game, game, "test", afterLogin));
        assertEquals(List.of("clearSession"), sessionCalls);
        assertEquals(1005, GameStorage.StateHolder.state);
        LoginHelper.onLoadingResult(true);
        assertEquals(List.of(true), loginAnswers);
    }
}
