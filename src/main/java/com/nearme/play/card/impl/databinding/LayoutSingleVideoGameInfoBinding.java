/*
 * Wraps an inflated game-info card layout and exposes its child views as typed fields. The inflate
 * overloads create the view tree, optionally add it to a parent, and hand it to bind. bind looks
 * up each required child by resource ID, one after another, and builds the binding only when all
 * of them are found. If a child is missing, bind throws a NullPointerException that names the
 * first missing ID. The root RelativeLayout is stored twice, as the root and as gameCardLy.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class LayoutSingleVideoGameInfoBinding implements ViewBinding {
    /**
     * Same object as gameCardLy, because bind passes the cast root view for both constructor
     * arguments; getRoot() and gameCardLy therefore return one RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ComponentCardLabelView cardGameListItemLabel;

    @NonNull
    public final RelativeLayout gameCardLy;

    @NonNull
    public final QgButton gameMoreItemBtn;

    @NonNull
    public final QgRoundedImageView ivIcon;

    @NonNull
    public final FrameLayout ivIconLy;

    @NonNull
    public final CircleSweepProgressView ivProgress;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final QgTextView tvDesc;

    @NonNull
    public final QgTextView tvDivide;

    @NonNull
    public final QgTextView tvName;

    @NonNull
    public final QgTextView tvQuickGameSymbol;

    @NonNull
    public final QgTextView tvType;

    private LayoutSingleVideoGameInfoBinding(@NonNull RelativeLayout rootView,
                                             @NonNull ComponentCardLabelView cardGameListItemLabel,
                                             @NonNull RelativeLayout gameCardLy, @NonNull QgButton gameMoreItemBtn,
                                             @NonNull QgRoundedImageView ivIcon, @NonNull FrameLayout ivIconLy,
                                             @NonNull CircleSweepProgressView ivProgress, @NonNull ImageView ivTag,
                                             @NonNull QgTextView tvDesc, @NonNull QgTextView tvDivide,
                                             @NonNull QgTextView tvName, @NonNull QgTextView tvQuickGameSymbol,
                                             @NonNull QgTextView tvType) {
        // Every method here opens with TraceWeaver.i and closes with TraceWeaver.o, passing the
        // same constant to both, and the o call is placed before each return or throw.
        TraceWeaver.i(126212);
        this.rootView = rootView;
        this.cardGameListItemLabel = cardGameListItemLabel;
        this.gameCardLy = gameCardLy;
        this.gameMoreItemBtn = gameMoreItemBtn;
        this.ivIcon = ivIcon;
        this.ivIconLy = ivIconLy;
        this.ivProgress = ivProgress;
        this.ivTag = ivTag;
        this.tvDesc = tvDesc;
        this.tvDivide = tvDivide;
        this.tvName = tvName;
        this.tvQuickGameSymbol = tvQuickGameSymbol;
        this.tvType = tvType;
        TraceWeaver.o(126212);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(126214);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(126214);
        return relativeLayout;
    }

    /**
     * Delegates with a null parent and attachToRoot false, so the inflated view has no parent and
     * no layout params taken from a container.
     */
    @NonNull
    public static LayoutSingleVideoGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126215);
        LayoutSingleVideoGameInfoBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(126215);
        return inflate;
    }

    @NonNull
    public static LayoutSingleVideoGameInfoBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        TraceWeaver.i(126216);
        // Passing root with attachToRoot false lets the inflater build LayoutParams that fit
        // root's type while keeping the view detached; attaching is done afterwards by addView, so
        // bind runs on the layout's own root view in both cases.
        View inflate = inflater.inflate(R.layout.layout_single_video_game_info, root, false);
        if (attachToRoot) {
            root.addView(inflate);
        }
        LayoutSingleVideoGameInfoBinding bind = bind(inflate);
        TraceWeaver.o(126216);
        return bind;
    }

    @NonNull
    public static LayoutSingleVideoGameInfoBinding bind(@NonNull View rootView) {
        // i always holds the ID of the lookup being made, so when a check fails it still names the
        // view that was missing.
        TraceWeaver.i(126217);
        int i = R.id.card_game_list_item_label;
        // ViewBindings.findChildViewById searches below rootView, so the root itself is never
        // matched by ID; this is why the root is taken by casting rootView rather than by a
        // lookup.
        ComponentCardLabelView componentCardLabelView = (ComponentCardLabelView) ViewBindings.findChildViewById(rootView, i);
        if (componentCardLabelView != null) {
            // The cast happens only after the first child is found. A root that is not a
            // RelativeLayout fails here with a ClassCastException, not with the missing-view
            // exception.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;
            i = R.id.game_more_item_btn;
            QgButton qgButton = (QgButton) ViewBindings.findChildViewById(rootView, i);
            if (qgButton != null) {
                i = R.id.iv_icon;
                QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, i);
                if (qgRoundedImageView != null) {
                    i = R.id.iv_icon_ly;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
                    if (frameLayout != null) {
                        i = R.id.iv_progress;
                        CircleSweepProgressView circleSweepProgressView = (CircleSweepProgressView) ViewBindings.findChildViewById(rootView, i);
                        if (circleSweepProgressView != null) {
                            i = R.id.iv_tag;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                            if (imageView != null) {
                                i = R.id.tv_desc;
                                QgTextView descView = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                                if (descView != null) {
                                    i = R.id.tv_divide;
                                    QgTextView divideView = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                                    if (divideView != null) {
                                        i = R.id.tv_name;
                                        QgTextView nameView = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                                        if (nameView != null) {
                                            i = R.id.tv_quick_game_symbol;
                                            QgTextView quickGameSymbolView = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                                            if (quickGameSymbolView != null) {
                                                i = R.id.tv_type;
                                                QgTextView typeView = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                                                if (typeView != null) {
                                                    // relativeLayout appears twice in this call: as
                                                    // rootView and as gameCardLy.
                                                    LayoutSingleVideoGameInfoBinding layoutSingleVideoGameInfoBinding = new LayoutSingleVideoGameInfoBinding(relativeLayout, componentCardLabelView, relativeLayout, qgButton, qgRoundedImageView, frameLayout, circleSweepProgressView, imageView, descView, divideView, nameView, quickGameSymbolView, typeView);
                                                    TraceWeaver.o(126217);
                                                    return layoutSingleVideoGameInfoBinding;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. For example, if iv_icon is absent, i still equals
        // R.id.iv_icon and the message ends with that ID's full resource name in the form
        // package:id/iv_icon.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        TraceWeaver.o(126217);
        throw nullPointerException;
    }
}
