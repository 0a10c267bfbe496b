/*
 * Binds the topic_head_picture_card_item layout, rooted at a LinearLayout, to a rounded icon, a
 * FrameLayout, a CircleSweepProgressView and a description text. The inflate overloads funnel into
 * bind. bind resolves the four IDs in order and either builds the binding or throws with the first
 * missing resource name. The private constructor fixes every field once, and getRoot returns the
 * stored LinearLayout.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class TopicHeadPictureCardItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QgRoundedImageView ivIcon;

    @NonNull
    public final FrameLayout ivIconLy;

    @NonNull
    public final CircleSweepProgressView ivProgress;

    @NonNull
    public final QgTextView tvDesc;

    private TopicHeadPictureCardItemBinding(@NonNull LinearLayout rootView,
            @NonNull QgRoundedImageView ivIcon, @NonNull FrameLayout ivIconLy,
            @NonNull CircleSweepProgressView ivProgress, @NonNull QgTextView tvDesc) {
        // Each method is bracketed by TraceWeaver.i and TraceWeaver.o with one shared number. o is
        // always called before leaving, including before the throw in bind.
        TraceWeaver.i(127335);
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivIconLy = ivIconLy;
        this.ivProgress = ivProgress;
        this.tvDesc = tvDesc;
        TraceWeaver.o(127335);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(127337);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(127337);
        return linearLayout;
    }

    @NonNull
    public static TopicHeadPictureCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127340);
        TopicHeadPictureCardItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(127340);
        return inflate;
    }

    @NonNull
    public static TopicHeadPictureCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127344);
        // Inflating with attach false returns this layout's root for bind; the parent, if any,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.topic_head_picture_card_item, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        TopicHeadPictureCardItemBinding bind = bind(root);
        TraceWeaver.o(127344);
        return bind;
    }

    @NonNull
    public static TopicHeadPictureCardItemBinding bind(@NonNull View rootView) {
        int id2;
        TraceWeaver.i(127352);
        int id3 = R.id.iv_icon;
        // ViewBindings.findChildViewById searches the descendants of rootView, excluding rootView
        // itself. The chain runs icon, icon frame, progress, description, and each step runs only
        // if the previous one found its view.
        QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id3);
        if (qgRoundedImageView != null) {
            int id4 = R.id.iv_icon_ly;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id4);
            if (frameLayout != null) {
                int id5 = R.id.iv_progress;
                CircleSweepProgressView circleSweepProgressView = (CircleSweepProgressView) ViewBindings.findChildViewById(rootView, id5);
                if (circleSweepProgressView != null) {
                    int id6 = R.id.tv_desc;
                    QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(rootView, id6);
                    if (qgTextView != null) {
                        // The LinearLayout cast runs only once all four views are found. A wrong
                        // root type with complete children raises ClassCastException rather than
                        // the missing-ID error.
                        TopicHeadPictureCardItemBinding topicHeadPictureCardItemBinding = new TopicHeadPictureCardItemBinding((LinearLayout) rootView, qgRoundedImageView, frameLayout, circleSweepProgressView, qgTextView);
                        TraceWeaver.o(127352);
                        return topicHeadPictureCardItemBinding;
                    }
                    id2 = id6;
                } else {
                    id2 = id5;
                }
            } else {
                id2 = id4;
            }
        } else {
            id2 = id3;
        }
        // id2 holds the first ID that resolved to null. For example, if the icon and frame exist
        // but iv_progress does not, the message names iv_progress and tv_desc is never looked up.
        String missingId = rootView.getResources().getResourceName(id2);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(127352);
        throw nullPointerException;
    }
}
