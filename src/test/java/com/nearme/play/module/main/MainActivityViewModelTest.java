package com.nearme.play.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import account.SystemAccountLoginEvent;
import app.account.LoginHelperTest;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.flags.ConnectionStateEvent;
import app.flags.UserEvent;
import app.instance.ServiceHolder;
import event.RedPointUpdateEvent;

/** The main screen's model hands the bus's user, connection, red point and system account events to its LiveData while it lives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class MainActivityViewModelTest {

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
    }

    @Test
    public void busEventsReachTheLiveDataUntilTheModelIsCleared() {
        User signedIn = new User();
        signedIn.setId("u-1");
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class},
                (proxy, method, args) -> method.getName().equals("getUser") ? signedIn : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        ViewModelStore store = new ViewModelStore();
        MainActivityViewModel model = new ViewModelProvider(store,
                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getSharedBaseApp()))
                .get(MainActivityViewModel.class);

        // the user event's own user is not taken: the signed-in user is read again
        EventBus2.post(new UserEvent(new User()));
        assertSame(signedIn, model.getUserInfoLiveData().getValue());
        ConnectionStateEvent connection = new ConnectionStateEvent(ConnectionState.CONNECTING);
        EventBus2.post(connection);
        assertSame(connection, model.getConnectionLiveData().getValue());
        EventBus2.post(new RedPointUpdateEvent(3, false));
        assertEquals(Integer.valueOf(3), model.getRedPointLiveData().getValue());
        SystemAccountLoginEvent systemLogin = new SystemAccountLoginEvent(0);
        EventBus2.post(systemLogin);
        assertSame(systemLogin, model.getSystemAccountLiveData().getValue());

        store.clear();
        EventBus2.post(new RedPointUpdateEvent(5, false));
        assertEquals(Integer.valueOf(3), model.getRedPointLiveData().getValue());
    }
}
