/*
 * Maps layouts and binding ids for data binding in this module, and every table here is empty
 * except one binding-id name. getDataBinder looks the layout up in tagRequiredBrIds and requires a
 * tag on the root view only when that entry is positive; otherwise it returns null.
 * collectDependencies names the base-adapters mapper as this mapper's dependency. Layout ids and
 * id names come from two nested holder classes that the JVM initializes on first access.
 */
package com.nearme.play.framework;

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
     * Created empty and never filled here, so get returns the SparseIntArray default of 0 for any
     * layout id and the tag check below does not fire.
     */
    private static final SparseIntArray tagRequiredBrIds;

    static {
        TraceWeaver.i(100962);
        tagRequiredBrIds = new SparseIntArray(0);
        TraceWeaver.o(100962);
    }

    public DataBinderMapperImpl() {
        TraceWeaver.i(100951);
        TraceWeaver.o(100951);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        TraceWeaver.i(100959);
        // Capacity 1 matches the single dependency added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        TraceWeaver.o(100959);
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        TraceWeaver.i(100952);
        int localizedLayoutId = tagRequiredBrIds.get(layoutId);
        if(localizedLayoutId > 0) {
          final Object tag = view.getTag();
          if(tag == null) {
            RuntimeException e = new RuntimeException("view must have a tag");
            TraceWeaver.o(100952);
            throw e;
          }
        }
        {
          TraceWeaver.o(100952);
          return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is indexed.
        TraceWeaver.i(100955); if(views == null || views.length == 0) {
          TraceWeaver.o(100955);
          return null;
        }
        int localizedLayoutId = tagRequiredBrIds.get(layoutId);
        if(localizedLayoutId > 0) {
          final Object tag = views[0].getTag();
          if(tag == null) {
            RuntimeException e = new RuntimeException("view must have a tag");
            TraceWeaver.o(100955);
            throw e;
          }
        }
        TraceWeaver.o(100955);
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        TraceWeaver.i(100957);
        // A null tag and an unknown tag both yield 0; because layoutIds is empty, every tag
        // currently yields 0.
        if (tag == null) {
            TraceWeaver.o(100957);
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        int retId = tmpVal != null ? tmpVal : 0;
        TraceWeaver.o(100957);
        return retId;
    }

    @Override
    public String convertBrIdToString(int id) {
        TraceWeaver.i(100958);
        // Only id 0 has a name, "_all"; any other id returns null from the SparseArray.
        String retVal = BrIdLookup.brIds.get(id);
        TraceWeaver.o(100958);
        return retVal;
    }

    /**
     * Nested so the table is built only when convertBrIdToString first touches it.
     */
    private static class BrIdLookup {
        static final SparseArray<String> brIds;

        static {
            TraceWeaver.i(100936);
            brIds = new SparseArray<String>(1);
            BrIdLookup.brIds.put(0, "_all");
            TraceWeaver.o(100936);
        }
    }


    /**
     * Holds the tag-to-layout-id map, built on the first call to getLayoutId with a non-null tag.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> layoutIds;

        static {
            TraceWeaver.i(100942);
            layoutIds = new HashMap<String, Integer>(0);
            TraceWeaver.o(100942);
        }
    }
}
