/*
 * Gives typed access to the welfare_wares_card_item layout: a RelativeLayout root holding a title
 * text, a COUITabLayout and a COUIViewPager2. The inflate methods pass the inflated root to bind,
 * which looks up the three children in order. It then either builds the instance or throws naming
 * the first missing id. This class only hands the three views out; nothing here links the tabs to
 * the pager.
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

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class WelfareWaresCardItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final QgTextView singleTitle;

    @NonNull
    public final COUITabLayout tabLayout;

    @NonNull
    public final COUIViewPager2 welfareViewPager;

    private WelfareWaresCardItemBinding(@NonNull RelativeLayout rootView,
            @NonNull QgTextView singleTitle, @NonNull COUITabLayout tabLayout,
            @NonNull COUIViewPager2 welfareViewPager) {
        TraceWeaver.i(127796);
        this.rootView = rootView;
        this.singleTitle = singleTitle;
        this.tabLayout = tabLayout;
        this.welfareViewPager = welfareViewPager;
        TraceWeaver.o(127796);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        TraceWeaver.i(127799);
        RelativeLayout relativeLayout = rootView;
        TraceWeaver.o(127799);
        return relativeLayout;
    }

    @NonNull
    public static WelfareWaresCardItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(127802);
        WelfareWaresCardItemBinding welfareWaresCardItemBinding = inflate(inflater, null, false);
        TraceWeaver.o(127802);
        return welfareWaresCardItemBinding;
    }

    @NonNull
    public static WelfareWaresCardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(127805);
        // parent gives the root its LayoutParams, but the inflater never attaches it. The addView
        // below does that, and it fails on a null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.welfare_wares_card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        WelfareWaresCardItemBinding welfareWaresCardItemBind = bind(root);
        TraceWeaver.o(127805);
        return welfareWaresCardItemBind;
    }

    @NonNull
    public static WelfareWaresCardItemBinding bind(@NonNull View rootView) {
        TraceWeaver.i(127814);

        // id moves forward with each lookup; if single_title and tab_layout are found but
        // welfare_view_pager is not, the exception names welfare_view_pager.
        int id = R.id.single_title;
        QgTextView singleTitle = ViewBindings.findChildViewById(rootView, id);
        if (singleTitle != null) {
            id = R.id.tab_layout;
            COUITabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                id = R.id.welfare_view_pager;
                COUIViewPager2 welfareViewPager = ViewBindings.findChildViewById(rootView, id);
                if (welfareViewPager != null) {
                    // The root is cast only after all three lookups succeed, so a root of another
                    // class gives ClassCastException rather than the missing-view error.
                    WelfareWaresCardItemBinding welfareWaresCardItemBinding = new WelfareWaresCardItemBinding(
                            (RelativeLayout) rootView, singleTitle,
                            tabLayout, welfareViewPager);
                    TraceWeaver.o(127814);
                    return welfareWaresCardItemBinding;
                }
            }
        }
        // The trace exit call comes before the throw, so the entry call at the top is balanced on
        // this path too.
        NullPointerException nullPointerException = new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
        TraceWeaver.o(127814);
        throw nullPointerException;
    }
}
