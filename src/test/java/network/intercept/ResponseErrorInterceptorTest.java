package network.intercept;

import com.heytap.instant.game.web.proto.common.Response;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelper;
import app.account.LoginHelperTest;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class ResponseErrorInterceptorTest {

    private final List<String> sessionCalls = new ArrayList<>();

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
        LoginHelper.setInitialized(false);
    }

    private static Response response(String code) {
        Response response = new Response();
        response.setCode(code);
        return response;
    }

    @Test
    public void aNotLoggedInAnswerOfASignedInUserAsksTheSessionToLogInAgain() {
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class}, (proxy, method, args) -> {
                    sessionCalls.add(method.getName());
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        TestSetup.setLoginState(new LoginState.Pending());
        // what observers of the process-wide sign-in state (an earlier start's) asked the session is not the interceptor's
        sessionCalls.clear();

        // the interceptors the engine's chain is built from
        List<Interceptor> interceptors = InterceptorFactory.createInterceptors();
        assertEquals(1, interceptors.size());
        Interceptor<Object> interceptor = interceptors.get(0);
        assertFalse(interceptor.checkResponse("https://api/x", response("200")));
        assertTrue(interceptor.checkResponse("https://api/x", response("5002")));
        assertEquals("bindViewModel", sessionCalls.get(0));
        // one login request per window: a second 5002 at once doesn't ask again
        assertFalse(interceptor.checkResponse("https://api/y", response("5002")));
    }
}
