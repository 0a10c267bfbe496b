/*
 * Binds an inflated list-item layout by resolving its child views by ID into typed fields: a title
 * container, title and subtitle texts, an icon, two tag views and an install-progress view. The
 * inflate overloads produce the view tree, optionally attach it to a parent, and always finish
 * through bind. bind checks each ID in a fixed order and constructs the binding only after all of
 * them are found. Otherwise it throws a NullPointerException naming the first missing ID. The root
 * RelativeLayout also serves as cardGameListContainerSecond.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class LayoutVerticalBasicItemSecondBinding implements ViewBinding {
    /**
     * Holds the same RelativeLayout as cardGameListContainerSecond, since bind passes the cast
     * root for both constructor arguments.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgTextView cardGameDownloadListItemSubTitleSecond;

    @NonNull
    public final RelativeLayout cardGameListContainerSecond;

    @NonNull
    public final QgRoundedImageView cardGameListItemIconSecond;

    @NonNull
    public final COUITagView cardGameListItemLabel0Second;

    @NonNull
    public final COUITagView cardGameListItemLabelSecond;

    @NonNull
    public final COUIInstallLoadProgress cardGameListItemProgressSecond;

    @NonNull
    public final QgTextView cardGameListItemSubTitleSecond;

    @NonNull
    public final LinearLayout cardGameListItemTitleContainerSecond;

    @NonNull
    public final QgTextView cardGameListItemTitleSecond;

    /**
     * Only bind calls this, and only after every view has been checked for null, so none of the
     * fields can be null.
     */
    private LayoutVerticalBasicItemSecondBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull QgTextView cardGameDownloadListItemSubTitleSecond,
                                                 @NonNull RelativeLayout cardGameListContainerSecond, @NonNull QgRoundedImageView cardGameListItemIconSecond,
                                                 @NonNull COUITagView cardGameListItemLabel0Second, @NonNull COUITagView cardGameListItemLabelSecond,
                                                 @NonNull COUIInstallLoadProgress cardGameListItemProgressSecond, @NonNull QgTextView cardGameListItemSubTitleSecond,
                                                 @NonNull LinearLayout cardGameListItemTitleContainerSecond, @NonNull QgTextView cardGameListItemTitleSecond) {
        // Like every method here, the body is bracketed by TraceWeaver.i and TraceWeaver.o with
        // one shared constant, and the o call comes before each exit.
        TraceWeaver.i(126244);
        this.rootView = rootView;
        this.cardGameDownloadListItemSubTitleSecond = cardGameDownloadListItemSubTitleSecond;
        this.cardGameListContainerSecond = cardGameListContainerSecond;
        this.cardGameListItemIconSecond = cardGameListItemIconSecond;
        this.cardGameListItemLabel0Second = cardGameListItemLabel0Second;
        this.cardGameListItemLabelSecond = cardGameListItemLabelSecond;
        this.cardGameListItemProgressSecond = cardGameListItemProgressSecond;
        this.cardGameListItemSubTitleSecond = cardGameListItemSubTitleSecond;
        this.cardGameListItemTitleContainerSecond = cardGameListItemTitleContainerSecond;
        this.cardGameListItemTitleSecond = cardGameListItemTitleSecond;
        TraceWeaver.o(126244);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(126249);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(126249);
        return relativeLayout;
    }

    /**
     * Equivalent to inflate(inflater, null, false): the view comes back detached and without
     * parent layout params.
     */
    @NonNull
    public static LayoutVerticalBasicItemSecondBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126252);
        LayoutVerticalBasicItemSecondBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(126252);
        return inflate;
    }

    @NonNull
    public static LayoutVerticalBasicItemSecondBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot) {
        TraceWeaver.i(126255);
        // The false argument keeps the inflater from attaching the view, so the explicit addView
        // below decides attachment, and bind always receives the layout's own root rather than the
        // parent.
        View inflate = inflater.inflate(R.layout.layout_vertical_basic_item_second, root, false);
        if (attachToRoot) {
            root.addView(inflate);
        }
        LayoutVerticalBasicItemSecondBinding bind = bind(inflate);
        TraceWeaver.o(126255);
        return bind;
    }

    @NonNull
    public static LayoutVerticalBasicItemSecondBinding bind(@NonNull View rootView) {
        // i is updated before each lookup so that, when the chain stops, it holds the ID that
        // failed.
        TraceWeaver.i(126256);
        int i = R.id.card_game_download_list_item_sub_title_second;
        // Lookups go through ViewBindings.findChildViewById, which searches rootView's descendants
        // only; the root is therefore obtained by casting, not by ID.
        QgTextView downloadSubTitleView = (QgTextView) ViewBindings.findChildViewById(rootView, i);
        if (downloadSubTitleView != null) {
            // The cast runs once the first child is found. A root of another type throws
            // ClassCastException here instead of the missing-view error.
            RelativeLayout relativeLayout = (RelativeLayout) rootView;
            i = R.id.card_game_list_item_icon_second;
            QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, i);
            if (qgRoundedImageView != null) {
                i = R.id.card_game_list_item_label0_second;
                COUITagView label0View = (COUITagView) ViewBindings.findChildViewById(rootView, i);
                if (label0View != null) {
                    i = R.id.card_game_list_item_label_second;
                    COUITagView labelView = (COUITagView) ViewBindings.findChildViewById(rootView, i);
                    if (labelView != null) {
                        i = R.id.card_game_list_item_progress_second;
                        COUIInstallLoadProgress progressView = (COUIInstallLoadProgress) ViewBindings.findChildViewById(rootView, i);
                        if (progressView != null) {
                            i = R.id.card_game_list_item_sub_title_second;
                            QgTextView subTitleView = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                            if (subTitleView != null) {
                                i = R.id.card_game_list_item_title_container_second;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                if (linearLayout != null) {
                                    i = R.id.card_game_list_item_title_second;
                                    QgTextView titleView = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                                    if (titleView != null) {
                                        // relativeLayout fills both the rootView and
                                        // cardGameListContainerSecond parameters.
                                        LayoutVerticalBasicItemSecondBinding layoutVerticalBasicItemSecondBinding = new LayoutVerticalBasicItemSecondBinding(relativeLayout, downloadSubTitleView, relativeLayout, qgRoundedImageView, label0View, labelView, progressView, subTitleView, linearLayout, titleView);
                                        TraceWeaver.o(126256);
                                        return layoutVerticalBasicItemSecondBinding;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the title container is missing, i equals
        // R.id.card_game_list_item_title_container_second, and the message ends with that ID's
        // resource name, such as package:id/card_game_list_item_title_container_second.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        TraceWeaver.o(126256);
        throw nullPointerException;
    }
}
