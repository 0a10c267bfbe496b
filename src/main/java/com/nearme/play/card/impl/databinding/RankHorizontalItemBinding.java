/*
 * Binds the twelve views of the rank_horizontal_item layout under a RelativeLayout root:
 * corner-mark texts, a rank number, an install progress view, an icon with its FrameLayout and a
 * circular progress view, a name and description group, and several text views. inflate inflates
 * the layout and passes the root to bind, which looks up each ID in alphabetical order. bind
 * either returns a binding with every field set or throws NullPointerException naming the first ID
 * it could not find. TraceWeaver.i and TraceWeaver.o bracket each method with matching numbers on
 * every exit.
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

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class RankHorizontalItemBinding implements ViewBinding {
    /**
     * Cast from the view handed to bind and returned as-is by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * cornerMarkInfo and cornerMarkInfo2 are separate views with separate IDs, and both must be
     * present for bind to succeed.
     */
    @NonNull
    public final QgTextView cornerMarkInfo;

    @NonNull
    public final QgTextView cornerMarkInfo2;

    @NonNull
    public final QgTextView gameCardItemRankNum;

    /**
     * A COUIInstallLoadProgress from the appcompat progressbar package, bound like any other
     * required view. A different class at this ID makes the cast in bind throw.
     */
    @NonNull
    public final COUIInstallLoadProgress gameMoreItemBtnProgress;

    @NonNull
    public final QgRoundedImageView ivIcon;

    /**
     * The icon container is typed only as FrameLayout, separately from ivIcon, so code reaching
     * the container does not need the icon field.
     */
    @NonNull
    public final FrameLayout ivIconLy;

    /**
     * A CircleSweepProgressView, distinct from gameMoreItemBtnProgress. The two progress views
     * have different types and IDs.
     */
    @NonNull
    public final CircleSweepProgressView ivProgress;

    @NonNull
    public final RelativeLayout llNameDesc;

    /**
     * tvDesc and tvGameDesc are bound from different IDs, tv_desc and tv_game_desc, so they are
     * two separate views, not aliases.
     */
    @NonNull
    public final QgTextView tvDesc;

    @NonNull
    public final QgTextView tvGameDesc;

    /**
     * tv_name and tv_desc are also looked up by RankGameCardItem2Binding. This causes no clash,
     * because each bind searches only under the root it is given.
     */
    @NonNull
    public final QgTextView tvName;

    @NonNull
    public final QgTextView tvQuickGameSymbol;

    /**
     * Stores its arguments without checks. bind guarantees that none is null.
     */
    private RankHorizontalItemBinding(@NonNull RelativeLayout rootView,
            @NonNull QgTextView cornerMarkInfo, @NonNull QgTextView cornerMarkInfo2,
            @NonNull QgTextView gameCardItemRankNum,
            @NonNull COUIInstallLoadProgress gameMoreItemBtnProgress,
            @NonNull QgRoundedImageView ivIcon, @NonNull FrameLayout ivIconLy,
            @NonNull CircleSweepProgressView ivProgress, @NonNull RelativeLayout llNameDesc,
            @NonNull QgTextView tvDesc, @NonNull QgTextView tvGameDesc, @NonNull QgTextView tvName,
            @NonNull QgTextView tvQuickGameSymbol) {
        TraceWeaver.i(126700);
        this.rootView = rootView;
        this.cornerMarkInfo = cornerMarkInfo;
        this.cornerMarkInfo2 = cornerMarkInfo2;
        this.gameCardItemRankNum = gameCardItemRankNum;
        this.gameMoreItemBtnProgress = gameMoreItemBtnProgress;
        this.ivIcon = ivIcon;
        this.ivIconLy = ivIconLy;
        this.ivProgress = ivProgress;
        this.llNameDesc = llNameDesc;
        this.tvDesc = tvDesc;
        this.tvGameDesc = tvGameDesc;
        this.tvName = tvName;
        this.tvQuickGameSymbol = tvQuickGameSymbol;
        TraceWeaver.o(126700);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(126703);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(126703);
        return relativeLayout;
    }

    @NonNull
    public static RankHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126705);
        RankHorizontalItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(126705);
        return inflate;
    }

    @NonNull
    public static RankHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126707);
        // Inflated without attaching so that the return value is the item root. A requested attach
        // is done afterward by addView, which runs before bind, so a failing bind leaves the view
        // in parent.
        View inflate = inflater.inflate(R.layout.rank_horizontal_item, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        RankHorizontalItemBinding bind = bind(inflate);
        TraceWeaver.o(126707);
        return bind;
    }

    @NonNull
    public static RankHorizontalItemBinding bind(@NonNull View rootView) {
        int id;
        TraceWeaver.i(126710);
        id = R.id.corner_mark_info;
        QgTextView cornerMarkInfo = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (cornerMarkInfo != null) {
            id = R.id.corner_mark_info2;
            QgTextView cornerMarkInfo2 = (QgTextView) ViewBindings.findChildViewById(rootView, id);
            if (cornerMarkInfo2 != null) {
                id = R.id.game_card_item_rank_num;
                QgTextView gameCardItemRankNum = (QgTextView) ViewBindings.findChildViewById(
                        rootView, id);
                if (gameCardItemRankNum != null) {
                    id = R.id.game_more_item_btn_progress;
                    // The cast runs before the null check. A non-null view of the wrong class here
                    // throws ClassCastException, not the missing-view NullPointerException.
                    COUIInstallLoadProgress gameMoreItemBtnProgress = (COUIInstallLoadProgress) ViewBindings.findChildViewById(
                            rootView, id);
                    if (gameMoreItemBtnProgress != null) {
                        id = R.id.iv_icon;
                        QgRoundedImageView ivIcon = (QgRoundedImageView) ViewBindings.findChildViewById(
                                rootView, id);
                        if (ivIcon != null) {
                            id = R.id.iv_icon_ly;
                            FrameLayout ivIconLy = (FrameLayout) ViewBindings.findChildViewById(
                                    rootView, id);
                            if (ivIconLy != null) {
                                id = R.id.iv_progress;
                                CircleSweepProgressView ivProgress = (CircleSweepProgressView) ViewBindings.findChildViewById(
                                        rootView, id);
                                if (ivProgress != null) {
                                    id = R.id.ll_name_desc;
                                    RelativeLayout llNameDesc = (RelativeLayout) ViewBindings.findChildViewById(
                                            rootView, id);
                                    if (llNameDesc != null) {
                                        // Same ID name as the one used in rank_game_card_item_2,
                                        // resolved through this module's R class. Only the subtree
                                        // under rootView is searched.
                                        id = R.id.tv_desc;
                                        QgTextView tvDesc = (QgTextView) ViewBindings.findChildViewById(
                                                rootView, id);
                                        if (tvDesc != null) {
                                            id = R.id.tv_game_desc;
                                            QgTextView tvGameDesc = (QgTextView) ViewBindings.findChildViewById(
                                                    rootView, id);
                                            if (tvGameDesc != null) {
                                                id = R.id.tv_name;
                                                QgTextView tvName = (QgTextView) ViewBindings.findChildViewById(
                                                        rootView, id);
                                                if (tvName != null) {
                                                    id = R.id.tv_quick_game_symbol;
                                                    QgTextView tvQuickGameSymbol = (QgTextView) ViewBindings.findChildViewById(
                                                            rootView, id);
                                                    if (tvQuickGameSymbol != null) {
                                                        // Reached only after all twelve lookups succeed.
                                                        // rootView is cast to RelativeLayout here, so a
                                                        // different root class fails at this last step.
                                                        RankHorizontalItemBinding rankHorizontalItemBinding = new RankHorizontalItemBinding(
                                                                (RelativeLayout) rootView,
                                                                cornerMarkInfo, cornerMarkInfo2,
                                                                gameCardItemRankNum,
                                                                gameMoreItemBtnProgress, ivIcon,
                                                                ivIconLy, ivProgress, llNameDesc,
                                                                tvDesc,
                                                                tvGameDesc,
                                                                tvName, tvQuickGameSymbol);
                                                        // Closes the trace bracket on success just before
                                                        // the return.
                                                        TraceWeaver.o(126710);
                                                        return rankHorizontalItemBinding;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed check. For example, if tv_quick_game_symbol is missing, all
        // earlier lookups passed, id holds that last ID, and the message ends with
        // id/tv_quick_game_symbol.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        // Closes the trace bracket before throwing so that the i and o calls for this number stay
        // paired on failure.
        TraceWeaver.o(126710);
        throw nullPointerException;
    }
}
