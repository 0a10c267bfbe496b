/*
 * Binds the card_play_coin_progress_head layout: a QgShadowCardView root holding a subtitle text,
 * a title text and a reward button. Inflation follows the same inflate-then-bind path as the other
 * bindings, and bind is also the entry point for an already inflated view. bind resolves the three
 * children in a fixed order and stops at the first one it cannot find, so a binding exists only
 * when all three are present.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Holds references only; nothing here sets text, images or listeners on the views it exposes.
 */
public final class CardPlayCoinProgressHeadBinding implements ViewBinding {
    @NonNull
    private final QgShadowCardView rootView;
    @NonNull
    public final QgTextView cardSubTitle;
    @NonNull
    public final QgTextView cardTitle;
    @NonNull
    public final QgButton qgBtnReward;

    /**
     * Private, so callers must go through bind and the non-null promise on the public fields
     * holds.
     */
    private CardPlayCoinProgressHeadBinding(@NonNull QgShadowCardView rootView, @NonNull QgTextView cardSubTitle,
            @NonNull QgTextView cardTitle, @NonNull QgButton qgBtnReward) {
        TraceWeaver.i(123405);
        this.rootView = rootView;
        this.cardSubTitle = cardSubTitle;
        this.cardTitle = cardTitle;
        this.qgBtnReward = qgBtnReward;
        TraceWeaver.o(123405);
    }

    @Override
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(123408);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(123408);
        return qgShadowCardView;
    }

    @NonNull
    public static CardPlayCoinProgressHeadBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(123409);
        // No parent is given, so the root is neither attached nor given layout params from a
        // parent.
        CardPlayCoinProgressHeadBinding bind = inflate(inflater, null, false);
        TraceWeaver.o(123409);
        return bind;
    }

    @NonNull
    public static CardPlayCoinProgressHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(123410);
        // Parent serves only for layout params; the root is attached below when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.card_play_coin_progress_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardPlayCoinProgressHeadBinding bind = bind(root);
        TraceWeaver.o(123410);
        return bind;
    }

    @NonNull
    public static CardPlayCoinProgressHeadBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123415);
        // id always holds the id of the lookup in progress, so whichever branch throws can name
        // the view that was missing.
        int id = R.id.card_sub_title;
        QgTextView cardSubTitle = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (cardSubTitle != null) {
            id = R.id.card_title;
            QgTextView cardTitle = (QgTextView) ViewBindings.findChildViewById(rootView, id);
            // Example: if card_sub_title is found but card_title is not, id has already been
            // switched to card_title, so the message reads "Missing required view with ID: "
            // followed by the full resource name of card_title.
            if (cardTitle == null) {
                String missingId = rootView.getResources().getResourceName(id);
                NullPointerException nullPointerException = new NullPointerException(
                        "Missing required view with ID: ".concat(missingId));
                // Every exit, whether it returns or throws, closes with TraceWeaver.o using the
                // same number as the TraceWeaver.i at the top.
                TraceWeaver.o(123415);
                throw nullPointerException;
            } else {
                id = R.id.qg_btn_reward;
                QgButton qgBtnReward = (QgButton) ViewBindings.findChildViewById(rootView, id);
                if (qgBtnReward != null) {
                    // The root is cast to QgShadowCardView only after all three children are
                    // found; a root of another type throws ClassCastException here instead of a
                    // missing-view error.
                    CardPlayCoinProgressHeadBinding cardPlayCoinProgressHeadBinding = new CardPlayCoinProgressHeadBinding(
                            (QgShadowCardView) rootView, cardSubTitle, cardTitle, qgBtnReward);
                    TraceWeaver.o(123415);
                    return cardPlayCoinProgressHeadBinding;
                }
                String missingId2 = rootView.getResources().getResourceName(id);
                NullPointerException nullPointerException2 = new NullPointerException(
                        "Missing required view with ID: ".concat(missingId2));
                TraceWeaver.o(123415);
                throw nullPointerException2;
            }
        } else {
            // Reached when the very first lookup fails, so id still equals card_sub_title and the
            // lookups for title and button never run.
            String missingId3 = rootView.getResources().getResourceName(id);
            NullPointerException nullPointerException3 = new NullPointerException(
                    "Missing required view with ID: ".concat(missingId3));
            TraceWeaver.o(123415);
            throw nullPointerException3;
        }
    }
}
