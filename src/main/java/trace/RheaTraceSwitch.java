package trace;

/**
 * Whether the startup trace (the Rhea trace library, called by reflection from the Application)
 * runs. The app installs a hook that decides; with no hook the trace is off.
 */
public class RheaTraceSwitch {

    public interface Hook {
        boolean isTraceEnabled();
    }

    public static volatile Hook hook;

    public static boolean isEnabled() {
        Hook current = hook;
        return current != null && current.isTraceEnabled();
    }
}
