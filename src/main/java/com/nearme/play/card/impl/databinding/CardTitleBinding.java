/*
 * Binds the card_title layout, a FrameLayout root holding two included title layouts. One is bound
 * through CardAdvertTitleBinding and the other through ItemCardTitleBinding. Both inflate
 * overloads end in bind, which requires both includes and throws a NullPointerException naming the
 * first missing id.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardTitleBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CardAdvertTitleBinding cardAdvertTitleContainer;

    @NonNull
    public final ItemCardTitleBinding cardTitleContainer;

    /**
     * Not looked up: bind passes the root again, so this field and getRoot return the same
     * FrameLayout. findChildViewById only searches the root's children, never the root itself.
     */
    @NonNull
    public final FrameLayout rtCardTitleView;

    private CardTitleBinding(@NonNull FrameLayout rootView,
            @NonNull CardAdvertTitleBinding cardAdvertTitleContainer,
            @NonNull ItemCardTitleBinding cardTitleContainer,
            @NonNull FrameLayout rtCardTitleView) {
        TraceWeaver.i(123651);
        this.rootView = rootView;
        this.cardAdvertTitleContainer = cardAdvertTitleContainer;
        this.cardTitleContainer = cardTitleContainer;
        this.rtCardTitleView = rtCardTitleView;
        TraceWeaver.o(123651);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(123653);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(123653);
        return frameLayout;
    }

    @NonNull
    public static CardTitleBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(123655);
        CardTitleBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(123655);
        return inflate;
    }

    /**
     * parent may be null only when attachToParent is false. The inflater never attaches by itself.
     */
    @NonNull
    public static CardTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(123658);
        View root = inflater.inflate(R.layout.card_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardTitleBinding bind = bind(root);
        TraceWeaver.o(123658);
        return bind;
    }

    @NonNull
    public static CardTitleBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123660);
        // The advert include is checked and bound first, so its absence, or a missing view inside
        // it, is reported before the title include is examined.
        int id = R.id.card_advert_title_container;
        View findChildViewById = ViewBindings.findChildViewById(rootView, id);
        if (findChildViewById != null) {
            CardAdvertTitleBinding bind = CardAdvertTitleBinding.bind(findChildViewById);
            id = R.id.card_title_container;
            View findChildViewById2 = ViewBindings.findChildViewById(rootView, id);
            if (findChildViewById2 != null) {
                // The root is cast to FrameLayout here and used for both rootView and
                // rtCardTitleView. ItemCardTitleBinding.bind runs as an argument, so its own
                // exception can also come out of this line.
                CardTitleBinding cardTitleBinding = new CardTitleBinding((FrameLayout) rootView, bind, ItemCardTitleBinding.bind(findChildViewById2), (FrameLayout) rootView);
                TraceWeaver.o(123660);
                return cardTitleBinding;
            }
        }
        // id still holds whichever of the two lookups returned null.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        TraceWeaver.o(123660);
        throw nullPointerException;
    }
}
