/*
 * Maps the horizontal_basic_card_item layout onto typed fields: an icon, a title, a subtitle and
 * two ViewStub placeholders for a button and a label. inflate builds the layout and passes its
 * root to bind, which casts that root to ConstraintLayout and looks up five child IDs in order,
 * throwing a NullPointerException naming the first one not found. cardGameListContainerFirst is
 * not looked up at all: it is the root itself, so it can never be reported missing.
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
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class HorizontalBasicCardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Refers to the same object as rootView; setting properties on it changes the root returned by
     * getRoot.
     */
    @NonNull
    public final ConstraintLayout cardGameListContainerFirst;
    /**
     * Holds the stub itself, not what it inflates; after inflation a ViewStub removes itself from
     * its parent, so this field then points at a view no longer in the layout.
     */
    @NonNull
    public final ViewStub cardGameListItemBtnViewStub;
    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;
    @NonNull
    public final ViewStub cardGameListItemLabelViewStub;
    @NonNull
    public final QgTextView cardGameListItemSubTitle;
    @NonNull
    public final QgTextView cardGameListItemTitle;

    private HorizontalBasicCardItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout cardGameListContainerFirst, @NonNull ViewStub cardGameListItemBtnViewStub, @NonNull QgRoundedImageView cardGameListItemIcon, @NonNull ViewStub cardGameListItemLabelViewStub, @NonNull QgTextView cardGameListItemSubTitle, @NonNull QgTextView cardGameListItemTitle) {
        TraceWeaver.i(124729);
        this.rootView = rootView;
        this.cardGameListContainerFirst = cardGameListContainerFirst;
        this.cardGameListItemBtnViewStub = cardGameListItemBtnViewStub;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemLabelViewStub = cardGameListItemLabelViewStub;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        TraceWeaver.o(124729);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(124731);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(124731);
        return constraintLayout;
    }

    @NonNull
    public static HorizontalBasicCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124733);
        HorizontalBasicCardItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(124733);
        return inflate;
    }

    @NonNull
    public static HorizontalBasicCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(124735);
        // attachToParent true requires a non-null parent, because the root is added with addView
        // after inflating unattached.
        View root = inflater.inflate(R.layout.horizontal_basic_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        HorizontalBasicCardItemBinding bind = bind(root);
        TraceWeaver.o(124735);
        return bind;
    }

    @NonNull
    public static HorizontalBasicCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(124738);
        // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any ID is checked.
        ConstraintLayout cardGameListContainerFirst = (ConstraintLayout) rootView;
        // id tracks the lookup in progress; on a break it names the missing view, e.g.
        // R.id.card_game_list_item_icon when the button stub is found but the icon is not.
        int id = R.id.card_game_list_item_btn_view_stub;
        missingId: {
        ViewStub cardGameListItemBtnViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
        if (cardGameListItemBtnViewStub == null) {
            break missingId;
        }
        id = R.id.card_game_list_item_icon;
        QgRoundedImageView cardGameListItemIcon = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id);
        if (cardGameListItemIcon == null) {
            break missingId;
        }
        id = R.id.card_game_list_item_label_view_stub;
        ViewStub cardGameListItemLabelViewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
        if (cardGameListItemLabelViewStub == null) {
            break missingId;
        }
        id = R.id.card_game_list_item_sub_title;
        QgTextView cardGameListItemSubTitle = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (cardGameListItemSubTitle == null) {
            break missingId;
        }
        id = R.id.card_game_list_item_title;
        QgTextView cardGameListItemTitle = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (cardGameListItemTitle == null) {
            break missingId;
        }
        // The root is passed twice, once as rootView and once as cardGameListContainerFirst, so
        // both fields hold the one view.
        HorizontalBasicCardItemBinding horizontalBasicCardItemBinding = new HorizontalBasicCardItemBinding(cardGameListContainerFirst, cardGameListContainerFirst, cardGameListItemBtnViewStub, cardGameListItemIcon, cardGameListItemLabelViewStub, cardGameListItemSubTitle, cardGameListItemTitle);
        TraceWeaver.o(124738);
        return horizontalBasicCardItemBinding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        // The trace pair is closed on this failure path too before the exception leaves bind.
        TraceWeaver.o(124738);
        throw nullPointerException;
    }
}
