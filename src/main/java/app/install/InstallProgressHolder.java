/*
 * Holds a COUIInstallLoadProgress view through a weak reference, so the holder alone does not keep
 * the view alive. getProgress returns the view, or null once it has been collected.
 */
package app.install;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.ref.WeakReference;

public class InstallProgressHolder {
    /**
     * Package-private, so code in the same package can read the reference directly.
     */
    WeakReference<COUIInstallLoadProgress> progressRef;

    public InstallProgressHolder(COUIInstallLoadProgress couiRoundLoadProgressBar) {
        TraceWeaver.i(103031);
        this.progressRef = new WeakReference<>(couiRoundLoadProgressBar);
        TraceWeaver.o(103031);
    }

    public COUIInstallLoadProgress getProgress() {
        TraceWeaver.i(103037);
        if (this.progressRef.get() == null) {
            TraceWeaver.o(103037);
            return null;
        }
        COUIInstallLoadProgress couiRoundLoadProgressBar = this.progressRef.get();
        TraceWeaver.o(103037);
        return couiRoundLoadProgressBar;
    }
}
