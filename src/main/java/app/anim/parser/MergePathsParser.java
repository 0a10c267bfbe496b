/*
 * Reads a merge-paths object into a MergePaths value by matching each key against the NAMES table
 * by its index rather than by comparing strings.
 */
package app.anim.parser;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.anim.model.content.MergePaths;
import com.oplus.anim.parser.moshi.JsonReader;

import java.io.IOException;

class MergePathsParser
{
    /**
     * The position of each key fixes the case label in parseMergePaths: nm is 0, mm is 1 and hd is
     * 2. Reordering this list changes which field each value is stored in.
     */
    private static final JsonReader.a_2 NAMES;

    static {
        TraceWeaver.i(31295);
        NAMES = JsonReader.a_2.a("nm", "mm", "hd");
        TraceWeaver.o(31295);
    }

    static MergePaths parseMergePaths(JsonReader reader)
        throws IOException
    {
        TraceWeaver.i(31289);
        String name = null;
        MergePaths.MergePathsMode mode = null;
        boolean hidden = false;
        while (reader.f())
        {
            // Absent keys leave name and mode null and hidden false. A key that does not match
            // takes the default branch, which calls r() and then s().
            switch (reader.q(NAMES))
            {
                case 0:
                    name = reader.l();
                    break;
                case 1:
                    mode = MergePaths.MergePathsMode.forId(reader.i());
                    break;
                case 2:
                    hidden = reader.g();
                    break;
                default:
                    reader.r();
                    reader.s();
            }
        }
        MergePaths m = new MergePaths(name, mode, hidden);
        TraceWeaver.o(31289);
        return m;
    }
}
