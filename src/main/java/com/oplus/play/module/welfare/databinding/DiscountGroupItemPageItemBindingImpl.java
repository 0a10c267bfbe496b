/*
 * Binds the group item layout, whose only tracked view is its root text view. With no id table,
 * mapBindings fills one slot with the root, and the constructor passes that slot to the parent as
 * itemText. invalidateAll sets the dirty flag and executeBindings clears it without changing any
 * view.
 */
package com.oplus.play.module.welfare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.textview.COUITextView;
import com.dalreren.perftest.trace.TraceWeaver;

public class DiscountGroupItemPageItemBindingImpl extends DiscountGroupItemPageItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    TraceWeaver.i(108630);
    sIncludes = null;
    // This is null because the root is the only view referenced, and it lands in slot 0 without an
    // id lookup.
    sViewsWithIds = null;
    TraceWeaver.o(108630);
  }

  private long dirtyFlags;

  public DiscountGroupItemPageItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // A count of 1 sizes the bindings array for the root alone.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    TraceWeaver.i(108608);
    TraceWeaver.o(108608);
  }
  private DiscountGroupItemPageItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (COUITextView) bindings[0]
        );
    TraceWeaver.i(108612);
    this.dirtyFlags = -1L;
    // The root here is itemText itself, so this clears its plain tag before setRootTag links it to
    // the binding.
    this.itemText.setTag(null);
    setRootTag(root);
    invalidateAll();
    TraceWeaver.o(108612);
  }

  @Override
  public void invalidateAll() {
    TraceWeaver.i(108615);
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
    TraceWeaver.o(108615);
  }

  @Override
  public boolean hasPendingBindings() {
    TraceWeaver.i(108618);
    synchronized(this) {
      if (dirtyFlags != 0) {
        TraceWeaver.o(108618);
        return true;
      }
    }
    TraceWeaver.o(108618);
    return false;
  }



  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    TraceWeaver.i(108621);
    TraceWeaver.o(108621);
    // Returns true for every id and ignores the value; no variable is kept.
    return true;
  }



  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    TraceWeaver.i(108625);
    TraceWeaver.o(108625);
    return false;
  }




  @Override
  protected void executeBindings() {
    TraceWeaver.i(108628);
    synchronized(this) {
      // Resetting the flag is the whole binding pass, so hasPendingBindings turns false after the
      // first pass.
      this.dirtyFlags = 0;
    }
    TraceWeaver.o(108628);
  }
}
