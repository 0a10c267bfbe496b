package strings;

/**
 * Texts of the load-error page: titles of each error state and the action button texts.
 */
public final class StringResIds {
    public static final int defaultTip = R.string.load_error_default_tip;
    public static final int requestError = R.string.load_error_request_error;
    public static final int requestErrorAction = R.string.load_error_request_error_action;
    public static final int noInternet = R.string.no_network;
    public static final int noInternetAction = R.string.load_error_no_internet_action;
    public static final int noData = R.string.load_error_no_data;
    public static final int noGameRecord = R.string.load_error_no_game_record;
    public static final int noFavorites = R.string.load_error_no_favorites;
    public static final int noCoupon = R.string.load_error_no_coupon;
    public static final int noGameFoot = R.string.load_error_no_game_foot;
    public static final int noFriend = R.string.hint_without_friend;

    private StringResIds() {
    }
}
