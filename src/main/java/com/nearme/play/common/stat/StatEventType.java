package com.nearme.play.common.stat;

import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

/**
 * The {@link StatEvent} constants under the name the com.nearme screens use for them.
 */
public final class StatEventType {

    public static final StatEvent CARD_DOWNLOAD_CLICK = StatEvent.CARD_DOWNLOAD_CLICK;
    public static final StatEvent CHAT_MIC_STATE = StatEvent.CHAT_MIC_STATE;
    public static final StatEvent CHINA_RES_CLICK = StatEvent.CHINA_RES_CLICK;
    public static final StatEvent COMMON_DIALOG_CLICK_COMMON = StatEvent.COMMON_DIALOG_CLICK_COMMON;
    public static final StatEvent EXPOSE_APP = StatEvent.EXPOSE_APP;
    public static final StatEvent GAME_CLICK = StatEvent.GAME_CLICK;
    public static final StatEvent MEDIA_VIDEO_BROWSE_CLICK = StatEvent.MEDIA_VIDEO_BROWSE_CLICK;
    public static final StatEvent MEDIA_VIDEO_BROWSE_COMPALITION_CLICK = StatEvent.MEDIA_VIDEO_BROWSE_COMPALITION_CLICK;
    public static final StatEvent MEDIA_VIDEO_BROWSE_COMPALITION_EXPOSE = StatEvent.MEDIA_VIDEO_BROWSE_COMPALITION_EXPOSE;
    public static final StatEvent MEDIA_VIDEO_BROWSE_EXPOSURE = StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE;
    public static final StatEvent MEDIA_VIDEO_BROWSE_LABEL_CLICK = StatEvent.MEDIA_VIDEO_BROWSE_LABEL_CLICK;
    public static final StatEvent MEDIA_VIDEO_BROWSE_LABEL_EXPOSE = StatEvent.MEDIA_VIDEO_BROWSE_LABEL_EXPOSE;
    public static final StatEvent MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH = StatEvent.MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH;
    public static final StatEvent MEDIA_VIDEO_BROWSE_PLAY_START = StatEvent.MEDIA_VIDEO_BROWSE_PLAY_START;
    public static final StatEvent MEDIA_VIDEO_BROWSE_REFRESH = StatEvent.MEDIA_VIDEO_BROWSE_REFRESH;
    public static final StatEvent MEDIA_VIDEO_DOUBLE_CLICK_TO_HEADER = StatEvent.MEDIA_VIDEO_DOUBLE_CLICK_TO_HEADER;
    public static final StatEvent MESSAGE_CLICK_USER_ICON = StatEvent.MESSAGE_CLICK_USER_ICON;
    public static final StatEvent MESSAGE_SEND_ACCEPT = StatEvent.MESSAGE_SEND_ACCEPT;
    public static final StatEvent MESSAGE_SEND_INVITE = StatEvent.MESSAGE_SEND_INVITE;
    public static final StatEvent MINE_CLICK_MY_FRIEND_LIST = StatEvent.MINE_CLICK_MY_FRIEND_LIST;
    public static final StatEvent PAGE_LEAVE = StatEvent.PAGE_LEAVE;
    public static final StatEvent PAGE_PRO_ANIMATION_MODULE = StatEvent.PAGE_PRO_ANIMATION_MODULE;
    public static final StatEvent PAGE_PRO_END = StatEvent.PAGE_PRO_END;
    public static final StatEvent PAGE_SHOW = StatEvent.PAGE_SHOW;
    public static final StatEvent PAGE_SHOW_DATA = StatEvent.PAGE_SHOW_DATA;
    public static final StatEvent USER_LEVEL_PAGE_EXPOSE = StatEvent.USER_LEVEL_PAGE_EXPOSE;

    private StatEventType() {
    }
}
