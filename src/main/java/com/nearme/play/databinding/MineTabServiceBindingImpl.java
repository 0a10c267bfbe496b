/*
 * Binding for the services list of the mine screen. Eight rows (help, language switch,
 * notification, sound, version, share, feedback and return to warehouse) each forward clicks to a
 * matching handler on the mine view model. All eight listeners are attached when invalidateAll
 * sets bit 0x2. setViewModel only sets 0x1, which executeBindings ignores, because each listener
 * looks up mViewModel when the click happens. A click made while no view model is set is dropped.
 */
package com.nearme.play.databinding;

import callback.ClickHandler;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.nearme.play.R;
import com.nearme.play.module.main.mine.MineFragmentViewModel;

public class MineTabServiceBindingImpl extends MineTabServiceBinding implements ClickHandler.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Four views located by id fill slots 9 to 12 of the thirteen-slot array; the root is slot 0,
    // and slots 1 to 8 are the other views cast in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider4, 9);
    sViewsWithIds.put(R.id.tab_service, 10);
    sViewsWithIds.put(R.id.expand_view_space, 11);
    sViewsWithIds.put(R.id.subscript_notice, 12);
  }

  @NonNull
  private final RelativeLayout mboundView0;
  /**
   * Field suffixes do not follow the source ids; the id passed to ClickHandler decides which view
   * model method runs.
   */
  @Nullable
  private final View.OnClickListener mCallback4;
  @Nullable
  private final View.OnClickListener mCallback7;
  @Nullable
  private final View.OnClickListener mCallback8;
  @Nullable
  private final View.OnClickListener mCallback2;
  @Nullable
  private final View.OnClickListener mCallback6;
  @Nullable
  private final View.OnClickListener mCallback3;
  @Nullable
  private final View.OnClickListener mCallback1;
  @Nullable
  private final View.OnClickListener mCallback9;
  private long mDirtyFlags = -1L;

  public MineTabServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private MineTabServiceBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (View) bindings[9]
        , (FrameLayout) bindings[1]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[3]
        , (LinearLayout) bindings[7]
        , (FrameLayout) bindings[5]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[10]
        , (View) bindings[11]
        , (COUIHintRedDot) bindings[12]
        );
    this.feedback.setTag(null);
    this.help.setTag(null);
    this.languageSwitch.setTag(null);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.notification.setTag(null);
    this.returnWarehouse.setTag(null);
    this.share.setTag(null);
    this.sound.setTag(null);
    this.version.setTag(null);
    setRootTag(root);
    // Source ids, as routed by _internalCallbackOnClick and matched with the views in
    // executeBindings: 1 help, 2 language switch, 3 notification, 4 sound, 5 version, 6 share, 7
    // feedback, 8 return warehouse.
    mCallback4 = new ClickHandler(this, 2);
    mCallback7 = new ClickHandler(this, 3);
    mCallback8 = new ClickHandler(this, 4);
    mCallback2 = new ClickHandler(this, 6);
    mCallback6 = new ClickHandler(this, 8);
    mCallback3 = new ClickHandler(this, 7);
    mCallback1 = new ClickHandler(this, 1);
    mCallback9 = new ClickHandler(this, 5);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The full-rebind bit; 0x1 from setViewModel never triggers listener setup.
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
    // Only id 9, the view model, is accepted; any other variable returns false.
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
    // Stored for the click handlers to read later; no view here depends on it directly.
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of variable id 9, the same id setVariable accepts.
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
        // Flags are taken and cleared together under the lock, so an invalidateAll arriving during
        // binding is kept for the next pass.
        mDirtyFlags = 0;
    }
    // After invalidateAll the flags are 0x2 and all eight listeners are set; a later setViewModel
    // gives 0x1, 0x1 & 0x2 is 0, and nothing is rebound.
    if ((dirtyFlags & 0x2L) != 0) {
        this.feedback.setOnClickListener(mCallback3);
        this.help.setOnClickListener(mCallback1);
        this.languageSwitch.setOnClickListener(mCallback4);
        this.notification.setOnClickListener(mCallback7);
        this.returnWarehouse.setOnClickListener(mCallback6);
        this.share.setOnClickListener(mCallback2);
        this.sound.setOnClickListener(mCallback8);
        this.version.setOnClickListener(mCallback9);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // Each case reads mViewModel into a local, so the null check and the call use the same
    // reference.
    switch(sourceId) {
        case 1: {
            MineFragmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onHelpClick(callbackArg_0);
            }
            break;
        }
        case 2: {
            MineFragmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onLanguageSwitchClick(callbackArg_0);
            }
            break;
        }
        case 3: {
            MineFragmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onNotificationClick(callbackArg_0);
            }
            break;
        }
        case 4: {
            MineFragmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onSoundClick(callbackArg_0);
            }
            break;
        }
        case 5: {
            MineFragmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onVersionClick(callbackArg_0);
            }
            break;
        }
        case 6: {
            MineFragmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onShareClick(callbackArg_0);
            }
            break;
        }
        case 7: {
            MineFragmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onFeedbackClick(callbackArg_0);
            }
            break;
        }
        case 8: {
            MineFragmentViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // Source id 8 is mCallback6, set on the return warehouse row.
                viewModel.onReturnWarehouseClick(callbackArg_0);
            }
            break;
        }
    }
}
}
