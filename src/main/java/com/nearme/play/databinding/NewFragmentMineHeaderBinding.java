/*
 * Declares the header of the mine screen as four child bindings, a login header and three tab
 * sections, plus two bindable values: the view model and a header title string. An implementation
 * supplies the two abstract setters. Callers inflate through the static methods, which pass the
 * layout resource id to inflateInternal so the data binding library builds the concrete binding.
 */
package com.nearme.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.dalreren.perftest.trace.TraceWeaver;

public abstract class NewFragmentMineHeaderBinding extends ViewDataBinding {

    /**
     * Each included layout is a binding object of its own, so callers reach the views inside it
     * through these fields.
     */
    @NonNull
    public final MineLoginHeaderBinding loginHeader;
    @NonNull
    public final NewMineTabAmberMemberBinding amberMemberTab;
    @NonNull
    public final NewMineTabAssetsBinding assetsTab;
    @NonNull
    public final NewMineTabServiceBinding serviceTab;
    /**
     * Both values are bindable, so each has a property id that can be announced to observers when
     * it is set.
     */
    @Bindable
    protected MineFragmentViewModel mViewModel;
    @Bindable
    protected String mHeaderTitle;

    protected NewFragmentMineHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MineLoginHeaderBinding loginHeader
            , NewMineTabAmberMemberBinding amberMemberTab
            , NewMineTabAssetsBinding assetsTab
            , NewMineTabServiceBinding serviceTab
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        TraceWeaver.i(127932);
        this.loginHeader = loginHeader;
        this.amberMemberTab = amberMemberTab;
        this.assetsTab = assetsTab;
        this.serviceTab = serviceTab;
        TraceWeaver.o(127932);
    }

    public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);

    public abstract void setHeaderTitle(@Nullable String headerTitle);

    @NonNull
    public static NewFragmentMineHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot) {
        TraceWeaver.i(127943);
        // Passes the default component from DataBindingUtil, which is null when none has been set.
        NewFragmentMineHeaderBinding inflate = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        TraceWeaver.o(127943);
        return inflate;
    }

    @Deprecated
    @NonNull
    public static NewFragmentMineHeaderBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        TraceWeaver.i(127946);
        // With attachToRoot false the inflated view is not added to root; root then only supplies
        // layout parameters, as with LayoutInflater.
        NewFragmentMineHeaderBinding newFragmentMineHeaderBinding = inflateInternal(inflater, 2131493617
                , root, attachToRoot, component);
        TraceWeaver.o(127946);
        return newFragmentMineHeaderBinding;
    }

}
