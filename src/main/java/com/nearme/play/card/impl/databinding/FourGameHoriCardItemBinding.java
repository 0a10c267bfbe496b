/*
 * Turns an inflated R.layout.four_game_hori_card_item tree into a holder of typed child views.
 * Both inflate overloads end in bind, which looks up four required children by id and fails fast
 * when any of them is absent. The only state is the root and the four final views, all set once by
 * the private constructor. Each method opens a TraceWeaver.i call and closes it with TraceWeaver.o
 * on the same number before returning or throwing.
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

import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class FourGameHoriCardItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgTextView cornerMarkInfo;

    @NonNull
    public final ProgressGameIcon ivIconLy;

    @NonNull
    public final QgTextView tvDesc;

    @NonNull
    public final QgTextView tvName;

    /**
     * Private, so bind is the only creator, and every view it receives has already passed a null
     * check.
     */
    private FourGameHoriCardItemBinding(@NonNull RelativeLayout rootView,
            @NonNull QgTextView cornerMarkInfo, @NonNull ProgressGameIcon ivIconLy,
            @NonNull QgTextView tvDesc, @NonNull QgTextView tvName) {
        TraceWeaver.i(124433);
        this.rootView = rootView;
        this.cornerMarkInfo = cornerMarkInfo;
        this.ivIconLy = ivIconLy;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        TraceWeaver.o(124433);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(124437);
        RelativeLayout relativeLayout = this.rootView;
        TraceWeaver.o(124437);
        return relativeLayout;
    }

    @NonNull
    public static FourGameHoriCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124439);
        FourGameHoriCardItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(124439);
        return inflate;
    }

    @NonNull
    public static FourGameHoriCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(124440);
        // attachToRoot is always false, so the call returns the inflated root rather than the
        // parent; a non-null parent still supplies the root's layout params.
        View root = inflater.inflate(R.layout.four_game_hori_card_item, parent, false);
        // Passing true with a null parent calls addView on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        FourGameHoriCardItemBinding bind = bind(root);
        TraceWeaver.o(124440);
        return bind;
    }

    @NonNull
    public static FourGameHoriCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(124443);
        // id is overwritten before each lookup, so at the throw it holds the first id that came
        // back null; if corner_mark_info is found but iv_icon_ly is not, the message names
        // iv_icon_ly and tv_desc is never searched.
        int id = R.id.corner_mark_info;
        QgTextView qgTextView = (QgTextView) ViewBindings.findChildViewById(rootView, id);
        if (qgTextView != null) {
            id = R.id.iv_icon_ly;
            ProgressGameIcon progressGameIcon = (ProgressGameIcon) ViewBindings
                    .findChildViewById(rootView, id);
            if (progressGameIcon != null) {
                id = R.id.tv_desc;
                QgTextView qgTextView2 = (QgTextView) ViewBindings.findChildViewById(rootView, id);
                if (qgTextView2 != null) {
                    id = R.id.tv_name;
                    QgTextView qgTextView3 = (QgTextView) ViewBindings
                            .findChildViewById(rootView, id);
                    if (qgTextView3 != null) {
                        // The root is cast only after all four children are found, so a root that
                        // is not a RelativeLayout surfaces as ClassCastException, not as a
                        // missing-view error.
                        FourGameHoriCardItemBinding fourGameHoriCardItemBinding = new FourGameHoriCardItemBinding(
                                (RelativeLayout) rootView, qgTextView, progressGameIcon,
                                qgTextView2, qgTextView3);
                        TraceWeaver.o(124443);
                        return fourGameHoriCardItemBinding;
                    }
                }
            }
        }
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources()
                        .getResourceName(id)));
        TraceWeaver.o(124443);
        throw nullPointerException;
    }
}
