package com.nearme.play.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.stat2.ExposureReporterTest;


import org.robolectric.RuntimeEnvironment;

import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.account.UserSession;
import app.battle.result.UpdateUserFieldInfo;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;

/** The edit-user screen's model: a changed field goes to the user session, and the saved answer reaches the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class EditUserViewModelTest {

    public static void online() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init(context);
        NetworkStateManager.getNetType(context);
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void aNewNickNameIsSentAndTheSavedAnswerReachesTheScreen() {
        ExposureReporterTest.setUpStatistics();
        online();
        List<String> calls = new ArrayList<>();
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class<?>[]{UserSession.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "[]" : Arrays.asList(args).toString()));
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        EditUserViewModel model = new EditUserViewModel(RuntimeEnvironment.getApplication());

        model.setNickName("Neo");
        assertEquals(Arrays.asList("updateUserInfo[nickName, Neo]"), calls);

        EventBus2.post(UpdateUserFieldInfo.createWithCode(1));
        ShadowLooper.idleMainLooper();
        assertEquals(1, model.getSaveResult().getValue().getCode());
    }
}
