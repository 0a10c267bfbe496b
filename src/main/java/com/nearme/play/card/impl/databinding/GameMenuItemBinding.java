/*
 * Binds an inflated R.layout.game_menu_item tree, rooted in a FrameLayout, to one title QgTextView
 * and four QgRoundedImageView children: menu_icon_1 to menu_icon_3 and menu_iv_bg. inflate
 * produces the tree and passes it to bind, and bind alone calls the private constructor, so a
 * returned holder always has all five children resolved. Nothing is shared between instances; each
 * call builds a new holder over the given views.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class GameMenuItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final QgRoundedImageView menuIcon1;

    @NonNull
    public final QgRoundedImageView menuIcon2;

    @NonNull
    public final QgRoundedImageView menuIcon3;

    @NonNull
    public final QgRoundedImageView menuIvBg;

    @NonNull
    public final QgTextView menuTitle;

    /**
     * All four image parameters share one type, so the order icon1, icon2, icon3, background must
     * line up with the lookups in bind.
     */
    private GameMenuItemBinding(@NonNull FrameLayout rootView,
            @NonNull QgRoundedImageView menuIcon1, @NonNull QgRoundedImageView menuIcon2,
            @NonNull QgRoundedImageView menuIcon3, @NonNull QgRoundedImageView menuIvBg,
            @NonNull QgTextView menuTitle) {
        TraceWeaver.i(124545);
        this.rootView = rootView;
        this.menuIcon1 = menuIcon1;
        this.menuIcon2 = menuIcon2;
        this.menuIcon3 = menuIcon3;
        this.menuIvBg = menuIvBg;
        this.menuTitle = menuTitle;
        TraceWeaver.o(124545);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(124549);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(124549);
        return frameLayout;
    }

    @NonNull
    public static GameMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124552);
        // Equivalent to inflate(inflater, null, false), which leaves the root unattached and
        // without parent-derived layout params.
        GameMenuItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(124552);
        return inflate;
    }

    @NonNull
    public static GameMenuItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(124553);
        // Returns the item root itself because attachToRoot is false; parent, when given, only
        // shapes the root's layout params here.
        View root = inflater.inflate(R.layout.game_menu_item, parent, false);
        // With attachToParent true the parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        GameMenuItemBinding bind = bind(root);
        TraceWeaver.o(124553);
        return bind;
    }

    @NonNull
    public static GameMenuItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(124555);
        // The five ids are tried in turn and id tracks the current one, so a failure reports the
        // first absent view. For example, if menu_icon_3 is missing, menu_iv_bg and menu_title are
        // never looked up and the message ends in id/menu_icon_3.
        int id = R.id.menu_icon_1;
        QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) ViewBindings
                .findChildViewById(rootView, id);
        if (qgRoundedImageView != null) {
            id = R.id.menu_icon_2;
            QgRoundedImageView qgRoundedImageView2 = (QgRoundedImageView) ViewBindings
                    .findChildViewById(rootView, id);
            if (qgRoundedImageView2 != null) {
                id = R.id.menu_icon_3;
                QgRoundedImageView qgRoundedImageView3 = (QgRoundedImageView) ViewBindings
                        .findChildViewById(rootView, id);
                if (qgRoundedImageView3 != null) {
                    id = R.id.menu_iv_bg;
                    QgRoundedImageView qgRoundedImageView4 = (QgRoundedImageView) ViewBindings
                            .findChildViewById(rootView, id);
                    if (qgRoundedImageView4 != null) {
                        id = R.id.menu_title;
                        QgTextView qgTextView = (QgTextView) ViewBindings
                                .findChildViewById(rootView, id);
                        if (qgTextView != null) {
                            // The FrameLayout cast of the root comes after every child check, so a
                            // root of another type fails with ClassCastException.
                            GameMenuItemBinding gameMenuItemBinding = new GameMenuItemBinding(
                                    (FrameLayout) rootView, qgRoundedImageView, qgRoundedImageView2,
                                    qgRoundedImageView3, qgRoundedImageView4, qgTextView);
                            TraceWeaver.o(124555);
                            return gameMenuItemBinding;
                        }
                    }
                }
            }
        }
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources()
                        .getResourceName(id)));
        // The trace is closed before the exception leaves, matching the TraceWeaver.i at entry.
        TraceWeaver.o(124555);
        throw nullPointerException;
    }
}
