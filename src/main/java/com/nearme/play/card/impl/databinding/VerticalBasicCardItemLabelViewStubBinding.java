/*
 * Wraps the label view-stub layout, whose root is itself a COUITagView, so there are no child
 * lookups. bind casts the given view and stores it as both the root and cardGameListItemLabel.
 * inflate creates the view from R.layout.vertical_basic_card_item_label_view_stub and hands it to
 * bind. Each method brackets its body with a TraceWeaver.i/o pair.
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

public final class VerticalBasicCardItemLabelViewStubBinding implements ViewBinding {
    @NonNull
    private final COUITagView rootView;

    @NonNull
    public final COUITagView cardGameListItemLabel;

    private VerticalBasicCardItemLabelViewStubBinding(@NonNull COUITagView rootView,
            @NonNull COUITagView cardGameListItemLabel) {
        TraceWeaver.i(127508);
        this.rootView = rootView;
        this.cardGameListItemLabel = cardGameListItemLabel;
        TraceWeaver.o(127508);
    }

    @Override
    @NonNull
    public COUITagView getRoot() {
        TraceWeaver.i(127510);
        COUITagView tmp = rootView;
        TraceWeaver.o(127510);
        return tmp;
    }

    @NonNull
    public static VerticalBasicCardItemLabelViewStubBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127511);
        VerticalBasicCardItemLabelViewStubBinding tmp = inflate(inflater, null, false);
        TraceWeaver.o(127511);
        return tmp;
    }

    @NonNull
    public static VerticalBasicCardItemLabelViewStubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127513);
        // Inflated unattached and added here only when attachToParent is true, which then needs a
        // non-null parent. bind receives the tag view itself.
        View root = inflater.inflate(R.layout.vertical_basic_card_item_label_view_stub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        VerticalBasicCardItemLabelViewStubBinding tmp = bind(root);
        TraceWeaver.o(127513);
        return tmp;
    }

    @NonNull
    public static VerticalBasicCardItemLabelViewStubBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127516);
        // With no lookups to fail, a null root is rejected explicitly. The trace pair is closed
        // before the throw.
        if (rootView == null) {
            NullPointerException nullPointerException = new NullPointerException("rootView");
            TraceWeaver.o(127516);
            throw nullPointerException;
        }
        // Throws ClassCastException if the view is not a COUITagView.
        COUITagView cardGameListItemLabel = (COUITagView) rootView;

        // Root and label are the same object, so getRoot() and cardGameListItemLabel give back one
        // view.
        COUITagView rootView1 = cardGameListItemLabel;
        VerticalBasicCardItemLabelViewStubBinding tmp = new VerticalBasicCardItemLabelViewStubBinding(rootView1, cardGameListItemLabel
        );
        TraceWeaver.o(127516);
        return tmp;
    }
}
