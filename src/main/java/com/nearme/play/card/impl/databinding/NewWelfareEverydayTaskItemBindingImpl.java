/*
 * Provides the concrete binding for the welfare everyday-task item layout. The public constructor
 * maps the root and six tagged child views into a seven-slot array, and the private constructor
 * hands them to the abstract parent. No variables or observable fields are bound: setVariable and
 * onFieldChange do nothing. The only state is mDirtyFlags, which is read and written under the
 * instance lock. The constructor marks everything dirty and requests a rebind, and executeBindings
 * just clears the flags.
 */
package com.nearme.play.card.impl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgImageView;

/**
 * With no bound variables, the rebind cycle only toggles mDirtyFlags; no view content is changed
 * by this class.
 */
public class NewWelfareEverydayTaskItemBindingImpl extends NewWelfareEverydayTaskItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Non-zero means a rebind is pending. It starts at -1, is set to 1 by invalidateAll, and is
     * reset to 0 by executeBindings, all under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Maps each child id to its slot in the array that mapBindings fills; slot 0 is the root,
        // and slots 1 through 6 match the bindings[] indexes read in the private constructor.
        TraceWeaver.i(126501);
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.new_welfare_everyday_task_item_icon, 1);
        sViewsWithIds.put(R.id.new_welfare_everyday_task_item_title, 2);
        sViewsWithIds.put(R.id.new_welfare_reward_icon, 3);
        sViewsWithIds.put(R.id.new_welfare_reward_desc, 4);
        sViewsWithIds.put(R.id.new_welfare_everyday_task_item_sub_desc, 5);
        sViewsWithIds.put(R.id.new_welfare_reward_button, 6);
        TraceWeaver.o(126501);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        TraceWeaver.i(126490);
        synchronized (this) {
            try {
                // Any non-zero value counts as pending, so both the initial -1 and the 1 set by
                // invalidateAll return true until executeBindings runs.
                if (this.mDirtyFlags != 0) {
                    TraceWeaver.o(126490);
                    return true;
                }
            } catch (Throwable t) {
                // Closes the trace bracket before rethrowing, so an exception inside the lock
                // still ends the trace.
                TraceWeaver.o(126490);
                throw t;
            }
        }
        TraceWeaver.o(126490);
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        TraceWeaver.i(126487);
        synchronized (this) {
            try {
                this.mDirtyFlags = 1L;
            } catch (Throwable t) {
                TraceWeaver.o(126487);
                throw t;
            }
        }
        // Called outside the lock so the rebind request does not hold this binding's monitor.
        requestRebind();
        TraceWeaver.o(126487);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        TraceWeaver.i(126494);
        // Ignores both arguments and returns true for every variableId, since the layout declares
        // no variables to store.
        TraceWeaver.o(126494);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(126497);
        // Returns false because there are no observed fields, matching the count of 0 passed to
        // the parent constructor.
        TraceWeaver.o(126497);
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        TraceWeaver.i(126499);
        synchronized (this) {
            try {
                // Clearing the flags is the only work done, which makes hasPendingBindings false
                // until the next invalidateAll.
                this.mDirtyFlags = 0L;
            } catch (Throwable t) {
                TraceWeaver.o(126499);
                throw t;
            }
        }
        TraceWeaver.o(126499);
    }

    public NewWelfareEverydayTaskItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 7 is the root plus the six ids registered in sViewsWithIds; a smaller count
        // would leave the higher slots out of the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
        TraceWeaver.i(126476);
        TraceWeaver.o(126476);
    }

    private NewWelfareEverydayTaskItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken by slot rather than in array order, for example bindings[5] is the
        // sub description and bindings[2] is the title, following the indexes assigned in the
        // static block.
        super(bindingComponent, root, 0, (COUIRoundImageView) bindings[1], (TextView) bindings[5], (TextView) bindings[2], (QgButton) bindings[6], (TextView) bindings[4], (QgImageView) bindings[3]);
        TraceWeaver.i(126482);
        // Starts as all bits set, so the binding is dirty before invalidateAll runs.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the root's tag so the layout tag used for mapping is not left on the view.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be found again from that view later.
        setRootTag(root);
        // Sets the flags to 1 and schedules the first executeBindings, which then clears them.
        invalidateAll();
        TraceWeaver.o(126482);
    }
}
