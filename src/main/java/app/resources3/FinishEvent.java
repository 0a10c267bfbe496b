package app.resources3;

/**
 * Preference keys of the settings screens: the personal information list's screen and the privacy
 * switches.
 */
public final class FinishEvent {
    public static final int key_personal_list_screen = R.string.key_personal_list_screen;
    public static final int key_blacklist = R.string.key_blacklist;
    public static final int key_no_network_area = R.string.key_no_network_area;
    public static final int key_personal_recommend = R.string.key_personal_recommend;
    public static final int key_background_run = R.string.key_background_run;
    public static final int key_game_back_hide = R.string.key_game_back_hide;
    public static final int key_game_buoy = R.string.key_game_buoy;
    public static final int key_personalized_ad = R.string.key_personalized_ad;
    public static final int key_network_recommend = R.string.key_network_recommend;

    private FinishEvent() {
    }
}
