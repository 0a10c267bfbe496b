/*
 * Turns a view click into a callback call that carries the list position fixed when the listener
 * was made.
 */
package ui.click2;

import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * <功能简述>
 *     点击事件监听
 * </功能简述>
 *
 */
public final class PositionClickListener implements View.OnClickListener {

    public interface OnItemClickCallback {

        void onItemClick(int position, View view);
    }

    final OnItemClickCallback callback;

    final int position;

    public PositionClickListener(OnItemClickCallback callback,int position) {
        TraceWeaver.i(129500);
        this.callback=callback;
        this.position=position;
        TraceWeaver.o(129500);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(129502);
        // The callback is called with no null check, so it must be non-null when the listener is
        // created.
        callback.onItemClick(position,view);
        TraceWeaver.o(129502);
    }
}
