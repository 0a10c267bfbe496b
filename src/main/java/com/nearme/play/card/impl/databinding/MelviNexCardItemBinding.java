/*
 * Binds the video-zone card item layout to typed view fields. inflate builds the view tree from
 * R.layout.video_zone_card_item, can add it to a parent, and then passes the root to bind. bind
 * looks up nine child views by ID and builds the holder only when it finds every one of them. The
 * root is private and returned by getRoot, while the children are public final fields set once in
 * the private constructor. Each method wraps its body in a TraceWeaver.i/o pair that shares one
 * integer tag, and the throwing path closes that pair before it throws.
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

import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.VideoLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class MelviNexCardItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout gameCardLy;

    @NonNull
    public final QgButton gameMoreItemBtn;

    @NonNull
    public final VideoLayout llVideo;

    @NonNull
    public final RelativeLayout rlContent;

    @NonNull
    public final RelativeLayout rlVideoContent;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final QgTextView tvDesc;

    @NonNull
    public final QgTextView tvName;

    @NonNull
    public final QgShadowCardView videoAllLl;

    /**
     * Private, so instances come only from bind after every lookup has returned non-null. It
     * stores the references without checking them.
     */
    private MelviNexCardItemBinding(@NonNull FrameLayout rootView,
            @NonNull RelativeLayout gameCardLy, @NonNull QgButton gameMoreItemBtn,
            @NonNull VideoLayout llVideo, @NonNull RelativeLayout rlContent,
            @NonNull RelativeLayout rlVideoContent, @NonNull ImageView thumbnail,
            @NonNull QgTextView tvDesc, @NonNull QgTextView tvName,
            @NonNull QgShadowCardView videoAllLl) {
        TraceWeaver.i(127622);
        this.rootView = rootView;
        this.gameCardLy = gameCardLy;
        this.gameMoreItemBtn = gameMoreItemBtn;
        this.llVideo = llVideo;
        this.rlContent = rlContent;
        this.rlVideoContent = rlVideoContent;
        this.thumbnail = thumbnail;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.videoAllLl = videoAllLl;
        TraceWeaver.o(127622);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(127625);
        FrameLayout tmp = rootView;
        TraceWeaver.o(127625);
        return tmp;
    }

    @NonNull
    public static MelviNexCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127627);
        MelviNexCardItemBinding tmp = inflate(inflater, null, false);
        TraceWeaver.o(127627);
        return tmp;
    }

    @NonNull
    public static MelviNexCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127629);
        // attachToRoot is false even when a parent is given. The parent still supplies layout
        // params, but adding is done explicitly below, so bind always gets the layout's own root
        // and not the parent. A true attachToParent needs a non-null parent, because addView is
        // called on it.
        View root = inflater.inflate(R.layout.video_zone_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        MelviNexCardItemBinding tmp = bind(root);
        TraceWeaver.o(127629);
        return tmp;
    }

    @NonNull
    public static MelviNexCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127631);
        int id;
        // Each step stores its ID in id before searching, and a null result breaks out of this
        // block. After a break, id names the first missing view, and the lookups after it are
        // skipped.
        missingId: {
            id = R.id.game_card_ly;
            // findChildViewById searches the views below rootView, not rootView itself, and
            // returns null when no view has the ID.
            RelativeLayout gameCardLy = ViewBindings.findChildViewById(rootView, id);
            if (gameCardLy == null) {
                break missingId;
            }

            id = R.id.game_more_item_btn;
            QgButton gameMoreItemBtn = ViewBindings.findChildViewById(rootView, id);
            if (gameMoreItemBtn == null) {
                break missingId;
            }

            id = R.id.ll_video;
            VideoLayout llVideo = ViewBindings.findChildViewById(rootView, id);
            if (llVideo == null) {
                break missingId;
            }

            id = R.id.rl_content;
            RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
            if (rlContent == null) {
                break missingId;
            }

            id = R.id.rl_video_content;
            RelativeLayout rlVideoContent = ViewBindings.findChildViewById(rootView, id);
            if (rlVideoContent == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            QgTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            QgTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.video_all_ll;
            QgShadowCardView videoAllLl = ViewBindings.findChildViewById(rootView, id);
            if (videoAllLl == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout. Any other root type throws
            // ClassCastException here.
            MelviNexCardItemBinding tmp = new MelviNexCardItemBinding((FrameLayout) rootView,
                    gameCardLy, gameMoreItemBtn, llVideo, rlContent, rlVideoContent, thumbnail,
                    tvDesc, tvName, videoAllLl);
            TraceWeaver.o(127631);
            return tmp;
        }
        // Reached only through a break. For example, if tv_desc is absent, the first six lookups
        // succeed, id still holds R.id.tv_desc, and the message ends with that resource's full
        // name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException=new NullPointerException("Missing required view with ID: ".concat(missingId));
        // Closes the trace pair before throwing, so the failure path records its exit too.
        TraceWeaver.o(127631);
        throw nullPointerException;
    }
}
