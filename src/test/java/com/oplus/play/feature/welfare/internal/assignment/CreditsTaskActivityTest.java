package com.oplus.play.feature.welfare.internal.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskCardDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskCardType;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskViewDTO;
import com.nearme.play.viewmodel.EditUserViewModelTest;
import com.oplus.play.core.util.ProtostuffCodec;
import com.oplus.play.feature.settings.internal.ui.UserPrivacySettingActivityTest;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.resid2.ResourceIds;
import app.stat2.StatContext;

/** The task page lists the server's task cards; a daily card of fewer than three tasks is left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserPrivacySettingActivityTest.NavigatorApp.class)
public class CreditsTaskActivityTest {

    private HttpServer server;
    private boolean wasSetUp;
    private volatile byte[] taskCards;
    private final List<String> requested = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        wasSetUp = TestSetup.markSystemSetUp();
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.isDefault()) {
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? (Object) false : type == int.class ? (Object) 0
                            : type == long.class ? (Object) 0L : type == java.util.Map.class ? Collections.emptyMap() : null;
                }));
        StatContext.getInstance().init();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = exchange.getRequestURI().getPath().endsWith("/user-task/v1/task/query/task-card") ? taskCards : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        AppBusinessProxy.setUrlProvider(() -> "http://localhost:" + server.getAddress().getPort());
        EditUserViewModelTest.online();
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static TaskCardDTO dailyCard(String title, String... tasks) throws Exception {
        List<TaskItemDTO> items = new ArrayList<>();
        for (int i = 0; i < tasks.length; i++) {
            UserTaskDto task = new UserTaskDto();
            java.lang.reflect.Field id = UserTaskDto.class.getDeclaredField("taskId");
            id.setAccessible(true);
            id.set(task, 100L + i);
            java.lang.reflect.Field name = UserTaskDto.class.getDeclaredField("title");
            name.setAccessible(true);
            name.set(task, tasks[i]);
            task.setStatus(1);
            TaskItemDTO item = new TaskItemDTO();
            item.setUserTaskDto(task);
            item.setAwardAmount("10");
            items.add(item);
        }
        TaskViewDTO view = new TaskViewDTO();
        view.setTaskList(items);
        TaskCardDTO card = new TaskCardDTO();
        card.setType(TaskCardType.EVERYDAY_TASK);
        card.setTitle(title);
        card.setTaskViewList(new ArrayList<>(Collections.singletonList(view)));
        return card;
    }

    @Test
    public void theTaskPageListsTheDailyTasksOfACardOfThreeOrMore() throws Exception {
        Response<Object> response = new Response<>("2000", "ok");
        response.setData(new ArrayList<>(Arrays.asList(
                dailyCard("Daily tasks", "Play a game", "Share a game", "Sign in"),
                dailyCard("Too few", "Rate a game", "Invite a friend"))));
        taskCards = new ProtostuffCodec().toByteArray(response);

        CreditsTaskActivity activity = Robolectric.buildActivity(CreditsTaskActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ResourceIds.id_rv_main_content);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        assertTrue(requested.toString(), requested.stream().anyMatch(p -> p.endsWith("/user-task/v1/task/query/task-card")));
        // the daily card's title row and its task rows; the two-task card is not shown
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        View title = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Daily tasks", ((TextView) title.findViewById(ResourceIds.cardTitle)).getText().toString());
        ViewGroup rows = list.getLayoutManager().findViewByPosition(1).findViewById(ResourceIds.taskContainer);
        assertEquals(3, rows.getChildCount());
        assertEquals("Share a game", ((TextView) rows.getChildAt(1).findViewById(ResourceIds.taskTitle)).getText().toString());
    }

    @Test
    public void aTaskListHiddenBeforeItsViewExistsShowsItsTasksOnceShown() throws Exception {
        Response<Object> response = new Response<>("2000", "ok");
        response.setData(new ArrayList<>(Collections.singletonList(
                dailyCard("Daily tasks", "Play a game", "Share a game", "Sign in"))));
        taskCards = new ProtostuffCodec().toByteArray(response);

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).create();
        IntegralTaskListFragment fragment = new IntegralTaskListFragment();
        // added hidden while the host is only created: the fragment hears of it before it has a view
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).hide(fragment).commitNow();
        host.start().resume().visible();
        host.get().getSupportFragmentManager().beginTransaction().show(fragment).commitNow();

        RecyclerView list = fragment.getView().findViewById(ResourceIds.id_rv_main_content);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void aChainCardWhoseLastTaskHasNoProgressTextShowsItsOtherChains() throws Exception {
        TaskCardDTO chain = dailyCard("Task chain", "Play a game");
        chain.setType(TaskCardType.CHAIN_TASK);
        chain.getTaskViewList().get(0).getTaskList().get(0).setProgress("1/3");
        TaskViewDTO noProgress = dailyCard("", "Share a game").getTaskViewList().get(0);
        noProgress.getTaskList().get(0).setProgress("");
        chain.getTaskViewList().add(noProgress);
        Response<Object> response = new Response<>("2000", "ok");
        response.setData(new ArrayList<>(Collections.singletonList(chain)));
        taskCards = new ProtostuffCodec().toByteArray(response);

        CreditsTaskActivity activity = Robolectric.buildActivity(CreditsTaskActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ResourceIds.id_rv_main_content);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        // the chain card's title row and its chains: the first shown, the one with no progress text left out
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        ViewGroup chains = (ViewGroup) list.getLayoutManager().findViewByPosition(1);
        assertEquals(View.VISIBLE, chains.getChildAt(0).getVisibility());
        assertEquals("Play a game", ((TextView) chains.getChildAt(0).findViewById(ResourceIds.taskTitle)).getText().toString());
        assertEquals(View.GONE, chains.getChildAt(1).getVisibility());
    }
}
