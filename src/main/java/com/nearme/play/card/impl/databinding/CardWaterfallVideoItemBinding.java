/*
 * Keeps typed references to the views of the card_waterfall_video_item layout, whose root is a
 * RelativeLayout, so callers do not repeat ID lookups. Either inflate overload inflates that
 * layout and passes the root to bind. bind can also be used on a view that is already inflated. It
 * resolves each child by ID in a fixed order and hands the results to the private constructor, or
 * throws a NullPointerException naming the first ID it cannot find. Every method opens with
 * TraceWeaver.i and calls TraceWeaver.o with the same number on each exit path.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.RoundMatrixImageView;
import com.nearme.play.card.impl.view.VideoLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardWaterfallVideoItemBinding implements ViewBinding {
    /**
     * Holds the same instance as rlCardRoot, because bind passes the root view for both, and
     * getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgButton btnPlay;

    @NonNull
    public final FrameLayout flMediaContainer;

    @NonNull
    public final RoundMatrixImageView ivGif;

    @NonNull
    public final RoundMatrixImageView ivGifCover;

    @NonNull
    public final RelativeLayout rlCardRoot;

    @NonNull
    public final ConstraintLayout rlGameInfo;

    @NonNull
    public final QgTextView tvGameDesc;

    @NonNull
    public final QgTextView tvGameName;

    @NonNull
    public final VideoLayout videoLayout;

    /**
     * Only bind calls this constructor, and it stores the references unchecked, so the non-null
     * guarantee comes from bind's null checks.
     */
    private CardWaterfallVideoItemBinding(@NonNull RelativeLayout rootView, @NonNull QgButton btnPlay,
            @NonNull FrameLayout flMediaContainer, @NonNull RoundMatrixImageView ivGif,
            @NonNull RoundMatrixImageView ivGifCover, @NonNull RelativeLayout rlCardRoot,
            @NonNull ConstraintLayout rlGameInfo, @NonNull QgTextView tvGameDesc, @NonNull QgTextView tvGameName,
            @NonNull VideoLayout videoLayout) {
        TraceWeaver.i(124011);
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.flMediaContainer = flMediaContainer;
        this.ivGif = ivGif;
        this.ivGifCover = ivGifCover;
        this.rlCardRoot = rlCardRoot;
        this.rlGameInfo = rlGameInfo;
        this.tvGameDesc = tvGameDesc;
        this.tvGameName = tvGameName;
        this.videoLayout = videoLayout;
        TraceWeaver.o(124011);
    }

    @NonNull
    public static CardWaterfallVideoItemBinding bind(@NonNull View rootView) {
        // The lookups below run in a fixed order, and the first absent ID is the one reported: if
        // both btn_play and video_layout are absent, the message names btn_play.
        TraceWeaver.i(124031);
        // A missing child view breaks out of the block; its ID is then reported.
        int id;
        missingId: {
            id = R.id.btn_play;
            // findChildViewById returns null when no descendant of rootView has the ID. The
            // generic return type casts the result to QgButton, so a view with this ID but another
            // class throws ClassCastException here rather than taking the null break.
            QgButton btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.fl_media_container;
            FrameLayout flMediaContainer = ViewBindings.findChildViewById(rootView, id);
            if (flMediaContainer == null) {
                break missingId;
            }

            id = R.id.iv_gif;
            RoundMatrixImageView ivGif = ViewBindings.findChildViewById(rootView, id);
            if (ivGif == null) {
                break missingId;
            }

            id = R.id.iv_gif_cover;
            RoundMatrixImageView ivGifCover = ViewBindings.findChildViewById(rootView, id);
            if (ivGifCover == null) {
                break missingId;
            }

            // rlCardRoot is the root itself, not a looked-up child. Because this cast comes after
            // four lookups, a root that is not a RelativeLayout reports a missing earlier child as
            // a NullPointerException first; with those children present, it fails here with
            // ClassCastException.
            RelativeLayout rlCardRoot = (RelativeLayout) rootView;

            id = R.id.rl_game_info;
            ConstraintLayout rlGameInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlGameInfo == null) {
                break missingId;
            }

            id = R.id.tv_game_desc;
            QgTextView tvGameDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvGameDesc == null) {
                break missingId;
            }

            id = R.id.tv_game_name;
            QgTextView tvGameName = ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.video_layout;
            VideoLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoLayout == null) {
                break missingId;
            }

            // rootView is cast again and passed next to rlCardRoot, so both fields end up holding
            // one object.
            CardWaterfallVideoItemBinding binding = new CardWaterfallVideoItemBinding((RelativeLayout) rootView,
                    btnPlay, flMediaContainer, ivGif, ivGifCover, rlCardRoot, rlGameInfo, tvGameDesc, tvGameName,
                    videoLayout);
            TraceWeaver.o(124031);
            return binding;
        }
        // getResourceName gives the package:type/entry form, so a missing tv_game_name yields
        // "Missing required view with ID: <package>:id/tv_game_name".
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // The trace is closed before the throw, so the i/o pair stays balanced when binding fails.
        TraceWeaver.o(124031);
        throw e;
    }

    @NonNull
    public static CardWaterfallVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124022);
        // With a null parent the inflated root gets no LayoutParams from a container, so the
        // caller must add it and size it.
        CardWaterfallVideoItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(124022);
        return binding;
    }

    @NonNull
    public static CardWaterfallVideoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(124026);
        // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to
        // the parent's type while leaving attachment to the explicit addView. parent must be
        // non-null whenever attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.card_waterfall_video_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing child throws only once the root is
        // already inside parent.
        CardWaterfallVideoItemBinding binding = bind(root);
        TraceWeaver.o(124026);
        return binding;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(124016);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(124016);
        return relativeLayout;
    }
}
