/*
 * Static navigation entry points that open screens, web pages and system settings. Most methods
 * forward their arguments unchanged to the game engine from BaseApp.getSharedBaseApp(). The others
 * build an Intent here, pick a target activity or flags, and start it. openGameListFromMap turns a
 * loosely typed launch map into extras and consumes the static pendingExtras bundle, which callers
 * set beforehand through setPendingExtras. Login-gated paths hand a deferred task to the
 * UserSession found through ServiceHolder. Each public method wraps its work in TraceWeaver.i and
 * TraceWeaver.o with one shared id and emits the exit before any early return.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.module.cardlist.NormalCardListActivity;
import com.nearme.play.module.gamelist.AlgorithmGameListActivity;
import com.nearme.play.module.gamelist.CommonGamesListActivity;
import com.nearme.play.module.gamelist.ImgTopicGameListActivity;
import com.nearme.play.module.gamelist.MenuGameCardListActivity;
import com.nearme.play.module.gamelist.MenuGameListActivity;
import com.nearme.play.module.gamelist.NewGamesListActivity;
import com.nearme.play.module.gamelist.RankGameListActivity;
import com.nearme.play.module.gamelist.TagGameListActivity;
import com.nearme.play.module.gamelist.TopicGameListActivity;
import com.nearme.play.module.others.rank.RankActivityV2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import app.account.LoginHelper;
import app.instance.ServiceHolder;
import app.json.JsonHelper;
import app.search.SearchNavigator;
import app.account.UserSession;
import logging.Logger2;
import web.launch.WebIntents;

import java.util.HashMap;
import java.util.List;

public class TransferUtil {
    /**
     * One-shot launch options shared by all callers. openGameListFromMap passes it as the options
     * Bundle of startActivity, not as intent extras, and then sets it back to null. Nothing else
     * here clears it, and an early return in that method leaves it set for the next launch.
     */
    private static Bundle pendingExtras;

    public static void openMyCollection(Context context, String pkgName, String preModuleId, String prePageId) {
        TraceWeaver.i(114730);
        // The package name and the previous module and page ids go to the engine unchanged.
        BaseApp.getSharedBaseApp().getGameEngine().startMyCollection(context, pkgName, preModuleId, prePageId);
        TraceWeaver.o(114730);
    }

    public static void openFireflyAwardList(Context context) {
        TraceWeaver.i(114807);
        BaseApp.getSharedBaseApp().getGameEngine().startFireflyAwardList(context);
        TraceWeaver.o(114807);
    }

    /**
     * A fixed 0 is forwarded as the engine's third argument, between lastId and fireflyDetailId;
     * the view variant below does the same.
     */
    public static void openFireflyDetail(Context context, String lastId, String fireflyDetailId) {
        TraceWeaver.i(114746);
        BaseApp.getSharedBaseApp().getGameEngine().startFireflyDetail(context, lastId, 0, fireflyDetailId);
        TraceWeaver.o(114746);
    }

    public static void openFireflyDetailWithView(Context context, String extra, String fireflyDetailId, View transitionView) {
        TraceWeaver.i(114748);
        BaseApp.getSharedBaseApp().getGameEngine().startFireflyDetailWithView(context, extra, 0, fireflyDetailId, transitionView);
        TraceWeaver.o(114748);
    }

    public static void openGameDetail(Context context, String appId, String preModuleId, String prePageId, String odsId, String cardId,
                                        boolean isAutoGame) {
        TraceWeaver.i(114828);
        // All seven arguments, isAutoGame included, pass through unchanged, with no validation
        // here.
        BaseApp.getSharedBaseApp().getGameEngine().startGameDetail(context, appId, preModuleId, prePageId, odsId, cardId, isAutoGame);
        TraceWeaver.o(114828);
    }

    public static void openGameDownloadManager(Context context, Bundle bundle) {
        TraceWeaver.i(114844);
        // The bundle is forwarded as given, null included.
        BaseApp.getSharedBaseApp().getGameEngine().startGameDownloadManager(context, bundle);
        TraceWeaver.o(114844);
    }

    public static void openGameInstallPage(Context context, String pkgName, String url, String name) {
        TraceWeaver.i(114840);
        // The package name, url and display name are forwarded in the same order.
        BaseApp.getSharedBaseApp().getGameEngine().startGameInstallPage(context, pkgName, url, name);
        TraceWeaver.o(114840);
    }

    public static void openGameListFromMap(Context context, HashMap<String, Object> launchData) {
        TraceWeaver.i(114655);
        // checkLaunchData only rejects a null map, logging the target class. An empty map passes
        // and then stops at the datasrc check below.
        if (checkLaunchData(BaseCardListActivity.class, launchData)) {
            Intent intent = new Intent();
            // A missing or empty datasrc ends the call before anything starts, leaving
            // pendingExtras untouched. The String cast throws ClassCastException if the map holds
            // a non-String value here, and the same holds for the other String casts below.
            String gameListDataSource = (String) launchData.get("datasrc");
            if (TextUtils.isEmpty(gameListDataSource)) {
                TraceWeaver.o(114655);
                return;
            }
            // Missing keys put null String extras rather than being skipped.
            intent.putExtra("id", (String) launchData.get("id"));
            intent.putExtra("name", (String) launchData.get("name"));
            Object showRankNum = launchData.get("showRankNum");
            if (showRankNum != null) {
                // Parsed from the value's text, so Integer 5 and "5" both give Integer 5. Text
                // that is not an integer, such as "5.0" or empty text, makes Integer.valueOf throw
                // NumberFormatException.
                intent.putExtra("showRankNum", Integer.valueOf(showRankNum.toString()));
            }
            Object showType = launchData.get("showType");
            Object topicType = launchData.get("topicType");
            Object type = launchData.get("type");
            Object innerGameShowType = launchData.get("innerGameShowType");
            Object apkInnerGameShowType = launchData.get("apkInnerGameShowType");
            Object displayTitleType = launchData.get("displayTitleType");
            // A null result leaves defaultInnerGameShowType unset by the check further down, while
            // tagId is put unconditionally later on.
            Integer defaultInnerGameShowType = JsonHelper.toIntegerOrNull(launchData.get("defaultInnerGameShowType"));
            String tagId = JsonHelper.toStringOrEmpty(launchData.get("tagId"));
            // Each of these optional fields is added only when present with non-empty text, and is
            // stored as an Integer extra. Non-numeric text such as "abc" throws
            // NumberFormatException instead of being skipped.
            if (showType != null && !TextUtils.isEmpty(showType.toString())) {
                intent.putExtra("showType", Integer.valueOf(showType.toString()));
            }
            if (innerGameShowType != null && !TextUtils.isEmpty(innerGameShowType.toString())) {
                intent.putExtra("innerGameShowType", Integer.valueOf(innerGameShowType.toString()));
            }
            if (apkInnerGameShowType != null && !TextUtils.isEmpty(apkInnerGameShowType.toString())) {
                intent.putExtra("apkInnerGameShowType", Integer.valueOf(apkInnerGameShowType.toString()));
            }
            if (type != null && !TextUtils.isEmpty(type.toString())) {
                intent.putExtra("type", Integer.valueOf(type.toString()));
            }
            if (defaultInnerGameShowType != null) {
                intent.putExtra("defaultInnerGameShowType", defaultInnerGameShowType);
            }
            // Like the checks above, an empty value is skipped rather than parsed.
            if (displayTitleType != null && !TextUtils.isEmpty(displayTitleType.toString())) {
                intent.putExtra("displayTitleType", Integer.valueOf(displayTitleType.toString()));
            }
            Logger2.debug("APP_PLAY", "gameListDataSource = " + gameListDataSource);
            intent.putExtra("datasrc", gameListDataSource);
            intent.putExtra("tagId", tagId);
            // Picks the target activity by an exact, case-sensitive match on datasrc, so any other
            // value, such as "Rank", falls through to CommonGamesListActivity. For "topic", a
            // topicType of "1" selects ImgTopicGameListActivity. A missing, empty or other numeric
            // topicType selects TopicGameListActivity, and non-numeric text throws.
            if (gameListDataSource.equals("topic")) {
                intent.setClass(context,
                        (topicType != null && !TextUtils.isEmpty(topicType.toString())) &&
                                Integer.valueOf(topicType.toString()) == 1 ?
                                ImgTopicGameListActivity.class : TopicGameListActivity.class);

            } else if (gameListDataSource.equals("rank")) {
                intent.setClass(context, RankGameListActivity.class);

            } else if (gameListDataSource.equals("tag")) {
                intent.setClass(context, TagGameListActivity.class);

            } else if (gameListDataSource.equals("algorithm")) {
                intent.setClass(context, AlgorithmGameListActivity.class);

            } else if (gameListDataSource.equals("newGame")) {
                intent.setClass(context, NewGamesListActivity.class);

            } else if (gameListDataSource.equals("gameMenuList")) {
                intent.setClass(context, MenuGameCardListActivity.class);

            } else if (gameListDataSource.equals("gameMenuContent")) {
                intent.setClass(context, MenuGameListActivity.class);

            } else {
                intent.setClass(context, CommonGamesListActivity.class);
            }

            // data is added only when non-empty. name is sent a second time as title, and desc is
            // put even when null.
            String resourceId = (String) launchData.get("data");
            String name = (String) launchData.get("name");
            String desc = (String) launchData.get("desc");
            if (!TextUtils.isEmpty(resourceId)) {
                intent.putExtra("data", resourceId);
            }
            intent.putExtra("title", name);
            intent.putExtra("desc", desc);
            // This is a containsKey test, not a null check, so a key mapped to null still puts a
            // null contentId extra.
            if (launchData.containsKey("contentId")) {
                intent.putExtra("contentId", (String) launchData.get("contentId"));
            }
            // The options come from pendingExtras and may be null. Unlike openH5Page, no
            // FLAG_ACTIVITY_NEW_TASK is added here.
            context.startActivity(intent, getPendingExtras());
            // Cleared right after the start so the options apply to this one launch only.
            setPendingExtras(null);
        }
        TraceWeaver.o(114655);
    }

    public static void openMenuGameList(Context context) {
        TraceWeaver.i(114816);
        Intent intent = new Intent();
        intent.setClass(context, MenuGameListActivity.class);
        // Type and id both come from PreferenceHelper; only the type lookup takes the context.
        intent.putExtra("type", PreferenceHelper.getGameMenuRequestType(context));
        intent.putExtra("id", PreferenceHelper.getGameMenuRequestCardListId());
        context.startActivity(intent);
        TraceWeaver.o(114816);
    }

    public static void openGameHistory(Context context) {
        TraceWeaver.i(114798);
        BaseApp.getSharedBaseApp().getGameEngine().startGameHistory(context);
        TraceWeaver.o(114798);
    }

    public static void openGameZoneList(Context context, HashMap<String, Object> info) {
        TraceWeaver.i(114794);
        // The info map is forwarded unchanged to the engine.
        BaseApp.getSharedBaseApp().getGameEngine().startGameZoneList(context, info);
        TraceWeaver.o(114794);
    }

    public static void openGoldenMarket(Context context, Bundle bundle, String url, String webFormJump, long coinNum) {
        TraceWeaver.i(114703);
        // Stays null when no bundle is given, so WebIntents receives null rather than an empty
        // Intent. With a bundle, a fresh Intent carries only that bundle's extras.
        Intent intent = null;
        if (bundle != null) {
            intent = new Intent();
            intent.putExtras(bundle);
        }
        WebIntents.startGoldenMarketActivity(context, intent, url, webFormJump, coinNum);
        TraceWeaver.o(114703);
    }

    public static void openH5Page(Context context, Bundle bundle, String webUrl, String title, int requestCode) {
        TraceWeaver.i(114698);
        Logger2.debug("TransferUtil", "------------------>startH5WebActivity");
        // WebIntents builds the intent, and a null result ends the call after the trace exit.
        Intent intent = WebIntents.createH5WebIntent(context, webUrl, title);
        if (intent == null) {
            TraceWeaver.o(114698);
            return;
        }
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Without an Activity there is no result channel, so requestCode is dropped and
        // FLAG_ACTIVITY_NEW_TASK is added. An Activity context starts the page for a result with
        // requestCode.
        if (!(context instanceof Activity)) {
            Logger2.debug("TransferUtil", "------------------>startH5WebActivity, !(context instanceof Activity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        TraceWeaver.o(114698);
    }

    public static void openH5PageSimple(Context context, String webUrl, String title) {
        TraceWeaver.i(114695);
        // Convenience form with no extra bundle and request code 0.
        openH5Page(context, null, webUrl, title, 0);
        TraceWeaver.o(114695);
    }

    public static void openChatWindow(Context context, String friendName, String friendId, String friendIconUrl, String conversationId, long friendOid,
                                                OnlineStatusEnum onlineStatus, boolean isExchangingGame, int type, int source) {
        TraceWeaver.i(114705);
        // All ten arguments are forwarded in the same order.
        BaseApp.getSharedBaseApp().getGameEngine().openChatWindow(context, friendName, friendId, friendIconUrl, conversationId, friendOid, onlineStatus, isExchangingGame, type, source);
        TraceWeaver.o(114705);
    }

    public static void openKeCoinTicket(Context context) {
        TraceWeaver.i(114764);
        // Same as the two-argument form with null extras.
        openKeCoinTicket(context, null);
        TraceWeaver.o(114764);
    }

    public static void openKeCoinTicket(Context context, Bundle extras) {
        TraceWeaver.i(114770);
        BaseApp.getSharedBaseApp().getGameEngine().openKeCoinTicket(context, extras);
        TraceWeaver.o(114770);
    }

    public static void openKeCoinWelfare(Context context) {
        TraceWeaver.i(114869);
        BaseApp.getSharedBaseApp().getGameEngine().openKeCoinWelfare(context);
        TraceWeaver.o(114869);
    }

    public static void openVideoLabel(Context context, String tagId, String dataSource, String labelName) {
        TraceWeaver.i(114741);
        // Tag id, data source and label name go to the engine unchanged.
        BaseApp.getSharedBaseApp().getGameEngine().startVideoLabel(context, tagId, dataSource, labelName);
        TraceWeaver.o(114741);
    }

    public static void openGameHallIntent(Context context) {
        TraceWeaver.i(114692);
        // Resolves this app's own launcher intent. When one exists, it gets FLAG_ACTIVITY_NEW_TASK
        // and its action is replaced by a fixed string.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(BaseApp.getSharedBaseApp().getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("nearmeplay://gameHall?Mode=Normal&Extra={enter_id:51}");
        }
        context.startActivity(intent);
        TraceWeaver.o(114692);
    }

    public static void openMartTicketHistory(Context context) {
        TraceWeaver.i(114760);
        BaseApp.getSharedBaseApp().getGameEngine().startMartTicketHistory(context);
        TraceWeaver.o(114760);
    }

    /**
     * Opens the message centre once the user is logged in; does nothing if no UserSession is
     * registered.
     */
    public static void openMessageCenterWhenLoggedIn(final Context context) {
        TraceWeaver.i(114671);
        // The lambda defers openMessageCenter; UserSession.runWhenLoggedIn decides whether and
        // when it runs.
        Runnable task = () -> openMessageCenter(context);
        UserSession userSession = ServiceHolder.getInstance(UserSession.class);
        if (userSession != null) {
            userSession.runWhenLoggedIn(task);
        }
        TraceWeaver.o(114671);
    }

    public static void launchGame(Context context, String id, String subId, String gameName, String gameIconUrl) {
        TraceWeaver.i(114871);
        // Game id, sub id, name and icon url are forwarded as given, with no checks here.
        BaseApp.getSharedBaseApp().getGameEngine().launchGame(context, id, subId, gameName, gameIconUrl);
        TraceWeaver.o(114871);
    }

    public static void openOrderList(Context context) {
        TraceWeaver.i(114821);
        BaseApp.getSharedBaseApp().getGameEngine().openOrderList(context);
        TraceWeaver.o(114821);
    }

    public static void openNormalCardList(Context context, HashMap<String, Object> launchData) {
        TraceWeaver.i(114652);
        if (checkLaunchData(NormalCardListActivity.class, launchData)) {
            // A null context falls back to FeatureManager.getContext(). Only id and name are
            // passed on, and other map entries are ignored.
            if (context == null) {
                context = FeatureManager.getContext();
            }
            Intent intent = new Intent(context, NormalCardListActivity.class);
            intent.putExtra("id", (String) launchData.get("id"));
            intent.putExtra("name", (String) launchData.get("name"));
            context.startActivity(intent);
        }
        TraceWeaver.o(114652);
    }

    public static void openOneClickGame(Context context, int jumpFrom) {
        TraceWeaver.i(114860);
        // jumpFrom is forwarded unchanged to the engine.
        BaseApp.getSharedBaseApp().getGameEngine().startOneClickGame(context, jumpFrom);
        TraceWeaver.o(114860);
    }

    public static void openEditorHandpickList(Context context, String sceneId, String contentId, String name) {
        TraceWeaver.i(114854);
        // Scene id, content id and name pass straight to the engine.
        BaseApp.getSharedBaseApp().getGameEngine().startEditorHandpickList(context, sceneId, contentId, name);
        TraceWeaver.o(114854);
    }

    public static void openRalmeVel(Context context, String name) {
        TraceWeaver.i(114788);
        BaseApp.getSharedBaseApp().getGameEngine().startRalmeVel(context, name);
        TraceWeaver.o(114788);
    }

    /**
     * target is only used to name the class in the log. Any non-null map, even an empty one,
     * returns true.
     */
    private static boolean checkLaunchData(Class target, HashMap<String, Object> launchData) {
        TraceWeaver.i(114720);
        if (launchData == null) {
            Logger2.debug("TransferUtil", "launchData can not be null, when you open " + target.getSimpleName());
            TraceWeaver.o(114720);
            return false;
        }
        TraceWeaver.o(114720);
        return true;
    }

    public static void openEndGame(Context context, String extraInfo) {
        TraceWeaver.i(114734);
        BaseApp.getSharedBaseApp().getGameEngine().startEndGame(context, extraInfo);
        TraceWeaver.o(114734);
    }

    public static Intent createEndGameIntent(Context context) {
        TraceWeaver.i(114737);
        // Only builds the intent through the engine, and the caller is the one that starts it.
        Intent intent = BaseApp.getSharedBaseApp().getGameEngine().createEndGameIntent(context);
        TraceWeaver.o(114737);
        return intent;
    }

    public static void openRankPage(final Context mContext, final int mode, String id) {
        TraceWeaver.i(114683);
        // A null id becomes an empty package name, so openRankPage(ctx, 1, null) sends pkgName ""
        // with rank_mode 1.
        final String pkgName = (id == null ? "" : id);
        // When LoginHelper.canUseFeature(true) is true, the rank screen is deferred to UserSession
        // until login. When it is false and isUserLoggedIn is also false, the session is cleared.
        // When it is false but the user is logged in, nothing happens.
        if (LoginHelper.canUseFeature(true)) {
            Runnable task = () -> startRankActivity(mContext, pkgName, mode);
            UserSession userSession = ServiceHolder.getInstance(UserSession.class);
            if (userSession != null) {
                userSession.runWhenLoggedIn(task);
            }
        } else if (!LoginHelper.isUserLoggedIn()) {
            ServiceHolder.getInstance(UserSession.class).clearSession();
        }
        TraceWeaver.o(114683);
    }

    public static void openRecentlyPlayed(Context context) {
        TraceWeaver.i(114732);
        BaseApp.getSharedBaseApp().getGameEngine().startRecentlyPlayed(context);
        TraceWeaver.o(114732);
    }

    public static void openSearch(Context context, HashMap<String, Object> launchData) {
        TraceWeaver.i(114651);
        // Opens search through SearchNavigator with a null hot word.
        SearchNavigator.startSearchWithHotWord(context, null);
        TraceWeaver.o(114651);
    }

    public static void openSingleDayRecommendList(Context context) {
        TraceWeaver.i(114755);
        BaseApp.getSharedBaseApp().getGameEngine().startSingleDayRecommendList(context);
        TraceWeaver.o(114755);
    }

    public static void openStorageSetting(Context context) {
        TraceWeaver.i(114848);
        BaseApp.getSharedBaseApp().getGameEngine().openStorageSettingsIfSupported(context);
        TraceWeaver.o(114848);
    }

    public static Intent createGameCampIntent(Context context, List<GameCamp> items, String source, boolean isAnimate) {
        TraceWeaver.i(114681);
        // Returns the engine's intent for the given camp items without starting it.
        Intent intent = BaseApp.getSharedBaseApp().getGameEngine().createRelaxationGameIntent(context, items, source, isAnimate);
        TraceWeaver.o(114681);
        return intent;
    }

    private static void startRankActivity(Context activity, String id, int mode) {
        // A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, and the extras are pkgName and
        // rank_mode.
        Intent rankIntent = new Intent(activity, RankActivityV2.class);
        rankIntent.putExtra("pkgName", id);
        rankIntent.putExtra("rank_mode", mode);
        if (!(activity instanceof Activity)) {
            rankIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(rankIntent);
    }

    public static void openCreditsTask(Context context, Long pageId) {
        TraceWeaver.i(114647);
        // pageId is a boxed Long and is forwarded as given, null included.
        BaseApp.getSharedBaseApp().getGameEngine().openCreditsTask(context, pageId);
        TraceWeaver.o(114647);
    }

    public static void openUrl(Context context, String url) {
        TraceWeaver.i(114701);
        // A null or empty url does nothing. In contrast to openUrlView, no FLAG_ACTIVITY_NEW_TASK
        // is set here.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startIntentSafely(context, intent);
        }
        TraceWeaver.o(114701);
    }

    public static void openUserById(Context context, String userId) {
        TraceWeaver.i(114635);
        // Same as the three-argument form with an empty source.
        openUserById(context, userId, "");
        TraceWeaver.o(114635);
    }

    public static void setPendingExtras(Bundle pendingExtras) {
        TraceWeaver.i(114629);
        // Stores the options for the next openGameListFromMap launch, and passing null clears
        // them.
        TransferUtil.pendingExtras = pendingExtras;
        TraceWeaver.o(114629);
    }

    public static void openUserWithStatus(Context context, String id, OnlineStatusEnum status) {
        TraceWeaver.i(114637);
        // Delegates to the four-argument form with a null source.
        openUserWithStatus(context, id, status, null);
        TraceWeaver.o(114637);
    }

    public static void openUrlView(Context context, String url) {
        TraceWeaver.i(114641);
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets any Context start the view.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only when BaseApp reports isOverseas is the intent first checked for a resolving
            // activity, with an error logged instead of a start when none resolves. Otherwise it
            // is started without that check.
            if (BaseApp.getSharedBaseApp().isOverseas()
                    && !IntentResolver.canResolveIntent(context, intent)) {
                Logger2.error("TransferUtil", "startActionViewIntent intent is not available");
            } else {
                startIntentSafely(context, intent);
            }
        } else {
            Logger2.error("TransferUtil", "startActionViewIntent error url can not be null");
        }
        TraceWeaver.o(114641);
    }

    public static void openUserWithStatus(Context context, String id, OnlineStatusEnum status, String source) {
        TraceWeaver.i(114639);
        BaseApp.getSharedBaseApp().getGameEngine().startUserWithStatus(context, id, status, source);
        TraceWeaver.o(114639);
    }

    public static void startIntentSafely(Context context, Intent intent) {
        TraceWeaver.i(114711);
        // Skips when either argument is null. Exceptions from startActivity, such as
        // ActivityNotFoundException, are not caught here.
        if (context != null && intent != null) {
            context.startActivity(intent);
        }
        TraceWeaver.o(114711);
    }

    public static void openUserById(Context context, String userId, String source) {
        TraceWeaver.i(114631);
        // User id and source are forwarded to the engine unchanged.
        BaseApp.getSharedBaseApp().getGameEngine().startUserById(context, userId, source);
        TraceWeaver.o(114631);
    }

    public static void openAdFreeTicket(Context context) {
        TraceWeaver.i(114777);
        BaseApp.getSharedBaseApp().getGameEngine().openAdFreeTicket(context);
        TraceWeaver.o(114777);
    }

    public static void openPrivacySettingsPage(Context context) {
        TraceWeaver.i(114865);
        BaseApp.getSharedBaseApp().getGameEngine().openPrivacySettingsPage(context);
        TraceWeaver.o(114865);
    }

    public static void openAppSettings(Context context) {
        TraceWeaver.i(114725);
        // Targets this app's own details page through a URI made of "package:" plus
        // context.getPackageName(). FLAG_ACTIVITY_NEW_TASK lets it start from any Context.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        TraceWeaver.o(114725);
    }

    public static void openVideoDetail(Context context, VideoDto2 videoDto, View icon, View coverView, int from, int source) {
        TraceWeaver.i(114739);
        // This overload hands the icon and cover views to the engine along with from and source;
        // the id overload below passes only the video id.
        BaseApp.getSharedBaseApp().getGameEngine().startVideoDetail(context, videoDto, icon, coverView, from, source);
        TraceWeaver.o(114739);
    }

    public static void openFilingPage(Context context) {
        TraceWeaver.i(114862);
        BaseApp.getSharedBaseApp().getGameEngine().openFilingsSettings(context);
        TraceWeaver.o(114862);
    }

    public static void openVideoDetail(Context context, String videoId) {
        TraceWeaver.i(114738);
        BaseApp.getSharedBaseApp().getGameEngine().startVideoDetail(context, videoId);
        TraceWeaver.o(114738);
    }

    public static void openClassifyPage(Context context) {
        TraceWeaver.i(114650);
        BaseApp.getSharedBaseApp().getGameEngine().startNewCategory(context);
        TraceWeaver.o(114650);
    }

    public static void openVideoCompilation(Context context, String collectId, String dataSource, String title) {
        TraceWeaver.i(114742);
        // Collection id, data source and title pass through in the same order.
        BaseApp.getSharedBaseApp().getGameEngine().startVideoCompilation(context, collectId, dataSource, title);
        TraceWeaver.o(114742);
    }

    /** The route's /welfare/credits/detail: the coin detail page, as the Rewards tab's coin detail opens it. */
    public static void openCreditsDetail(Context context) {
        TraceWeaver.i(114825);
        NewWelfareUtils.INSTANCE.openGameCoinDetailH5(context);
        TraceWeaver.o(114825);
    }

    public static void openCurrentCategory(Context context) {
        TraceWeaver.i(114834);
        BaseApp.getSharedBaseApp().getGameEngine().startCurrentCategory(context);
        TraceWeaver.o(114834);
    }

    public static void openCurrentCategoryByTag(Context context, long categoryTagId, String categoryTagName, boolean isFromClassifyTagItem) {
        TraceWeaver.i(114836);
        BaseApp.getSharedBaseApp().getGameEngine().startCurrentCategoryByTag(context, categoryTagId, categoryTagName, isFromClassifyTagItem);
        TraceWeaver.o(114836);
    }

    public static void openDiscountKeDraleRel(Context context) {
        TraceWeaver.i(114782);
        BaseApp.getSharedBaseApp().getGameEngine().startDiscountArea(context);
        TraceWeaver.o(114782);
    }

    public static void openDynamicSnippet(Context context, String gameId, String type, String playStyle) {
        TraceWeaver.i(114751);
        // Calls the engine's openRecommendDetail with the same three arguments.
        BaseApp.getSharedBaseApp().getGameEngine().openRecommendDetail(context, gameId, type, playStyle);
        TraceWeaver.o(114751);
    }

    public static void openDynamicTab(Context context, int sceneId, String pageId, int dynamicTabPageIndex) {
        TraceWeaver.i(114811);
        BaseApp.getSharedBaseApp().getGameEngine().startDynamicTab(context, sceneId, pageId, dynamicTabPageIndex);
        TraceWeaver.o(114811);
    }

    public static void openEditUser(Context context) {
        TraceWeaver.i(114802);
        BaseApp.getSharedBaseApp().getGameEngine().startEditUser(context);
        TraceWeaver.o(114802);
    }

    public static void openEventArea(Context context, boolean isLocal) {
        TraceWeaver.i(114745);
        // isLocal is forwarded unchanged to the engine's event area list.
        BaseApp.getSharedBaseApp().getGameEngine().startEventAreaList(context, isLocal);
        TraceWeaver.o(114745);
    }

    public static Bundle getPendingExtras() {
        TraceWeaver.i(114627);
        // Read without clearing it; only openGameListFromMap resets the bundle after use.
        Bundle bundle = TransferUtil.pendingExtras;
        TraceWeaver.o(114627);
        return bundle;
    }

    public static Intent createMatchIntent(Context context) {
        TraceWeaver.i(114735);
        // Builds the match intent through the engine and leaves starting it to the caller.
        Intent intent = BaseApp.getSharedBaseApp().getGameEngine().createBattleMatchIntent(context);
        TraceWeaver.o(114735);
        return intent;
    }

    private static void openMessageCenter(Context context) {
        // Target of the deferred task in openMessageCenterWhenLoggedIn, with no trace pair of its
        // own.
        BaseApp.getSharedBaseApp().getGameEngine().openMessageCenter(context);
    }
}
