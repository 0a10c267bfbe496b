/*
 * Concrete binding for the timeline item, which has no variables and no binding expressions. It
 * only hands the views found by mapBindings to the base-class fields and tracks a single dirty
 * bit. invalidateAll sets the bit and requests a rebind, hasPendingBindings reports it, and
 * executeBindings simply clears it because there is nothing to bind.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dalreren.perftest.trace.TraceWeaver;

public class NewGameFootprintTimeLineItemBindingImpl extends NewGameFootprintTimeLineItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        TraceWeaver.i(128571);
        sIncludes = null;
        // Maps each listed view id to its slot in the bindings array; slot 0 is not listed because
        // the root layout fills it, giving slots 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297984, 1);
        sViewsWithIds.put(2131298997, 2);
        sViewsWithIds.put(2131298774, 3);
        sViewsWithIds.put(2131297036, 4);
        sViewsWithIds.put(2131298775, 5);
        TraceWeaver.o(128571);
    }

    public NewGameFootprintTimeLineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length of 6 must be the highest slot used below, 5, plus one, or the casts in
        // the private constructor would index past the end.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        TraceWeaver.i(128539);
        TraceWeaver.o(128539);
    }
    private NewGameFootprintTimeLineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, which is also why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (com.oplus.play.standalone.uiwidget.QgShadowCardView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView) bindings[3]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[5]
            , (android.view.View) bindings[2]
            );
        TraceWeaver.i(128545);
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 set above with 0x1, so a freshly built binding reports
        // pending bindings until its first executeBindings clears the flag.
        invalidateAll();
        TraceWeaver.o(128545);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128553);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
        TraceWeaver.o(128553);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128557);
        synchronized(this) {
            if (mDirtyFlags != 0) {
                TraceWeaver.o(128557);
                return true;
            }
        }
        TraceWeaver.o(128557);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, so any id is accepted, nothing is stored, and the
        // call still reports true.
        boolean variableSet = true;
        TraceWeaver.i(128561);
        TraceWeaver.o(128561);
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(128566);
        TraceWeaver.o(128566);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(128568);
        synchronized(this) {
            // Clearing the flag is the whole pass; once it is zero, hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
        TraceWeaver.o(128568);
    }
    // dirty flag
    private  long mDirtyFlags;
}
