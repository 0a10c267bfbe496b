/*
 * init takes a Context but only makes one paired TraceWeaver.i and TraceWeaver.o call; the context
 * is not used.
 */
package trace;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;

public class TraceHelper {

    public static void init(Context context) {
        TraceWeaver.i(33791);

        TraceWeaver.o(33791);
    }
}
