/*
 * Gives typed access to the welfare_wares_content_item layout, a RelativeLayout root wrapping a
 * single QgRecyclerView. Either inflate method inflates the layout and passes its root to bind,
 * which requires that one child and throws when it is absent.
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
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

public final class WelfareWaresContentItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgRecyclerView waresItemList;

    private WelfareWaresContentItemBinding(@NonNull RelativeLayout rootView,
            @NonNull QgRecyclerView waresItemList) {
        TraceWeaver.i(127838);
        this.rootView = rootView;
        this.waresItemList = waresItemList;
        TraceWeaver.o(127838);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(127841);
        RelativeLayout relativeLayout = rootView;
        TraceWeaver.o(127841);
        return relativeLayout;
    }

    @NonNull
    public static WelfareWaresContentItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127842);
        WelfareWaresContentItemBinding welfareWaresContentItemBinding = inflate(inflater, null, false);
        TraceWeaver.o(127842);
        return welfareWaresContentItemBinding;
    }

    @NonNull
    public static WelfareWaresContentItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127845);
        // The inflater does not attach; parent only supplies LayoutParams, and addView attaches
        // afterwards, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.welfare_wares_content_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Since bind runs after addView, a missing list throws with the root already in parent.
        WelfareWaresContentItemBinding welfareWaresContentItemBind = bind(root);
        TraceWeaver.o(127845);
        return welfareWaresContentItemBind;
    }

    @NonNull
    public static WelfareWaresContentItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127848);

        // With a single lookup, id never changes, so the only missing-view message this method can
        // produce names wares_item_list.
        int id = R.id.wares_item_list;
        QgRecyclerView waresItemList = ViewBindings.findChildViewById(rootView, id);
        if (waresItemList != null) {
            // The root cast happens after the list is found, so a root that is not a
            // RelativeLayout throws ClassCastException.
            WelfareWaresContentItemBinding welfareWaresContentItemBinding = new WelfareWaresContentItemBinding(
                    (RelativeLayout) rootView, waresItemList);
            TraceWeaver.o(127848);
            return welfareWaresContentItemBinding;
        }
        // getResourceName converts the id to a readable name for the message; the trace exit call
        // runs before the throw.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
        TraceWeaver.o(127848);
        throw nullPointerException;
    }
}
