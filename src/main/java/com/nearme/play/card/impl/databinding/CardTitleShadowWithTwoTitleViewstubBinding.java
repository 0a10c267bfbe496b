/*
 * Builds a typed handle over the card_title_shadow_with_two_title_viewstub layout, whose root is a
 * QgShadowCardView holding a ViewStub and a nested title layout. Both inflate overloads end in
 * bind, which looks up card_advert_title_container first and then card_title_container, and wraps
 * the second in ItemCardTitleBinding. If either is missing, bind throws a NullPointerException
 * naming the first id it could not find. Every method wraps its body in TraceWeaver.i and
 * TraceWeaver.o with one number, and calls o before each return or throw.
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

public final class CardTitleShadowWithTwoTitleViewstubBinding implements ViewBinding {
    /**
     * Stored as the ViewStub itself, so this binding does not inflate the stub's layout.
     */
    @NonNull
    public final ViewStub cardAdvertTitleContainer;
    @NonNull
    public final ItemCardTitleBinding cardTitleContainer;
    @NonNull
    private final QgShadowCardView rootView;

    private CardTitleShadowWithTwoTitleViewstubBinding(@NonNull QgShadowCardView qgShadowCardView, @NonNull ViewStub viewStub, @NonNull ItemCardTitleBinding itemCardTitleBinding) {
        TraceWeaver.i(123787);
        this.rootView = qgShadowCardView;
        this.cardAdvertTitleContainer = viewStub;
        this.cardTitleContainer = itemCardTitleBinding;
        TraceWeaver.o(123787);
    }

    /**
     * The ViewStub lookup runs first, so when both children are missing the message names
     * card_advert_title_container.
     */
    @NonNull
    public static CardTitleShadowWithTwoTitleViewstubBinding bind(@NonNull View view) {
        TraceWeaver.i(123798);
        int i = R.id.card_advert_title_container;
        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(view, i);
        if (viewStub != null) {
            int id = R.id.card_title_container;
            View findChildViewById = ViewBindings.findChildViewById(view, id);
            if (findChildViewById != null) {
                // The root is cast to QgShadowCardView only after both lookups succeed, so a wrong
                // root type shows up as a ClassCastException rather than as the missing-id error.
                CardTitleShadowWithTwoTitleViewstubBinding cardTitleShadowWithTwoTitleViewstubBinding = new CardTitleShadowWithTwoTitleViewstubBinding((QgShadowCardView) view, viewStub, ItemCardTitleBinding.bind(findChildViewById));
                TraceWeaver.o(123798);
                return cardTitleShadowWithTwoTitleViewstubBinding;
            }
            // Reached when the stub exists but the title child does not; getResourceName turns the
            // id into its full resource name for the message.
            NullPointerException C = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            TraceWeaver.o(123798);
            throw C;
        }
        NullPointerException C2 = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        TraceWeaver.o(123798);
        throw C2;
    }

    @NonNull
    public static CardTitleShadowWithTwoTitleViewstubBinding inflate(@NonNull LayoutInflater layoutInflater) {
        TraceWeaver.i(123792);
        CardTitleShadowWithTwoTitleViewstubBinding inflate = inflate(layoutInflater, null, false);
        TraceWeaver.o(123792);
        return inflate;
    }

    /**
     * Inflates with false so viewGroup only lends layout params, then adds the view itself when
     * asked; viewGroup must be non-null when attachToParent is true.
     */
    @NonNull
    public static CardTitleShadowWithTwoTitleViewstubBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(123795);
        View inflate = layoutInflater.inflate(R.layout.card_title_shadow_with_two_title_viewstub, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        CardTitleShadowWithTwoTitleViewstubBinding bind = bind(inflate);
        TraceWeaver.o(123795);
        return bind;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(123790);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(123790);
        return qgShadowCardView;
    }
}
