/*
 * Binds the vertical game list item layout: a LinearLayout root with a button, an icon inside an
 * icon container, a label, a title and a subtitle. inflate creates the tree and delegates to bind,
 * which resolves the six required children and builds the binding. The root is stored both as the
 * private rootView returned by getRoot and as the public cardGameListContainer. The fields are
 * final, so one binding serves one view tree.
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

import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardComponentGameListItemVerticalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout cardGameListContainer;

    /**
     * A ComponentCardButtonView in this item. The download variant of this layout uses a
     * COUIInstallLoadProgress for the same id.
     */
    @NonNull
    public final ComponentCardButtonView cardGameListItemBtn;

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

    /**
     * Called only by bind with lookups that all succeeded, so no parameter is null.
     */
    private CardComponentGameListItemVerticalBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout cardGameListContainer,
            @NonNull ComponentCardButtonView cardGameListItemBtn,
            @NonNull QgRoundedImageView cardGameListItemIcon,
            @NonNull FrameLayout cardGameListItemIconContainer,
            @NonNull ComponentCardLabelView cardGameListItemLabel,
            @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle) {
        TraceWeaver.i(122352);
        this.rootView = rootView;
        this.cardGameListContainer = cardGameListContainer;
        this.cardGameListItemBtn = cardGameListItemBtn;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemIconContainer = cardGameListItemIconContainer;
        this.cardGameListItemLabel = cardGameListItemLabel;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        TraceWeaver.o(122352);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(122356);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(122356);
        return linearLayout;
    }

    /**
     * Uses a null parent and no attaching, which yields a detached root without parent-built
     * LayoutParams.
     */
    @NonNull
    public static CardComponentGameListItemVerticalBinding inflate(
            @NonNull LayoutInflater inflater) {
        TraceWeaver.i(122359);
        CardComponentGameListItemVerticalBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(122359);
        return inflate;
    }

    @NonNull
    public static CardComponentGameListItemVerticalBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(122361);
        // Always inflates with attach false and attaches through addView below. This way the item
        // root is returned whether or not a parent is given, while the parent still shapes its
        // LayoutParams.
        View inflate = inflater.inflate(R.layout.card_component_game_list_item_vertical, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView. A
        // successful addView happens before bind, so the view remains attached even if bind fails.
        if (attachToParent) {
            parent.addView(inflate);
        }
        CardComponentGameListItemVerticalBinding bind = bind(inflate);
        TraceWeaver.o(122361);
        return bind;
    }

    @NonNull
    public static CardComponentGameListItemVerticalBinding bind(@NonNull View view) {
        TraceWeaver.i(122364);
        // Cast without a check. A root that is not a LinearLayout throws ClassCastException before
        // the children are searched.
        LinearLayout linearLayout = (LinearLayout) view;
        // The lookup order is button, icon, icon container, label, subtitle, title. id is
        // overwritten before each lookup, so after a failure it names the first view that was not
        // found.
        int id = R.id.card_game_list_item_btn;
        // findChildViewById only matches views below the root. A found view of the wrong class
        // fails the cast with ClassCastException.
        ComponentCardButtonView componentCardButtonView = (ComponentCardButtonView) ViewBindings.findChildViewById(view, id);
        if (componentCardButtonView != null) {
            id = R.id.card_game_list_item_icon;
            QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings.findChildViewById(view, id);
            if (qgRoundedImageView != null) {
                id = R.id.card_game_list_item_icon_container;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout != null) {
                    id = R.id.card_game_list_item_label;
                    ComponentCardLabelView componentCardLabelView = (ComponentCardLabelView) ViewBindings.findChildViewById(view, id);
                    if (componentCardLabelView != null) {
                        id = R.id.card_game_list_item_sub_title;
                        QgTextView subTitleView = (QgTextView) ViewBindings.findChildViewById(view, id);
                        if (subTitleView != null) {
                            id = R.id.card_game_list_item_title;
                            QgTextView titleView = (QgTextView) ViewBindings.findChildViewById(view, id);
                            if (titleView != null) {
                                CardComponentGameListItemVerticalBinding cardComponentGameListItemVerticalBinding = new CardComponentGameListItemVerticalBinding(linearLayout, linearLayout, componentCardButtonView, qgRoundedImageView, frameLayout, componentCardLabelView, subTitleView, titleView);
                                TraceWeaver.o(122364);
                                return cardComponentGameListItemVerticalBinding;
                            }
                        }
                    }
                }
            }
        }
        // For example, with a layout lacking the subtitle, id is card_game_list_item_sub_title
        // when the chain stops. The message ends with that id's full resource name.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        TraceWeaver.o(122364);
        throw nullPointerException;
    }
}
