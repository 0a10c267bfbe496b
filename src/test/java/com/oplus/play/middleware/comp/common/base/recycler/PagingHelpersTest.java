package com.oplus.play.middleware.comp.common.base.recycler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.nearme.play.uiwidget.QgListView;
import com.oplus.play.core.util.NetworkStateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class PagingHelpersTest {

    private final List<String> requests = new ArrayList<>();
    private final PagingListener listener = (page, size, hasMore) -> requests.add(page + "/" + size + "/" + hasMore);

    @Before
    public void online() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init(context);
        NetworkStateManager.getNetType(context);
    }

    @Test
    public void recyclerHelperAsksForTheNextPageAtTheListEndAndNoMoreOnceFinished() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(new RowsAdapter(40));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(400, 400));
        RecyclerViewPagingHelper helper = new RecyclerViewPagingHelper.Builder(recyclerView, adapter, listener).build();
        RecyclerView.OnScrollListener scroll = scrollListenerOf(recyclerView);

        helper.loadSuccess();
        idle();
        drag(recyclerView, scroll);
        assertEquals("top of the list asks for nothing", 0, requests.size());

        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        drag(recyclerView, scroll);
        assertEquals(List.of("2/20/true"), requests);

        helper.loadFinish();
        idle();
        drag(recyclerView, scroll);
        assertEquals(1, requests.size());
    }

    @Test
    public void recyclerHelperAsksAgainForAPageThatTimedOutOnTheNextDrag() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(new RowsAdapter(40));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(400, 400));
        RecyclerViewPagingHelper helper = new RecyclerViewPagingHelper.Builder(recyclerView, adapter, listener).build();
        RecyclerView.OnScrollListener scroll = scrollListenerOf(recyclerView);

        helper.loadSuccess();
        idle();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        drag(recyclerView, scroll);
        assertEquals(List.of("2/20/true"), requests);

        // page 2 never answers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        drag(recyclerView, scroll);
        assertEquals(List.of("2/20/true", "2/20/true"), requests);
    }

    @Test
    public void listHelperAsksForTheNextPageWithTheCountLoadedSoFar() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QgListView listView = new QgListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(listView, new FrameLayout.LayoutParams(400, 400));
        PagingHelper helper = new PagingHelper.Builder(listView, listener).pageSize(10).build();
        AbsListView.OnScrollListener scroll = scrollListenerOf(listView);

        helper.onLoadSuccess();
        idle();
        listView.setSelection(listView.getCount() - 1);
        idle();
        touchScroll(listView, scroll);

        assertEquals(List.of("2/10/true"), requests);
    }

    @Test
    public void listHelperAsksAgainForAPageThatTimedOutOnTheNextTouchScroll() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QgListView listView = new QgListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(listView, new FrameLayout.LayoutParams(400, 400));
        PagingHelper helper = new PagingHelper.Builder(listView, listener).pageSize(10).build();
        AbsListView.OnScrollListener scroll = scrollListenerOf(listView);

        helper.onLoadSuccess();
        idle();
        listView.setSelection(listView.getCount() - 1);
        idle();
        touchScroll(listView, scroll);
        assertEquals(List.of("2/10/true"), requests);

        // page 2 never answers: its 10 s timeout runs
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        touchScroll(listView, scroll);
        assertEquals(List.of("2/10/true", "2/10/true"), requests);
    }

    private static void drag(RecyclerView recyclerView, RecyclerView.OnScrollListener scroll) {
        idle();
        scroll.onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_DRAGGING);
        scroll.onScrolled(recyclerView, 0, 10);
        idle();
    }

    private static void touchScroll(AbsListView listView, AbsListView.OnScrollListener scroll) {
        scroll.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScroll(listView, listView.getFirstVisiblePosition(), listView.getChildCount(), listView.getCount());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView.OnScrollListener scrollListenerOf(RecyclerView recyclerView) {
        return ReflectionHelpers.<List<RecyclerView.OnScrollListener>>getField(recyclerView, "mScrollListeners").get(0);
    }

    private static AbsListView.OnScrollListener scrollListenerOf(AbsListView listView) {
        return ReflectionHelpers.getField(listView, "mOnScrollListener");
    }

    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        RowsAdapter(int count) {
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
