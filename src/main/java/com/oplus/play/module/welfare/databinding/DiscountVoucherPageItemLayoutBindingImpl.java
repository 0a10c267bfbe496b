/*
 * Binds a layout with twelve id-bearing child views and no data variables or observed fields. The
 * child views are looked up once, at construction, and passed to the superclass. The static table
 * maps each view id to a slot in a 13-entry array: the public constructor fills that array through
 * mapBindings, and the private one casts each slot to its view type. The only mutable state is
 * mDirtyFlags, guarded by the instance lock. invalidateAll sets it and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is nonzero.
 */
package com.oplus.play.module.welfare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;

import app.resid2.ResourceIds;

public class DiscountVoucherPageItemLayoutBindingImpl extends DiscountVoucherPageItemLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-rebind bitmask. Outside the constructor only 0 and 0x1 are written; the constructor
     * briefly holds -1 until its invalidateAll call replaces it.
     */
    private long mDirtyFlags;
    static {
        TraceWeaver.i(108857);
        sIncludes = null;
        // Slots start at 1 because bindings[0] is the root ConstraintLayout. For example,
        // headerTitleText lands in bindings[3] and is later cast to COUITextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.guideline, 1);
        sViewsWithIds.put(ResourceIds.headerLayout, 2);
        sViewsWithIds.put(ResourceIds.headerTitleText, 3);
        sViewsWithIds.put(ResourceIds.headerSubtitleText, 4);
        sViewsWithIds.put(ResourceIds.detailLayout, 5);
        sViewsWithIds.put(ResourceIds.detailTitleText, 6);
        sViewsWithIds.put(ResourceIds.detailSubtitleText, 7);
        sViewsWithIds.put(ResourceIds.upperInfoText, 8);
        sViewsWithIds.put(ResourceIds.middleInfoText, 9);
        sViewsWithIds.put(ResourceIds.lowerInfoText, 10);
        sViewsWithIds.put(ResourceIds.iconImage, 11);
        sViewsWithIds.put(ResourceIds.tagView, 12);
        TraceWeaver.o(108857);
    }
    public DiscountVoucherPageItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root into a 13-element array, placing views by
        // sViewsWithIds. Because this(...) must come first, the trace calls run only after the
        // private constructor has finished.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
        TraceWeaver.i(108831);
        TraceWeaver.o(108831);
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(108852);
        // Clearing the flag under the lock is all the method does; there are no bound expressions
        // to apply to the views.
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
        TraceWeaver.o(108852);
    }
    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(108842);
        synchronized(this) {
            // The trace exit is recorded on both the early-return path and the fall-through path,
            // so entry and exit stay paired.
            if (this.mDirtyFlags != 0) {
                TraceWeaver.o(108842);
                return true;
            }
        }
        TraceWeaver.o(108842);
        return false;
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(108838);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; ViewDataBinding uses it to schedule executeBindings
        // rather than run it inline.
        requestRebind();
        TraceWeaver.o(108838);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        TraceWeaver.i(108845);
        // The value is not stored anywhere, and the method returns true for every variableId.
        boolean variableSet = true;
        TraceWeaver.o(108845);
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(108848);
        TraceWeaver.o(108848);
        // The private constructor passes 0 local fields to super, so nothing is observed and this
        // returns false for every change.
        return false;
    }

    private DiscountVoucherPageItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow sViewsWithIds while argument order follows the superclass signature,
        // so the indices jump around, for example bindings[10] before bindings[9].
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.garberex.appcompat.textview.COUITextView) bindings[3]
            , (com.garberex.appcompat.textview.COUITextView) bindings[6]
            , (com.garberex.appcompat.textview.COUITextView) bindings[7]
            , (com.garberex.appcompat.textview.COUITextView) bindings[4]
            , (com.garberex.appcompat.textview.COUITextView) bindings[10]
            , (com.garberex.appcompat.textview.COUITextView) bindings[9]
            , (com.garberex.appcompat.textview.COUITextView) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (com.garberex.appcompat.tagview.COUITagView) bindings[12]
            );
        TraceWeaver.i(108834);
        // The value -1 marks everything dirty. invalidateAll then narrows it to 0x1 and requests
        // the first rebind after setRootTag has linked this binding to root.
        this.mDirtyFlags = -1L;
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
        TraceWeaver.o(108834);
    }
}
