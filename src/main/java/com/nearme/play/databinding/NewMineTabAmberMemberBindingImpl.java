/*
 * Concrete binding for the member row that sets no view content and only attaches one click
 * listener, on rootLayout. The constructor maps eight slots, clears the tags of the outer root and
 * rootLayout, builds the listener, and calls invalidateAll so the next executeBindings installs
 * it. onItemClick reads the view model at call time and calls onVipClick on it. For that reason
 * setViewModel changes no views and only stores the model.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.dalreren.perftest.trace.TraceWeaver;

import ui.click2.PositionClickListener;

/**
 * Routes the root layout's click through PositionClickListener back into onItemClick.
 */
public class NewMineTabAmberMemberBindingImpl extends NewMineTabAmberMemberBinding implements
    PositionClickListener.OnItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        TraceWeaver.i(128549);
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 7 come from these ids; slot 0 is the outer root and slot 1, rootLayout, is
        // filled by mapBindings without appearing in this table.
        sViewsWithIds.put(2131297895, 2);
        sViewsWithIds.put(2131297894, 3);
        sViewsWithIds.put(2131297896, 4);
        sViewsWithIds.put(2131297701, 5);
        sViewsWithIds.put(2131297893, 6);
        sViewsWithIds.put(2131297897, 7);
        TraceWeaver.o(128549);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public NewMineTabAmberMemberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        TraceWeaver.i(128508);
        TraceWeaver.o(128508);
    }
    private NewMineTabAmberMemberBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[6]
            , (com.oplus.play.standalone.uiwidget.QgImageView) bindings[3]
            , (com.oplus.play.standalone.uiwidget.QgImageView) bindings[2]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[4]
            , (com.oplus.play.standalone.uiwidget.QgImageView) bindings[7]
            );
        TraceWeaver.i(128512);
        this.mDirtyFlags = -1L;
        // The outer root is kept in a private field rather than a base-class field, and its tag,
        // like rootLayout's below, is cleared once mapping is done.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The listener is built once and reused across rebinds; its id, 1, is never checked in
        // onItemClick because only one view is clickable.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
        TraceWeaver.o(128512);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128517);
        synchronized(this) {
                // Assigning instead of OR-ing drops any pending 0x1, which executeBindings ignores
                // anyway, while 0x2 makes the next pass attach the click listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
        TraceWeaver.o(128517);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128521);
        synchronized(this) {
            if (mDirtyFlags != 0) {
                TraceWeaver.o(128521);
                return true;
            }
        }
        TraceWeaver.o(128521);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        TraceWeaver.i(128525);
        // 9 is the only variable id this binding answers to; any other id leaves everything
        // unchanged and returns false.
        if (9 == variableId) {
            setViewModel((MineFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        TraceWeaver.o(128525);
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineFragmentViewModel ViewModel) {
        TraceWeaver.i(128531);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Only 0x1 is set here, and executeBindings acts on 0x2 alone, so a new model changes
            // no views; clicks still pick it up because onItemClick reads the field each time.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches, so observers of this binding see the
        // viewModel property change.
        notifyPropertyChanged(9);
        super.requestRebind();
        TraceWeaver.o(128531);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(128536);
        TraceWeaver.o(128536);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(128540);
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a flag set while the pass is
            // running is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2, so the listener is attached; after only
        // setViewModel they are 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
        TraceWeaver.o(128540);
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        TraceWeaver.i(128544);
        // localize the view model for thread safety
        MineFragmentViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no model set, the click is dropped without any effect.
        if (viewModelJavaLangObjectNull) {
            viewModel.onVipClick(callbackArg_0);
        }
        TraceWeaver.o(128544);
    }
    // dirty flags: 0x1 view model changed, 0x2 click listeners need binding
    private  long mDirtyFlags;
}
