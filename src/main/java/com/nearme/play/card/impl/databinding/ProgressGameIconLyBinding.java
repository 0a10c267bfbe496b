/*
 * Binds the progress_game_icon_ly layout to typed final fields: a frame holding a rounded game
 * icon, a circular sweep progress view, two image views and a text view. Callers either inflate
 * through one of the two overloads or pass an already inflated root to bind. Both paths end in
 * bind, which resolves the five children in order and builds the binding, or throws a
 * NullPointerException naming the first child it could not find.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class ProgressGameIconLyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final QgRoundedImageView gameIcon;

    @NonNull
    public final CircleSweepProgressView gameProgress;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final ImageView rbIcon;

    @NonNull
    public final QgTextView tvQuickGameSymbol;

    private ProgressGameIconLyBinding(@NonNull FrameLayout rootView, @NonNull QgRoundedImageView gameIcon, @NonNull CircleSweepProgressView gameProgress, @NonNull ImageView ivTag, @NonNull ImageView rbIcon, @NonNull QgTextView tvQuickGameSymbol) {
        TraceWeaver.i(126555);
        this.rootView = rootView;
        this.gameIcon = gameIcon;
        this.gameProgress = gameProgress;
        this.ivTag = ivTag;
        this.rbIcon = rbIcon;
        this.tvQuickGameSymbol = tvQuickGameSymbol;
        TraceWeaver.o(126555);
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        TraceWeaver.i(126557);
        FrameLayout rootView = this.rootView;
        TraceWeaver.o(126557);
        return rootView;
    }

    @NonNull
    public static ProgressGameIconLyBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126558);
        // Delegates with a null parent and attachToParent false, so this path never reaches the
        // addView step.
        ProgressGameIconLyBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126558);
        return binding;
    }

    @NonNull
    public static ProgressGameIconLyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126560);
        View root = inflater.inflate(R.layout.progress_game_icon_ly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        ProgressGameIconLyBinding binding = bind(root);
        TraceWeaver.o(126560);
        return binding;
    }

    @NonNull
    public static ProgressGameIconLyBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126563);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If the layout has game_icon and game_progress but no iv_tag, the third lookup returns
        // null, id stays at R.id.iv_tag, and the message reads Missing required view with ID:
        // followed by that id's resource name.
        missingId: {
            id = R.id.game_icon;
            QgRoundedImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
            if (gameIcon == null) {
                break missingId;
            }

            id = R.id.game_progress;
            CircleSweepProgressView gameProgress = ViewBindings.findChildViewById(rootView, id);
            if (gameProgress == null) {
                break missingId;
            }

            id = R.id.iv_tag;
            ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.rb_icon;
            ImageView rbIcon = ViewBindings.findChildViewById(rootView, id);
            if (rbIcon == null) {
                break missingId;
            }

            id = R.id.tv_quick_game_symbol;
            QgTextView tvQuickGameSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tvQuickGameSymbol == null) {
                break missingId;
            }

            // The cast to FrameLayout expects the layout's root to be a frame; a root of another
            // type fails here with a class cast error after all children were found.
            ProgressGameIconLyBinding binding = new ProgressGameIconLyBinding((FrameLayout) rootView, gameIcon, gameProgress, ivTag, rbIcon, tvQuickGameSymbol);
            TraceWeaver.o(126563);
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(126563);
        throw exception;
    }
}
