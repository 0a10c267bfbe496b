/*
 * Binds the topic_auto_scroll_card_item layout, rooted at a ConstraintLayout, to a bottom
 * background image, a rounded icon, a label ViewStub and a name text. Both inflate overloads
 * return through bind. bind looks up the four children in that fixed order and throws naming the
 * first one absent. The private constructor stores the views in final fields, and getRoot returns
 * the stored root.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class TopicAutoScrollCardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final QgImageView imgBottomBg;

    @NonNull
    public final QgRoundedImageView imgIcon;

    /**
     * This holds the stub, not the label it may inflate into. After ViewStub.inflate the stub is
     * gone from the tree, so use the view that inflate returns.
     */
    @NonNull
    public final ViewStub tvLabelViewStub;

    @NonNull
    public final QgTextView tvName;

    private TopicAutoScrollCardItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull QgImageView imgBottomBg,
            @NonNull QgRoundedImageView imgIcon,
            @NonNull ViewStub tvLabelViewStub,
            @NonNull QgTextView tvName) {
        // TraceWeaver.i and TraceWeaver.o with matching numbers wrap each method. o is called
        // before both return and throw.
        TraceWeaver.i(127273);
        this.rootView = rootView;
        this.imgBottomBg = imgBottomBg;
        this.imgIcon = imgIcon;
        this.tvLabelViewStub = tvLabelViewStub;
        this.tvName = tvName;
        TraceWeaver.o(127273);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(127275);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(127275);
        return constraintLayout;
    }

    @NonNull
    public static TopicAutoScrollCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127279);
        TopicAutoScrollCardItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(127279);
        return inflate;
    }

    @NonNull
    public static TopicAutoScrollCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127284);
        // The inflater receives false so it returns the item root rather than parent; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.topic_auto_scroll_card_item, parent, false);
        // With true, parent must be non-null since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        TopicAutoScrollCardItemBinding bind = bind(root);
        TraceWeaver.o(127284);
        return bind;
    }

    @NonNull
    public static TopicAutoScrollCardItemBinding bind(@NonNull View rootView) {
        int id2;
        TraceWeaver.i(127293);
        int id3 = R.id.img_bottom_bg;
        // Lookups search below rootView, not rootView itself. Order is bottom background, icon,
        // label stub, name, and each is reached only if all before it were found.
        QgImageView qgImageView = (QgImageView) ViewBindings.findChildViewById(rootView, id3);
        if (qgImageView != null) {
            int id4 = R.id.img_icon;
            QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id4);
            if (qgRoundedImageView != null) {
                int id5 = R.id.tv_label_view_stub;
                ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id5);
                if (viewStub != null) {
                    int id6 = R.id.tv_name;
                    QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(rootView, id6);
                    if (qgTextView != null) {
                        // The root is cast only here, after every lookup has succeeded. A
                        // non-ConstraintLayout root with all children present fails with
                        // ClassCastException.
                        TopicAutoScrollCardItemBinding topicAutoScrollCardItemBinding = new TopicAutoScrollCardItemBinding((ConstraintLayout) rootView, qgImageView, qgRoundedImageView, viewStub, qgTextView);
                        TraceWeaver.o(127293);
                        return topicAutoScrollCardItemBinding;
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
        // id2 names the first missing view. For example, if the background and icon exist but the
        // label stub does not, id2 is tv_label_view_stub and tv_name is never checked.
        String missingId = rootView.getResources().getResourceName(id2);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(127293);
        throw nullPointerException;
    }
}
