/*
 * Holds the views of the item_card_title layout: three QgTextView titles, a ViewStub for an avatar
 * subtitle, and the ConstraintLayout root. The root is exposed twice, through getRoot and as
 * cardTitleContainer. Inflation always finishes in bind, which looks up the four children in turn
 * and throws a NullPointerException naming the first one absent, so a returned binding never has a
 * null field. Every method is bracketed by TraceWeaver.i and TraceWeaver.o calls that share a
 * number.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class ItemCardTitleBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    @NonNull public final QgTextView cardOtherTitle;

    @NonNull public final QgTextView cardSubTitle;

    /**
     * Refers to the stub itself; once the stub is inflated it leaves the hierarchy, so this field
     * does not point at the inflated content.
     */
    @NonNull public final ViewStub cardSubTitleWithAvatars;

    @NonNull public final QgTextView cardTitle;

    /**
     * Same object as rootView, not a separate child; bind assigns the cast root here.
     */
    @NonNull public final ConstraintLayout cardTitleContainer;

    private ItemCardTitleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull QgTextView cardOtherTitle,
            @NonNull QgTextView cardSubTitle,
            @NonNull ViewStub cardSubTitleWithAvatars,
            @NonNull QgTextView cardTitle,
            @NonNull ConstraintLayout cardTitleContainer) {
        TraceWeaver.i(125815);
        this.rootView = rootView;
        this.cardOtherTitle = cardOtherTitle;
        this.cardSubTitle = cardSubTitle;
        this.cardSubTitleWithAvatars = cardSubTitleWithAvatars;
        this.cardTitle = cardTitle;
        this.cardTitleContainer = cardTitleContainer;
        TraceWeaver.o(125815);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        TraceWeaver.i(125817);
        ConstraintLayout root = this.rootView;
        TraceWeaver.o(125817);
        return root;
    }

    @NonNull
    public static ItemCardTitleBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125820);
        ItemCardTitleBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125820);
        return binding;
    }

    @NonNull
    public static ItemCardTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(125823);
        // false makes inflate return the item's own root instead of the parent, which bind
        // requires; attaching happens manually below.
        View root = inflater.inflate(R.layout.item_card_title, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        ItemCardTitleBinding binding = bind(root);
        TraceWeaver.o(125823);
        return binding;
    }

    @NonNull
    public static ItemCardTitleBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125829);
        // id tracks the lookup in progress so the failure path can name the view that was not
        // found.
        int id = R.id.card_other_title;
        QgTextView cardOtherTitle = ViewBindings.findChildViewById(rootView, id);
        if (cardOtherTitle != null) {
            id = R.id.card_sub_title;
            QgTextView cardSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardSubTitle != null) {
                id = R.id.card_sub_title_with_avatars;
                // A ViewStub can be found by id only until it is inflated, because inflation
                // removes it from the tree, so bind has to run on a fresh, unexpanded layout.
                ViewStub cardSubTitleWithAvatars = ViewBindings.findChildViewById(rootView, id);
                if (cardSubTitleWithAvatars != null) {
                    id = R.id.card_title;
                    QgTextView cardTitle = ViewBindings.findChildViewById(rootView, id);
                    if (cardTitle != null) {
                        // No lookup is done for the container: the root plays that role, so it
                        // adds no id check. A non-ConstraintLayout root fails here with
                        // ClassCastException.
                        ConstraintLayout cardTitleContainer = (ConstraintLayout) rootView;
                        ItemCardTitleBinding binding =
                                new ItemCardTitleBinding(
                                        (ConstraintLayout) rootView,
                                        cardOtherTitle,
                                        cardSubTitle,
                                        cardSubTitleWithAvatars,
                                        cardTitle,
                                        cardTitleContainer);
                        TraceWeaver.o(125829);
                        return binding;
                    }
                }
            }
        }

        // Example: if card_other_title and card_sub_title exist but card_sub_title_with_avatars
        // does not, id holds the stub's id and the message ends with its full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(resourceName));
        TraceWeaver.o(125829);
        throw exception;
    }
}
