/*
 * Title row holder for rank lists that is its own click listener. A click opens the rank page for
 * the bound item when that item is a HotRankItem.
 */
package com.nearme.play.module.category.V2.viewHolder;

import android.view.View;

import com.nearme.play.module.base.holder.BaseColorViewHolder;
import com.dalreren.perftest.trace.TraceWeaver;

import rank.HotRankItem;
import rank.RankItem;

import jump.JumpHelper;

public class HotRankTitleViewHolder extends BaseColorViewHolder implements View.OnClickListener {
    private RankItem item;

    @Override public void onClick(View v) {
        TraceWeaver.i(128124);
        // An unset item or any other RankItem type ignores the click. The page id and name both
        // come from the hot item's rank info.
        if (item != null && item instanceof HotRankItem) {
            HotRankItem hotItem = (HotRankItem) item;
            JumpHelper.openRankPage(itemView.getContext(), hotItem.getRankInfo().getRankId(), hotItem.getRankInfo().getRankName());
        }
        TraceWeaver.o(128124);
    }

    protected HotRankTitleViewHolder() {
        super(null, 0);
    }
}
