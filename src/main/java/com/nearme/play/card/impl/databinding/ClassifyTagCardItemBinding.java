/*
 * Maps the classify_tag_card_item layout, rooted in a FrameLayout, onto typed view fields. The
 * inflate overloads inflate the layout and delegate to bind, which is also usable on its own for
 * an existing view. bind first treats the root as the container field, then looks up six children
 * in order and builds the binding through the private constructor. The first child it cannot find
 * aborts the call with a NullPointerException that carries the resource name. Every method is
 * bracketed by TraceWeaver.i and TraceWeaver.o calls sharing one number, and the o call precedes
 * each return and the throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class ClassifyTagCardItemBinding implements ViewBinding {
    /**
     * Holds the same FrameLayout as cardTagListContainer; bind supplies one object for both.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout cardTagListContainer;

    @NonNull
    public final LinearLayout cardTagListContainerFirst;

    @NonNull
    public final COUIInstallLoadProgress cardTagListItemBtn;

    @NonNull
    public final QgRoundedImageView cardTagListItemIcon;

    @NonNull
    public final FrameLayout cardTagListItemIconContainer;

    @NonNull
    public final ComponentCardLabelView cardTagListItemLabel;

    @NonNull
    public final QgTextView cardTagListItemSubTitle;

    @NonNull
    public final QgTextView cardTagListItemTitle;

    /**
     * bind passes one object as both rootView and cardTagListContainer, so these two parameters
     * are never distinct when built through bind.
     */
    private ClassifyTagCardItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout cardTagListContainer,
            @NonNull LinearLayout cardTagListContainerFirst, @NonNull COUIInstallLoadProgress cardTagListItemBtn,
            @NonNull QgRoundedImageView cardTagListItemIcon, @NonNull FrameLayout cardTagListItemIconContainer,
            @NonNull ComponentCardLabelView cardTagListItemLabel, @NonNull QgTextView cardTagListItemSubTitle,
            @NonNull QgTextView cardTagListItemTitle) {
        TraceWeaver.i(124073);
        this.rootView = rootView;
        this.cardTagListContainer = cardTagListContainer;
        this.cardTagListContainerFirst = cardTagListContainerFirst;
        this.cardTagListItemBtn = cardTagListItemBtn;
        this.cardTagListItemIcon = cardTagListItemIcon;
        this.cardTagListItemIconContainer = cardTagListItemIconContainer;
        this.cardTagListItemLabel = cardTagListItemLabel;
        this.cardTagListItemSubTitle = cardTagListItemSubTitle;
        this.cardTagListItemTitle = cardTagListItemTitle;
        TraceWeaver.o(124073);
    }

    @NonNull
    public static ClassifyTagCardItemBinding bind(@NonNull View rootView) {
        // The root cast comes before every child lookup, and the lookups then run in the order
        // listed, so the earliest absent ID is the one reported.
        TraceWeaver.i(124088);
        // A missing child view breaks out of the block; its ID is then reported.
        int id;
        missingId: {
            // Because the cast runs first, a root that is not a FrameLayout throws
            // ClassCastException before any child ID is checked; that case never reaches the
            // missing-ID message.
            FrameLayout cardTagListContainer = (FrameLayout) rootView;

            id = R.id.card_tag_list_container_first;
            // findChildViewById yields null for an absent ID, and the generic return type casts a
            // present view to LinearLayout, so a view of another class with this ID throws
            // ClassCastException instead of breaking out.
            LinearLayout cardTagListContainerFirst = ViewBindings.findChildViewById(rootView, id);
            if (cardTagListContainerFirst == null) {
                break missingId;
            }

            id = R.id.card_tag_list_item_btn;
            COUIInstallLoadProgress cardTagListItemBtn = ViewBindings.findChildViewById(rootView, id);
            if (cardTagListItemBtn == null) {
                break missingId;
            }

            id = R.id.card_tag_list_item_icon;
            // The icon is searched from the root like every other child, so the binding records no
            // nesting between it and card_tag_list_item_icon_container.
            QgRoundedImageView cardTagListItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardTagListItemIcon == null) {
                break missingId;
            }

            id = R.id.card_tag_list_item_icon_container;
            FrameLayout cardTagListItemIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardTagListItemIconContainer == null) {
                break missingId;
            }

            id = R.id.card_tag_list_item_label;
            ComponentCardLabelView cardTagListItemLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardTagListItemLabel == null) {
                break missingId;
            }

            id = R.id.card_tag_list_item_sub_title;
            QgTextView cardTagListItemSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardTagListItemSubTitle == null) {
                break missingId;
            }

            id = R.id.card_tag_list_item_title;
            QgTextView cardTagListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardTagListItemTitle == null) {
                break missingId;
            }

            // cardTagListContainer appears twice, filling both rootView and the public container
            // field with the same root.
            ClassifyTagCardItemBinding binding = new ClassifyTagCardItemBinding(cardTagListContainer,
                    cardTagListContainer, cardTagListContainerFirst, cardTagListItemBtn, cardTagListItemIcon,
                    cardTagListItemIconContainer, cardTagListItemLabel, cardTagListItemSubTitle, cardTagListItemTitle);
            TraceWeaver.o(124088);
            return binding;
        }
        // getResourceName returns package:type/entry, so a missing card_tag_list_item_title gives
        // "Missing required view with ID: <package>:id/card_tag_list_item_title".
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // Closing the trace before throwing keeps the i/o pair balanced on the failure path.
        TraceWeaver.o(124088);
        throw e;
    }

    @NonNull
    public static ClassifyTagCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124081);
        // No parent and no attach: the root is returned detached and without container
        // LayoutParams.
        ClassifyTagCardItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(124081);
        return binding;
    }

    @NonNull
    public static ClassifyTagCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(124085);
        // The parent is handed to the inflater only so it can generate matching LayoutParams;
        // attachment happens in the addView below, which throws NullPointerException if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.classify_tag_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attachment, so a failed lookup leaves the inflated root already
        // added to parent.
        ClassifyTagCardItemBinding binding = bind(root);
        TraceWeaver.o(124085);
        return binding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The FrameLayout return type narrows ViewBinding's View result; it is the same object
        // exposed as cardTagListContainer.
        TraceWeaver.i(124077);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(124077);
        return frameLayout;
    }
}
