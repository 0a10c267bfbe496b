/*
 * Binds the nx_cardview_item layout to typed fields so callers reach its shadow card, image and
 * text without doing their own view lookups. Either inflate overload builds the view tree and
 * hands it to bind. Bind checks each required child and either returns a binding or throws, naming
 * the missing id. The root fills both the private root and the public cardView, so those two
 * fields hold the same object.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.cardView.COUIShadowCardView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Holds only view references set once in the constructor, so each instance stays tied to the
 * single view tree given to bind.
 */
public final class NxCardviewItemBinding implements ViewBinding {
    @NonNull
    private final COUIShadowCardView rootView;

    @NonNull
    public final COUIShadowCardView cardView;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView text;

    private NxCardviewItemBinding(@NonNull COUIShadowCardView rootView, @NonNull COUIShadowCardView cardView, @NonNull AppCompatImageView image, @NonNull TextView text) {
        TraceWeaver.i(126514);
        this.rootView = rootView;
        this.cardView = cardView;
        this.image = image;
        this.text = text;
        TraceWeaver.o(126514);
    }

    @NonNull
    @Override
    public COUIShadowCardView getRoot() {
        TraceWeaver.i(126515);
        COUIShadowCardView rootView = this.rootView;
        TraceWeaver.o(126515);
        return rootView;
    }

    @NonNull
    public static NxCardviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126517);
        NxCardviewItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126517);
        return binding;
    }

    @NonNull
    public static NxCardviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126518);
        // Passing the parent while asking not to attach lets the inflater build layout params from
        // that parent; the next step attaches only when requested.
        View root = inflater.inflate(R.layout.nx_cardview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        NxCardviewItemBinding binding = bind(root);
        TraceWeaver.o(126518);
        return binding;
    }

    @NonNull
    public static NxCardviewItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126520);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A break out of this labelled block leaves id holding the id just looked up, so the
        // exception below names the first required child not found.
        missingId: {
            // The root is cast before any lookup, so a root of another view type fails with a
            // class cast error rather than the missing-view message.
            COUIShadowCardView cardView = (COUIShadowCardView) rootView;

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            NxCardviewItemBinding binding = new NxCardviewItemBinding((COUIShadowCardView) rootView, cardView, image, text);
            TraceWeaver.o(126520);
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(126520);
        throw exception;
    }
}
