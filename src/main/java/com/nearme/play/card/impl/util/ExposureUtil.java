/*
 * Gathers exposure records for the cards currently laid out in a RecyclerView, and offers a static
 * check of whether a view overlaps a vertical window range. getExposureInfo walks the visible
 * positions, maps each one to its child view and CardViewHolder card, and asks the card for its
 * ExposureData. It passes the list's window bounds only to edge cards that want partial exposure.
 * The RecyclerView is held weakly, and the page parameters go to every card unchanged.
 */
package com.nearme.play.card.impl.util;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger2;

public class ExposureUtil {
    /**
     * A weak reference does not keep the list alive; once it is cleared, getExposureInfo fails
     * inside its try block and returns an empty list.
     */
    private final WeakReference<RecyclerView> attachedViewRef;
    private final Map<String, String> pageParam;

    public ExposureUtil(RecyclerView recyclerView, Map<String, String> map) {
        TraceWeaver.i(131734);
        this.attachedViewRef = new WeakReference<>(recyclerView);
        this.pageParam = map;
        TraceWeaver.o(131734);
    }

    /**
     * Returns true when the view overlaps the range between the limits; a negative limit leaves
     * that side open, so -1 limits always mean visible.
     */
    public static boolean isChildItemVisible(View view, int topLimit, int bottomLimit) {
        // Uses window coordinates and measured height, so both limits must be window Y values as
        // well. For example, with limits 100 and 900, an item at 50 with height 60 ends at 110 and
        // counts as visible, while an item at 950 does not. An item that only touches a limit does
        // not count, because both comparisons are strict.
        TraceWeaver.i(131738);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int itemTopY = location[1];
        int itemBottomY = location[1] + view.getMeasuredHeight();
        Logger2.debug("CardPartExposure", "isChildItemVisible, itemTopY = " + itemTopY + ",itemBottomY = " + itemBottomY);
        boolean visible = false;
        if ((topLimit < 0 || topLimit < itemBottomY) && (bottomLimit < 0 || itemTopY < bottomLimit)) {
            visible = true;
        }
        TraceWeaver.o(131738);
        return visible;
    }

    /**
     * Any exception, including one caused by a cleared RecyclerView reference, is logged and ends
     * the scan, and the records collected so far are returned. The elapsed time and whether the
     * call ran on the main thread are logged afterwards.
     */
    public List<ExposureData> getExposureInfo() {
        TraceWeaver.i(131735);
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList arrayList = new ArrayList();
        RecyclerView recyclerView = this.attachedViewRef.get();
        try {
            int findFirstVisibleItemPosition = LayoutManagerUtil.findFirstVisibleItemPosition(recyclerView.getLayoutManager());
            int findLastVisibleItemPosition = LayoutManagerUtil.findLastVisibleItemPosition(recyclerView.getLayoutManager());
            Logger2.debug("QG_CARD_TAG", "ExposureUtil::getExposureInfo card firstPos = " + findFirstVisibleItemPosition + "  lastPos = " + findLastVisibleItemPosition + " headCount = 0");
            int[] location = new int[2];
            recyclerView.getLocationInWindow(location);
            // List bounds in window coordinates, the same space isChildItemVisible uses; for
            // example, a list at y 200 with height 1600 gives 200 to 1800.
            int parentTop = location[1];
            int parentBottom = parentTop + recyclerView.getMeasuredHeight();
            // The child index is the position minus the first visible position, which assumes the
            // children sit in adapter order starting at that position. A missing child, a holder
            // that is not a CardViewHolder, or a null card is skipped, and if first exceeds last
            // the loop does not run.
            for (int position = findFirstVisibleItemPosition; position <= findLastVisibleItemPosition; position++) {
                View childAt = recyclerView.getChildAt(position - findFirstVisibleItemPosition);
                if (childAt != null) {
                    RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
                    if (childViewHolder instanceof CardViewHolder) {
                        BaseCard2 card = ((CardViewHolder) childViewHolder).getCard();
                        if (card != null) {
                            // Only the partly visible edge items report their visible bounds
                            if (card.isNeedPartExposure()) {
                                // Middle items lie between the two edge items, so they pass -1,
                                // which isChildItemVisible treats as no limit; cards that do not
                                // ask for part exposure pass -1 as well.
                                if (position == findFirstVisibleItemPosition || position == findLastVisibleItemPosition) {
                                    arrayList.add(card.getExposureData(this.pageParam, card.getCardDto(), parentTop, parentBottom));
                                } else {
                                    arrayList.add(card.getExposureData(this.pageParam, card.getCardDto(), -1, -1));
                                }
                            } else {
                                arrayList.add(card.getExposureData(this.pageParam, card.getCardDto(), -1, -1));
                            }
                            Logger2.debug("QG_CARD_TAG", "ExposureUtil::getExposureInfo card " + card.getClass().getSimpleName() + " code = " + card.getCardDto().getSvrCode() + " card pos = " + card.getCardDto().getSrcCardPos() + " pageId = " + card.getCardDto().getPageId() + " cardId = " + card.getCardDto().getCardId() + " odsId = " + card.getCardDto().getOdsId());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error("QG_CARD_TAG", e.toString());
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        Logger2.debug("QG_CARD_TAG", "ExposureUtil::getExposureInfo isInMainThread = " + (Looper.myLooper() == Looper.getMainLooper()) + " time cost = " + (currentTimeMillis2 - currentTimeMillis));
        TraceWeaver.o(131735);
        return arrayList;
    }
}
