/*
 * Concrete binding for the mine screen that wires five included section layouts under a frame root
 * and forwards the screen's two variables to them. Setters and child change callbacks record work
 * as bits in mDirtyFlags and ask for a rebind: 0x1 to 0x10 for the five children, 0x20 for the
 * user name, 0x40 for the view model and 0x80 for a full rebind. executeBindings later takes and
 * clears those bits, passes the view model to four children and the user name to the login header,
 * then runs each child's own pending bindings. Invalidation, pending-binding checks and the
 * lifecycle owner are fanned out to all five children.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garberex.appcompat.scrollview.COUIScrollView;
import com.nearme.play.BR;
import com.nearme.play.R;
import com.nearme.play.module.main.mine.MineFragmentViewModel;

public class FragmentMineBindingImpl extends FragmentMineBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // Nine binding slots: slot 1, a LinearLayout, holds the title bar include at slot 3. Slot 2
    // holds the login header, asset tab, service tab and footprint includes at slots 4 to 7,
    // matching the casts in the constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1, 
            new String[] {"mine_title_bar"},
            new int[] {3},
            new int[] {R.layout.mine_title_bar});
    sIncludes.setIncludes(2, 
            new String[] {"mine_login_header", "mine_tab_assets", "mine_tab_service", "mine_game_footprint"},
            new int[] {4, 5, 6, 7},
            new int[] {R.layout.mine_login_header, R.layout.mine_tab_assets, R.layout.mine_tab_service, R.layout.mine_game_footprint});
    // One view found by its id goes into slot 8, which the constructor casts to the scroll view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297854, 8);
  }

  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final LinearLayout mboundView2;
  /**
   * Bits of pending work; the constructor's invalidateAll replaces the initial -1 with 0x80.
   */
  private long mDirtyFlags = -1L;

  public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 5 observed local fields are the five child bindings, numbered 0 to 4 in onFieldChange.
    super(bindingComponent, root, 5
        , (MineGameFootprintBinding) bindings[7]
        , (MineLoginHeaderBinding) bindings[4]
        , (COUIScrollView) bindings[8]
        , (MineTabAssetsBinding) bindings[5]
        , (MineTabServiceBinding) bindings[6]
        , (MineTitleBarBinding) bindings[3]
        );
    // Registering each child as contained routes its rebind requests through this binding, so
    // children are bound during this binding's pass.
    setContainedBinding(this.gameFootprint);
    setContainedBinding(this.loginHeader);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the binding tag that mapBindings used to locate this view.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    setContainedBinding(this.tabAssets);
    setContainedBinding(this.tabService);
    setContainedBinding(this.titleBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs 0x80, so earlier partial bits are dropped; the full-rebind bit
        // alone passes both masks in executeBindings.
        mDirtyFlags = 0x80L;
    }
    titleBar.invalidateAll();
    loginHeader.invalidateAll();
    tabAssets.invalidateAll();
    tabService.invalidateAll();
    gameFootprint.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True as soon as this binding or any child has work, with this binding checked first.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (titleBar.hasPendingBindings()) {
        return true;
    }
    if (loginHeader.hasPendingBindings()) {
        return true;
    }
    if (tabAssets.hasPendingBindings()) {
        return true;
    }
    if (tabService.hasPendingBindings()) {
        return true;
    }
    if (gameFootprint.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Ids 3 and 9 are the user name and view model ids, the same ones passed to
    // notifyPropertyChanged; any other id is ignored and reported as not set.
    if (3 == variableId) {
        setUserName((String) variable);
    }
    else if (9 == variableId) {
        setViewModel((MineFragmentViewModel) variable);
    }
    else {
        variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setUserName(@Nullable String UserName) {
    this.mUserName = UserName;
    synchronized(this) {
        // Bit 0x20 makes the next executeBindings push only the name to the login header.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable MineFragmentViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x40 makes the next executeBindings hand the view model to four children, but not to
        // the footprint.
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    titleBar.setLifecycleOwner(lifecycleOwner);
    loginHeader.setLifecycleOwner(lifecycleOwner);
    tabAssets.setLifecycleOwner(lifecycleOwner);
    tabService.setLifecycleOwner(lifecycleOwner);
    gameFootprint.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeTabAssets((MineTabAssetsBinding) object, fieldId);
      case 1 :
        return onChangeLoginHeader((MineLoginHeaderBinding) object, fieldId);
      case 2 :
        return onChangeGameFootprint((MineGameFootprintBinding) object, fieldId);
      case 3 :
        return onChangeTabService((MineTabServiceBinding) object, fieldId);
      case 4 :
        return onChangeTitleBar((MineTitleBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTabAssets(MineTabAssetsBinding TabAssets, int fieldId) {
    // Only whole-object invalidation of the child counts; a change to any single property returns
    // false and sets no bit.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLoginHeader(MineLoginHeaderBinding LoginHeader, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeGameFootprint(MineGameFootprintBinding GameFootprint, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTabService(MineTabServiceBinding TabService, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitleBar(MineTitleBarBinding TitleBar, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and zeroing the flags under the lock means setters called during binding add bits
        // for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
        java.lang.String userName = mUserName;
        com.nearme.play.module.main.mine.MineFragmentViewModel viewModel = mViewModel;

        // 0x20: user name changed, 0x40: view model changed, 0x80: full rebind
        if ((dirtyFlags & 0xc0L) != 0) {
                    loginHeader.setViewModel(viewModel);
                    tabAssets.setViewModel(viewModel);
                    tabService.setViewModel(viewModel);
                    titleBar.setViewModel(viewModel);
        }
        // 0xa0 is 0x20 | 0x80. After only setUserName the flags are 0x20, so 0x20 & 0xc0 is 0 and
        // the view model is not reassigned, while 0x20 & 0xa0 is non-zero and the header gets the
        // name.
        if ((dirtyFlags & 0xa0L) != 0) {
                    loginHeader.setUserName(userName);
        }
        // Children run their own bindings on every pass whatever bits were set, so child-only bits
        // 0x1 to 0x10 are handled by the children themselves.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleBar);
        androidx.databinding.ViewDataBinding.executeBindingsOn(loginHeader);
        androidx.databinding.ViewDataBinding.executeBindingsOn(tabAssets);
        androidx.databinding.ViewDataBinding.executeBindingsOn(tabService);
        androidx.databinding.ViewDataBinding.executeBindingsOn(gameFootprint);
  }
}
