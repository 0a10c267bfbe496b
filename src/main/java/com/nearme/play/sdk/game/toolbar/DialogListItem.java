/*
 * Lists the toolbar dialog entries, each with a numeric id, a display label and an icon resource
 * id; getDialogListItems returns all five in declaration order.
 */
package com.nearme.play.sdk.game.toolbar;

import java.util.ArrayList;

import jd.DialogIconRes;

public enum DialogListItem {
    CREATE_SHORT_CUT(1, "创建桌面图标", DialogIconRes.ic_create_short_cut),
    ONLINE_SERVICE(2, "在线客服", DialogIconRes.ic_online_service),
    SERVICE_PHONE(3, "客服电话", DialogIconRes.ic_service_phone),
    RESTART_GAME(4, "重启小游戏", DialogIconRes.ic_restart_game),
    MARK_GAME(5, "添加至收藏", DialogIconRes.ic_mark_game);

    public int itemId;
    public String mainText;
    /**
     * Public and mutable on a singleton constant, so a value written here is seen by every user of
     * that item.
     */
    public String extraData = "";

    public int iconResId;

    DialogListItem(int itemId, String mainText, int iconResId) {
        this.itemId = itemId;
        this.mainText = mainText;
        this.iconResId = iconResId;
    }

    /**
     * Builds a new list on each call, so callers can drop entries freely, but the items inside
     * remain the shared constants.
     */
    public static ArrayList<DialogListItem> getDialogListItems() {
        ArrayList<DialogListItem> items = new ArrayList<>();
        for (int i = 0; i < DialogListItem.values().length; i++) {
            items.add(DialogListItem.values()[i]);
        }
        return items;
    }
}
