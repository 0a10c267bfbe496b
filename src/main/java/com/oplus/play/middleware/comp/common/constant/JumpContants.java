/*
 * Holds the table of in-app jump routes and builds jump URLs from them. ActionEnum pairs each
 * route path with a short Chinese label and can compare its path with a given string. buildJumpUrl
 * puts the fixed "oap" scheme, the "qg" host, the given action as path and any extra parameters
 * into one map, and UrlBuilder renders that map as the URL string.
 */
package com.oplus.play.middleware.comp.common.constant;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.contenturi.UrlBuilder;
import app.contenturi.ParamsBuilder;

/**
 * 跳转常量类
 */
public class JumpContants {

    /**
     * Each constant holds a route path, matched exactly by equals(String), and a human-readable
     * label returned by actionName(); the labels are descriptions only and take no part in
     * matching.
     */
    public enum ActionEnum {
        HOME("/home", "跳转首页"),
        RANK("/rank", "跳转排行"),
        WELFARE("/welfare", "跳转福利"),
        MINE("/mine", "跳转我的"),
        MESSAGE("/message", "跳转聊天"),
        CATEGORY("/category", "跳转分类"),
        GAME_LIST("/gamelist", "跳转游戏列表"),
        GAME("/game", "跳转游戏"),
        WEB("/web", "跳转网页"),
        SEARCH("/search", "跳转搜索"),
        TASK("/task","跳转金币任务"),
        INTENT_VIEW("/intent/view", "跳转外部意图"),
        CARD_LIST("/cardlist", "跳转自定义卡片列表页"),
        UCENTER("/ucenter", "跳转个人主页"),
        FAVORITE_LIST("/favorite/list", "跳转我的收藏列表"),
        GOLD_MARKET("/gold/market", "跳转金币集市"),
        VIDEO_ZONE("/video/zone", "视频专区"),
        RECOMMEND("/recommend", "每日一荐列表"),
        DYNAMIC_SNIPPET("/dynamic/snippet", "富文本页面"),
        VIDEO_DETAIL("/video/detail", "视频详情"),
        VIDEO_LABEL("/video/label", "标签列表"),
        VIDEO_COMPALITION("/video/compilation", "合辑列表"),
        EVENT_AREA("/event/area", "跳转活动专区"),
        EVENT_AREA_PAST("/event/area/past", "跳转往期活动专区"),
        FIREFLY_MAIN("/firefly/main", "跳转萤火虫主页面"),
        FIREFLY_LIST("/firefly/list", "跳转萤火虫主列表"),
        GAME_ZONE_LIST("/gameZoneList", "跳转游戏专区列表"),
        GAME_RANK("/game/rank", "跳转游戏排名页面"),
        MART_STAMPS("/mart/stamps", "跳转集市券页面"),

        KE_COIN_TICKET("/ke/coin/ticket","跳转可币券页面"),
        AD_FREE_TICKET("/ad/free/ticket","跳转免广告券页面"),

        DISCOUNT_AREA_KE_COIN_TICKET("/discountSection/voucherList","跳转折扣专区列表页"),

        PEOPLE_PLAY_LIST("/ralmevel/list","跳转找人玩列表页面"),

        FRIEND_RELEATIONSHIP_LIST("/friendShipList","跳转好友体系页面"),

        GAME_RECORD("/gameRecord","对战记录页面"),
        MESSAGE_CONVERSATION("/message/conversation", "消息会话页"),
        OPPO_IM("/im","聊天框"),

        EDIT_USER("/edit/user", "编辑个人资料"),

        DYNAMIC_TAB_PAGE("/dynamicTab/page", "跳转动态tab的子页面"),

        MATCH_SHARE("/share_match", "跳转我的排位赛分享"),

        SHARE("/share", "通用分享"),

        FANS_PAGER_TAB("/fans_pager","跳转我的粉丝界面"),

        GOLD_DETAIL_PAGE("/gold/detail","跳转金币详情页界面"),

        MY_VOUCHERS_PAGE("/mine/myvouchers","跳转我的兑换券界面"),

        FEED_BACK_PAGE("/mine/feedback","跳转帮助与反馈界面"),

        SETTINGS_ABOUT_GAME("/setting/about/game","跳转关于小游戏界面"),

        DYNAMIC_TAB_DETAIL("/dynamictab/detail","动态tab页"),
        GAME_GROUP_GAME_LIST("/gameGroup/gamelist","引擎跳转到游戏单落地页"),
        MY_WALLET_PAGE("/mine/mywallet", "跳转我的钱包页"),

        INVITE_FRIEND("/invite/friend","跳转邀请好友"),

        REFRESH_ACTIVITY_MASK("/home/refresh/activitymask","h5刷新活动蒙版"),

        CREDITS_ORDER_LIST("/welfare/credits/orderlist","积分商城订单列表"),

        CREDITS_MARKET("/welfare/credits/market","积分商城或者商品详情"),

        CREDITS_DETAIL("/welfare/credits/detail","积分明细"),

        RECENT_PLAYED("/recent/play","最近在玩列表页"),
        CURRENT_CATEGORY("/current/category","3.7版本分类页"),
        TAB_CATEGORY("/tab/category","分类页tab"),
        PAGE_GROUP("/page/group","动态子标签页"),
        GAME_INSTALL_PAGE("/game/install/page", "游戏安装页"),
        GAME_DETAIL("/game/detail", "游戏详情页"),

        SETTING_STORAGE("/setting/storage", "存储管理页"),
        APK_DOWNLOAD_LIST("/game/apk/download/list", "apk下载列表"),

        CLASSIFY_LIST_CURRENT_CATEGORY("/classifyList/category/tab","4.6版本分类页"),

        MODULE_PAGE("/modulePage","通用tab页"),

        PAST_LIST("/pastList","往期列表 oap://qg/pastList?sceneId=1&contentId=xx (sceneId=1 为小编精选往期列表)"),

        ONE_CLICK_GAME("/OneClickGame","随机玩"),
        RECENT_PLAY_APPWIDGET_GUIDE_TASK("/recentplay/appwidget/task","最近在玩桌面插件加桌任务"),
        FILING("/filing","跳转应用备案号页面"),
        PRIVACY("/privacy","跳转设置隐私页面"),
        ORDER_LIST("/order/list","H5订单列表"),


        KE_COIN_WELFARE("/ke/coin/welfare","可币券福利页"),

        EXTERNAL_HOME_WELFARE_REQ("/home/welfare", "外部跳转大厅请求福利"),


        DISCOUNT_AREA_PAGE("/discountSection","折扣专区页面"),

        MY_GAMES_PAGE("/my/games","我的小游戏");

        private final String path;
        private final String actionName;

        ActionEnum(String path, String actionName) {
            this.path = path;
            this.actionName = actionName;
        }

        /**
         * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
         * static type is String. Matching is exact and case-sensitive: HOME.equals("/home") is
         * true, while HOME.equals("/home/") and HOME.equals("") are false, and a null argument
         * gives false instead of throwing.
         */
        public boolean equals(String otherPath) {
            return !TextUtils.isEmpty(otherPath) && !TextUtils.isEmpty(path)
                    && path.equals(otherPath);
        }

        /**
         * Returns the descriptive label given in the constant's declaration, not the constant's
         * name(); for HOME this is the label string, not "HOME".
         */
        public String actionName() {
            return actionName;
        }

        /**
         * The route path as declared, with its leading slash, e.g. "/gold/market" for GOLD_MARKET;
         * it is what equals(String) compares against.
         */
        public String path() {
            return path;
        }
    }

    /**
     * oap://qg/{action}?key=value&...
     */
    public static String buildJumpUrl(String action, Map<String, Object> params) {
        // The builder writes scheme, host and path into this map, and UrlBuilder turns the map into
        // the final string.
        HashMap<String, Object> tmp = new HashMap<>();
        ParamsBuilder.create(tmp)
                .setScheme("oap")
                .setHost("qg")
                .setPath(action);
        // A null params map is skipped, giving a URL with only scheme, host and path; otherwise
        // every entry is added to the same map after the path.
        if (params != null) {
            ParamsBuilder.create(tmp).putAll(params);
        }
        return UrlBuilder.buildUrl(tmp);
    }
}
