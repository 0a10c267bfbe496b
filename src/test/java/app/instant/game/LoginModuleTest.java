package app.instant.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.platform.proto.request.LoginPlatReq;
import com.heytap.game.instant.platform.proto.response.LoginPlatRsp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.account.UserSession;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import java.util.Collections;
import app.cache.InstanceFactory;
import app.codec.ProtoSerializer;
import app.instance.ServiceHolder;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import engine.NetworkEngineProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class LoginModuleTest {

    private final List<Object> sent = new ArrayList<>();

    @Before
    public void setUp() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> method.getName().equals("getStatParams") ? Collections.emptyMap() : null));
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(10100) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                sent.add(data);
            }
        });
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
    }

    private static void signedIn(User user) {
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class},
                (p, m, a) -> m.getName().equals("getUser") ? user : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
    }

    @Test
    public void theLobbyLoginGoesOutForTheSignedInUserAndItsAnswerReachesTheCaller() {
        User user = new User();
        user.setId("u-3");
        user.setPlatformToken("plat-3");
        signedIn(user);
        List<LoginPlatRsp> answers = new ArrayList<>();

        new LoginModule().onLoginPlat(answers::add);
        LoginPlatRsp rsp = new LoginPlatRsp();
        rsp.setResult(true);
        rsp.setErrCode("0");
        NetworkEngineProvider.getInstance().onMessage(11100, ProtoSerializer.serialize(rsp));

        LoginPlatReq request = (LoginPlatReq) sent.get(0);
        assertEquals("u-3", request.getUid());
        assertEquals("plat-3", request.getToken());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).getResult());
        assertEquals("0", answers.get(0).getErrCode());
    }

    @Test
    public void withoutAUserNoLoginIsSent() {
        signedIn(null);
        List<LoginPlatRsp> answers = new ArrayList<>();

        new LoginModule().onLoginPlat(answers::add);

        assertTrue(sent.isEmpty());
        assertTrue(answers.isEmpty());
    }
}
