/*
 * Maps the seven layouts listed here to their binding classes for the data binding framework.
 * getDataBinder turns a layout resource id into a local index 1 to 7 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks that the root view's tag is the expected "layout/<name>_0"
 * string, and builds the matching binding. Ids outside the table give null. getLayoutId goes the
 * other way, from tag string to layout id, and collectDependencies lists the mappers of the other
 * modules and libraries this one relies on. All lookup state is static and built once.
 */
package com.oplus.play.module.welfare;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.databinding.ActivityDiscountAreaLayoutBindingImpl;
import com.oplus.play.module.welfare.databinding.DiscountAreaDialogLayoutBindingImpl;
import com.oplus.play.module.welfare.databinding.DiscountGroupItemPageItemBindingImpl;
import com.oplus.play.module.welfare.databinding.DiscountNoMorePageItemBindingImpl;
import com.oplus.play.module.welfare.databinding.DiscountVoucherPageItemLayoutBindingImpl;
import com.oplus.play.module.welfare.databinding.NewFragmentWelfareBindingImpl;
import com.oplus.play.module.welfare.databinding.NewFragmentWelfareHeaderLayoutBindingImpl;

import app.resid2.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Values 1 to 7 must stay in step with the switch cases in getDataBinder and the strings in
   * InnerLayoutIdLookup, so a new layout needs an entry in all three. Indices start at 1 because
   * SparseIntArray.get returns 0 for a missing key.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    TraceWeaver.i(107029);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_discount_area_layout, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.discount_area_dialog_layout, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.discount_group_item_page_item, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.discount_no_more_page_item, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.discount_voucher_page_item_layout, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.new_fragment_welfare, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.new_fragment_welfare_header_layout, 7);
    TraceWeaver.o(107029);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    TraceWeaver.i(106989);
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, new_fragment_welfare maps to 6, while an id not in the table maps to 0 and goes
    // straight to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // This check comes before the switch, so a known layout whose root has no tag fails with a
      // RuntimeException, never with the tag-mismatch error.
      if(tag == null) {
        final RuntimeException exception = new RuntimeException("view must have a tag");
        // The trace is closed before throwing, just as before each return in this method.
        TraceWeaver.o(106989);
        throw exception;
      }
      switch(localizedLayoutId) {
        case  1: {
          // equals is called on the literal, so a tag of any type can be compared. Any tag that is
          // not this exact string reaches the IllegalArgumentException below, which quotes the tag
          // received.
          if("layout/activity_discount_area_layout_0".equals(tag)) {
            ActivityDiscountAreaLayoutBindingImpl result = new ActivityDiscountAreaLayoutBindingImpl(component, view);
            TraceWeaver.o(106989);
            return result;
          }
          final IllegalArgumentException exception = new IllegalArgumentException("The tag for activity_discount_area_layout is invalid. Received: " + tag);
          TraceWeaver.o(106989);
          throw exception;
        }
        case  2: {
          if("layout/discount_area_dialog_layout_0".equals(tag)) {
            DiscountAreaDialogLayoutBindingImpl result = new DiscountAreaDialogLayoutBindingImpl(component, view);
            TraceWeaver.o(106989);
            return result;
          }
          final IllegalArgumentException exception = new IllegalArgumentException("The tag for discount_area_dialog_layout is invalid. Received: " + tag);
          TraceWeaver.o(106989);
          throw exception;
        }
        case  3: {
          if("layout/discount_group_item_page_item_0".equals(tag)) {
            DiscountGroupItemPageItemBindingImpl result = new DiscountGroupItemPageItemBindingImpl(component, view);
            TraceWeaver.o(106989);
            return result;
          }
          final IllegalArgumentException exception = new IllegalArgumentException("The tag for discount_group_item_page_item is invalid. Received: " + tag);
          TraceWeaver.o(106989);
          throw exception;
        }
        case  4: {
          if("layout/discount_no_more_page_item_0".equals(tag)) {
            DiscountNoMorePageItemBindingImpl result = new DiscountNoMorePageItemBindingImpl(component, view);
            TraceWeaver.o(106989);
            return result;
          }
          final IllegalArgumentException exception = new IllegalArgumentException("The tag for discount_no_more_page_item is invalid. Received: " + tag);
          TraceWeaver.o(106989);
          throw exception;
        }
        case  5: {
          if("layout/discount_voucher_page_item_layout_0".equals(tag)) {
            DiscountVoucherPageItemLayoutBindingImpl result = new DiscountVoucherPageItemLayoutBindingImpl(component, view);
            TraceWeaver.o(106989);
            return result;
          }
          final IllegalArgumentException exception = new IllegalArgumentException("The tag for discount_voucher_page_item_layout is invalid. Received: " + tag);
          TraceWeaver.o(106989);
          throw exception;
        }
        case  6: {
          if("layout/new_fragment_welfare_0".equals(tag)) {
            NewFragmentWelfareBindingImpl result = new NewFragmentWelfareBindingImpl(component, view);
            TraceWeaver.o(106989);
            return result;
          }
          final IllegalArgumentException exception = new IllegalArgumentException("The tag for new_fragment_welfare is invalid. Received: " + tag);
          TraceWeaver.o(106989);
          throw exception;
        }
        case  7: {
          if("layout/new_fragment_welfare_header_layout_0".equals(tag)) {
            NewFragmentWelfareHeaderLayoutBindingImpl result = new NewFragmentWelfareHeaderLayoutBindingImpl(component, view);
            TraceWeaver.o(106989);
            return result;
          }
          final IllegalArgumentException exception = new IllegalArgumentException("The tag for new_fragment_welfare_header_layout is invalid. Received: " + tag);
          TraceWeaver.o(106989);
          throw exception;
        }
      }
    }
    TraceWeaver.o(106989);
    return null;
  }

  /**
   * This is the multi-root variant. A null or empty array gives null; for a known layout only the
   * first view's tag must be non-null. No case here builds a binding, so every call that does not
   * throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    TraceWeaver.i(107006);
    if(views == null || views.length == 0) {
      TraceWeaver.o(107006);
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        final RuntimeException exception = new RuntimeException("view must have a tag");
        TraceWeaver.o(107006);
        throw exception;
      }
    }
    TraceWeaver.o(107006);
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    TraceWeaver.i(107010);
    // A null tag returns 0, the same result as an unknown tag.
    if(tag == null) {
      TraceWeaver.o(107010);
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdByName.get(tag);
    // The null check avoids unboxing a missing entry. For example, "layout/new_fragment_welfare_0"
    // yields LayoutIds.new_fragment_welfare, while any other string yields 0.
    int localizedLayoutId = tmpVal == null ? 0 : tmpVal;
    TraceWeaver.o(107010);
    return localizedLayoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    TraceWeaver.i(107016);
    // Only id 0, "_all", is present, so SparseArray.get gives null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    TraceWeaver.o(107016);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    TraceWeaver.i(107021);
    // The capacity of 6 matches the six mappers added, and each call creates new instances of
    // them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nearme.play.card.impl.DataBinderMapperImpl());
    result.add(new com.nearme.play.comp.common.DataBinderMapperImpl());
    result.add(new com.nearme.play.framework.DataBinderMapperImpl());
    result.add(new com.support.card.DataBinderMapperImpl());
    result.add(new com.support.emptyview.DataBinderMapperImpl());
    TraceWeaver.o(107021);
    return result;
  }

  /**
   * This is a nested holder class, so its static table is built on first access, not when
   * DataBinderMapperImpl itself is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys;
    static {
      TraceWeaver.i(106955);
      sKeys = new SparseArray<String>(1);
      sKeys.put(0, "_all");
      TraceWeaver.o(106955);
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIdByName;
    static {
      TraceWeaver.i(106972);
      // Keys are the same tag strings getDataBinder compares against, each mapped back to its
      // layout id, so the two directions stay consistent only if both are edited together.
      layoutIdByName = new HashMap<String, Integer>(7);
      layoutIdByName.put("layout/activity_discount_area_layout_0", LayoutIds.activity_discount_area_layout);
      layoutIdByName.put("layout/discount_area_dialog_layout_0", LayoutIds.discount_area_dialog_layout);
      layoutIdByName.put("layout/discount_group_item_page_item_0", LayoutIds.discount_group_item_page_item);
      layoutIdByName.put("layout/discount_no_more_page_item_0", LayoutIds.discount_no_more_page_item);
      layoutIdByName.put("layout/discount_voucher_page_item_layout_0", LayoutIds.discount_voucher_page_item_layout);
      layoutIdByName.put("layout/new_fragment_welfare_0", LayoutIds.new_fragment_welfare);
      layoutIdByName.put("layout/new_fragment_welfare_header_layout_0", LayoutIds.new_fragment_welfare_header_layout);
      TraceWeaver.o(106972);
    }
  }

  /**
   * Holds no instance state; every lookup goes through the static tables, so any instance behaves
   * the same.
   */
  public DataBinderMapperImpl() {
    TraceWeaver.i(106986);
    TraceWeaver.o(106986);
  }
}
