/*
 * Gives typed access to a footer layout that has no variables or named child views, and offers two
 * ways to inflate it.
 */
package com.nearme.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class NewGameFootprintFootviewBinding extends ViewDataBinding {

    /**
     * Passes the local field count straight through; the subclass supplies 0, so no observable
     * fields are tracked.
     */
    protected NewGameFootprintFootviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        TraceWeaver.i(127963);
        TraceWeaver.o(127963);
    }

    @NonNull
    public static NewGameFootprintFootviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        TraceWeaver.i(127968);
        NewGameFootprintFootviewBinding lNewGameFootprintFootviewBinding = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        TraceWeaver.o(127968);
        return lNewGameFootprintFootviewBinding;
    }

    @NonNull
    @Deprecated
    public static NewGameFootprintFootviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        TraceWeaver.i(127972);
        // Inflates through ViewDataBinding.inflateInternal with this layout's id and casts the
        // result. The cast fails if that layout's binding is not of this type.
        NewGameFootprintFootviewBinding lNewGameFootprintFootviewBinding = (NewGameFootprintFootviewBinding) ViewDataBinding.inflateInternal(inflater, 2131493620, root, attachToRoot, component);
        TraceWeaver.o(127972);
        return lNewGameFootprintFootviewBinding;
    }
}
