/*
 * Resolves data bindings for this module's layouts and layout tags. Its layout table and tag map
 * are always empty, so getDataBinder returns null for every layout id and getLayoutId returns 0
 * for every tag. collectDependencies hands binding resolution on to the base adapters mapper. Each
 * method brackets its work with TraceWeaver.i and TraceWeaver.o using one shared number, and calls
 * o on every exit, including just before a throw.
 */
package com.support.card;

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
  public DataBinderMapperImpl() {
    TraceWeaver.i(1879);
    TraceWeaver.o(1879);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    TraceWeaver.i(1907);
    // Sized for the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    TraceWeaver.o(1907);
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    TraceWeaver.i(1883);
    // SparseIntArray.get returns 0 for an absent key, and this table has no entries, so the tag
    // check is skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // The exception is created first so TraceWeaver.o can run before it is thrown.
        RuntimeException e = new RuntimeException("view must have a tag");
        TraceWeaver.o(1883);
        throw e;
      }
    }
    TraceWeaver.o(1883);
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    TraceWeaver.i(1888);
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
    	TraceWeaver.o(1888);
    	return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        RuntimeException e = new RuntimeException("view must have a tag");
        TraceWeaver.o(1888);
        throw e;
      }
    }
    TraceWeaver.o(1888);
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    TraceWeaver.i(1895);
    // A null tag returns 0, the same result as an unknown tag.
    if (tag == null) {
      TraceWeaver.o(1895);
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a missing key maps to 0.
    int returnValue = tmpVal == null ? 0 : tmpVal;
    TraceWeaver.o(1895);
    return returnValue;
  }

  @Override
  public String convertBrIdToString(int localId) {
    TraceWeaver.i(1900);
    // Only id 0 has an entry ("_all"); any other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    TraceWeaver.o(1900);
    return tmpVal;
  }

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

  static {
    TraceWeaver.i(1909);
    // Created with capacity 0 and filled nowhere, so every lookup yields 0.
    INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
    TraceWeaver.o(1909);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys;

    static {
      TraceWeaver.i(1854);
      sKeys = new SparseArray<String>(1);
      sKeys.put(0, "_all");
      TraceWeaver.o(1854);
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys;
    static {
      TraceWeaver.i(1871);
      sKeys = new HashMap<String, Integer>(0);
      TraceWeaver.o(1871);
    }
  }
}
