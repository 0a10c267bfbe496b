/*
 * Binds card_sub_title_with_avatars_layout: a ConstraintLayout root with three round avatar images
 * and a subtitle text. subTitleContainer is the root itself rather than a child that is looked up.
 * Both inflate overloads end in bind. bind finds avatar one, three and two, then the text, and
 * throws a NullPointerException naming the first id it cannot find.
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

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.garberex.appcompat.textview.COUITextView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardSubTitleWithAvatarsLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final COUIRoundImageView subTitleAvatarOne;
    @NonNull
    public final COUIRoundImageView subTitleAvatarThree;
    @NonNull
    public final COUIRoundImageView subTitleAvatarTwo;
    /**
     * The same view as rootView; bind assigns it from a cast of the root, not from a lookup.
     */
    @NonNull
    public final ConstraintLayout subTitleContainer;
    @NonNull
    public final COUITextView subTitleText;

    /**
     * Avatar parameters run one, three, two, matching the field order. All three share a type, so
     * swapping them still compiles but binds the wrong images.
     */
    private CardSubTitleWithAvatarsLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull COUIRoundImageView subTitleAvatarOne, @NonNull COUIRoundImageView subTitleAvatarThree,
            @NonNull COUIRoundImageView subTitleAvatarTwo, @NonNull ConstraintLayout subTitleContainer,
            @NonNull COUITextView subTitleText) {
        TraceWeaver.i(123539);
        this.rootView = rootView;
        this.subTitleAvatarOne = subTitleAvatarOne;
        this.subTitleAvatarThree = subTitleAvatarThree;
        this.subTitleAvatarTwo = subTitleAvatarTwo;
        this.subTitleContainer = subTitleContainer;
        this.subTitleText = subTitleText;
        TraceWeaver.o(123539);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(123540);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(123540);
        return constraintLayout;
    }

    @NonNull
    public static CardSubTitleWithAvatarsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(123542);
        // No-parent shortcut: the root is not attached and gets no parent layout params.
        CardSubTitleWithAvatarsLayoutBinding bind = inflate(inflater, null, false);
        TraceWeaver.o(123542);
        return bind;
    }

    @NonNull
    public static CardSubTitleWithAvatarsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(123543);
        // Parent is used only for layout params; attaching happens in addView, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.card_sub_title_with_avatars_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardSubTitleWithAvatarsLayoutBinding bind = bind(root);
        TraceWeaver.o(123543);
        return bind;
    }

    @NonNull
    public static CardSubTitleWithAvatarsLayoutBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123545);
        // The lookup order is avatar one, three, two, then the text; id is reassigned before each
        // search so the error names the view that failed.
        int id = R.id.sub_title_avatar_one;
        COUIRoundImageView subTitleAvatarOne = (COUIRoundImageView) ViewBindings.findChildViewById(rootView, id);
        if (subTitleAvatarOne != null) {
            id = R.id.sub_title_avatar_three;
            COUIRoundImageView subTitleAvatarThree = (COUIRoundImageView) ViewBindings.findChildViewById(rootView, id);
            // Example: if avatar one is found but avatar three is not, id already equals
            // R.id.sub_title_avatar_three, so the message ends with that id's full resource name
            // and avatar two is never searched.
            if (subTitleAvatarThree != null) {
                id = R.id.sub_title_avatar_two;
                COUIRoundImageView subTitleAvatarTwo = (COUIRoundImageView) ViewBindings.findChildViewById(rootView,
                        id);
                if (subTitleAvatarTwo != null) {
                    // The container comes from the root without changing id, so it can never be
                    // named in the error. The cast runs before sub_title_text is searched, so a
                    // root of another type throws ClassCastException even when the text is
                    // missing.
                    ConstraintLayout subTitleContainer = (ConstraintLayout) rootView;
                    id = R.id.sub_title_text;
                    COUITextView subTitleText = (COUITextView) ViewBindings.findChildViewById(rootView, id);
                    if (subTitleText != null) {
                        CardSubTitleWithAvatarsLayoutBinding cardSubTitleWithAvatarsLayoutBinding = new CardSubTitleWithAvatarsLayoutBinding(
                                (ConstraintLayout) rootView, subTitleAvatarOne, subTitleAvatarThree, subTitleAvatarTwo,
                                subTitleContainer, subTitleText);
                        TraceWeaver.o(123545);
                        return cardSubTitleWithAvatarsLayoutBinding;
                    }
                }
            }
        }
        // Shared error path for all four lookups; getResourceName supplies the full resource name
        // of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
        // Closed with the same number as the TraceWeaver.i at the top, as on the return path.
        TraceWeaver.o(123545);
        throw nullPointerException;
    }
}
