/*
 * Wraps the shape path keyframes parsed by CardBuilder in a ShapePathValue that is tied to the
 * composition.
 */
package app.anim.parser;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.anim.a_2;
import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

import app.anim.model.ShapePathValue;
import app.anim.utils.AnimUtils;
import app.anim.value.AnimatableKeyframes;

class ShapeDataParser
{
    static ShapePathValue parseContent(JsonReader reader, a_2 composition)
        throws IOException
    {
        TraceWeaver.i(31311);
        // threeDee is true only when reader.o() returns BEGIN_OBJECT. It is passed to
        // CardBuilder.parse along with the dp scale and ShapeDataFactory.INSTANCE.
        boolean threeDee = reader.o() == JsonReader.Token.BEGIN_OBJECT;
        AnimatableKeyframes mSPCubicCurveData = CardBuilder.parse(reader, composition, AnimUtils.dpScale(), ShapeDataFactory.INSTANCE, threeDee, false);
        ShapePathValue mSModelShapePath = new ShapePathValue(composition, mSPCubicCurveData);
        TraceWeaver.o(31311);
        return mSModelShapePath;
    }
}
