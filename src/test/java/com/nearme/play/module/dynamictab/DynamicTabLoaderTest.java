package com.nearme.play.module.dynamictab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class DynamicTabLoaderTest {
    private HttpServer server;
    private volatile byte[] body;
    private volatile String query;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/module", exchange -> {
            query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://localhost:" + server.getAddress().getPort() + "/module";
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? false : type == int.class ? 0 : type == long.class ? 0L
                            : type == String.class ? "" : null;
                }));
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
    }

    private static byte[] answer(List<ModuleItemRsp> items) {
        ModuleRsp rsp = new ModuleRsp();
        rsp.setModuleItemRspList(items);
        Response<ModuleRsp> response = new Response<>("200", "ok");
        response.setData(rsp);
        return new ProtostuffCodec().toByteArray(response);
    }

    /** Requests the scene's module and waits for the loader's answer: the module name, or the error status. */
    private Object[] load(String pageId) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Object[] result = new Object[1];
        new DynamicTabLoader(new DynamicTabLoader.LoadCallback() {
            @Override
            public void onModuleLoaded(ModuleItemRsp module, String statusJson) {
                result[0] = module;
                done.countDown();
            }

            @Override
            public void onLoadFailed(LoadErrorViewHelper.ErrorStatus errorStatus) {
                result[0] = errorStatus;
                done.countDown();
            }
        }).requestModule(12, pageId, 3, url);
        long end = System.currentTimeMillis() + 10000;
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        return result;
    }

    @Test
    public void theSceneModuleComesBackAndAnAnswerWithoutModulesIsNoData() throws Exception {
        ModuleItemRsp item = new ModuleItemRsp();
        item.setModuleName("Featured");
        List<ModuleItemRsp> items = new ArrayList<>();
        items.add(item);
        body = answer(items);

        Object[] result = load("105");

        assertTrue(String.valueOf(result[0]), result[0] instanceof ModuleItemRsp);
        assertEquals("Featured", ((ModuleItemRsp) result[0]).getModuleName());
        assertTrue(query, query.contains("sceneId=12"));
        assertTrue(query, query.contains("\"pageId\":105"));
        assertTrue(query, query.contains("\"pos\":3"));

        body = answer(Collections.emptyList());
        assertEquals(LoadErrorViewHelper.ErrorStatus.NO_DATA, load("105")[0]);
    }

    @Test
    public void aPageWithoutIdAsksNothing() throws Exception {
        body = answer(Collections.emptyList());
        new DynamicTabLoader(null).requestModule(12, "", 3, url);
        Thread.sleep(300);
        assertNull(query);
    }
}
