/*
 * Feeds a list view with ComponentBase items and hands every view-type and view-building decision
 * to a GameComponentRenderHelper made in the constructor. The adapter only looks up the item at a
 * position and passes it on. How items look and which view types exist are set by the helper, and
 * the superclass holds the list that setItems fills.
 */
package app.span;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.card3.WelfareActionListener;
import app.ui.adapter.ItemListAdapter;
import app.video.play.VideoPlayController;
import com.nearme.play.module.components.render.GameComponentRenderHelper;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import logging.Logger2;
import snippet.ComponentBase;

import java.util.List;

public class GameListAdapter extends ItemListAdapter<ComponentBase> {
    private static final String TAG;

    static {
        TraceWeaver.i(120693);
        TAG = GameListAdapter.class.getSimpleName();
        TraceWeaver.o(120693);
    }

    private final int spanCount;
    private final GameComponentRenderHelper renderHelper;

    public GameListAdapter(Context context, AbsListView absListView, WelfareActionListener actionDispatcher, VideoPlayController videoDispatcher, Handler handler) {
        super(context);
        TraceWeaver.i(120672);
        // Holds the screen width from ScreenUtils, read once here and passed to the render helper,
        // so it does not follow later width changes.
        spanCount = ScreenUtils.getScreenWidth(context);
        renderHelper = new GameComponentRenderHelper(context, spanCount, actionDispatcher, videoDispatcher, handler);
        TraceWeaver.o(120672);
    }

    /**
     * Returning false for every position tells the list that no row is selectable or clickable as
     * a list item, so taps must be handled by the views the helper builds.
     */
    @Override
    public boolean isEnabled(int position) {
        TraceWeaver.i(120688);
        TraceWeaver.o(120688);
        return false;
    }

    @Override
    public void setItems(List<ComponentBase> items) {
        TraceWeaver.i(120685);
        super.setItems(items);
        TraceWeaver.o(120685);
    }

    /**
     * The list expects each type to fall between 0 and getViewTypeCount() minus 1, so both values
     * must come from the same helper.
     */
    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(120678);
        ComponentBase componentInfo = getItem(position);
        int cardCode = renderHelper.getItemViewType(componentInfo);
        TraceWeaver.o(120678);
        return cardCode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(120679);
        Logger2.log(TAG, "getView position = " + position);
        ComponentBase componentInfo = getItem(position);
        View view =renderHelper.getView(componentInfo, position,convertView, parent);
        TraceWeaver.o(120679);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        TraceWeaver.i(120675);
        int count=renderHelper.getViewTypeCount();
        TraceWeaver.o(120675);
        return count;
    }
}
