/*
 * Finds the thirteen views of the discount dialog layout by resource id and hands them to the
 * abstract parent. The static table maps each id to a slot in the array that mapBindings fills.
 * The private constructor then casts those slots into the parent's parameters. No variables or
 * observable fields are bound, so the dirty flag only records whether a rebind was requested after
 * the last executeBindings.
 */
package com.oplus.play.module.welfare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.tagview.COUITagView;
import com.garberex.appcompat.textview.COUITextView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.resid2.ResourceIds;

public class DiscountAreaDialogLayoutBindingImpl extends DiscountAreaDialogLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    TraceWeaver.i(108534);
    sIncludes = null;
    // Slot 0 is kept for the root layout, so view ids take slots 1 to 13, which gives the 14 slots
    // requested in the public constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.titleText, 1);
    sViewsWithIds.put(ResourceIds.contentLayout, 2);
    sViewsWithIds.put(ResourceIds.guideline, 3);
    sViewsWithIds.put(ResourceIds.rightPanel, 4);
    sViewsWithIds.put(ResourceIds.valueText, 5);
    sViewsWithIds.put(ResourceIds.expireText, 6);
    sViewsWithIds.put(ResourceIds.leftPanel, 7);
    sViewsWithIds.put(ResourceIds.titleLabelText, 8);
    sViewsWithIds.put(ResourceIds.descText, 9);
    sViewsWithIds.put(ResourceIds.tagLabelText, 10);
    sViewsWithIds.put(ResourceIds.actionText, 11);
    sViewsWithIds.put(ResourceIds.conditionText, 12);
    sViewsWithIds.put(ResourceIds.tagView, 13);
    TraceWeaver.o(108534);
  }


  @NonNull
  private final ConstraintLayout rootLayout;


  /**
   * Any non-zero value means bindings are pending. The methods below read and reset it inside
   * synchronized(this).
   */
  private long dirtyFlags;

  public DiscountAreaDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    TraceWeaver.i(108505);
    TraceWeaver.o(108505);
  }
  private DiscountAreaDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the parent's parameter order, not slot order. For example,
    // ResourceIds.guideline maps to slot 3, and bindings[3] is passed second as the Guideline. If
    // the view at an id has another type, the cast throws ClassCastException.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (Guideline) bindings[3]
        , (ConstraintLayout) bindings[2]
        , (LinearLayout) bindings[7]
        , (LinearLayout) bindings[4]
        , (COUITextView) bindings[5]
        , (COUITextView) bindings[8]
        , (COUITextView) bindings[9]
        , (COUITextView) bindings[6]
        , (COUITextView) bindings[12]
        , (COUITextView) bindings[11]
        , (COUITextView) bindings[10]
        , (COUITagView) bindings[13]
        );
    TraceWeaver.i(108508);
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the plain tag on the root layout before setRootTag links the root view to this
    // binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
    TraceWeaver.o(108508);
  }

  @Override
  public void invalidateAll() {
    TraceWeaver.i(108513);
    synchronized(this) {
      // Sets the flag to 0x1 to mark a full rebind, and requestRebind then schedules
      // executeBindings.
      dirtyFlags = 0x1L;
    }
    requestRebind();
    TraceWeaver.o(108513);
  }

  @Override
  public boolean hasPendingBindings() {
    TraceWeaver.i(108519);
    synchronized(this) {
      if (dirtyFlags != 0) {
        TraceWeaver.o(108519);
        // TraceWeaver.o runs on both return paths, so each TraceWeaver.i call is matched however
        // the method exits.
        return true;
      }
    }
    TraceWeaver.o(108519);
    return false;
  }



  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for every variable id and ignores the value; nothing is stored.
    TraceWeaver.i(108524);
    TraceWeaver.o(108524);
    return true;
  }



  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    TraceWeaver.i(108528);
    // Returning false means no field change ever leads to a rebind, which matches the local field
    // count of 0 passed to the parent.
    TraceWeaver.o(108528);
    return false;
  }







  @Override
  protected void executeBindings() {
    TraceWeaver.i(108532);
    synchronized(this) {
      // Only the flag is reset and no view is touched, so hasPendingBindings returns false until
      // invalidateAll runs again.
      this.dirtyFlags = 0;
    }
    TraceWeaver.o(108532);
  }
}
