/*
 * Shared base for the friend-list screens. It holds the owning activity, sets up a vertical list
 * with uniform item spacing, and supplies empty lifecycle hooks for subclasses to override.
 * Subclasses call super.attachRecyclerView first and then build their adapters and data sources on
 * top of it.
 */
package friends;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.friends.ui.activity.BaseFriendListActivity;

public abstract class BasePresenter<T extends BaseFriendListActivity> {

    protected T activity;
    /**
     * Spacing in pixels added above and below each item; it stays 0 unless a subclass assigns it.
     */
    protected int itemSpacing;
    protected RecyclerView.ItemDecoration itemDecoration;

    public BasePresenter(T activity) {
        TraceWeaver.i(88895);
        this.activity = activity;
        TraceWeaver.o(88895);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        TraceWeaver.i(88897);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Kept in a field so a subclass can remove it and install its own decoration. It reads
        // itemSpacing at each layout pass, so later changes to the value apply.
        itemDecoration = new RecyclerView.ItemDecoration() {
            {
                TraceWeaver.i(88873);
                TraceWeaver.o(88873);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                TraceWeaver.i(88875);
                // Both top and bottom get itemSpacing, so neighbouring items end up twice that
                // distance apart.
                outRect.bottom = outRect.top = itemSpacing;
                TraceWeaver.o(88875);
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        TraceWeaver.o(88897);
    }

    public void onResume() {
        TraceWeaver.i(88900);
        TraceWeaver.o(88900);
    }

    public void detach() {
        TraceWeaver.i(88902);
        TraceWeaver.o(88902);
    }

    public void onPause() {
        TraceWeaver.i(88903);
        TraceWeaver.o(88903);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TraceWeaver.i(88904);
        TraceWeaver.o(88904);
    }
}
