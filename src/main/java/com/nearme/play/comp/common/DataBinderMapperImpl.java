/*
 * Supplies the data-binding mapper for this module, whose own tables are empty: the layout-id
 * lookup and the tag map hold nothing, and the BR-name table holds only id 0. So both
 * getDataBinder overloads return null after at most a tag check, and getLayoutId returns 0.
 * collectDependencies returns five other mappers. On every exit path, throws included, each method
 * calls TraceWeaver.o with the same number it passed to TraceWeaver.i.
 */
package com.nearme.play.comp.common;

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
     * Builds a new list on each call, with the androidx base-adapters mapper first and then four
     * module mappers; the capacity of 5 matches the five adds.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        TraceWeaver.i(95315);
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.nearme.play.card.impl.DataBinderMapperImpl());
        result.add(new com.nearme.play.framework.DataBinderMapperImpl());
        result.add(new com.support.card.DataBinderMapperImpl());
        result.add(new com.support.emptyview.DataBinderMapperImpl());
        TraceWeaver.o(95315);
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        TraceWeaver.i(95313);
        // Only key 0 is present, so id 0 gives "_all" and any other id gives null.
        String tmpVal = BrStrings.brNames.get(id);
        TraceWeaver.o(95313);
        return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        TraceWeaver.i(95292);
        // The lookup is empty, so get returns SparseIntArray's default 0 for every layoutId; the
        // tag check is skipped and null is returned.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                RuntimeException runtimeException = new RuntimeException("view must have a tag");
                // Closing the trace before the throw keeps the i and o calls paired on this path.
                TraceWeaver.o(95292);
                throw runtimeException;
            }
        }
        TraceWeaver.o(95292);
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        TraceWeaver.i(95308);
        if (tag == null) {
            TraceWeaver.o(95308);
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A null tag and an unknown tag both give 0, and because sKeys is empty every non-null tag
        // ends here.
        int result = (tmpVal == null) ? 0 : tmpVal;
        TraceWeaver.o(95308);
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        TraceWeaver.i(95304);
        // This guard protects the view[0] read below, which would throw on an empty array.
        if(view == null || view.length == 0) {
            TraceWeaver.o(95304);
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if(tag == null) {
                RuntimeException runtimeException = new RuntimeException("view must have a tag");
                TraceWeaver.o(95304);
                throw runtimeException;
            }
        }
        TraceWeaver.o(95304);
        return null;
    }

    private static final int INTERNAL_LAYOUT_ID_LAST_ID = 0;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;

    static {
       TraceWeaver.i(95319);
       INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(INTERNAL_LAYOUT_ID_LAST_ID);
       TraceWeaver.o(95319);
    }

    /**
     * Nesting defers building brNames until convertBrIdToString first touches this class.
     */
    private static class BrStrings {
        static final SparseArray<String> brNames;
        static {
            TraceWeaver.i(95260);
            brNames = new SparseArray<String>(1);
            brNames.put(0, "_all");
            TraceWeaver.o(95260);
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;
        static {
            TraceWeaver.i(95278);
            sKeys = new HashMap<String, Integer>(0);
            TraceWeaver.o(95278);
        }
    }

    public DataBinderMapperImpl() {
        TraceWeaver.i(95289);
        TraceWeaver.o(95289);
    }
}
