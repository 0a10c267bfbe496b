/*
 * Routes a jump request, given as a map of string parameters, to the screen or action that its
 * path names. create passes the map to dispatchJump, which reads the path through ParamsBuilder
 * and tries dispatchAction first. When that returns false, the same context, action and map go to
 * dispatchExtra. This happens at once if the user is logged in, or else as a Runnable handed to
 * LoginRequester.requestLogin. Both dispatchers compare the action with JumpContants.ActionEnum
 * values in order and stop at the first match, and routeGame serves the game action from either
 * one. Each method pairs TraceWeaver.i with TraceWeaver.o on every return, and also before the
 * exception thrown in the gold market branch.
 */
package app.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nearme.play.app.App;
import com.nearme.play.model.data.entity.MiniProgramPlatform;
import com.nearme.play.module.main.MainTabNavigator;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ProcessNameHelper;
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetworkNotificationManager;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.NumberParser;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

import app.account.LoginHelper;
import account.LoginRequester;
import app.navigation.RecentPlayPopupController;
import app.navigation.TransferUtil;
import app.model.Metadata;
import app.push.PushStatHelper;
import app.platform.AppInfo2;
import app.im.facade.ImFacade;
import app.contenturi.ParamsBuilder;
import buoy.FloatTagManager;
import telvelia.AboutGameNavigator;
import bridge.BridgeHandler;
import game.GameLauncher;
import logging.Logger;
import debug.DebugFlag;

/**
 * Handles bridge calls as a BridgeHandler. The action string handed to create plays no part in
 * routing; only the path that ParamsBuilder reads from the parameter map does.
 */
public class JumpRouter extends BridgeHandler {
    public static boolean debugMode;
    /**
     * Log tag used by each Logger.debug call in this class. It is assigned in the static block
     * rather than at its declaration.
     */
    public static String TAG;

    static {
        // The static initialiser is bracketed by its own TraceWeaver.i and TraceWeaver.o pair,
        // like every method here.
        TraceWeaver.i(115286);
        TAG = "QgRouter";
        debugMode = false;
        TraceWeaver.o(115286);
    }

    public JumpRouter() {
        TraceWeaver.i(115173);
        TraceWeaver.o(115173);
    }

    /**
     * Ignores the action argument and returns whatever dispatchJump returns. That is Boolean.FALSE
     * on both of its return paths, whether or not the request was handled.
     */
    @Override
    public Object create(Context context, String action, Map<String, Object> jsonObject) {
        TraceWeaver.i(115176);
        Object result =  dispatchJump(context, jsonObject);
        TraceWeaver.o(115176);
        return result;
    }

    private static Object dispatchJump(Context context, Map<String, Object> jsonObject) {
        TraceWeaver.i(115178);
        // Without a context no screen can be opened, so it returns FALSE before the map is touched
        // or any login is requested.
        if (context == null) {
            Boolean bool = Boolean.FALSE;
            TraceWeaver.o(115178);
            return bool;
        }

        Context finalContext = context;
        // A context that is not an Activity is replaced by FeatureManager.getContext(), and every
        // branch below starts its screen from that replacement.
        if (!(context instanceof Activity)) {
            finalContext = FeatureManager.getContext();
        }

        // A null map is replaced by an empty HashMap so the lookups below never run on null.
        if (jsonObject == null) {
            jsonObject = new HashMap<>();
        }
        // The cast requires a HashMap. A caller passing any other Map implementation gets a
        // ClassCastException here.
        HashMap<String, Object> map = (HashMap<String, Object>) jsonObject;
        ParamsBuilder paramsBuilder = ParamsBuilder.create(map);
        String action = paramsBuilder.getPath();
        Logger.debug(TAG, paramsBuilder.toString());
        // dispatchAction yields a Boolean. It is false either when no branch matched, or when
        // routeGame declined because checkLogin was set and nobody is logged in.
        Object args = dispatchAction(finalContext, action, map);
        if (!(Boolean) args) {
            //未处理的动作在登录后再分发
            Context finalContext1 = finalContext;
            // The lambda captures finalContext1 because finalContext is reassigned above and so is
            // not effectively final.
            Runnable cmd = () -> runDispatch(finalContext1, action, map);
            // When logged in, dispatchExtra runs right away on this thread. Otherwise the Runnable
            // is handed to LoginRequester.requestLogin, which decides when it runs.
            if (LoginHelper.isUserLoggedIn()) {
                cmd.run();
            } else {
                LoginRequester.requestLogin(cmd);
            }
        }
        // The caller gets FALSE whether or not any branch handled the action, so this value
        // carries no routing result.
        Boolean bool = Boolean.FALSE;
        TraceWeaver.o(115178);
        return bool;
    }

    /**
     * Discards dispatchExtra's Boolean because the Runnable that calls it has no way to pass a
     * result on.
     */
    private static void runDispatch(Context context, String action, HashMap jsonObject) {
        dispatchExtra(context, action, jsonObject);
    }

    /**
     * 判断是需要处理讯息
     */
    private static Object dispatchAction(Context finalContext, String action, HashMap<String, Object> jsonObject) {
        // Tests the action against each constant in turn, and the first match opens its screen and
        // returns true. A matched GAME action can still return false through routeGame. Every map
        // value read below is cast to String, so a non-String value throws ClassCastException
        // unless a branch catches it.
        TraceWeaver.i(115204);
        if (JumpContants.ActionEnum.HOME.equals(action)) {
            // HOME opens whichever tab id TabManager reports as the first page, instead of a fixed
            // id.
            MainTabNavigator.getInstance().openTab(jsonObject, TabManager.Companion.getInstance().getFirstPageId());
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.RANK.equals(action)) {
            // RANK, WELFARE and MINE open fixed tab ids, and the whole parameter map is passed
            // along with the id.
            MainTabNavigator.getInstance().openTab(jsonObject, 101);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.WELFARE.equals(action)) {
            MainTabNavigator.getInstance().openTab(jsonObject, 103);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.VIDEO_ZONE.equals(action)) {
            // The video tab id is looked up from TabManager on every request, not hard-coded.
            int videoTabId = TabManager.Companion.getInstance().getVideoTabId();
            MainTabNavigator.getInstance().openTab(jsonObject, videoTabId);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.MINE.equals(action)) {
            MainTabNavigator.getInstance().openTab(jsonObject, 104);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.DYNAMIC_TAB_PAGE.equals(action)) {
            // pageId arrives as a String and is converted with NumberParser.parseIntSafe before it
            // is used as the tab id.
            String pageId = (String) jsonObject.get("pageId");
            // Only the presence of from_no_network matters; any non-null value cancels the
            // no-network notification before the tab opens.
            if (jsonObject.get("from_no_network") != null) {
                //如果是无网通知，取消掉无网通知
                NoNetworkNotificationManager.instance.cancelNotification();
            }
            MainTabNavigator.getInstance().openTab(jsonObject, NumberParser.parseIntSafe(pageId));
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.CATEGORY.equals(action)) {
            TransferUtil.openClassifyPage(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.GAME_LIST.equals(action)) {
            TransferUtil.openGameListFromMap(finalContext, jsonObject);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.CARD_LIST.equals(action)) {
            TransferUtil.openNormalCardList(finalContext, jsonObject);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.WEB.equals(action)) {
            // url and title are passed to openH5Page as read, so either may be null if the key is
            // missing.
            String url = (String) jsonObject.get("weburl");
            String title = (String) jsonObject.get("title");
            Boolean formExternal;
            int openWebType = 0;
            Bundle bundle = new Bundle();
            try {
                // Boolean.valueOf(String) gives true only for "true" in any letter case, and false
                // for anything else including null. So formExternal is never null, and
                // form_external always ends up in the bundle.
                formExternal = Boolean.valueOf((String) jsonObject.get("form_external"));
                if (formExternal != null) {
                    bundle.putBoolean("form_external", formExternal);
                }
                // Each optional key is copied only when present. A key that is present with a null
                // value is copied into the bundle as a null string.
                if (jsonObject.containsKey("gamePkg")) {
                    bundle.putString("gamePkg", (String) jsonObject.get("gamePkg"));
                }
                if (jsonObject.containsKey("enginePkg")) {
                    bundle.putString("enginePkg", (String) jsonObject.get("enginePkg"));
                }
                if (jsonObject.containsKey("mod_id")) {
                    bundle.putString("mod_id", (String) jsonObject.get("mod_id"));
                }
                if (jsonObject.containsKey("page_id")) {
                    bundle.putString("page_id", (String) jsonObject.get("page_id"));
                }
                if (jsonObject.containsKey("target_id")) {
                    bundle.putString("target_id", (String) jsonObject.get("target_id"));
                }
                if (jsonObject.containsKey("cont_type")) {
                    bundle.putString("cont_type", (String) jsonObject.get("cont_type"));
                }
                if (jsonObject.containsKey("cont_id")) {
                    bundle.putString("cont_id", (String) jsonObject.get("cont_id"));
                }
                if (jsonObject.containsKey("experiment_id")) {
                    bundle.putString("experiment_id", (String) jsonObject.get("experiment_id"));
                }
                if (jsonObject.containsKey("trace_id")) {
                    bundle.putString("trace_id", (String) jsonObject.get("trace_id"));
                }
                if (jsonObject.containsKey("is_to_engine")) {
                    bundle.putString("is_to_engine", (String) jsonObject.get("is_to_engine"));
                }
                // type goes through Integer.parseInt. For example, "2" sets openWebType to 2,
                // while "abc" throws NumberFormatException. That jumps to the catch, leaving
                // openWebType at 0 and skipping the jump_from copy that follows.
                if (jsonObject.get("type") != null && jsonObject.containsKey("type")) {

                    openWebType = Integer.parseInt((String) jsonObject.get("type"));
                }
                if (jsonObject.get("jump_from") != null && jsonObject.containsKey("jump_from")) {
                    bundle.putString("jump_from", (String) jsonObject.get("jump_from"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // openWebType stays 0 unless a numeric type was supplied.
            TransferUtil.openH5Page(finalContext, bundle, url, title, openWebType);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.GAME.equals(action)) {
            // When checkLogin is "true" and no user is logged in, routeGame returns false.
            // dispatchJump then queues the request behind login, and dispatchExtra's own GAME
            // branch calls routeGame again.
            Boolean bool = routeGame(finalContext, jsonObject);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.SEARCH.equals(action)) {
            TransferUtil.openSearch(finalContext, jsonObject);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.INTENT_VIEW.equals(action)) {
            String url = (String) jsonObject.get("url");
            TransferUtil.openUrlView(finalContext, url);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.UCENTER.equals(action)) {
            TransferUtil.openUserById(finalContext, (String) jsonObject.get("uid"));
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.GOLD_MARKET.equals(action)) {
            try {
                String url = (String) jsonObject.get("weburl");
                String title = (String) jsonObject.get("title");
                String coinNum = (String) jsonObject.get("coin_num");
                long coins = 0;
                // A missing or empty coin_num leaves coins at 0, and "150" becomes 150L.
                if (!TextUtils.isEmpty(coinNum)) {
                    coins = Long.parseLong(coinNum);
                }
                TransferUtil.openGoldenMarket(finalContext, null, url, title, coins);
            } catch (NumberFormatException e) {
                TraceWeaver.o(115204);
                throw new RuntimeException(e);
            }
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.VIDEO_DETAIL.equals(action)) {
            TransferUtil.openVideoDetail(finalContext, (String) jsonObject.get("id"));
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.RECOMMEND.equals(action)) {
            TransferUtil.openSingleDayRecommendList(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.DYNAMIC_SNIPPET.equals(action)) {
            TransferUtil.openDynamicSnippet(finalContext, (String) jsonObject.get("id"),
                    (String) jsonObject.get("type"),
                    (String) jsonObject.get("period"));
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.VIDEO_LABEL.equals(action)) {
            TransferUtil.openVideoLabel(finalContext, (String) jsonObject.get("content"),
                    (String) jsonObject.get("datasrc"),
                    (String) jsonObject.get("title"));

            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.VIDEO_COMPALITION.equals(action)) {
            TransferUtil.openVideoCompilation(finalContext, (String) jsonObject.get("content"),
                    (String) jsonObject.get("datasrc"),
                    (String) jsonObject.get("title"));

            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.EVENT_AREA.equals(action)) { // 当前活动
            TransferUtil.openEventArea(finalContext, false);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.EVENT_AREA_PAST.equals(action)) { // 往期活动
            TransferUtil.openEventArea(finalContext, true);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.FIREFLY_MAIN.equals(action)) { // 萤火虫
            // Only period is taken from the map; the second value is always an empty string.
            TransferUtil.openFireflyDetail(finalContext, (String) jsonObject.get("period"), "");
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.GAME_ZONE_LIST.equals(action)) {
            TransferUtil.openGameZoneList(finalContext, jsonObject);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.GAME_RECORD.equals(action)) { // 战绩
            TransferUtil.openGameHistory(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.FIREFLY_LIST.equals(action)) {
            TransferUtil.openFireflyAwardList(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.SETTINGS_ABOUT_GAME.equals(action)) { // 关于游戏
            AboutGameNavigator.openAboutGame(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.GAME_GROUP_GAME_LIST.equals(action)) {
            FloatTagManager floatTagManager = FloatTagManager.INSTANCE;
            // The menu game list opens only while FloatTagManager is enabled, and the flag is
            // switched off before opening. While it is disabled, a request opens nothing yet still
            // returns true.
            if (floatTagManager.isEnabled()) {
                floatTagManager.setEnabled(false);
                TransferUtil.openMenuGameList(finalContext);
            }
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.CURRENT_CATEGORY.equals(action)) {
            String jumpType = (String) jsonObject.get("jumpType");
            // Only jumpType "page" opens the standalone page. "tab", any other value and null all
            // open tab 106.
            if (TextUtils.equals(jumpType, "tab")) {
                MainTabNavigator.getInstance().openTab(jsonObject, 106);
            } else if (TextUtils.equals(jumpType, "page")) {
                TransferUtil.openCurrentCategory(finalContext);
            } else {
                MainTabNavigator.getInstance().openTab(jsonObject, 106);
            }
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.TAB_CATEGORY.equals(action)) { //跳转分类tab
            MainTabNavigator.getInstance().openTab(jsonObject, 106);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.GAME_INSTALL_PAGE.equals(action)) {
            String apkUrl = (String) jsonObject.get("url");
            TransferUtil.openGameInstallPage(finalContext, (String) jsonObject.get("apkPkgName"), apkUrl, (String) jsonObject.get("name"));
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.GAME_DETAIL.equals(action)) {
            String gameId = (String) jsonObject.get("gameId");
            String pre_module_id = (String) jsonObject.get("pre_module_id");
            String pre_page_id = (String) jsonObject.get("pre_page_id");
            String pre_card_id = (String) jsonObject.get("pre_card_id");
            // The three pre_* values come from the map and may be null. The statistics id is the
            // fixed RalneLiaStatData.ODS_ID_VALUE.
            TransferUtil.openGameDetail(finalContext, gameId, pre_module_id, pre_page_id, RalneLiaStatData.ODS_ID_VALUE, pre_card_id, false);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.SETTING_STORAGE.equals(action)) { //存储空间
            TransferUtil.openStorageSetting(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.APK_DOWNLOAD_LIST.equals(action)) {
            int jumpFrom = -1;
            Bundle bundle = null;
            Object from = jsonObject.get("jump_from");
            // jump_from is used only when it is a String. The Bundle is created after parseInt
            // succeeds, so a missing, non-String or non-numeric value leaves bundle null.
            if (from instanceof String) {
                try {
                    jumpFrom = Integer.parseInt((String) from);
                    bundle = new Bundle();
                    bundle.putInt("jump_from", jumpFrom);
                    // For example, "0" gives a bundle with jump_from 0 and also stores a card
                    // trace built from a fresh Metadata before the download manager opens. "3"
                    // gives the bundle only.
                    if (jumpFrom == 0) {
                        Metadata stat = new Metadata();
                        stat.setPackageName("100");
                        stat.setAppName("10");
                        PreCardTracker.getInstance().setCardTrace(stat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            TransferUtil.openGameDownloadManager(finalContext, bundle);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.CLASSIFY_LIST_CURRENT_CATEGORY.equals(action)) {
            String jumpType = (String) jsonObject.get("jumpType");
            String tag_id = (String) jsonObject.get("tag_id");
            String name = (String) jsonObject.get("name");
            String fromClassifyTagItem = (String) jsonObject.get("isFromClassifyTagItem");
            // id and tagId default to 0. Integer.valueOf and Long.valueOf throw
            // NumberFormatException for non-numeric text, and nothing here catches it, so it
            // propagates out of dispatchJump.
            int id = 0;
            long tagId = 0;
            if (!TextUtils.isEmpty(jumpType)) {
                id = Integer.valueOf(jumpType);
            }
            if (!TextUtils.isEmpty(tag_id)) {
                tagId = Long.valueOf(tag_id);
            }

            boolean _fromClassifyTagItem = false;
            if (!TextUtils.isEmpty(fromClassifyTagItem)) {
                // Boolean.parseBoolean is true only for "true" ignoring case, so any other
                // non-empty value gives false.
                _fromClassifyTagItem = Boolean.parseBoolean(fromClassifyTagItem);
            }
            // For example, jumpType "32" with tab 106 present opens that tab and then calls
            // refreshCategory with the tag. Any other id, or a missing tab 106, opens the category
            // page by tag instead.
            if (id == 32 && MainTabNavigator.getInstance().hasTab(106)) {
                MainTabNavigator.getInstance().openTab(jsonObject, 106);
                MainTabNavigator.getInstance().refreshCategory(tagId, name, _fromClassifyTagItem);
            } else {
                TransferUtil.openCurrentCategoryByTag(finalContext, tagId, name, _fromClassifyTagItem);
            }

            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.MODULE_PAGE.equals(action)) {
            String sceneId = (String) jsonObject.get("sceneId");
            String ext = (String) jsonObject.get("ext");

            // ext is a JSON string whose pageId and pos entries come out as strings. pos and
            // sceneId are converted with NumberParser.parseIntSafe before openDynamicTab gets
            // them.
            Map<String, String> extMap = JsonHelper.toSimpleStringMap(ext);
            String pageId = extMap.get("pageId");
            String pos = extMap.get("pos");
            TransferUtil.openDynamicTab(finalContext, NumberParser.parseIntSafe(sceneId), pageId, NumberParser.parseIntSafe(pos));

            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.PAST_LIST.equals(action)) {
            TransferUtil.openEditorHandpickList(finalContext, (String) jsonObject.get("sceneId"),
                    (String) jsonObject.get("contentId"),
                    (String) jsonObject.get("name"));

            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        if (JumpContants.ActionEnum.ONE_CLICK_GAME.equals(action)) { //一键游戏
            int source = -1;
            // source stays -1 when jump_from is missing or empty. A non-numeric value throws
            // NumberFormatException, which is not caught here.
            String fromStr = (String) jsonObject.get("jump_from");
            if (!TextUtils.isEmpty(fromStr)) {
                source = Integer.parseInt(fromStr);
            }

            TransferUtil.openOneClickGame(finalContext, source);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.FILING.equals(action)) {  //跳转备案页面，游戏发行及版权页
            TransferUtil.openFilingPage(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.FILING.equals(action)) { //跳转备案页
            TransferUtil.openFilingPage(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.PRIVACY.equals(action)) { //跳转隐私页
            TransferUtil.openPrivacySettingsPage(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.KE_COIN_WELFARE.equals(action)) { //跳转K币券页
            TransferUtil.openKeCoinWelfare(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }
        if (JumpContants.ActionEnum.DISCOUNT_AREA_PAGE.equals(action)) { //跳转福利页的特惠专区
            String origin = (String) jsonObject.get("origin");
            WelfareDiscountHelper helper = WelfareDiscountHelper.INSTANCE;
            // getMatchedItemId is read after applyOrigin(origin). When it is -1 no tab opens,
            // though the branch still returns true.
            helper.applyOrigin(origin);
            if (helper.getMatchedItemId() != -1) {
                MainTabNavigator.getInstance().openTab(jsonObject, helper.getMatchedItemId());
            }
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        } else if (JumpContants.ActionEnum.MY_GAMES_PAGE.equals(action)) {  //近期专区
            String contentId = (String) jsonObject.get("contentId");
            String RecentRule = (String) jsonObject.get("recentRule");
            String title = (String) jsonObject.get("title");
            String subTitle = (String) jsonObject.get("subTitle");
            String isFromDeskTop = (String) jsonObject.get("isFromDeskTop");

            // The comparison is case-sensitive: only the exact string "true" for isFromDeskTop
            // counts. The first such desktop request records the preference and starts the
            // provider activity with moreGamesToStart. Later desktop requests, and all non-desktop
            // ones, go to launchGame.
            if (TextUtils.equals(isFromDeskTop, "true") && !PreferenceHelper.isMoreGamesStarted(App.getSharedApp())) {
                PreferenceHelper.setMoreGamesStarted(App.getSharedApp(), true);
                Intent mainIntent = new Intent(finalContext, AppInfo2.getProviderClass());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from the non-Activity context
                // that FeatureManager may supply. CLEAR_TASK removes the existing activities of
                // that task first.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mainIntent.putExtra("moreGamesToStart", true);
                finalContext.startActivity(mainIntent);
            } else {
                TransferUtil.launchGame(finalContext, contentId, RecentRule, title, subTitle);
            }
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115204);
            return bool;
        }

        // No constant matched, so dispatchJump will hand the action to dispatchExtra.
        Boolean bool = Boolean.valueOf(false);
        TraceWeaver.o(115204);
        return bool;
    }

    private static boolean routeGame(Context context, HashMap<String, Object> jsonObject) {
        // Returns false only when checkLogin parses as true and no user is logged in. Otherwise it
        // returns true, even when pkgName is empty and nothing is launched.
        TraceWeaver.i(115273);
        // The start push event is reported only while DebugFlag is enabled.
        if (DebugFlag.isEnabled()) {
            PushStatHelper.getInstance().reportPushEvent("route_game_start_router");
        }
        // Boolean.parseBoolean treats a missing checkLogin as false, so by default no login is
        // required.
        boolean needCheckLogin = Boolean.parseBoolean((String) jsonObject.get("checkLogin"));
        if (needCheckLogin && !LoginHelper.isUserLoggedIn()) {
            TraceWeaver.o(115273);
            return false;
        } else {
            String pkgName = (String) jsonObject.get("pkgName");
            Logger.debug(TAG, pkgName);
            String isFromDeskTop = (String) jsonObject.get("isFromDeskTop");
            String miniProgramPlatform = (String) jsonObject.get("miniProgramPlatform");
            Logger.debug(TAG, "----App.getSharedApp().isFromDesktop = " +  isFromDeskTop + ", pkgName= " + pkgName);
            // The platform is compared as text with the decimal code of
            // MiniProgramPlatform.WECHAT. On a match, the mini program launches with miniProgramId
            // and path, and pkgName is ignored.
            if (TextUtils.equals(miniProgramPlatform, String.valueOf(MiniProgramPlatform.WECHAT.getCode()))) {
                String miniProgramId = (String) jsonObject.get("miniProgramId");
                String path = (String) jsonObject.get("path");
                GameLauncher.INSTANCE.launchMiniProgram(context, miniProgramId, path);
            } else {
                // A missing or empty pkgName launches nothing, yet routeGame still returns true.
                if (!TextUtils.isEmpty(pkgName)) {
                    startGameWithPkg(context, pkgName);
                }
            }
        }
        TraceWeaver.o(115273);
        return true;
    }

    private static void startGameWithPkg(Context context, String pkgName) {
        TraceWeaver.i(115284);
        // The push event is reported before GameLauncher starts the game, so it is recorded even
        // if the launch fails.
        PushStatHelper.getInstance().reportPushEvent("startGameWithPkgName");
        GameLauncher.INSTANCE.startGame(context, pkgName);
        TraceWeaver.o(115284);
    }


    /**
     * 判断是需要处理讯息
     */
    private static Object dispatchExtra(Context finalContext, String action, HashMap<String, Object> jsonObject) {
        // Receives actions dispatchAction did not handle, once login is confirmed or through the
        // login Runnable, and uses the same first-match order. Its Boolean goes back only to
        // runDispatch, which drops it.
        TraceWeaver.i(115188);
        if (JumpContants.ActionEnum.TASK.equals(action)) {
            String pageId = (String) jsonObject.get("pageId");

            try {
                // A missing pageId opens the task page with 0, and "25" opens it with 25. A
                // non-numeric value such as "abc" is caught and also falls back to 0.
                if (pageId != null) {
                    TransferUtil.openCreditsTask(finalContext, Long.parseLong(pageId));
                } else {
                    TransferUtil.openCreditsTask(finalContext, 0L);
                }
            } catch (NumberFormatException e) {
                TransferUtil.openCreditsTask(finalContext, 0L);
                e.printStackTrace();
            }
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }

        if (JumpContants.ActionEnum.GAME_RANK.equals(action)) {
            // The rank page opens with the fixed value 2 and pkgName as read, which may be null.
            TransferUtil.openRankPage(finalContext, 2, (String) jsonObject.get("pkgName"));
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }

        if (JumpContants.ActionEnum.MART_STAMPS.equals(action)) {
            TransferUtil.openMartTicketHistory(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }
        if (JumpContants.ActionEnum.KE_COIN_TICKET.equals(action)) {
            TransferUtil.openKeCoinTicket(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }

        if (JumpContants.ActionEnum.AD_FREE_TICKET.equals(action)) {
            TransferUtil.openAdFreeTicket(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }

        if (JumpContants.ActionEnum.DISCOUNT_AREA_KE_COIN_TICKET.equals(action)) {
            TransferUtil.openDiscountKeDraleRel(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }

        if (JumpContants.ActionEnum.PEOPLE_PLAY_LIST.equals(action)) {
            TransferUtil.openRalmeVel(finalContext, (String) jsonObject.get("name"));
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }

        if (JumpContants.ActionEnum.MESSAGE_CONVERSATION.equals(action)) {
            String jumpType = (String) jsonObject.get("jumpType");
            // Only jumpType exactly "helper" opens the helper conversation. null or any other
            // value opens the message center.
            if (jumpType != null && jumpType.equals("helper")) {
                ImFacade.openHelperConversation(finalContext);
            } else {
                TransferUtil.openMessageCenterWhenLoggedIn(finalContext);

            }

            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }

        if (JumpContants.ActionEnum.OPPO_IM.equals(action)) {
            // fOid goes through Long.parseLong, which throws NumberFormatException when the value
            // is missing or non-numeric. The catch only prints it, so no chat window opens, but
            // the branch still returns true.
            try {
                TransferUtil.openChatWindow(finalContext, (String) jsonObject.get("name"),
                        (String) jsonObject.get("friendId"), null, null, Long.parseLong((String) jsonObject.get("fOid")), null, false, 0, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }
        if (JumpContants.ActionEnum.EDIT_USER.equals(action)) {
            TransferUtil.openEditUser(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }
        if (JumpContants.ActionEnum.CREDITS_DETAIL.equals(action)) {
            TransferUtil.openCreditsDetail(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }

        if (JumpContants.ActionEnum.RECENT_PLAYED.equals(action)) {
            TransferUtil.openRecentlyPlayed(finalContext);
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;
        }
        // This branch and the ORDER_LIST branch act on the action but do not return inside.
        // Execution continues to the final false, unlike the branches that return true.
        if (JumpContants.ActionEnum.RECENT_PLAY_APPWIDGET_GUIDE_TASK.equals(action)) {
            //展示添加玩过的icon tooltip
            RecentPlayPopupController.getInstance().showAppWidgetIfNeeded(finalContext, true);
        } else if (JumpContants.ActionEnum.GAME.equals(action)) {
            // Reached when routeGame in dispatchAction returned false or when this Runnable runs
            // for GAME, so checkLogin is tested again here.
            Boolean bool = routeGame(finalContext, jsonObject);
            TraceWeaver.o(115188);
            return bool;
        } else if (JumpContants.ActionEnum.FAVORITE_LIST.equals(action)) {
            String favorFrom = (String) jsonObject.get("pkgName");
            // The outcome depends on the running process. In the process named after the package,
            // for example "x.y", the collection page opens. In "x.y:sub", a non-empty pkgName is
            // launched as a favorite. In any other process nothing happens, but true is returned.
            String packageName = App.getSharedApp().getPackageName();
            String packageNameSub = App.getSharedApp().getPackageName() + ":sub";
            if (packageName.equals(ProcessNameHelper.getProcessName())) {
                TransferUtil.openMyCollection(finalContext, favorFrom, "", "");
            } else if (packageNameSub.equals(ProcessNameHelper.getProcessName())) {
                if (!TextUtils.isEmpty(favorFrom)) {
                    GameLauncher.INSTANCE.launchFavorite(favorFrom);
                }
            }
            Boolean bool = Boolean.valueOf(true);
            TraceWeaver.o(115188);
            return bool;

        } else if (JumpContants.ActionEnum.ORDER_LIST.equals(action)) {
            TransferUtil.openOrderList(finalContext);
        }

        // Reached for unmatched actions and for the two branches that do not return inside, so the
        // result is false in both cases.
        Boolean bool = Boolean.valueOf(false);
        TraceWeaver.o(115188);
        return bool;
    }
}
