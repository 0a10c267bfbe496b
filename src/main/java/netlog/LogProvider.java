package netlog;

/**
 * Takes the account network layer's log lines in place of the app log, when the app config names one.
 */
public interface LogProvider {
    /**
     * @param priority an {@link android.util.Log} priority (DEBUG, INFO, WARN, ERROR)
     */
    void log(int priority, String tag, String msg);
}
