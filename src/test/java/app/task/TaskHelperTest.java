package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.common.IMApplyInfo;
import com.heytap.game.instant.platform.proto.common.IMFriendInfo;
import com.heytap.game.instant.platform.proto.response.IMApplyInfoListRsp;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.LoginHelperTest;
import app.cache.InstanceFactory;
import app.chat.callback.ConversationView;
import app.content.ReportData;
import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;
import app.play.FriendsManager;
import im.message.SessionHolder;

/** The chat screen's friend look-ups answer from the friend service's request list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class TaskHelperTest {

    private AppDatabase database;
    private FriendsManager friends;

    @Before
    public void setUp() throws Exception {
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
        // u2 asked to be this user's friend (oid 101); this user asked u3 (oid 102).
        friends.onApplyListLoaded(requests(apply("u2", 101, 0), apply("u3", 102, 1)));
        await(() -> friends.copyApplyList().size() == 2);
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
    public void aChatOpenedByUidFindsTheFriendsOidAndAnUnknownOneFails() throws Exception {
        ReportData chat = new ReportData();
        chat.setSessionId("u2");
        Result<Long> found = new Result<>();
        TaskHelper.loadFriendInfo(null, chat, found);
        await(() -> found.done);
        assertEquals(Long.valueOf(101), found.value);
        assertEquals(Long.valueOf(101), chat.getTimestamp());

        ReportData stranger = new ReportData();
        stranger.setSessionId("nobody");
        Result<Long> missing = new Result<>();
        TaskHelper.loadFriendInfo(null, stranger, missing);
        await(() -> missing.done);
        assertTrue(missing.failed);
    }

    @Test
    public void onlyOnesOwnWaitingRequestCountsAsRequested() throws Exception {
        Result<Integer> mine = new Result<>();
        TaskHelper.loadStatus(102L, 1L, mine);
        Result<Integer> theirs = new Result<>();
        TaskHelper.loadStatus(101L, 1L, theirs);
        Result<Integer> signedOut = new Result<>();
        TaskHelper.loadStatus(102L, null, signedOut);
        await(() -> mine.done && theirs.done && signedOut.done);

        assertEquals(Integer.valueOf(1), mine.value);
        assertEquals(Integer.valueOf(0), theirs.value);
        assertTrue(signedOut.failed);
    }

    private static class Result<T> implements FutureCallback<T> {
        volatile boolean done;
        volatile boolean failed;
        volatile T value;

        @Override
        public void onSuccess(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(Throwable t) {
            failed = true;
            done = true;
        }
    }

    private static IMApplyInfo apply(String uid, long oid, int mine) {
        IMFriendInfo user = new IMFriendInfo();
        user.setUid(uid);
        user.setNickName("nick-" + uid);
        IMApplyInfo info = new IMApplyInfo();
        info.setId(oid);
        info.setfOid(oid);
        info.setStatus(0);
        info.setMyApply(mine);
        info.setUserInfo(user);
        return info;
    }

    private static IMApplyInfoListRsp requests(IMApplyInfo... infos) {
        List<IMApplyInfo> list = new ArrayList<>();
        for (IMApplyInfo info : infos) {
            list.add(info);
        }
        IMApplyInfoListRsp rsp = new IMApplyInfoListRsp();
        rsp.setApplyInfos(list);
        return rsp;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(TestSetup.await(done));
    }
}
