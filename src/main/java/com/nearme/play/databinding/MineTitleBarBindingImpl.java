/*
 * Binds the title bar layout to a MineFragmentViewModel by attaching two click listeners that pass
 * taps on to the view model. The constructor pulls seven views out of the inflated root, builds
 * one PositionClickListener per clickable view and calls invalidateAll, so the first
 * executeBindings pass attaches both listeners. Clicks arrive in onItemClick carrying the position
 * given to each listener and are routed by that number. The view model is read at click time, so a
 * model set after the listeners are attached still receives clicks. A long bit mask, guarded by
 * synchronizing on the binding, records what changed between passes.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.nearme.stat.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;

import ui.click2.PositionClickListener;

public class MineTitleBarBindingImpl extends MineTitleBarBinding implements PositionClickListener.OnItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the seven-entry bindings array; slots 0 to 2 are not listed here,
     * and the constructor clears the tags of those three views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        TraceWeaver.i(128502);
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 3);
        sViewsWithIds.put(R.id.first_space, 4);
        sViewsWithIds.put(R.id.message, 5);
        sViewsWithIds.put(R.id.message_small_dot, 6);
        TraceWeaver.o(128502);
    }

    /**
     * mCallback17 forwards with position 2 and goes on backImage; mCallback18 forwards with
     * position 1 and goes on firstContainer.
     */
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback18;
    /**
     * Bit 1 marks a newly set view model and bit 2 a full invalidation; only bit 2 makes
     * executeBindings do any work.
     */
    private long mDirtyFlags;

    /**
     * Resolves all seven views from root before delegating, so the private constructor only casts
     * the array entries.
     */
    public MineTitleBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
        TraceWeaver.i(128449);
        TraceWeaver.o(128449);
    }

    private MineTitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (QgImageView) bindings[2]
                , (FrameLayout) bindings[1]
                , (FrameLayout) bindings[5]
                , (View) bindings[4]
                , (RelativeLayout) bindings[0]
                , (COUIHintRedDot) bindings[6]
                , (View) bindings[3]
        );
        TraceWeaver.i(128456);
        // Starts with every bit set, but invalidateAll at the end of the constructor narrows the
        // mask to bit 2 before the first pass.
        this.mDirtyFlags = -1L;
        this.backImage.setTag(null);
        this.firstContainer.setTag(null);
        this.titleLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new PositionClickListener(this, 2);
        mCallback18 = new PositionClickListener(this, 1);
        invalidateAll();
        TraceWeaver.o(128456);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128464);
        synchronized (this) {
            // Assigns rather than ORs, so a pending view-model bit is dropped; executeBindings
            // does not act on that bit anyway.
            mDirtyFlags = 2L;
        }
        requestRebind();
        TraceWeaver.o(128464);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128471);
        synchronized (this) {
            if (mDirtyFlags != 0) {
                TraceWeaver.o(128471);
                return true;
            }
        }
        TraceWeaver.o(128471);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        TraceWeaver.i(128479);
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((MineFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        TraceWeaver.o(128479);
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineFragmentViewModel viewModel) {
        TraceWeaver.i(128486);
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until the next pass, though executeBindings does
            // nothing for it; clicks see the new model because onItemClick reads mViewModel
            // directly.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
        TraceWeaver.o(128486);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(128489);
        TraceWeaver.o(128489);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(128493);
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after the constructor the mask is 2, 2 & 2 is nonzero and both listeners are
        // attached; after a later setViewModel the mask is 1, 1 & 2 is zero and the pass only
        // clears the mask.
        if ((dirtyFlags & 2) != 0) {
            this.backImage.setOnClickListener(mCallback17);
            this.firstContainer.setOnClickListener(mCallback18);
        }
        TraceWeaver.o(128493);
    }

    @Override
    public final void onItemClick(int position, View view) {
        TraceWeaver.i(128497);
        switch (position) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull;
                MineFragmentViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onAboutClick(view);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull;
                MineFragmentViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onMessageClick(view);
                }
                break;
            }
        }
        TraceWeaver.o(128497);
    }
}
