/*
 * Immutable model of one named shape path in an animation layer, holding its shape data and hidden
 * flag. toContent builds a new ShapeContent for the given drawable and layer on each call and
 * passes this model along. The getters expose name, shape data and hidden flag.
 */
package shape.path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.layer.BaseLayer;
import com.dalreren.perftest.trace.TraceWeaver;

import content.Content;
import content.ShapeContent;

import value.ShapeValue;

public class ShapePath implements ContentModel {
    private final String name;
    /**
     * Used only in toString; no getter returns it.
     */
    private final int index;
    private final ShapeValue shapeData;
    private final boolean hidden;

    public ShapePath(String name, int index, ShapeValue shapeData, boolean hidden) {
        TraceWeaver.i(18975);
        this.name = name;
        this.index = index;
        this.shapeData = shapeData;
        this.hidden = hidden;
        TraceWeaver.o(18975);
    }

    @Override
    public Content toContent(LottieDrawable drawable, BaseLayer layer) {
        TraceWeaver.i(18990);
        Content content = new ShapeContent(drawable, layer, this);
        TraceWeaver.o(18990);
        return content;
    }

    public String getName() {
        TraceWeaver.i(18981);
        String string = name;
        TraceWeaver.o(18981);
        return string;
    }

    public ShapeValue getShapeData() {
        TraceWeaver.i(18986);
        ShapeValue shapeValue = shapeData;
        TraceWeaver.o(18986);
        return shapeValue;
    }

    public boolean isHidden() {
        TraceWeaver.i(18996);
        boolean hiddenValue = hidden;
        TraceWeaver.o(18996);
        return hiddenValue;
    }

    @Override
    public String toString() {
        TraceWeaver.i(19000);
        // Prints only name and index. For example, name "Path 1" at index 0 gives
        // ShapePath{name=Path 1, index=0}.
        String str = "ShapePath{name=" + name + ", index=" + index + '}';
        TraceWeaver.o(19000);
        return str;
    }
}
