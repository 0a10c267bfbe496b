package resid;

/**
 * The views of the web fragment layout (fragment_h5_web).
 */
public final class ViewIds {
    public static final int webContainer = R.id.webContainer;
    public static final int progressBar = R.id.progressBar;
    public static final int headerView = R.id.headerView;
    public static final int errorView = R.id.errorView;
    public static final int rootContainer = R.id.rootContainer;

    private ViewIds() {
    }
}
