/*
 * Binds the comment_item layout, rooted in a RelativeLayout, to ten typed fields, one of which is
 * the root itself under the name commentRoot. Both inflate overloads inflate the layout and go
 * through bind, which can also wrap an existing view. bind looks up the comment text first, casts
 * the root, looks up the remaining eight children in order and then calls the private constructor.
 * The first ID it cannot find ends the call with a NullPointerException naming that resource.
 * Every method wraps its work in TraceWeaver.i and TraceWeaver.o calls sharing a number.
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

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CommentItemBinding implements ViewBinding {
    /**
     * Holds the same RelativeLayout as commentRoot, since bind passes the root for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgTextView comment;

    @NonNull
    public final RelativeLayout commentRoot;

    @NonNull
    public final QgRoundedImageView gameIcon;

    @NonNull
    public final CircleSweepProgressView ivProgress;

    @NonNull
    public final QgTextView play;

    @NonNull
    public final ImageView playBg;

    @NonNull
    public final QgImageView tagIcon;

    @NonNull
    public final QgRoundedImageView userIcon;

    @NonNull
    public final QgTextView userTag;

    @NonNull
    public final QgTextView username;

    /**
     * Reached only through bind, which guarantees every argument is non-null and passes one object
     * as both rootView and commentRoot.
     */
    private CommentItemBinding(@NonNull RelativeLayout rootView, @NonNull QgTextView comment,
            @NonNull RelativeLayout commentRoot, @NonNull QgRoundedImageView gameIcon,
            @NonNull CircleSweepProgressView ivProgress, @NonNull QgTextView play,
            @NonNull ImageView playBg, @NonNull QgImageView tagIcon, @NonNull QgRoundedImageView userIcon,
            @NonNull QgTextView userTag, @NonNull QgTextView username) {
        TraceWeaver.i(124171);
        this.rootView = rootView;
        this.comment = comment;
        this.commentRoot = commentRoot;
        this.gameIcon = gameIcon;
        this.ivProgress = ivProgress;
        this.play = play;
        this.playBg = playBg;
        this.tagIcon = tagIcon;
        this.userIcon = userIcon;
        this.userTag = userTag;
        this.username = username;
        TraceWeaver.o(124171);
    }

    @NonNull
    public static CommentItemBinding bind(@NonNull View rootView) {
        // The lookup order is comment, then the root cast, then game_icon through username, so the
        // earliest absent ID in that sequence is the one reported.
        TraceWeaver.i(124177);
        // A missing child view breaks out of the block; its ID is then reported.
        int id;
        missingId: {
            id = R.id.comment;
            // findChildViewById gives null for an absent ID. A present view is cast to QgTextView
            // through the generic return, so a view of another class with this ID throws
            // ClassCastException.
            QgTextView comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }

            // The cast runs after the comment lookup. A missing comment is therefore reported as a
            // NullPointerException even for a root of the wrong type; otherwise a
            // non-RelativeLayout root fails here with ClassCastException.
            RelativeLayout commentRoot = (RelativeLayout) rootView;

            id = R.id.game_icon;
            QgRoundedImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
            if (gameIcon == null) {
                break missingId;
            }

            id = R.id.iv_progress;
            CircleSweepProgressView ivProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivProgress == null) {
                break missingId;
            }

            id = R.id.play;
            QgTextView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.play_bg;
            // playBg is typed as ImageView, so any ImageView subclass carrying play_bg satisfies
            // the cast.
            ImageView playBg = ViewBindings.findChildViewById(rootView, id);
            if (playBg == null) {
                break missingId;
            }

            id = R.id.tag_icon;
            QgImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
            if (tagIcon == null) {
                break missingId;
            }

            id = R.id.user_icon;
            QgRoundedImageView userIcon = ViewBindings.findChildViewById(rootView, id);
            if (userIcon == null) {
                break missingId;
            }

            id = R.id.user_tag;
            QgTextView userTag = ViewBindings.findChildViewById(rootView, id);
            if (userTag == null) {
                break missingId;
            }

            id = R.id.username;
            QgTextView username = ViewBindings.findChildViewById(rootView, id);
            if (username == null) {
                break missingId;
            }

            // commentRoot is passed twice, filling both rootView and the public commentRoot field
            // with the root view.
            CommentItemBinding binding = new CommentItemBinding(commentRoot, comment, commentRoot, gameIcon,
                    ivProgress, play, playBg, tagIcon, userIcon, userTag, username);
            TraceWeaver.o(124177);
            return binding;
        }
        // getResourceName returns package:type/entry, so a missing username yields "Missing
        // required view with ID: <package>:id/username".
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // The trace is closed before throwing, so the i/o pair stays balanced on failure.
        TraceWeaver.o(124177);
        throw e;
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124173);
        // With no parent the root is returned detached and without LayoutParams from a container.
        CommentItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(124173);
        return binding;
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(124175);
        // parent is passed only so the inflater can create LayoutParams matching its type.
        // Attachment is left to the addView below, which needs parent to be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.comment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws only once the root is already
        // attached.
        CommentItemBinding binding = bind(root);
        TraceWeaver.o(124175);
        return binding;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(124172);
        // Returns the same object as commentRoot, narrowed from ViewBinding's View to
        // RelativeLayout.
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(124172);
        return relativeLayout;
    }
}
