/*
 * Wraps the horizontal_rank_card_item layout, a FrameLayout root holding one nested top-item view,
 * in a binding object. Either inflate overload builds the view tree and hands it to bind. bind
 * finds the child by id, wraps it with RankCardTopItemBinding.bind and stores both. A missing
 * child ends in a NullPointerException naming its id. Each method is bracketed by TraceWeaver.i
 * and TraceWeaver.o with one shared number, and o is reached before every return or throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class HorizontalRankCardItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Nested binding for the child found under rank_card_item_game_top. Its bind call runs inside
     * this class's bind, and nothing here catches what it throws.
     */
    @NonNull
    public final RankCardTopItemBinding rankCardItemGameTop;

    private HorizontalRankCardItemBinding(@NonNull FrameLayout rootView,
            @NonNull RankCardTopItemBinding rankCardItemGameTop) {
        TraceWeaver.i(124973);
        this.rootView = rootView;
        this.rankCardItemGameTop = rankCardItemGameTop;
        TraceWeaver.o(124973);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(124977);
        FrameLayout root = rootView;
        TraceWeaver.o(124977);
        return root;
    }

    @NonNull
    public static HorizontalRankCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124980);
        // With a null parent the inflater has nothing to build the root's layout params from, so
        // layout attributes on the root element are not applied.
        @NonNull HorizontalRankCardItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(124980);
        return binding;
    }

    @NonNull
    public static HorizontalRankCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(124984);
        // The parent is passed with attach set to false so the inflater can still build layout
        // params from it. Attaching happens separately through addView, and only when
        // attachToParent is true.
        @NonNull View view = inflater.inflate(R.layout.horizontal_rank_card_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        @NonNull HorizontalRankCardItemBinding binding = HorizontalRankCardItemBinding.bind(view);
        TraceWeaver.o(124984);
        return binding;
    }

    @NonNull
    public static HorizontalRankCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(124990);
        int id;
        // A missing child view leaves the block and is reported below.
        missingId: {
            id = R.id.rank_card_item_game_top;
            @Nullable View rankCardItemGameTop = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemGameTop == null) {
                break missingId;
            }
            @NonNull RankCardTopItemBinding topItemBinding = RankCardTopItemBinding.bind(rankCardItemGameTop);

            // The cast requires the inflated root to be a FrameLayout. Any other root type throws
            // ClassCastException here, after the child lookup has already succeeded.
            @NonNull HorizontalRankCardItemBinding binding = new HorizontalRankCardItemBinding((FrameLayout) rootView, topItemBinding);
            TraceWeaver.o(124990);
            return binding;
        }
        // id still holds the last id assigned before the break, which is the id whose view was not
        // found. getResourceName turns that number into its package:type/name form for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        TraceWeaver.o(124990);
        throw exception;
    }
}
