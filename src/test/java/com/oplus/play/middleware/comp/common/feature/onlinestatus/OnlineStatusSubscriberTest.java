package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.game.instant.platform.proto.common.SubscribeUserOnlineStatusReq;
import com.heytap.game.instant.platform.proto.common.UserOnlineStatusRsp;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.codec.ProtoSerializer;
import app.instant.game.SocketRequestUtilsTest;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import engine.NetworkEngineProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class OnlineStatusSubscriberTest {

    /** A screen whose visible rows show the given users. */
    private static class Screen implements OnlineStatusListener {
        final HashSet<String> uids;
        final List<List<UserOnlineStatus>> received = new ArrayList<>();

        Screen(String... uids) {
            this.uids = new HashSet<>(List.of(uids));
        }

        @Override
        public void onUsersOnlineStatusChange(List<UserOnlineStatus> statuses) {
            received.add(statuses);
        }

        @Override
        public HashSet<String> computeSubscribeUids() {
            return uids;
        }
    }

    private final List<Object> sent = new ArrayList<>();

    @Before
    public void setUp() {
        // the socket is logged in
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class[]{AppDataStore.class},
                (p, m, a) -> m.getName().equals("getConnectionState") ? ConnectionState.LOGINED : null));
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(2000) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                sent.add(data);
            }
        });
    }

    @After
    public void tearDown() {
        OnlineStatusSubscriber.getInstance().unsubscribe();
        AppBusinessProxy.setDataStore(null);
    }

    private static void push(String uid, String status) {
        UserOnlineStatusRsp rsp = new UserOnlineStatusRsp();
        rsp.setUid(uid);
        rsp.setOnlineStatus(status);
        NetworkEngineProvider.getInstance().onMessage(2002, ProtoSerializer.serialize(rsp));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aVisibleScreenSubscribesItsUsersOverTheSocketAndHearsTheirStatus() {
        Screen screen = new Screen("u1", "u2");
        OnlineStatusSubscriber.getInstance().subscribe(screen);

        assertEquals(1, sent.size());
        Set<String> requested = new HashSet<>(((SubscribeUserOnlineStatusReq) sent.get(0)).getUidList());
        assertEquals(Set.of("u1", "u2"), requested);

        push("u1", "STATUS_ON_LINE");
        assertEquals("u1", last(screen).uid);
        assertEquals(OnlineStatusEnum.ONLINE, last(screen).onlineStatus);
        push("u2", "STATUS_OFF_LINE");
        assertEquals(OnlineStatusEnum.OFFLINE, last(screen).onlineStatus);
        push("u3", "SOMETHING_ELSE");
        assertEquals(OnlineStatusEnum.UNKNOW, last(screen).onlineStatus);
    }

    private static UserOnlineStatus last(Screen screen) {
        List<UserOnlineStatus> statuses = screen.received.get(screen.received.size() - 1);
        return statuses.get(statuses.size() - 1);
    }

    @Test
    public void aHiddenScreenHearsNothingAndTheSameUsersAreNotRequestedTwice() {
        Screen screen = new Screen("u1");
        OnlineStatusSubscriber.getInstance().subscribe(screen);
        OnlineStatusSubscriber.getInstance().startSubscription(screen);
        assertEquals(1, sent.size());

        OnlineStatusSubscriber.getInstance().unsubscribe();
        push("u1", "STATUS_ON_LINE");

        assertTrue(screen.received.isEmpty());
    }
}
