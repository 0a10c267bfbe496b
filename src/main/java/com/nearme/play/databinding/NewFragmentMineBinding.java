/*
 * Declares the typed view references and the view-model slot for the mine-screen fragment layout,
 * leaving the binding work to a concrete subclass. Callers inflate through the static methods,
 * which pass a layout resource id to inflateInternal so the data binding library builds the
 * concrete binding; the caller then supplies the model with setViewModel. The title bar is held as
 * a child binding of its own rather than as a plain view.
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
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

public abstract class NewFragmentMineBinding extends ViewDataBinding {

    @NonNull
    public final View contentView;
    @NonNull
    public final RecyclerListSwitchView2 listSwitchView;
    /**
     * A nested binding for the included title bar; the implementation pushes the view model into
     * it and runs its bindings as part of its own pass.
     */
    @NonNull
    public final MineTitleBarBinding titleBarBinding;
    /**
     * Marked bindable so it has a property id that can be announced to observers; the
     * implementation stores it here and forwards it to titleBarBinding.
     */
    @Bindable
    protected MineFragmentViewModel mViewModel;

    protected NewFragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View contentView
            , RecyclerListSwitchView2 listSwitchView
            , MineTitleBarBinding titleBarBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        TraceWeaver.i(127922);
        this.contentView = contentView;
        this.listSwitchView = listSwitchView;
        this.titleBarBinding = titleBarBinding;
        TraceWeaver.o(127922);
    }

    public abstract void setViewModel(@Nullable MineFragmentViewModel viewModel);

    @NonNull
    public static NewFragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot) {
        TraceWeaver.i(127924);
        // Passes the default component from DataBindingUtil, which is null when none has been set.
        NewFragmentMineBinding inflate = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        TraceWeaver.o(127924);
        return inflate;
    }

    @Deprecated
    @NonNull
    public static NewFragmentMineBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        TraceWeaver.i(127925);
        // The layout resource id picks the layout to inflate; with attachToRoot true the inflated
        // view is added to root.
        NewFragmentMineBinding newFragmentMineBinding = inflateInternal(inflater, 2131493615, root, attachToRoot,
                component);
        TraceWeaver.o(127925);
        return newFragmentMineBinding;
    }

}
