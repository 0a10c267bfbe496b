/*
 * Abstract data-binding type for the discount-area layout that exposes the header view and
 * recycler view as final fields. Its static factories inflate the layout through
 * ViewDataBinding.inflateInternal and cast the result to this type. inflate passes
 * DataBindingUtil's default component to inflateWithComponent.
 */
package com.oplus.play.module.welfare.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import app.resid2.LayoutIds;

public abstract class ActivityDiscountAreaLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View headerView;
    @NonNull
    public final QgRecyclerView recyclerView;

    /**
     * Subclasses call this with views already found in the inflated tree. _localFieldCount goes
     * unchanged to ViewDataBinding.
     */
    protected ActivityDiscountAreaLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, View headerView, QgRecyclerView qgRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        TraceWeaver.i(107114);
        this.headerView = headerView;
        this.recyclerView = qgRecyclerView;
        TraceWeaver.o(107114);
    }

    @NonNull
    public static ActivityDiscountAreaLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        TraceWeaver.i(107134);
        ActivityDiscountAreaLayoutBinding inflate = inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
        TraceWeaver.o(107134);
        return inflate;
    }

    @Deprecated
    @NonNull
    public static ActivityDiscountAreaLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        TraceWeaver.i(107137);
        // The parent is null and attachToParent is false, so the returned root is not attached and
        // the caller must add it to a hierarchy.
        ActivityDiscountAreaLayoutBinding activityDiscountAreaLayoutBinding = (ActivityDiscountAreaLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.activityDiscountAreaLayout, null, false, component);
        TraceWeaver.o(107137);
        return activityDiscountAreaLayoutBinding;
    }
}
