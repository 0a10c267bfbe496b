/*
 * Binds a list item layout whose only required child is a PersonalRecommendChip. inflate expands
 * the layout and hands its root to bind, which finds the chip by ID and pairs it with the root
 * FrameLayout. Each method brackets its body with TraceWeaver.i and TraceWeaver.o calls that share
 * one number, and the o call runs before every return or throw.
 */
package com.oplus.play.feature.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.settings.internal.personalrecommend.PersonalRecommendChip;

import app.resources3.LayoutIds;
import app.resources3.ViewIds;

public final class ItemPersonalRecommendTabChipBinding implements ViewBinding {
    /**
     * Set from the view passed to bind, cast to FrameLayout, so bind requires the layout's root to
     * be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PersonalRecommendChip chip;

    private ItemPersonalRecommendTabChipBinding(@NonNull FrameLayout frameLayout, @NonNull PersonalRecommendChip personalRecommendChip) {
        TraceWeaver.i(91196);
        this.rootView = frameLayout;
        this.chip = personalRecommendChip;
        TraceWeaver.o(91196);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        TraceWeaver.i(91200);
        FrameLayout frameLayout = this.rootView;
        TraceWeaver.o(91200);
        return frameLayout;
    }

    @NonNull
    public static ItemPersonalRecommendTabChipBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        TraceWeaver.i(91204);
        // Inflated without attaching so that the returned view is the item itself and not the
        // parent. viewGroup must be non-null when attachToParent is true, because addView is then
        // called on it.
        View inflate = layoutInflater.inflate(LayoutIds.itemPersonalRecommendTabChip, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        ItemPersonalRecommendTabChipBinding bind = bind(inflate);
        TraceWeaver.o(91204);
        return bind;
    }

    @NonNull
    public static ItemPersonalRecommendTabChipBinding bind(@NonNull View view) {
        TraceWeaver.i(91208);
        // Only one lookup is made, so when findChildViewById returns null the exception message
        // always names ViewIds.chip.
        int id = ViewIds.chip;
        PersonalRecommendChip personalRecommendChip = (PersonalRecommendChip) ViewBindings.findChildViewById(view, id);
        if (personalRecommendChip != null) {
            ItemPersonalRecommendTabChipBinding itemPersonalRecommendTabChipBinding = new ItemPersonalRecommendTabChipBinding((FrameLayout) view, personalRecommendChip);
            TraceWeaver.o(91208);
            return itemPersonalRecommendTabChipBinding;
        }
        NullPointerException nullPointerException = new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        TraceWeaver.o(91208);
        throw nullPointerException;
    }
}
