package com.oplus.play.feature.im.internel.friends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.common.BlackListInfo;
import com.heytap.game.instant.platform.proto.request.BlackListDelReq;
import com.heytap.game.instant.platform.proto.response.BlackListDelRsp;
import com.heytap.game.instant.platform.proto.response.BlackListRsp;
import com.nearme.play.app.AppEventCallbacks;
import com.oplus.play.feature.im.internel.friends.ui.viewholder.FriendListViewHolder;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.nearme.widget.Online;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.InstanceFactory;
import app.chat.callback.FriendModule;
import app.codec.ProtoSerializer;
import app.host2.ServiceHostController;
import app.instance.ServiceHolder;
import app.instant.game.SocketRequestUtilsTest;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import engine.NetworkEngineProvider;
import friends.module.BlackListModule;

/** The black list screen shows the blocked players the server lists and unblocks one on its button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class BlackListActivityTest {

    private final List<Object> removals = new ArrayList<>();

    @Before
    public void setUp() {
        BaseApp.setSystemSetup(true);
        Online.set(RuntimeEnvironment.getApplication(), true);
        BlackListModule module = new BlackListModule();
        ServiceHostController host = (ServiceHostController) Proxy.newProxyInstance(
                ServiceHostController.class.getClassLoader(), new Class<?>[]{ServiceHostController.class},
                (proxy, method, args) -> method.getName().equals("getService") && args[0] == FriendModule.class ? module : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == ServiceHostController.class ? (T) host : null;
            }
        });
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(10128) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                        BlackListRsp rsp = new BlackListRsp();
                rsp.setBlackListInfos(Arrays.asList(blocked(11L, "Ann"), blocked(12L, "Bob")));
                NetworkEngineProvider.getInstance().onMessage(11123, ProtoSerializer.serialize(rsp));
            }
        });
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(10130) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                removals.add(data);
                BlackListDelRsp rsp = new BlackListDelRsp();
                rsp.setResult(1);
                rsp.setfOid(((BlackListDelReq) data).getfOid());
                NetworkEngineProvider.getInstance().onMessage(11125, ProtoSerializer.serialize(rsp));
            }
        });
    }

    @After
    public void tearDown() {
        BaseApp.setSystemSetup(false);
        Online.set(RuntimeEnvironment.getApplication(), false);
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
    }

    private static BlackListInfo blocked(long oid, String name) {
        BlackListInfo info = new BlackListInfo();
        info.setOid(oid);
        info.setUid("u" + oid);
        info.setNickName(name);
        return info;
    }

    @Test
    public void showsTheBlockedPlayersAndUnblocksOneOnItsButton() {
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());

        FriendListViewHolder first = (FriendListViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Ann", first.userInfoView.getTvName().getText().toString());
        first.primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Long.valueOf(11L), ((BlackListDelReq) removals.get(0)).getfOid());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void unblocksOneAfterTheScreenWasLeftAndShownAgain() {
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup()
                .pause().stop().restart().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        ((FriendListViewHolder) list.findViewHolderForAdapterPosition(0)).primaryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void showsTheBlockedPlayersWhenTheScreenWasLeftWhileTheyLoaded() {
        int[] asked = {0};
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(10128) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                if (++asked[0] > 1) {
                    BlackListRsp rsp = new BlackListRsp();
                    rsp.setBlackListInfos(Arrays.asList(blocked(11L, "Ann"), blocked(12L, "Bob")));
                    NetworkEngineProvider.getInstance().onMessage(11123, ProtoSerializer.serialize(rsp));
                }
            }
        });
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup()
                .pause().stop().restart().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
    }
}
