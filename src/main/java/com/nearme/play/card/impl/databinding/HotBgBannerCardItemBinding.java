/*
 * Holds typed references to the six child views of the hot_bg_banner_card_item layout, whose root
 * is a ConstraintLayout. Callers either inflate the layout, which passes the new root to bind, or
 * hand an existing root straight to bind. bind looks up each child by id and builds the holder
 * only when every lookup succeeds. A missing child ends binding with a NullPointerException that
 * carries the resource name. Each method opens with TraceWeaver.i and closes with TraceWeaver.o
 * using the same number, and o runs before any return or throw.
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
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * The constructor is private, so only bind creates instances, and bind passes it only views it has
 * already found.
 */
public final class HotBgBannerCardItemBinding implements ViewBinding {
    /**
     * Set from the View handed to bind, after a cast to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final QgRoundedImageView bannerImg;

    @NonNull
    public final View bannerOverlay;

    @NonNull
    public final QgButton gameBtn;

    @NonNull
    public final QgTextView gameDes;

    @NonNull
    public final QgRoundedImageView gameIcon;

    @NonNull
    public final QgTextView gameName;

    private HotBgBannerCardItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull QgRoundedImageView bannerImg, @NonNull View bannerOverlay,
            @NonNull QgButton gameBtn, @NonNull QgTextView gameDes,
            @NonNull QgRoundedImageView gameIcon, @NonNull QgTextView gameName) {
        // The i and o markers use the same number, so the trace pair brackets only the field
        // assignments.
        TraceWeaver.i(125372);
        this.rootView = rootView;
        this.bannerImg = bannerImg;
        this.bannerOverlay = bannerOverlay;
        this.gameBtn = gameBtn;
        this.gameDes = gameDes;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        TraceWeaver.o(125372);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(125375);
        // The root is read into a local so the closing trace marker can run after the read and
        // before the return.
        ConstraintLayout root = this.rootView;
        TraceWeaver.o(125375);
        return root;
    }

    @NonNull
    public static HotBgBannerCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125380);
        // Passes no parent and no attach, so the returned root has no layout parent until the
        // caller adds it somewhere.
        HotBgBannerCardItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125380);
        return binding;
    }

    @NonNull
    public static HotBgBannerCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(125383);
        // attachToRoot is false even when attaching, so inflate returns the layout's own root
        // rather than the parent. bind needs that root to cast it to ConstraintLayout. The parent,
        // when given, only supplies layout params here.
        View root = inflater.inflate(R.layout.hot_bg_banner_card_item, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }

        HotBgBannerCardItemBinding binding = bind(root);
        TraceWeaver.o(125383);
        return binding;
    }

    @NonNull
    public static HotBgBannerCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125391);
        // Holds the id of the view currently looked up, reported if it is missing
        int id = R.id.banner_img;
        // Lookups run in a fixed order: banner_img, banner_overlay, game_btn, game_des, game_icon,
        // game_name. Each nested if continues only when the previous child was found, so the first
        // missing child stops the chain.
        QgRoundedImageView banner_img_node =
                ViewBindings.findChildViewById(rootView, id);
        if (banner_img_node != null) {
            id = R.id.banner_overlay;
            View banner_overlay_node =
                    ViewBindings.findChildViewById(rootView, id);
            if (banner_overlay_node != null) {
                id = R.id.game_btn;
                QgButton game_btn_node =
                        ViewBindings.findChildViewById(rootView, id);
                if (game_btn_node != null) {
                    id = R.id.game_des;
                    QgTextView game_des_node =
                            ViewBindings.findChildViewById(rootView, id);
                    if (game_des_node != null) {
                        id = R.id.game_icon;
                        QgRoundedImageView game_icon_node =
                                ViewBindings.findChildViewById(rootView, id);
                        if (game_icon_node != null) {
                            id = R.id.game_name;
                            QgTextView game_name_node =
                                    ViewBindings.findChildViewById(rootView, id);
                            if (game_name_node != null) {
                                // Reached only when all six lookups return a view. The root is
                                // cast to ConstraintLayout, so a root of any other type raises
                                // ClassCastException here.
                                final HotBgBannerCardItemBinding resultBinding =
                                        new HotBgBannerCardItemBinding(
                                                (ConstraintLayout) rootView,
                                                banner_img_node,
                                                banner_overlay_node,
                                                game_btn_node,
                                                game_des_node,
                                                game_icon_node,
                                                game_name_node);
                                TraceWeaver.o(125391);
                                return resultBinding;
                            }
                        }
                    }
                }
            }
        }
        // Control falls out of the nesting with id still set to the first missing child. For
        // example, if game_btn is absent, id is R.id.game_btn and the game_des, game_icon and
        // game_name lookups never run.
        final String missingId =
            rootView.getResources().getResourceName(id);
        final NullPointerException npe = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // The trace pair is closed on the failure path too, before the exception leaves the
        // method.
        TraceWeaver.o(125391);
        throw npe;
    }
}
