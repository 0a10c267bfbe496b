/*
 * Binds the horizontal_scroll_card_item layout, a LinearLayout root holding an icon and a title.
 * Unlike the sibling bindings, bind treats the root itself as cardGameListContainer and searches
 * only for the two children. A missing child is reported as a NullPointerException naming its id.
 * Both inflate overloads build the view tree and then go through the same bind path.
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

public final class HorizontalScrollCardItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is always the same object as rootView, because bind passes the cast root for both
     * constructor arguments. getRoot() and this field are therefore interchangeable.
     */
    @NonNull
    public final LinearLayout cardGameListContainer;

    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;

    @NonNull
    public final QgTextView cardGameListItemTitle;

    private HorizontalScrollCardItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cardGameListContainer, @NonNull QgRoundedImageView cardGameListItemIcon,
            @NonNull QgTextView cardGameListItemTitle) {
        TraceWeaver.i(125063);
        this.rootView = rootView;
        this.cardGameListContainer = cardGameListContainer;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemTitle = cardGameListItemTitle;
        TraceWeaver.o(125063);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(125065);
        LinearLayout root = rootView;
        TraceWeaver.o(125065);
        return root;
    }

    @NonNull
    public static HorizontalScrollCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125066);
        // With a null parent, layout attributes on the root element are not turned into layout
        // params by the inflater.
        @NonNull HorizontalScrollCardItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125066);
        return binding;
    }

    @NonNull
    public static HorizontalScrollCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(125068);
        // The parent only supplies layout params to the inflater. Adding the view to the parent is
        // done by addView, and only on request.
        @NonNull View view = inflater.inflate(R.layout.horizontal_scroll_card_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        @NonNull HorizontalScrollCardItemBinding binding = HorizontalScrollCardItemBinding.bind(view);
        TraceWeaver.o(125068);
        return binding;
    }

    @NonNull
    public static HorizontalScrollCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125070);
        int id;
        // A missing child view leaves the block and is reported below.
        missingId: {
            // The container is the root view, so it is taken by casting rather than by searching.
            // A root that is not a LinearLayout throws ClassCastException here, before any child
            // is looked up.
            @NonNull LinearLayout cardGameListContainer = (LinearLayout) rootView;

            id = R.id.card_game_list_item_icon;
            @Nullable QgRoundedImageView cardGameListItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemIcon == null) {
                break missingId;
            }
            // This is reached only after the icon was found. If both children are missing, the
            // report names card_game_list_item_icon, the first id checked.
            id = R.id.card_game_list_item_title;
            @Nullable QgTextView cardGameListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemTitle == null) {
                break missingId;
            }

            // The cast root goes in twice, once as rootView and once as cardGameListContainer.
            @NonNull HorizontalScrollCardItemBinding binding = new HorizontalScrollCardItemBinding(cardGameListContainer,
                    cardGameListContainer, cardGameListItemIcon, cardGameListItemTitle);
            TraceWeaver.o(125070);
            return binding;
        }
        // id is left at the first id whose lookup returned null, and its resource name goes into
        // the message.
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        TraceWeaver.o(125070);
        throw exception;
    }
}
