/*
 * Binds the welfare header layout as the concrete form of NewFragmentWelfareHeaderLayoutBinding. A
 * static table maps ten header view ids to slots 1 to 10, and mapBindings fills an eleven-slot
 * array whose slot 0 is the root ConstraintLayout. The private constructor passes the cast views
 * to the parent constructor and keeps the root as mboundView0. With no variables or observable
 * fields, binding only toggles mDirtyFlags: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it.
 */
package com.oplus.play.module.welfare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.trace.TraceWeaver;

import app.resid2.ResourceIds;

public class NewFragmentWelfareHeaderLayoutBindingImpl extends NewFragmentWelfareHeaderLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        TraceWeaver.i(110427);
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot must match the index the private constructor reads. For example,
        // headerActionButton in slot 6 becomes actionButton through bindings[6], and
        // headerSwitchTextSwitcher in slot 10 becomes switchTextSwitcher.
        sViewsWithIds.put(ResourceIds.headerContentLayout, 1);
        sViewsWithIds.put(ResourceIds.headerBannerImage, 2);
        sViewsWithIds.put(ResourceIds.headerSubtitleText, 3);
        sViewsWithIds.put(ResourceIds.headerIconImage, 4);
        sViewsWithIds.put(ResourceIds.headerDividerView, 5);
        sViewsWithIds.put(ResourceIds.headerActionButton, 6);
        sViewsWithIds.put(ResourceIds.headerTitleText, 7);
        sViewsWithIds.put(ResourceIds.headerNumberText, 8);
        sViewsWithIds.put(ResourceIds.headerDescriptionText, 9);
        sViewsWithIds.put(ResourceIds.headerSwitchTextSwitcher, 10);
        TraceWeaver.o(110427);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NewFragmentWelfareHeaderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 11 is slot 0 for the root plus the ten mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
        TraceWeaver.i(110402);
        TraceWeaver.o(110402);
    }
    private NewFragmentWelfareHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent constructor: actionButton, switchTextSwitcher,
        // iconImage, titleText, contentLayout, bannerImage, numberText, dividerView, subtitleText,
        // descriptionText.
        super(bindingComponent, root, 0
            , (com.oplus.play.standalone.uiwidget.QgButton) bindings[6]
            , (com.oplus.play.feature.welfare.internal.welfare.view.QgSwitchTextSwitcher) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.oplus.play.standalone.uiwidget.QgImageView) bindings[2]
            , (com.oplus.play.feature.welfare.internal.welfare.view.NumberScrollTextView) bindings[8]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[9]
            );
        TraceWeaver.i(110404);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared first; setRootTag then stores this binding on the root view so
        // that DataBindingUtil.getBinding can return it from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
        TraceWeaver.o(110404);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(110407);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
        TraceWeaver.o(110407);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(110410);
        synchronized(this) {
            // The trace exit runs inside the lock before the early return, so both return paths
            // close the section opened above.
            if (mDirtyFlags != 0) {
                TraceWeaver.o(110410);
                return true;
            }
        }
        TraceWeaver.o(110410);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        TraceWeaver.i(110414);
        TraceWeaver.o(110414);
        // No variables exist here; every id gets true and the value is not stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(110418);
        TraceWeaver.o(110418);
        // This returns false every time, because with zero local fields no observable change is
        // tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(110422);
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
        TraceWeaver.o(110422);
    }
    // dirty flag
    private  long mDirtyFlags;
}
