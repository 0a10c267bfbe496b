/*
 * Binds a list item layout to typed fields for its switch, title and summary views. inflate
 * expands the layout and passes its root to bind. bind finds the three children by ID and builds
 * the binding through the private constructor. Every method wraps its body in TraceWeaver.i and
 * TraceWeaver.o calls that share one number, and the o call runs before each return or throw.
 */
package com.oplus.play.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.garberex.appcompat.couiswitch.COUISwitch;
import com.dalreren.perftest.trace.TraceWeaver;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public final class ItemPersonalRecommendSwitchBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, cast to this type, so a layout whose root is any other view
     * type fails with a ClassCastException.
     */
    @NonNull
    private final COUICardListSelectedItemLayout rootView;

    @NonNull
    public final COUISwitch toggleSwitch;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView summaryView;

    private ItemPersonalRecommendSwitchBinding(@NonNull COUICardListSelectedItemLayout rootView, @NonNull COUISwitch toggleSwitch, @NonNull TextView titleView, @NonNull TextView summaryView) {
        TraceWeaver.i(91124);
        this.rootView = rootView;
        this.toggleSwitch = toggleSwitch;
        this.titleView = titleView;
        this.summaryView = summaryView;
        TraceWeaver.o(91124);
    }

    @Override
    @NonNull
    public COUICardListSelectedItemLayout getRoot() {
        TraceWeaver.i(91131);
        COUICardListSelectedItemLayout root = this.rootView;
        TraceWeaver.o(91131);
        return root;
    }

    @NonNull
    public static ItemPersonalRecommendSwitchBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(91141);
        // Inflates without attaching, because LayoutInflater returns the parent instead of the new
        // item when it attaches the view itself, and bind needs the item. viewGroup still supplies
        // layout params, and it must be non-null when attachToParent is true, since addView is
        // called on it.
        View inflate = layoutInflater.inflate(LayoutIds.itemPersonalRecommendSwitch, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        ItemPersonalRecommendSwitchBinding bind = bind(inflate);
        TraceWeaver.o(91141);
        return bind;
    }

    @NonNull
    public static ItemPersonalRecommendSwitchBinding bind(@NonNull View view) {
        TraceWeaver.i(91148);
        // id is reassigned before each lookup so the exception names the first child that is
        // missing. For example, if the switch is found but the title is not, id holds
        // ViewIds.title when the message is built.
        int id = ViewIds.personalRecommendSwitch;
        COUISwitch toggleSwitch = (COUISwitch) ViewBindings.findChildViewById(view, id);
        if (toggleSwitch != null) {
            id = ViewIds.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = ViewIds.summary;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    ItemPersonalRecommendSwitchBinding itemPersonalRecommendSwitchBinding = new ItemPersonalRecommendSwitchBinding((COUICardListSelectedItemLayout) view, toggleSwitch, textView, textView2);
                    TraceWeaver.o(91148);
                    return itemPersonalRecommendSwitchBinding;
                }
            }
        }
        // Reached when any of the three lookups returns null, so a partial binding is never
        // returned.
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        TraceWeaver.o(91148);
        throw nullPointerException;
    }
}
