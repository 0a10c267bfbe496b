/*
 * Re-exports two layout resource ids from R as int constants.
 */
package resid;

public final class LayoutRes {
    public static final int secondLayout = R.layout.fragment_h5_web;
    public static final int activity_common_web = R.layout.activity_common_web;
}
