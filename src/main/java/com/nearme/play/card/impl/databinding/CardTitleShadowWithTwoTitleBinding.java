/*
 * Binds the card_title_shadow_with_two_title layout: a QgShadowCardView root holding a ViewStub
 * for the advert title and an included title bound through ItemCardTitleBinding. Unlike
 * CardTitleBinding, the advert part is kept as an uninflated stub rather than a bound layout, so
 * its views exist only once the stub is inflated. Both inflate overloads end in bind, which
 * requires both views and throws a NullPointerException naming the first one missing.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public final class CardTitleShadowWithTwoTitleBinding implements ViewBinding {

    @NonNull
    private final QgShadowCardView rootView;

    /**
     * The stub as found at bind time. Inflating it replaces it in the hierarchy with the inflated
     * layout, while this field still refers to the stub.
     */
    @NonNull
    public final ViewStub cardAdvertTitleContainer;

    @NonNull
    public final ItemCardTitleBinding cardTitleContainer;

    private CardTitleShadowWithTwoTitleBinding(@NonNull QgShadowCardView rootView,
            @NonNull ViewStub cardAdvertTitleContainer,
            @NonNull ItemCardTitleBinding cardTitleContainer) {
        TraceWeaver.i(123737);
        this.rootView = rootView;
        this.cardAdvertTitleContainer = cardAdvertTitleContainer;
        this.cardTitleContainer = cardTitleContainer;
        TraceWeaver.o(123737);
    }

    @Override
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(123740);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(123740);
        return qgShadowCardView;
    }

    @NonNull
    public static CardTitleShadowWithTwoTitleBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(123743);
        CardTitleShadowWithTwoTitleBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(123743);
        return inflate;
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is then called on it.
     */
    @NonNull
    public static CardTitleShadowWithTwoTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(123745);
        View root = inflater.inflate(R.layout.card_title_shadow_with_two_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardTitleShadowWithTwoTitleBinding bind = bind(root);
        TraceWeaver.o(123745);
        return bind;
    }

    @NonNull
    public static CardTitleShadowWithTwoTitleBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123750);
        int id = R.id.card_advert_title_container;
        // The cast expects the stub itself, so this binding matches the layout only before the
        // stub has been inflated and replaced.
        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, id);
        if (viewStub != null) {
            id = R.id.card_title_container;
            View findChildViewById = ViewBindings.findChildViewById(rootView, id);
            if (findChildViewById != null) {
                // The stub is stored as found. Nothing here inflates it, and the root is cast to
                // QgShadowCardView only at this point.
                CardTitleShadowWithTwoTitleBinding cardTitleShadowWithTwoTitleBinding = new CardTitleShadowWithTwoTitleBinding((QgShadowCardView) rootView, viewStub, ItemCardTitleBinding.bind(findChildViewById));
                TraceWeaver.o(123750);
                return cardTitleShadowWithTwoTitleBinding;
            }
        }
        // id names the stub if it was missing, otherwise the title include.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        TraceWeaver.o(123750);
        throw nullPointerException;
    }
}
