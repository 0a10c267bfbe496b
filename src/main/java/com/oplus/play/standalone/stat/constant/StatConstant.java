package com.oplus.play.standalone.stat.constant;

/**
 * Codes of the statistics events: each {@link StatEvent} names its {@link StatCategory} and its own
 * name code.
 */
public class StatConstant {

    /**
     * Category codes. PAGE and DEV are the codes that callers also write out ("1002" with "603" for
     * a page leave, "10007" for client events); the others carry their own name as code.
     */
    public enum StatCategory {
        PAGE("1002"),
        EXPOSE("EXPOSE"),
        GAME("GAME"),
        MESSAGE("MESSAGE"),
        GAME_INVITE("GAME_INVITE"),
        DIALOG_CLICK("DIALOG_CLICK"),
        MINE("MINE"),
        VIDEO("VIDEO"),
        CHAT("CHAT"),
        CLIENT("CLIENT"),
        CARD_DOWNLOAD("CARD_DOWNLOAD"),
        COMMON_DIALOG_CLICK("COMMON_DIALOG_CLICK"),
        DEV("10007"),
        SEARCH("SEARCH"),
        PREVENT_LOSE("PREVENT_LOSE"),
        MEDIA_VIDEO_FULLSCREEN("MEDIA_VIDEO_FULLSCREEN"),
        MEDIA_VIDEO_FULLSCREEN_CLICK("MEDIA_VIDEO_FULLSCREEN_CLICK"),
        MEDIA_VIDEO_FULLSCREEN_GAME_EXPOSE("MEDIA_VIDEO_FULLSCREEN_GAME_EXPOSE"),
        MEDIA_VIDEO_FULLSCREEN_OPEN_GAME("MEDIA_VIDEO_FULLSCREEN_OPEN_GAME"),
        CHINA_CLICK("CHINA_CLICK"),
        CHINA_EXPOSE("CHINA_EXPOSE"),
        OVERSEA_LAUNCH("OVERSEA_LAUNCH"),
        OVERSEA_LOAD("OVERSEA_LOAD"),
        OVERSEA_EXPOSE("OVERSEA_EXPOSE"),
        OVERSEA_CLICK("OVERSEA_CLICK"),
        OVERSEA_SHARE("OVERSEA_SHARE"),
        OVERSEA_UPDATE("OVERSEA_UPDATE"),
        OVERSEA_LOGIN("OVERSEA_LOGIN"),
        CATEGORY_201000("201000"),
        OVERSEA_BIND("OVERSEA_BIND"),
        OVERSEA_WITHDRAW("OVERSEA_WITHDRAW"),
        OVERSEA_RISK("OVERSEA_RISK"),
        MEDIA_VIDEO_CLICK("MEDIA_VIDEO_CLICK"),
        MEDIA_VIDEO_EXPOSURE("MEDIA_VIDEO_EXPOSURE"),
        MEDIA_VIDEO_EXPOSURE_CLICK("MEDIA_VIDEO_EXPOSURE_CLICK"),
        MEDIA_VIDEO_PLAY_START("MEDIA_VIDEO_PLAY_START"),
        MEDIA_VIDEO_PLAY_PAUSE_OR_FINISH("MEDIA_VIDEO_PLAY_PAUSE_OR_FINISH"),
        MEDIA_VIDEO_REFRESH("MEDIA_VIDEO_REFRESH"),
        MEDIA_VIDEO_CACHE("MEDIA_VIDEO_CACHE"),
        KE_COIN_TICKET("KE_COIN_TICKET"),
        KE_COIN_TICKET_CLICK("KE_COIN_TICKET_CLICK"),
        MEDIA_DOUBLE_CLICK_TO_HEADER("MEDIA_DOUBLE_CLICK_TO_HEADER"),
        MEDIA_VIDEO_LABEL_EXPOSE("MEDIA_VIDEO_LABEL_EXPOSE"),
        MEDIA_VIDEO_LABEL_CLICK("MEDIA_VIDEO_LABEL_CLICK"),
        MEDIA_VIDEO_COMPALITION_EXPOSE("MEDIA_VIDEO_COMPALITION_EXPOSE"),
        MEDIA_VIDEO_COMPALITION_CLICK("MEDIA_VIDEO_COMPALITION_CLICK"),
        USER_LEVEL_EXPOSE("USER_LEVEL_EXPOSE"),
        USER_LEVEL_PAGE_WIDGET_CLICK("USER_LEVEL_PAGE_WIDGET_CLICK"),
        REFRESH("REFRESH"),
        GAME_V2("GAME_V2"),
        ADH5("ADH5"),
        SEARCH_V2("SEARCH_V2"),
        MISS_UID("MISS_UID"),
        GAME_DOWNLOAD("GAME_DOWNLOAD");

        final String categoryCode;

        StatCategory(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String categoryCode() {
            return categoryCode;
        }
    }

    /**
     * Each event is identified by its category code together with its name code, never by the name
     * code alone. The same name code is reused across categories: "301" appears under PAGE, MINE and
     * CLIENT, and "862"/"863" appear under both DIALOG_CLICK and PREVENT_LOSE. Codes are kept as
     * strings because some carry underscores, such as "10_1002_001" or "10007_1", and one is plain
     * text ("miss_uid_check").
     */
    public enum StatEvent {

        /**
         * 页面曝光数据
         */
        PAGE_CLICK_ENTER(StatCategory.PAGE, "301"),
        /**
         * Shares name codes "601"–"603" with the KE_COIN_TICKET events, so the category is what
         * separates them in reports.
         */
        PAGE_SHOW(StatCategory.PAGE, "601"),
        PAGE_SHOW_DATA(StatCategory.PAGE, "602"),
        PAGE_LEAVE(StatCategory.PAGE, "603"),
        PAGE_PRO_END(StatCategory.PAGE, "1118"),           //列表的页面化人群


        /**
         * 动画相关
         */
        PAGE_PRO_ANIMATION_MODULE(StatCategory.PAGE, "1119"),           //上传动画对应的参数

        /**
         * 曝光数据
         */
        EXPOSE_APP(StatCategory.EXPOSE, "902"),
        EXPOSE_TEXT(StatCategory.EXPOSE, "906"),
        EXPOSE_BANNER(StatCategory.EXPOSE, "908"),
        EXPOSE_RED_DOT(StatCategory.EXPOSE, "1039"),


        //福利领取战
        /**
         * 福利领取战  卡片曝光
         */
        CARD_WELFARE_WARS_EXPOSE(StatCategory.EXPOSE, "1115"),

        /**
         * 游戏相关
         */
        GAME_LOGIN_UC(StatCategory.GAME, "302"),
        GAME_CLICK(StatCategory.GAME, "303"),
        GAME_LOAD_START(StatCategory.GAME, "304"),
        GAME_LOAD_SUCCESS(StatCategory.GAME, "305"),
        GAME_MATCH_START(StatCategory.GAME, "306"),
        GAME_MATCH_CANCEL(StatCategory.GAME, "307"),
        GAME_MATCH_SUCCESS(StatCategory.GAME, "308"),
        GAME_MATCH_FAILED(StatCategory.GAME, "309"),
        GAME_PREPARE_FINISH(StatCategory.GAME, "311"),
        GAME_START(StatCategory.GAME, "312"),
        GAME_QUIT(StatCategory.GAME, "313"),
        GAME_FINISH(StatCategory.GAME, "314"),
        GAME_REMATCH_REQUEST(StatCategory.GAME, "315"),
        GAME_REMATCH_ACCEPT(StatCategory.GAME, "316"),
        GAME_CHAT_START(StatCategory.GAME, "318"),
        GAME_LOAD_FAILED(StatCategory.GAME, "319"),
        GAME_LOAD_FINISH(StatCategory.GAME, "320"),

        GAME_MATCH_START_MULTI(StatCategory.GAME, "321"),
        GAME_MATCH_SUCCESS_MULTI(StatCategory.GAME, "322"),
        GAME_MATCH_FINISH_REMATCH_INVITE_MULTI(StatCategory.GAME, "323"),
        GAME_MATCH_FINISH_REMATCH_MULTI(StatCategory.GAME, "324"),
        GAME_MATCH_FINISH_REMATCH_BE_INVITED_MULTI(StatCategory.GAME, "325"),
        GAME_LEAVE_MULTI(StatCategory.GAME, "326"),

        GAME_START_ROUTER(StatCategory.GAME, "327"),
        GAME_START_ROUTER_IS_SUCCESS(StatCategory.GAME, "328"),
        GAME_START_THIRD_PLATFORM_START(StatCategory.GAME, "329"),


        /**
         * 游戏相关（广告）
         */
        GAME_CLICK_AD(StatCategory.GAME, "828"),
        GAME_SHOW_AD(StatCategory.GAME, "829"),
        /**
         * 消息相关
         */
        MESSAGE_SEND_INVITE(StatCategory.MESSAGE, "101"),
        MESSAGE_SEND_ACCEPT(StatCategory.MESSAGE, "102"),
        MESSAGE_SEND_INVITE_SUCCESS(StatCategory.MESSAGE, "103"),
        MESSAGE_CLICK_USER_ICON(StatCategory.MESSAGE, "105"),
        /**
         * 创建员工组局
         */
        MESSAGE_CREATE_GAME_INVITE(StatCategory.GAME_INVITE, "20_1000_003"),
        /**
         * 收到员工组局消息
         */
        MESSAGE_RECEIVE_BATTLE_INVITE(StatCategory.GAME_INVITE, "20_1000_004"),

        /**
         * 点击游戏模块
         */
        DIALOG_CLICK_MODULE(StatCategory.DIALOG_CLICK, "204"),
        DIALOG_CLICK_BANNER(StatCategory.DIALOG_CLICK, "206"),
        DIALOG_SHOW_RECENT_PLAY(StatCategory.DIALOG_CLICK, "215"),
        DIALOG_CLICK_MATCH_HISTORY(StatCategory.DIALOG_CLICK, "216"),
        DIALOG_CLICK_MORE_BTN(StatCategory.DIALOG_CLICK, "217"),
        DIALOG_CLICK_CONFIRM_QUIT_GAME(StatCategory.DIALOG_CLICK, "218"),
        DIALOG_CLICK_CANCEL_QUIT_GAME(StatCategory.DIALOG_CLICK, "219"),
        DIALOG_CLICK_RANK_LIST(StatCategory.DIALOG_CLICK, "220"),
        DIALOG_CLICK_RECENT_PLAY(StatCategory.DIALOG_CLICK, "221"),
        DIALOG_CLICK_GAME_MORE(StatCategory.DIALOG_CLICK, "872"),
        DIALOG_CLICK_ONLINE_SERVICE(StatCategory.DIALOG_CLICK, "874"),
        DIALOG_CLICK_PHONE_SERVICE(StatCategory.DIALOG_CLICK, "876"),
        DIALOG_CLICK_QUIT_GAME(StatCategory.DIALOG_CLICK, "877"),

        /**
         * 确认框，点击按钮
         */
        DIALOG_CLICK_BUTTON(StatCategory.DIALOG_CLICK, "976"),


        /**
         * 点击弹框
         */
        DIALOG_CLICK_DIALOG_CLICK(StatCategory.DIALOG_CLICK, "862"),
        DIALOG_CLICK_DIALOG_SHOW(StatCategory.DIALOG_CLICK, "863"),
        DIALOG_CLICK_DIALOG_RESULT(StatCategory.DIALOG_CLICK, "864"),


        /**
         * 我的模块
         */
        MINE_SHOW(StatCategory.MINE, "301"),
        MINE_CLICK_EDIT_INFO(StatCategory.MINE, "303"),
        MINE_SHOW_BEGIN_INVITE(StatCategory.MINE, "305"),
        MINE_SHOW_SETTING(StatCategory.MINE, "306"),
        MINE_CLICK_SETTING_ACCOUNT(StatCategory.MINE, "307"),
        MINE_CLICK_SETTING_SERVICE(StatCategory.MINE, "308"),
        MINE_CLICK_VERSION(StatCategory.MINE, "309"),
        MINE_CLICK_EDIT_USER_ICON(StatCategory.MINE, "310"),
        MINE_CLICK_EDIT_USER_NAME(StatCategory.MINE, "311"),
        MINE_CLICK_EDIT_USER_SEX(StatCategory.MINE, "312"),
        MINE_CLICK_EDIT_USER_BIRTH(StatCategory.MINE, "313"),
        MINE_CLICK_EDIT_USER_SIGN(StatCategory.MINE, "314"),
        MINE_CLICK_EDIT_USER_LOCATION(StatCategory.MINE, "315"),
        MINE_CLICK_USER_ICON(StatCategory.MINE, "317"),
        MINE_CLICK_MY_FRIEND_LIST(StatCategory.MINE, "318"),
        MINE_SHOW_FRIEND(StatCategory.MINE, "319"),
        MINE_CLICK_MY_NEW_FRIEND_LIST(StatCategory.MINE, "320"),
        MINE_CLICK_ADD_FRIEND_ICON(StatCategory.MINE, "321"),
        MINE_ACCEPT_ADD_FRIEND(StatCategory.MINE, "322"),
        MINE_SHOW_ADD_FRIEND(StatCategory.MINE, "323"),
        MINE_CLICK_SEARCH_FRIEND(StatCategory.MINE, "324"),
        MINE_CLICK_BLACK_LIST(StatCategory.MINE, "325"),
        MINE_SHOW_BLACK_LIST(StatCategory.MINE, "326"),
        MINE_CLICK_REMOVE_BLACK_LIST(StatCategory.MINE, "327"),
        MINE_CLICK_ADD_FRIEND(StatCategory.MINE, "328"),
        MINE_CLICK_DELETE_FRIEND(StatCategory.MINE, "329"),
        MINE_CLICK_ADD_BLACK_LIST(StatCategory.MINE, "330"),
        MINE_CLICK_REMOVE_BLACK_LIST_DIALOG(StatCategory.MINE, "331"),
        MINE_CLICK_BEGIN_CHAT(StatCategory.MINE, "332"),
        MINE_CLICK_FRIEND_TAG(StatCategory.MINE, "333"),
        MINE_CLICK_ADD_FRIEND_TAG(StatCategory.MINE, "334"),
        MINE_CLICK_SUBMIT_FRIEND_TAG(StatCategory.MINE, "335"),
        MINE_REAL_NAME(StatCategory.MINE, "336"),
        /**
         * 视频
         */
        VIDEO_CARD_PLAY_PAUSE(StatCategory.VIDEO, "1037"),
        VIDEO_CARD_REPLAY(StatCategory.VIDEO, "1038"),

        /**
         * 语聊
         */
        CHAT_INVITE(StatCategory.CHAT, "100"),
        CHAT_OPEN_MIC(StatCategory.CHAT, "101"),
        CHAT_CLOSE_MIC(StatCategory.CHAT, "102"),
        CHAT_SUCCESS(StatCategory.CHAT, "103"),
        CHAT_QUIT(StatCategory.CHAT, "104"),
        CHAT_MIC_STATE(StatCategory.CHAT, "105"),
        CHAT_TIME(StatCategory.CHAT, "106"),

        /**
         * 客户端
         */
        CLIENT_LAUNCH(StatCategory.CLIENT, "201"),
        CLIENT_UPDATE_SUCCESS(StatCategory.CLIENT, "202"),
        CLIENT_UPDATE_FAILED(StatCategory.CLIENT, "203"),
        CLIENT_QUIT(StatCategory.CLIENT, "204"),
        /**
         * Same name code "301" as PAGE_CLICK_ENTER and MINE_SHOW; only the CLIENT category makes this
         * entry distinct.
         */
        CLIENT_VIRTUAL_LAUNCH(StatCategory.CLIENT, "301"),

        /**
         * 下载入口
         */
        CARD_DOWNLOAD_CLICK(StatCategory.CARD_DOWNLOAD, "308"),
        /**
         * Name codes in one category need not be numerically close: this category mixes "308", "1036",
         * "1114", "306" and the 70xx install codes.
         */
        CARD_DOWNLOAD_CLICK_MESSAGE(StatCategory.CARD_DOWNLOAD, "1036"),
        CARD_DOWNLOAD_INSTALL_SUCCESS(StatCategory.CARD_DOWNLOAD, "7010"),
        CARD_DOWNLOAD_INSTALL_FAIL(StatCategory.CARD_DOWNLOAD, "7011"),

        /**
         * 福利领取战  卡片点击
         */
        CARD_WELFARE_WARS_CLICK(StatCategory.CARD_DOWNLOAD, "1114"),

        /**
         * 通用点击弹窗
         */
        COMMON_DIALOG_CLICK_COMMON(StatCategory.COMMON_DIALOG_CLICK, "1025"),
        /**
         * All four constants share one category, so renumbering a name code here changes which dialog
         * a report is counted under.
         */
        COMMON_DIALOG_CLICK_SPLASH(StatCategory.COMMON_DIALOG_CLICK, "5003"),
        COMMON_DIALOG_CLICK_CLEAN_SEARCH_HISTORY(StatCategory.COMMON_DIALOG_CLICK, "5070"),
        COMMON_DIALOG_CLICK_AD_H5(StatCategory.COMMON_DIALOG_CLICK, "5091"),

        /**
         * 开发心跳
         */
        DEV_MUDULE_QUERY(StatCategory.DEV, "10007_1"),
        DEV_GET_PAGE_BY_ID(StatCategory.DEV, "10007_2"),
        DEV_REQUEST_LOGIN(StatCategory.DEV, "10007_3"),
        DEV_WEB_SOCKET_CONNECT(StatCategory.DEV, "10007_4"),

        /**
         * 切换引擎
         */
        DEV_ENGINE_SWITCH(StatCategory.DEV, "10007_10"),

        /**
         * 广告相关数据
         */
        DEV_AD_ADP(StatCategory.DEV, "1097"),
        DEV_AD_ADP_REQUEST_SUCCESS(StatCategory.DEV, "1098"),
        DEV_AD_ADP_REQUEST_FAILURE(StatCategory.DEV, "1099"),


        /**
         * 开始游戏异常耗时耗时情况
         */
        DEV_GAME_START_EXCEPTION(StatCategory.DEV, "2000"),

        /**
         * 防沉迷弹窗结果（点开始游戏防沉迷是否打开弹窗）
         */
        DEV_ANTI_ADDICTION_START(StatCategory.DEV, "2007"),
        /**
         * 防沉迷弹窗结果（防沉迷登录检查）
         */
        DEV_ANTI_ADDICTION_LOGIN_CHECK(StatCategory.DEV, "2008"),
        /**
         * 防沉迷弹窗结果（防沉迷登录检查弹窗结果）
         */
        DEV_ANTI_ADDICTION_LOGIN_CHECK_DIALOG_HANDLE(StatCategory.DEV, "2009"),
        /**
         * 防沉迷弹窗结果（获取游戏防沉迷配置）
         */
        DEV_ANTI_ADDICTION_GET_CONFIG(StatCategory.DEV, "2010"),
        /**
         * 防沉迷弹窗结果（防沉迷检查实名）
         */
        DEV_ANTI_ADDICTION_REAL_NAME_CHECK(StatCategory.DEV, "2011"),
        /**
         * 防沉迷弹窗结果（防沉迷检查游戏时长）
         */
        DEV_ANTI_ADDICTION_TIME_CONTROL_CHECK(StatCategory.DEV, "2012"),
        /**
         * 通知快游戏router
         */
        DEV_NOTIFY_START_GAME_ROUTE(StatCategory.DEV, "2015"),
        /**
         * 开启埋点监控
         */
        DEV_START_SPEED_MONITOR(StatCategory.DEV, "2016"),
        /**
         * 获取首页请求
         */
        DEV_LINK_MONITOR_HOT_PAGE_REQ(StatCategory.DEV, "2017"),
        /**
         * 获取首页返回
         */
        DEV_LINK_MONITOR_HOT_PAGE_REQ_RESULT(StatCategory.DEV, "2018"),
        /**
         * 解析首页返回数据
         */
        DEV_LINK_MONITOR_HOT_PAGE_PARSE_RESULT(StatCategory.DEV, "2019"),
        /**
         * 热启动开屏数据
         */
        DEV_SPLASH_FAIL(StatCategory.DEV, "2021"),
        /**
         * 排查上报类
         */
        DEV_EXCEPTION_CATCH(StatCategory.DEV, "835"),

        /**
         * 页面健康度
         */
        DEV_PAGE_HEALTH(StatCategory.DEV, "2022"),
        /**
         * 页面预创建耗时
         */
        DEV_PAGE_CREATE_COST(StatCategory.DEV, "2023"),
        /**
         * 登录链路耗时
         */
        DEV_LOGIN_CHAIN(StatCategory.DEV, "2024"),
        /**
         * 查询质量统计
         */
        SEARCH_RESULT_QUALITY(StatCategory.SEARCH, "5031"),
        SEARCH_RESULT(StatCategory.SEARCH, "5032"),
        /**
         * 搜索建议质量统计
         */
        SEARCH_SUGGEST_QUALITY(StatCategory.SEARCH, "5033"),
        SEARCH_SUGGEST(StatCategory.SEARCH, "5034"),

        /**
         * 防掉落server弹窗点击与曝光
         */
        PREVENT_LOSE_REMIND_CLICK(StatCategory.PREVENT_LOSE, "862"),
        /**
         * Pairs with PREVENT_LOSE_REMIND_CLICK and reuses the DIALOG_CLICK codes "862"/"863", but
         * under the PREVENT_LOSE category.
         */
        PREVENT_LOSE_REMIND_EXPOSURE(StatCategory.PREVENT_LOSE, "863"),

        /**
         * 视频全屏播放 播放数据
         */
        MEDIA_VIDEO_FULLSCREEN_PLAY_START(StatCategory.MEDIA_VIDEO_FULLSCREEN, "10_1005_001"),
        MEDIA_VIDEO_FULLSCREEN_PLAY_PAUSE_OR_FINISH(StatCategory.MEDIA_VIDEO_FULLSCREEN, "10_1005_002"),
        /**
         * Unlike its neighbours, this constant has no MEDIA_VIDEO_ prefix, yet it belongs to the same
         * category and the same "10_1005_" code series.
         */
        PLAY_FINISH(StatCategory.MEDIA_VIDEO_FULLSCREEN, "10_1005_003"),
        /**
         * 视频播放页面点击数据
         */
        MEDIA_VIDEO_FULLSCREEN_PLAY_CLICK_LIKE(StatCategory.MEDIA_VIDEO_FULLSCREEN_CLICK, "10_1017_001"),
        /**
         * 视频播放游戏曝光数据
         */
        MEDIA_VIDEO_FULLSCREEN_GAME_EXPOSE(StatCategory.MEDIA_VIDEO_FULLSCREEN_GAME_EXPOSE, "902"),
        /**
         * 视频播放游戏详情页点击启动量
         */
        MEDIA_VIDEO_FULLSCREEN_OPEN_GAME(StatCategory.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME, "303"),


        /**
         * ============卡片点击========
         */
        CHINA_RES_CLICK(StatCategory.CHINA_CLICK, "10_1002_001"),

        /**
         * =========卡片曝光=========
         */
        CHINA_RES_EXPOSE(StatCategory.CHINA_EXPOSE, "10_1001_001"),

        /**
         * ===========启动================
         */
        OVERSEA_LAUNCH_APK(StatCategory.OVERSEA_LAUNCH, "10_1000_001"),
        /**
         * The OVERSEA_ and CHINA_ groups reuse the same name codes (for example "10_1001_001" for
         * exposure), so only the category tells region and kind apart.
         */
        OVERSEA_LAUNCH_TIME(StatCategory.OVERSEA_LAUNCH, "10_1000_002"),
        /**
         * 海外拆包页面加载
         */
        OVERSEA_LOAD_PAGE(StatCategory.OVERSEA_LOAD, "10_1023_001"),
        /**
         * ====================曝光===============================
         */
        OVERSEA_RES_EXPOSE(StatCategory.OVERSEA_EXPOSE, "10_1001_001"),
        /**
         * ===================点击==============================
         */
        OVERSEA_RES_CLICK(StatCategory.OVERSEA_CLICK, "10_1002_001"),
        /**
         * ===================分享==============================
         */
        OVERSEA_RES_SHARE_COMPLETE(StatCategory.OVERSEA_SHARE, "10_1018_001"),
        /**
         * This start event has a lower code ("_000") than its completion event ("_001"), so the code
         * order here does not follow the constant order.
         */
        OVERSEA_RES_SHARE_START(StatCategory.OVERSEA_SHARE, "10_1018_000"),
        /**
         * ===================下载解压安装==============================
         */
        OVERSEA_UPDATE_APK(StatCategory.OVERSEA_UPDATE, "10_1004_001"),
        /**
         * Shares the OVERSEA_CLICK category with OVERSEA_RES_CLICK but has a different suffix
         * ("_002"), which keeps the two distinguishable.
         */
        OVERSEA_TAB_CLICK(StatCategory.OVERSEA_CLICK, "10_1002_002"),

        /**
         * 登录页面曝光和点击埋点
         */
        OVERSEA_LOGIN_EXPOSE(StatCategory.OVERSEA_LOGIN,"10_1011_001"),
        OVERSEA_LOGIN_CLICK(StatCategory.OVERSEA_LOGIN,"10_1011_002"),
        OVERSEA_THIRD_LOGIN_CLICK(StatCategory.OVERSEA_LOGIN,"10_1011_003"),
        OVERSEA_HALL_LOGIN_CLICK(StatCategory.OVERSEA_LOGIN,"10_1011_004"),

        /**
         * MESSAGE_SEND uses the same "20_1000_" prefix as the GAME_INVITE and GAME_V2 events, but
         * under its own category.
         */
        MESSAGE_SEND(StatCategory.CATEGORY_201000, "20_1000_010"),

        /**
         * Has exactly the same category and name code as OVERSEA_RES_CLICK, so the two produce
         * identical codes and cannot be told apart from categoryCode() and nameCode().
         */
        CLICK_FOLLOW(StatCategory.OVERSEA_CLICK, "10_1002_001"),

        /**
         * 绑定
         */
        OVERSEA_START_BIND(StatCategory.OVERSEA_BIND,"20_2012_001"),
        OVERSEA_COMPLETE_BIND(StatCategory.OVERSEA_BIND,"20_2012_002"),

        /**
         * 提现
         */
        OVERSEA_INITIATE_WITHDRAW(StatCategory.OVERSEA_WITHDRAW,"20_2022_001"),
        OVERSEA_WITHDRAW_FINISH(StatCategory.OVERSEA_WITHDRAW,"20_2022_002"),


        OVERSEA_INITIATE_RISK_LEVEL(StatCategory.OVERSEA_RISK,"20_2300_001"),
        OVERSEA_RISK_LEVEL_FINISH(StatCategory.OVERSEA_RISK,"20_2300_002"),
        OVERSEA_INITIATE_RISK_VERIFY(StatCategory.OVERSEA_RISK,"20_2300_003"),
        OVERSEA_RISK_VERIFY_FINISH(StatCategory.OVERSEA_RISK,"20_2300_004"),


        /**
         * 海外版本，视频tab点击统计
         */
        MEDIA_VIDEO_CLICK_TAB_SWITCH(StatCategory.MEDIA_VIDEO_CLICK, "204"),


        /**
         * 海外版本，视频浏览页面
         */
        MEDIA_VIDEO_BROWSE_EXPOSURE(StatCategory.MEDIA_VIDEO_EXPOSURE, "10_1001_001"),
        MEDIA_VIDEO_BROWSE_CLICK(StatCategory.MEDIA_VIDEO_EXPOSURE_CLICK, "10_1002_001"),
        MEDIA_VIDEO_BROWSE_PLAY_START(StatCategory.MEDIA_VIDEO_PLAY_START, "10_1005_001"),
        MEDIA_VIDEO_BROWSE_PLAY_PAUSE_OR_FINISH(StatCategory.MEDIA_VIDEO_PLAY_PAUSE_OR_FINISH, "10_1005_002"),
        /**
         * Each video-browse event has a category of its own, so these name codes may repeat values
         * used elsewhere ("10_1001_001", "10_1005_001") without clashing.
         */
        MEDIA_VIDEO_BROWSE_REFRESH(StatCategory.MEDIA_VIDEO_REFRESH, "701"),
        MEDIA_VIDEO_BROWSE_CACHE(StatCategory.MEDIA_VIDEO_CACHE, "1096"),
        /**
         * The same "601"/"602"/"603" sequence as the PAGE events, distinguished only by the
         * KE_COIN_TICKET category.
         */
        KE_COIN_TICKET_EXPOSE(StatCategory.KE_COIN_TICKET, "601"),
        KE_COIN_TICKET_EXPOSE_FINISH(StatCategory.KE_COIN_TICKET, "602"),
        KE_COIN_TICKET_EXPOSE_OVER(StatCategory.KE_COIN_TICKET, "603"),

        /**
         * 可可币点击
         */
        KE_COIN_TICKET_BUTTON_CLICK(StatCategory.KE_COIN_TICKET_CLICK, "1025"),

        /**
         *视频双击后点击回到顶部
         */
        MEDIA_VIDEO_DOUBLE_CLICK_TO_HEADER(StatCategory.MEDIA_DOUBLE_CLICK_TO_HEADER, "977"),
        /**
         * 视频标签曝光
         */
        MEDIA_VIDEO_BROWSE_LABEL_EXPOSE(StatCategory.MEDIA_VIDEO_LABEL_EXPOSE, "909"),

        /**
         * 视频标签点击
         */
        MEDIA_VIDEO_BROWSE_LABEL_CLICK(StatCategory.MEDIA_VIDEO_LABEL_CLICK, "309"),

        /**
         * 视频作品曝光
         */
        MEDIA_VIDEO_BROWSE_COMPALITION_EXPOSE(StatCategory.MEDIA_VIDEO_COMPALITION_EXPOSE, "909"),

        /**
         * 视频作品点击
         */
        MEDIA_VIDEO_BROWSE_COMPALITION_CLICK(StatCategory.MEDIA_VIDEO_COMPALITION_CLICK, "309"),

        /**
         * 等级页曝光
         */
        USER_LEVEL_PAGE_EXPOSE(StatCategory.USER_LEVEL_EXPOSE,"601"),

        /**
         * 点击等级页的功能模块
         */
        USER_LEVEL_PAGE_WIDGET(StatCategory.USER_LEVEL_PAGE_WIDGET_CLICK,"10_1002_001"),

        /**
         * 页面刷新事件
         */
        PAGE_REFRESH(StatCategory.REFRESH,"20_2002_001"),


        /**
         * 游戏匹配（V2）
         */
        GAME_V2_MATCH_START(StatCategory.GAME_V2,"20_1000_001"),
        /**
         * Reuses the "20_1000_" prefix with suffixes "_001"/"_002"; the GAME_INVITE events use
         * "_003"/"_004" of the same series, under a different category.
         */
        GAME_V2_MATCH_RESULT(StatCategory.GAME_V2,"20_1000_002"),


        /**
         * ADH5加载统计
         */
        ADH5_REQUEST(StatCategory.ADH5,"10000_11_100"),
        ADH5_REQUEST_RESULT(StatCategory.ADH5,"10000_11_101"),
        ADH5_LOAD(StatCategory.ADH5,"10000_11_102"),
        ADH5_LOAD_RESULT(StatCategory.ADH5,"10000_11_103"),

        /**
         * 新搜索
         */
        SEARCH_V2_CLICK(StatCategory.SEARCH_V2,"10_1003_001"),
        SEARCH_V2_RESULT(StatCategory.SEARCH_V2,"10_1003_000"),


        /**
         * 个人页用户异常排查
         */
        USER_PAGER_MISS_UID(StatCategory.MISS_UID, "miss_uid_check"),


        /**
         * 游戏下载安装
         */
        GAME_DOWNLOAD_INSTALL_CLICK(StatCategory.GAME_DOWNLOAD, "10_1008_001"),
        GAME_DOWNLOAD_INSTALLED(StatCategory.GAME_DOWNLOAD, "10_1008_002"),
        GAME_DOWNLOAD_PAUSED_CLICK(StatCategory.GAME_DOWNLOAD, "10_1008_003"),
        GAME_DOWNLOAD_PROCEED_CLICK(StatCategory.GAME_DOWNLOAD, "10_1008_004"),
        /**
         * The suffixes run "_001" to "_005" in declaration order; PAUSED is the user-independent
         * counterpart of PAUSED_CLICK.
         */
        GAME_DOWNLOAD_PAUSED(StatCategory.GAME_DOWNLOAD, "10_1008_005"),

        /**
         * 图片加载成功
         */
        IMAGE_LOAD_INFO(StatCategory.DEV, "2005"),

        /**
         * 图片加载失败
         */
        IMAGE_LOAD_FAIL_INFO(StatCategory.DEV, "2006"),

        /**
         * 请求首页卡片tab
         */
        WELFARE_REQUEST_CARD_LIST_RESULT(StatCategory.DEV, "2020"),

        /**
         * 点名称进新版福利跳转原生页
         */
        CLICK_WORD(StatCategory.CARD_DOWNLOAD, "306")
        ;


        /**
         * The category is stored as given, and both values are final, so each constant's codes are
         * fixed for the life of the process.
         */
        StatEvent(StatCategory category, String nameCode) {
            this.nameCode = nameCode;
            this.category = category;
        }

        /**
         * Reads the code from the category on every call, so all events in one category always report
         * the same category code.
         */
        public String categoryCode() {
            return category.categoryCode;
        }

        /**
         * Returned as is; combine it with categoryCode() to identify an event, since it is not unique
         * on its own.
         */
        public String nameCode() {
            return nameCode;
        }

        private final String nameCode;
        private final StatCategory category;
    }
}
