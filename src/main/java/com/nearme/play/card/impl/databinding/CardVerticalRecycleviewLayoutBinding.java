/*
 * Binds the card_vertical_recycleview_layout, a LinearLayout root holding a footer, a max-day tip
 * text and a QgCardRecyclerView. bind checks card_footview, max_day_tips and recycler_view in that
 * order, binding the footer through CardVerticalFootviewBinding.bind. On the first missing id it
 * throws a NullPointerException naming that id. The root LinearLayout is exposed twice, as
 * commonContainer and through getRoot.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardVerticalRecycleviewLayoutBinding implements ViewBinding {
    /**
     * Nested binding; building it also requires more_tips and time_line inside the footer view.
     */
    @NonNull
    public final CardVerticalFootviewBinding cardFootview;
    /**
     * Same object as rootView; bind passes the root for both.
     */
    @NonNull
    public final LinearLayout commonContainer;
    @NonNull
    public final QgTextView maxDayTips;
    @NonNull
    public final QgCardRecyclerView recyclerView;
    @NonNull
    private final LinearLayout rootView;

    private CardVerticalRecycleviewLayoutBinding(@NonNull LinearLayout linearLayout, @NonNull CardVerticalFootviewBinding cardVerticalFootviewBinding, @NonNull LinearLayout commonContainer, @NonNull QgTextView qgTextView, @NonNull QgCardRecyclerView qgCardRecyclerView) {
        TraceWeaver.i(123893);
        this.rootView = linearLayout;
        this.cardFootview = cardVerticalFootviewBinding;
        this.commonContainer = commonContainer;
        this.maxDayTips = qgTextView;
        this.recyclerView = qgCardRecyclerView;
        TraceWeaver.o(123893);
    }

    @NonNull
    public static CardVerticalRecycleviewLayoutBinding bind(@NonNull View view) {
        TraceWeaver.i(123903);
        int i = R.id.card_footview;
        // One variable i is reassigned before each lookup, so the single throw at the end names
        // the id that failed. For example, if card_footview and max_day_tips are found but
        // recycler_view is not, i holds R.id.recycler_view when control falls through.
        View findChildViewById = ViewBindings.findChildViewById(view, i);
        if (findChildViewById != null) {
            // Runs before the remaining lookups, so a footer missing its own children throws from
            // CardVerticalFootviewBinding.bind with the footer's id, even if later ids here are
            // also missing.
            CardVerticalFootviewBinding bind = CardVerticalFootviewBinding.bind(findChildViewById);
            // Cast after the footer lookup but before the others, so a root of another type throws
            // a ClassCastException before max_day_tips is checked.
            LinearLayout linearLayout = (LinearLayout) view;
            i = R.id.max_day_tips;
            QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(view, i);
            if (qgTextView != null) {
                i = R.id.recycler_view;
                QgCardRecyclerView qgCardRecyclerView = (QgCardRecyclerView) ViewBindings.findChildViewById(view, i);
                if (qgCardRecyclerView != null) {
                    CardVerticalRecycleviewLayoutBinding cardVerticalRecycleviewLayoutBinding = new CardVerticalRecycleviewLayoutBinding(linearLayout, bind, linearLayout, qgTextView, qgCardRecyclerView);
                    TraceWeaver.o(123903);
                    return cardVerticalRecycleviewLayoutBinding;
                }
            }
        }
        NullPointerException C = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        TraceWeaver.o(123903);
        throw C;
    }

    @NonNull
    public static CardVerticalRecycleviewLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        TraceWeaver.i(123898);
        CardVerticalRecycleviewLayoutBinding inflate = inflate(layoutInflater, null, false);
        TraceWeaver.o(123898);
        return inflate;
    }

    @NonNull
    public static CardVerticalRecycleviewLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(123901);
        View inflate = layoutInflater.inflate(R.layout.card_vertical_recycleview_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        CardVerticalRecycleviewLayoutBinding bind = bind(inflate);
        TraceWeaver.o(123901);
        return bind;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(123895);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(123895);
        return linearLayout;
    }
}
