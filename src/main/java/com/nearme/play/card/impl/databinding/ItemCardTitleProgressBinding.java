/*
 * Binds the item_card_title_progress layout to typed fields. Its ConstraintLayout root holds title
 * and subtitle QgTextViews, a LinearLayout subtitle container, and a RelativeLayout progress area
 * with two plain View layers named for background and front. Either inflate overload ends in bind,
 * which fetches seven children one by one and builds the binding only when all are present.
 * Otherwise bind throws a NullPointerException naming the first missing id. The root doubles as
 * cardTitleContainer, so that field and getRoot return the same object, and each method's
 * TraceWeaver.i and TraceWeaver.o calls share one number.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class ItemCardTitleProgressBinding implements ViewBinding {
    /**
     * Inflated root, returned unchanged by getRoot and also stored in cardTitleContainer.
     */
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final QgTextView cardOtherTitle;

    @NonNull public final QgTextView cardSubTitle;

    @NonNull public final LinearLayout cardSubTitleContainer;

    @NonNull public final QgTextView cardTitle;

    /**
     * Not looked up by id: bind fills it with the root, so it is identical to what getRoot
     * returns.
     */
    @NonNull public final ConstraintLayout cardTitleContainer;

    /**
     * Typed only as View, so any view class declared under this id binds here, but using anything
     * beyond View methods needs a cast.
     */
    @NonNull public final View cardTitleItemProgressBg;

    /**
     * Also a plain View; bind requires it to exist alongside the background layer and the progress
     * container.
     */
    @NonNull public final View cardTitleItemProgressFront;

    @NonNull public final RelativeLayout itemProgressContainer;

    /**
     * Private and reached only from bind, after all seven lookups have succeeded.
     */
    private ItemCardTitleProgressBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull QgTextView cardOtherTitle,
            @NonNull QgTextView cardSubTitle,
            @NonNull LinearLayout cardSubTitleContainer,
            @NonNull QgTextView cardTitle,
            @NonNull ConstraintLayout cardTitleContainer,
            @NonNull View cardTitleItemProgressBg,
            @NonNull View cardTitleItemProgressFront,
            @NonNull RelativeLayout itemProgressContainer) {
        TraceWeaver.i(125854);
        this.rootView = rootView;
        this.cardOtherTitle = cardOtherTitle;
        this.cardSubTitle = cardSubTitle;
        this.cardSubTitleContainer = cardSubTitleContainer;
        this.cardTitle = cardTitle;
        this.cardTitleContainer = cardTitleContainer;
        this.cardTitleItemProgressBg = cardTitleItemProgressBg;
        this.cardTitleItemProgressFront = cardTitleItemProgressFront;
        this.itemProgressContainer = itemProgressContainer;
        TraceWeaver.o(125854);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(125856);
        ConstraintLayout root = this.rootView;
        TraceWeaver.o(125856);
        return root;
    }

    @NonNull
    public static ItemCardTitleProgressBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125858);
        ItemCardTitleProgressBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125858);
        return binding;
    }

    @NonNull
    public static ItemCardTitleProgressBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(125859);
        // attachToRoot stays false so inflate returns this layout's root rather than the parent;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_card_title_progress, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        ItemCardTitleProgressBinding binding = bind(root);
        TraceWeaver.o(125859);
        return binding;
    }

    @NonNull
    public static ItemCardTitleProgressBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125860);
        // id always holds the identifier being looked up, so the failure path reports the first
        // view that returned null.
        int id = R.id.card_other_title;
        QgTextView cardOtherTitle = ViewBindings.findChildViewById(rootView, id);
        if (cardOtherTitle != null) {
            id = R.id.card_sub_title;
            QgTextView cardSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardSubTitle != null) {
                id = R.id.card_sub_title_container;
                LinearLayout cardSubTitleContainer = ViewBindings.findChildViewById(rootView, id);
                if (cardSubTitleContainer != null) {
                    id = R.id.card_title;
                    QgTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
                    if (cardTitle != null) {
                        // Taken from the root between the card_title and progress lookups; it
                        // needs no null check, but a root that is not a ConstraintLayout throws
                        // ClassCastException here.
                        ConstraintLayout cardTitleContainer = (ConstraintLayout) rootView;
                        // The progress views are looked up only after all four title views are
                        // found, so a missing title view is reported before any progress view.
                        id = R.id.card_title_item_progress_bg;
                        View cardTitleItemProgressBg = ViewBindings.findChildViewById(rootView, id);
                        if (cardTitleItemProgressBg != null) {
                            id = R.id.card_title_item_progress_front;
                            View cardTitleItemProgressFront = ViewBindings.findChildViewById(rootView, id);
                            if (cardTitleItemProgressFront != null) {
                                id = R.id.item_progress_container;
                                RelativeLayout itemProgressContainer = ViewBindings.findChildViewById(rootView, id);
                                if (itemProgressContainer != null) {
                                    // Built only when every lookup succeeded, with
                                    // cardTitleContainer and the cast root passed as the same
                                    // object.
                                    ItemCardTitleProgressBinding binding =
                                            new ItemCardTitleProgressBinding(
                                                    (ConstraintLayout) rootView,
                                                    cardOtherTitle,
                                                    cardSubTitle,
                                                    cardSubTitleContainer,
                                                    cardTitle,
                                                    cardTitleContainer,
                                                    cardTitleItemProgressBg,
                                                    cardTitleItemProgressFront,
                                                    itemProgressContainer);
                                    TraceWeaver.o(125860);
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Example: with all title views present but card_title_item_progress_front absent, id was
        // last set to R.id.card_title_item_progress_front, so the message ends with that view's
        // full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        // Ends the trace span before the throw, so every TraceWeaver.i in bind is matched even on
        // failure.
        TraceWeaver.o(125860);
        throw exception;
    }
}
