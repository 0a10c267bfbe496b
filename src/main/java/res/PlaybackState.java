package res;

/**
 * Keeps references to these layout ids in one class.
 */
public final class PlaybackState {
    /** QgFooterLoadingView's loading, load-more and error rows. */
    public static final int footer_loading_view = R.layout.qg_footer_loading_view;
}
