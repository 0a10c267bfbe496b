package carditem;

import gameres.BaseGameItem;
import o8.BannerInfo;

/**
 * A banner of a game list, built from the page's banner item.
 */
public class BannerItem extends BaseGameItem {
    private final BannerInfo bannerInfo;

    public BannerItem(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    public BannerInfo getBannerInfo() {
        return bannerInfo;
    }
}
