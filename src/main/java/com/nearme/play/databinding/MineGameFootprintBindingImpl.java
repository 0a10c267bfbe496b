/*
 * Binding for the game footprint card, which has no variables and no observed fields. It only
 * resolves the card root, a title text view and a recycler view, so that code holding the binding
 * can fill them. Its dirty flag is set by invalidateAll and cleared by executeBindings without
 * touching any view, so a rebind has no visible effect.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.R;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

public class MineGameFootprintBindingImpl extends MineGameFootprintBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Two views found by id fill slots 1 and 2 of the three-slot bindings array; slot 0 is the
    // card root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.footprint_title, 1);
    sViewsWithIds.put(R.id.footprint_recycler, 2);
  }

  @NonNull
  private final QgShadowCardView mboundView0;
  private long mDirtyFlags = -1L;

  public MineGameFootprintBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MineGameFootprintBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observed local fields; onFieldChange has no cases and returns false for anything.
    super(bindingComponent, root, 0
        , (QgRecyclerView) bindings[2]
        , (QgTextView) bindings[1]
        );
    this.mboundView0 = (QgShadowCardView) bindings[0];
    this.mboundView0.setTag(null);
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flags, so hasPendingBindings turns false once a rebind has run.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
