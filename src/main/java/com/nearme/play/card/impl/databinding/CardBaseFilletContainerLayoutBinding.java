/*
 * Wraps the inflated fillet container layout, whose root is a QgShadowCardView holding a
 * CardLinearLayout with ID card_ly. Both inflate overloads inflate the layout and then call bind,
 * and a caller can also pass an already inflated root straight to bind. bind looks up the child
 * view and builds the holder, whose fields never change. Every method calls TraceWeaver.i with its
 * own number on entry and TraceWeaver.o with the same number before each return or throw, so the
 * pair stays matched.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.CardLinearLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public final class CardBaseFilletContainerLayoutBinding implements ViewBinding {
    @NonNull
    private final QgShadowCardView rootView;

    /**
     * Child found under the root by R.id.card_ly; bind never builds a binding without it.
     */
    @NonNull
    public final CardLinearLayout cardLy;

    private CardBaseFilletContainerLayoutBinding(@NonNull QgShadowCardView rootView, @NonNull CardLinearLayout cardLy) {
        TraceWeaver.i(122029);
        this.rootView = rootView;
        this.cardLy = cardLy;
        TraceWeaver.o(122029);
    }

    @Override
    @NonNull
    public QgShadowCardView getRoot() {
        TraceWeaver.i(122031);
        QgShadowCardView qgShadowCardView = this.rootView;
        TraceWeaver.o(122031);
        return qgShadowCardView;
    }

    @NonNull
    public static CardBaseFilletContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(122035);
        // Inflating with no parent gives the root no parent layout params and leaves it
        // unattached.
        CardBaseFilletContainerLayoutBinding inflate = inflate(inflater, (ViewGroup) null, false);
        TraceWeaver.o(122035);
        return inflate;
    }

    @NonNull
    public static CardBaseFilletContainerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(122037);
        // The inflater is always told not to attach, so the parent only supplies layout params;
        // attaching happens by hand below, which means a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.card_base_fillet_container_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardBaseFilletContainerLayoutBinding bind = bind(root);
        TraceWeaver.o(122037);
        return bind;
    }

    @NonNull
    public static CardBaseFilletContainerLayoutBinding bind(@NonNull View rootView) {
        TraceWeaver.i(122043);
        int id = R.id.card_ly;
        CardLinearLayout cardLy = (CardLinearLayout) ViewBindings.findChildViewById(rootView, id);
        // When card_ly is absent, bind reads the ID's resource name into the message, e.g.
        // "Missing required view with ID: <package>:id/card_ly", and closes the trace before
        // throwing.
        if (cardLy == null) {
            NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            TraceWeaver.o(122043);
            throw nullPointerException;
        }
        // The cast assumes the layout root is a QgShadowCardView; any other root type fails with
        // ClassCastException.
        CardBaseFilletContainerLayoutBinding cardBaseFilletContainerLayoutBinding = new CardBaseFilletContainerLayoutBinding((QgShadowCardView) rootView, cardLy);
        TraceWeaver.o(122043);
        return cardBaseFilletContainerLayoutBinding;
    }
}
