/*
 * Binds the card_vertical_footview layout: a RelativeLayout root carrying a QgTextView for more
 * tips and a plain View for a time line. bind finds more_tips first and time_line second. It
 * throws a NullPointerException naming whichever of the two is missing first. Both inflate
 * overloads funnel into bind, so the same checks guard every way of building it.
 * CardVerticalRecycleviewLayoutBinding also binds this layout through its card_footview child.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardVerticalFootviewBinding implements ViewBinding {
    @NonNull
    public final QgTextView moreTips;
    /**
     * Typed only as View, so any view class under the time_line id satisfies bind.
     */
    @NonNull
    public final View timeLine;
    @NonNull
    private final RelativeLayout rootView;

    private CardVerticalFootviewBinding(@NonNull RelativeLayout relativeLayout, @NonNull QgTextView qgTextView, @NonNull View view) {
        TraceWeaver.i(123858);
        this.rootView = relativeLayout;
        this.moreTips = qgTextView;
        this.timeLine = view;
        TraceWeaver.o(123858);
    }

    /**
     * The view must be a RelativeLayout: the cast in the constructor call throws a
     * ClassCastException otherwise, but only after both ids are found.
     */
    @NonNull
    public static CardVerticalFootviewBinding bind(@NonNull View view) {
        TraceWeaver.i(123871);
        int i = R.id.more_tips;
        QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(view, i);
        if (qgTextView != null) {
            int id = R.id.time_line;
            View findChildViewById = ViewBindings.findChildViewById(view, id);
            if (findChildViewById != null) {
                CardVerticalFootviewBinding cardVerticalFootviewBinding = new CardVerticalFootviewBinding((RelativeLayout) view, qgTextView, findChildViewById);
                TraceWeaver.o(123871);
                return cardVerticalFootviewBinding;
            }
            // Uses id rather than i, so the message names time_line, the child that was not found.
            NullPointerException C = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            TraceWeaver.o(123871);
            throw C;
        }
        NullPointerException C2 = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        TraceWeaver.o(123871);
        throw C2;
    }

    @NonNull
    public static CardVerticalFootviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        TraceWeaver.i(123864);
        CardVerticalFootviewBinding inflate = inflate(layoutInflater, null, false);
        TraceWeaver.o(123864);
        return inflate;
    }

    /**
     * viewGroup supplies layout params during inflation even when attachToParent is false; it is only needed
     * non-null when attachToParent is true.
     */
    @NonNull
    public static CardVerticalFootviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(123867);
        // Passing false keeps the inflater from attaching the view, so it is added at most once,
        // by the branch below.
        View inflate = layoutInflater.inflate(R.layout.card_vertical_footview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        CardVerticalFootviewBinding bind = bind(inflate);
        TraceWeaver.o(123867);
        return bind;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(123862);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(123862);
        return relativeLayout;
    }
}
