/*
 * Binds the horizontal game list item layout, a RelativeLayout root holding a button, an icon, two
 * labels and a title block. inflate builds the tree and passes it to bind, which finds all seven
 * required children in a fixed order. It then gives them to the private constructor with the root
 * passed twice, so cardGameListContainer and getRoot() refer to the same view. All public fields
 * are final and non-null once bind returns.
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

import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardComponentGameListItemHorizontalBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout cardGameListContainer;

    /**
     * The button here is a ComponentCardButtonView. The vertical download item uses a
     * COUIInstallLoadProgress for the same id.
     */
    @NonNull
    public final ComponentCardButtonView cardGameListItemBtn;

    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;

    @NonNull
    public final ComponentCardLabelView cardGameListItemLabel;

    /**
     * A second label view, separate from cardGameListItemLabel. bind requires both, so the layout
     * must contain both ids.
     */
    @NonNull
    public final ComponentCardLabelView cardGameListItemLabel0;

    @NonNull
    public final QgTextView cardGameListItemSubTitle;

    @NonNull
    public final QgTextView cardGameListItemTitle;

    /**
     * The LinearLayout found under card_game_list_item_title_container. Title and subtitle are
     * looked up from the root, not through this container.
     */
    @NonNull
    public final LinearLayout cardGameListItemTitleContainer;

    /**
     * Reached only from bind once all seven lookups succeed. The root arrives twice, as rootView
     * and as cardGameListContainer.
     */
    private CardComponentGameListItemHorizontalBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout cardGameListContainer,
            @NonNull ComponentCardButtonView cardGameListItemBtn,
            @NonNull QgRoundedImageView cardGameListItemIcon,
            @NonNull ComponentCardLabelView cardGameListItemLabel,
            @NonNull ComponentCardLabelView cardGameListItemLabel0,
            @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle,
            @NonNull LinearLayout cardGameListItemTitleContainer) {
        TraceWeaver.i(122315);
        this.rootView = rootView;
        this.cardGameListContainer = cardGameListContainer;
        this.cardGameListItemBtn = cardGameListItemBtn;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemLabel = cardGameListItemLabel;
        this.cardGameListItemLabel0 = cardGameListItemLabel0;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        this.cardGameListItemTitleContainer = cardGameListItemTitleContainer;
        TraceWeaver.o(122315);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(122321);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(122321);
        return relativeLayout;
    }

    /**
     * Inflates with no parent and without attaching. The caller gets a detached root and decides
     * where to add it.
     */
    @NonNull
    public static CardComponentGameListItemHorizontalBinding inflate(
            @NonNull LayoutInflater inflater) {
        TraceWeaver.i(122323);
        CardComponentGameListItemHorizontalBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(122323);
        return inflate;
    }

    @NonNull
    public static CardComponentGameListItemHorizontalBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        TraceWeaver.i(122326);
        // Inflation never attaches here: the parent only supplies LayoutParams, and addView below
        // does the attaching. This keeps the returned view the item root instead of the parent.
        View view = layoutInflater.inflate(R.layout.card_component_game_list_item_horizontal, root,
                false);
        // If attachToRoot is true, root must be non-null, or addView throws NullPointerException.
        // The view is added before bind, so a failed bind leaves it in the parent.
        if (attachToRoot) {
            root.addView(view);
        }
        CardComponentGameListItemHorizontalBinding bind = bind(view);
        TraceWeaver.o(122326);
        return bind;
    }

    @NonNull
    public static CardComponentGameListItemHorizontalBinding bind(@NonNull View view) {
        TraceWeaver.i(122331);
        // Unchecked cast: a root that is not a RelativeLayout throws ClassCastException before any
        // child lookup.
        RelativeLayout relativeLayout = (RelativeLayout) view;
        // Each id is stored before its lookup, so on failure the variable names the first missing
        // view. The order is button, icon, label, label0, subtitle, title, title container.
        int id = R.id.card_game_list_item_btn;
        // findChildViewById searches below the root, not the root itself. A view with the right id
        // but another class throws ClassCastException here instead of the missing-view error.
        ComponentCardButtonView componentCardButtonView = (ComponentCardButtonView) ViewBindings
                .findChildViewById(view, id);
        if (componentCardButtonView != null) {
            id = R.id.card_game_list_item_icon;
            QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings
                    .findChildViewById(view, id);
            if (qgRoundedImageView != null) {
                id = R.id.card_game_list_item_label;
                ComponentCardLabelView componentCardLabelView = (ComponentCardLabelView) ViewBindings
                        .findChildViewById(view, id);
                if (componentCardLabelView != null) {
                    id = R.id.card_game_list_item_label0;
                    ComponentCardLabelView secondLabelView = (ComponentCardLabelView) ViewBindings
                            .findChildViewById(view, id);
                    if (secondLabelView != null) {
                        id = R.id.card_game_list_item_sub_title;
                        QgTextView subTitleView = (QgTextView) ViewBindings.findChildViewById(view, id);
                        if (subTitleView != null) {
                            id = R.id.card_game_list_item_title;
                            QgTextView titleView = (QgTextView) ViewBindings
                                    .findChildViewById(view, id);
                            if (titleView != null) {
                                id = R.id.card_game_list_item_title_container;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings
                                        .findChildViewById(view, id);
                                if (linearLayout != null) {
                                    // Every lookup is non-null at this point.
                                    CardComponentGameListItemHorizontalBinding cardComponentGameListItemHorizontalBinding = new CardComponentGameListItemHorizontalBinding(
                                            relativeLayout, relativeLayout, componentCardButtonView,
                                            qgRoundedImageView, componentCardLabelView,
                                            secondLabelView, subTitleView, titleView,
                                            linearLayout);
                                    TraceWeaver.o(122331);
                                    return cardComponentGameListItemHorizontalBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if both labels and the subtitle are found but the title is missing, id is
        // card_game_list_item_title and its full resource name ends the message.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // The same closing TraceWeaver call as on the success path runs before the exception
        // leaves the method.
        TraceWeaver.o(122331);
        throw nullPointerException;
    }
}
