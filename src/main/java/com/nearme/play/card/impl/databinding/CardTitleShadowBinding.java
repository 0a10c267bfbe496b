/*
 * Binds the card_title_shadow layout, whose root is a QgShadowCardView holding one included title
 * bound through ItemCardTitleBinding. Both inflate overloads end in bind, which throws a
 * NullPointerException naming the include's id when it is absent.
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
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public final class CardTitleShadowBinding implements ViewBinding {

    @NonNull
    private final QgShadowCardView rootView;

    /**
     * Nested binding whose root is the child found under card_title_container.
     */
    @NonNull
    public final ItemCardTitleBinding cardTitleContainer;

    private CardTitleShadowBinding(@NonNull QgShadowCardView rootView,
            @NonNull ItemCardTitleBinding cardTitleContainer) {
        TraceWeaver.i(123696);
        this.rootView = rootView;
        this.cardTitleContainer = cardTitleContainer;
        TraceWeaver.o(123696);
    }

    @Override
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(123700);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(123700);
        return qgShadowCardView;
    }

    @NonNull
    public static CardTitleShadowBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(123704);
        CardTitleShadowBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(123704);
        return inflate;
    }

    /**
     * The inflater never attaches. If attachToParent is true, the root is added to parent
     * afterwards, so parent must then be non-null.
     */
    @NonNull
    public static CardTitleShadowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(123709);
        View root = inflater.inflate(R.layout.card_title_shadow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardTitleShadowBinding bind = bind(root);
        TraceWeaver.o(123709);
        return bind;
    }

    /**
     * rootView must be a QgShadowCardView. The cast happens only after the include is found, so a
     * missing include is reported before a wrong root type.
     */
    @NonNull
    public static CardTitleShadowBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123713);
        int id = R.id.card_title_container;
        View findChildViewById = ViewBindings.findChildViewById(rootView, id);
        if (findChildViewById != null) {
            // ItemCardTitleBinding.bind may itself throw if the include lacks one of its own
            // required views.
            CardTitleShadowBinding cardTitleShadowBinding = new CardTitleShadowBinding((QgShadowCardView) rootView, ItemCardTitleBinding.bind(findChildViewById));
            TraceWeaver.o(123713);
            return cardTitleShadowBinding;
        }
        // The only failure path in this method is a missing card_title_container, which is what id
        // holds here.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        TraceWeaver.o(123713);
        throw nullPointerException;
    }
}
