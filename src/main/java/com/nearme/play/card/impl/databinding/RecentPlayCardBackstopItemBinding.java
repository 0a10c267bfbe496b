/*
 * Holds the recent-play backstop item layout, whose root is one LinearLayout, behind the
 * ViewBinding interface. Both inflate overloads end in bind, which is the only path to the private
 * constructor. bind hands the same root view in as both rootView and cardGameListContainerFirst.
 * Each method is bracketed by TraceWeaver.i and TraceWeaver.o with one number per method, and o
 * runs before the explicit throw.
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

public final class RecentPlayCardBackstopItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Always the same object as rootView, as set by bind.
     */
    @NonNull
    public final LinearLayout cardGameListContainerFirst;

    private RecentPlayCardBackstopItemBinding(@NonNull LinearLayout rootView,
                                              @NonNull LinearLayout cardGameListContainerFirst) {
        TraceWeaver.i(126736);
        this.rootView = rootView;
        this.cardGameListContainerFirst = cardGameListContainerFirst;
        TraceWeaver.o(126736);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(126740);
        LinearLayout root = rootView;
        TraceWeaver.o(126740);
        return root;
    }

    @NonNull
    public static RecentPlayCardBackstopItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126742);
        RecentPlayCardBackstopItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126742);
        return binding;
    }

    @NonNull
    public static RecentPlayCardBackstopItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126744);
        // attachToRoot stays false so inflate returns the item root, not parent. parent only
        // supplies layout params, and the attaching is done by addView below, which needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.recent_play_card_backstop_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        RecentPlayCardBackstopItemBinding binding = bind(root);
        TraceWeaver.o(126744);
        return binding;
    }

    @NonNull
    public static RecentPlayCardBackstopItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126747);
        // A null view fails here with the message rootView. Any view that is not a LinearLayout
        // fails the cast below with ClassCastException.
        if (rootView == null) {
            NullPointerException exception = new NullPointerException("rootView");
            TraceWeaver.o(126747);
            throw exception;
        }

        LinearLayout cardGameListContainerFirst = (LinearLayout) rootView;

        RecentPlayCardBackstopItemBinding binding =
                new RecentPlayCardBackstopItemBinding((LinearLayout) rootView, cardGameListContainerFirst);
        TraceWeaver.o(126747);
        return binding;
    }
}
