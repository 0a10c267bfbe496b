/*
 * Binds a list-item layout by locating ten child views by id plus the root. It stores them as the
 * parent's public view fields. There are no variables and no observed fields, so binding only
 * clears the dirty flag. A static table maps each view id to a slot in the array that mapBindings
 * fills. The constructor casts each slot to the type of the field it feeds.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;

public class NewGameFootprintListItemBindingImpl extends NewGameFootprintListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The root ConstraintLayout, held in slot 0.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        TraceWeaver.i(128476);
        sIncludes = null;
        // Maps each view id to a binding slot from 1 to 10; slot 0 is the root. A new view needs
        // its own entry here, a larger slot count in the public constructor and a matching
        // argument to the super call.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297983, 1);
        sViewsWithIds.put(2131298233, 2);
        sViewsWithIds.put(2131298773, 3);
        sViewsWithIds.put(2131296622, 4);
        sViewsWithIds.put(2131296672, 5);
        sViewsWithIds.put(2131296670, 6);
        sViewsWithIds.put(2131296638, 7);
        sViewsWithIds.put(2131296660, 8);
        sViewsWithIds.put(2131296610, 9);
        sViewsWithIds.put(2131297982, 10);
        TraceWeaver.o(128476);
    }

    public NewGameFootprintListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root plus the ten ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
        TraceWeaver.i(128437);
        TraceWeaver.o(128437);
    }
    private NewGameFootprintListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to fields as follows: 9 install progress, 4 cover image, 7 tag, 8 title, 6
        // info, 5 container, 10 divider, 1 card, 2 top view, 3 bottom view. The argument order
        // must match the parent constructor's parameter order.
        super(bindingComponent, root, 0
            , (com.garberex.appcompat.progressbar.COUIInstallLoadProgress) bindings[9]
            , (com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView) bindings[4]
            , (com.garberex.appcompat.tagview.COUITagView) bindings[7]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[8]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.view.View) bindings[10]
            , (com.oplus.play.standalone.uiwidget.QgShadowCardView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            );
        TraceWeaver.i(128443);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
        TraceWeaver.o(128443);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128451);
        synchronized(this) {
                // Bit 0x1 is the only flag; only executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
        TraceWeaver.o(128451);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128457);
        synchronized(this) {
            if (mDirtyFlags != 0) {
                TraceWeaver.o(128457);
                return true;
            }
        }
        TraceWeaver.o(128457);
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        TraceWeaver.i(128462);
        boolean variableSet = true;
            TraceWeaver.o(128462);
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(128467);
        TraceWeaver.o(128467);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(128470);
        // Only resets the flag; no view is updated during a bind pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        TraceWeaver.o(128470);
    }
    private  long mDirtyFlags;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
