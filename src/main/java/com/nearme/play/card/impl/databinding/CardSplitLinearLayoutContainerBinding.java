/*
 * Binds card_split_linear_layout_container, whose root is a CardFrameLayout that also serves as
 * cardComponentContent. No child lookup happens: bind checks the root for null, casts it and
 * stores it in both fields. Both inflate overloads reach bind the same way as in the other
 * bindings.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.view.CardFrameLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardSplitLinearLayoutContainerBinding implements ViewBinding {
    @NonNull
    private final CardFrameLayout rootView;
    /**
     * The same object as rootView, so anything done through either reference acts on one view.
     */
    @NonNull
    public final CardFrameLayout cardComponentContent;

    /**
     * Receives the same view twice from bind; the two parameters are not checked against each
     * other.
     */
    private CardSplitLinearLayoutContainerBinding(@NonNull CardFrameLayout rootView,
            @NonNull CardFrameLayout cardComponentContent) {
        TraceWeaver.i(123508);
        this.rootView = rootView;
        this.cardComponentContent = cardComponentContent;
        TraceWeaver.o(123508);
    }

    @Override
    @NonNull
    public CardFrameLayout getRoot() {
        TraceWeaver.i(123512);
        CardFrameLayout cardFrameLayout = this.rootView;
        TraceWeaver.o(123512);
        return cardFrameLayout;
    }

    @NonNull
    public static CardSplitLinearLayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(123513);
        CardSplitLinearLayoutContainerBinding bind = inflate(inflater, null, false);
        TraceWeaver.o(123513);
        return bind;
    }

    @NonNull
    public static CardSplitLinearLayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(123516);
        // Parent serves only for layout params; addView below does the attaching and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.card_split_linear_layout_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardSplitLinearLayoutContainerBinding bind = bind(root);
        TraceWeaver.o(123516);
        return bind;
    }

    @NonNull
    public static CardSplitLinearLayoutContainerBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123521);
        // @NonNull is not enforced at run time, so a null root is rejected here with a message
        // naming the parameter.
        if (rootView == null) {
            NullPointerException nullPointerException = new NullPointerException("rootView");
            TraceWeaver.o(123521);
            throw nullPointerException;
        } else {
            // Cast once and reused for both fields; a root that is not a CardFrameLayout throws
            // ClassCastException here.
            CardFrameLayout cardFrameLayout = (CardFrameLayout) rootView;
            CardSplitLinearLayoutContainerBinding cardSplitLinearLayoutContainerBinding = new CardSplitLinearLayoutContainerBinding(
                    cardFrameLayout, cardFrameLayout);
            TraceWeaver.o(123521);
            return cardSplitLinearLayoutContainerBinding;
        }
    }
}
