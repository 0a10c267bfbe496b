package com.oplus.play.feature.web.internal.jsinterface.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.account.LoginHelperTest;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import login.LoginFacade;

/** The web pages' sign-in JS APIs, as the main process answers them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class LoginJsApiTest {

    @After
    public void tearDown() {
        AccountAgent.setSignInAccount(null);
        LoginFacade.logout();
        ServiceHolder.setFactory(null);
        DoLogin.setIsReloadWebView(true);
    }

    private static void signIn(String token) {
        SignInAccount account = new SignInAccount();
        account.isLogin = true;
        account.token = token;
        account.deviceId = "dev";
        AccountAgent.setSignInAccount(account);
    }

    private static Object ret(Object answer) throws Exception {
        return ((JSONObject) answer).get("ret");
    }

    private static List<String> recordSession() {
        List<String> calls = new ArrayList<>();
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : ":" + args[0]));
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
        return calls;
    }

    @Test
    public void getTokenAndRefreshTokenAnswerTheSignedInToken() throws Exception {
        assertEquals("", ret(new GetToken().execute(BaseApp.getSharedBaseApp(), null)));
        assertEquals("", ret(new RefreshToken().execute(BaseApp.getSharedBaseApp(), null)));

        signIn("tok-web");
        assertEquals("tok-web", ret(new GetToken().execute(BaseApp.getSharedBaseApp(), null)));
        assertEquals("tok-web", ret(new RefreshToken().execute(BaseApp.getSharedBaseApp(), null)));
    }

    @Test
    public void isLoginFollowsTheAppsLoginState() throws Exception {
        TestSetup.setLoginState(new LoginState.Pending());
        assertEquals(true, ret(new IsLogin().execute(BaseApp.getSharedBaseApp(), null)));

        TestSetup.setLoginState(new LoginState.Failed());
        assertEquals(false, ret(new IsLogin().execute(BaseApp.getSharedBaseApp(), null)));
    }

    @Test
    public void doLoginSignsInAndHasTheSessionCheckedWhenNoOneIsLoggedIn() {
        TestSetup.setLoginState(new LoginState.Failed());
        List<String> calls = recordSession();
        signIn("tok-new");

        new DoLogin().execute(BaseApp.getSharedBaseApp(), "false");

        assertEquals(List.of("checkSession"), calls);
        assertFalse("the page asked not to reload", DoLogin.getIsReloadWebView());
        assertTrue(LoginFacade.isLoggedIn());
    }
}
