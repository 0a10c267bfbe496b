/*
 * Wraps the common card title layout: a RelativeLayout root containing a nested title container
 * plus left and right ImageViews. The inflate overloads inflate R.layout.card_common_title_layout
 * and pass the root to bind. bind looks up three children in a fixed order and turns the title
 * container into its own ItemCardTitleBinding. The first child it cannot find is reported in a
 * NullPointerException. Each method pairs TraceWeaver.i and TraceWeaver.o under its own number on
 * every exit.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardCommonTitleLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Nested binding built by ItemCardTitleBinding.bind from the view with ID
     * card_title_container, not the raw view.
     */
    @NonNull
    public final ItemCardTitleBinding cardTitleContainer;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    private CardCommonTitleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ItemCardTitleBinding cardTitleContainer, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon) {
        TraceWeaver.i(122196);
        this.rootView = rootView;
        this.cardTitleContainer = cardTitleContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        TraceWeaver.o(122196);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(122199);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(122199);
        return relativeLayout;
    }

    @NonNull
    public static CardCommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(122202);
        // No parent and no attaching: the root gets no parent layout params.
        CardCommonTitleLayoutBinding inflate = inflate(inflater, (ViewGroup) null, false);
        TraceWeaver.o(122202);
        return inflate;
    }

    @NonNull
    public static CardCommonTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(122203);
        // Attaching is done by hand after inflation, only when attachToParent is true, so a true
        // flag needs a non-null parent.
        View root = inflater.inflate(R.layout.card_common_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardCommonTitleLayoutBinding bind = bind(root);
        TraceWeaver.o(122203);
        return bind;
    }

    @NonNull
    public static CardCommonTitleLayoutBinding bind(@NonNull View rootView) {
        TraceWeaver.i(122204);
        // i always holds the ID last searched, so when a lookup fails the shared throw below names
        // that ID.
        int i = R.id.card_title_container;
        View titleContainerView = ViewBindings.findChildViewById(rootView, i);
        if (titleContainerView != null) {
            // The nested bind runs before the icons are checked, so any failure inside
            // ItemCardTitleBinding.bind surfaces before left_icon is searched.
            ItemCardTitleBinding bind = ItemCardTitleBinding.bind(titleContainerView);
            i = R.id.left_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
            if (imageView != null) {
                i = R.id.right_icon;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (imageView2 != null) {
                    CardCommonTitleLayoutBinding cardCommonTitleLayoutBinding = new CardCommonTitleLayoutBinding((RelativeLayout) rootView, bind, imageView, imageView2);
                    TraceWeaver.o(122204);
                    return cardCommonTitleLayoutBinding;
                }
            }
        }
        // Reached only when a lookup returns null. Example: the title container is found and
        // left_icon is missing, so i is R.id.left_icon, right_icon is never searched, and the
        // message names left_icon.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        TraceWeaver.o(122204);
        throw nullPointerException;
    }
}
