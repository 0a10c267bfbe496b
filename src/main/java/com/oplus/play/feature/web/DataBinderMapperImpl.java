/*
 * Data-binding mapper for this package whose own lookup tables are almost empty: it binds no
 * layouts itself, maps only BR id 0 to "_all", and lists six mappers from other packages for the
 * data-binding runtime to consult. The two nested holder classes build their tables on first
 * access, while tagRequiredIds is built when this class loads. Every method and static block
 * brackets its body in TraceWeaver.i and TraceWeaver.o with one number each, calling o before
 * every return or throw.
 */
package com.oplus.play.feature.web;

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
   * Layout ids whose root view must carry a tag; created empty, so get returns 0 for every id and
   * the tag checks below never throw.
   */
  private static final SparseIntArray tagRequiredIds;

  private static class BrIdLookup {
    static final SparseArray<String> brNames;

    
  static {
    TraceWeaver.i(82675);
    brNames = new SparseArray<String>(1);
    brNames.put(0, "_all");
    TraceWeaver.o(82675);
  }
  }
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIds;

    
  static {
    TraceWeaver.i(82689);
    layoutIds = new HashMap<String, Integer>(0);
    TraceWeaver.o(82689);
  }
  }
  
  static {
    TraceWeaver.i(82725);
    tagRequiredIds = new SparseIntArray(0);
    TraceWeaver.o(82725);
  }

  public DataBinderMapperImpl() {
    TraceWeaver.i(82698);
    TraceWeaver.o(82698);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    TraceWeaver.i(82700);
    if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
      RuntimeException e = new RuntimeException("view must have a tag");
      TraceWeaver.o(82700);
      throw e;
    }
    TraceWeaver.o(82700);
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    TraceWeaver.i(82703);
    // A null or empty array returns null here before views[0] is read, which would otherwise
    // throw.
    if(views == null || views.length == 0) {
      TraceWeaver.o(82703);
      return null;
    }
    if (tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
      RuntimeException e = new RuntimeException("view must have a tag");
      TraceWeaver.o(82703);
      throw e;
    }
    TraceWeaver.o(82703);
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    TraceWeaver.i(82708);
    if (tag == null) {
      TraceWeaver.o(82708);
      return 0;
    }
    // Null, missing and unknown tags all map to 0; with the empty table every tag does.
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    int result = tmpVal == null ? 0 : tmpVal;
    TraceWeaver.o(82708);
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    TraceWeaver.i(82712);
    // Id 0 is the only entry, so convertBrIdToString(0) gives "_all" and any other id gives null.
    String tmpVal = BrIdLookup.brNames.get(localId);
    TraceWeaver.o(82712);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    TraceWeaver.i(82716);
    // Built fresh on each call, sized for exactly the six mappers added below in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nearme.play.card.impl.DataBinderMapperImpl());
    result.add(new com.nearme.play.comp.common.DataBinderMapperImpl());
    result.add(new com.nearme.play.framework.DataBinderMapperImpl());
    result.add(new com.support.card.DataBinderMapperImpl());
    result.add(new com.support.emptyview.DataBinderMapperImpl());
    TraceWeaver.o(82716);
    return result;
  }
}
