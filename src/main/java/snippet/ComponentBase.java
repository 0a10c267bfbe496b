/*
 * Holds the data shared by the component classes that extend it: the wrapped component object,
 * type and style codes, offset, count, height and width arrays, and a label. Subclasses pass their
 * component to this constructor and add their own fields. Each accessor brackets its field access
 * with TraceWeaver.i and TraceWeaver.o calls.
 */
package snippet;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 组件数据基类
 *
 */
public class ComponentBase<T> {

    /**
     * Final, so each instance stays bound to the component given to its constructor.
     */
    private final T component;

    /**
     * type and style are 0 until their setters run, and the arrays and label stay null.
     */
    private int type;

    private int style;

    private int[] offsets;

    private int[] counts;

    private float [] heights;
    private String label;
    private float[] widths;

    /**
     * No null check is made, so a null component is stored as given.
     */
    public ComponentBase(T component) {
        TraceWeaver.i(118687);
        this.component = component;
        TraceWeaver.o(118687);
    }

    public void setType(int type) {
        TraceWeaver.i(118704);
        this.type = type;
        TraceWeaver.o(118704);
    }

    public void setLabel(String label) {
        TraceWeaver.i(118706);
        this.label = label;
        TraceWeaver.o(118706);
    }

    /**
     * Stores the caller's array itself, not a copy, so later writes to that array change what
     * getHeights returns. The other array setters behave the same way.
     */
    public void setHeights(float[] heights) {
        TraceWeaver.i(118700);
        this.heights = heights;
        TraceWeaver.o(118700);
    }

    public void setWidths(float[] widths) {
        TraceWeaver.i(118718);
        this.widths = widths;
        TraceWeaver.o(118718);
    }

    public void setStyle(int style) {
        TraceWeaver.i(118708);
        this.style = style;
        TraceWeaver.o(118708);
    }

    public void setCounts(int[] counts) {
        TraceWeaver.i(118697);
        this.counts = counts;
        TraceWeaver.o(118697);
    }

    public void setOffsets(int[] offsets) {
        TraceWeaver.i(118693);
        this.offsets = offsets;
        TraceWeaver.o(118693);
    }

    public int getType() {
        TraceWeaver.i(118712);
        int i = this.type;
        TraceWeaver.o(118712);
        return i;
    }

    public float[] getHeights() {
        TraceWeaver.i(118711);
        float[] fArr = this.heights;
        TraceWeaver.o(118711);
        return fArr;
    }

    public int getStyle() {
        TraceWeaver.i(118714);
        int i = this.style;
        TraceWeaver.o(118714);
        return i;
    }

    public int[] getCounts() {
        TraceWeaver.i(118710);
        int[] iArr = this.counts;
        TraceWeaver.o(118710);
        return iArr;
    }

    public int[] getOffsets() {
        TraceWeaver.i(118709);
        int[] iArr = this.offsets;
        TraceWeaver.o(118709);
        return iArr;
    }
}
