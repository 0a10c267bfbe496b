/*
 * Wraps a layout whose root is itself the label view, so the binding holds that one view twice: as
 * its root and as cardGameListItemLabel0. The inflate methods inflate
 * vertical_basic_card_item_label0_view_stub and pass the root to bind. bind does no child lookups;
 * it only checks for null and casts.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class VerticalBasicCardItemLabel0ViewStubBinding implements ViewBinding {
    /**
     * The same object as cardGameListItemLabel0.
     */
    @NonNull
    private final COUITagView rootView;

    @NonNull
    public final COUITagView cardGameListItemLabel0;

    private VerticalBasicCardItemLabel0ViewStubBinding(@NonNull COUITagView rootView,
            @NonNull COUITagView cardGameListItemLabel0) {
        TraceWeaver.i(127486);
        this.rootView = rootView;
        this.cardGameListItemLabel0 = cardGameListItemLabel0;
        TraceWeaver.o(127486);
    }

    @Override
    @NonNull
    public COUITagView getRoot() {
        TraceWeaver.i(127488);
        COUITagView root = rootView;
        TraceWeaver.o(127488);
        return root;
    }

    @NonNull
    public static VerticalBasicCardItemLabel0ViewStubBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127489);
        VerticalBasicCardItemLabel0ViewStubBinding result = inflate(inflater, null, false);
        TraceWeaver.o(127489);
        return result;
    }

    @NonNull
    public static VerticalBasicCardItemLabel0ViewStubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127491);
        // Not attaching keeps the return value as the label itself, which bind casts. parent
        // supplies only layout params.
        View root = inflater.inflate(R.layout.vertical_basic_card_item_label0_view_stub, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        VerticalBasicCardItemLabel0ViewStubBinding result = bind(root);
        TraceWeaver.o(127491);
        return result;
    }

    @NonNull
    public static VerticalBasicCardItemLabel0ViewStubBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127493);
        // This explicit null check takes the place of the lookup failures the other bindings
        // report, and its message names the argument rather than a resource.
        if (rootView == null) {
            NullPointerException nullPointerException = new NullPointerException("rootView");
            TraceWeaver.o(127493);
            throw nullPointerException;
        }

        // No search is needed because the label is the root; a root of any other type throws
        // ClassCastException here.
        COUITagView cardGameListItemLabel0 = (COUITagView) rootView;

        // The same reference is passed for both parameters, so getRoot and cardGameListItemLabel0
        // return the same view.
        VerticalBasicCardItemLabel0ViewStubBinding result = new VerticalBasicCardItemLabel0ViewStubBinding(
                (COUITagView) rootView, cardGameListItemLabel0);
        TraceWeaver.o(127493);
        return result;
    }
}
