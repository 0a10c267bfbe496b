/*
 * Wraps an inflated R.layout.game_download_card_item tree in a holder that exposes eleven typed
 * children, among them a COUIInstallLoadProgress and a QgRoundedImageView, next to the
 * RelativeLayout root. Control always reaches bind: the one-argument inflate delegates to the
 * three-argument one, which inflates, optionally attaches, then binds. bind resolves the children
 * one after another and either builds the holder or throws on the first one that is absent. All
 * view fields are final and set once, and every method pairs TraceWeaver.i with TraceWeaver.o on
 * its own number.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class GameDownloadCardItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgTextView cornerMarkInfo;

    @NonNull
    public final QgTextView cornerMarkInfo2;

    @NonNull
    public final QgTextView gameCardItemRankNum;

    @NonNull
    public final QgRoundedImageView ivIcon;

    @NonNull
    public final FrameLayout ivIconLy;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final RelativeLayout llNameDesc;

    @NonNull
    public final COUIInstallLoadProgress progressSmallAnim;

    @NonNull
    public final QgTextView tvDesc;

    @NonNull
    public final QgTextView tvName;

    @NonNull
    public final QgTextView tvQuickGameSymbol;

    /**
     * Only bind calls this, and the argument order must match the lookup order there; swapping two
     * of the same-typed QgTextView arguments would still compile but bind the wrong views to the
     * fields.
     */
    private GameDownloadCardItemBinding(@NonNull RelativeLayout rootView,
            @NonNull QgTextView cornerMarkInfo, @NonNull QgTextView cornerMarkInfo2,
            @NonNull QgTextView gameCardItemRankNum, @NonNull QgRoundedImageView ivIcon,
            @NonNull FrameLayout ivIconLy, @NonNull ImageView ivTag,
            @NonNull RelativeLayout llNameDesc, @NonNull COUIInstallLoadProgress progressSmallAnim,
            @NonNull QgTextView tvDesc, @NonNull QgTextView tvName,
            @NonNull QgTextView tvQuickGameSymbol) {
        TraceWeaver.i(124468);
        this.rootView = rootView;
        this.cornerMarkInfo = cornerMarkInfo;
        this.cornerMarkInfo2 = cornerMarkInfo2;
        this.gameCardItemRankNum = gameCardItemRankNum;
        this.ivIcon = ivIcon;
        this.ivIconLy = ivIconLy;
        this.ivTag = ivTag;
        this.llNameDesc = llNameDesc;
        this.progressSmallAnim = progressSmallAnim;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvQuickGameSymbol = tvQuickGameSymbol;
        TraceWeaver.o(124468);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(124475);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(124475);
        return relativeLayout;
    }

    @NonNull
    public static GameDownloadCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124480);
        // With no parent the root is inflated detached, and its layout_ attributes are not turned
        // into layout params by any container.
        GameDownloadCardItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(124480);
        return inflate;
    }

    @NonNull
    public static GameDownloadCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(124485);
        // attachToRoot is fixed at false, so inflate returns the new root itself, which is what
        // bind needs; a supplied parent is still used to build the root's layout params.
        View root = inflater.inflate(R.layout.game_download_card_item, parent, false);
        // The add is done here instead of by the inflater, and it requires a non-null parent
        // whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        GameDownloadCardItemBinding bind = bind(root);
        TraceWeaver.o(124485);
        return bind;
    }

    @NonNull
    public static GameDownloadCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(124490);
        // Lookups run in the fixed order corner_mark_info, corner_mark_info2,
        // game_card_item_rank_num, iv_icon, iv_icon_ly, iv_tag, ll_name_desc, progress_small_anim,
        // tv_desc, tv_name, tv_quick_game_symbol. id is reassigned before each one, so it always
        // names the view being sought.
        int id = R.id.corner_mark_info;
        // findChildViewById returns null when the id is not found, which is what each if below
        // tests; a view that is found under the id but has another class fails the cast with
        // ClassCastException instead.
        QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (qgTextView != null) {
            id = R.id.corner_mark_info2;
            QgTextView qgTextView2 = (QgTextView) ViewBindings.findChildViewById(rootView, id);
            if (qgTextView2 != null) {
                id = R.id.game_card_item_rank_num;
                QgTextView qgTextView3 = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                if (qgTextView3 != null) {
                    id = R.id.iv_icon;
                    QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings
                            .findChildViewById(rootView, id);
                    if (qgRoundedImageView != null) {
                        id = R.id.iv_icon_ly;
                        // In this layout iv_icon_ly must be a FrameLayout container, separate from
                        // the QgRoundedImageView found under iv_icon.
                        FrameLayout frameLayout = (FrameLayout) ViewBindings
                                .findChildViewById(rootView, id);
                        if (frameLayout != null) {
                            id = R.id.iv_tag;
                            ImageView imageView = (ImageView) ViewBindings
                                    .findChildViewById(rootView, id);
                            if (imageView != null) {
                                id = R.id.ll_name_desc;
                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings
                                        .findChildViewById(rootView, id);
                                if (relativeLayout != null) {
                                    id = R.id.progress_small_anim;
                                    COUIInstallLoadProgress cOUIInstallLoadProgress = (COUIInstallLoadProgress) ViewBindings
                                            .findChildViewById(rootView, id);
                                    if (cOUIInstallLoadProgress != null) {
                                        id = R.id.tv_desc;
                                        QgTextView qgTextView4 = (QgTextView) ViewBindings
                                                .findChildViewById(rootView, id);
                                        if (qgTextView4 != null) {
                                            id = R.id.tv_name;
                                            QgTextView qgTextView5 = (QgTextView) ViewBindings
                                                    .findChildViewById(rootView, id);
                                            if (qgTextView5 != null) {
                                                id = R.id.tv_quick_game_symbol;
                                                QgTextView qgTextView6 = (QgTextView) ViewBindings
                                                        .findChildViewById(rootView, id);
                                                if (qgTextView6 != null) {
                                                    // Reached only when all eleven lookups succeed; the
                                                    // root cast to RelativeLayout is checked last, so a
                                                    // wrong root type shows up here after every child
                                                    // was found.
                                                    GameDownloadCardItemBinding gameDownloadCardItemBinding = new GameDownloadCardItemBinding(
                                                            (RelativeLayout) rootView, qgTextView,
                                                            qgTextView2, qgTextView3,
                                                            qgRoundedImageView, frameLayout,
                                                            imageView, relativeLayout,
                                                            cOUIInstallLoadProgress, qgTextView4,
                                                            qgTextView5, qgTextView6);
                                                    TraceWeaver.o(124490);
                                                    return gameDownloadCardItemBinding;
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
        // On the first null the chain falls through to here with id still set to that view, and
        // the lookups stop at that gap. If iv_tag and tv_name were both absent, the message names
        // only iv_tag, and getResourceName gives it in the full package:id/iv_tag form.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources()
                        .getResourceName(id)));
        // Closes the trace opened at entry before throwing, so the i/o pair stays balanced on the
        // failure path too.
        TraceWeaver.o(124490);
        throw nullPointerException;
    }
}
