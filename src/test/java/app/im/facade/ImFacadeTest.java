package app.im.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.heytap.game.instant.platform.proto.response.BlackListAddRsp;
import com.heytap.game.instant.platform.proto.response.BlackListDelRsp;
import com.heytap.game.instant.platform.proto.response.IMDelFriendRsp;
import com.nearme.play.app.AppDatabaseBuilder;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.oplus.play.feature.im.internel.message.ui.view.MessageActivity;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.LoginHelperTest;
import app.chat.callback.ConversationView;
import app.cache.InstanceFactory;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import app.play.FriendsManager;
import im.message.SessionHolder;

/** The IM facade opens the message centre and hands the friend service's events to its listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class ImFacadeTest {

    private AppDatabase database;
    private FriendsManager friends;

    @Before
    public void setUp() {
        database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        // Opened here, not lazily on an observer's thread: Room's open and close take its two locks in opposite orders.
        database.getOpenHelper().getWritableDatabase();
        RequiredServiceHolder.setFactory(new ServiceFactory(database));
        SessionHolder.getInstance().setSession("me", 1L, "Me", "", "");
        friends = new FriendsManager();
        friends.loadOwnUid();
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == ConversationView.class ? (T) friends : null;
            }
        });
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
    }

    @After
    public void tearDown() throws InterruptedException {
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        SessionHolder.getInstance().clearSession();
        // Room's close waits for the threads still observing its tables: bounded, so one stuck observer can't hang the run.
        Thread closer = new Thread(database::close);
        closer.setDaemon(true);
        closer.start();
        closer.join(5000);
    }

    @Test
    public void theMessageCentreOpensTheMessageScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ImFacade.openMessageCenter(activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aListenerHearsBlacklistAndDeleteResultsUnderItsOwnNames() throws Exception {
        List<String> heard = new ArrayList<>();
        ImFacade.ImListener listener = new ImFacade.EmptyImListener() {
            @Override
            public void onFlagChanged(boolean success, long oid) {
                heard.add("unblocked " + oid + " " + success);
            }

            @Override
            public void onErrorReturned(boolean success, long oid, String message) {
                heard.add("blocked " + oid + " " + success);
            }

            @Override
            public void onStateChanged(long oid, boolean deleted) {
                heard.add("deleted " + oid + " " + deleted);
            }
        };
        ImFacade.addConversationListener(listener);

        BlackListAddRsp blocked = new BlackListAddRsp();
        blocked.setResult(1);
        blocked.setfOid(7L);
        friends.onBlackListAdded(blocked);
        BlackListDelRsp unblocked = new BlackListDelRsp();
        unblocked.setResult(1);
        unblocked.setfOid(7L);
        friends.onBlackListRemoved(unblocked);
        IMDelFriendRsp deleted = new IMDelFriendRsp();
        deleted.setDelResult(true);
        deleted.setfOid(8L);
        friends.onFriendDeleted(deleted);
        await(() -> heard.size() == 3);

        assertEquals(Arrays.asList("blocked 7 true", "unblocked 7 true", "deleted 8 false"), heard);

        ImFacade.removeConversationListener(listener);
        friends.onBlackListRemoved(unblocked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, heard.size());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestSetup.await(done));
    }
}
