package p9;

import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import accountapi.AccountProvider;
import accountservice.OppoAccountService;
import app.account.LoginHelperTest;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import ipc.ContextHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class AccountServicesTest {

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
    }

    private static void signIn(User user) {
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class},
                (proxy, method, args) -> method.getName().equals("getUser") ? user : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
    }

    @Test
    public void theRegisteredServicesAnswerForTheSignedInUser() {
        User user = new User();
        user.setId("u-7");
        user.setNickName("Ann");
        user.setPlatformToken("tok-7");
        signIn(user);
        TestSetup.setLoginState(new LoginState.Pending());
        // registered as BaseAppInitTask does
        ContextHolder.init(BaseApp.getSharedBaseApp());
        ContextHolder.register(AccountProvider.class, new AccountProviderImpl());
        ContextHolder.register(OppoAccountService.class, new OppoAccountServiceImpl());

        AccountProvider provider = ContextHolder.getProvider(AccountProvider.class);
        assertTrue(provider.isLogin());
        assertEquals("tok-7", provider.getToken());
        assertEquals("u-7", provider.getUserId());
        OppoAccountService service = ContextHolder.getProvider(OppoAccountService.class);
        assertTrue(service.isLoggedIn());
        assertEquals("u-7", service.getUserId());
        assertEquals("Ann", service.getUserName());
    }

    @Test
    public void withNoSessionNoOneIsSignedIn() {
        TestSetup.setLoginState(new LoginState.Failed());
        OppoAccountServiceImpl service = new OppoAccountServiceImpl();
        assertFalse(service.isLoggedIn());
        assertNull(service.getUserName());
        assertNull(new AccountProviderImpl().getToken());
    }
}
