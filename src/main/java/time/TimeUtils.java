package time;

/**
 * Time conversions for the video play reports.
 */
public class TimeUtils {

    /**
     * A position in seconds with a fraction, rounded to whole seconds (e.g. 65.4 gives 65).
     */
    public static long toSeconds(double seconds) {
        return Math.round(seconds);
    }
}
