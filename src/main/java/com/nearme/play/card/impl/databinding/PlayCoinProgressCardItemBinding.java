/*
 * Binds the play_coin_progress_card_item layout, whose root is a shadow card view, to seven typed
 * child fields. These are two frame rows, a horizontal scroll view with its linear content, and a
 * track container with background and foreground views. The two inflate overloads lead into bind,
 * which looks up every child in a fixed order and returns a binding only when all seven are found.
 * The fields are final and set once in the private constructor, so a binding keeps the views of
 * the tree it was made from.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public final class PlayCoinProgressCardItemBinding implements ViewBinding {
    @NonNull
    private final QgShadowCardView rootView;

    @NonNull
    public final FrameLayout pcLabelsRow;

    @NonNull
    public final FrameLayout pcRewardsRow;

    @NonNull
    public final HorizontalScrollView pcScroll;

    @NonNull
    public final LinearLayout pcScrollContent;

    @NonNull
    public final View pcTrackBg;

    @NonNull
    public final FrameLayout pcTrackContainer;

    @NonNull
    public final View pcTrackFg;

    private PlayCoinProgressCardItemBinding(@NonNull QgShadowCardView rootView, @NonNull FrameLayout pcLabelsRow, @NonNull FrameLayout pcRewardsRow, @NonNull HorizontalScrollView pcScroll, @NonNull LinearLayout pcScrollContent, @NonNull View pcTrackBg, @NonNull FrameLayout pcTrackContainer, @NonNull View pcTrackFg) {
        TraceWeaver.i(126537);
        this.rootView = rootView;
        this.pcLabelsRow = pcLabelsRow;
        this.pcRewardsRow = pcRewardsRow;
        this.pcScroll = pcScroll;
        this.pcScrollContent = pcScrollContent;
        this.pcTrackBg = pcTrackBg;
        this.pcTrackContainer = pcTrackContainer;
        this.pcTrackFg = pcTrackFg;
        TraceWeaver.o(126537);
    }

    @NonNull
    @Override
    public QgShadowCardView getRoot() {
        TraceWeaver.i(126538);
        QgShadowCardView rootView = this.rootView;
        TraceWeaver.o(126538);
        return rootView;
    }

    @NonNull
    public static PlayCoinProgressCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126539);
        // The one-argument form inflates with no parent and does not attach, so the root gets no
        // layout params from a parent and the caller must add it to a hierarchy.
        PlayCoinProgressCardItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126539);
        return binding;
    }

    @NonNull
    public static PlayCoinProgressCardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126540);
        // The layout is inflated unattached here; when attachToParent is true the root is added to
        // parent afterwards, so parent must be non-null in that case.
        View root = inflater.inflate(R.layout.play_coin_progress_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        PlayCoinProgressCardItemBinding binding = bind(root);
        TraceWeaver.o(126540);
        return binding;
    }

    @NonNull
    public static PlayCoinProgressCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126541);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its id first, so any break from this block leaves id at the failing
        // lookup; if pc_scroll_content were absent, the three lookups before it have passed and
        // the message names pc_scroll_content.
        missingId: {
            id = R.id.pc_labels_row;
            FrameLayout pcLabelsRow = ViewBindings.findChildViewById(rootView, id);
            if (pcLabelsRow == null) {
                break missingId;
            }

            id = R.id.pc_rewards_row;
            FrameLayout pcRewardsRow = ViewBindings.findChildViewById(rootView, id);
            if (pcRewardsRow == null) {
                break missingId;
            }

            id = R.id.pc_scroll;
            HorizontalScrollView pcScroll = ViewBindings.findChildViewById(rootView, id);
            if (pcScroll == null) {
                break missingId;
            }

            id = R.id.pc_scroll_content;
            LinearLayout pcScrollContent = ViewBindings.findChildViewById(rootView, id);
            if (pcScrollContent == null) {
                break missingId;
            }

            id = R.id.pc_track_bg;
            View pcTrackBg = ViewBindings.findChildViewById(rootView, id);
            if (pcTrackBg == null) {
                break missingId;
            }

            id = R.id.pc_track_container;
            FrameLayout pcTrackContainer = ViewBindings.findChildViewById(rootView, id);
            if (pcTrackContainer == null) {
                break missingId;
            }

            id = R.id.pc_track_fg;
            View pcTrackFg = ViewBindings.findChildViewById(rootView, id);
            if (pcTrackFg == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a missing child is reported
            // before the root's type is ever checked.
            PlayCoinProgressCardItemBinding binding = new PlayCoinProgressCardItemBinding((QgShadowCardView) rootView, pcLabelsRow, pcRewardsRow, pcScroll, pcScrollContent, pcTrackBg, pcTrackContainer, pcTrackFg);
            TraceWeaver.o(126541);
            return binding;
        }
        // getResourceName turns the numeric id into its full resource name for the message, and
        // the trace is closed before the throw so this exit of bind also calls TraceWeaver.o.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(126541);
        throw exception;
    }
}
