/*
 * Holds direct references to the views of a vertical game list item: title, two subtitles, icon,
 * two tag labels, an install-progress view, a title container, a first-row container and a
 * ViewStub for a second layout. The inflate methods inflate the vertical_basic_card_item layout
 * and hand the root to bind, which collects every view or throws, naming the first one missing.
 * Unlike the other fields, cardGameListContainer is the root itself, so it and getRoot return the
 * same FrameLayout. The stub field refers to the stub itself, which this binding never inflates.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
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

public final class VerticalBasicCardItemBinding implements ViewBinding {
    /**
     * The root view, also stored as cardGameListContainer; both fields hold the same object.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final QgTextView cardGameDownloadListItemSubTitle;

    @NonNull
    public final FrameLayout cardGameListContainer;

    @NonNull
    public final RelativeLayout cardGameListContainerFirst;

    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;

    @NonNull
    public final COUITagView cardGameListItemLabel;

    /**
     * A second label view, separate from cardGameListItemLabel; both must be present for bind to
     * succeed.
     */
    @NonNull
    public final COUITagView cardGameListItemLabel0;

    @NonNull
    public final COUIInstallLoadProgress cardGameListItemProgress;

    @NonNull
    public final QgTextView cardGameListItemSubTitle;

    @NonNull
    public final QgTextView cardGameListItemTitle;

    @NonNull
    public final LinearLayout cardGameListItemTitleContainer;

    /**
     * Held as the stub itself; bind only checks that it exists.
     */
    @NonNull
    public final ViewStub stubSecondLayout;

    /**
     * Called only from bind, which passes rootView twice: once as the root and once as
     * cardGameListContainer.
     */
    private VerticalBasicCardItemBinding(@NonNull FrameLayout rootView,
            @NonNull QgTextView cardGameDownloadListItemSubTitle,
            @NonNull FrameLayout cardGameListContainer,
            @NonNull RelativeLayout cardGameListContainerFirst,
            @NonNull QgRoundedImageView cardGameListItemIcon,
            @NonNull COUITagView cardGameListItemLabel, @NonNull COUITagView cardGameListItemLabel0,
            @NonNull COUIInstallLoadProgress cardGameListItemProgress,
            @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle,
            @NonNull LinearLayout cardGameListItemTitleContainer, @NonNull ViewStub stubSecondLayout) {
        TraceWeaver.i(127466);
        this.rootView = rootView;
        this.cardGameDownloadListItemSubTitle = cardGameDownloadListItemSubTitle;
        this.cardGameListContainer = cardGameListContainer;
        this.cardGameListContainerFirst = cardGameListContainerFirst;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemLabel = cardGameListItemLabel;
        this.cardGameListItemLabel0 = cardGameListItemLabel0;
        this.cardGameListItemProgress = cardGameListItemProgress;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        this.cardGameListItemTitleContainer = cardGameListItemTitleContainer;
        this.stubSecondLayout = stubSecondLayout;
        TraceWeaver.o(127466);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(127467);
        FrameLayout root = rootView;
        TraceWeaver.o(127467);
        return root;
    }

    @NonNull
    public static VerticalBasicCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127468);
        VerticalBasicCardItemBinding result = inflate(inflater, null, false);
        TraceWeaver.o(127468);
        return result;
    }

    @NonNull
    public static VerticalBasicCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127469);
        // Not attaching here keeps the return value as the new root, which bind needs. Passing
        // parent still lets the layout's root attributes produce matching layout params.
        View root = inflater.inflate(R.layout.vertical_basic_card_item, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        VerticalBasicCardItemBinding result = bind(root);
        TraceWeaver.o(127469);
        return result;
    }

    @NonNull
    public static VerticalBasicCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127471);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Lookups happen in a fixed order and the first null breaks out, so exactly one id is
        // reported even if several views are absent.
        missingId: {
            id = R.id.card_game_download_list_item_sub_title;
            QgTextView cardGameDownloadListItemSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardGameDownloadListItemSubTitle == null) {
                break missingId;
            }

            // The container is the root itself rather than a lookup result, because
            // findChildViewById only searches below rootView and could not return it. No id is
            // recorded for this step, and a root that is a ViewGroup but not a FrameLayout throws
            // ClassCastException here, before the remaining lookups run.
            FrameLayout cardGameListContainer = (FrameLayout) rootView;

            id = R.id.card_game_list_container_first;
            RelativeLayout cardGameListContainerFirst = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListContainerFirst == null) {
                break missingId;
            }

            id = R.id.card_game_list_item_icon;
            QgRoundedImageView cardGameListItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemIcon == null) {
                break missingId;
            }

            id = R.id.card_game_list_item_label;
            COUITagView cardGameListItemLabel = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemLabel == null) {
                break missingId;
            }

            // label0 is a distinct id from label, so finding one does not satisfy the other.
            id = R.id.card_game_list_item_label0;
            COUITagView cardGameListItemLabel0 = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemLabel0 == null) {
                break missingId;
            }

            id = R.id.card_game_list_item_progress;
            COUIInstallLoadProgress cardGameListItemProgress = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemProgress == null) {
                break missingId;
            }

            id = R.id.card_game_list_item_sub_title;
            QgTextView cardGameListItemSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemSubTitle == null) {
                break missingId;
            }

            id = R.id.card_game_list_item_title;
            QgTextView cardGameListItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemTitle == null) {
                break missingId;
            }

            id = R.id.card_game_list_item_title_container;
            LinearLayout cardGameListItemTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardGameListItemTitleContainer == null) {
                break missingId;
            }

            id = R.id.stub_second_layout;
            // The stub can be found only while it has not been inflated. An inflated ViewStub
            // removes itself from the hierarchy, and bind would then throw for stub_second_layout.
            ViewStub stubSecondLayout = ViewBindings.findChildViewById(rootView, id);
            if (stubSecondLayout == null) {
                break missingId;
            }

            // This cast repeats the earlier one and cannot fail once that one has passed.
            VerticalBasicCardItemBinding result = new VerticalBasicCardItemBinding((FrameLayout) rootView,
                    cardGameDownloadListItemSubTitle, cardGameListContainer, cardGameListContainerFirst,
                    cardGameListItemIcon, cardGameListItemLabel, cardGameListItemLabel0, cardGameListItemProgress,
                    cardGameListItemSubTitle, cardGameListItemTitle, cardGameListItemTitleContainer,
                    stubSecondLayout);
            TraceWeaver.o(127471);
            return result;
        }
        // For example, a layout without card_game_list_item_title stops at that lookup, so the
        // message names card_game_list_item_title even if the title container and stub are also
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: "
                .concat(missingId));
        // Matches the entry trace call at the start of bind on the failure path.
        TraceWeaver.o(127471);
        throw nullPointerException;
    }
}
