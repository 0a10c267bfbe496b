/*
 * Declares the abstract data-binding type for the new_welfare_everyday_task_item layout, with six
 * public view fields that a concrete subclass fills through the protected constructor. The static
 * inflate and bind overloads delegate to ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with the layout id. They cast the returned binding to this type. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(). Every method brackets its work
 * with TraceWeaver.i/o calls that share a tag.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgImageView;

public abstract class NewWelfareEverydayTaskItemBinding extends ViewDataBinding {
    @NonNull
    public final COUIRoundImageView newWelfareEverydayTaskItemIcon;
    @NonNull
    public final TextView newWelfareEverydayTaskItemSubDesc;
    @NonNull
    public final TextView newWelfareEverydayTaskItemTitle;
    @NonNull
    public final QgButton newWelfareRewardButton;
    @NonNull
    public final TextView newWelfareRewardDesc;
    @NonNull
    public final QgImageView newWelfareRewardIcon;

    /**
     * _localFieldCount is forwarded to ViewDataBinding and sizes its table of observed fields; the
     * concrete subclass passes 0 because it observes nothing. The view arguments are stored as
     * given.
     */
    protected NewWelfareEverydayTaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount, COUIRoundImageView newWelfareEverydayTaskItemIcon, TextView newWelfareEverydayTaskItemSubDesc, TextView newWelfareEverydayTaskItemTitle, QgButton newWelfareRewardButton, TextView newWelfareRewardDesc, QgImageView newWelfareRewardIcon) {
        // The super call must come first in Java, so tracing starts only after ViewDataBinding has
        // set up the root.
        super(_bindingComponent, _root, _localFieldCount);
        TraceWeaver.i(126435);
        this.newWelfareEverydayTaskItemIcon = newWelfareEverydayTaskItemIcon;
        this.newWelfareEverydayTaskItemSubDesc = newWelfareEverydayTaskItemSubDesc;
        this.newWelfareEverydayTaskItemTitle = newWelfareEverydayTaskItemTitle;
        this.newWelfareRewardButton = newWelfareRewardButton;
        this.newWelfareRewardDesc = newWelfareRewardDesc;
        this.newWelfareRewardIcon = newWelfareRewardIcon;
        TraceWeaver.o(126435);
    }

    @NonNull
    public static NewWelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
        TraceWeaver.i(126447);
        // Routes through the deprecated component overload with no parent and no attachment, so
        // the returned root is detached.
        NewWelfareEverydayTaskItemBinding inflate = inflate(inflater, DataBindingUtil.getDefaultComponent());
        TraceWeaver.o(126447);
        return inflate;
    }

    @NonNull
    public static NewWelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        TraceWeaver.i(126440);
        NewWelfareEverydayTaskItemBinding inflate = inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
        TraceWeaver.o(126440);
        return inflate;
    }

    @NonNull
    @Deprecated
    public static NewWelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        TraceWeaver.i(126444);
        // The cast assumes the data binding mapper returns this type for
        // new_welfare_everyday_task_item; any other mapping would fail here with
        // ClassCastException.
        NewWelfareEverydayTaskItemBinding newWelfareEverydayTaskItemBinding = (NewWelfareEverydayTaskItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_welfare_everyday_task_item, root, attachToRoot, component);
        TraceWeaver.o(126444);
        return newWelfareEverydayTaskItemBinding;
    }

    @NonNull
    @Deprecated
    public static NewWelfareEverydayTaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        TraceWeaver.i(126449);
        // Same inflation as the four-argument overload, but with the parent fixed to null and
        // attachToRoot fixed to false.
        NewWelfareEverydayTaskItemBinding inflate = (NewWelfareEverydayTaskItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.new_welfare_everyday_task_item, null, false, component);
        TraceWeaver.o(126449);
        return inflate;
    }

    /**
     * Binds an already inflated view using the default component. The view must be the root of
     * this layout, because the lookup is keyed on the layout id.
     */
    public static NewWelfareEverydayTaskItemBinding bind(@NonNull View view) {
        TraceWeaver.i(126453);
        NewWelfareEverydayTaskItemBinding bind = bind(view, DataBindingUtil.getDefaultComponent());
        TraceWeaver.o(126453);
        return bind;
    }

    @Deprecated
    public static NewWelfareEverydayTaskItemBinding bind(@NonNull View view, @Nullable Object component) {
        TraceWeaver.i(126455);
        // ViewDataBinding.bind picks the binding class by layout id; the component is whatever the
        // caller supplied, including null.
        NewWelfareEverydayTaskItemBinding newWelfareEverydayTaskItemBinding = (NewWelfareEverydayTaskItemBinding) ViewDataBinding.bind(component, view, R.layout.new_welfare_everyday_task_item);
        TraceWeaver.o(126455);
        return newWelfareEverydayTaskItemBinding;
    }
}
