/*
 * Binds a task-card picture item, rooted in a RelativeLayout, to a Lottie animation view, a
 * QgButton and a rounded game icon. inflate builds the tree and hands it to bind. bind resolves
 * the three ids in order and constructs the binding only when all three are present; otherwise it
 * throws with the missing id's name. Matching TraceWeaver.i and TraceWeaver.o calls enclose each
 * method, with o reached on both the return and the missing-id throw in bind.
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

import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;

public final class HorizontalTaskCardGamePictureItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView rankCardItemGamePictureLottie;

    @NonNull
    public final QgButton rankCardItemListBtn;

    @NonNull
    public final QgRoundedImageView rankCardItemListGameIcon;

    /**
     * Private, so bind is the only caller and every argument has already passed its null check.
     */
    private HorizontalTaskCardGamePictureItemBinding(@NonNull RelativeLayout rootView,
                                                     @NonNull LottieAnimationView rankCardItemGamePictureLottie,
                                                     @NonNull QgButton rankCardItemListBtn,
                                                     @NonNull QgRoundedImageView rankCardItemListGameIcon) {
        TraceWeaver.i(125237);
        this.rootView = rootView;
        this.rankCardItemGamePictureLottie = rankCardItemGamePictureLottie;
        this.rankCardItemListBtn = rankCardItemListBtn;
        this.rankCardItemListGameIcon = rankCardItemListGameIcon;
        TraceWeaver.o(125237);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(125238);
        RelativeLayout relativeLayout = rootView;
        TraceWeaver.o(125238);
        return relativeLayout;
    }

    @NonNull
    public static HorizontalTaskCardGamePictureItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(125241);
        // Delegates with a null parent and no attaching, so the returned root belongs to no view
        // group yet.
        HorizontalTaskCardGamePictureItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(125241);
        return binding;
    }

    @NonNull
    public static HorizontalTaskCardGamePictureItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(125244);
        // Passing parent lets its layout params come from the XML, while attachment is left to the
        // branch below and needs a non-null parent.
        View root = inflater.inflate(R.layout.horizontal_task_card_game_picture_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        HorizontalTaskCardGamePictureItemBinding binding = bind(root);
        TraceWeaver.o(125244);
        return binding;
    }

    @NonNull
    public static HorizontalTaskCardGamePictureItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(125248);
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before every lookup, so breaking out leaves it at the failing one; with
        // the button missing, the Lottie lookup succeeds, id becomes R.id.rank_card_item_list_btn,
        // and the icon is never looked up.
        missingId: {
            id = R.id.rank_card_item_game_picture_lottie;
            LottieAnimationView rankCardItemGamePictureLottie = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemGamePictureLottie == null) {
                break missingId;
            }

            id = R.id.rank_card_item_list_btn;
            QgButton rankCardItemListBtn = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemListBtn == null) {
                break missingId;
            }

            id = R.id.rank_card_item_list_game_icon;
            QgRoundedImageView rankCardItemListGameIcon = ViewBindings.findChildViewById(rootView, id);
            if (rankCardItemListGameIcon == null) {
                break missingId;
            }

            // Reaching this line proves all three lookups returned non-null, which is what lets
            // every public field be declared NonNull.
            HorizontalTaskCardGamePictureItemBinding binding = new HorizontalTaskCardGamePictureItemBinding((RelativeLayout) rootView,
                    rankCardItemGamePictureLottie, rankCardItemListBtn, rankCardItemListGameIcon);
            TraceWeaver.o(125248);
            return binding;
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The NullPointerException is created and TraceWeaver.o runs before the throw, so the
        // trace bracket closes on the missing-id path too.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(125248);
        throw nullPointerException;
    }
}
