/*
 * Binding for the assets tab row: two card views forward clicks to the mine view model, and a red
 * dot's visibility follows the model's coupon tag state. setViewModel sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings attaches the two click handlers only on a full rebind
 * (0x2) and recomputes the dot's visibility on either bit. The handlers read mViewModel when a
 * click arrives, so replacing the view model needs no reattaching.
 */
package com.nearme.play.databinding;

import callback.ClickHandler;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

public class MineTabAssetsBindingImpl extends MineTabAssetsBinding implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Attached to the voucher card; it carries source id 1 despite its name.
   */
  @Nullable
  private final View.OnClickListener mCallback2;
  /**
   * Attached to the asset card; it carries source id 2.
   */
  @Nullable
  private final View.OnClickListener mCallback3;
  private long mDirtyFlags = -1L;

  public MineTabAssetsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private MineTabAssetsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (QgShadowCardView) bindings[2]
        , (QgShadowCardView) bindings[1]
        , (COUIHintRedDot) bindings[3]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.asset.setTag(null);
    this.assetVoucher.setTag(null);
    this.hintVoucher.setTag(null);
    setRootTag(root);
    // The second argument is the source id that _internalCallbackOnClick switches on: 2 calls
    // onAssetClick, 1 calls onAssetVoucherClick.
    mCallback3 = new ClickHandler(this, 2);
    mCallback2 = new ClickHandler(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 alone marks a full rebind; it also passes the 0x3 mask, so visibility is recomputed
        // too.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (9 == variableId) {
        setViewModel((MineFragmentViewModel) variable);
    }
    else {
        variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MineFragmentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        MineFragmentViewModel viewModel = mViewModel;

        boolean viewModelIsCouponTagVisible = false;
        int viewModelCouponTagVisibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With no view model the flag stays false and the dot is hidden:
                // setViewModel(null) gives flags 0x1, 0x1 & 0x3 is non-zero, and hintVoucher
                // becomes GONE.
                if (viewModel != null) {
                    viewModelIsCouponTagVisible = viewModel.isCouponTagVisible();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsCouponTagVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
                viewModelCouponTagVisibleViewVISIBLEViewGONE = ((viewModelIsCouponTagVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // The listeners are final and read the model at click time, so they only need setting
        // after invalidateAll, not on each view model change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.asset.setOnClickListener(mCallback3);
            this.assetVoucher.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.hintVoucher.setVisibility(viewModelCouponTagVisibleViewVISIBLEViewGONE);
        }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // read the view model once so a concurrent change cannot null it between check and call
    MineFragmentViewModel viewModel = mViewModel;
    // Each case tests the snapshot, so a click with no view model set does nothing.
    boolean viewModelNotNull = false;
    boolean viewModelNotNull1 = false;

    switch(sourceId) {
        // Source id 1 comes from mCallback2, which the voucher card uses.
        case 1: {
            viewModelNotNull1 = (viewModel) != (null);
            if (viewModelNotNull1) {
                viewModel.onAssetVoucherClick(callbackArg_0);
            }
            break;
        }
        case 2: {
            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {
                viewModel.onAssetClick(callbackArg_0);
            }
            break;
        }
    }
}
}
