/*
 * Wraps the card_multi_rank_game layout, whose root is a LinearLayout, in a binding that exposes
 * only that root. Both inflate overloads end in bind, and bind can also take a view inflated
 * elsewhere. No child views are looked up, so bind succeeds for any non-null LinearLayout root.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardMultiRankGameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so every instance comes from bind, which has already checked the root.
     */
    private CardMultiRankGameBinding(@NonNull LinearLayout rootView) {
        TraceWeaver.i(123341);
        this.rootView = rootView;
        TraceWeaver.o(123341);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(123345);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(123345);
        return linearLayout;
    }

    @NonNull
    public static CardMultiRankGameBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(123348);
        // Shortcut with no parent: the root gets no layout params from a parent and is not
        // attached.
        CardMultiRankGameBinding bind = inflate(inflater, null, false);
        TraceWeaver.o(123348);
        return bind;
    }

    @NonNull
    public static CardMultiRankGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(123351);
        // Parent is passed so the inflater can build layout params for the root, but attaching is
        // left to addView below; parent must therefore be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.card_multi_rank_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardMultiRankGameBinding bind = bind(root);
        TraceWeaver.o(123351);
        return bind;
    }

    @NonNull
    public static CardMultiRankGameBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123355);
        // @NonNull is not enforced at run time, so a null root is rejected here; a root of another
        // view type instead fails with ClassCastException at the cast below.
        if (rootView == null) {
            NullPointerException nullPointerException = new NullPointerException("rootView");
            TraceWeaver.o(123355);
            throw nullPointerException;
        } else {
            CardMultiRankGameBinding cardMultiRankGameBinding = new CardMultiRankGameBinding(
                    (LinearLayout) rootView);
            TraceWeaver.o(123355);
            return cardMultiRankGameBinding;
        }
    }
}
