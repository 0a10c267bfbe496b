/*
 * Wraps the qg_item_search_history layout, whose root is a single chip with no bound children, so
 * the binding holds nothing but that root. The inflate overloads build the chip and pass it to
 * bind, which only checks for null and casts.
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

public final class QgItemSearchHistoryBinding implements ViewBinding {
    @NonNull
    private final COUIChip rootView;

    private QgItemSearchHistoryBinding(@NonNull COUIChip rootView) {
        TraceWeaver.i(126577);
        this.rootView = rootView;
        TraceWeaver.o(126577);
    }

    @NonNull
    @Override
    public COUIChip getRoot() {
        TraceWeaver.i(126580);
        COUIChip rootView = this.rootView;
        TraceWeaver.o(126580);
        return rootView;
    }

    @NonNull
    public static QgItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126582);
        QgItemSearchHistoryBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126582);
        return binding;
    }

    @NonNull
    public static QgItemSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126584);
        View root = inflater.inflate(R.layout.qg_item_search_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        QgItemSearchHistoryBinding binding = bind(root);
        TraceWeaver.o(126584);
        return binding;
    }

    @NonNull
    public static QgItemSearchHistoryBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126586);
        // The parameter is marked non-null, but Java callers can still pass null; this explicit
        // check turns that into a NullPointerException whose message is the parameter name.
        if (rootView == null) {
            NullPointerException exception = new NullPointerException("rootView");
            TraceWeaver.o(126586);
            throw exception;
        }
        // No child lookups are made, so after the null check the cast is the only way this bind
        // can fail; a view that is not a chip throws a class cast error.
        QgItemSearchHistoryBinding binding = new QgItemSearchHistoryBinding((COUIChip) rootView);
        TraceWeaver.o(126586);
        return binding;
    }
}
