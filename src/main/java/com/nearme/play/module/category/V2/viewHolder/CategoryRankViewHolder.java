/*
 * Holds four static int tables of seven entries each, filled in a static initializer. getRankCount
 * reports the length of rankColorIds, which is 7. The protected constructor passes null and 0 to
 * the base holder.
 */
package com.nearme.play.module.category.V2.viewHolder;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;

public class CategoryRankViewHolder extends BaseColorViewHolder {

    /**
     * Entries at the same index across the four tables belong to the same rank. getRankCount reads
     * only rankColorIds, so the other tables need at least as many entries for any index below
     * that count.
     */
    private static final int[] rankIconIds;

    private static final int[] rankBgIds;

    private static final int[] rankTextIds;

    private static final int[] rankColorIds;

    static {
        TraceWeaver.i(115762);
        rankIconIds = new int[]{
            2131233172,
            2131233166,
            2131233167,
            2131233169,
            2131233168,
            2131233170,
            2131233171,
        };
        rankBgIds = new int[]{
            2131233129,
            2131233113,
            2131233115,
            2131233118,
            2131233117,
            2131233119,
            2131233120,
        };
        rankTextIds = new int[]{
            2131233219,
            2131233213,
            2131233214,
            2131233216,
            2131233215,
            2131233217,
            2131233218,
        };
        rankColorIds = new int[]{
            2131232227,
            2131232221,
            2131232222,
            2131232224,
            2131232223,
            2131232225,
            2131232226,
        };
        TraceWeaver.o(115762);
    }

    public static int getRankCount() {
        TraceWeaver.i(115750);
        int length = rankColorIds.length;
        TraceWeaver.o(115750);
        return length;
    }

    protected CategoryRankViewHolder() {
        super(null, 0);
    }
}
