package res;

/**
 * Offline and load-error messages of the page views and the list footer.
 */
public final class NetworkStatusStrings {
    public static final int network_airplane_mode = R.string.network_airplane_mode;
    public static final int network_unconnected = R.string.network_unconnected;
    public static final int network_no_sim = R.string.network_no_sim;
    public static final int airplaneModeOn = R.string.network_airplane_mode;
    public static final int networkUnconnected = R.string.network_unconnected;
    public static final int noSimCard = R.string.network_no_sim;
    public static final int response_code_412 = R.string.load_error_precondition_failed;
    public static final int response_code_1000 = R.string.load_error_code_1000;
    public static final int response_code_1001 = R.string.load_error_code_1001;
    public static final int errorStatus412 = R.string.load_error_precondition_failed;
    public static final int errorStatus1000 = R.string.load_error_code_1000;
    public static final int errorStatus1001 = R.string.load_error_code_1001;
    public static final int errorDefault = R.string.load_error_default;
    public static final int errorGeneric = R.string.load_error_failed;
    public static final int load_failed = R.string.load_error_failed;
    public static final int response_success = R.string.load_success;
}
