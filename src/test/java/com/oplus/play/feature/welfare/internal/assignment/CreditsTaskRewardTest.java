package com.oplus.play.feature.welfare.internal.assignment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import app.resid2.ResourceIds;
import server.AppServer;

/**
 * The credits page, as its link opens it, with the server stand-in: it shows the account's coins; a done task's Receive
 * takes its reward, the task shows as received and the account's coins, which the page then asks again, have grown by
 * the task's coins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class CreditsTaskRewardTest {

    /**
     * The account's coins as the page's coin requests bring them (its event 13), with the count of those answers and
     * of the task lists the server answered (event 3) and of those that failed.
     */
    public static class Coins {
        volatile long total = -1;
        final AtomicInteger answers = new AtomicInteger();
        final AtomicInteger taskLists = new AtomicInteger();
        final AtomicInteger failedTaskLists = new AtomicInteger();

        @Subscribe
        public void onAssignmentEvent(AssignmentEvent event) {
            if (event.getType() == 13 && event.isSuccess()) {
                total = ((MyVirtualPointDto) event.getData()).getTotalAmount();
                answers.incrementAndGet();
            } else if (event.getType() == 3 && event.isSuccess()) {
                taskLists.incrementAndGet();
            } else if (event.getType() == 3) {
                failedTaskLists.incrementAndGet();
            }
        }
    }

    private AppServer server;
    private boolean wasSetUp;
    private final Coins coins = new Coins();

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        server = AppServer.start(data);
        AppBusinessProxy.setUrlProvider(() -> server.getUrl());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        EditUserViewModelTest.online();
        TestSetup.setLoginState(new LoginState.Pending());
        User user = new User();
        user.setPlatformToken(server.data.account.token);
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
        EventBus2.register(coins);
    }

    @After
    public void tearDown() {
        EventBus2.unregister(coins);
        server.stop();
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        TestSetup.signOut();
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        TestSetup.await(condition);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the credits page as its link does and waits for this server's task list and coins: the page first shows
     * the day's list that the task manager keeps from an earlier answer.
     */
    private CreditsTaskActivity openCreditsPage() throws InterruptedException {
        int taskLists = coins.taskLists.get();
        int answers = coins.answers.get();
        CreditsTaskActivity activity = startCreditsPage();
        await(() -> coins.taskLists.get() > taskLists && coins.answers.get() > answers);
        return activity;
    }

    /** Opens the credits page as its link does. */
    private static CreditsTaskActivity startCreditsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpRouter.jumpWithTraceId(host, "oaps://qg/task", null);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CreditsTaskActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(CreditsTaskActivity.class, started).setup().get();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
    }

    @Test
    public void theCreditsPageShowsTheAccountsCoins() throws Exception {
        CreditsTaskActivity activity = openCreditsPage();
        RecyclerView list = activity.findViewById(ResourceIds.id_rv_main_content);
        // the coins' row above the daily card's title and tasks and the challenges' title and tasks
        assertEquals(5, list.getAdapter().getItemCount());
        layOut(list);
        // data.txt's account: 120 coins, in the list's row and in the counter above the page
        assertEquals("120", ((TextView) list.getLayoutManager().findViewByPosition(0)
                .findViewById(ResourceIds.integralText)).getText().toString());
        TextView counter = activity.getWindow().getDecorView().findViewById(ResourceIds.id_tv_integral_count);
        assertEquals("120", counter.getText().toString());
    }

    @Test
    public void aReceivedTasksCoinsAreAddedOnceToTheShownCoins() throws Exception {
        CreditsTaskActivity activity = openCreditsPage();
        RecyclerView list = activity.findViewById(ResourceIds.id_rv_main_content);
        TextView counter = activity.getWindow().getDecorView().findViewById(ResourceIds.id_tv_integral_count);
        assertEquals("120", counter.getText().toString());
        layOut(list);
        ViewGroup rows = list.getLayoutManager().findViewByPosition(2).findViewById(ResourceIds.taskContainer);
        int answers = coins.answers.get();

        // data.txt's second daily task, done: 20 coins to receive
        rows.getChildAt(1).findViewById(ResourceIds.taskButton).performClick();
        // the reward's event comes from the adapter and from the manager, so the page asks the coins twice
        await(() -> coins.answers.get() >= answers + 2);

        assertEquals(140, coins.total);
        assertEquals("140", counter.getText().toString());
    }

    @Test
    public void aDoneTasksReceiveMarksItReceivedAndAddsItsCoinsToTheAccounts() throws Exception {
        CreditsTaskActivity activity = openCreditsPage();
        RecyclerView list = activity.findViewById(ResourceIds.id_rv_main_content);
        // the coins' row, the daily card's title and tasks, the challenges' title and tasks
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5 && coins.total == 120);
        layOut(list);
        ViewGroup rows = list.getLayoutManager().findViewByPosition(2).findViewById(ResourceIds.taskContainer);
        // data.txt's second daily task, done: 20 coins to receive
        View task = rows.getChildAt(1);
        assertEquals("Play any game for 10 minutes", ((TextView) task.findViewById(ResourceIds.taskTitle)).getText().toString());
        TextView button = task.findViewById(ResourceIds.taskButton);
        assertEquals("Receive", button.getText().toString());

        button.performClick();
        await(() -> coins.total == 140);

        assertEquals("Received", button.getText().toString());
        assertEquals(140, coins.total);
    }

    @Test
    public void aTaskListThatFailsLeavesTheDaysKeptTasksShown() throws Exception {
        // an earlier visit the same day: the task manager keeps this server's task list
        openCreditsPage();
        // the server now refuses the account's dropped sign-in on the task list: the page's fresh task list fails
        server.data.account.dropped = true;
        int failed = coins.failedTaskLists.get();
        int answers = coins.answers.get();

        CreditsTaskActivity activity = startCreditsPage();
        await(() -> coins.failedTaskLists.get() > failed && coins.answers.get() > answers);

        RecyclerView list = activity.findViewById(ResourceIds.id_rv_main_content);
        // the coins' row above the kept daily card's title and tasks and the challenges' title and tasks, shown in
        // place of the loading view
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
