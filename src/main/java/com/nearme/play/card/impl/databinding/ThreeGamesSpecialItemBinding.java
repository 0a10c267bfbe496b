/*
 * Binds the three_games_special_item layout to typed fields for the icon, title, subtitle and two
 * view stubs, so callers skip repeated view lookups. Both inflate overloads lead into bind. bind
 * looks up each required child ID in a fixed order and either builds the binding or throws, naming
 * the first ID it could not find. The root ConstraintLayout is held privately and returned by
 * getRoot. bind also passes that root as cardGameListContainerFirst, so both refer to one object.
 * Instances are created only through bind, because the constructor is private.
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

public final class ThreeGamesSpecialItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the same object as rootView, because bind passes the root layout for both
     * constructor arguments.
     */
    @NonNull
    public final ConstraintLayout cardGameListContainerFirst;

    /**
     * The field holds the ViewStub itself, not what it later inflates into. After ViewStub.inflate
     * the stub leaves the hierarchy, so callers should keep the view that inflate returns.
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

    private ThreeGamesSpecialItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout cardGameListContainerFirst,
            @NonNull ViewStub cardGameListItemBtnViewStub,
            @NonNull QgRoundedImageView cardGameListItemIcon,
            @NonNull ViewStub cardGameListItemLabelViewStub,
            @NonNull QgTextView cardGameListItemSubTitle,
            @NonNull QgTextView cardGameListItemTitle) {
        // TraceWeaver.i and TraceWeaver.o bracket each method with the same number. Every exit
        // path, including a throw, calls o before leaving.
        TraceWeaver.i(127198);
        this.rootView = rootView;
        this.cardGameListContainerFirst = cardGameListContainerFirst;
        this.cardGameListItemBtnViewStub = cardGameListItemBtnViewStub;
        this.cardGameListItemIcon = cardGameListItemIcon;
        this.cardGameListItemLabelViewStub = cardGameListItemLabelViewStub;
        this.cardGameListItemSubTitle = cardGameListItemSubTitle;
        this.cardGameListItemTitle = cardGameListItemTitle;
        TraceWeaver.o(127198);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(127201);
        ConstraintLayout constraintLayout = this.rootView;
        TraceWeaver.o(127201);
        return constraintLayout;
    }

    @NonNull
    public static ThreeGamesSpecialItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127203);
        ThreeGamesSpecialItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(127203);
        return inflate;
    }

    @NonNull
    public static ThreeGamesSpecialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127205);
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent while still returning the layout's own root. Attaching happens below, so bind
        // always receives that root and never the parent.
        View root = inflater.inflate(R.layout.three_games_special_item, parent, false);
        // Passing true with a null parent fails at addView, so attaching requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        ThreeGamesSpecialItemBinding bind = bind(root);
        TraceWeaver.o(127205);
        return bind;
    }

    @NonNull
    public static ThreeGamesSpecialItemBinding bind(@NonNull View rootView) {
        int id2;
        TraceWeaver.i(127208);
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException instead of the missing-ID error.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id3 = R.id.card_game_list_item_btn_view_stub;
        // ViewBindings.findChildViewById searches below the root, not the root itself. The first
        // null stops the chain and records that lookup's ID in id2.
        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id3);
        if (viewStub != null) {
            int id4 = R.id.card_game_list_item_icon;
            QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings.findChildViewById(rootView, id4);
            if (qgRoundedImageView != null) {
                int id5 = R.id.card_game_list_item_label_view_stub;
                ViewStub viewStub2 = (ViewStub) ViewBindings.findChildViewById(rootView, id5);
                if (viewStub2 != null) {
                    int id6 = R.id.card_game_list_item_sub_title;
                    QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(rootView, id6);
                    if (qgTextView != null) {
                        int id7 = R.id.card_game_list_item_title;
                        QgTextView qgTextView2 = (QgTextView) ViewBindings.findChildViewById(rootView, id7);
                        if (qgTextView2 != null) {
                            ThreeGamesSpecialItemBinding threeGamesSpecialItemBinding = new ThreeGamesSpecialItemBinding(constraintLayout, constraintLayout, viewStub, qgRoundedImageView, viewStub2, qgTextView, qgTextView2);
                            TraceWeaver.o(127208);
                            return threeGamesSpecialItemBinding;
                        }
                        id2 = id7;
                    } else {
                        id2 = id6;
                    }
                } else {
                    id2 = id5;
                }
            } else {
                id2 = id4;
            }
        } else {
            id2 = id3;
        }
        // id2 holds the ID of the first view not found. For example, if the icon is found but the
        // label stub is not, id2 is the label stub ID and the message names that resource. Views
        // later in the order are never checked.
        String missingId = rootView.getResources().getResourceName(id2);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(127208);
        throw nullPointerException;
    }
}
