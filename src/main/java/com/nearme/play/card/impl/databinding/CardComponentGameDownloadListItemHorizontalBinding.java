/*
 * Wraps one horizontal game download list item: a RelativeLayout root holding an icon, a title and
 * subtitle, two label views, a title container and a COUIInstallLoadProgress view. The inflate
 * overloads inflate R.layout.card_component_game_download_list_item_horizontal and hand the root
 * to bind. bind casts the root, then looks up seven children in a fixed nested order, stopping at
 * the first one missing. The constructor only stores the views, and the fields are final. Each
 * method opens with TraceWeaver.i and closes with TraceWeaver.o under its own number on every
 * path.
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
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardComponentGameDownloadListItemHorizontalBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not a separate child: bind passes the root RelativeLayout for both this field and rootView.
     */
    @NonNull
    public final RelativeLayout cardGameListContainer;

    /**
     * View found by R.id.card_game_list_item_btn; it is the first lookup, so a missing one is
     * reported before any other child is checked.
     */
    @NonNull
    public final COUIInstallLoadProgress cardGameListItemBtn;

    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;

    /**
     * Found by R.id.card_game_list_item_label; cardGameListItemLabel0 below is a second, separate
     * ComponentCardLabelView with its own ID.
     */
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabel;

    /**
     * Found by R.id.card_game_list_item_label0, looked up right after cardGameListItemLabel.
     */
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabel0;

    @NonNull
    public final QgTextView cardGameListItemSubTitle;

    @NonNull
    public final QgTextView cardGameListItemTitle;

    /**
     * Found by R.id.card_game_list_item_title_container, the last of the seven lookups.
     */
    @NonNull
    public final LinearLayout cardGameListItemTitleContainer;

    /**
     * Only stores the views bind already found; it is private, so bind is the single way to build
     * a binding.
     */
    private CardComponentGameDownloadListItemHorizontalBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardGameListContainer, @NonNull COUIInstallLoadProgress cardGameListItemBtn, @NonNull QgRoundedImageView cardGameListItemIcon, @NonNull ComponentCardLabelView cardGameListItemLabel, @NonNull ComponentCardLabelView cardGameListItemLabel0, @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle, @NonNull LinearLayout cardGameListItemTitleContainer) {
        TraceWeaver.i(122223);
        this.rootView = rootView;
        this.cardGameListContainer = cardGameListContainer;
        this.cardGameListItemBtn = cardGameListItemBtn;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemLabel = cardGameListItemLabel;
        this.cardGameListItemLabel0 = cardGameListItemLabel0;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        this.cardGameListItemTitleContainer = cardGameListItemTitleContainer;
        TraceWeaver.o(122223);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(122229);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(122229);
        return relativeLayout;
    }

    @NonNull
    public static CardComponentGameDownloadListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(122232);
        // Convenience form: no parent, so no parent layout params and no attaching.
        CardComponentGameDownloadListItemHorizontalBinding inflate = inflate(inflater, (ViewGroup) null, false);
        TraceWeaver.o(122232);
        return inflate;
    }

    @NonNull
    public static CardComponentGameDownloadListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(122234);
        // The inflater never attaches; the root is added manually only when attachToParent is
        // true, so passing true needs a non-null parent.
        View root = inflater.inflate(R.layout.card_component_game_download_list_item_horizontal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardComponentGameDownloadListItemHorizontalBinding bind = bind(root);
        TraceWeaver.o(122234);
        return bind;
    }

    @NonNull
    public static CardComponentGameDownloadListItemHorizontalBinding bind(@NonNull View rootView) {
        TraceWeaver.i(122237);
        // The cast runs before any lookup, so a root that is not a RelativeLayout throws
        // ClassCastException before any missing child can be reported.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        // i tracks the ID currently searched and is reassigned before each lookup, so the shared
        // throw below always names the first child that was not found.
        int i = R.id.card_game_list_item_btn;
        COUIInstallLoadProgress cOUIInstallLoadProgress = (COUIInstallLoadProgress) ViewBindings.findChildViewById(rootView, i);
        if (cOUIInstallLoadProgress != null) {
            i = R.id.card_game_list_item_icon;
            QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, i);
            if (qgRoundedImageView != null) {
                i = R.id.card_game_list_item_label;
                ComponentCardLabelView componentCardLabelView = (ComponentCardLabelView) ViewBindings.findChildViewById(rootView, i);
                if (componentCardLabelView != null) {
                    i = R.id.card_game_list_item_label0;
                    ComponentCardLabelView componentCardLabelView2 = (ComponentCardLabelView) ViewBindings.findChildViewById(rootView, i);
                    if (componentCardLabelView2 != null) {
                        i = R.id.card_game_list_item_sub_title;
                        QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                        if (qgTextView != null) {
                            i = R.id.card_game_list_item_title;
                            QgTextView qgTextView2 = (QgTextView) ViewBindings.findChildViewById(rootView, i);
                            if (qgTextView2 != null) {
                                i = R.id.card_game_list_item_title_container;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                if (linearLayout != null) {
                                    // Reached only when all seven lookups succeeded. The cast root
                                    // fills both rootView and cardGameListContainer, and the
                                    // children follow in constructor order.
                                    CardComponentGameDownloadListItemHorizontalBinding cardComponentGameDownloadListItemHorizontalBinding = new CardComponentGameDownloadListItemHorizontalBinding(relativeLayout, relativeLayout, cOUIInstallLoadProgress, qgRoundedImageView, componentCardLabelView, componentCardLabelView2, qgTextView, qgTextView2, linearLayout);
                                    TraceWeaver.o(122237);
                                    return cardComponentGameDownloadListItemHorizontalBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared failure path for every null lookup. Example: btn, icon and both labels are found
        // but sub_title is missing; i is R.id.card_game_list_item_sub_title, the title and
        // title_container lookups never run, and the message names sub_title.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
        // The trace is closed before throwing so the TraceWeaver.i/o pair stays matched on the
        // failure path too.
        TraceWeaver.o(122237);
        throw nullPointerException;
    }
}
