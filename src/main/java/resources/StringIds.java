package resources;

/**
 * A string resource id that must match the generated resource table.
 */
public final class StringIds {
    public static final int errorMessageString = 2131820913;
}
