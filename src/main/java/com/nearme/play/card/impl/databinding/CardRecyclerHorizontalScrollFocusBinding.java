/*
 * Binds the card_recycler_horizontal_scroll_focus layout: a QgShadowCardView root holding a
 * QgPagerIndicator and a QgCardRecyclerView. The inflate overloads inflate the layout unattached,
 * optionally add the root to the parent, and hand it to bind. bind finds the indicator and then
 * the list by id, and fails with a NullPointerException naming the first one missing.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.base.view.QgPagerIndicator;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public final class CardRecyclerHorizontalScrollFocusBinding implements ViewBinding {
    @NonNull
    private final QgShadowCardView rootView;
    /**
     * Required child; bind throws before construction if it is absent, so it is never null here.
     */
    @NonNull
    public final QgPagerIndicator pagerIndicator;
    @NonNull
    public final QgCardRecyclerView recyclerView;

    private CardRecyclerHorizontalScrollFocusBinding(@NonNull QgShadowCardView rootView,
            @NonNull QgPagerIndicator pagerIndicator, @NonNull QgCardRecyclerView recyclerView) {
        TraceWeaver.i(123484);
        this.rootView = rootView;
        this.pagerIndicator = pagerIndicator;
        this.recyclerView = recyclerView;
        TraceWeaver.o(123484);
    }

    @Override
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(123487);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(123487);
        return qgShadowCardView;
    }

    @NonNull
    public static CardRecyclerHorizontalScrollFocusBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(123489);
        // No parent: the root is neither attached nor given parent layout params.
        CardRecyclerHorizontalScrollFocusBinding bind = inflate(inflater, null, false);
        TraceWeaver.o(123489);
        return bind;
    }

    @NonNull
    public static CardRecyclerHorizontalScrollFocusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(123492);
        // The inflater uses parent only for layout params; addView does the attaching, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.card_recycler_horizontal_scroll_focus, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardRecyclerHorizontalScrollFocusBinding bind = bind(root);
        TraceWeaver.o(123492);
        return bind;
    }

    @NonNull
    public static CardRecyclerHorizontalScrollFocusBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123493);
        // The indicator is looked up first; if it is missing, the recycler view is never searched
        // and the message names pager_indicator.
        int id = R.id.pager_indicator;
        QgPagerIndicator pagerIndicator = (QgPagerIndicator) ViewBindings.findChildViewById(rootView, id);
        if (pagerIndicator != null) {
            id = R.id.recycler_view;
            QgCardRecyclerView recyclerView = (QgCardRecyclerView) ViewBindings.findChildViewById(rootView, id);
            // Example: the indicator is found but the recycler view is not, so id is
            // R.id.recycler_view when control leaves both ifs for the throw below.
            if (recyclerView != null) {
                // The root is cast only when both children exist; a root of another type throws
                // ClassCastException instead of the missing-view error.
                CardRecyclerHorizontalScrollFocusBinding cardRecyclerHorizontalScrollFocusBinding = new CardRecyclerHorizontalScrollFocusBinding(
                        (QgShadowCardView) rootView, pagerIndicator, recyclerView);
                TraceWeaver.o(123493);
                return cardRecyclerHorizontalScrollFocusBinding;
            }
        }
        // Shared failure path; id holds whichever lookup failed last, and TraceWeaver.o is called
        // with the same number before throwing.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(123493);
        throw nullPointerException;
    }
}
