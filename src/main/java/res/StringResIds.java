package res;

/**
 * Texts that the shared config code falls back to.
 */
public final class StringResIds {
    public static final int service_phone = R.string.service_phone;

    private StringResIds() {
    }
}
