package com.nearme.play.common.model.business.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.platform.proto.common.CommonCode;
import com.heytap.game.instant.platform.proto.request.LoginPlatReq;
import com.heytap.game.instant.platform.proto.request.MatchResultReq;
import com.heytap.game.instant.platform.proto.request.ReConnectReq;
import com.heytap.game.instant.platform.proto.response.LoginPlatRsp;
import com.heytap.game.instant.platform.proto.response.ReConnectPlatRsp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.codec.ProtoSerializer;
import app.connection.Connection;
import app.instance.ServiceHolder;
import app.instant.game.GameInvitationModule;
import app.instant.game.MatchModule;
import app.instant.game.RankModule;
import app.instant.game.SocketRequestUtilsTest;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import engine.NetworkEngineProvider;
import game.callback.InviteCallback;
import game.callback.PlatformCallback;
import game.callback.RankApi;
import app.chat.callback.ConversationView;

@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class LoginBusinessImplTest {

    private final List<Object> sent = new ArrayList<>();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        ConversationView conversations = (ConversationView) Proxy.newProxyInstance(ConversationView.class.getClassLoader(),
                new Class<?>[]{ConversationView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getService")) {
                        return args[0] == ConversationView.class ? conversations : null;
                    }
                    return method.getName().equals("getStatParams") ? Collections.emptyMap() : null;
                }));
        for (int type : new int[]{10100, 10099, 10052}) {
            NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(type) {
                @Override
                protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                    sent.add(data);
                }
            });
        }
        User user = new User();
        user.setId("u-3");
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class<?>[]{UserSession.class}, (p, m, a) -> m.getName().equals("getUser") ? user : null);
        // no socket connection: the modules that listen on it are registered without listening
        Connection connection = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
                new Class<?>[]{Connection.class}, (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? key.cast(session) : key == Connection.class ? key.cast(connection) : null;
            }
        });
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
    }

    private static LoginPlatRsp login(boolean result, String errCode) {
        LoginPlatRsp rsp = new LoginPlatRsp();
        rsp.setResult(result);
        rsp.setErrCode(errCode);
        return rsp;
    }

    @Test
    public void theLobbyLoginRunsThroughItsRegisteredModuleAndReportsSuccessOrTheServersCode() {
        LoginBusinessImpl host = new LoginBusinessImpl();
        host.init(RuntimeEnvironment.getApplication());
        // modules are found under the interface they serve
        assertTrue(host.getService(InviteCallback.class) instanceof GameInvitationModule);
        assertTrue(host.getService(PlatformCallback.class) instanceof MatchModule);
        assertTrue(host.getService(RankApi.class) instanceof RankModule);
        assertNull(host.getService(Runnable.class));

        List<String> results = new ArrayList<>();
        host.addListener(results::add);
        assertEquals("u-3", ((LoginPlatReq) sent.get(0)).getUid());
        NetworkEngineProvider.getInstance().onMessage(11100, ProtoSerializer.serialize(login(true, "0")));
        assertEquals(List.of("2000"), results);
        // logged in: the IM messages are refreshed
        assertEquals(List.of("dismissDialog"), calls);

        host.addListener(results::add);
        NetworkEngineProvider.getInstance().onMessage(11100, ProtoSerializer.serialize(login(false, "1003")));
        assertEquals(List.of("2000", "1003"), results);
        assertEquals(List.of("dismissDialog"), calls);
    }

    /** The reconnect answer as the server sends it (the class has no setters: its fields are set). */
    private static byte[] reconnected(boolean result, String errCode, String playerStatus) throws Exception {
        ReConnectPlatRsp rsp = new ReConnectPlatRsp();
        String[] names = {"result", "errCode", "playerStatus"};
        Object[] values = {result, errCode, playerStatus};
        for (int i = 0; i < names.length; i++) {
            Field field = ReConnectPlatRsp.class.getDeclaredField(names[i]);
            field.setAccessible(true);
            field.set(rsp, values[i]);
        }
        return ProtoSerializer.serialize(rsp);
    }

    @Test
    public void aReconnectWhileMatchingAsksForTheMatchResultAndAFailedOnePassesTheCodeOn() throws Exception {
        LoginBusinessImpl host = new LoginBusinessImpl();
        host.init(RuntimeEnvironment.getApplication());
        List<String> results = new ArrayList<>();

        host.removeListener(results::add);
        assertEquals("u-3", ((ReConnectReq) sent.get(0)).getUid());
        NetworkEngineProvider.getInstance().onMessage(11000,
                reconnected(true, null, CommonCode.PLAYER_STATUS_MATCHING.getCode()));
        assertEquals(List.of("2000"), results);
        assertTrue(sent.get(1) instanceof MatchResultReq);

        host.removeListener(results::add);
        NetworkEngineProvider.getInstance().onMessage(11000, reconnected(false, "1005", null));
        assertEquals(List.of("2000", "1005"), results);
        assertEquals(3, sent.size());
    }
}
