/*
 * Base card fragment that holds the presenter shared with subclasses such as PageCardFragment; its
 * init hooks are empty and onViewCreated only defers to the parent.
 */
package com.nearme.play.module.base.cards;

import android.os.Bundle;
import android.view.View;

import card.list.CardListController;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment;

public class QgCardsFragment extends BaseCardsFragment {
    /**
     * Left null here; subclasses create it in initEvents and must null-check it before use.
     */
    protected CardListController presenter;

    public QgCardsFragment() {
        TraceWeaver.i(117634);
        TraceWeaver.o(117634);
    }

    @Override
    protected void initEvents() {
        TraceWeaver.i(117649);
        TraceWeaver.o(117649);
    }

    @Override
    protected void initData() {
        TraceWeaver.i(117654);
        TraceWeaver.o(117654);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        TraceWeaver.i(117642);
        super.onViewCreated(view, bundle);
        TraceWeaver.o(117642);
    }
}
