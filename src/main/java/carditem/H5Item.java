package carditem;

import gameres.BaseGameItem;
import o8.H5Info;

/**
 * A web (H5) entry of a game list, built from the page's H5 item.
 */
public class H5Item extends BaseGameItem {
    private final H5Info h5Info;

    public H5Item(H5Info h5Info) {
        this.h5Info = h5Info;
    }

    public H5Info getH5Info() {
        return h5Info;
    }
}
