/*
 * Holds direct references to the views of one topic card item: a banner area with background,
 * title, subtitle, button and small image, a resources container, and four child items, each
 * wrapped in its own child binding. Instances come only from bind, which both inflate methods call
 * after inflating the item layout. bind looks up each view by id under the given root and stops at
 * the first one it cannot find, reporting it by resource name. Every method opens with
 * TraceWeaver.i and closes with TraceWeaver.o using the same number, and the closing call runs
 * before each return or throw.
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

import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.MatrixImageView;
import com.nearme.play.card.impl.view.RoundMatrixImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class TopicMultiGameCardItemBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; getRoot returns it, and every other field
     * refers to a view somewhere beneath it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout banner;

    @NonNull
    public final RoundMatrixImageView bannerBg;

    @NonNull
    public final QgButton bannerButton;

    @NonNull
    public final QgTextView bannerSubTitle;

    @NonNull
    public final QgTextView bannerTitle;

    /**
     * Wraps the view found under the item_1 id, and its own fields point into that subtree, so
     * item1 through item4 expose the same set of views for four different slots.
     */
    @NonNull
    public final TopicMultiGameCardItemChildBinding item1;

    @NonNull
    public final TopicMultiGameCardItemChildBinding item2;

    @NonNull
    public final TopicMultiGameCardItemChildBinding item3;

    @NonNull
    public final TopicMultiGameCardItemChildBinding item4;

    @NonNull
    public final MatrixImageView ivBannerSmallImg;

    @NonNull
    public final LinearLayout resources;

    /**
     * Private, so bind is the only way to create an instance, and bind has already checked every
     * argument for null.
     */
    private TopicMultiGameCardItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout banner, @NonNull RoundMatrixImageView bannerBg,
            @NonNull QgButton bannerButton, @NonNull QgTextView bannerSubTitle,
            @NonNull QgTextView bannerTitle, @NonNull TopicMultiGameCardItemChildBinding item1,
            @NonNull TopicMultiGameCardItemChildBinding item2,
            @NonNull TopicMultiGameCardItemChildBinding item3,
            @NonNull TopicMultiGameCardItemChildBinding item4,
            @NonNull MatrixImageView ivBannerSmallImg, @NonNull LinearLayout resources) {
        TraceWeaver.i(127377);
        this.rootView = rootView;
        this.banner = banner;
        this.bannerBg = bannerBg;
        this.bannerButton = bannerButton;
        this.bannerSubTitle = bannerSubTitle;
        this.bannerTitle = bannerTitle;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.ivBannerSmallImg = ivBannerSmallImg;
        this.resources = resources;
        TraceWeaver.o(127377);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(127379);
        RelativeLayout root = rootView;
        TraceWeaver.o(127379);
        return root;
    }

    @NonNull
    public static TopicMultiGameCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127381);
        // Delegates with no parent and no attachment, so the caller gets a detached root and must
        // add it to a hierarchy itself.
        TopicMultiGameCardItemBinding result = inflate(inflater, null, false);
        TraceWeaver.o(127381);
        return result;
    }

    @NonNull
    public static TopicMultiGameCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127384);
        // The inflater is always told not to attach, so it returns the new item root rather than
        // parent. parent is still passed so the root's layout attributes become layout params of
        // the parent's type, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.topic_multi_game_card_item, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        TopicMultiGameCardItemBinding result = bind(root);
        TraceWeaver.o(127384);
        return result;
    }

    @NonNull
    public static TopicMultiGameCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127388);
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Breaking out of this labeled block skips construction and the return, and leaves id set
        // to the lookup that failed. Lookups run in a fixed order, so if banner and resources are
        // both absent, only banner is reported.
        missingId: {
            id = R.id.banner;
            // findChildViewById searches beneath rootView's children but never matches rootView
            // itself, and it returns null when rootView is not a ViewGroup.
            RelativeLayout banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.banner_bg;
            RoundMatrixImageView bannerBg = ViewBindings.findChildViewById(rootView, id);
            if (bannerBg == null) {
                break missingId;
            }

            id = R.id.banner_button;
            QgButton bannerButton = ViewBindings.findChildViewById(rootView, id);
            if (bannerButton == null) {
                break missingId;
            }

            id = R.id.banner_sub_title;
            QgTextView bannerSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (bannerSubTitle == null) {
                break missingId;
            }

            id = R.id.banner_title;
            QgTextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
            if (bannerTitle == null) {
                break missingId;
            }

            id = R.id.item_1;
            View item1 = ViewBindings.findChildViewById(rootView, id);
            if (item1 == null) {
                break missingId;
            }
            // The child binding is built right after its lookup. If a view is missing inside
            // item_1, that bind throws its own NullPointerException before item_2 is even looked
            // up.
            TopicMultiGameCardItemChildBinding binditem1 = TopicMultiGameCardItemChildBinding.bind(item1);

            id = R.id.item_2;
            View item2 = ViewBindings.findChildViewById(rootView, id);
            if (item2 == null) {
                break missingId;
            }
            TopicMultiGameCardItemChildBinding binditem2 = TopicMultiGameCardItemChildBinding.bind(item2);

            id = R.id.item_3;
            View item3 = ViewBindings.findChildViewById(rootView, id);
            if (item3 == null) {
                break missingId;
            }
            TopicMultiGameCardItemChildBinding binditem3 = TopicMultiGameCardItemChildBinding.bind(item3);

            id = R.id.item_4;
            View item4 = ViewBindings.findChildViewById(rootView, id);
            if (item4 == null) {
                break missingId;
            }
            TopicMultiGameCardItemChildBinding binditem4 = TopicMultiGameCardItemChildBinding.bind(item4);

            id = R.id.iv_banner_small_img;
            MatrixImageView ivBannerSmallImg = ViewBindings.findChildViewById(rootView, id);
            if (ivBannerSmallImg == null) {
                break missingId;
            }

            id = R.id.resources;
            LinearLayout resources = ViewBindings.findChildViewById(rootView, id);
            if (resources == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; any other ViewGroup throws
            // ClassCastException here, after all lookups have succeeded.
            TopicMultiGameCardItemBinding result = new TopicMultiGameCardItemBinding((RelativeLayout) rootView, banner,
                    bannerBg, bannerButton, bannerSubTitle, bannerTitle, binditem1, binditem2, binditem3, binditem4,
                    ivBannerSmallImg, resources);
            TraceWeaver.o(127388);
            return result;
        }
        // getResourceName turns the failing id into its resource name, giving a message such as
        // "Missing required view with ID: <package>:id/banner".
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: "
                .concat(missingId));
        // The exit trace call runs before the throw, so the entry trace at the top of bind is
        // still matched on the failure path.
        TraceWeaver.o(127388);
        throw nullPointerException;
    }
}
