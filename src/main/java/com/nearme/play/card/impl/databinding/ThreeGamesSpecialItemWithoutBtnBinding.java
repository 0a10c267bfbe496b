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

public final class ThreeGamesSpecialItemWithoutBtnBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This refers to the same object as rootView; bind supplies the root layout for both.
     */
    @NonNull
    public final ConstraintLayout cardGameListContainerFirst;

    @NonNull
    public final QgRoundedImageView cardGameListItemIcon;

    /**
     * The field keeps the stub itself. Once it is inflated, the stub is detached from the tree, so
     * the inflated label must be taken from the stub's inflate result.
     */
    @NonNull
    public final ViewStub cardGameListItemLabelViewStub;

    @NonNull
    public final QgTextView cardGameListItemSubTitle;

    @NonNull
    public final QgTextView cardGameListItemTitle;

    private ThreeGamesSpecialItemWithoutBtnBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cardGameListContainerFirst,
            @NonNull QgRoundedImageView cardGameListItemIcon,
            @NonNull ViewStub cardGameListItemLabelViewStub,
            @NonNull QgTextView cardGameListItemSubTitle,
            @NonNull QgTextView cardGameListItemTitle) {
        // Each method brackets its body with a TraceWeaver.i/o pair that shares one number. The o
        // call is made before both return and throw.
        TraceWeaver.i(127228);
        this.rootView = rootView;
        this.cardGameListContainerFirst = cardGameListContainerFirst;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemLabelViewStub = cardGameListItemLabelViewStub;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        TraceWeaver.o(127228);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(127231);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(127231);
        return constraintLayout;
    }

    @NonNull
    public static ThreeGamesSpecialItemWithoutBtnBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127233);
        ThreeGamesSpecialItemWithoutBtnBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(127233);
        return inflate;
    }

    @NonNull
    public static ThreeGamesSpecialItemWithoutBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127236);
        // The inflater always gets false for attach, so it returns the layout root that bind
        // expects. The parent is still passed so that layout params match it.
        View root = inflater.inflate(R.layout.three_games_special_item_without_btn, parent, false);
        // When true, parent must be non-null because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        ThreeGamesSpecialItemWithoutBtnBinding bind = bind(root);
        TraceWeaver.o(127236);
        return bind;
    }

    @NonNull
    public static ThreeGamesSpecialItemWithoutBtnBinding bind(@NonNull View rootView) {
        int id2;
        TraceWeaver.i(127239);
        // The cast happens before the lookups, so a wrong root type raises ClassCastException
        // first.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id3 = R.id.card_game_list_item_icon;
        // Lookups run icon, label stub, subtitle, title; each nested branch runs only when the
        // previous view was found.
        QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id3);
        if (qgRoundedImageView != null) {
            int id4 = R.id.card_game_list_item_label_view_stub;
            ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id4);
            if (viewStub != null) {
                int id5 = R.id.card_game_list_item_sub_title;
                QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(rootView, id5);
                if (qgTextView != null) {
                    int id6 = R.id.card_game_list_item_title;
                    QgTextView qgTextView2 = (QgTextView) ViewBindings.findChildViewById(rootView, id6);
                    if (qgTextView2 != null) {
                        ThreeGamesSpecialItemWithoutBtnBinding threeGamesSpecialItemWithoutBtnBinding = new ThreeGamesSpecialItemWithoutBtnBinding(constraintLayout, constraintLayout, qgRoundedImageView, viewStub, qgTextView, qgTextView2);
                        TraceWeaver.o(127239);
                        return threeGamesSpecialItemWithoutBtnBinding;
                    }
                    id2 = id6;
                } else {
                    id2 = id5;
                }
            } else {
                id2 = id4;
            }
        } else {
            id2 = id3;
        }
        // id2 names the first absent view. For example, with icon and stub present but the
        // subtitle missing, id2 equals card_game_list_item_sub_title and the title is never looked
        // up.
        String missingId = rootView.getResources().getResourceName(id2);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(127239);
        throw nullPointerException;
    }
}
