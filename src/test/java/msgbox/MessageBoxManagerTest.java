package msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.platform.proto.response.BoxMessageRsp;
import com.nearme.play.app.AppEventCallbacks;
import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.heytap.instant.game.web.proto.message.BoxMessageModule;
import com.heytap.instant.game.web.proto.message.BoxMsgDisplay;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.redpoint.MessageRedPointHelper;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.instant.game.SocketRequestUtilsTest;
import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import im.chat.ChatListener;
import message.model.ExposureItem;
import model.MessageBoxDto;

/** The message box asks the server for its modules; new messages come in unread and count on their tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class MessageBoxManagerTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private String code = "200";

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/push/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            BaseResponse<BoxMessageRsp> page = firstPage();
            page.setCode(code);
            byte[] body = new ProtostuffCodec().toByteArray(page);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        signIn("tok-1");
    }

    @After
    public void tearDown() {
        server.stop(0);
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        MessageBoxManager.INSTANCE.getModuleCache().clear();
    }

    private static BaseResponse<BoxMessageRsp> firstPage() {
        BoxMessageModule<OperationMessage> notices = new BoxMessageModule<>();
        notices.setModule(1);
        notices.setModuleName("notices");
        notices.setEnd(true);
        notices.setMsgList(Arrays.asList(message(11L), message(12L)));
        BoxMessageRsp rsp = new BoxMessageRsp();
        rsp.setModuleList(new ArrayList<>(Arrays.asList(notices)));
        Map<Integer, List<Long>> all = new HashMap<>();
        all.put(1, Arrays.asList(11L, 12L));
        rsp.setAllMsgId(all);
        BaseResponse<BoxMessageRsp> response = new BaseResponse<>();
        response.setCode("200");
        response.setData(rsp);
        return response;
    }

    private static OperationMessage message(long id) {
        OperationMessage m = new OperationMessage();
        m.setMsgId(id);
        m.setTimestamp(1000L * id);
        return m;
    }

    private static void signIn(String token) {
        User user = new User();
        user.setPlatformToken(token);
        UserSession session = (UserSession) Proxy.newProxyInstance(UserSession.class.getClassLoader(),
                new Class[]{UserSession.class},
                (proxy, method, args) -> method.getName().equals("getUser") ? user : null);
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == UserSession.class ? (T) session : null;
            }
        });
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestSetup.await(done));
    }

    private static int unreadCount(int tab, List<ExposureItem> shown) throws InterruptedException {
        int[] count = {-1};
        MessageBoxManager.INSTANCE.queryUnreadCount(tab, shown, (index, c) -> count[0] = c);
        await(() -> count[0] >= 0);
        return count[0];
    }

    /** The tab's ids are stored on a worker, so the count is asked again until it has settled. */
    private static void awaitUnread(int expected) throws InterruptedException {
        int unread = -1;
        for (long end = System.currentTimeMillis() + 20_000; unread != expected && System.currentTimeMillis() < end; ) {
            unread = unreadCount(0, null);
        }
        assertEquals(expected, unread);
    }

    @Test
    public void arrivingMessagesReachTheirTabUnreadAndCountUntilTheTabIsRead() throws Exception {
        MessageBoxDto[] got = new MessageBoxDto[1];
        MessageBoxManager.INSTANCE.requestFirstPage(new ChatListener() {
            @Override public void onData(MessageBoxDto message) { got[0] = message; }
            @Override public void onToggle(Boolean enabled) { }
        });
        await(() -> got[0] != null);

        assertEquals(1, requests.size());
        assertEquals(0, got[0].getModuleId());
        assertEquals("notices", got[0].getModuleName());
        assertTrue(got[0].isEnd());
        assertEquals(2, got[0].getMessages().size());
        assertEquals(11L, got[0].getMessages().get(0).getId());
        assertFalse(got[0].getMessages().get(0).isRead());
        assertNotNull(MessageBoxManager.INSTANCE.getModuleCache().get(0));

        // the ids the server listed are kept per tab (on a worker), unread
        awaitUnread(2);
        int[] tabCounts = new int[2];
        MessageRedPointHelper.INSTANCE.requestTabCounts((total, tabs) -> {
            tabCounts[0] = total;
            tabCounts[1] = tabs.get(0);
        });
        await(() -> tabCounts[0] > 0);
        assertEquals(2, tabCounts[1]);

        int[] cleared = {-1};
        MessageBoxManager.INSTANCE.markAllRead(0, status -> cleared[0] = status);
        await(() -> cleared[0] == 0);
        assertEquals(0, unreadCount(0, null));
    }

    @Test
    public void aRefusedAnswerIsReportedAsAFailedLoad() throws Exception {
        code = "500";
        Boolean[] toggled = new Boolean[1];
        MessageBoxManager.INSTANCE.requestNextPage(0, 1, new ChatListener() {
            @Override public void onData(MessageBoxDto message) { }
            @Override public void onToggle(Boolean enabled) { toggled[0] = enabled; }
        });
        await(() -> toggled[0] != null);
        assertFalse(toggled[0]);
    }

    private static BoxMessageModule<OperationMessage> module(long... ids) {
        BoxMessageModule<OperationMessage> m = new BoxMessageModule<>();
        m.setModule(1);
        List<OperationMessage> list = new ArrayList<>();
        for (long id : ids) {
            list.add(message(id));
        }
        m.setMsgList(list);
        return m;
    }

    private static BoxMsgDisplay display(long id) {
        BoxMsgDisplay d = new BoxMsgDisplay();
        d.setMsgId(id);
        d.setMsgModule(1);
        return d;
    }

    private static List<Long> ids(List<ExposureItem> items) {
        List<Long> ids = new ArrayList<>();
        for (ExposureItem item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void pagesMergeWithoutRepeatsAndShownPopUpsAndReadMessagesStaySo() throws Exception {
        // a later page repeats a cached message: the listener gets only the new one, the cache all
        List<MessageBoxDto> pages = new ArrayList<>();
        ChatListener listener = new ChatListener() {
            @Override public void onData(MessageBoxDto message) { pages.add(message); }
            @Override public void onToggle(Boolean enabled) { }
        };
        MessageBoxManager.INSTANCE.loadModuleMessages(module(11L, 12L), listener, "t1");
        await(() -> pages.size() == 1);
        MessageBoxManager.INSTANCE.loadModuleMessages(module(12L, 13L), listener, "t2");
        await(() -> pages.size() == 2);
        assertEquals(Arrays.asList(13L), ids(pages.get(1).getMessages()));
        assertEquals("t2", pages.get(1).getTraceId());
        assertEquals(Arrays.asList(11L, 12L, 13L), ids(MessageBoxManager.INSTANCE.getModuleCache().get(0).getMessages()));

        // a pop-up once shown is not offered again by a later display list
        int[] started = {0};
        ChatListener starts = new ChatListener() {
            @Override public void onStart() { started[0]++; }
            @Override public void onData(MessageBoxDto message) { }
            @Override public void onToggle(Boolean enabled) { }
        };
        MessageBoxManager.INSTANCE.replaceDisplayList(new ArrayList<>(Arrays.asList(display(1L), display(2L))), starts);
        await(() -> started[0] == 1);
        assertEquals(Long.valueOf(1L), MessageBoxManager.INSTANCE.pollDisplay().getMsgId());
        await(() -> PreferenceHelper.getMessageBox(BaseApp.getSharedBaseApp(), "display").contains("\"1\":\"true\""));
        MessageBoxManager.INSTANCE.replaceDisplayList(new ArrayList<>(Arrays.asList(display(1L), display(3L))), starts);
        await(() -> started[0] == 2);
        assertEquals(Long.valueOf(3L), MessageBoxManager.INSTANCE.pollDisplay().getMsgId());
        assertTrue(MessageBoxManager.INSTANCE.isDisplayEmpty());

        // read messages stay read when the server lists them again with a new one
        Map<Integer, List<Long>> all = new HashMap<>();
        all.put(1, Arrays.asList(21L, 22L));
        MessageRedPointHelper.INSTANCE.saveRedPoints(all, false);
        awaitUnread(2);
        int[] cleared = {-1};
        MessageBoxManager.INSTANCE.markAllRead(0, status -> cleared[0] = status);
        await(() -> cleared[0] == 0);
        all.put(1, Arrays.asList(21L, 22L, 23L));
        MessageRedPointHelper.INSTANCE.saveRedPoints(all, false);
        awaitUnread(1);
        // without a token nothing is kept
        all.put(1, Arrays.asList(21L, 22L, 23L, 24L));
        MessageRedPointHelper.INSTANCE.saveRedPoints(all, true);
        assertEquals(1, unreadCount(0, null));
    }
}
