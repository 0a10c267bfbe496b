package com.nearme.play.common.model.business.impl;

import static org.junit.Assert.assertEquals;

import com.heytap.game.instant.platform.proto.common.IMTagInfo;
import com.heytap.game.instant.platform.proto.request.QueryUserFriendImTagReq;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendImTagRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.common.model.data.entity.FriendUser;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.UrlProvider;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.codec.ProtoSerializer;
import app.stat2.ExposureReporterTest;
import app.usertag.UserTag;

/** A friend's profile asks the server for the impression tags the friend was given and those the user gave. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class UserBusinessImTagsTest {

    private final UrlProvider host = AppBusinessProxy.getUrlProvider();
    private final List<Long> asked = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // the friend 2 was given "Good teammate" twice (once by the user 1) and "Chess lover" once
        QueryUserFriendImTagRsp rsp = new QueryUserFriendImTagRsp();
        rsp.setOid(1);
        rsp.setFoid(2);
        rsp.setRole(2);
        rsp.setAllFriendImTags(Arrays.asList(tag(1, "Good teammate", 2), tag(2, "Chess lover", 1)));
        rsp.setCurrentFriendImTags(Collections.singletonList(tag(1, "Good teammate", 2)));
        byte[] body = new ProtostuffCodec().toByteArray(Response.success(rsp));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/im/apk/friend/impression/tag/query", exchange -> {
            QueryUserFriendImTagReq req = ProtoSerializer.deserialize(exchange.getRequestBody().readAllBytes(),
                    QueryUserFriendImTagReq.class);
            asked.add(req.getOid());
            asked.add(req.getFoid());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        // the request headers read the app's data store: one that answers empty values
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false
                        : method.getReturnType() == int.class ? 0 : method.getReturnType() == long.class ? 0L
                        : method.getReturnType() == String.class ? "" : null));
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setUrlProvider(host);
        AppBusinessProxy.setDataStore(null);
    }

    private static IMTagInfo tag(int id, String content, int count) {
        IMTagInfo tag = new IMTagInfo();
        tag.setId(id);
        tag.setContent(content);
        tag.setType(1);
        tag.setCount(count);
        return tag;
    }

    private static List<String> texts(List<UserTag> tags) {
        List<String> texts = new ArrayList<>();
        for (UserTag tag : tags) {
            texts.add(tag.getTagId() + " " + tag.getContent() + " x" + tag.getTagCount());
        }
        return texts;
    }

    @Test
    public void aFriendsProfileGetsTheFriendsTagsAndTheOnesTheUserGave() throws Exception {
        FriendUser friend = new FriendUser();
        new UserBusiness().queryUserFriendImTags(friend, 1L, 2L);
        for (long end = System.currentTimeMillis() + 10000; friend.getUserTagFromMe() == null
                && System.currentTimeMillis() < end; ) {
            // the answer comes on the main thread
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(Arrays.asList(1L, 2L), asked);
        assertEquals(2, friend.getRole());
        assertEquals(Arrays.asList("1 Good teammate x2", "2 Chess lover x1"), texts(friend.getUserTags().getUserTags()));
        assertEquals(Collections.singletonList("1 Good teammate x2"), texts(friend.getUserTagFromMe().getUserTags()));
    }
}
