/*
 * Binds the rank_card_list_item layout to seven typed final fields: a relative layout holding an
 * inner container, a button, an icon and four text views. Control runs from either inflate
 * overload into bind, or straight into bind for a view inflated elsewhere. Bind resolves each
 * child in a fixed order and aborts on the first one missing. Otherwise it passes all seven to the
 * private constructor. A binding keeps no state beyond these references.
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
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class RankCardListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A distinct view from the root: the root is kept privately and returned by getRoot, while
     * this field is the child found under R.id.rank_card_item_container.
     */
    @NonNull
    public final RelativeLayout rankCardItemContainer;

    @NonNull
    public final QgButton rankCardItemListGameBtn;

    @NonNull
    public final QgTextView rankCardItemListGameDes;

    @NonNull
    public final QgRoundedImageView rankCardItemListGameIcon;

    @NonNull
    public final QgTextView rankCardItemListGameLabel;

    @NonNull
    public final QgTextView rankCardItemListGameName;

    @NonNull
    public final QgTextView rankCardItemListNum;

    private RankCardListItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rankCardItemContainer, @NonNull QgButton rankCardItemListGameBtn, @NonNull QgTextView rankCardItemListGameDes, @NonNull QgRoundedImageView rankCardItemListGameIcon, @NonNull QgTextView rankCardItemListGameLabel, @NonNull QgTextView rankCardItemListGameName, @NonNull QgTextView rankCardItemListNum) {
        TraceWeaver.i(126601);
        this.rootView = rootView;
        this.rankCardItemContainer = rankCardItemContainer;
        this.rankCardItemListGameBtn = rankCardItemListGameBtn;
        this.rankCardItemListGameDes = rankCardItemListGameDes;
        this.rankCardItemListGameIcon = rankCardItemListGameIcon;
        this.rankCardItemListGameLabel = rankCardItemListGameLabel;
        this.rankCardItemListGameName = rankCardItemListGameName;
        this.rankCardItemListNum = rankCardItemListNum;
        TraceWeaver.o(126601);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Returns the view bind received, so a caller that inflated with attachToParent false must
        // add this view to a parent itself.
        TraceWeaver.i(126603);
        RelativeLayout rootView = this.rootView;
        TraceWeaver.o(126603);
        return rootView;
    }

    @NonNull
    public static RankCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126607);
        RankCardListItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126607);
        return binding;
    }

    @NonNull
    public static RankCardListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126610);
        // With a parent given but attach false, the inflater can apply the layout's root layout
        // attributes using that parent's params type, and the explicit addView below keeps
        // attaching under the flag.
        View root = inflater.inflate(R.layout.rank_card_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        RankCardListItemBinding binding = bind(root);
        TraceWeaver.o(126610);
        return binding;
    }

    @NonNull
    public static RankCardListItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126616);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The seven lookups run in the order of the constructor arguments. The labelled block lets
        // any of them jump straight to the error path with id still set to the view that failed,
        // for example R.id.rank_card_item_list_game_label when the four before it resolved.
        missingId: {
            id = R.id.rank_card_item_container;
            RelativeLayout rankCardItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemContainer == null) {
                break missingId;
            }

            id = R.id.rank_card_item_list_game_btn;
            QgButton rankCardItemListGameBtn = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemListGameBtn == null) {
                break missingId;
            }

            id = R.id.rank_card_item_list_game_des;
            QgTextView rankCardItemListGameDes = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemListGameDes == null) {
                break missingId;
            }

            id = R.id.rank_card_item_list_game_icon;
            QgRoundedImageView rankCardItemListGameIcon = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemListGameIcon == null) {
                break missingId;
            }

            id = R.id.rank_card_item_list_game_label;
            QgTextView rankCardItemListGameLabel = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemListGameLabel == null) {
                break missingId;
            }

            id = R.id.rank_card_item_list_game_name;
            QgTextView rankCardItemListGameName = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemListGameName == null) {
                break missingId;
            }

            id = R.id.rank_card_item_list_num;
            QgTextView rankCardItemListNum = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemListNum == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null, so every @NonNull field of
            // the new binding holds a found view.
            RankCardListItemBinding binding = new RankCardListItemBinding((RelativeLayout) rootView, rankCardItemContainer, rankCardItemListGameBtn, rankCardItemListGameDes, rankCardItemListGameIcon, rankCardItemListGameLabel, rankCardItemListGameName, rankCardItemListNum);
            TraceWeaver.o(126616);
            return binding;
        }
        // The trace is closed before throwing so the i and o calls stay paired on the failure path
        // too.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(126616);
        throw exception;
    }
}
