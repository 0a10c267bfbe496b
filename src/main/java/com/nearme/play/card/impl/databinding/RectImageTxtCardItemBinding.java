/*
 * Holds the rect image-and-text card item layout behind the ViewBinding interface. The layout is a
 * RelativeLayout root with two sets of rounded image, FrameLayout and CircleSweepProgressView,
 * plus name, description and quick-game symbol text views. Both inflate overloads end in bind,
 * which finds all nine children by id before calling the private constructor. The first child that
 * cannot be found ends bind with a NullPointerException naming its resource. Each method is
 * bracketed by TraceWeaver.i and TraceWeaver.o with one number per method.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class RectImageTxtCardItemBinding implements ViewBinding {
    /**
     * Unlike the other fields, the root is not looked up by id. bind casts the passed view to
     * RelativeLayout when constructing, so any other view type throws ClassCastException there,
     * only after all nine lookups have succeeded.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgRoundedImageView gameIcon;

    @NonNull
    public final FrameLayout gameIconLy;

    @NonNull
    public final CircleSweepProgressView gameProgress;

    @NonNull
    public final QgRoundedImageView ivIcon;

    @NonNull
    public final FrameLayout ivIconLy;

    @NonNull
    public final CircleSweepProgressView ivProgress;

    @NonNull
    public final QgTextView tvDesc;

    @NonNull
    public final QgTextView tvName;

    @NonNull
    public final QgTextView tvQuickGameSymbol;

    private RectImageTxtCardItemBinding(@NonNull RelativeLayout rootView,
                                        @NonNull QgRoundedImageView gameIcon, @NonNull FrameLayout gameIconLy,
                                        @NonNull CircleSweepProgressView gameProgress,
                                        @NonNull QgRoundedImageView ivIcon, @NonNull FrameLayout ivIconLy,
                                        @NonNull CircleSweepProgressView ivProgress, @NonNull QgTextView tvDesc,
                                        @NonNull QgTextView tvName, @NonNull QgTextView tvQuickGameSymbol) {
        TraceWeaver.i(126791);
        this.rootView = rootView;
        this.gameIcon = gameIcon;
        this.gameIconLy = gameIconLy;
        this.gameProgress = gameProgress;
        this.ivIcon = ivIcon;
        this.ivIconLy = ivIconLy;
        this.ivProgress = ivProgress;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvQuickGameSymbol = tvQuickGameSymbol;
        TraceWeaver.o(126791);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(126795);
        RelativeLayout root = rootView;
        TraceWeaver.o(126795);
        return root;
    }

    @NonNull
    public static RectImageTxtCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout params from the layout file are dropped and
        // nothing is attached.
        TraceWeaver.i(126797);
        RectImageTxtCardItemBinding binding = inflate(inflater, null, false);
        TraceWeaver.o(126797);
        return binding;
    }

    @NonNull
    public static RectImageTxtCardItemBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126800);
        // attachToRoot stays false so inflate returns the item root rather than parent, and parent
        // only supplies layout params. When attachToParent is true, parent must be non-null for
        // addView below.
        View root = inflater.inflate(R.layout.rect_image_txt_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        RectImageTxtCardItemBinding binding = bind(root);
        TraceWeaver.o(126800);
        return binding;
    }

    @NonNull
    public static RectImageTxtCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(126804);
        // Set before each lookup, so after a break it holds the id that was not found.
        int id;
        // Any break leaves this labeled block and reaches the throw below. Lookups run in field
        // order and stop at the first miss. For example, with gameIcon, gameIconLy and
        // gameProgress found but ivIcon absent, id is R.id.iv_icon, the message names it, and the
        // five later lookups are skipped.
        missingId: {
            id = R.id.game_icon;
            // The assignment casts to the declared type, so a view with this id but of another
            // class throws ClassCastException rather than taking the missing-view path.
            QgRoundedImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
            if (gameIcon == null) {
                break missingId;
            }

            id = R.id.game_icon_ly;
            FrameLayout gameIconLy = ViewBindings.findChildViewById(rootView, id);
            if (gameIconLy == null) {
                break missingId;
            }

            id = R.id.game_progress;
            CircleSweepProgressView gameProgress = ViewBindings.findChildViewById(rootView, id);
            if (gameProgress == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            QgRoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon_ly;
            FrameLayout ivIconLy = ViewBindings.findChildViewById(rootView, id);
            if (ivIconLy == null) {
                break missingId;
            }

            id = R.id.iv_progress;
            CircleSweepProgressView ivProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivProgress == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            QgTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            QgTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_quick_game_symbol;
            QgTextView tvQuickGameSymbol = ViewBindings.findChildViewById(rootView, id);
            if (tvQuickGameSymbol == null) {
                break missingId;
            }

            RectImageTxtCardItemBinding binding = new RectImageTxtCardItemBinding((RelativeLayout) rootView,
                    gameIcon, gameIconLy, gameProgress, ivIcon, ivIconLy, ivProgress, tvDesc, tvName,
                    tvQuickGameSymbol);
            TraceWeaver.o(126804);
            return binding;
        }
        // Maps the failed id to its resource name for the message. Because the lookups stop early,
        // this is the first of the nine ids, in lookup order, that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        NullPointerException exception = new NullPointerException("Missing required view with ID: ".concat(missingId));
        TraceWeaver.o(126804);
        throw exception;
    }
}
