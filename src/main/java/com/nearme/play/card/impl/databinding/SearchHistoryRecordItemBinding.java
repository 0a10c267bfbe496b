/*
 * Holds the search history record item layout, whose root is a single COUIChip, behind the
 * ViewBinding interface. Both inflate overloads end in bind, which null-checks the root and passes
 * it to the private constructor twice, as rootView and as chipItem. Each method is bracketed by
 * TraceWeaver.i and TraceWeaver.o with one number per method, and o runs before the explicit
 * throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.chip.COUIChip;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class SearchHistoryRecordItemBinding implements ViewBinding {
    @NonNull
    private final COUIChip rootView;

    /**
     * Always the same object as rootView, as set by bind.
     */
    @NonNull
    public final COUIChip chipItem;

    private SearchHistoryRecordItemBinding(@NonNull COUIChip rootView, @NonNull COUIChip chipItem) {
        TraceWeaver.i(126878);
        this.rootView = rootView;
        this.chipItem = chipItem;
        TraceWeaver.o(126878);
    }

    @Override
    @NonNull
    public COUIChip getRoot() {
        TraceWeaver.i(126880);
        COUIChip root = rootView;
        TraceWeaver.o(126880);
        return root;
    }

    @NonNull
    public static SearchHistoryRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126881);
        SearchHistoryRecordItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126881);
        return binding;
    }

    @NonNull
    public static SearchHistoryRecordItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126883);
        // attachToRoot stays false so the chip itself is returned, not parent. parent only
        // supplies layout params, and it must be non-null for addView when attachToParent is true.
        View root = inflater.inflate(R.layout.search_history_record_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        SearchHistoryRecordItemBinding binding = bind(root);
        TraceWeaver.o(126883);
        return binding;
    }

    @NonNull
    public static SearchHistoryRecordItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126886);
        if (rootView == null) {
            NullPointerException exception = new NullPointerException("rootView");
            TraceWeaver.o(126886);
            throw exception;
        }

        // A view that is not a COUIChip throws ClassCastException here.
        COUIChip chipItem = (COUIChip) rootView;

        SearchHistoryRecordItemBinding binding = new SearchHistoryRecordItemBinding((COUIChip) rootView, chipItem);
        TraceWeaver.o(126886);
        return binding;
    }
}
