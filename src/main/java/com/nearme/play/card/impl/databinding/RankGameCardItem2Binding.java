/*
 * Binds the six views of the rank_game_card_item_2 layout under a RelativeLayout root: a play
 * button, a background image, a ProgressGameIcon, and rank-number, description and name text
 * views. inflate inflates the layout and passes it to bind. bind checks each ID in turn and either
 * returns a complete binding or throws NullPointerException naming the first ID it could not find.
 * Each method is enclosed by TraceWeaver.i and TraceWeaver.o with the same number, including on
 * the throw path.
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
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class RankGameCardItem2Binding implements ViewBinding {
    /**
     * Set from the view passed to bind, cast to RelativeLayout, and returned unchanged by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgButton btnPlay;

    @NonNull
    public final QgRoundedImageView cardBgLayout;

    /**
     * Typed as ProgressGameIcon, so bind's cast fails with ClassCastException if the layout places
     * a different view class at game_icon_ly.
     */
    @NonNull
    public final ProgressGameIcon gameIconLy;

    @NonNull
    public final QgTextView rankNum;

    @NonNull
    public final QgTextView tvDesc;

    @NonNull
    public final QgTextView tvName;

    /**
     * Callable only from bind, which supplies non-null views.
     */
    private RankGameCardItem2Binding(@NonNull RelativeLayout rootView, @NonNull QgButton btnPlay,
            @NonNull QgRoundedImageView cardBgLayout, @NonNull ProgressGameIcon gameIconLy,
            @NonNull QgTextView rankNum, @NonNull QgTextView tvDesc, @NonNull QgTextView tvName) {
        TraceWeaver.i(126680);
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.cardBgLayout = cardBgLayout;
        this.gameIconLy = gameIconLy;
        this.rankNum = rankNum;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        TraceWeaver.o(126680);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(126682);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(126682);
        return relativeLayout;
    }

    @NonNull
    public static RankGameCardItem2Binding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126683);
        RankGameCardItem2Binding inflate = inflate(inflater, null, false);
        TraceWeaver.o(126683);
        return inflate;
    }

    @NonNull
    public static RankGameCardItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126685);
        // attachToRoot stays false so that the call returns the inflated layout root rather than
        // parent. Attaching, when requested, is done by the explicit addView.
        View inflate = inflater.inflate(R.layout.rank_game_card_item_2, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        RankGameCardItem2Binding bind = bind(inflate);
        TraceWeaver.o(126685);
        return bind;
    }

    @NonNull
    public static RankGameCardItem2Binding bind(@NonNull View rootView) {
        int id;
        TraceWeaver.i(126686);
        id = R.id.btn_play;
        QgButton btnPlay = (QgButton) ViewBindings.findChildViewById(rootView, id);
        if (btnPlay != null) {
            id = R.id.card_bg_layout;
            QgRoundedImageView cardBgLayout = (QgRoundedImageView) ViewBindings.findChildViewById(
                    rootView, id);
            if (cardBgLayout != null) {
                id = R.id.game_icon_ly;
                ProgressGameIcon gameIconLy = (ProgressGameIcon) ViewBindings.findChildViewById(
                        rootView, id);
                if (gameIconLy != null) {
                    id = R.id.rank_num;
                    QgTextView rankNum = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                    if (rankNum != null) {
                        id = R.id.tv_desc;
                        QgTextView tvDesc = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                        if (tvDesc != null) {
                            id = R.id.tv_name;
                            QgTextView tvName = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                            if (tvName != null) {
                                // The root is cast to RelativeLayout only here, after all six
                                // views were found.
                                RankGameCardItem2Binding rankGameCardItem2Binding = new RankGameCardItem2Binding(
                                        (RelativeLayout) rootView, btnPlay, cardBgLayout, gameIconLy,
                                        rankNum, tvDesc, tvName);
                                TraceWeaver.o(126686);
                                return rankGameCardItem2Binding;
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. If tv_desc is missing, for example, id holds that ID
        // and the message ends with its resource name, id/tv_desc.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        TraceWeaver.o(126686);
        throw nullPointerException;
    }
}
