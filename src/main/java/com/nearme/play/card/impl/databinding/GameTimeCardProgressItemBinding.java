/*
 * Exposes the two QgImageView children, box and top_box, of an inflated
 * R.layout.game_time_card_progress_item tree whose root is a LinearLayout. Both inflate overloads
 * finish in bind, which checks both children and either returns a new holder or throws an
 * exception naming the missing id.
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

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;

public final class GameTimeCardProgressItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QgImageView box;

    @NonNull
    public final QgImageView topBox;

    /**
     * Reachable only through bind, so both views are known to be non-null.
     */
    private GameTimeCardProgressItemBinding(@NonNull LinearLayout rootView, @NonNull QgImageView box,
            @NonNull QgImageView topBox) {
        TraceWeaver.i(124582);
        this.rootView = rootView;
        this.box = box;
        this.topBox = topBox;
        TraceWeaver.o(124582);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        TraceWeaver.i(124585);
        LinearLayout linearLayout = this.rootView;
        TraceWeaver.o(124585);
        return linearLayout;
    }

    @NonNull
    public static GameTimeCardProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(124588);
        // No parent and no attach: the root is returned on its own, unattached.
        GameTimeCardProgressItemBinding inflate = inflate(inflater, null, false);
        TraceWeaver.o(124588);
        return inflate;
    }

    @NonNull
    public static GameTimeCardProgressItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(124594);
        // attachToRoot stays false, so inflate hands back this item's root; attaching is done
        // separately below and then needs a non-null parent.
        View root = inflater.inflate(R.layout.game_time_card_progress_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        GameTimeCardProgressItemBinding bind = bind(root);
        TraceWeaver.o(124594);
        return bind;
    }

    @NonNull
    public static GameTimeCardProgressItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(124600);
        // box is looked up first and top_box second; if box is absent, id still holds R.id.box and
        // top_box is never searched.
        int id = R.id.box;
        QgImageView qgImageView = (QgImageView) ViewBindings.findChildViewById(rootView, id);
        if (qgImageView != null) {
            id = R.id.top_box;
            QgImageView qgImageView2 = (QgImageView) ViewBindings.findChildViewById(rootView, id);
            if (qgImageView2 != null) {
                // The root is cast to LinearLayout only now, so a root of another type fails here
                // with ClassCastException after both children were found.
                GameTimeCardProgressItemBinding gameTimeCardProgressItemBinding = new GameTimeCardProgressItemBinding(
                        (LinearLayout) rootView, qgImageView, qgImageView2);
                TraceWeaver.o(124600);
                return gameTimeCardProgressItemBinding;
            }
        }
        // getResourceName expands the failing id to its full resource name, giving a message like
        // Missing required view with ID: package:id/top_box when only top_box is absent.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources()
                        .getResourceName(id)));
        TraceWeaver.o(124600);
        throw nullPointerException;
    }
}
