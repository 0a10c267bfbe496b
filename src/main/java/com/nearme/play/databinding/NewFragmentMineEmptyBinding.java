/*
 * Holds the card view of the empty-state layout for the mine screen and inflates that layout
 * through data binding; it declares no variables. The two static inflate methods differ only in
 * whether the default binding component is used, and both end in inflateInternal with the layout
 * resource id.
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
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public abstract class NewFragmentMineEmptyBinding extends ViewDataBinding {

    /**
     * Filled by the implementation from slot 1 of its bindings array.
     */
    @NonNull
    public final QgShadowCardView cardView;

    protected NewFragmentMineEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount
            , QgShadowCardView cardView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        TraceWeaver.i(127930);
        this.cardView = cardView;
        TraceWeaver.o(127930);
    }

    @NonNull
    public static NewFragmentMineEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot) {
        TraceWeaver.i(127931);
        // Passes the default component from DataBindingUtil, which is null when none has been set.
        NewFragmentMineEmptyBinding inflate = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        TraceWeaver.o(127931);
        return inflate;
    }

    @Deprecated
    @NonNull
    public static NewFragmentMineEmptyBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        TraceWeaver.i(127933);
        // The returned object is the concrete binding the data binding library creates for this
        // layout id.
        NewFragmentMineEmptyBinding newFragmentMineEmptyBinding = inflateInternal(inflater, 2131493616
                , root, attachToRoot, component);
        TraceWeaver.o(127933);
        return newFragmentMineEmptyBinding;
    }

}
