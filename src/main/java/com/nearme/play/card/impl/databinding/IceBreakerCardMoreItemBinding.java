/*
 * Wraps an inflated ice_breaker_card_more_item layout and exposes each required child as a final
 * public field, so callers skip repeated view lookups. The root is a ConstraintLayout holding five
 * QgRoundedImageView children and one QgTextView. Both inflate overloads end in bind, and bind is
 * the only caller of the private constructor, so every instance holds non-null views found under
 * one root. bind throws a NullPointerException naming the first child it cannot find. Every method
 * is bracketed by TraceWeaver.i and TraceWeaver.o calls that share one number, including on the
 * throwing path.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class IceBreakerCardMoreItemBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and handed out only through getRoot, which the
     * ViewBinding interface requires.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final QgRoundedImageView itemBg;

    @NonNull public final QgRoundedImageView moreGameItemBgOne;

    @NonNull public final QgRoundedImageView moreGameItemBgThree;

    @NonNull public final QgRoundedImageView moreGameItemBgTwo;

    @NonNull public final QgRoundedImageView moreItemSubBg;

    @NonNull public final QgTextView moreItemText;

    private IceBreakerCardMoreItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull QgRoundedImageView itemBg,
            @NonNull QgRoundedImageView moreGameItemBgOne,
            @NonNull QgRoundedImageView moreGameItemBgThree,
            @NonNull QgRoundedImageView moreGameItemBgTwo,
            @NonNull QgRoundedImageView moreItemSubBg,
            @NonNull QgTextView moreItemText) {
        TraceWeaver.i(125784);
        this.rootView = rootView;
        this.itemBg = itemBg;
        this.moreGameItemBgOne = moreGameItemBgOne;
        this.moreGameItemBgThree = moreGameItemBgThree;
        this.moreGameItemBgTwo = moreGameItemBgTwo;
        this.moreItemSubBg = moreItemSubBg;
        this.moreItemText = moreItemText;
        TraceWeaver.o(125784);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(125785);
        ConstraintLayout root = this.rootView;
        TraceWeaver.o(125785);
        return root;
    }

    @NonNull
    public static IceBreakerCardMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125786);
        IceBreakerCardMoreItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125786);
        return binding;
    }

    @NonNull
    public static IceBreakerCardMoreItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(125789);
        // attachToRoot is passed as false so inflate returns the layout's own root instead of the
        // parent, which bind needs; attaching is done by hand below. When a parent is given it
        // still supplies layout params for the root.
        View root = inflater.inflate(R.layout.ice_breaker_card_more_item, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        IceBreakerCardMoreItemBinding binding = bind(root);
        TraceWeaver.o(125789);
        return binding;
    }

    @NonNull
    public static IceBreakerCardMoreItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125794);
        // id always holds the identifier of the lookup being tried, so when a null check fails,
        // the code after the nested ifs reports exactly that view. Lookups run in field order, and
        // the first absent view decides the message.
        int id = R.id.item_bg;
        QgRoundedImageView itemBg = ViewBindings.findChildViewById(rootView, id);
        if (itemBg != null) {
            id = R.id.more_game_item_bg_one;
            QgRoundedImageView moreGameItemBgOne = ViewBindings.findChildViewById(rootView, id);
            if (moreGameItemBgOne != null) {
                id = R.id.more_game_item_bg_three;
                QgRoundedImageView moreGameItemBgThree = ViewBindings.findChildViewById(rootView, id);
                if (moreGameItemBgThree != null) {
                    id = R.id.more_game_item_bg_two;
                    QgRoundedImageView moreGameItemBgTwo = ViewBindings.findChildViewById(rootView, id);
                    if (moreGameItemBgTwo != null) {
                        id = R.id.more_item_sub_bg;
                        QgRoundedImageView moreItemSubBg = ViewBindings.findChildViewById(rootView, id);
                        if (moreItemSubBg != null) {
                            id = R.id.more_item_text;
                            QgTextView moreItemText = ViewBindings.findChildViewById(rootView, id);
                            if (moreItemText != null) {
                                // The cast requires the inflated root to be a ConstraintLayout;
                                // any other root type fails here with ClassCastException rather
                                // than the missing-view exception.
                                IceBreakerCardMoreItemBinding binding =
                                        new IceBreakerCardMoreItemBinding(
                                                (ConstraintLayout) rootView,
                                                itemBg,
                                                moreGameItemBgOne,
                                                moreGameItemBgThree,
                                                moreGameItemBgTwo,
                                                moreItemSubBg,
                                                moreItemText);
                                TraceWeaver.o(125794);
                                return binding;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. For example, if item_bg is found but
        // more_game_item_bg_one is not, id still holds R.id.more_game_item_bg_one and the message
        // ends with that view's full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        // Closes the trace before throwing, so the i/o pair stays balanced on the failure path
        // too.
        TraceWeaver.o(125794);
        throw exception;
    }
}
