/*
 * Holds the views of a data-binding layout whose root is a ConstraintLayout containing an app bar
 * view and a QgRecyclerView. The layout binds no variables. The public constructor asks
 * mapBindings to fill a three-slot array from the static id table, then passes it to the private
 * constructor, which hands slots 1 and 2 to the superclass, tags the root and calls invalidateAll.
 * A single dirty bit, read and written under synchronized(this), tracks pending work:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reports whether it is still set.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public class ActivityMineGameFootBindingImpl extends ActivityMineGameFootBinding  {

    /**
     * Null because this layout includes no other layouts; mapBindings receives it together with
     * sViewsWithIds.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        TraceWeaver.i(128538);
        sIncludes = null;
        // Maps each view id to its slot in the bindings array: the app bar goes to slot 1 and
        // 2131297883 to slot 2, matching the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 1);
        sViewsWithIds.put(2131297883, 2);
        TraceWeaver.o(128538);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Pending-rebind bits; after construction only 0x1 is ever set, and every access is
     * synchronized on this.
     */
    private long mDirtyFlags;

    public ActivityMineGameFootBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length: slot 0 for the root ConstraintLayout plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        TraceWeaver.i(128511);
        TraceWeaver.o(128511);
    }
    private ActivityMineGameFootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView) bindings[2]
            );
        TraceWeaver.i(128516);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
        TraceWeaver.o(128516);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128518);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
        TraceWeaver.o(128518);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128523);
        synchronized(this) {
            if (mDirtyFlags != 0) {
                TraceWeaver.o(128523);
                return true;
            }
        }
        TraceWeaver.o(128523);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        TraceWeaver.i(128526);
        TraceWeaver.o(128526);
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(128530);
        TraceWeaver.o(128530);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(128533);
        synchronized(this) {
            mDirtyFlags = 0;
        }
        TraceWeaver.o(128533);
    }
}
