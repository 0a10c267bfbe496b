/*
 * Binds one video card item layout, rooted in a RelativeLayout, to six typed child fields,
 * including a VideoLayout and a QgShadowCardView. Callers obtain an instance only through the
 * inflate overloads or bind. inflate creates the tree and delegates to bind, which throws a
 * NullPointerException naming the first absent id rather than returning a partial binding.
 * TraceWeaver.i and TraceWeaver.o wrap each method under a per-method numeric tag.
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
import com.nearme.play.card.impl.view.VideoLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public final class HorizontalSingleVideoCardItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as plain View, so any View subclass carrying background_v satisfies the lookup.
     */
    @NonNull
    public final View backgroundV;

    @NonNull
    public final ImageView ivPlayVideo;

    @NonNull
    public final VideoLayout llVideo;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ImageView vBg;

    @NonNull
    public final QgShadowCardView videoAllLl;

    private HorizontalSingleVideoCardItemBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull View backgroundV, @NonNull ImageView ivPlayVideo,
                                                 @NonNull VideoLayout llVideo, @NonNull ImageView thumbnail, @NonNull ImageView vBg,
                                                 @NonNull QgShadowCardView videoAllLl) {
        TraceWeaver.i(125224);
        this.rootView = rootView;
        this.backgroundV = backgroundV;
        this.ivPlayVideo = ivPlayVideo;
        this.llVideo = llVideo;
        this.thumbnail = thumbnail;
        this.vBg = vBg;
        this.videoAllLl = videoAllLl;
        TraceWeaver.o(125224);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(125225);
        RelativeLayout relativeLayout = rootView;
        TraceWeaver.o(125225);
        return relativeLayout;
    }

    @NonNull
    public static HorizontalSingleVideoCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means nothing is attached, and the layout_ attributes on the layout's root
        // element yield no LayoutParams; whoever adds the returned root later supplies its params.
        TraceWeaver.i(125226);
        HorizontalSingleVideoCardItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125226);
        return binding;
    }

    @NonNull
    public static HorizontalSingleVideoCardItemBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(125227);
        // Attaching is done by hand below rather than by the inflater, so a null parent is only
        // valid when attachToParent is false.
        View root = inflater.inflate(R.layout.horizontal_single_video_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        HorizontalSingleVideoCardItemBinding binding = bind(root);
        TraceWeaver.o(125227);
        return binding;
    }

    @NonNull
    public static HorizontalSingleVideoCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125228);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.background_v;
            View backgroundV = ViewBindings.findChildViewById(rootView, id);
            if (backgroundV == null) {
                break missingId;
            }

            id = R.id.iv_play_video;
            ImageView ivPlayVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayVideo == null) {
                break missingId;
            }

            id = R.id.ll_video;
            // findChildViewById is generic, so the result is cast to VideoLayout at this
            // assignment; a view with ll_video but another class throws ClassCastException here
            // instead of yielding null.
            VideoLayout llVideo = ViewBindings.findChildViewById(rootView, id);
            if (llVideo == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.v_bg;
            ImageView vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            // video_all_ll is checked last, so its absence is reported only after the other five
            // lookups have all succeeded.
            id = R.id.video_all_ll;
            QgShadowCardView videoAllLl = ViewBindings.findChildViewById(rootView, id);
            if (videoAllLl == null) {
                break missingId;
            }

            // The root cast throws ClassCastException when bind is handed a view that is not a
            // RelativeLayout, even if all six children were found.
            HorizontalSingleVideoCardItemBinding binding = new HorizontalSingleVideoCardItemBinding((RelativeLayout) rootView,
                    backgroundV, ivPlayVideo, llVideo, thumbnail, vBg, videoAllLl);
            TraceWeaver.o(125228);
            return binding;
        }
        // Reached only through a break, with id left at the failed lookup, e.g. R.id.thumbnail
        // when the first three children were present.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(125228);
        throw nullPointerException;
    }
}
