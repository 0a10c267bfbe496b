package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.heytap.game.instant.platform.proto.common.SubscribeUserOnlineStatusReq;
import com.heytap.game.instant.platform.proto.common.UserOnlineStatusRsp;
import com.nearme.play.uiwidget.QgListView;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.codec.ProtoSerializer;
import app.instant.game.SocketRequestUtilsTest;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import app.storage.GameStorage;
import engine.NetworkEngineProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class BaseQgOnlineStatusFragmentTest {

    /** A page whose list rows show users. */
    public static class Page extends BaseQgOnlineStatusFragment {
        QgListView list;
        final List<UserOnlineStatus> received = new ArrayList<>();

        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return list;
        }

        @Override
        protected QgListView getListView() {
            return list;
        }

        @Override
        public void onUsersOnlineStatusChange(List<UserOnlineStatus> statuses) {
            received.addAll(statuses);
        }
    }

    private final List<Object> sent = new ArrayList<>();

    @Before
    public void setUp() {
        // as in a fresh process: no status-push listener of an earlier subscription (the engine is process-wide)
        ((Map<?, ?>) ReflectionHelpers.getField(NetworkEngineProvider.getInstance(), "subscribers")).remove(2002);
        // the socket is logged in
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class[]{AppDataStore.class}, (p, m, a) -> {
                    if (m.getName().equals("getConnectionState")) {
                        return ConnectionState.LOGINED;
                    }
                    return m.getName().equals("getStatParams") ? new HashMap<String, String>() : null;
                }));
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

    private static View row(String uid) {
        View row = new View(RuntimeEnvironment.getApplication());
        row.setMinimumHeight(50);
        row.setTag(GameStorage.IntConstants.second, uid);
        return row;
    }

    private static QgListView listOf(View... rows) {
        QgListView list = new QgListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return rows.length; }
            @Override public Object getItem(int position) { return rows[position]; }
            @Override public long getItemId(int position) { return position; }
            @Override public View getView(int position, View convertView, ViewGroup parent) { return rows[position]; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 1000);
        return list;
    }

    private Set<String> requested(int i) {
        return new HashSet<>(((SubscribeUserOnlineStatusReq) sent.get(i)).getUidList());
    }

    private static void push(String uid, String status) {
        UserOnlineStatusRsp rsp = new UserOnlineStatusRsp();
        rsp.setUid(uid);
        rsp.setOnlineStatus(status);
        NetworkEngineProvider.getInstance().onMessage(2002, ProtoSerializer.serialize(rsp));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the list and lets go slowly: the scroll settles. */
    private static void drag(QgListView list) {
        long t = 0;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 25, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aShownPageSubscribesItsVisibleUsersAgainWhenScrollingSettlesAndNoLongerWhenPaused() {
        View second = row("b");
        Page page = new Page();
        page.list = listOf(row("a"), second);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();

        assertEquals(1, sent.size());
        assertEquals(Set.of("a", "b"), requested(0));
        push("a", "STATUS_ON_LINE");
        assertEquals("a", page.received.get(0).uid);
        assertEquals(OnlineStatusEnum.ONLINE, page.received.get(0).onlineStatus);

        // the second row now shows another user
        second.setTag(GameStorage.IntConstants.second, "c");
        drag(page.list);
        assertEquals(2, sent.size());
        assertEquals(Set.of("a", "c"), requested(1));

        controller.pause();
        push("c", "STATUS_ON_LINE");
        assertEquals(1, page.received.size());
    }
}
