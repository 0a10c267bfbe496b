/*
 * Wraps the card_my_games_item layout, rooted at a QgShadowCardView, and exposes its one required
 * child, the my_games_container LinearLayout. Both inflate overloads inflate the layout
 * unattached, optionally add it to the parent, and then pass it to bind. bind looks up the child
 * and builds the binding, so every instance holds a root and a container that were both present
 * when bind ran.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public final class CardMyGamesItemBinding implements ViewBinding {
    @NonNull
    private final QgShadowCardView rootView;
    @NonNull
    public final LinearLayout myGamesContainer;

    private CardMyGamesItemBinding(@NonNull QgShadowCardView rootView, @NonNull LinearLayout myGamesContainer) {
        TraceWeaver.i(123364);
        this.rootView = rootView;
        this.myGamesContainer = myGamesContainer;
        TraceWeaver.o(123364);
    }

    @Override
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(123366);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(123366);
        return qgShadowCardView;
    }

    @NonNull
    public static CardMyGamesItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(123369);
        // Shortcut with no parent, so the root is neither given parent layout params nor attached.
        CardMyGamesItemBinding bind = inflate(inflater, null, false);
        TraceWeaver.o(123369);
        return bind;
    }

    @NonNull
    public static CardMyGamesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(123371);
        // The inflater only uses parent for layout params; attaching happens in addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.card_my_games_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardMyGamesItemBinding bind = bind(root);
        TraceWeaver.o(123371);
        return bind;
    }

    @NonNull
    public static CardMyGamesItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123375);
        int id = R.id.my_games_container;
        LinearLayout myGamesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        // A missing container stops binding with a NullPointerException carrying the full resource
        // name of my_games_container, rather than returning a binding with a null field.
        if (myGamesContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
            TraceWeaver.o(123375);
            throw nullPointerException;
        }
        // The root is cast only after the child is found, so a wrong root type shows up as
        // ClassCastException rather than as a missing-view error.
        CardMyGamesItemBinding cardMyGamesItemBinding = new CardMyGamesItemBinding((QgShadowCardView) rootView,
                myGamesContainer);
        TraceWeaver.o(123375);
        return cardMyGamesItemBinding;
    }
}
