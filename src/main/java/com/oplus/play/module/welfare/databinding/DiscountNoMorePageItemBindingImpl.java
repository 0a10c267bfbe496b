/*
 * Binds the layout referenced by LayoutIds.discountNoMorePageItem, whose single text view is also
 * its root. mapBindings puts that root into slot 0, and the constructor passes it to the parent as
 * itemText. The dirty flag starts set, and the first executeBindings clears it, because there are
 * no variables or fields to bind.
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

public class DiscountNoMorePageItemBindingImpl extends DiscountNoMorePageItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    TraceWeaver.i(108718);
    sIncludes = null;
    // There is no id table because the root is the only view referenced and needs no lookup.
    sViewsWithIds = null;
    TraceWeaver.o(108718);
  }

  private long dirtyFlags;

  public DiscountNoMorePageItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    TraceWeaver.i(108685);
    TraceWeaver.o(108685);
  }
  private DiscountNoMorePageItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (COUITextView) bindings[0]
        );
    TraceWeaver.i(108688);
    this.dirtyFlags = -1L;
    // Clears the plain tag of the root text view before setRootTag links it to this binding.
    this.itemText.setTag(null);
    setRootTag(root);
    // invalidateAll sets the flag to 0x1, replacing the initial -1, and requests the first rebind.
    invalidateAll();
    TraceWeaver.o(108688);
  }

  @Override
  public void invalidateAll() {
    TraceWeaver.i(108694);
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
    TraceWeaver.o(108694);
  }

  @Override
  public boolean hasPendingBindings() {
    TraceWeaver.i(108699);
    synchronized(this) {
      if (dirtyFlags != 0) {
        TraceWeaver.o(108699);
        return true;
      }
    }
    TraceWeaver.o(108699);
    return false;
  }



  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    TraceWeaver.i(108701);
    TraceWeaver.o(108701);
    // Returns true for any id and discards the value.
    return true;
  }



  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    TraceWeaver.i(108706);
    TraceWeaver.o(108706);
    return false;
  }




  @Override
  protected void executeBindings() {
    TraceWeaver.i(108711);
    synchronized(this) {
      // Leaves every view untouched; this only records that the requested rebind has run.
      this.dirtyFlags = 0;
    }
    TraceWeaver.o(108711);
  }
}
