package com.nearme.play.app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class PermissionInitBaseTaskTest {

    private final List<LoginState> bound = new ArrayList<>();
    private InstanceFactory appServices;

    @Before
    public void setUp() throws Exception {
        appServices = ServiceHolder.getFactory();
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class}, (proxy, method, args) -> {
                    if (method.getName().equals("bindViewModel")) {
                        bound.add((LoginState) args[0]);
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        // the business layer is handed over, as INIT_BASE does
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class[]{AppDataStore.class}, (proxy, method, args) -> null));
        setAccountConfig(null);
    }

    @After
    public void tearDown() {
        ServiceHolder.setFactory(appServices);
        AppBusinessProxy.setDataStore(null);
        setAccountConfig(null);
    }

    private static void setAccountConfig(AccountSDKConfig config) {
        ReflectionHelpers.setField(AccountAgentClient.get(), "config", config);
    }

    @Test
    public void theLoginStateIsCheckedOnceTheAccountSdkIsSetUpAndTheAckReceiverIsRegistered() {
        new PermissionInitBaseTask().execute("ASYNC_PERMISSION_INIT_BASE");
        // before INIT_ACCOUNT has run, no session is touched
        assertTrue(bound.isEmpty());
        assertFalse(shadowOf(BaseApp.getSharedBaseApp())
                .getReceiversForIntent(new Intent("ACTION_EVENT_RECEIVE_ACK")).isEmpty());

        new InitAccountTask().execute("INIT_ACCOUNT");
        new PermissionInitBaseTask().execute("ASYNC_PERMISSION_INIT_BASE");

        // no one is signed in to the account: the app's session is marked expired
        assertEquals(1, bound.size());
        assertTrue(bound.get(0) instanceof LoginState.Expired);
    }
}
