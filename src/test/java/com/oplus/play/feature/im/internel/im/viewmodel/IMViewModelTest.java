package com.oplus.play.feature.im.internel.im.viewmodel;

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
import com.heytap.game.instant.platform.proto.response.UnReadRecordRsp;
import com.nearme.play.app.AppDatabaseBuilder;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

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
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cache.InstanceFactory;
import app.codec.ProtoSerializer;
import app.host2.ServiceHostController;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import app.instant.game.SocketRequestUtilsTest;
import app.message.MessageBusiness;
import app.message.MessageModule;
import app.net.request.TypedRequest;
import app.net.response.AbstractResponseListener;
import app.view.GameRepository;
import engine.NetworkEngineProvider;
import im.chat.ChatView;
import im.chat.ImCallback;
import im.message.SessionHolder;
import message.model.MessageDetails;

/** The chat screen's model shows the friend's stored messages, then each message that arrives later, once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class IMViewModelTest {

    private static final MessageModule MODULE = new MessageModule();

    static {
        MODULE.register(null);
    }

    private AppDatabase database;
    /** Holds the test's view model, as a screen does. */
    private final ViewModelStore viewModels = new ViewModelStore();

    @Before
    public void setUp() {
        database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        RequiredServiceHolder.setFactory(new ServiceFactory(database));
        SessionHolder.getInstance().setSession("me", 1L, "Me", "", "");
        NetworkEngineProvider.getInstance().addInterceptor(new TypedRequest<Object>(10109) {
            @Override
            protected <T2> void doRequest(Object data, AbstractResponseListener<T2> listener) {
            }
        });
        ServiceHostController host = (ServiceHostController) Proxy.newProxyInstance(
                ServiceHostController.class.getClassLoader(), new Class<?>[]{ServiceHostController.class},
                (proxy, method, args) -> method.getName().equals("getService") && args[0] == ImCallback.class ? MODULE : null);
        GameRepository games = (GameRepository) Proxy.newProxyInstance(
                GameRepository.class.getClassLoader(), new Class<?>[]{GameRepository.class}, (proxy, method, args) -> null);
        MessageBusiness business = new MessageBusiness();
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
        business.init(RuntimeEnvironment.getApplication());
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

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestSetup.await(done));
    }

    private static List<String> contents(List<MessageDetails> messages) {
        List<String> texts = new ArrayList<>();
        for (MessageDetails message : messages) {
            texts.add(message.getMessageContent());
        }
        return texts;
    }

    @Test
    public void theChatShowsTheStoredMessagesThenEachNewOneOnce() throws Exception {
        push("f1", "hi", "there");
        push("f2", "elsewhere");

        IMViewModel viewModel = new ViewModelProvider(viewModels,
                ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication())).get(IMViewModel.class);
        List<List<MessageDetails>> history = new ArrayList<>();
        List<List<MessageDetails>> arrived = new ArrayList<>();
        viewModel.getMessages().observeForever(history::add);
        viewModel.getNewMessages().observeForever(arrived::add);
        viewModel.setCurrentFriendId("f1");
        viewModel.loadMessageDetails("f1");
        await(() -> !history.isEmpty());
        assertEquals(Arrays.asList("hi", "there"), contents(history.get(0)));
        assertEquals(2000, history.get(0).get(0).getOwner());

        push("f1", "again");
        await(() -> !arrived.isEmpty());
        assertEquals(Arrays.asList("again"), contents(arrived.get(arrived.size() - 1)));
        int batches = arrived.size();

        // another friend's message is not this chat's
        push("f2", "not here");
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(batches, arrived.size());
    }
}
