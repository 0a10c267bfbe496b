package jd;

import com.nearme.play.R;

/**
 * Icons of the entries of the game toolbar's menu dialog.
 */
public final class DialogIconRes {
    public static final int ic_create_short_cut = R.drawable.gtb_item_action;
    public static final int ic_online_service = R.drawable.gtb_item_service;
    public static final int ic_service_phone = R.drawable.gtb_item_service;
    public static final int ic_restart_game = R.drawable.gtb_item_action;
    public static final int ic_mark_game = R.drawable.gtb_unmark;
}
