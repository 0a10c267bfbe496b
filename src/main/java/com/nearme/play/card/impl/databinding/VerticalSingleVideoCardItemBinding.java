/*
 * Binds the single-video vertical card item. inflate creates
 * R.layout.vertical_single_video_card_item, can add it to a parent, and hands the root to bind.
 * Below a RelativeLayout root, bind resolves six child views: a plain background View, three
 * ImageViews, the VideoLayout and the QgShadowCardView. bind fails with a NullPointerException
 * naming the first absent ID. Each method pairs TraceWeaver.i with TraceWeaver.o under one tag and
 * closes the pair before any throw.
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

public final class VerticalSingleVideoCardItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as a plain View, so any view type carrying this ID satisfies the lookup.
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

    /**
     * Reached only from bind after all six lookups succeed. It just stores the references.
     */
    private VerticalSingleVideoCardItemBinding(@NonNull RelativeLayout rootView,
            @NonNull View backgroundV, @NonNull ImageView ivPlayVideo,
            @NonNull VideoLayout llVideo, @NonNull ImageView thumbnail, @NonNull ImageView vBg,
            @NonNull QgShadowCardView videoAllLl) {
        TraceWeaver.i(127557);
        this.rootView = rootView;
        this.backgroundV = backgroundV;
        this.ivPlayVideo = ivPlayVideo;
        this.llVideo = llVideo;
        this.thumbnail = thumbnail;
        this.vBg = vBg;
        this.videoAllLl = videoAllLl;
        TraceWeaver.o(127557);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(127559);
        RelativeLayout tmp = rootView;
        TraceWeaver.o(127559);
        return tmp;
    }

    @NonNull
    public static VerticalSingleVideoCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127560);
        VerticalSingleVideoCardItemBinding tmp = inflate(inflater, null, false);
        TraceWeaver.o(127560);
        return tmp;
    }

    @NonNull
    public static VerticalSingleVideoCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127562);
        // Inflated unattached so bind gets the layout root rather than the parent. When
        // attachToParent is true, the non-null parent receives the view here.
        View root = inflater.inflate(R.layout.vertical_single_video_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        VerticalSingleVideoCardItemBinding tmp = bind(root);
        TraceWeaver.o(127562);
        return tmp;
    }

    @NonNull
    public static VerticalSingleVideoCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127566);
        int id;
        // Each lookup first writes its ID into id, and a null result breaks out. After the block,
        // id is the first ID not found, and later lookups never run.
        missingId: {
            id = R.id.background_v;
            // findChildViewById searches the descendants of rootView, not rootView itself, and
            // returns null on no match.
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

            id = R.id.video_all_ll;
            QgShadowCardView videoAllLl = ViewBindings.findChildViewById(rootView, id);
            if (videoAllLl == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; otherwise it throws
            // ClassCastException.
            VerticalSingleVideoCardItemBinding tmp = new VerticalSingleVideoCardItemBinding((RelativeLayout) rootView,
                    backgroundV, ivPlayVideo, llVideo, thumbnail, vBg, videoAllLl);
            TraceWeaver.o(127566);
            return tmp;
        }
        // For example, when thumbnail is missing, background_v, iv_play_video and ll_video are
        // found and the fourth lookup breaks. The exception text then ends with the thumbnail
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException=new NullPointerException("Missing required view with ID: ".concat(missingId));
        // Closes the trace pair before the exception leaves the method.
        TraceWeaver.o(127566);
        throw nullPointerException;
    }
}
