/*
 * Implements the empty-state binding, which has no variables and observes no fields, so its
 * binding pass only clears the dirty state. The constructor resolves the root ConstraintLayout and
 * the card view into a two-entry array, clears the root's tag and schedules one pass with
 * invalidateAll.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nearme.stat.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public class NewFragmentMineEmptyBindingImpl extends NewFragmentMineEmptyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        TraceWeaver.i(128585);
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The card view is found by id and placed in slot 1; slot 0 is the root.
        sViewsWithIds.put(R.id.card_view, 1);
        TraceWeaver.o(128585);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public NewFragmentMineEmptyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
        TraceWeaver.i(128567);
        TraceWeaver.o(128567);
    }

    private NewFragmentMineEmptyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (QgShadowCardView) bindings[1]
        );
        TraceWeaver.i(128569);
        // Overwritten by invalidateAll at the end of the constructor, which leaves only bit 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
        TraceWeaver.o(128569);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128572);
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules executeBindings, whose only effect is to reset the mask to zero.
        requestRebind();
        TraceWeaver.o(128572);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128575);
        synchronized (this) {
            // True only between an invalidateAll and the next executeBindings pass.
            if (mDirtyFlags != 0) {
                TraceWeaver.o(128575);
                return true;
            }
        }
        TraceWeaver.o(128575);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        TraceWeaver.i(128578);
        boolean variableSet = true;
        TraceWeaver.o(128578);
        return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and no change is ever reported.
        TraceWeaver.i(128580);
        TraceWeaver.o(128580);
        return false;
    }


    @Override
    protected void executeBindings() {
        TraceWeaver.i(128582);
        // No view here depends on data, so the pass has nothing to set beyond clearing the mask.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        TraceWeaver.o(128582);
    }
}
