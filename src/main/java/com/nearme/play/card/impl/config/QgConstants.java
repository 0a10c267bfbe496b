/*
 * Holds the integer and string codes shared by the card module: local card type codes (TYPE_ and
 * BASE_TYPE_), server card codes (SERVER_), banner background styles, video statistics keys, and
 * grouped code sets in nested classes for button clicks, game tags, subtitle modes, item scenes,
 * resource types and banner variants. Nearly every field is a compile-time constant, so javac
 * copies the value into each caller, and changing a number only takes effect once those callers
 * are recompiled. The changeable parts are WATERFALL_CARD_TYPES, FIRE_FLY_CORNER_MARK and the
 * fire-fly corner mark flag, all process-wide statics.
 */
package com.nearme.play.card.impl.config;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashSet;
import java.util.Set;

public class QgConstants {
    /**
     * Shares the value 1 with TYPE_HORIZONTAL_SCROLL_CARD, so a comparison cannot tell the two
     * apart and a switch cannot list both as case labels.
     */
    public static final int TYPE_INDEX_CARD = 1;
    /**
     * Type codes are declared out of numeric order (41 follows 46, and 45 to 65 come much further
     * down); together with the BASE_TYPE_ values they take every integer from 0 to 65, so scan the
     * whole class before choosing a number for a new type.
     */
    public static final int TYPE_SINGLE_ROW_FOUR_GAME_CARD = 0;
    public static final int TYPE_HORIZONTAL_SCROLL_CARD = 1;
    public static final int TYPE_SINGLE_BANNER_CARD = 2;
    public static final int TYPE_BANNER_SCROLL_CARD = 3;
    public static final int TYPE_RECENT_PLAY_HORIZONTAL_SCROLL_CARD = 4;
    public static final int TYPE_TRIBLE_RANK_CARD = 5;
    public static final int TYPE_SINGLE_ROW_HORIZONTAL_GAME_CARD = 6;
    public static final int TYPE_ONE_GAME_BANNER_CARD = 7;
    public static final int TYPE_TOPIC_HEAD_PICTURE = 8;
    public static final int TYPE_SINGLE_ROW_SORTED_HORIZONTAL_GAME_CARD = 9;
    public static final int TYPE_SEARCH_HISTORY_CARD = 10;
    public static final int TYPE_SEARCH_RESULT_CARD = 11;
    public static final int TYPE_HORIZONTAL_SINGLE_VIDEO_CARD = 12;
    public static final int TYPE_SEARCH_SUGGEST_CARD = 13;
    public static final int TYPE_SINGLE_ROW_N_GAMES_CARD = 14;
    public static final int TYPE_VERTICAL_SINGLE_VIDEO_CARD = 15;
    public static final int TYPE_HOT_WORDS_CARD = 16;
    public static final int TYPE_VIDEO_ZONE_CARD = 17;
    public static final int TYPE_RANK_CARD = 18;
    public static final int TYPE_TOPIC_MULTI_GAME_CARD = 19;
    public static final int TYPE_SINGLE_ROW_THREE_GAME_CARD = 20;
    public static final int TYPE_NEW_BANNER_SCROLL_CARD = 21;
    public static final int TYPE_NEW_GAME_BANNER_CARD = 22;
    public static final int TYPE_BIG_IMG_TOPIC_CARD = 23;
    public static final int TYPE_EVENT_LIST_CARD = 24;
    // 排行榜的列表样式卡片
    public static final int TYPE_SINGLE_RANK_CARD = 25;
    public static final int TYPE_TASK_CARD = 26;
    // 多内容 Banner 卡片
    public static final int TYPE_MULTIPLE_CONTENT_BANNER_CARD = 27;
    public static final int TYPE_FIRE_FLY_CARD = 28;
    public static final int TYPE_BASIC_CARD = 29;
    public static final int TYPE_DAILY_RECOMMENDATION_CARD = 30;
    // 游戏菜单列表卡片
    public static final int TYPE_GAME_MENU_LIST_CARD = 31;
    public static final int TYPE_WELFARE_EVERYDAY_TASK_CARD = 32;
    public static final int TYPE_WELFARE_WARES_CARD = 33;
    public static final int TYPE_SINGLE_ROW_THREE_GAME_SPECIAL_CARD = 34;
    public static final int TYPE_TOPIC_AUTO_SCROLL_CARD = 44;
    public static final int TYPE_GAME_TIME_CARD = 46;
    public static final int TYPE_NEW_GAME_RECORD_CARD = 41;


    /**
     * Log tag used by QgCardConfig when it builds cards.
     */
    public static final String TAG = "QG_CARD_TAG";
    public static final String VIDEO_CARD_TAG = "QG_VIDEO_CARD_TAG";

    // 卡片主体样式-垂直
    public static final int BASE_TYPE_VERTICAL_LITTLE = 35;
    // 卡片主体样式-垂直
    public static final int BASE_TYPE_VERTICAL_LARGE = 36;
    // 卡片主体样式-水平
    public static final int BASE_TYPE_HORIZONTAL = 37;
    // 卡片主体样式-水平+右侧按钮
    public static final int BASE_TYPE_HORIZONTAL_WITH_BTN = 54;

    // 单行三个游戏（特殊卡片样式）
    public static final int TYPE_SINGLE_ROW_NEW_THREE_GAME_SPECIAL_CARD = 38;
    // 新三游戏中-中卡片类型
    public static final int TYPE_SINGLE_ROW_NEW_THREE_GAME_SPECIAL_CARD_MIDDLE = 39;
    // 新三游戏中-大卡片类型
    public static final int TYPE_SINGLE_ROW_NEW_THREE_GAME_SPECIAL_CARD_LARGE = 40;
    /**
     * 43 sits between TYPE_RANK_HORIZONTAL_CARD (42) and TYPE_TOPIC_AUTO_SCROLL_CARD (44);
     * BASE_TYPE_HORIZONTAL_WITH_BTN takes 54 inside the later TYPE_ run, so no BASE_TYPE_ number
     * equals a TYPE_ number.
     */
    public static final int TYPE_NEW_THREE_GAME_SPECIAL_CARD_FIX = 43;
    // 单行游戏卡片（特殊卡片）"排行榜"卡片
    public static final int TYPE_RANK_HORIZONTAL_CARD = 42;
    // Banner 带背景内容渐变
    public static final int BG_STYLE_WITH_GRADIENT = 0;
    // Banner 带背景内容不渐变
    public static final int BG_STYLE_WITHOUT_GRADIENT = 1;
    // 播放暂停
    public static final int STAT_KEY_VIDEO_PLAY_PAUSE = 11;
    // 重新播放
    public static final int STAT_KEY_VIDEO_REPLAY = 10;
    // 全屏播放
    public static final int STAT_KEY_VIDEO_FULL_SCREEN_EXPOSE = 12;
    // 视频播放时长
    public static final int STAT_KEY_VIDEO_PLAY_DURATION = 13;

    /**
     * STAT_KEY_ values run from 10 to 16 and reuse numbers that TYPE_ codes also take (10 is
     * TYPE_SEARCH_HISTORY_CARD), so the field a value comes from decides its meaning.
     */
    public static final int STAT_KEY_VIDEO_PLAY_START = 14;
    public static final int STAT_KEY_VIDEO_PLAY_PAUSE_OR_FINISH = 15;
    public static final int STAT_KEY_AMBER_READY = 16;
    // 按钮点击相关
    public final class BtnClickContent {
        /**
         * Click codes are strings rather than ints, so compare them with equals; 1000 to 1005 form
         * a consecutive run, while 2000, 7000, 8000, 8001 and 9000 stand apart.
         */
        public static final String CONFIRM = "1000";
        public static final String CANCEL = "1001";
        public static final String PAUSE = "1002";
        public static final String CONTINUE = "1003";
        public static final String QUIT = "1004";
        public static final String RETURN_BACK = "1005";
        public static final String MORE = "2000";
        public static final String REFRESH = "8000";
        public static final String PLAY_GAME = "8001";
        public static final String DEST_ICON = "7000";
        public static final String DETAIL_ITEM = "9000";

        /**
         * Like GameDisplayTag, GameDescShowType, CardItemType, GameResType and GameTypeTag, this
         * is a non-static inner class, so creating one needs an enclosing QgConstants instance,
         * while its constants are still read statically, as in
         * QgConstants.BtnClickContent.CONFIRM.
         */
        public BtnClickContent() {
            TraceWeaver.i(121246);
            TraceWeaver.o(121246);
        }
    }

    public final class GameDisplayTag {
        /**
         * NONE is 0, the default int value, so a field that was never set reads as no tag.
         */
        public static final int NONE = 0;
        public static final int NEW = 1;
        public static final int HOT = 2;

        public GameDisplayTag() {
            TraceWeaver.i(121282);
            TraceWeaver.o(121282);
        }
    }

    // 卡片的 副标题 展示
    public final class GameDescShowType {
        //副标题不展示
        public static final int SUB_TITLE_SHOW_GAME_TYPE_NULL = 0;
        // 游戏tag
        public static final int SUB_TITLE_SHOW_GAME_TYPE_TAG = 1;
        // 在玩人数
        public static final int SUB_TITLE_SHOW_GAME_TYPE_PLAY_NUM = 2;
        // 飙升值
        public static final int SUB_TITLE_SHOW_GAME_TYPE_SOAR_NUM = 3;
        // 游戏简介
        public static final int SUB_TITLE_SHOW_GAME_TYPE_EXPLAIN = 4;
        //Tag + 在玩人数
        public static final int SUB_TITLE_SHOW_GAME_TYPE_TAG_AND_PLAY_NUM = 5;
        //Tag + 下载量
        public static final int SUB_TITLE_SHOW_GAME_TYPE_TAG_GAME_DOWNLOAD = 6;
        // 游戏下载时长
        public static final int SUB_TITLE_SHOW_GAME_TYPE_APK_DOWNLOAD_TIME = 9;
        // 游戏包大小
        public static final int SUB_TITLE_SHOW_GAME_TYPE_APK_PACKAGE_SIZE = 11;
        // 下载时长＋包大小
        public static final int SUB_TITLE_SHOW_GAME_TYPE_APK_DOWNLOAD_TIME_AND_PACKAGE_SIZE = 12;
        // Tag+下载时长
        public static final int SUB_TITLE_SHOW_GAME_TYPE_APK_TAG_AND_DOWNLOAD_TIME = 13;
        // 标签+在玩文案
        public static final int SUB_TITLE_SHOW_GAME_TYPE_TAG_AND_ONLINE_COUNT_ONE_WORD = 14;

        /**
         * Mode numbers jump from 6 to 9 and from 9 to 11; the modes whose names join two parts
         * with AND pair up two of the single modes listed above.
         */
        public GameDescShowType() {
            TraceWeaver.i(121269);
            TraceWeaver.o(121269);
        }
    }

    // 卡片条目的使用场景
    public final class CardItemType {
        // 游戏样式完整的类型
        public static final int NORMAL = 0;
        /**
         * SHOW_PLAYERS and SHOW_TAG sit between the commented scenes, giving one scene per value
         * from 0 to 4.
         */
        public static final int SHOW_PLAYERS = 1;
        // 搜索结果页样式
        public static final int SEARCH_RESULT = 2;
        public static final int SHOW_TAG = 3;
        // 往期top基础卡片
        public static final int PAST_LIST = 4;

        public CardItemType() {
            TraceWeaver.i(121256);
            TraceWeaver.o(121256);
        }
    }

    public final class GameResType {
        /**
         * Resource type tokens are lowercase, and String.equals is case-sensitive, so "ZIP" does
         * not match ZIP.
         */
        public static final String ZIP = "zip";
        public static final String RPK = "rpk";
        public static final String H5 = "h5";

        public GameResType() {
            TraceWeaver.i(121311);
            TraceWeaver.o(121311);
        }
    }

    public final class GameTypeTag {
        /**
         * The four tag codes are consecutive hex values, from 0xee2e to 0xee31.
         */
        public static final int BATTLE = 0xee2e;
        // 单机
        public static final int SINGLE = 0xee2f;
        public static final int CARD = 0xee30;
        public static final int HOME = 0xee31;

        public GameTypeTag() {
            TraceWeaver.i(121327);
            TraceWeaver.o(121327);
        }
    }

    /**
     * Unlike the inner classes above, this class and the nested classes after it are static, so
     * they can be created without a QgConstants object.
     */
    public static final class TaskCardClickType {
        public static final String TASK_CARD_START_WELFARE_TAB = "more_mission";
        public static final String TASK_CARD_START_REPLACE = "change_game";

        public TaskCardClickType() {
            TraceWeaver.i(121362);
            TraceWeaver.o(121362);
        }
    }

    public static final class RankCardGameDecsType {
        /**
         * Rank description modes start at 1, so 0 matches none of them.
         */
        public static final int RANK_GAME_TYPE = 1;
        public static final int RANK_SHOW_PLAYERS = 2;
        public static final int RANK_RISE_NUM = 3;

        public RankCardGameDecsType() {
            TraceWeaver.i(121359);
            TraceWeaver.o(121359);
        }
    }

    /**
     * Banner resource kinds run from 1 to 5; 0 matches none of them.
     */
    public static class MultipleResourceBannerType {
        public static final int MULTIPLE_RESOURCE_GAME_TYPE = 1;
        public static final int MULTIPLE_RESOURCE_MANY_GAME_TYPE = 2;
        public static final int MULTIPLE_RESOURCE_TOPIC_TYPE = 3;
        // 摇一摇
        public static final int MULTIPLE_RESOURCE_SHAKY_TYPE = 4;
        // 游戏 导航卡片
        public static final int MULTIPLE_RESOURCE_GAME_MENU_TYPE = 5;

        public MultipleResourceBannerType() {
            TraceWeaver.i(121355);
            TraceWeaver.o(121355);
        }
    }

    public static class GameMenuListCardSvrCodeConvert {
        /**
         * This code and SERVER_SEARCH_THIRD_PROGRAM_CARD lie far outside the 1000 to 1067 range of
         * the other SERVER_ codes, so a range check on that span misses them.
         */
        public static final int SERVER_GAME_MENU_LIST_CARD = 1000001;

        public GameMenuListCardSvrCodeConvert() {
            TraceWeaver.i(121298);
            TraceWeaver.o(121298);
        }
    }

    public static class MultipleResourceBannerJsonType {
        public static final int MULTIPLE_RESOURCE_NOT_PLAY_JSON = 0;
        public static final int MULTIPLE_RESOURCE_PLAY_JSON = 1;

        public MultipleResourceBannerJsonType() {
            TraceWeaver.i(121348);
            TraceWeaver.o(121348);
        }
    }

    /**
     * Server card codes are distinct from one another but are not listed in numeric order (1018
     * comes before 1016, and 1029 before 1025), and they leave gaps such as 1004, 1006 to 1007 and
     * 1041; check the whole list before adding one.
     */
    public static final int SERVER_FIX_GAME_CARD = 1000;
    public static final int SERVER_HORIZONTAL_SCROLL_CARD = 1001;
    public static final int SERVER_BANNER_CARD = 1002;
    public static final int SERVER_BANNER_SCROLL_CARD = 1003;
    public static final int SERVER_RECENT_PLAY_HORIZONTAL_SCROLL_CARD = 1005;
    public static final int SERVER_TRIBLE_RANK_CARD = 1008;
    public static final int SERVER_HORIZONTAL_ITEM_LIST_CARD = 1009;
    public static final int SERVER_ONE_GAME_BANNER_CARD = 1010;
    public static final int SERVER_TOPIC_RAW_PICTURE = 1011;
    public static final int SERVER_SORTED_HORIZONTAL_ITEM_LIST_CARD = 1012;
    public static final int SERVER_HORIZONTAL_SINGLE_VIDEO_GAME_CARD = 1015;
    public static final int SERVER_HORIZONTAL_SCROLL_VIDEO_GAME_CARD = 1018;
    public static final int SERVER_VERTICAL_SINGLE_VIDEO_GAME_CARD = 1016;
    public static final int SERVER_RANK_PLAYERS_CARD = 1019;
    public static final int SERVER_RANK_DESCRIPTION_CARD = 1020;
    public static final int SERVER_EVENT_LIST_CARD = 1029;
    public static final int SERVER_NEW_BANNER_SCROLL_CARD = 1025;
    public static final int SERVER_NEW_GAME_BANNER_CARD = 1026;
    public static final int SERVER_TOPIC_MULTI_GAME_CARD = 1023;
    public static final int SERVER_THREE_GAME_HORI_CARD = 1024;
    public static final int SERVER_SINGLE_RANK_CARD = 1035;
    public static final int SERVER_TASK_CARD = 1036;
    public static final int SERVER_SEARCH_THIRD_PROGRAM_CARD = 10000082;
    // 多内容 Banner 卡片
    public static final int SERVER_MULTIPLE_CONTENT_BANNER_CARD = 1037;
    public static final int SERVER_FIRE_FLY_CARD = 1038;
    public static final int SERVER_BASIC_CARD = 1040;
    public static final int SERVER_DAILY_RECOMMENDATION_CARD = 1039;
    public static final int SERVER_WELFARE_EVERYDAY_TASK_CARD = 1043;
    // 福利商品卡片
    public static final int SERVER_WELFARE_WARES_CARD = 1042;
    // 动态卡片
    public static final int SERVER_DYNAMIC_TOPIC_CARD = 1052;
    // 轮播卡片
    public static final int SERVER_BROADCAST_CARD = 1053;
    public static final int SERVER_GAME_TIME_CARD = 1054;
    public static final int SERVER_MULTI_RANK_CARD = 1055;
    public static final int SERVER_SEARCH_HOT_WORDS_CARD = 1056;
    public static final int SERVER_RANK_SCROLL_HORIZONTAL_CARD = 1057;
    // 分类-标签游戏
    public static final int SERVER_CLASSIFY_TAG_CARD = 1058;
    // 大额福利卡-福利累计
    public static final int SERVER_KE_COIN_WELFARE_ACCRUE_CARD = 1059;
    public static final int SERVER_KE_COIN_WELFARE_RECHARGE_CARD = 1060;
    public static final int SERVER_KE_COIN_WELFARE_GAME_TASK_CARD = 1061;
    public static final int SERVER_AMBER_MEMBER_WELFARE_CARD = 1062;
    public static final int SERVER_MY_GAMES_CARD = 1066;
    public static final int SERVER_WATERFALL_VIDEO_CARD = 1067;
    /**
     * Not final, so any code can reassign this path for the whole process; it is a separate field
     * from the private show flag below.
     */
    public static String FIRE_FLY_CORNER_MARK = "/firefly/main";

    /**
     * The reference is final, but the set itself is a plain HashSet, so its contents can still
     * change after class initialization.
     */
    public static final Set<Integer> WATERFALL_CARD_TYPES = new HashSet<>();

    static {
        // Refers to TYPE_WATERFALL_VIDEO_CARD, which is declared further down; this is legal
        // because the name is qualified and the field is a compile-time constant, so its value 65
        // is known when this block runs, and WATERFALL_CARD_TYPES, declared above, already exists
        // to receive it.
        TraceWeaver.i(121397);
        WATERFALL_CARD_TYPES.add(QgConstants.TYPE_WATERFALL_VIDEO_CARD);
        TraceWeaver.o(121397);
    }

    /*
    广播
     */
    public static final int TYPE_BROADCAST_CARD = 45;
    /**
     * 多排行榜卡片
     */
    public static final int TYPE_MULTI_RANK_CARD = 47;
    public static final int TYPE_THREE_GAME_RECOMMEND_CARD = 48;
    /*
    分类—-标签游戏卡片
     */
    public static final int TYPE_CLASSIFY_TAG_CARD = 49;
    /*
    编辑推荐卡片
     */
    public static final int TYPE_EDITOR_HANDPICK_CARD = 50;
    /*
    往期Top卡片
     */
    public static final int TYPE_EDITOR_HANDPICK_PAST_LIST_CARD = 53;
    public static final int TYPE_HORIZONTAL_SCROLL_CARD2 = 51;
    public static final int TYPE_ICE_BREAKER_CARD = 52;
    /**
     * 56 is declared before 55, 57 and 58; the KE_COIN welfare types together take 55 to 58.
     */
    public static final int TYPE_KE_COIN_WELFARE_RECHARGE_CARD = 56;
    /*
    大额福利—福利累计
     */
    public static final int TYPE_KE_COIN_WELFARE_ACCRUE_CARD = 55;
    /*
    大额福利—最近玩过的游戏
     */
    public static final int TYPE_KE_COIN_WELFARE_RECENT_GAME_CARD = 57;
    /*
    大额福利—游戏任务单排
     */
    public static final int TYPE_KE_COIN_WELFARE_SINGLE_GAME_TASK_CARD = 58;
    public static final int TYPE_AMBER_MEMBER_WELFARE_CARD = 59;
    /**
     * 留言卡片
     */
    public static final int TYPE_MESSAGE_CARD = 60;
    public static final int TYPE_PLAY_COIN_PROGRESS_CARD = 62;
    public static final int TYPE_THIRD_PARTY_MINI_PROGRAM_CARD = 63;
    public static final int TYPE_MY_MINI_GAMES_CARD = 64;
    public static final int TYPE_WATERFALL_VIDEO_CARD = 65;

    public static class MultipleHorizontalScrollCardStyleType {
        /**
         * 0x3 equals 3; apart from GameTypeTag, this is the only int code in the class written in
         * hex.
         */
        public static final int ICE_BREAKER_CARD_STYLE_TYPE = 0x3;

        public MultipleHorizontalScrollCardStyleType() {
            TraceWeaver.i(121341);
            TraceWeaver.o(121341);
        }
    }

    /**
     * 61 fills the gap between TYPE_MESSAGE_CARD (60) and TYPE_PLAY_COIN_PROGRESS_CARD (62), even
     * though it is declared after both.
     */
    public static final int TYPE_HOT_BG_BANNER_CARD = 61;

    /**
     * 显示游戏角标
     */
    private static boolean SHOW_FIRE_FLY_CORNER_MARK = false;

    /**
     * All fields here are static, so the object holds no state; it is what the non-static inner
     * classes need as their enclosing instance.
     */
    public QgConstants() {
        TraceWeaver.i(121389);
        TraceWeaver.o(121389);
    }

    /**
     * Process-wide flag read by getShowFireFlyCornerMark; it starts false and keeps the last value
     * any caller wrote.
     */
    public static void setShowFireFlyCornerMark(boolean show) {
        TraceWeaver.i(121391);
        SHOW_FIRE_FLY_CORNER_MARK = show;
        TraceWeaver.o(121391);
    }

    public static boolean getShowFireFlyCornerMark() {
        TraceWeaver.i(121394);
        boolean showFireFlyCornerMark = SHOW_FIRE_FLY_CORNER_MARK;
        TraceWeaver.o(121394);
        return showFireFlyCornerMark;
    }

    public static final class ViewTag {
        /**
         * Both values are assigned in the static block rather than at the declaration, so they are
         * not compile-time constants: callers read the fields at run time, the first read triggers
         * ViewTag initialization, and they cannot serve as switch case labels.
         */
        public static final int USER_IDS;
        public static final int USER_ID;

        static {
            TraceWeaver.i(121373);
            USER_IDS = -581433138;
            USER_ID = 396886085;
            TraceWeaver.o(121373);
        }

        public ViewTag() {
            TraceWeaver.i(121371);
            TraceWeaver.o(121371);
        }
    }
}
