/*
 * Shows a list of ItemInfo entries in a GridView and reports taps on them to a single listener.
 * bindGridView must run first to locate the grid in a root view. setData then stamps every item
 * with the group's tag, wraps the list in an ImMoreGridAdapter and installs it. Taps from the
 * adapter pass through onGridItemClicked, which records the click with ClickTracker and forwards
 * the item to the listener set by setItemClickListener, if there is one.
 */
package app.card.view2;

import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.content.ItemInfo;
import app.content.ReportData;
import app.res3.ViewIds;
import app.stat2.TaggedValue;
import app.ui.adapter2.ImMoreGridAdapter;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.ClickTracker;

import java.util.List;

/**
 * 网格选择面板.
 */
public class GridPanel extends BaseCard {

    /**
     * This is null until bindGridView runs; setData dereferences it without a check.
     */
    private GridView gridView;

    private ItemClickListener itemClickListener;

    public GridPanel(FragmentActivity activity, ReportData reportData) {
        super(activity, reportData);
        TraceWeaver.i(90495);
        TraceWeaver.o(90495);
    }

    @NonNull
    private ImMoreGridAdapter createAdapter(@NonNull List<ItemInfo> itemInfos) {
        TraceWeaver.i(90507);
        ImMoreGridAdapter adapter = new ImMoreGridAdapter(itemInfos);
        // The method reference makes every adapter created here report taps to onGridItemClicked
        // with the tapped view, position and item.
        adapter.setClickListener(this::onGridItemClicked);
        TraceWeaver.o(90507);
        return adapter;
    }

    private void hasAdapter() {
        TraceWeaver.i(90511);
        if (gridView != null && gridView.getAdapter() != null) {
            TraceWeaver.o(90511);
            return;
        }
        TraceWeaver.o(90511);
    }

    private void onGridItemClicked(View view, int position, ItemInfo itemInfo) {
        // Tracking happens before the null check, so it runs even when no listener is set.
        ClickTracker.track(view);
        if (itemClickListener != null) {
            // Only the item is forwarded; the view and position are dropped here.
            itemClickListener.onItemSelected(itemInfo);
        }
    }

    @Override
    public void clearActivity() {
        TraceWeaver.i(90517);
        super.clearActivity();
        TraceWeaver.o(90517);
    }

    public void bindGridView(View rootView) {
        TraceWeaver.i(90497);
        // The grid is looked up by ID on each call, so calling again with another root rebinds the
        // panel to that grid.
        gridView = rootView.findViewById(ViewIds.more_grid_view);
        TraceWeaver.o(90497);
    }

    /**
     * 设置数据.
     *
     * @param groupOfInfos 数据
     */
    public void setData(TaggedValue<List<ItemInfo>> groupOfInfos) {
        TraceWeaver.i(90502);
        groupOfInfos.getTag();
        List<ItemInfo> itemInfos = groupOfInfos.getValue();

        // Every item in the list is modified in place to carry the group's tag as its extra. An
        // empty list skips the loop and produces an empty adapter, while a null value list throws
        // NullPointerException here.
        for (ItemInfo itemInfo : itemInfos) {
            itemInfo.setExtra(groupOfInfos.getTag());
        }
        ImMoreGridAdapter adapter = createAdapter(itemInfos);
        // Each setData call builds a new adapter and replaces the previous one, and the scroll
        // listener below also replaces the earlier one.
        gridView.setAdapter(adapter);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            {
                TraceWeaver.i(90472);
                TraceWeaver.o(90472);
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                TraceWeaver.i(90477);
                TraceWeaver.o(90477);
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                TraceWeaver.i(90478);
                hasAdapter();
                TraceWeaver.o(90478);
            }
        });

        TraceWeaver.o(90502);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        TraceWeaver.i(90500);
        this.itemClickListener = itemClickListener;
        TraceWeaver.o(90500);
    }

    /**
     * Receives the selected ItemInfo, whose extra already holds the tag applied in setData.
     */
    public interface ItemClickListener {
        void onItemSelected(ItemInfo item);
    }
}
