/*
 * Gives typed access to the three children of the combined_card_child_item_child layout, whose
 * root is a RelativeLayout. The inflate overloads inflate the layout and call bind. bind looks up
 * bg, game_name and playing_num in that order, casts the root only once all three are found, and
 * passes everything to the private constructor. A missing child stops the call with a
 * NullPointerException naming its resource. Each method pairs TraceWeaver.i and TraceWeaver.o
 * calls with the same number.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class CombinedCardChildItemChildBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgRoundedImageView bg;

    @NonNull
    public final QgTextView gameName;

    @NonNull
    public final QgTextView playingNum;

    /**
     * Called only from bind, which has already null-checked every view it passes in.
     */
    private CombinedCardChildItemChildBinding(@NonNull RelativeLayout rootView,
            @NonNull QgRoundedImageView bg, @NonNull QgTextView gameName, @NonNull QgTextView playingNum) {
        TraceWeaver.i(124129);
        this.rootView = rootView;
        this.bg = bg;
        this.gameName = gameName;
        this.playingNum = playingNum;
        TraceWeaver.o(124129);
    }

    @NonNull
    public static CombinedCardChildItemChildBinding bind(@NonNull View rootView) {
        // The order bg, game_name, playing_num decides which ID is reported when several are
        // absent; bg wins over the other two.
        TraceWeaver.i(124141);
        // A missing child view breaks out of the block; its ID is then reported.
        int id;
        missingId: {
            id = R.id.bg;
            QgRoundedImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.game_name;
            QgTextView gameName = ViewBindings.findChildViewById(rootView, id);
            if (gameName == null) {
                break missingId;
            }

            id = R.id.playing_num;
            QgTextView playingNum = ViewBindings.findChildViewById(rootView, id);
            if (playingNum == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so a root that is not a
            // RelativeLayout but has all three children fails here with ClassCastException, not
            // with the missing-ID exception.
            CombinedCardChildItemChildBinding binding = new CombinedCardChildItemChildBinding((RelativeLayout) rootView,
                    bg, gameName, playingNum);
            TraceWeaver.o(124141);
            return binding;
        }
        // For an absent playing_num the message reads "Missing required view with ID:
        // <package>:id/playing_num", using getResourceName's package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException e = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(124141);
        throw e;
    }

    @NonNull
    public static CombinedCardChildItemChildBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124134);
        // Inflates without a parent, so the root comes back detached and without container
        // LayoutParams.
        CombinedCardChildItemChildBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(124134);
        return binding;
    }

    @NonNull
    public static CombinedCardChildItemChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(124138);
        // Supplying parent with attachToRoot false gives the root LayoutParams for that parent
        // without attaching it. The explicit addView then requires a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.combined_card_child_item_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a lookup failure leaves the root already added
        // to parent.
        CombinedCardChildItemChildBinding binding = bind(root);
        TraceWeaver.o(124138);
        return binding;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Narrows ViewBinding's View return to RelativeLayout; there is no separate public field
        // for the root in this binding.
        TraceWeaver.i(124132);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(124132);
        return relativeLayout;
    }
}
