/*
 * Builds one Mask from a JSON object by reading its keys in a loop and mapping each recognised key
 * to an argument of the Mask constructor. MaskPropertyParser handles the opacity and path values,
 * and the inverted flag and mode code are read straight from the reader. The Mask is built only
 * after the loop ends, so keys may arrive in any order.
 */
package app.anim.parser;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.anim.a_2;
import com.oplus.anim.model.content.Mask;
import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

import app.anim.animatable.AnimatableIntegerValue;
import app.anim.animatable.AnimatableShapeValue;
import app.anim.utils.AnimLogger;

class MaskParser
{
    static Mask parseMask(JsonReader jsonReader, a_2 composition)
        throws IOException
    {
        TraceWeaver.i(31260);
        jsonReader.c();
        // When a key is absent, its field stays null (inverted stays false), and the Mask is built
        // with that default.
        Mask.MaskMode maskMode = null;
        AnimatableShapeValue pt = null;
        AnimatableIntegerValue opacity = null;
        boolean inverted = false;
        while (jsonReader.f()) {
            String mm = jsonReader.j();
            // The handled keys are "o", "pt", "inv" and "mode". Any other key takes the default
            // branch, which calls s() on the reader. If a key repeats, the last value read wins.
            switch (mm)
            {
                case "o":
                    opacity = MaskPropertyParser.parseInteger(jsonReader, composition);
                    break;
                case "pt":
                    pt = MaskPropertyParser.parseShapeData(jsonReader, composition);
                    break;
                case "inv":
                    inverted = jsonReader.g();
                    break;
                case "mode":
                    mm = jsonReader.l();
                    // Mode codes "a", "n" and "s" map to add, none and subtract, and "i" maps to
                    // intersect. Any other code, for example "x", logs a warning and falls back to
                    // add.
                    switch (mm)
                    {
                        case "a":
                            maskMode = Mask.MaskMode.MASK_MODE_ADD;
                            break;
                        case "i":
                            composition.a("Animation contains intersect masks. They are not supported but will be treated like add masks.");
                            maskMode = Mask.MaskMode.MASK_MODE_INTERSECT;
                            break;
                        case "n":
                            maskMode = Mask.MaskMode.MASK_MODE_NONE;
                            break;
                        case "s":
                            maskMode = Mask.MaskMode.MASK_MODE_SUBTRACT;
                            break;
                        default:
                            AnimLogger.warning("Unknown mask mode " + mm + ". Defaulting to Add.");
                            maskMode = Mask.MaskMode.MASK_MODE_ADD;
                    }
                    break;
                default:
                    jsonReader.s();
                    break;
            }
        }
        jsonReader.e();
        Mask m = new Mask(maskMode, pt, opacity, inverted);
        TraceWeaver.o(31260);
        return m;
    }
}
