/*
 * Binds the outer card component layout: a ShadowLayout root with two content LinearLayouts, a
 * RelativeLayout container and a nested title block. bind finds the four children and passes the
 * title view to CardComponentTitleBinding.bind. It then builds this binding, so componentTitle
 * exposes that nested binding instead of a raw view. inflate creates the tree and delegates to
 * bind.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.shadow.ShadowLayout;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public final class CardComponentLayoutBinding implements ViewBinding {

    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final LinearLayout cardComponentContent;

    @NonNull
    public final LinearLayout cardComponentContentChange;

    @NonNull
    public final RelativeLayout commonContainer;

    /**
     * A nested binding created from the view found under component_title, not the view itself.
     */
    @NonNull
    public final CardComponentTitleBinding componentTitle;

    private CardComponentLayoutBinding(@NonNull ShadowLayout rootView, @NonNull LinearLayout cardComponentContent, @NonNull LinearLayout cardComponentContentChange, @NonNull RelativeLayout commonContainer, @NonNull CardComponentTitleBinding componentTitle) {
        TraceWeaver.i(122395);
        this.rootView = rootView;
        this.cardComponentContent = cardComponentContent;
        this.cardComponentContentChange = cardComponentContentChange;
        this.commonContainer = commonContainer;
        this.componentTitle = componentTitle;
        TraceWeaver.o(122395);
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        TraceWeaver.i(122399);
        ShadowLayout shadowLayout = this.rootView;
        TraceWeaver.o(122399);
        return shadowLayout;
    }

    /**
     * Passes a null parent and false, so the returned ShadowLayout is detached.
     */
    @NonNull
    public static CardComponentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(122403);
        CardComponentLayoutBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(122403);
        return inflate;
    }

    @NonNull
    public static CardComponentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(122405);
        // The parent only supplies LayoutParams. Attaching is done below so that the returned view
        // is always this layout's root.
        View inflate = inflater.inflate(R.layout.card_component_layout, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(inflate);
        }
        CardComponentLayoutBinding bind = bind(inflate);
        TraceWeaver.o(122405);
        return bind;
    }

    @NonNull
    public static CardComponentLayoutBinding bind(@NonNull View view) {
        TraceWeaver.i(122406);
        // Lookups run in this order: content, content change, common container, title. id always
        // holds the last id tried, so the error names the first one missing.
        int id = R.id.card_component_content;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.card_component_content_change;
            LinearLayout contentChangeLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (contentChangeLayout != null) {
                id = R.id.common_container;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (relativeLayout != null) {
                    id = R.id.component_title;
                    View componentTitleView = ViewBindings.findChildViewById(view, id);
                    if (componentTitleView != null) {
                        // Unlike the list item bindings, the root is cast to ShadowLayout only
                        // here, after all lookups succeed. A wrong root type therefore fails with
                        // ClassCastException only when every child is present.
                        CardComponentLayoutBinding cardComponentLayoutBinding = new CardComponentLayoutBinding((ShadowLayout) view, linearLayout, contentChangeLayout, relativeLayout, CardComponentTitleBinding.bind(componentTitleView));
                        TraceWeaver.o(122406);
                        return cardComponentLayoutBinding;
                    }
                }
            }
        }
        // For example, if common_container is absent, id is still common_container and its full
        // resource name ends the message.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        TraceWeaver.o(122406);
        throw nullPointerException;
    }
}
