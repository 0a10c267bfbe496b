/*
 * Holds three fixed integer identifiers, named for the loading, empty and error layouts.
 */
package app.resid3;

public final class ResourceIds {
    public static final int loadingLayout = 2131493529;
    public static final int emptyLayout = 2131493804;
    public static final int errorLayout = 2131493808;
}
