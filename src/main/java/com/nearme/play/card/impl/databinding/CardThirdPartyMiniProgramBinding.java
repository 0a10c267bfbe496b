/*
 * Holds typed references to the views of the card_third_party_mini_program layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, and callers with an existing view can call
 * bind directly. bind looks up six required children by id and throws a NullPointerException
 * naming the first one it cannot find. The first item is an included layout, bound through
 * CardThirdPartyMiniProgramGameItemBinding, so that layout's own children are checked as well.
 * Every method wraps its work in TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardThirdPartyMiniProgramBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Nested binding whose root is the child found under item_first_item.
     */
    @NonNull
    public final CardThirdPartyMiniProgramGameItemBinding itemFirstItem;

    @NonNull
    public final FrameLayout itemMoreContainer;

    @NonNull
    public final ConstraintLayout itemMorePlatforms;

    @NonNull
    public final LinearLayout multiProgramIconContainer;

    @NonNull
    public final QgTextView multiProgramTitle;

    @NonNull
    public final LinearLayout platformsItemContainer;

    /**
     * Private, so every instance comes from bind, after each required view has been found
     * non-null.
     */
    private CardThirdPartyMiniProgramBinding(@NonNull LinearLayout rootView,
            @NonNull CardThirdPartyMiniProgramGameItemBinding itemFirstItem,
            @NonNull FrameLayout itemMoreContainer,
            @NonNull ConstraintLayout itemMorePlatforms,
            @NonNull LinearLayout multiProgramIconContainer,
            @NonNull QgTextView multiProgramTitle,
            @NonNull LinearLayout platformsItemContainer) {
        TraceWeaver.i(123583);
        this.rootView = rootView;
        this.itemFirstItem = itemFirstItem;
        this.itemMoreContainer = itemMoreContainer;
        this.itemMorePlatforms = itemMorePlatforms;
        this.multiProgramIconContainer = multiProgramIconContainer;
        this.multiProgramTitle = multiProgramTitle;
        this.platformsItemContainer = platformsItemContainer;
        TraceWeaver.o(123583);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(123592);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(123592);
        return linearLayout;
    }

    /**
     * Inflates with no parent, so the result is detached and layout attributes on the XML root are
     * not resolved against any container.
     */
    @NonNull
    public static CardThirdPartyMiniProgramBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(123595);
        CardThirdPartyMiniProgramBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(123595);
        return inflate;
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     */
    @NonNull
    public static CardThirdPartyMiniProgramBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(123597);
        // The inflater is always told not to attach, so it returns the inflated root rather than
        // parent. Attaching is done afterwards by hand, so bind always receives the layout root.
        View root = inflater.inflate(R.layout.card_third_party_mini_program, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardThirdPartyMiniProgramBinding bind = bind(root);
        TraceWeaver.o(123597);
        return bind;
    }

    /**
     * Lookups run in a fixed order, and each runs only if the previous one succeeded, so the
     * exception reports the earliest missing id.
     */
    @NonNull
    public static CardThirdPartyMiniProgramBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123602);
        // id is reassigned before each lookup, so when a lookup returns null the variable still
        // holds that view's id for the error message.
        int id = R.id.item_first_item;
        View findChildViewById = ViewBindings.findChildViewById(rootView, id);
        if (findChildViewById != null) {
            // The include is bound before the remaining lookups, so a missing view inside the item
            // layout throws from the nested bind before the other ids are checked.
            CardThirdPartyMiniProgramGameItemBinding bind = CardThirdPartyMiniProgramGameItemBinding.bind(findChildViewById);
            id = R.id.item_more_container;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (frameLayout != null) {
                id = R.id.item_more_platforms;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (constraintLayout != null) {
                    id = R.id.multi_program_icon_container;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (linearLayout != null) {
                        id = R.id.multi_program_title;
                        QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                        if (qgTextView != null) {
                            id = R.id.platforms_item_container;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (linearLayout2 != null) {
                                // The root is cast to LinearLayout only after all six views are
                                // found, so a root of another type fails here with
                                // ClassCastException.
                                CardThirdPartyMiniProgramBinding cardThirdPartyMiniProgramBinding = new CardThirdPartyMiniProgramBinding((LinearLayout) rootView, bind, frameLayout, constraintLayout, linearLayout, qgTextView, linearLayout2);
                                TraceWeaver.o(123602);
                                return cardThirdPartyMiniProgramBinding;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if multi_program_title is absent,
        // id holds that id here, and getResourceName turns it into the name shown in the message.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        TraceWeaver.o(123602);
        throw nullPointerException;
    }
}
