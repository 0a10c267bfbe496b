/*
 * Binds the horizontal_scroll_card_item2 layout: a LinearLayout root with an icon inside a
 * container, a title, a subtitle, and two ViewStubs for a button and a label. inflate builds the
 * tree and delegates to bind. bind fetches the six children in a fixed order and builds the
 * binding only if every one is present. The first absent id stops the search and is named in a
 * NullPointerException. HorizontalScrollCardItemLine2Binding calls this bind once for each of its
 * two items, so a fault here surfaces through that class too.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class HorizontalScrollCardItem2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * An inflated ViewStub replaces itself in its parent with the view it inflates. This field
     * therefore keeps referring to the stub, not to the inflated button view, and
     * cardGameListItemLabelViewStub behaves the same way.
     */
    @NonNull
    public final ViewStub cardGameListItemBtnViewStub;

    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;

    /**
     * Held separately from the icon, so code can reach the frame around the icon and the icon
     * itself without walking the hierarchy.
     */
    @NonNull
    public final FrameLayout cardGameListItemIconContainer;

    @NonNull
    public final ViewStub cardGameListItemLabelViewStub;

    @NonNull
    public final QgTextView cardGameListItemSubTitle;

    @NonNull
    public final QgTextView cardGameListItemTitle;

    private HorizontalScrollCardItem2Binding(@NonNull LinearLayout rootView,
            @NonNull ViewStub cardGameListItemBtnViewStub, @NonNull QgRoundedImageView cardGameListItemIcon,
            @NonNull FrameLayout cardGameListItemIconContainer, @NonNull ViewStub cardGameListItemLabelViewStub,
            @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle) {
        TraceWeaver.i(125032);
        this.rootView = rootView;
        this.cardGameListItemBtnViewStub = cardGameListItemBtnViewStub;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemIconContainer = cardGameListItemIconContainer;
        this.cardGameListItemLabelViewStub = cardGameListItemLabelViewStub;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        TraceWeaver.o(125032);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(125038);
        LinearLayout root = rootView;
        TraceWeaver.o(125038);
        return root;
    }

    @NonNull
    public static HorizontalScrollCardItem2Binding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125042);
        // A null parent and no attaching. The root's own layout attributes then have no parent to
        // be resolved against.
        @NonNull HorizontalScrollCardItem2Binding binding = inflate(inflater, null, false);
        TraceWeaver.o(125042);
        return binding;
    }

    @NonNull
    public static HorizontalScrollCardItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(125046);
        // The parent only supplies layout params here. The view is added to it by addView below
        // when attachToParent is true, never by the inflater.
        @NonNull View view = inflater.inflate(R.layout.horizontal_scroll_card_item2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        @NonNull HorizontalScrollCardItem2Binding binding = HorizontalScrollCardItem2Binding.bind(view);
        TraceWeaver.o(125046);
        return binding;
    }

    @NonNull
    public static HorizontalScrollCardItem2Binding bind(@NonNull View rootView) {
        TraceWeaver.i(125049);
        int id;
        // A missing child view leaves the block and is reported below.
        missingId: {
            id = R.id.card_game_list_item_btn_view_stub;
            // findChildViewById returns a generic view type, so assigning the result to ViewStub
            // performs a cast. A child that has this id but a different view class throws
            // ClassCastException instead of taking the break.
            @Nullable ViewStub cardGameListItemBtnViewStub = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemBtnViewStub == null) {
                break missingId;
            }
            id = R.id.card_game_list_item_icon;
            @Nullable QgRoundedImageView cardGameListItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemIcon == null) {
                break missingId;
            }
            // The order of checks only decides which id is reported. For example, with the stub
            // and icon found but the container absent, the break leaves id at
            // card_game_list_item_icon_container, and the message names that id even if later
            // children are missing too.
            id = R.id.card_game_list_item_icon_container;
            @Nullable FrameLayout cardGameListItemIconContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemIconContainer == null) {
                break missingId;
            }
            id = R.id.card_game_list_item_label_view_stub;
            @Nullable ViewStub cardGameListItemLabelViewStub = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemLabelViewStub == null) {
                break missingId;
            }
            id = R.id.card_game_list_item_sub_title;
            @Nullable QgTextView cardGameListItemSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemSubTitle == null) {
                break missingId;
            }
            id = R.id.card_game_list_item_title;
            @Nullable QgTextView cardGameListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemTitle == null) {
                break missingId;
            }
            // All six lookups have succeeded by this point. The cast requires the root to be a
            // LinearLayout, otherwise ClassCastException is thrown.
            @NonNull HorizontalScrollCardItem2Binding binding = new HorizontalScrollCardItem2Binding((LinearLayout) rootView,
                    cardGameListItemBtnViewStub, cardGameListItemIcon, cardGameListItemIconContainer,
                    cardGameListItemLabelViewStub, cardGameListItemSubTitle, cardGameListItemTitle);
            TraceWeaver.o(125049);
            return binding;
        }
        // id holds the id of the first child that was not found. getResourceName converts it to
        // its readable resource name for the exception text.
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        TraceWeaver.o(125049);
        throw exception;
    }
}
