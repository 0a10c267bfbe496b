package app.instant.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.game.instant.platform.proto.request.LoginPlatReq;
import com.heytap.game.instant.platform.proto.response.LoginPlatRsp;
import com.nearme.play.app.AppEventCallbacks;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.module.data.entity.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.codec.ProtoSerializer;
import app.instance.ServiceHolder;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import engine.NetworkEngineProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class LoginModuleTest {

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
    }

    /** The signed-in user logs in to the lobby with their id and token; the lobby's answer reaches the caller. */
    @Test
    public void theSignedInUserLogsInToTheLobby() {
        User user = new User();
        user.setId("u-1");
        user.setPlatformToken("tok-1");
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class<?>[]{UserSession.class}, (p, m, a) -> m.getName().equals("getUser") ? user : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        // the app's own data store, as it sets it at start-up
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        List<Object> sent = new ArrayList<>();
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(10100) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                sent.add(data);
            }
        });
        List<LoginPlatRsp> answers = new ArrayList<>();

        new LoginModule().onLoginPlat(answers::add);
        LoginPlatRsp rsp = new LoginPlatRsp();
        rsp.setResult(true);
        NetworkEngineProvider.getInstance().onMessage(11100, ProtoSerializer.serialize(rsp));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, sent.size());
        LoginPlatReq request = (LoginPlatReq) sent.get(0);
        assertEquals("u-1", request.getUid());
        assertEquals("tok-1", request.getToken());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0).getResult());
    }
}
