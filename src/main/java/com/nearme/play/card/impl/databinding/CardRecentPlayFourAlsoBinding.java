/*
 * Binds the card_recent_play_four_also layout, rooted at a LinearLayout, and exposes seven
 * required children: title and subtitle texts, the rl_head_title and title_container
 * RelativeLayouts, a close image, and the horizontal_also_play and horizontal_also_play_root
 * views. Both inflate overloads inflate unattached, optionally add the root to the parent, and
 * hand it to bind. bind checks the children in one chain of nested ifs. If any child is missing,
 * control falls through to a single throw that names it.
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

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CardRecentPlayFourAlsoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final QgTextView cardSubTitle;
    @NonNull
    public final QgTextView cardTitle;
    @NonNull
    public final LinearLayout horizontalAlsoPlay;
    /**
     * A child found by id and distinct from rootView, which in this layout is a LinearLayout
     * rather than a shadow card.
     */
    @NonNull
    public final QgShadowCardView horizontalAlsoPlayRoot;
    @NonNull
    public final QgImageView imgClose;
    @NonNull
    public final RelativeLayout rlHeadTitle;
    @NonNull
    public final RelativeLayout titleContainer;

    /**
     * Parameters follow the field order and the lookup order in bind. Two QgTextViews and two
     * RelativeLayouts share types, so swapping them in a call still compiles but binds the wrong
     * views.
     */
    private CardRecentPlayFourAlsoBinding(@NonNull LinearLayout rootView, @NonNull QgTextView cardSubTitle,
            @NonNull QgTextView cardTitle, @NonNull LinearLayout horizontalAlsoPlay,
            @NonNull QgShadowCardView horizontalAlsoPlayRoot, @NonNull QgImageView imgClose,
            @NonNull RelativeLayout rlHeadTitle, @NonNull RelativeLayout titleContainer) {
        TraceWeaver.i(123453);
        this.rootView = rootView;
        this.cardSubTitle = cardSubTitle;
        this.cardTitle = cardTitle;
        this.horizontalAlsoPlay = horizontalAlsoPlay;
        this.horizontalAlsoPlayRoot = horizontalAlsoPlayRoot;
        this.imgClose = imgClose;
        this.rlHeadTitle = rlHeadTitle;
        this.titleContainer = titleContainer;
        TraceWeaver.o(123453);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(123460);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(123460);
        return linearLayout;
    }

    @NonNull
    public static CardRecentPlayFourAlsoBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(123463);
        // No-parent shortcut: the root gets no parent layout params and is not attached.
        CardRecentPlayFourAlsoBinding bind = inflate(inflater, null, false);
        TraceWeaver.o(123463);
        return bind;
    }

    @NonNull
    public static CardRecentPlayFourAlsoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        TraceWeaver.i(123464);
        // Parent is passed only for layout params; attaching is done by addView below, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.card_recent_play_four_also, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        CardRecentPlayFourAlsoBinding bind = bind(root);
        TraceWeaver.o(123464);
        return bind;
    }

    @NonNull
    public static CardRecentPlayFourAlsoBinding bind(@NonNull View rootView) {
        TraceWeaver.i(123466);
        // Each lookup first reassigns id, so after any failed lookup id names exactly the view
        // that was not found.
        int id = R.id.card_sub_title;
        QgTextView cardSubTitle = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (cardSubTitle != null) {
            id = R.id.card_title;
            QgTextView cardTitle = (QgTextView) ViewBindings.findChildViewById(rootView, id);
            if (cardTitle != null) {
                id = R.id.horizontal_also_play;
                LinearLayout horizontalAlsoPlay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (horizontalAlsoPlay != null) {
                    id = R.id.horizontal_also_play_root;
                    QgShadowCardView horizontalAlsoPlayRoot = (QgShadowCardView) ViewBindings.findChildViewById(rootView,
                            id);
                    if (horizontalAlsoPlayRoot != null) {
                        id = R.id.img_close;
                        QgImageView imgClose = (QgImageView) ViewBindings.findChildViewById(rootView, id);
                        // Example: if the first four children are found but img_close is not,
                        // every nested if falls through to the shared throw with id equal to
                        // R.id.img_close, so the message carries its full resource name and the
                        // two later lookups never run.
                        if (imgClose != null) {
                            id = R.id.rl_head_title;
                            RelativeLayout rlHeadTitle = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (rlHeadTitle != null) {
                                id = R.id.title_container;
                                RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                                        id);
                                if (titleContainer != null) {
                                    // The root is cast to LinearLayout only once all seven
                                    // children are found, so a wrong root type surfaces as
                                    // ClassCastException, not as a missing-view error.
                                    CardRecentPlayFourAlsoBinding cardRecentPlayFourAlsoBinding = new CardRecentPlayFourAlsoBinding(
                                            (LinearLayout) rootView, cardSubTitle, cardTitle, horizontalAlsoPlay,
                                            horizontalAlsoPlayRoot, imgClose, rlHeadTitle, titleContainer);
                                    TraceWeaver.o(123466);
                                    return cardRecentPlayFourAlsoBinding;
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is the one error path for all seven lookups; getResourceName turns the int id into
        // its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(missingId));
        // Closed with the same number as the TraceWeaver.i at the top, as on the return path.
        TraceWeaver.o(123466);
        throw nullPointerException;
    }
}
