/*
 * Data binding mapper for the settings feature. Its own tables are empty: no layout ids, no layout
 * tags, and only BR id 0 mapped to "_all". So both getDataBinder methods return null, and bindings
 * come from the six mappers returned by collectDependencies. Each exit path, including the throws,
 * calls TraceWeaver.o with the same number passed to TraceWeaver.i.
 */
package com.oplus.play.feature.settings;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized 0 and filled with nothing, so a lookup of any layout id yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

  static {
    TraceWeaver.i(90316);
    INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
    TraceWeaver.o(90316);
  }

  public DataBinderMapperImpl() {
    TraceWeaver.i(90270);
    TraceWeaver.o(90270);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    TraceWeaver.i(90274);
    // SparseIntArray.get returns 0 for an absent key, so with the empty table the tag check below
    // is never reached.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        RuntimeException exception = new RuntimeException("view must have a tag");
        TraceWeaver.o(90274);
        throw exception;
      }
    }
    TraceWeaver.o(90274);
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    TraceWeaver.i(90283);
    // A null or empty array returns null before views[0] could be read.
    if(views == null || views.length == 0) {
      TraceWeaver.o(90283);
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        RuntimeException exception = new RuntimeException("view must have a tag");
        TraceWeaver.o(90283);
        throw exception;
      }
    }
    TraceWeaver.o(90283);
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    TraceWeaver.i(90293);
    if (tag == null) {
      TraceWeaver.o(90293);
      return 0;
    }
    // An unknown tag gives null, which the ternary turns into 0 instead of unboxing it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    int layoutId = tmpVal == null ? 0 : tmpVal;
    TraceWeaver.o(90293);
    return layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    TraceWeaver.i(90301);
    // Only id 0 is stored; SparseArray.get returns null for any other id.
    String localizedId = InnerBrLookup.sKeys.get(localId);
    TraceWeaver.o(90301);
    return localizedId;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    TraceWeaver.i(90306);
    // Capacity 6 matches the six mappers added below. Every call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nearme.play.card.impl.DataBinderMapperImpl());
    result.add(new com.nearme.play.comp.common.DataBinderMapperImpl());
    result.add(new com.nearme.play.framework.DataBinderMapperImpl());
    result.add(new com.support.card.DataBinderMapperImpl());
    result.add(new com.support.emptyview.DataBinderMapperImpl());
    TraceWeaver.o(90306);
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys;

    static {
      TraceWeaver.i(90235);
      sKeys = new SparseArray<String>(1);
      sKeys.put(0, "_all");
      TraceWeaver.o(90235);
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys;

    static {
      TraceWeaver.i(90252);
      sKeys = new HashMap<String, Integer>(0);
      TraceWeaver.o(90252);
    }
  }

}
