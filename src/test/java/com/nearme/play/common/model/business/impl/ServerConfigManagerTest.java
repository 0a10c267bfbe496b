package com.nearme.play.common.model.business.impl;

import static org.junit.Assert.assertEquals;

import com.heytap.game.instant.platform.proto.common.ClientApolloCfg;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import app.host2.ServiceHostController;
import app.instance.ServiceHolder;
import app.cache.InstanceFactory;
import app.stat2.StatAgentTest;
import appcontext.AppContextHolder;
import game.callback.ApolloConfigCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class ServerConfigManagerTest {

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
    }

    @Test
    public void configFromApolloIsAppliedAndKeptForTheNextStart() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        String cfg = new JSONObject().put("card_page_size", "25").toString();
        ApolloConfigCallback apollo = callback -> callback.invoke(new ClientApolloCfg(cfg));
        ServiceHostController host = (ServiceHostController) Proxy.newProxyInstance(
                ServiceHostController.class.getClassLoader(), new Class<?>[]{ServiceHostController.class},
                (proxy, method, args) -> method.getName().equals("getService") && args[0] == ApolloConfigCallback.class ? apollo : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == ServiceHostController.class ? (T) host : null;
            }
        });

        ServerConfigManager manager = new ServerConfigManager();
        manager.init(RuntimeEnvironment.getApplication());

        long end = System.currentTimeMillis() + 5000;
        while ((CommonConfigUtil.getCardPageSize() != 25 || !cfg.equals(manager.getName()))
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(25, CommonConfigUtil.getCardPageSize());
        assertEquals(cfg, manager.getName());
    }
}
