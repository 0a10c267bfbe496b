/*
 * Maps this module's two data-binding layouts to their generated binding classes. A layout
 * resource id goes through INTERNAL_LAYOUT_ID_LOOKUP to a small local id. The view's tag is then
 * checked against the expected string, layout/ followed by the layout name and _0, and only then
 * is a binding built. getLayoutId does the reverse step from tag to resource id, and
 * convertBrIdToString names variable ids. collectDependencies returns the mappers of three other
 * modules for layouts not handled here.
 */
package com.nearme.play.card.impl;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.impl.databinding.CardHeaderWithoutAdvertLayoutBindingImpl;
import com.nearme.play.card.impl.databinding.NewWelfareEverydayTaskItemBindingImpl;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CARDHEADERWITHOUTADVERTLAYOUT = 1;

  private static final int LAYOUT_NEWWELFAREEVERYDAYTASKITEM = 2;

  /**
   * Keyed by layout resource id. Any id not put here reads back as 0, which getDataBinder treats
   * as a layout outside this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    TraceWeaver.i(115283);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_header_without_advert_layout, LAYOUT_CARDHEADERWITHOUTADVERTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_welfare_everyday_task_item, LAYOUT_NEWWELFAREEVERYDAYTASKITEM);
    TraceWeaver.o(115283);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    TraceWeaver.i(115279);
    // Builds a new list with new mapper instances on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.support.card.DataBinderMapperImpl());
    result.add(new com.support.emptyview.DataBinderMapperImpl());
    TraceWeaver.o(115279);
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    TraceWeaver.i(115274);
    // Only id 0 is registered, so every other id returns null.
    String localizedName = InnerBrLookup.sKeys.get(localId);
    TraceWeaver.o(115274);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    TraceWeaver.i(115247);
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is unknown here, and the method returns null without inspecting the
    // view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An untagged view for a known layout raises an exception instead of returning null.
      if(tag == null) {
        RuntimeException exception = new RuntimeException("view must have a tag");
        TraceWeaver.o(115247);
        throw exception;
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CARDHEADERWITHOUTADVERTLAYOUT: {
          // Only this exact tag string is accepted. Any other value raises
          // IllegalArgumentException naming the received tag.
          if("layout/card_header_without_advert_layout_0".equals(tag)) {
            ViewDataBinding dataBinding = new CardHeaderWithoutAdvertLayoutBindingImpl(bindingComponent, view);
            TraceWeaver.o(115247);
            return dataBinding;
          }
          IllegalArgumentException exception = new IllegalArgumentException("The tag for card_header_without_advert_layout is invalid. Received: " + tag);
          TraceWeaver.o(115247);
          throw exception;
        }
        case  LAYOUT_NEWWELFAREEVERYDAYTASKITEM: {
          if("layout/new_welfare_everyday_task_item_0".equals(tag)) {
            ViewDataBinding dataBinding = new NewWelfareEverydayTaskItemBindingImpl(bindingComponent, view);
            TraceWeaver.o(115247);
            return dataBinding;
          }
          IllegalArgumentException exception = new IllegalArgumentException("The tag for new_welfare_everyday_task_item is invalid. Received: " + tag);
          TraceWeaver.o(115247);
          throw exception;
        }
      }
    }
    TraceWeaver.o(115247);
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    TraceWeaver.i(115268);
    // Null and unknown tags both map to 0.
    if (tag == null) {
      TraceWeaver.o(115268);
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    int result = tmpVal == null ? 0 : tmpVal;
    TraceWeaver.o(115268);
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    TraceWeaver.i(115261);
    // Builds no binding from multiple roots. For a known layout it only requires a tag on the
    // first view and then returns null in every case.
    if(views == null || views.length == 0) {
      TraceWeaver.o(115261);
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        RuntimeException exception = new RuntimeException("view must have a tag");
        TraceWeaver.o(115261);
        throw exception;
      }
    }
    TraceWeaver.o(115261);
    return null;
  }
  /**
   * A holder class whose table is filled the first time convertBrIdToString touches it, following
   * Java's lazy class initialization.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      TraceWeaver.i(115206);
      sKeys.put(0, "_all");
      TraceWeaver.o(115206);
    }

    private InnerBrLookup() {TraceWeaver.i(115205);TraceWeaver.o(115205);}
  }

  /**
   * Maps tag strings to resource ids, the inverse of the tag checks in getDataBinder; it is also
   * filled on first access.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      TraceWeaver.i(115222);
      sKeys.put("layout/card_header_without_advert_layout_0", R.layout.card_header_without_advert_layout);
      sKeys.put("layout/new_welfare_everyday_task_item_0", R.layout.new_welfare_everyday_task_item);
      TraceWeaver.o(115222);
    }

    private InnerLayoutIdLookup() {TraceWeaver.i(115216);TraceWeaver.o(115216);}
  }

  public DataBinderMapperImpl() {
    TraceWeaver.i(115245);

    TraceWeaver.o(115245);
  }
}
