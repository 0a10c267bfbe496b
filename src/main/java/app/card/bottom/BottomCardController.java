/*
 * Owns at most one bottom card for a list host. init creates a GameBottomCard and binds it into a
 * root group, and the show, hide, recycle, style and visibility calls are forwarded to that card.
 * Each forward first checks for a card, so calls made before a successful init do nothing.
 * setVisible also reports the new state to an optional listener. computeScrollOffset and
 * isBottomFixed are stand-alone helpers for callers, and the scroll listener callbacks are empty.
 */
package app.card.bottom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.card2.GameBottomCard;

import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.dalreren.perftest.trace.TraceWeaver;

public class BottomCardController implements AbsListView.OnScrollListener {
    private final Context context;
    /**
     * Holds -1 until init runs, and init stores it even when it returns early.
     */
    private int position = -1;
    private Bottom bottom;
    public boolean fixed;
    private BottomCard card;
    private VisibilityListener visibilityListener;

    public BottomCardController(Context context) {
        TraceWeaver.i(118538);
        this.context = context;
        TraceWeaver.o(118538);
    }

    /**
     * Re-binds new data to the existing card. A null bottom or a missing card is ignored.
     */
    public void bindBottom(Bottom bottom) {
        TraceWeaver.i(118551);
        if (null != bottom) {
            if (null != card) {
                card.onBind(bottom);
            }
        }
        TraceWeaver.o(118551);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        TraceWeaver.i(118564);
        TraceWeaver.o(118564);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TraceWeaver.i(118567);
        TraceWeaver.o(118567);
    }

    /**
     * Estimates the pixels scrolled by treating every row as tall as the first visible child. For
     * first visible position 3, row height 100 and top -20, it returns 20 + 300 = 320. A list with
     * no children gives 0.
     */
    public int computeScrollOffset(AbsListView absListView) {
        TraceWeaver.i(118570);

        View firstChild = absListView.getChildAt(0);
        if (firstChild == null) {
            int offset = 0;
            TraceWeaver.o(118570);
            return offset;
        } else {
            int firstVisiblePosition = absListView.getFirstVisiblePosition();
            int offset = -firstChild.getTop() + firstVisiblePosition * firstChild.getHeight();
            TraceWeaver.o(118570);
            return offset;
        }
    }

    /**
     * Reads the fixed flag from the bottom's props. A null bottom or null props count as not
     * fixed.
     */
    public boolean isBottomFixed(Bottom bottom) {
        TraceWeaver.i(118574);
        if (null != bottom && null != bottom.getProps()) {
            boolean isFixed = bottom.getProps().isFixed();
            TraceWeaver.o(118574);
            return isFixed;
        } else {
            TraceWeaver.o(118574);
            return false;
        }
    }

    public void onShow() {
        TraceWeaver.i(118585);
        if (null != card) {
            card.onShow();
        }
        TraceWeaver.o(118585);
    }

    public void onHide() {
        TraceWeaver.i(118583);
        if (null != card) {
            card.onHide();
        }
        TraceWeaver.o(118583);
    }

    public void onRecycle() {
        TraceWeaver.i(118581);
        if (null != card) {
            card.onRecycle();
        }
        TraceWeaver.o(118581);
    }

    /**
     * The position is stored before the null checks. With a null bottom or root, no card is built
     * and any earlier card stays in place. bind must come before onBind, because onBind fills in
     * the views that bind looked up.
     */
    public void init(ViewGroup root, Bottom bottom, int position, String buttonName, String goBackDescription, String title, String describe) {
        TraceWeaver.i(118544);
        this.position = position;
        if (bottom == null || root == null) {
            TraceWeaver.o(118544);
            return;
        }
        this.bottom = bottom;

        card = new GameBottomCard();

        card.bind(context, root, buttonName, goBackDescription, title, describe);
        card.onBind(bottom);
        TraceWeaver.o(118544);
    }

    public void setVisible(boolean visible) {
        TraceWeaver.i(118576);
        if (null != card) {
            card.setVisible(visible);
        }
        // The listener hears the change even when there is no card.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(visible);
        }
        TraceWeaver.o(118576);
    }

    public void setFixed() {
        TraceWeaver.i(118540);
        fixed = true;
        TraceWeaver.o(118540);
    }

    public void applyPrimaryStyle() {
        TraceWeaver.i(118557);
        if (card != null) {
            card.applyPrimaryStyle();
        }
        TraceWeaver.o(118557);
    }

    public void applySecondaryStyle() {
        TraceWeaver.i(118559);
        if (card != null) {
            card.applySecondaryStyle();
        }
        TraceWeaver.o(118559);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        TraceWeaver.i(118578);
        this.visibilityListener = visibilityListener;
        TraceWeaver.o(118578);
    }
}
