/*
 * Declares the eight views of a data-bound layout as public final fields and provides static
 * factories that inflate that layout into a binding. The protected constructor is what a concrete
 * subclass calls once it has located the views. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with the layout id taken from LayoutIds, so the returned object
 * is whatever binding class data binding registers for that layout.
 */
package com.oplus.play.module.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.emptyview.COUIEmptyStateView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.standalone.uiwidget.QgImageView;

import app.resid2.LayoutIds;

public abstract class NewFragmentWelfareBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final COUIEmptyStateView emptyStateView;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final View placeholderView;
    @NonNull
    public final RecyclerListSwitchView2 recyclerSwitchView;
    @NonNull
    public final QgImageView qgImageView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    /**
     * Receives views that a subclass has already resolved and stores them one-to-one.
     * _localFieldCount is forwarded so ViewDataBinding can size its observable-field slots.
     */
    protected NewFragmentWelfareBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout containerLayout, COUIEmptyStateView emptyStateView, ImageView backgroundImage
        , View placeholderView, RecyclerListSwitchView2 recyclerSwitchView, QgImageView qgImageView
        , ConstraintLayout rootLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        TraceWeaver.i(110255);
        this.containerLayout = containerLayout;
        this.emptyStateView = emptyStateView;
        this.backgroundImage = backgroundImage;
        this.placeholderView = placeholderView;
        this.recyclerSwitchView = recyclerSwitchView;
        this.qgImageView = qgImageView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        TraceWeaver.o(110255);
    }
    /**
     * Supplies DataBindingUtil's default component and delegates to the four-argument overload.
     * attachToRoot has the usual LayoutInflater meaning: when true, the inflated view is added to
     * root.
     */
    @NonNull
    public static NewFragmentWelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        TraceWeaver.i(110260);
        NewFragmentWelfareBinding welfareBinding = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        TraceWeaver.o(110260);
        return welfareBinding;
    }
    /**
     * inflateInternal inflates LayoutIds.newFragmentWelfare through data binding and returns the
     * result typed to this class; component is passed through unchanged and may be null.
     */
    @Deprecated
    @NonNull
    public static NewFragmentWelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        TraceWeaver.i(110264);
        NewFragmentWelfareBinding welfareBinding = ViewDataBinding.inflateInternal(inflater, LayoutIds.newFragmentWelfare, root, attachToRoot, component);
        TraceWeaver.o(110264);
        return welfareBinding;
    }

}
