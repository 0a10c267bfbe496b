package app.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.platform.proto.common.IMApplyInfo;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.response.IMApplyInfoListRsp;
import com.nearme.play.app.ServiceFactory;
import com.nearme.play.common.dao.AppDatabase;
import com.nearme.play.app.AppDatabaseBuilder;
import com.oplus.play.middleware.comp.common.app.TestSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.LoginHelperTest;
import app.chat.callback.EmptyConversationListener;
import app.instance.RequiredServiceHolder;
import data.friend.ApplyInfo;
import im.message.SessionHolder;
import io.reactivex.plugins.RxJavaPlugins;

/** Friend requests from the server fill FriendsManager's apply list and reach its listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class FriendsManagerTest {

    private AppDatabase database;

    @Before
    public void setUp() {
        database = new AppDatabaseBuilder().buildDatabase(RuntimeEnvironment.getApplication());
        // Opened here, not lazily on an observer's thread: Room's open and close take its two locks in opposite orders.
        database.getOpenHelper().getWritableDatabase();
        RequiredServiceHolder.setFactory(new ServiceFactory(database));
    }

    private static FriendsManager signedInManager() {
        SessionHolder.getInstance().setSession("me", 1L, "Me", "", "");
        FriendsManager manager = new FriendsManager();
        manager.loadOwnUid();
        return manager;
    }

    @After
    public void tearDown() throws InterruptedException {
        SessionHolder.getInstance().clearSession();
        RxJavaPlugins.reset();
        // Room's close waits for the threads still observing its tables: bounded, so one stuck observer can't hang the run.
        Thread closer = new Thread(database::close);
        closer.setDaemon(true);
        closer.start();
        closer.join(5000);
    }

    private static IMApplyInfoListRsp requests(String... uids) {
        List<IMApplyInfo> infos = new ArrayList<>();
        long id = 1;
        for (String uid : uids) {
            IMFriendInfo user = new IMFriendInfo();
            user.setUid(uid);
            user.setNickName("nick-" + uid);
            IMApplyInfo info = new IMApplyInfo();
            info.setId(id);
            info.setfOid(100 + id++);
            info.setStatus(0);
            info.setUserInfo(user);
            infos.add(info);
        }
        IMApplyInfoListRsp rsp = new IMApplyInfoListRsp();
        rsp.setApplyInfos(infos);
        return rsp;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestSetup.await(done));
    }

    private static class Recorder extends EmptyConversationListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onGroupsLoaded(List<ApplyInfo> list, long version) {
            StringBuilder uids = new StringBuilder("applies");
            for (ApplyInfo info : list) {
                uids.append(' ').append(info.uid);
            }
            events.add(uids.toString());
        }

        @Override
        public void onCountChanged(int old, int count) {
            events.add("count " + old + "->" + count);
        }
    }

    @Test
    public void aFriendRequestFillsTheApplyListAndReachesTheListeners() throws Exception {
        FriendsManager manager = signedInManager();
        Recorder recorder = new Recorder();
        manager.setListener(recorder);

        manager.onApplyListLoaded(requests("u2", "u3"));
        await(() -> recorder.events.size() == 2);

        assertEquals(Arrays.asList("applies u2 u3", "count -1->2"), recorder.events);
        assertEquals(2, manager.copyApplyList().size());
        assertEquals(2, manager.countPendingApply());
        assertEquals(101L, manager.findApplyByUid("u2", false).fOid);
    }

    @Test
    public void aRemovedListenerHearsNoMoreRequests() throws Exception {
        FriendsManager manager = signedInManager();
        Recorder gone = new Recorder();
        Recorder stays = new Recorder();
        manager.setListener(gone);
        manager.setListener(stays);
        manager.removeListener(gone);

        manager.onApplyListLoaded(requests("u4"));
        await(() -> stays.events.size() == 2);

        assertEquals(Arrays.asList("applies u4", "count -1->1"), stays.events);
        assertTrue(gone.events.isEmpty());
    }
}
