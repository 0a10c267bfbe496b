/*
 * Binds the top_img_bottom_txt_card_item layout, whose root is a LinearLayout, to a rounded icon
 * and a name text view. Both inflate overloads end in bind, which looks up the icon and then the
 * name. bind builds the binding when both exist and otherwise throws naming the first missing ID.
 * getRoot returns the root held by the private constructor.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class TopImgBottomTxtCardItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QgRoundedImageView ivIcon;

    @NonNull
    public final QgTextView tvName;

    private TopImgBottomTxtCardItemBinding(@NonNull LinearLayout rootView,
            @NonNull QgRoundedImageView ivIcon, @NonNull QgTextView tvName) {
        // The TraceWeaver.i/o pair with one shared number wraps every method; o runs before each
        // return or throw.
        TraceWeaver.i(127251);
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        TraceWeaver.o(127251);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(127253);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(127253);
        return linearLayout;
    }

    @NonNull
    public static TopImgBottomTxtCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127254);
        TopImgBottomTxtCardItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(127254);
        return inflate;
    }

    @NonNull
    public static TopImgBottomTxtCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127255);
        // attach is passed as false so the returned view is this layout's root, while parent still
        // shapes its layout params. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.top_img_bottom_txt_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        TopImgBottomTxtCardItemBinding bind = bind(root);
        TraceWeaver.o(127255);
        return bind;
    }

    @NonNull
    public static TopImgBottomTxtCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127257);
        // id2 starts as the icon ID, so a missing icon skips straight to the throw with that ID.
        int id2 = R.id.iv_icon;
        QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id2);
        if (qgRoundedImageView != null) {
            int id3 = R.id.tv_name;
            QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(rootView, id3);
            if (qgTextView != null) {
                // The LinearLayout cast happens only after both lookups succeed. A wrong root type
                // therefore surfaces as ClassCastException only when both children exist, and
                // otherwise as the missing-ID error.
                TopImgBottomTxtCardItemBinding topImgBottomTxtCardItemBinding = new TopImgBottomTxtCardItemBinding((LinearLayout) rootView, qgRoundedImageView, qgTextView);
                TraceWeaver.o(127257);
                return topImgBottomTxtCardItemBinding;
            }
            // Reached when the icon exists but tv_name does not, so the message names tv_name.
            id2 = id3;
        }
        String missingId = rootView.getResources().getResourceName(id2);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(127257);
        throw nullPointerException;
    }
}
