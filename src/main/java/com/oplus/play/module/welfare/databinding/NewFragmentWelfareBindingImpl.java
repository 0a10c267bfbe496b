/*
 * Binds the welfare fragment layout. A static table maps seven child view ids to slots 1 to 7, and
 * mapBindings fills an eight-slot array whose slot 0 is the root. The private constructor then
 * hands the cast views to the parent binding. No variables or observable fields are bound, so the
 * rebind cycle only sets and clears mDirtyFlags: construction calls invalidateAll, which schedules
 * requestRebind, and executeBindings later resets the flag to zero.
 */
package com.oplus.play.module.welfare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import app.resid2.ResourceIds;

public class NewFragmentWelfareBindingImpl extends NewFragmentWelfareBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // TraceWeaver.i and TraceWeaver.o bracket a traced section with the same tag, and every
        // exit path below calls o before leaving.
        TraceWeaver.i(110326);
        sIncludes = null;
        // Slot numbers here must match the array indexes cast in the private constructor; for
        // example, welfareContainer goes to slot 6 and is read as the FrameLayout at bindings[6].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.welfareImage, 1);
        sViewsWithIds.put(ResourceIds.welfareTitle, 2);
        sViewsWithIds.put(ResourceIds.welfareIcon, 3);
        sViewsWithIds.put(ResourceIds.welfareView, 4);
        sViewsWithIds.put(ResourceIds.welfareList, 5);
        sViewsWithIds.put(ResourceIds.welfareContainer, 6);
        sViewsWithIds.put(ResourceIds.welfareEmptyView, 7);
        TraceWeaver.o(110326);
    }

    public NewFragmentWelfareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 8 covers the root at index 0 plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        TraceWeaver.i(110305);
        TraceWeaver.o(110305);
    }
    private NewFragmentWelfareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[6]
            , (com.garberex.appcompat.emptyview.COUIEmptyStateView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2) bindings[5]
            , (com.oplus.play.standalone.uiwidget.QgImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        TraceWeaver.i(110309);
        // Every bit is set until the invalidateAll call below narrows it to 0x1 and requests the
        // first rebind.
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
        TraceWeaver.o(110309);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(110313);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
        TraceWeaver.o(110313);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(110316);
        synchronized(this) {
            // This stays true from invalidateAll until executeBindings resets the flag.
            if (mDirtyFlags != 0) {
                TraceWeaver.o(110316);
                return true;
            }
        }
        TraceWeaver.o(110316);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        TraceWeaver.i(110320);
        TraceWeaver.o(110320);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(110322);
        TraceWeaver.o(110322);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(110324);
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
        TraceWeaver.o(110324);
    }
    // dirty flag
    private  long mDirtyFlags;
}
