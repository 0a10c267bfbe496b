package res;

/**
 * Layouts of the no-data view, the list footer and the ad-free voucher list's rolling tip.
 */
public final class Layouts {
    public static final int no_data_view = R.layout.nearme_no_data_view;
    public static final int footer_loading_view = R.layout.nearme_footer_loading_view;
    public static final int footerLoading = R.layout.video_zone_footer;
    public static final int topTipView = R.layout.ad_free_top_tip;
}
