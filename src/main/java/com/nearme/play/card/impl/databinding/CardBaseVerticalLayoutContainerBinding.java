/*
 * Wraps the vertical card container layout: a QgShadowCardView root holding a
 * VerticalCardLinearLayout with ID card_component_content. The inflate overloads inflate
 * R.layout.card_base_vertical_layout_container, optionally attach it by hand, and then call bind.
 * bind finds the content child, throws if it is missing, and builds the holder. Every method
 * brackets its work with TraceWeaver.i and TraceWeaver.o under a per-method number, closing before
 * each return or throw.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.VerticalCardLinearLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public final class CardBaseVerticalLayoutContainerBinding implements ViewBinding {
    @NonNull
    private final QgShadowCardView rootView;

    /**
     * Looked up by R.id.card_component_content beneath the root; unlike the horizontal containers,
     * this is a child distinct from the root.
     */
    @NonNull
    public final VerticalCardLinearLayout cardComponentContent;

    private CardBaseVerticalLayoutContainerBinding(@NonNull QgShadowCardView rootView, @NonNull VerticalCardLinearLayout cardComponentContent) {
        TraceWeaver.i(122159);
        this.rootView = rootView;
        this.cardComponentContent = cardComponentContent;
        TraceWeaver.o(122159);
    }

    @Override
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(122163);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(122163);
        return qgShadowCardView;
    }

    @NonNull
    public static CardBaseVerticalLayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(122165);
        // Inflates with no parent and without attaching.
        CardBaseVerticalLayoutContainerBinding inflate = inflate(inflater, (ViewGroup) null, false);
        TraceWeaver.o(122165);
        return inflate;
    }

    @NonNull
    public static CardBaseVerticalLayoutContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(122169);
        // The inflater never attaches; the root is added manually only when attachToParent is
        // true, so a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.card_base_vertical_layout_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardBaseVerticalLayoutContainerBinding bind = bind(root);
        TraceWeaver.o(122169);
        return bind;
    }

    @NonNull
    public static CardBaseVerticalLayoutContainerBinding bind(@NonNull View rootView) {
        TraceWeaver.i(122173);
        int id = R.id.card_component_content;
        VerticalCardLinearLayout cardComponentContent = (VerticalCardLinearLayout) ViewBindings.findChildViewById(rootView, id);
        // A missing child produces "Missing required view with ID: " plus the resource name of
        // card_component_content, with the trace closed before the throw.
        if (cardComponentContent == null) {
            NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            TraceWeaver.o(122173);
            throw nullPointerException;
        }
        // Requires the layout root to be a QgShadowCardView; any other root type throws
        // ClassCastException.
        CardBaseVerticalLayoutContainerBinding cardBaseVerticalLayoutContainerBinding = new CardBaseVerticalLayoutContainerBinding((QgShadowCardView) rootView, cardComponentContent);
        TraceWeaver.o(122173);
        return cardBaseVerticalLayoutContainerBinding;
    }
}
