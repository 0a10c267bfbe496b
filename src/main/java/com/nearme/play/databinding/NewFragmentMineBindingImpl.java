/*
 * Implements the mine-screen binding: it maps the root ConstraintLayout, the content view, the
 * list switch view and an included title bar binding, then keeps the title bar in step with this
 * binding. A view model set here is pushed into the title bar during executeBindings.
 * Invalidation, pending-binding checks and the lifecycle owner are all passed down to the child.
 * Changes reported by the child arrive as local field 0 and mark this binding dirty so the child
 * is run again. Dirty state is a bit mask guarded by synchronizing on the binding.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.nearme.stat.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

public class NewFragmentMineBindingImpl extends NewFragmentMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        TraceWeaver.i(128576);
        // Slot 0, the root, includes the title bar layout, and its child binding is placed in slot
        // 2 of the four-entry bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"mine_title_bar"}, new int[]{2}, new int[]{2131493580});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.switchView, 3);
        TraceWeaver.o(128576);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a title bar change, 0x2 a new view model and 0x4 a full invalidation.
     */
    private long mDirtyFlags;

    public NewFragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
        TraceWeaver.i(128532);
        TraceWeaver.o(128532);
    }

    private NewFragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for observing the title bar binding.
        super(bindingComponent, root, 1
                , (View) bindings[1]
                , (RecyclerListSwitchView2) bindings[3]
                , (MineTitleBarBinding) bindings[2]
        );
        TraceWeaver.i(128537);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the child so its changes reach onFieldChange as local field 0.
        setContainedBinding(this.titleBarBinding);
        setRootTag(root);
        invalidateAll();
        TraceWeaver.o(128537);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128542);
        synchronized (this) {
            mDirtyFlags = 4;
        }
        // The child is invalidated as well, so both rebind on the next pass.
        titleBarBinding.invalidateAll();
        requestRebind();
        TraceWeaver.o(128542);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128547);
        synchronized (this) {
            if (mDirtyFlags != 0) {
                TraceWeaver.o(128547);
                return true;
            }
        }
        // Also reports pending work when only the title bar is dirty and this binding's own mask
        // is zero.
        if (titleBarBinding.hasPendingBindings()) {
            TraceWeaver.o(128547);
            return true;
        }
        TraceWeaver.o(128547);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        TraceWeaver.i(128552);
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((MineFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        TraceWeaver.o(128552);
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineFragmentViewModel viewModel) {
        TraceWeaver.i(128556);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
        TraceWeaver.o(128556);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        TraceWeaver.i(128560);
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the child works with the same lifecycle.
        this.titleBarBinding.setLifecycleOwner(lifecycleOwner);
        TraceWeaver.o(128560);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(128565);
        switch (localFieldId) {
            case 0: {
                boolean result = onChangeTitleBar((MineTitleBarBinding) object, fieldId);
                TraceWeaver.o(128565);
                return result;
            }
        }
        TraceWeaver.o(128565);
        return false;
    }

    private boolean onChangeTitleBar(MineTitleBarBinding titleBar, int fieldId) {
        TraceWeaver.i(128570);
        // Only field id 0 sets the title-bar bit; any other id returns false and leaves the mask
        // unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            TraceWeaver.o(128570);
            return true;
        }
        TraceWeaver.o(128570);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(128574);
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineFragmentViewModel viewModel = mViewModel;
        // Example: after setViewModel the mask is 0x2, and 0x2 & 0x6 is nonzero, so the model is
        // forwarded; if only the child changed, the mask is 0x1, nothing is forwarded and the
        // child just runs its own pending bindings.
        if ((dirtyFlags & 0x6L) != 0) {
            this.titleBarBinding.setViewModel(viewModel);
        }
        // Runs whatever the mask holds, so a child that became dirty by itself still updates
        // during this pass.
        executeBindingsOn(titleBarBinding);
        TraceWeaver.o(128574);
    }
}
