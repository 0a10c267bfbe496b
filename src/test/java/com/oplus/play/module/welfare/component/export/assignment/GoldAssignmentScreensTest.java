package com.oplus.play.module.welfare.component.export.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.nearme.play.app.AppEventCallbacks;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartStampsRouteTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.module.welfare.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.UserSession;
import app.cache.InstanceFactory;
import app.instance.ServiceHolder;
import server.AppServer;

/**
 * The assignment screens of their own, each opened by its intent: the gold detail lists the signed-in user's coin
 * changes that the server holds; the task detail shows its task, its button opens the task's link, and back on the
 * screen it shows the task as the server holds it now.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MartStampsRouteTest.AgreedRouterApp.class)
public class GoldAssignmentScreensTest {

    private AppServer server;
    private boolean wasSetUp;

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        File data = new File("stubs/server/data.txt").exists() ? new File("stubs/server/data.txt") : new File("../../stubs/server/data.txt");
        server = AppServer.start(data);
        AppBusinessProxy.setUrlProvider(() -> server.getUrl());
        AppBusinessProxy.setDataStore(new AppEventCallbacks());
        EditUserViewModelTest.online();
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
    }

    @After
    public void tearDown() {
        server.stop();
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void theGoldDetailListsTheAccountsCoinChangesLatestFirst() throws Exception {
        ActivityController<GoldOperationDetailedActivity> controller = Robolectric.buildActivity(GoldOperationDetailedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoldOperationDetailedActivity.class)).setup();
        ListView list = controller.get().findViewById(R.id.gold_operation_listview);
        await(() -> rows(list) >= 4);

        // the data file's four changes, once each (the screen's second ask for page 1 is dropped)
        assertEquals(4, rows(list));
        int first = list.getHeaderViewsCount();
        assertEquals("Daily sign-in", text(list, first, R.id.gold_detail_desc));
        assertEquals("+20", text(list, first, R.id.gold_detail_value));
        assertEquals("Exchanged for a kebi voucher", text(list, first + 2, R.id.gold_detail_desc));
        assertEquals("-30", text(list, first + 2, R.id.gold_detail_value));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGoldDetailsShortLastPageEndsTheListWithTheThreeMonthNote() throws Exception {
        ActivityController<GoldOperationDetailedActivity> controller = Robolectric.buildActivity(GoldOperationDetailedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoldOperationDetailedActivity.class)).setup();
        ListView list = controller.get().findViewById(R.id.gold_operation_listview);
        await(() -> rows(list) >= 4);

        // the data file's four changes are fewer than a page of twenty: the list ends with its note
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertTrue(showsText(footer, "仅展示最近三个月积分交易明细"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean showsText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void theTaskDetailShowsItsTaskAndAfterItsLinkTheServersState() throws Exception {
        UserTaskDto task = new UserTaskDto();
        set(task, "taskId", 1L);
        set(task, "title", "Play a game of each category");
        set(task, "desc", "Play a game");
        set(task, "jump", "oaps://qg/category");
        task.setAwardDesc("");
        task.setStatus(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoldAssignmentDetailActivity.class)
                .putExtra("taskId", 1L).putExtra("bizType", "daily").putExtra("dto", task);
        ActivityController<GoldAssignmentDetailActivity> controller =
                Robolectric.buildActivity(GoldAssignmentDetailActivity.class, intent).setup();
        GoldAssignmentDetailActivity activity = controller.get();
        assertEquals("Play a game of each category", text(activity, R.id.text_main));
        assertEquals("Go", text(activity, R.id.button));

        activity.findViewById(R.id.button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        controller.pause().stop().restart().start().resume();
        TextView desc = activity.findViewById(R.id.desc);
        await(() -> desc.getText().toString().contains("categories"));

        // the server's task: the data file's four categories to play, none played yet
        assertEquals("Play a game of each of the 4 categories: Puzzle, Action, Casual, Strategy", desc.getText().toString());
        assertEquals("0/4", text(activity, R.id.text_sub));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTaskDetailOpenedWithoutAReadableTaskShowsTheServersTaskOfItsId() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoldAssignmentDetailActivity.class)
                .putExtra("taskId", 1L).putExtra("bizType", "daily").putExtra("dto", "not a task");
        ActivityController<GoldAssignmentDetailActivity> controller =
                Robolectric.buildActivity(GoldAssignmentDetailActivity.class, intent).setup();
        GoldAssignmentDetailActivity activity = controller.get();
        TextView desc = activity.findViewById(R.id.desc);
        await(() -> desc.getText().toString().contains("categories"));

        // the page asked the server for task 1 and shows it
        assertEquals("Play a game of each of the 4 categories: Puzzle, Action, Casual, Strategy", desc.getText().toString());
        assertEquals("0/4", text(activity, R.id.text_sub));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void set(Object dto, String name, Object value) throws ReflectiveOperationException {
        Field field = dto.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(dto, value);
    }
}
