/*
 * Holds the search hot word item layout, whose root is a single COUIChip, behind the ViewBinding
 * interface. No child views are exposed, so callers reach the chip through getRoot. Both inflate
 * overloads end in bind, which null-checks the root and casts it for the private constructor. Each
 * method is bracketed by TraceWeaver.i and TraceWeaver.o with one number per method.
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

public final class SearchHotWordItemBinding implements ViewBinding {
    @NonNull
    private final COUIChip rootView;

    private SearchHotWordItemBinding(@NonNull COUIChip rootView) {
        TraceWeaver.i(126902);
        this.rootView = rootView;
        TraceWeaver.o(126902);
    }

    @Override
    @NonNull
    public COUIChip getRoot() {
        TraceWeaver.i(126906);
        COUIChip root = rootView;
        TraceWeaver.o(126906);
        return root;
    }

    @NonNull
    public static SearchHotWordItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126909);
        SearchHotWordItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126909);
        return binding;
    }

    @NonNull
    public static SearchHotWordItemBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126912);
        // attachToRoot stays false so the chip is returned rather than parent. parent only
        // supplies layout params, and it must be non-null for addView when attachToParent is true.
        View root = inflater.inflate(R.layout.search_hot_word_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        SearchHotWordItemBinding binding = bind(root);
        TraceWeaver.o(126912);
        return binding;
    }

    @NonNull
    public static SearchHotWordItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126915);
        if (rootView == null) {
            NullPointerException exception = new NullPointerException("rootView");
            TraceWeaver.o(126915);
            throw exception;
        }

        // A root that is not a COUIChip throws ClassCastException here.
        SearchHotWordItemBinding binding = new SearchHotWordItemBinding((COUIChip) rootView);
        TraceWeaver.o(126915);
        return binding;
    }
}
