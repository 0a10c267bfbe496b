/*
 * Builds rank pages the same way as any BaseGroupFragment, with one change: each page's
 * CardListArgs is flagged as coming from rank. Visibility handling is passed straight to the base
 * class.
 */
package com.nearme.play.module.main.rank;

import com.nearme.play.module.base.fragment.BaseGroupFragment;
import com.dalreren.perftest.trace.TraceWeaver;

import app.cardlist.CardListArgs;

public class RankFragment extends BaseGroupFragment {
    public RankFragment() {
        TraceWeaver.i(124097);
        TraceWeaver.o(124097);
    }

    @Override
    protected CardListArgs buildPageArguments(String channelId, String sceneId, boolean lazyLoad, int pageId, String pageTag, String pageTitle, Long expireTime, Long pageValidTime, String pageName) {
        TraceWeaver.i(124102);
        CardListArgs cardListArgs = super.buildPageArguments(channelId, sceneId, lazyLoad, pageId, pageTag, pageTitle, expireTime, pageValidTime, pageName);
        // The base class first builds the full argument set from all nine values. Setting the flag
        // afterwards means this single field is the only difference from other group fragments.
        cardListArgs.setFromRank(true);
        TraceWeaver.o(124102);
        return cardListArgs;
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(124106);
        super.onFragmentVisible();
        TraceWeaver.o(124106);
    }
}
