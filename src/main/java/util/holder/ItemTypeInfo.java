/*
 * An immutable record of one list item: its view type, data object, index and class, plus an
 * enabled flag. Each getter returns its stored value unchanged. No setters exist, so any change
 * means building a new instance.
 */
package util.holder;

import com.dalreren.perftest.trace.TraceWeaver;

public class ItemTypeInfo {
    private final int viewType;
    /**
     * Typed as Object, so the caller must cast it to the type it expects.
     */
    private final Object data;
    private final int index;
    /**
     * A raw Class, so nothing checks that it matches the data's type.
     */
    private final Class clazz;
    private final boolean enabled;

    public ItemTypeInfo(int viewType, Object data, int index, Class clazz) {
        TraceWeaver.i(91648);
        this.viewType = viewType;
        this.data = data;
        this.index = index;
        this.clazz = clazz;
        // The field is final and no other constructor exists, so isEnabled always returns true.
        this.enabled = true;
        TraceWeaver.o(91648);
    }


    public Object getData() {
        TraceWeaver.i(91652);
        Object result= data;
        TraceWeaver.o(91652);
        return  result;
    }

    public int getViewType() {
        TraceWeaver.i(91650);
        int type= viewType;
        TraceWeaver.o(91650);
        return  type;
    }

    public Class getClazz() {
        TraceWeaver.i(91656);
        Class cls= clazz;
        TraceWeaver.o(91656);
        return  cls;
    }

    public int getIndex() {
        TraceWeaver.i(91654);
        int i= index;
        TraceWeaver.o(91654);
        return  i;
    }

    public boolean isEnabled() {
        TraceWeaver.i(91646);
        boolean ena= enabled;
        TraceWeaver.o(91646);
        return  ena;
    }
}
