/*
 * Abstract data-binding base for a layout that holds a footer view and a QgRecyclerView, both
 * fixed at construction. inflateBinding passes the default binding component to
 * inflateBindingWithComponent, which inflates the layout through ViewDataBinding.inflateInternal.
 */
package com.nearme.play.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

public abstract class ActivityMineGameFootBinding extends ViewDataBinding {
    @NonNull
    public final View footView;
    @NonNull
    public final QgRecyclerView recyclerView;

    /**
     * Subclasses pass in both views; Java requires the super call to come first, so TraceWeaver.i
     * follows it.
     */
    protected ActivityMineGameFootBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View footView, QgRecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
      TraceWeaver.i(126057);
        this.footView = footView;
        this.recyclerView = recyclerView;
      TraceWeaver.o(126057);
    }

    @NonNull
    public static ActivityMineGameFootBinding inflateBinding(@NonNull LayoutInflater inflater) {
      TraceWeaver.i(126062);
      ActivityMineGameFootBinding binding = inflateBindingWithComponent(inflater, DataBindingUtil
          .getDefaultComponent()
      );
      TraceWeaver.o(126062);
      return binding;
    }

    /**
     * Passing a null parent with attach set to false means the returned binding's root is not
     * added to any view group, so the caller must attach it.
     */
    @Deprecated
    @NonNull
    public static ActivityMineGameFootBinding inflateBindingWithComponent(
        @NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
      TraceWeaver.i(126063);
      // layout resource of this binding
      ActivityMineGameFootBinding binding = ViewDataBinding.<ActivityMineGameFootBinding>inflateInternal(
          inflater, 2131492940, null, false, _bindingComponent);
      TraceWeaver.o(126063);
      return binding;
    }
}
