/*
 * Maps this module's layout ids and layout tags to the generated binding classes, and names
 * binding variables by their numeric ids. INTERNAL_LAYOUT_ID_LOOKUP first turns a layout id into a
 * local index, 1 or 2. getDataBinder then checks the root view's tag against the expected tag
 * string before it builds the matching binding. getLayoutId goes the other way, from a tag to a
 * layout id. All lookup tables are filled once in static initializers and only read afterwards,
 * and collectDependencies lists the mappers of other modules next to this one.
 */
package com.oplus.play.module.im;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.databinding.ImItemMessageViewGameBindingImpl;
import com.oplus.play.module.im.databinding.MessageFragmentItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layout resource id to a local index: 1 for the game message item, 2 for the message
     * list item. SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not one
     * of this module's two.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    /**
     * Keeping the table in a holder class means it is filled only when convertBrIdToString first
     * touches the class.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys;

        static {
            TraceWeaver.i(98414);
            SparseArray<String> sparseArray = new SparseArray<>(5);
            sKeys = sparseArray;
            sparseArray.put(0, "_all");
            sKeys.put(1, "clickcallback");
            sKeys.put(2, "messageDetails");
            sKeys.put(3, "messageSummaryInfo");
            sKeys.put(4, "position");
            TraceWeaver.o(98414);
        }
    }

    /**
     * Maps a tag string to a layout resource id for getLayoutId. The keys are the same strings
     * that getDataBinder compares against view tags, including the _0 suffix.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys;

        static {
            TraceWeaver.i(98436);
            HashMap<String, Integer> hashMap = new HashMap<>(2);
            sKeys = hashMap;
            hashMap.put("layout/im_item_message_view_game_0", LayoutIds.IM_ITEM_MESSAGE_VIEW_GAME);
            sKeys.put("layout/message_fragment_item_0", LayoutIds.MESSAGE_FRAGMENT_ITEM);
            TraceWeaver.o(98436);
        }
    }

    static {
        TraceWeaver.i(98490);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.IM_ITEM_MESSAGE_VIEW_GAME, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.MESSAGE_FRAGMENT_ITEM, 2);
        TraceWeaver.o(98490);
    }

    public DataBinderMapperImpl() {
        TraceWeaver.i(98460);
        TraceWeaver.o(98460);
    }

    /**
     * Builds a new list on each call with the six mappers from other modules. This mapper itself
     * resolves only its two layouts and returns null or 0 for anything else.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        TraceWeaver.i(98483);
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(6);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.nearme.play.card.impl.DataBinderMapperImpl());
        arrayList.add(new com.nearme.play.comp.common.DataBinderMapperImpl());
        arrayList.add(new com.nearme.play.framework.DataBinderMapperImpl());
        arrayList.add(new com.support.card.DataBinderMapperImpl());
        arrayList.add(new com.support.emptyview.DataBinderMapperImpl());
        TraceWeaver.o(98483);
        return arrayList;
    }

    /**
     * Looks up the variable name for an id. Ids outside 0 to 4 give null, because SparseArray.get
     * returns null for a missing key.
     */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        TraceWeaver.i(98479);
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        TraceWeaver.o(98479);
        return tmpVal;
    }

    /**
     * In the multi-root variant, for this module's layouts only the first view is checked for a
     * tag, and a missing tag throws. Every path that does not throw returns null, as it also does
     * for a null or empty array and for unknown layouts.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        TraceWeaver.i(98471);
        if (views != null && views.length != 0) {
            if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
                if (views[0].getTag() == null) {
                    RuntimeException runtimeException = new RuntimeException("view must have a tag");
                    TraceWeaver.o(98471);
                    throw runtimeException;
                }
                TraceWeaver.o(98471);
                return null;
            }
            TraceWeaver.o(98471);
            return null;
        }
        TraceWeaver.o(98471);
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        TraceWeaver.i(98464);
        // For example, LayoutIds.MESSAGE_FRAGMENT_ITEM yields 2. An id from any other module
        // yields 0 and falls through to the null return at the end.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // A tag is required because the index branches below compare it with the exact
            // expected string before any binding is built.
            if (tag == null) {
                RuntimeException runtimeException = new RuntimeException("view must have a tag");
                TraceWeaver.o(98464);
                throw runtimeException;
            }
            if (localizedLayoutId == 1) {
                // Only the exact tag string is accepted. Any other value, such as a different
                // suffix, throws IllegalArgumentException naming the received tag.
                if ("layout/im_item_message_view_game_0".equals(tag)) {
                    ImItemMessageViewGameBindingImpl imItemMessageViewGameBindingImpl = new ImItemMessageViewGameBindingImpl(dataBindingComponent, view);
                    TraceWeaver.o(98464);
                    return imItemMessageViewGameBindingImpl;
                }
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("The tag for im_item_message_view_game is invalid. Received: " + tag);
                TraceWeaver.o(98464);
                throw illegalArgumentException;
            } else if (localizedLayoutId == 2) {
                if ("layout/message_fragment_item_0".equals(tag)) {
                    MessageFragmentItemBindingImpl messageFragmentItemBindingImpl = new MessageFragmentItemBindingImpl(dataBindingComponent, view);
                    TraceWeaver.o(98464);
                    return messageFragmentItemBindingImpl;
                }
                IllegalArgumentException illegalArgumentException = new IllegalArgumentException("The tag for message_fragment_item is invalid. Received: " + tag);
                TraceWeaver.o(98464);
                throw illegalArgumentException;
            }
        }
        // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
        TraceWeaver.o(98464);
        return null;
    }

    /**
     * Returns the layout resource id for a tag, or 0 for a null or unknown tag. 0 is the same
     * no-match value the layout lookup above gives.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        TraceWeaver.i(98476);
        int i = 0;
        if (tag == null) {
            TraceWeaver.o(98476);
            return 0;
        }
        Integer num = InnerLayoutIdLookup.sKeys.get(tag);
        if (num != null) {
            i = num.intValue();
        }
        TraceWeaver.o(98476);
        return i;
    }
}
