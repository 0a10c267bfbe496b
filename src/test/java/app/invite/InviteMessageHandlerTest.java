package app.invite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.game.instant.platform.proto.common.ApplyTipDto;
import com.heytap.game.instant.platform.proto.common.InviteGameToastInfoDto;
import com.heytap.game.instant.platform.proto.common.SysMsgDTO;
import com.nearme.play.app.AppDatabaseBuilder;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;

import app.chat.callback.ConversationView;
import app.codec.ProtoSerializer;
import app.instance.RequiredServiceHolder;
import app.instant.game.SocketRequestUtilsTest;
import app.play.FriendsManager;
import engine.NetworkEngineProvider;

/** The main screen's IM callback: the server's friend-application notices reach the friends manager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class InviteMessageHandlerTest {

    private AppDatabase database;
    private AppDataStore previousStore;
    private FriendsManager friends;

    @Before
    public void setUp() {
        database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        // Opened here, not lazily on an observer's thread: Room's open and close take its two locks in opposite orders.
        database.getOpenHelper().getWritableDatabase();
        RequiredServiceHolder.setFactory(new ServiceFactory(database));
        friends = new FriendsManager();
        previousStore = AppBusinessProxy.getDataStore();
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppDataStore.class},
                (proxy, method, args) -> "getService".equals(method.getName()) && args[0] == ConversationView.class
                        ? friends : previousStore != null ? method.invoke(previousStore, args) : null));
    }

    @After
    public void tearDown() throws InterruptedException {
        AppBusinessProxy.setDataStore(previousStore);
        // Room's close waits for the threads still observing its tables: bounded, so one stuck observer can't hang the run.
        Thread closer = new Thread(database::close);
        closer.setDaemon(true);
        closer.start();
        closer.join(5000);
    }

    private static void push(int type, Object content) {
        SysMsgDTO<Object> message = new SysMsgDTO<>();
        message.setSystemMsgType(type);
        message.setSystemMsgContent(content);
        NetworkEngineProvider.getInstance().onMessage(101, ProtoSerializer.serialize(message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFriendApplicationBecomesTheFriendsSystemEntryAndOtherTypesLeaveItAlone() {
        InviteMessageHandler.registerMessageHandler();
        InviteMessageHandler.registerMessageHandler();

        ApplyTipDto tip = new ApplyTipDto();
        tip.setContent("Ann wants to add you");
        tip.setMsgTime(1_700_000_000_000L);
        push(10000, tip);
        assertEquals("Ann wants to add you", friends.getSysMessage().getTitle());
        assertEquals(1, friends.getSysMessageCount());

        push(10050, new InviteGameToastInfoDto());
        assertEquals(1, friends.getSysMessageCount());
        assertEquals("Ann wants to add you", friends.getSysMessage().getTitle());
    }
}
