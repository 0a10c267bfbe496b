/*
 * Binds a footer whose whole layout is one text view, with no variables and no observed fields.
 * Construction maps that single view, marks the binding dirty and requests a rebind.
 * executeBindings only clears the flag, so each bind pass does no view work.
 */
package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public class NewGameFootprintFootviewBindingImpl extends NewGameFootprintFootviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The root text view, taken from slot 0 of the mapped bindings array.
     */
    @NonNull
    private final com.oplus.play.standalone.uiwidget.QgTextView mboundView0;

    static {
        TraceWeaver.i(128593);
        // Both null, so mapBindings fills just the root slot.
        sIncludes = null;
        sViewsWithIds = null;
        TraceWeaver.o(128593);
    }

    public NewGameFootprintFootviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 1 because only the root view is mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
        TraceWeaver.i(128577);
        TraceWeaver.o(128577);
    }
    private NewGameFootprintFootviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            );
        TraceWeaver.i(128581);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (com.oplus.play.standalone.uiwidget.QgTextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
        TraceWeaver.o(128581);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128586);
        synchronized(this) {
                // Bit 0x1 is the only flag; it stays set until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
        TraceWeaver.o(128586);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128588);
        synchronized(this) {
            if (mDirtyFlags != 0) {
                TraceWeaver.o(128588);
                return true;
            }
        }
        TraceWeaver.o(128588);
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        TraceWeaver.i(128589);
        boolean variableSet = true;
            TraceWeaver.o(128589);
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(128590);
        TraceWeaver.o(128590);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(128592);
        // Clearing the flag is the whole of the bind pass, so hasPendingBindings reports false
        // afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        TraceWeaver.o(128592);
    }
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
