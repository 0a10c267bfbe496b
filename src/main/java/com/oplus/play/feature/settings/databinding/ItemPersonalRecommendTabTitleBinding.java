/*
 * Binds a layout with a ConstraintLayout root and two text children, a title and a summary.
 * inflate expands the layout and passes the root to bind. bind looks up both text views by ID, in
 * that order, and builds the binding through the private constructor. Each method is wrapped in
 * TraceWeaver.i and TraceWeaver.o calls that share one number, and the o call comes before every
 * return or throw.
 */
package com.oplus.play.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalreren.perftest.trace.TraceWeaver;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public final class ItemPersonalRecommendTabTitleBinding implements ViewBinding {
    /**
     * bind casts the whole passed view to ConstraintLayout, so any other root type fails with a
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView summaryView;

    private ItemPersonalRecommendTabTitleBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        TraceWeaver.i(91232);
        this.rootView = constraintLayout;
        this.titleView = textView;
        this.summaryView = textView2;
        TraceWeaver.o(91232);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(91235);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(91235);
        return constraintLayout;
    }

    @NonNull
    public static ItemPersonalRecommendTabTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(91241);
        // Inflated with attach set to false so that bind receives the item rather than the parent
        // that LayoutInflater would return. viewGroup must be non-null when attachToParent is
        // true.
        View inflate = layoutInflater.inflate(LayoutIds.itemPersonalRecommendTabTitle, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        ItemPersonalRecommendTabTitleBinding bind = bind(inflate);
        TraceWeaver.o(91241);
        return bind;
    }

    @NonNull
    public static ItemPersonalRecommendTabTitleBinding bind(@NonNull View view) {
        TraceWeaver.i(91247);
        // id tracks the lookup in progress. If the title is found and the summary is not, id holds
        // ViewIds.summary, and the exception names that view.
        int id = ViewIds.title;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = ViewIds.summary;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView2 != null) {
                ItemPersonalRecommendTabTitleBinding itemPersonalRecommendTabTitleBinding = new ItemPersonalRecommendTabTitleBinding((ConstraintLayout) view, textView, textView2);
                TraceWeaver.o(91247);
                return itemPersonalRecommendTabTitleBinding;
            }
        }
        // Thrown when either text view is absent, so callers never get a binding with a null
        // field.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        TraceWeaver.o(91247);
        throw nullPointerException;
    }
}
