/*
 * Wraps a layout whose root is itself a BaseHorizontalCardFrameLayout, so binding needs no child
 * lookup. The inflate overloads inflate R.layout.card_base_horizontal_layout_container and pass
 * the root to bind. bind casts the root and stores that single view both as rootView and as
 * cardComponentContent. Each method opens a trace with TraceWeaver.i and closes it with
 * TraceWeaver.o, using its own number, before it returns or throws.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.view.BaseHorizontalCardFrameLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardBaseHorizontalLayoutContainerBinding implements ViewBinding {
    @NonNull
    private final BaseHorizontalCardFrameLayout rootView;

    @NonNull
    public final BaseHorizontalCardFrameLayout cardComponentContent;

    private CardBaseHorizontalLayoutContainerBinding(@NonNull BaseHorizontalCardFrameLayout rootView, @NonNull BaseHorizontalCardFrameLayout cardComponentContent) {
        TraceWeaver.i(122073);
        this.rootView = rootView;
        this.cardComponentContent = cardComponentContent;
        TraceWeaver.o(122073);
    }

    @Override
    @NonNull
    public BaseHorizontalCardFrameLayout getRoot() {
        TraceWeaver.i(122078);
        BaseHorizontalCardFrameLayout baseHorizontalCardFrameLayout = this.rootView;
        TraceWeaver.o(122078);
        return baseHorizontalCardFrameLayout;
    }

    @NonNull
    public static CardBaseHorizontalLayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(122081);
        // Delegates with a null parent and no attaching, so the root carries no parent layout
        // params.
        CardBaseHorizontalLayoutContainerBinding inflate = inflate(inflater, (ViewGroup) null, false);
        TraceWeaver.o(122081);
        return inflate;
    }

    @NonNull
    public static CardBaseHorizontalLayoutContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(122085);
        // attachToParent is not given to the inflater; the root is added by hand only when the
        // flag is true, so a true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.card_base_horizontal_layout_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardBaseHorizontalLayoutContainerBinding bind = bind(root);
        TraceWeaver.o(122085);
        return bind;
    }

    @NonNull
    public static CardBaseHorizontalLayoutContainerBinding bind(@NonNull View rootView) {
        TraceWeaver.i(122091);
        // Checks for a null view despite the annotation and throws NullPointerException with the
        // message "rootView", closing the trace first.
        if (rootView == null) {
            NullPointerException nullPointerException = new NullPointerException("rootView");
            TraceWeaver.o(122091);
            throw nullPointerException;
        }
        // A root of any other view type fails here with ClassCastException.
        BaseHorizontalCardFrameLayout baseHorizontalCardFrameLayout = (BaseHorizontalCardFrameLayout) rootView;
        CardBaseHorizontalLayoutContainerBinding cardBaseHorizontalLayoutContainerBinding = new CardBaseHorizontalLayoutContainerBinding(baseHorizontalCardFrameLayout, baseHorizontalCardFrameLayout);
        TraceWeaver.o(122091);
        return cardBaseHorizontalLayoutContainerBinding;
    }
}
