/*
 * Keeps a stack of weak references to activities in creation order, fed by Application lifecycle
 * callbacks. Only onActivityCreated and onActivityDestroyed change the stack, by pushing or
 * removing an entry; the other callbacks just trace. Nothing is tracked until register hands the
 * callbacks to an Application.
 */
package ipc.prinodor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class ActivityStackTracker {
    /**
     * The top holds the most recently created activity, and weak references do not keep activities
     * from being garbage-collected. The stack changes only inside the synchronized push and pop.
     */
    private final Stack<WeakReference<Activity>> activityStack;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public ActivityStackTracker() {
        TraceWeaver.i(54510);
        this.activityStack = new Stack<>();
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
                TraceWeaver.i(54484);
                TraceWeaver.o(54484);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
                TraceWeaver.i(54478);
                TraceWeaver.o(54478);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
                TraceWeaver.i(54473);
                TraceWeaver.o(54473);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
                TraceWeaver.i(54488);
                TraceWeaver.o(54488);
            }

            {
                // This anonymous-class initializer runs once, when the constructor builds the
                // callbacks object, and only traces.
                TraceWeaver.i(54466);
                TraceWeaver.o(54466);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
                TraceWeaver.i(54468);
                ActivityStackTracker.this.pushActivity(activity);
                TraceWeaver.o(54468);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                TraceWeaver.i(54492);
                TraceWeaver.o(54492);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
                TraceWeaver.i(54497);
                // Removes this instance's entry; a stack with no matching entry is left as it is.
                ActivityStackTracker.this.popActivity(activity);
                TraceWeaver.o(54497);
            }
        };
        TraceWeaver.o(54510);
    }

    /**
     * Null is ignored, and the same instance created twice gets two entries, of which each destroy
     * removes one.
     */
    private synchronized void pushActivity(Activity activity) {
        TraceWeaver.i(54519);
        if (activity == null) {
            TraceWeaver.o(54519);
        } else {
            this.activityStack.push(new WeakReference<>(activity));
            TraceWeaver.o(54519);
        }
    }

    // Removes the tracked entry for this same activity instance
    private synchronized void popActivity(Activity activity) {
        TraceWeaver.i(54523);
        if (activity == null) {
            TraceWeaver.o(54523);
            return;
        }
        // Scans from the top down; only the entry of this instance goes, one per call.
        for (int size = this.activityStack.size() - 1; size >= 0; size--) {
            // Any exception while reading an entry is swallowed, and the scan moves on to the next
            // lower index.
            try {
                WeakReference<Activity> weakReference = this.activityStack.get(size);
                if (weakReference != null) {
                    Activity trackedActivity = weakReference.get();
                    // Matches by identity, not equals, and cleared references are skipped and stay
                    // in the stack. Example: bottom-to-top [A, B, C], destroying B checks index 2
                    // (C), then index 1 matches and is removed, leaving [A, C].
                    if (trackedActivity != null && trackedActivity == activity) {
                        this.activityStack.remove(size);
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        TraceWeaver.o(54523);
    }

    public void register(Application application) {
        TraceWeaver.i(54513);
        // A null application is ignored, which leaves the tracker unregistered.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
        TraceWeaver.o(54513);
    }
}
