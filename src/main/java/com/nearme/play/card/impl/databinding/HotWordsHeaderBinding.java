/*
 * Wraps the hot_words_header layout, whose root is a RelativeLayout, and exposes only that root
 * because it binds no child views. Both inflate overloads end in bind, which rejects a null root
 * and then casts it.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class HotWordsHeaderBinding implements ViewBinding {

    /**
     * This is the only field, because bind looks up no children by id.
     */
    @NonNull private final RelativeLayout rootView;

    private HotWordsHeaderBinding(@NonNull RelativeLayout rootView) {
        TraceWeaver.i(125437);
        this.rootView = rootView;
        TraceWeaver.o(125437);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(125439);
        RelativeLayout root = this.rootView;
        TraceWeaver.o(125439);
        return root;
    }

    @NonNull
    public static HotWordsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125441);
        // Passes no parent and does not attach, so the caller decides where the header goes.
        HotWordsHeaderBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125441);
        return binding;
    }

    @NonNull
    public static HotWordsHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(125445);
        // attachToRoot is false, so inflate returns the RelativeLayout itself. Any attaching is
        // done by the addView below, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.hot_words_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        HotWordsHeaderBinding binding = bind(root);
        TraceWeaver.o(125445);
        return binding;
    }

    @NonNull
    public static HotWordsHeaderBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125451);
        // A null root throws NullPointerException with the message rootView. The trace marker is
        // closed first.
        if (rootView == null) {
            NullPointerException npe = new NullPointerException("rootView");
            TraceWeaver.o(125451);
            throw npe;
        } else {
            // A root that is not a RelativeLayout fails this cast with ClassCastException.
            HotWordsHeaderBinding binding = new HotWordsHeaderBinding((RelativeLayout) rootView);
            TraceWeaver.o(125451);
            return binding;
        }
    }
}
