package ui.click;

import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Click listener that passes a fixed item position, bound at construction, to a callback.
 */
public final class PositionClickListener implements View.OnClickListener {

    /**
     *  Callback invoked on click
     */
    final ItemClickCallback callback;

    /**
     *  Position passed to the callback
     */
    final int position;

    /**
     * The callback is not null-checked here; a null one fails only when a click happens.
     */
    public PositionClickListener(ItemClickCallback callback, int position) {
        TraceWeaver.i(98931);
        this.callback = callback;
        this.position = position;
        TraceWeaver.o(98931);
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(98934);
        // Passes the stored position, not one worked out from the view at click time.
        callback.onItemClick(position,v);
        TraceWeaver.o(98934);
    }

    public interface ItemClickCallback {

        /**
         *  Called when item was clicked
         *
         * @param position position given to the listener
         *  @param view is clicked
         */
        void onItemClick(int position, View view);
    }
}
