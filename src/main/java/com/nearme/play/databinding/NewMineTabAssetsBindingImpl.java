/*
 * Concrete binding for the assets section that wires three containers to view-model handlers and
 * binds nothing else. The constructor maps thirteen slots, clears the tags of the root and the
 * three containers, and creates one PositionClickListener per container with ids 1 to 3. It then
 * calls invalidateAll so the next executeBindings attaches those listeners. onItemClick reads the
 * current view model and picks a handler by sourceId: 3 for assetsRoot's listener, 1 for
 * couponCard's and 2 for giftCard's. setViewModel only stores the model, because the handlers read
 * it at click time.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.heytap.log.R;
import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.dalreren.perftest.trace.TraceWeaver;

import ui.click2.PositionClickListener;

public class NewMineTabAssetsBindingImpl extends NewMineTabAssetsBinding implements
    PositionClickListener.OnItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        TraceWeaver.i(128573);
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 12 come from these ids; slots 0 to 3 hold the outer root and the three
        // clickable containers, which are filled by mapBindings without appearing in this table.
        sViewsWithIds.put(2131297903, 4);
        sViewsWithIds.put(2131298008, 5);
        sViewsWithIds.put(2131298009, 6);
        // This one id comes from the R class of the imported log package instead of a literal, so
        // it follows whatever value that class holds.
        sViewsWithIds.put(R.id.line1, 7);
        sViewsWithIds.put(2131298006, 8);
        sViewsWithIds.put(2131298007, 9);
        sViewsWithIds.put(2131297703, 10);
        sViewsWithIds.put(2131297994, 11);
        sViewsWithIds.put(2131297995, 12);
        TraceWeaver.o(128573);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public NewMineTabAssetsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots match the highest index used in the private constructor, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
        TraceWeaver.i(128506);
        TraceWeaver.o(128506);
    }
    private NewMineTabAssetsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (com.oplus.play.standalone.uiwidget.QgShadowCardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[11]
            , (android.view.View) bindings[12]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[8]
            , (android.view.View) bindings[9]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[5]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        TraceWeaver.i(128513);
        this.mDirtyFlags = -1L;
        // The outer root is held privately rather than in a base-class field; it and the three
        // containers are the views whose tags are cleared here.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.assetsRoot.setTag(null);
        this.couponCard.setTag(null);
        this.giftCard.setTag(null);
        setRootTag(root);
        // Source ids 1 to 3 select the view-model method in onItemClick; renumbering
        // one needs the matching switch case changed too.
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
        TraceWeaver.o(128513);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128522);
        synchronized(this) {
                // Assigning drops any pending 0x1, which executeBindings never checks, while 0x2
                // makes the next pass attach all three listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
        TraceWeaver.o(128522);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128527);
        synchronized(this) {
            if (mDirtyFlags != 0) {
                TraceWeaver.o(128527);
                return true;
            }
        }
        TraceWeaver.o(128527);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        TraceWeaver.i(128535);
        // 9 is the only variable id handled here; other ids change nothing and return false, so
        // callers can tell the variable does not belong to this binding.
        if (9 == variableId) {
            setViewModel((MineFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        TraceWeaver.o(128535);
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineFragmentViewModel ViewModel) {
        TraceWeaver.i(128543);
        this.viewModel = ViewModel;
        synchronized(this) {
            // executeBindings tests only 0x2, so this bit triggers a rebind pass that changes no
            // views.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches.
        notifyPropertyChanged(9);
        super.requestRebind();
        TraceWeaver.o(128543);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(128551);
        TraceWeaver.o(128551);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(128555);
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under the lock, so flags set while binding runs are kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the constructor leaves the flags at 0x2, so the first pass attaches all three
        // listeners; a later pass after only setViewModel sees 0x1 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.assetsRoot.setOnClickListener(mCallback3);
            this.couponCard.setOnClickListener(mCallback1);
            this.giftCard.setOnClickListener(mCallback2);
        }
        TraceWeaver.o(128555);
    }

    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        TraceWeaver.i(128562);
        // localize the view model for thread safety
        MineFragmentViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click that arrives with no model set does nothing.
        if (viewModelJavaLangObjectNull) {
            // Example: sourceId 2, the id held by giftCard's listener, calls onVoucherClick; an id
            // outside 1 to 3 matches no case and is ignored.
            switch(sourceId) {
                case 3: {
                    viewModel.onAdFreeClick(callbackArg_0);
                    break;
                }
                case 1: {
                    viewModel.onChangeWelfareClick(callbackArg_0);
                    break;
                }
                case 2: {
                    viewModel.onVoucherClick(callbackArg_0);
                    break;
                }
            }
        }
        TraceWeaver.o(128562);
    }
    // dirty flags: 0x1 view model changed, 0x2 click listeners need binding
    private  long mDirtyFlags;
}
