/*
 * Binds card_vertical_title_layout_container, whose root is itself a VerticalTitleAndRecyclerView,
 * so there are no child lookups. bind null-checks the view, casts it, and stores that one object
 * as both container and rootView. Both inflate overloads end in bind, and each method wraps its
 * body in TraceWeaver.i and TraceWeaver.o.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.view.VerticalTitleAndRecyclerView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardVerticalTitleLayoutContainerBinding implements ViewBinding {
    /**
     * Same object that getRoot returns.
     */
    @NonNull
    public final VerticalTitleAndRecyclerView container;
    @NonNull
    private final VerticalTitleAndRecyclerView rootView;

    private CardVerticalTitleLayoutContainerBinding(@NonNull VerticalTitleAndRecyclerView verticalTitleAndRecyclerView, @NonNull VerticalTitleAndRecyclerView container) {
        TraceWeaver.i(123966);
        this.rootView = verticalTitleAndRecyclerView;
        this.container = container;
        TraceWeaver.o(123966);
    }

    @NonNull
    public static CardVerticalTitleLayoutContainerBinding bind(@NonNull View view) {
        TraceWeaver.i(123982);
        // A null view throws a NullPointerException with the message "rootView". A non-null view
        // of any other class fails the cast below with a ClassCastException.
        if (view == null) {
            NullPointerException nullPointerException = new NullPointerException("rootView");
            TraceWeaver.o(123982);
            throw nullPointerException;
        }
        VerticalTitleAndRecyclerView verticalTitleAndRecyclerView = (VerticalTitleAndRecyclerView) view;
        CardVerticalTitleLayoutContainerBinding cardVerticalTitleLayoutContainerBinding = new CardVerticalTitleLayoutContainerBinding(verticalTitleAndRecyclerView, verticalTitleAndRecyclerView);
        TraceWeaver.o(123982);
        return cardVerticalTitleLayoutContainerBinding;
    }

    @NonNull
    public static CardVerticalTitleLayoutContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root is inflated without parent-derived layout params.
        TraceWeaver.i(123973);
        CardVerticalTitleLayoutContainerBinding inflate = inflate(layoutInflater, null, false);
        TraceWeaver.o(123973);
        return inflate;
    }

    @NonNull
    public static CardVerticalTitleLayoutContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(123977);
        // Attaching is done by addView below, never by the inflater, so viewGroup only supplies
        // layout params here. It may be null when attachToParent is false.
        View inflate = layoutInflater.inflate(R.layout.card_vertical_title_layout_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        CardVerticalTitleLayoutContainerBinding bind = bind(inflate);
        TraceWeaver.o(123977);
        return bind;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public VerticalTitleAndRecyclerView getRoot() {
        TraceWeaver.i(123971);
        VerticalTitleAndRecyclerView verticalTitleAndRecyclerView = this.rootView;
        TraceWeaver.o(123971);
        return verticalTitleAndRecyclerView;
    }
}
