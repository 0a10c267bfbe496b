/*
 * Concrete binding for the discount-area layout, with no binding variables. The static block maps
 * the header and recycler view ids to slots 1 and 2. The public constructor has
 * ViewDataBinding.mapBindings fill a three-slot array from the view tree, with slot 0 as the root
 * ConstraintLayout, and the private constructor hands those slots to the superclass. mDirtyFlags
 * is read and written only while synchronized on this. invalidateAll sets it and requests a
 * rebind, and executeBindings clears it without touching any view.
 */
package com.oplus.play.module.welfare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import app.resid2.ResourceIds;

public class ActivityDiscountAreaLayoutBindingImpl extends ActivityDiscountAreaLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        TraceWeaver.i(107175);
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(ResourceIds.headerView, 1);
        sViewsWithIds.put(ResourceIds.recyclerView, 2);
        TraceWeaver.o(107175);
    }

    public ActivityDiscountAreaLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Size 3 covers slot 0 for the root plus the two ids mapped in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
        TraceWeaver.i(107158);
        TraceWeaver.o(107158);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        TraceWeaver.i(107172);
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        TraceWeaver.o(107172);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        TraceWeaver.i(107163);
        synchronized (this) {
            // Each return path calls TraceWeaver.o with the id given to i, so the exit is recorded
            // inside the lock before returning.
            if (this.mDirtyFlags != 0) {
                TraceWeaver.o(107163);
                return true;
            }
            TraceWeaver.o(107163);
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        TraceWeaver.i(107162);
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
        TraceWeaver.o(107162);
    }

    private ActivityDiscountAreaLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (View) bindings[1], (QgRecyclerView) bindings[2]);
        TraceWeaver.i(107160);
        // Starts with all bits set; the invalidateAll call below then sets it to 1.
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        // The root's layout tag is cleared, then setRootTag stores this binding on the view.
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
        TraceWeaver.o(107160);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(107170);
        TraceWeaver.o(107170);
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        TraceWeaver.i(107168);
        TraceWeaver.o(107168);
        // Returns true for every variableId and stores nothing, since the layout declares no
        // variables.
        return true;
    }
}
