/*
 * Binds the portrait variant of the task-card game item to two QgTextViews, a rounded icon, a
 * Lottie view and a QgButton. Its root is a LinearLayout rather than the RelativeLayout of the
 * picture variant. Callers get instances from inflate or bind only: inflate produces the view
 * tree, and bind looks up all five children in declaration order before building the binding. Any
 * absent child aborts bind with a NullPointerException naming its id, and every method is wrapped
 * in TraceWeaver.i and TraceWeaver.o with its own numeric tag.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class HorizontalTaskCardGamePortraitItemBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that class, and getRoot returns it with
     * that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QgTextView rankCardItemGamePortraitDes;

    @NonNull
    public final QgRoundedImageView rankCardItemGamePortraitIcon;

    @NonNull
    public final LottieAnimationView rankCardItemGamePortraitLottie;

    @NonNull
    public final QgTextView rankCardItemGamePortraitName;

    @NonNull
    public final QgButton rankCardItemPortraitBtn;

    private HorizontalTaskCardGamePortraitItemBinding(@NonNull LinearLayout rootView,
                                                      @NonNull QgTextView rankCardItemGamePortraitDes,
                                                      @NonNull QgRoundedImageView rankCardItemGamePortraitIcon,
                                                      @NonNull LottieAnimationView rankCardItemGamePortraitLottie,
                                                      @NonNull QgTextView rankCardItemGamePortraitName,
                                                      @NonNull QgButton rankCardItemPortraitBtn) {
        TraceWeaver.i(125277);
        this.rootView = rootView;
        this.rankCardItemGamePortraitDes = rankCardItemGamePortraitDes;
        this.rankCardItemGamePortraitIcon = rankCardItemGamePortraitIcon;
        this.rankCardItemGamePortraitLottie = rankCardItemGamePortraitLottie;
        this.rankCardItemGamePortraitName = rankCardItemGamePortraitName;
        this.rankCardItemPortraitBtn = rankCardItemPortraitBtn;
        TraceWeaver.o(125277);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(125280);
        LinearLayout linearLayout = rootView;
        TraceWeaver.o(125280);
        return linearLayout;
    }

    @NonNull
    public static HorizontalTaskCardGamePortraitItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125282);
        // No parent is given, so the item is left detached and its root-level layout_ attributes
        // are not turned into LayoutParams.
        HorizontalTaskCardGamePortraitItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125282);
        return binding;
    }

    @NonNull
    public static HorizontalTaskCardGamePortraitItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(125285);
        // Inflation uses parent only for layout params; attachToParent is honoured by the explicit
        // addView below, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.horizontal_task_card_game_portrait_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        HorizontalTaskCardGamePortraitItemBinding binding = bind(root);
        TraceWeaver.o(125285);
        return binding;
    }

    @NonNull
    public static HorizontalTaskCardGamePortraitItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125288);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Five lookups run in a fixed order and id tracks the current one; if
        // rank_card_item_game_portrait_name is missing, the description, icon and Lottie lookups
        // succeed first, id is left at the name's id, and the button is never searched.
        missingId: {
            id = R.id.rank_card_item_game_portrait_des;
            QgTextView rankCardItemGamePortraitDes = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemGamePortraitDes == null) {
                break missingId;
            }

            id = R.id.rank_card_item_game_portrait_icon;
            QgRoundedImageView rankCardItemGamePortraitIcon = ViewBindings.findChildViewById(rootView,
                    id);
            if (rankCardItemGamePortraitIcon == null) {
                break missingId;
            }

            id = R.id.rank_card_item_game_portrait_lottie;
            // The generic result is cast to LottieAnimationView on assignment, so a child with
            // this id but a different class throws ClassCastException rather than taking the
            // missing-id path.
            LottieAnimationView rankCardItemGamePortraitLottie = ViewBindings.findChildViewById(rootView,
                    id);
            if (rankCardItemGamePortraitLottie == null) {
                break missingId;
            }

            id = R.id.rank_card_item_game_portrait_name;
            QgTextView rankCardItemGamePortraitName = ViewBindings.findChildViewById(rootView,
                    id);
            if (rankCardItemGamePortraitName == null) {
                break missingId;
            }

            id = R.id.rank_card_item_portrait_btn;
            QgButton rankCardItemPortraitBtn = ViewBindings.findChildViewById(rootView,
                    id);
            if (rankCardItemPortraitBtn == null) {
                break missingId;
            }

            // The LinearLayout cast fails with ClassCastException if bind is given a root of
            // another class, even when all five children exist.
            HorizontalTaskCardGamePortraitItemBinding binding = new HorizontalTaskCardGamePortraitItemBinding((LinearLayout) rootView,
                    rankCardItemGamePortraitDes, rankCardItemGamePortraitIcon,
                    rankCardItemGamePortraitLottie, rankCardItemGamePortraitName, rankCardItemPortraitBtn);
            TraceWeaver.o(125288);
            return binding;
        }
        // Only reached via break; getResourceName resolves the last assigned id to its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(125288);
        throw nullPointerException;
    }
}
