/*
 * Wraps a layout whose root is a BaseHorizontalTagCardFrameLayout that also serves as the content
 * view, so no child is looked up. inflate loads R.layout.card_base_horizontal_tag_container and
 * hands the root to bind. bind checks for null, casts the root and uses it for both fields. Each
 * method pairs TraceWeaver.i on entry with TraceWeaver.o under the same number on every exit path.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.base.view.BaseHorizontalTagCardFrameLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardBaseHorizontalTagContainerBinding implements ViewBinding {
    @NonNull
    private final BaseHorizontalTagCardFrameLayout rootView;

    /**
     * Same instance as rootView; callers may use either reference interchangeably.
     */
    @NonNull
    public final BaseHorizontalTagCardFrameLayout cardComponentContent;

    private CardBaseHorizontalTagContainerBinding(@NonNull BaseHorizontalTagCardFrameLayout rootView, @NonNull BaseHorizontalTagCardFrameLayout cardComponentContent) {
        TraceWeaver.i(122119);
        this.rootView = rootView;
        this.cardComponentContent = cardComponentContent;
        TraceWeaver.o(122119);
    }

    @Override
    @NonNull
    public BaseHorizontalTagCardFrameLayout getRoot() {
        TraceWeaver.i(122124);
        BaseHorizontalTagCardFrameLayout baseHorizontalTagCardFrameLayout = this.rootView;
        TraceWeaver.o(122124);
        return baseHorizontalTagCardFrameLayout;
    }

    @NonNull
    public static CardBaseHorizontalTagContainerBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(122127);
        // Short form: no parent, so no layout params from a parent and no attaching.
        CardBaseHorizontalTagContainerBinding inflate = inflate(inflater, (ViewGroup) null, false);
        TraceWeaver.o(122127);
        return inflate;
    }

    @NonNull
    public static CardBaseHorizontalTagContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(122130);
        // Inflation never attaches; the root is added with addView only when attachToParent is
        // true, which then needs a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.card_base_horizontal_tag_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardBaseHorizontalTagContainerBinding bind = bind(root);
        TraceWeaver.o(122130);
        return bind;
    }

    @NonNull
    public static CardBaseHorizontalTagContainerBinding bind(@NonNull View rootView) {
        TraceWeaver.i(122137);
        // Null input ends in NullPointerException("rootView") after the trace is closed, so the
        // TraceWeaver pair stays balanced.
        if (rootView == null) {
            NullPointerException nullPointerException = new NullPointerException("rootView");
            TraceWeaver.o(122137);
            throw nullPointerException;
        }
        // Casting requires the root to be a BaseHorizontalTagCardFrameLayout; otherwise
        // ClassCastException is thrown.
        BaseHorizontalTagCardFrameLayout baseHorizontalTagCardFrameLayout = (BaseHorizontalTagCardFrameLayout) rootView;
        CardBaseHorizontalTagContainerBinding cardBaseHorizontalTagContainerBinding = new CardBaseHorizontalTagContainerBinding(baseHorizontalTagCardFrameLayout, baseHorizontalTagCardFrameLayout);
        TraceWeaver.o(122137);
        return cardBaseHorizontalTagContainerBinding;
    }
}
