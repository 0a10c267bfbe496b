/*
 * Holds typed references to the views of one game row from the
 * card_third_party_mini_program_game_item layout, whose root is a RelativeLayout. It is built
 * through its own inflate overloads, or through bind, which CardThirdPartyMiniProgramBinding also
 * calls on its included first item. bind checks ten required children in a fixed order and throws
 * a NullPointerException naming the first one absent. Each method is wrapped in paired TraceWeaver
 * calls that are closed on every exit path.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardThirdPartyMiniProgramGameItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Not found by a lookup: bind fills it with the root view itself.
     */
    @NonNull
    public final RelativeLayout cardGameListContainer;

    @NonNull
    public final COUIInstallLoadProgress cardGameListItemBtn;

    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;

    @NonNull
    public final ComponentCardLabelView cardGameListItemLabel;

    @NonNull
    public final QgTextView cardGameListItemSubTitle;

    @NonNull
    public final QgTextView cardGameListItemTitle;

    @NonNull
    public final LinearLayout cardGameListItemTitleContainer;

    @NonNull
    public final LinearLayout cardSearchThirdProgramLabelContainer;

    @NonNull
    public final QgTextView cardSearchThirdProgramLabelText;

    @NonNull
    public final ConstraintLayout iconContainer;

    @NonNull
    public final QgRoundedImageView thirdPartyMiniProgramIcon;

    /**
     * Takes twelve views with no checks of its own. bind, the only caller, supplies them after its
     * null checks.
     */
    private CardThirdPartyMiniProgramGameItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout cardGameListContainer,
            @NonNull COUIInstallLoadProgress cardGameListItemBtn,
            @NonNull QgRoundedImageView cardGameListItemIcon,
            @NonNull ComponentCardLabelView cardGameListItemLabel,
            @NonNull QgTextView cardGameListItemSubTitle,
            @NonNull QgTextView cardGameListItemTitle,
            @NonNull LinearLayout cardGameListItemTitleContainer,
            @NonNull LinearLayout cardSearchThirdProgramLabelContainer,
            @NonNull QgTextView cardSearchThirdProgramLabelText,
            @NonNull ConstraintLayout iconContainer,
            @NonNull QgRoundedImageView thirdPartyMiniProgramIcon) {
        TraceWeaver.i(123619);
        this.rootView = rootView;
        this.cardGameListContainer = cardGameListContainer;
        this.cardGameListItemBtn = cardGameListItemBtn;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemLabel = cardGameListItemLabel;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        this.cardGameListItemTitleContainer = cardGameListItemTitleContainer;
        this.cardSearchThirdProgramLabelContainer = cardSearchThirdProgramLabelContainer;
        this.cardSearchThirdProgramLabelText = cardSearchThirdProgramLabelText;
        this.iconContainer = iconContainer;
        this.thirdPartyMiniProgramIcon = thirdPartyMiniProgramIcon;
        TraceWeaver.o(123619);
    }

    /**
     * Returns the concrete RelativeLayout type, so callers need no cast to use the root as a
     * layout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(123620);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(123620);
        return relativeLayout;
    }

    /**
     * Same as inflate with a null parent and no attaching, so the row comes back detached.
     */
    @NonNull
    public static CardThirdPartyMiniProgramGameItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        TraceWeaver.i(123621);
        CardThirdPartyMiniProgramGameItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(123621);
        return inflate;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static CardThirdPartyMiniProgramGameItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(123622);
        // attachToRoot is always false, so the call returns the row itself rather than parent. The
        // optional attach is done separately, and bind gets the row root in both cases.
        View root = inflater.inflate(R.layout.card_third_party_mini_program_game_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardThirdPartyMiniProgramGameItemBinding bind = bind(root);
        TraceWeaver.o(123622);
        return bind;
    }

    /**
     * rootView must be the RelativeLayout root of the row layout. For an included row, that is the
     * view found under the include's id.
     */
    @NonNull
    public static CardThirdPartyMiniProgramGameItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123623);
        // Cast before any lookup, so a root of another type fails at once with ClassCastException
        // instead of a missing-view error.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        // Each lookup sets id first and nests the next, in the order button, icon, label,
        // subtitle, title, title container, label container, label text, icon container, mini
        // program icon. For example, if the label is absent, the first two lookups succeed, id
        // holds card_game_list_item_label, and control falls through to the throw.
        int id = R.id.card_game_list_item_btn;
        COUIInstallLoadProgress cOUIInstallLoadProgress = (COUIInstallLoadProgress) ViewBindings.findChildViewById(rootView, id);
        if (cOUIInstallLoadProgress != null) {
            id = R.id.card_game_list_item_icon;
            QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
            if (qgRoundedImageView != null) {
                id = R.id.card_game_list_item_label;
                ComponentCardLabelView componentCardLabelView = (ComponentCardLabelView) ViewBindings.findChildViewById(rootView, id);
                if (componentCardLabelView != null) {
                    id = R.id.card_game_list_item_sub_title;
                    QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                    if (qgTextView != null) {
                        id = R.id.card_game_list_item_title;
                        QgTextView qgTextView2 = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                        if (qgTextView2 != null) {
                            id = R.id.card_game_list_item_title_container;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (linearLayout != null) {
                                id = R.id.card_search_third_program_label_container;
                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (linearLayout2 != null) {
                                    id = R.id.card_search_third_program_label_text;
                                    QgTextView qgTextView3 = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (qgTextView3 != null) {
                                        id = R.id.icon_container;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (constraintLayout != null) {
                                            id = R.id.third_party_mini_program_icon;
                                            QgRoundedImageView qgRoundedImageView2 = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (qgRoundedImageView2 != null) {
                                                // The root is passed twice, filling both rootView
                                                // and cardGameListContainer, so those two fields
                                                // always refer to the same view.
                                                CardThirdPartyMiniProgramGameItemBinding cardThirdPartyMiniProgramGameItemBinding = new CardThirdPartyMiniProgramGameItemBinding(relativeLayout, relativeLayout, cOUIInstallLoadProgress, qgRoundedImageView, componentCardLabelView, qgTextView, qgTextView2, linearLayout, linearLayout2, qgTextView3, constraintLayout, qgRoundedImageView2);
                                                TraceWeaver.o(123623);
                                                return cardThirdPartyMiniProgramGameItemBinding;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the failing lookup's id at this point, and getResourceName turns it into a
        // readable name. TraceWeaver.o is called before the throw, so the trace bracket closes on
        // this path too.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        TraceWeaver.o(123623);
        throw nullPointerException;
    }
}
