/*
 * Concrete binding for old_welfare_everyday_task_item that looks up its five views by id once, at
 * construction. It declares no variables and observes no fields. Its only state is a dirty flag.
 * invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero. With no expressions, a rebind changes nothing
 * in the views.
 */
package com.nearme.play.card.impl.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgButton;

public class OldWelfareEverydayTaskItemBindingImpl extends OldWelfareEverydayTaskItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps each view id to its slot in the bindings array. Slot 0 holds the root layout, which has
    // no entry here.
    sViewsWithIds.put(R.id.old_welfare_everyday_task_item_icon, 1);
    sViewsWithIds.put(R.id.old_welfare_everyday_task_item_title, 2);
    sViewsWithIds.put(R.id.old_welfare_reward_icon, 3);
    sViewsWithIds.put(R.id.old_welfare_reward_desc, 4);
    sViewsWithIds.put(R.id.old_welfare_reward_button, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts at -1, which is all bits set, so the binding counts as pending even before
   * invalidateAll narrows the flag to 0x1.
   */
  private long mDirtyFlags = -1L;

  public OldWelfareEverydayTaskItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 6 is the root plus the five ids mapped above. mapBindings walks the root's tree
    // once and fills each slot with the view carrying the matching id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private OldWelfareEverydayTaskItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from parameter order: the button is in slot 5 and the reward icon in slot
    // 3, so each cast must follow the slot map and not the argument position.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (QgButton) bindings[5], (TextView) bindings[4], (ImageView) bindings[3]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag stores this binding on the root view, which is how a later bind of the same view
    // finds the existing binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flag under the same lock that invalidateAll and executeBindings use to write it.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions are bound, so clearing the flag is the only work. hasPendingBindings then
      // returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
