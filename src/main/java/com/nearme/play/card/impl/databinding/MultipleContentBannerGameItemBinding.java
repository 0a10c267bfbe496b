/*
 * Binds the three child views of the multiple_content_banner_game_item layout to typed fields
 * under a LinearLayout root. The inflate overloads inflate the layout detached, attach it only on
 * request, and then hand the root to bind. bind checks the children in the order icon, name, play,
 * and constructs the binding only when all three are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class MultipleContentBannerGameItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QgRoundedImageView itemIcon;

    @NonNull
    public final QgTextView itemName;

    @NonNull
    public final QgTextView itemPlay;

    /**
     * Private and unchecked: bind is the only caller, and it passes non-null views. itemName and
     * itemPlay share a type, so their argument order must match this parameter list.
     */
    private MultipleContentBannerGameItemBinding(@NonNull LinearLayout rootView,
            @NonNull QgRoundedImageView itemIcon, @NonNull QgTextView itemName,
            @NonNull QgTextView itemPlay) {
        TraceWeaver.i(126312);
        this.rootView = rootView;
        this.itemIcon = itemIcon;
        this.itemName = itemName;
        this.itemPlay = itemPlay;
        TraceWeaver.o(126312);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(126316);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(126316);
        return linearLayout;
    }

    @NonNull
    public static MultipleContentBannerGameItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126318);
        MultipleContentBannerGameItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(126318);
        return inflate;
    }

    /**
     * With attachToParent true, parent must be non-null, or addView throws. The root returned is
     * always the row, never the parent.
     */
    @NonNull
    public static MultipleContentBannerGameItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(126319);
        View root = inflater.inflate(R.layout.multiple_content_banner_game_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        MultipleContentBannerGameItemBinding bind = bind(root);
        TraceWeaver.o(126319);
        return bind;
    }

    @NonNull
    public static MultipleContentBannerGameItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126320);
        // id always holds the most recent lookup. If item_icon and item_name are found but
        // item_play is missing, the message names item_play.
        int id = R.id.item_icon;
        QgRoundedImageView itemIcon = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
        if (itemIcon != null) {
            id = R.id.item_name;
            QgTextView itemName = (QgTextView) ViewBindings.findChildViewById(rootView, id);
            if (itemName != null) {
                id = R.id.item_play;
                QgTextView itemPlay = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                if (itemPlay != null) {
                    // The LinearLayout cast runs only after all three children exist. A root of
                    // any other type throws ClassCastException here.
                    MultipleContentBannerGameItemBinding multipleContentBannerGameItemBinding = new MultipleContentBannerGameItemBinding((LinearLayout) rootView, itemIcon, itemName, itemPlay);
                    TraceWeaver.o(126320);
                    return multipleContentBannerGameItemBinding;
                }
            }
        }
        // Builds the message from the failing id's full resource name, then closes the trace
        // before throwing.
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        TraceWeaver.o(126320);
        throw nullPointerException;
    }
}
