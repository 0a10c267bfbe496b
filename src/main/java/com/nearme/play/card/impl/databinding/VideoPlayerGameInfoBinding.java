/*
 * Binds the video player's game-info layout. inflate creates R.layout.video_player_game_info, can
 * add it to a parent, and passes the root to bind. Below a RelativeLayout root, bind resolves nine
 * child views by ID: a button, the rounded icon and its container, a progress view, three text
 * views, a divider View and an info LinearLayout. The holder is constructed only if all nine are
 * found. Otherwise a NullPointerException names the first missing resource. Every method is
 * bracketed by TraceWeaver.i/o calls sharing one tag, including the throwing path.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class VideoPlayerGameInfoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgButton gameMoreItemBtn;

    @NonNull
    public final QgRoundedImageView ivIcon;

    @NonNull
    public final FrameLayout ivIconLy;

    @NonNull
    public final CircleSweepProgressView ivProgress;

    @NonNull
    public final QgTextView tvDesc;

    /**
     * Typed as a plain View, so its lookup accepts any view with this ID.
     */
    @NonNull
    public final View tvDivide;

    @NonNull
    public final LinearLayout tvInfoLy;

    @NonNull
    public final QgTextView tvName;

    @NonNull
    public final QgTextView tvType;

    /**
     * Private and reached only from bind once all nine references are non-null. It stores them
     * without checks.
     */
    private VideoPlayerGameInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull QgButton gameMoreItemBtn, @NonNull QgRoundedImageView ivIcon,
            @NonNull FrameLayout ivIconLy, @NonNull CircleSweepProgressView ivProgress,
            @NonNull QgTextView tvDesc, @NonNull View tvDivide, @NonNull LinearLayout tvInfoLy,
            @NonNull QgTextView tvName, @NonNull QgTextView tvType) {
        TraceWeaver.i(127586);
        this.rootView = rootView;
        this.gameMoreItemBtn = gameMoreItemBtn;
        this.ivIcon = ivIcon;
        this.ivIconLy = ivIconLy;
        this.ivProgress = ivProgress;
        this.tvDesc = tvDesc;
        this.tvDivide = tvDivide;
        this.tvInfoLy = tvInfoLy;
        this.tvName = tvName;
        this.tvType = tvType;
        TraceWeaver.o(127586);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(127589);
        RelativeLayout tmp = rootView;
        TraceWeaver.o(127589);
        return tmp;
    }

    @NonNull
    public static VideoPlayerGameInfoBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127592);
        VideoPlayerGameInfoBinding tmp = inflate(inflater, null, false);
        TraceWeaver.o(127592);
        return tmp;
    }

    @NonNull
    public static VideoPlayerGameInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127593);
        // attachToRoot stays false so the returned view is this layout's root. Attaching happens
        // only through addView below, which requires a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.video_player_game_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        VideoPlayerGameInfoBinding tmp = bind(root);
        TraceWeaver.o(127593);
        return tmp;
    }

    @NonNull
    public static VideoPlayerGameInfoBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127595);
        int id;
        // The ID is written to id before each lookup, and a null result breaks out of the block.
        // id then identifies the first absent view, and the remaining lookups are skipped.
        missingId: {
            id = R.id.game_more_item_btn;
            // findChildViewById searches below rootView and yields null when nothing has the ID.
            QgButton gameMoreItemBtn = ViewBindings.findChildViewById(rootView, id);
            if (gameMoreItemBtn == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            QgRoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon_ly;
            FrameLayout ivIconLy = ViewBindings.findChildViewById(rootView, id);
            if (ivIconLy == null) {
                break missingId;
            }

            id = R.id.iv_progress;
            CircleSweepProgressView ivProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivProgress == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            QgTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_divide;
            View tvDivide = ViewBindings.findChildViewById(rootView, id);
            if (tvDivide == null) {
                break missingId;
            }

            id = R.id.tv_info_ly;
            LinearLayout tvInfoLy = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoLy == null) {
                break missingId;
            }

            id = R.id.tv_name;
            QgTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_type;
            QgTextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; otherwise it throws
            // ClassCastException.
            VideoPlayerGameInfoBinding tmp = new VideoPlayerGameInfoBinding((RelativeLayout) rootView,
                    gameMoreItemBtn, ivIcon, ivIconLy, ivProgress, tvDesc, tvDivide, tvInfoLy,
                    tvName, tvType);
            TraceWeaver.o(127595);
            return tmp;
        }
        // For example, if the eight earlier lookups succeed and only tv_type is absent, id equals
        // R.id.tv_type. The message then ends with that resource's full name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException=new NullPointerException("Missing required view with ID: ".concat(missingId));
        // Ends the trace pair before throwing, so the failure exit is recorded too.
        TraceWeaver.o(127595);
        throw nullPointerException;
    }
}
