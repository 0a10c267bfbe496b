package com.oplus.play.middleware.comp.common.feature.redpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.account.LoginHelperTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class RedPointManagerTest {

    private final RedPointManager manager = RedPointManager.obtainInstance();

    /** The app sets points from its worker threads (push, download checks), where the store writes at once. */
    private static void onWorker(Runnable r) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        worker.submit(r).get(5, TimeUnit.SECONDS);
        worker.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        // the stored points outlive a test (the store is process-wide): start as a fresh install
        onWorker(() -> {
            PreferenceHelper.setRedPointStatusMap("");
            PreferenceHelper.setRedPointShowNumMap("");
        });
        manager.resetStore();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
    }

    @Test
    public void entryPointShowsOnItsTabAndClearsWhenRead() throws Exception {
        onWorker(() -> manager.calculateRedPoint("/message/friends_apply", 2, RedPointCalculateType.REPLACE));
        assertTrue(manager.hasRedPointRecord("/message"));
        assertEquals(2, manager.getRedPointCount("/message"));

        onWorker(() -> manager.removeRedPoint("/message/friends_apply"));
        assertFalse(manager.hasRedPointRecord("/message"));
        assertEquals(0, manager.getRedPointCount("/message"));
        assertEquals(0, manager.getRedPointCount("/message/friends_apply"));
    }

    @Test
    public void countsAddOrReplaceAndSwitchedOffEntriesStayOutOfTheTabCount() throws Exception {
        onWorker(() -> {
            manager.calculateRedPoint("/message/friends_message", 3, RedPointCalculateType.REPLACE);
            manager.calculateRedPoint("/message/friends_message", 2, RedPointCalculateType.ADD);
            manager.calculateRedPoint("/message/friends_apply", 1, RedPointCalculateType.REPLACE);
        });
        assertEquals(5, manager.getRedPointCount("/message/friends_message"));
        assertEquals(6, manager.getRedPointCount("/message"));

        onWorker(() -> {
            manager.updateRedPoint("/message/friends_message", true);
            manager.calculateRedPoint("/message/friends_apply", 4, RedPointCalculateType.REPLACE);
        });
        assertTrue(manager.isRedPointShown("/message/friends_message"));
        assertEquals(4, manager.getRedPointCount("/message"));
    }

    @Test
    public void pointWithoutCountRollsUpOnlyThroughExpandableParents() throws Exception {
        onWorker(() -> {
            manager.dismissRedPoint("/mine/setting/about/app_verrsion");
            manager.dismissRedPoint("/mine/edit_info/nickname");
        });
        assertTrue(manager.hasRedPointRecord("/mine/setting/about"));
        assertTrue(manager.hasRedPointRecord("/mine"));
        assertTrue(manager.hasRedPointRecord("/mine/edit_info/nickname"));
        assertFalse("/mine/edit_info takes no roll-up", manager.hasRedPointRecord("/mine/edit_info"));
    }

    @Test
    public void welfareTaskCountGoesToTheDataStoreOnlyForASignedInUser() throws Exception {
        List<Object> counts = new ArrayList<>();
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateTaskRedPoint")) {
                        counts.add(args[0]);
                    }
                    return null;
                }));
        onWorker(() -> manager.calculateRedPoint("/welfare/task", 3, RedPointCalculateType.REPLACE));

        TestSetup.setLoginState(new LoginState.Failed());
        RedPointUtils.refreshWelfareTask();
        assertTrue(counts.isEmpty());

        TestSetup.setLoginState(new LoginState.Pending());
        RedPointUtils.refreshWelfareTask();
        assertEquals(1, counts.size());
        assertEquals(3, counts.get(0));
    }
}
