package com.oplus.play.feature.im.internel.friends.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.heytap.game.instant.platform.proto.request.IMSearchFriendReq;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.widget.Online;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.cache.InstanceFactory;
import app.chat.callback.SearchFriendModuleApi;
import app.host2.ServiceHostController;
import app.instance.ServiceHolder;
import app.instant.game.SocketRequestUtilsTest;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import app.res3.ViewIds;
import engine.NetworkEngineProvider;
import friends.module.SearchFriendModule;

/** The add-friend screen searches players by their numeric id only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class AddFriendActivityTest {

    private final List<Object> searches = new ArrayList<>();

    @Before
    public void setUp() {
        BaseApp.setSystemSetup(true);
        Online.set(RuntimeEnvironment.getApplication(), true);
        SearchFriendModule module = new SearchFriendModule();
        ServiceHostController host = (ServiceHostController) Proxy.newProxyInstance(
                ServiceHostController.class.getClassLoader(), new Class<?>[]{ServiceHostController.class},
                (proxy, method, args) -> method.getName().equals("getService") && args[0] == SearchFriendModuleApi.class ? module : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == ServiceHostController.class ? (T) host : null;
            }
        });
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(10124) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                searches.add(data);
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

    @Test
    public void aNameIsRefusedAndAnIdIsSearched() {
        AddFriendActivity activity = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        EditText box = ((COUISearchBar) activity.findViewById(ViewIds.search_bar)).getSearchEditText();

        box.setText("Ann");
        activity.search();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(searches.isEmpty());
        assertEquals(activity.getString(id.StringRes.onyl_keyword_oid), ShadowToast.getTextOfLatestToast());

        box.setText("123");
        activity.search();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, searches.size());
        assertEquals(123L, ((IMSearchFriendReq) searches.get(0)).getOid());
    }
}
