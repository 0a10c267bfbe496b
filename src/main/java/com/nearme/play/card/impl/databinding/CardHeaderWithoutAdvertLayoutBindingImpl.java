/*
 * Binds the card header layout for data binding. The static block records that the view with id
 * component_title sits at slot 1. The public constructor has mapBindings collect the root and that
 * view into a two-slot array. The private constructor then wraps slot 1 in a
 * WelfareEverydayTaskItemTitleBinding and keeps slot 0 as the shadow card root. The layout has no
 * variables, so mDirtyFlags is the only state: invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it, each under the instance lock.
 */
package com.nearme.play.card.impl.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

public class CardHeaderWithoutAdvertLayoutBindingImpl extends CardHeaderWithoutAdvertLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        TraceWeaver.i(122659);
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.component_title, 1);
        TraceWeaver.o(122659);
    }
    // views
    @NonNull
    private final com.oplus.play.standalone.uiwidget.QgShadowCardView mboundView0;

    public CardHeaderWithoutAdvertLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 2 sizes the array that mapBindings fills: slot 0 holds the root and slot 1
        // holds the component_title view named in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
        TraceWeaver.i(122644);
        TraceWeaver.o(122644);
    }
    private CardHeaderWithoutAdvertLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When no view with that id was found, slot 1 is null, so the title binding handed to the
        // superclass is null as well.
        super(bindingComponent, root, 0
            , bindings[1] != null ? WelfareEverydayTaskItemTitleBinding.bind((View) bindings[1]) : null
            );
        TraceWeaver.i(122645);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (com.oplus.play.standalone.uiwidget.QgShadowCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
        TraceWeaver.o(122645);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(122647);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
        TraceWeaver.o(122647);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(122649);
        synchronized(this) {
            if (mDirtyFlags != 0) {
                TraceWeaver.o(122649);
                return true;
            }
        }
        TraceWeaver.o(122649);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        TraceWeaver.i(122651);
        TraceWeaver.o(122651);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(122653);
        TraceWeaver.o(122653);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(122655);
        synchronized(this) {
            // No variables are bound, so a rebind only resets the flag to zero, after which
            // hasPendingBindings returns false until invalidateAll sets it again.
            mDirtyFlags = 0;
        }
        TraceWeaver.o(122655);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
