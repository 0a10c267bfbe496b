package app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.heytap.game.instant.platform.proto.common.ConversationInfo;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.common.MsgDtoP;
import com.heytap.game.instant.platform.proto.common.UserInfoDtoP;
import com.heytap.game.instant.platform.proto.request.UnReadRecordsACKReq;
import com.heytap.game.instant.platform.proto.response.IMFriendListRsp;
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.nearme.play.app.AppDatabaseBuilder;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.oplus.play.feature.im.internel.message.viewmodel.MessageViewModel;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.cache.InstanceFactory;
import app.codec.ProtoSerializer;
import app.host2.ServiceHostController;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import app.instant.game.SocketRequestUtilsTest;
import app.message.store.MessageInfo;
import app.message.store.MessageRepository;
import app.message.store.MessageSummaryInfo;
import app.net.request.TypedRequest;
import app.play.FriendsManager;
import app.net.response.AbstractResponseListener;
import app.view.GameRepository;
import engine.NetworkEngineProvider;
import event.MessageSummaryRefreshEvent;
import im.chat.ChatView;
import im.chat.ImCallback;
import im.message.SessionHolder;
import message.model.MessageDetails;

/** The chat service turns the IM connection's pushed messages into conversations of the message list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class MessageBusinessTest {

    private static final MessageModule MODULE = new MessageModule();

    static {
        MODULE.register(null);
    }

    private AppDatabase database;
    /** Holds the test's view model, as a screen does. */
    private final ViewModelStore viewModels = new ViewModelStore();
    private MessageBusiness business;
    private final List<Object> acks = new ArrayList<>();

    @Before
    public void setUp() throws InterruptedException {
        database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        RequiredServiceHolder.setFactory(new ServiceFactory(database));
        SessionHolder.getInstance().setSession("me", 1L, "Me", "", "");
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(10109) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
                acks.add(data);
            }
        });
        // the push subscription stays for the whole run, so one module takes it; each test's service
        // sets its callbacks on it again
        MessageModule module = MODULE;
        ServiceHostController host = (ServiceHostController) Proxy.newProxyInstance(
                ServiceHostController.class.getClassLoader(), new Class<?>[]{ServiceHostController.class},
                (proxy, method, args) -> method.getName().equals("getService") && args[0] == ImCallback.class ? module : null);
        GameRepository games = (GameRepository) Proxy.newProxyInstance(
                GameRepository.class.getClassLoader(), new Class<?>[]{GameRepository.class}, (proxy, method, args) -> null);
        business = new MessageBusiness();
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                if (key == ServiceHostController.class) {
                    return (T) host;
                }
                if (key == GameRepository.class) {
                    return (T) games;
                }
                return key == ChatView.class ? (T) business : null;
            }
        });
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        // the stored conversations load on another thread; one that landed late would bring back a chat deleted meanwhile
        StoredSummariesLoaded loaded = new StoredSummariesLoaded();
        EventBus2.register(loaded);
        business.init(RuntimeEnvironment.getApplication());
        boolean done = loaded.latch.await(10, TimeUnit.SECONDS);
        EventBus2.unregister(loaded);
        assertTrue(done);
    }

    public static class StoredSummariesLoaded {
        final CountDownLatch latch = new CountDownLatch(1);

        @Subscribe
        public void onRefresh(MessageSummaryRefreshEvent event) {
            latch.countDown();
        }
    }

    @After
    public void tearDown() {
        // as the screen's store does when it closes: the model leaves the event bus
        viewModels.clear();
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        SessionHolder.getInstance().clearSession();
        database.close();
    }

    private static void push(String friend, String... texts) {
        List<MsgDtoP> msgs = new ArrayList<>();
        for (String text : texts) {
            MsgDtoP msg = new MsgDtoP();
            msg.setMsgId(friend + "-" + text);
            msg.setMsgType("0");
            msg.setMsgTime(1000L);
            msg.setSenderId(friend);
            msg.setContent(text);
            msgs.add(msg);
        }
        UserInfoDtoP user = new UserInfoDtoP();
        user.setUid(friend);
        user.setNickName("nick-" + friend);
        IMFriendInfo owner = new IMFriendInfo();
        owner.setUid(friend);
        ConversationInfo conversation = new ConversationInfo();
        conversation.setId("c-" + friend);
        conversation.setOwner(owner);
        UnReadRecordRsp rsp = new UnReadRecordRsp();
        rsp.setUnReadMsgs(msgs);
        rsp.setFriendInfo(user);
        rsp.setConversationInfo(conversation);
        NetworkEngineProvider.getInstance().onMessage(11107, ProtoSerializer.serialize(rsp));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages stored for the friend (the database is read off the main thread). */
    private static int stored(String friend) {
        MessageRepository repository = RequiredServiceHolder.getInstance(MessageRepository.class);
        try {
            return Executors.newSingleThreadExecutor().submit(() -> repository.getMessageInfos("me", friend).size()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestSetup.await(done));
    }

    @Test
    public void pushedMessagesBecomeAnUnreadConversationOfTheMessageListUntilRead() throws Exception {
        MessageViewModel viewModel = new ViewModelProvider(viewModels,
                ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication())).get(MessageViewModel.class);
        List<List<MessageSummaryInfo>> shown = new ArrayList<>();
        viewModel.getNewSummaryInfos().observeForever(shown::add);

        push("f1", "hi", "there");

        assertEquals(1, shown.size());
        MessageSummaryInfo summary = shown.get(0).get(0);
        assertEquals("f1", summary.getFriendId());
        assertEquals("nick-f1", summary.getFriendName());
        assertEquals("hi", summary.getLastMessage());
        assertEquals(2, business.getUnreadCount());
        assertEquals(Arrays.asList("f1-hi", "f1-there"),
                Arrays.asList(((UnReadRecordsACKReq) acks.get(0)).getMsgId(), ((UnReadRecordsACKReq) acks.get(1)).getMsgId()));
        await(() -> stored("f1") == 2);

        business.markConversationRead("c-f1");
        assertEquals(0, business.getUnreadCount());
        viewModel.refreshMessageSummaries();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("f1"), Collections.singletonList(viewModel.getMessageSummaries().getValue().get(0).getFriendId()));
    }

    @Test
    public void unreadCountsAddUpAndFriendsChatsStayListedUntilDeleted() throws Exception {
        push("f1", "a");
        push("f1", "b");
        push("f2", "c");
        assertEquals(3, business.getUnreadCount());
        assertEquals(2, business.getFriendListState().get("f1").getUnreadMsgCount());

        // the friend list's last page hands the friends' ids to the chat service: flagged as friends, their chats stay
        IMFriendInfo f1 = new IMFriendInfo();
        f1.setUid("f1");
        f1.setNickStr("f1");
        IMFriendListRsp friends = new IMFriendListRsp();
        friends.setFriendInfos(Collections.singletonList(f1));
        friends.setEnd(true);
        new FriendsManager().onFriendListLoaded(friends, true);
        await(() -> business.getFriendFlag("f1"));
        assertEquals(2, business.getMessageList().size());
        assertEquals(3, business.getUnreadCount());

        await(() -> stored("f1") == 2);
        business.clearConversation("f1");
        await(() -> stored("f1") == 0);
        assertEquals("f2", business.getMessageList().get(0).getFriendId());
        assertEquals(1, business.getMessageList().size());
    }

    @Test
    public void aMessageWithoutContentStillListsItsConversation() {
        push("f1", (String) null);

        assertEquals("f1", business.getMessageList().get(0).getFriendId());
        assertEquals(1, business.getUnreadCount());
    }

    @Test
    public void aMessageAddedWhileSignedOutIsShownAsTheFriends() {
        SessionHolder.getInstance().clearSession();
        MessageInfo info = new MessageInfo();
        info.setUniqueId("f1-hi");
        info.setType("0");
        info.setSenderId("f1");
        info.setMsgData("hi");

        MessageDetails shown = business.addLocalMessage(info, "f1", null, null, "hi", false);

        assertEquals(2000, shown.getOwner());
        assertEquals("hi", shown.getMessageContent());
    }
}
