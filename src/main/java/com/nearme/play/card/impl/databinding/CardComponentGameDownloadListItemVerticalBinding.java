/*
 * Inflates or wraps the vertical download list item layout and holds final references to its
 * required views. Both inflate methods build the view tree and pass it to bind, which looks up
 * each child by id and hands the results to the private constructor. The root LinearLayout is kept
 * twice: as the private rootView that getRoot returns, and as the public cardGameListContainer. A
 * binding stays tied to the one view tree it was built from.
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

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardComponentGameDownloadListItemVerticalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout cardGameListContainer;

    /**
     * In this item the action button is a COUIInstallLoadProgress, not the ComponentCardButtonView
     * that the other list item bindings use.
     */
    @NonNull
    public final COUIInstallLoadProgress cardGameListItemBtn;

    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;

    @NonNull
    public final FrameLayout cardGameListItemIconContainer;

    @NonNull
    public final ComponentCardLabelView cardGameListItemLabel;

    @NonNull
    public final QgTextView cardGameListItemSubTitle;

    @NonNull
    public final QgTextView cardGameListItemTitle;

    private CardComponentGameDownloadListItemVerticalBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cardGameListContainer,
            @NonNull COUIInstallLoadProgress cardGameListItemBtn,
            @NonNull QgRoundedImageView cardGameListItemIcon,
            @NonNull FrameLayout cardGameListItemIconContainer,
            @NonNull ComponentCardLabelView cardGameListItemLabel,
            @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle) {
        TraceWeaver.i(122260);
        this.rootView = rootView;
        this.cardGameListContainer = cardGameListContainer;
        this.cardGameListItemBtn = cardGameListItemBtn;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemIconContainer = cardGameListItemIconContainer;
        this.cardGameListItemLabel = cardGameListItemLabel;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        TraceWeaver.o(122260);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(122263);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(122263);
        return linearLayout;
    }

    /**
     * Passes a null parent and false, so the returned root is detached and gets no LayoutParams
     * built from a parent.
     */
    @NonNull
    public static CardComponentGameDownloadListItemVerticalBinding inflate(
            @NonNull LayoutInflater inflater) {
        TraceWeaver.i(122266);
        CardComponentGameDownloadListItemVerticalBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(122266);
        return inflate;
    }

    @NonNull
    public static CardComponentGameDownloadListItemVerticalBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        TraceWeaver.i(122270);
        // The parent is passed only so the inflater can build LayoutParams of its type. Attaching
        // is always false here and done by hand below, so the returned view is the item root
        // either way.
        View view = layoutInflater
                .inflate(R.layout.card_component_game_download_list_item_vertical, root, false);
        // When attachToRoot is true, root must not be null, or addView throws
        // NullPointerException. The view is added before bind runs, so it stays in the parent even
        // if bind then throws.
        if (attachToRoot) {
            root.addView(view);
        }
        CardComponentGameDownloadListItemVerticalBinding bind = bind(view);
        TraceWeaver.o(122270);
        return bind;
    }

    @NonNull
    public static CardComponentGameDownloadListItemVerticalBinding bind(@NonNull View view) {
        TraceWeaver.i(122275);
        // This cast is unchecked, so a root of any other type throws ClassCastException before any
        // lookup.
        LinearLayout linearLayout = (LinearLayout) view;
        // id is set before each lookup, so after a failure it still holds the missing view's id.
        // The order is button, icon, icon container, label, subtitle, title, and the first null
        // ends the chain.
        int id = R.id.card_game_list_item_btn;
        COUIInstallLoadProgress installLoadProgress = (COUIInstallLoadProgress) ViewBindings
                .findChildViewById(view, id);
        if (installLoadProgress != null) {
            id = R.id.card_game_list_item_icon;
            QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings
                    .findChildViewById(view, id);
            if (qgRoundedImageView != null) {
                id = R.id.card_game_list_item_icon_container;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = R.id.card_game_list_item_label;
                    ComponentCardLabelView componentCardLabelView = (ComponentCardLabelView) ViewBindings
                            .findChildViewById(view, id);
                    if (componentCardLabelView != null) {
                        id = R.id.card_game_list_item_sub_title;
                        QgTextView subTitleView = (QgTextView) ViewBindings.findChildViewById(view, id);
                        if (subTitleView != null) {
                            id = R.id.card_game_list_item_title;
                            QgTextView titleView = (QgTextView) ViewBindings
                                    .findChildViewById(view, id);
                            if (titleView != null) {
                                CardComponentGameDownloadListItemVerticalBinding cardComponentGameDownloadListItemVerticalBinding = new CardComponentGameDownloadListItemVerticalBinding(
                                        linearLayout, linearLayout, installLoadProgress,
                                        qgRoundedImageView, frameLayout, componentCardLabelView,
                                        subTitleView, titleView);
                                TraceWeaver.o(122275);
                                return cardComponentGameDownloadListItemVerticalBinding;
                            }
                        }
                    }
                }
            }
        }
        // For example, if the icon is found but the icon container is not, id is
        // card_game_list_item_icon_container and the message ends with that id's full resource
        // name.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // The closing TraceWeaver call with the opening call's number runs before the throw, as it
        // does before the return on success.
        TraceWeaver.o(122275);
        throw nullPointerException;
    }
}
