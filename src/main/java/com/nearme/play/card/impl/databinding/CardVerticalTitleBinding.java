/*
 * Binds card_vertical_title, a QgShadowCardView root with a title text, a rounded time-line icon,
 * and two plain line views marked up and down. bind casts the root first, then looks up
 * card_title, time_line_icon, title_down_time_line and title_up_time_line in that order. It reuses
 * one id variable, so the single failure path names the first missing id. The root is exposed both
 * as cardHeaderView and through getRoot, and every way of building the binding goes through bind.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardVerticalTitleBinding implements ViewBinding {
    /**
     * Same object as rootView; bind passes the same cast view for both.
     */
    @NonNull
    public final QgShadowCardView cardHeaderView;
    @NonNull
    public final QgTextView cardTitle;
    @NonNull
    public final QgRoundedImageView timeLineIcon;
    /**
     * Typed as View, like titleUpTimeLine, so any view class under these ids passes bind.
     */
    @NonNull
    public final View titleDownTimeLine;
    @NonNull
    public final View titleUpTimeLine;
    @NonNull
    private final QgShadowCardView rootView;

    private CardVerticalTitleBinding(@NonNull QgShadowCardView qgShadowCardView, @NonNull QgShadowCardView cardHeaderView, @NonNull QgTextView qgTextView, @NonNull QgRoundedImageView qgRoundedImageView, @NonNull View view, @NonNull View titleUpTimeLine) {
        TraceWeaver.i(123928);
        this.rootView = qgShadowCardView;
        this.cardHeaderView = cardHeaderView;
        this.cardTitle = qgTextView;
        this.timeLineIcon = qgRoundedImageView;
        this.titleDownTimeLine = view;
        this.titleUpTimeLine = titleUpTimeLine;
        TraceWeaver.o(123928);
    }

    @NonNull
    public static CardVerticalTitleBinding bind(@NonNull View view) {
        TraceWeaver.i(123938);
        // Cast before any lookup, so a root of another type fails with a ClassCastException before
        // any id is checked. CardTitleShadowWithTwoTitleViewstubBinding, by contrast, casts last.
        QgShadowCardView qgShadowCardView = (QgShadowCardView) view;
        int i = R.id.card_title;
        QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(view, i);
        if (qgTextView != null) {
            i = R.id.time_line_icon;
            QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings.findChildViewById(view, i);
            if (qgRoundedImageView != null) {
                i = R.id.title_down_time_line;
                // Example: with card_title and time_line_icon present and title_down_time_line
                // absent, i was last set to R.id.title_down_time_line. The message names that id,
                // and title_up_time_line is never checked.
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    i = R.id.title_up_time_line;
                    View findChildViewById2 = ViewBindings.findChildViewById(view, i);
                    if (findChildViewById2 != null) {
                        CardVerticalTitleBinding cardVerticalTitleBinding = new CardVerticalTitleBinding(qgShadowCardView, qgShadowCardView, qgTextView, qgRoundedImageView, findChildViewById, findChildViewById2);
                        TraceWeaver.o(123938);
                        return cardVerticalTitleBinding;
                    }
                }
            }
        }
        NullPointerException C = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        TraceWeaver.o(123938);
        throw C;
    }

    @NonNull
    public static CardVerticalTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        TraceWeaver.i(123934);
        CardVerticalTitleBinding inflate = inflate(layoutInflater, null, false);
        TraceWeaver.o(123934);
        return inflate;
    }

    @NonNull
    public static CardVerticalTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(123935);
        // Inflated detached. When attachToParent is true, viewGroup must be non-null for addView.
        // bind runs after addView, so if bind throws, the view stays in viewGroup.
        View inflate = layoutInflater.inflate(R.layout.card_vertical_title, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        CardVerticalTitleBinding bind = bind(inflate);
        TraceWeaver.o(123935);
        return bind;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(123932);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(123932);
        return qgShadowCardView;
    }
}
