/*
 * Reaches into the framework's private activity transition state by reflection and asks every live
 * exit transition coordinator to clear its state. It reads Activity's mActivityTransitionState
 * field, then that object's mExitTransitionCoordinators SparseArray of weak references. It then
 * invokes clearState with no arguments on each referent that is still reachable. Any exception
 * from the reflective lookups, the cast or the invocations is swallowed, so the activity is left
 * as it was.
 */
package app.navigation;

import android.app.Activity;
import android.util.SparseArray;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.ReflectHelp;

import java.lang.ref.WeakReference;

public class ActivityTransitionCleaner {

    /**
     * Calls clearState on each of the activity's exit transition coordinators via reflection.
     */
    public static void clearExitTransitions(Activity activity) {
        TraceWeaver.i(114914);
        try {
            String mActivityTransitionState = "mActivityTransitionState";
            Object mActivityTransitionStateObj = ReflectHelp.getFieldValue(
                    Activity.class,
                    activity,
                    mActivityTransitionState);

            String mExitTransitionCoordinators = "mExitTransitionCoordinators";
            SparseArray<WeakReference<Object>> mExitTransitionCoordinatorsObj = (SparseArray<WeakReference<Object>>) ReflectHelp.getFieldValue(
                    mActivityTransitionStateObj.getClass(),
                    mActivityTransitionStateObj,
                    mExitTransitionCoordinators);

            // A null or empty array means no coordinators were registered, so nothing is invoked.
            if (mExitTransitionCoordinatorsObj != null && mExitTransitionCoordinatorsObj.size() > 0) {

                for (int index = 0; index <= mExitTransitionCoordinatorsObj.size() - 1; index++) {
                    WeakReference<Object> ref = mExitTransitionCoordinatorsObj.valueAt(index);
                    // A referent that has already been collected is skipped.
                    if (ref.get() != null) {
                        ReflectHelp.invokeMethod(ref.get(),
                                "clearState",
                                null,
                                null);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Reached after the catch as well, so the trace exit is recorded even when reflection
        // fails.
        TraceWeaver.o(114914);
    }
}
