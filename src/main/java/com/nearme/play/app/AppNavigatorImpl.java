/*
 * Routes the app's navigation requests to screens, either by building an Intent with extras and
 * starting it or by handing the call to another navigator or facade. Many entries are gated: they
 * register a ResultCallback2 with PolicyListenerRegistrar that repeats the open on success and
 * unregisters on either outcome. They then check LoginHelper directly, opening now or clearing the
 * UserSession when the user is logged out. Other entries add a SignInCallback to AccountFacade and
 * open after sign-in only if TelveLiaGate reports the policy valid. The firefly detail route waits
 * on FireflyRepository, starting either immediately or from a callback once data for the requested
 * period is loaded.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.entity.GameCampList;
import com.nearme.play.game.BattleMatchActivity;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.module.category.change.NewCategoryActivity;
import com.nearme.play.module.category.current.CurrentCategoryActivity;
import com.nearme.play.module.collection.MyCollectionActivity;
import com.nearme.play.module.dynamictab.DynamicTabActivity;
import com.nearme.play.module.firefly.FireflyAwardListActivity;
import com.nearme.play.module.firefly.FireflyDetailActivity;
import com.nearme.play.module.game.EndGameActivity;
import com.nearme.play.module.game.InGameActivity;
import com.nearme.play.module.game.InGameActivityV2;
import com.nearme.play.module.game.RelaxationActivity;
import com.nearme.play.module.game.RelaxationActivityV2;
import com.nearme.play.module.game.zone.EventAreaListActivity;
import com.nearme.play.module.game.zone.GameHistoryActivity;
import com.nearme.play.module.game.zone.GameZoneListActivity;
import com.nearme.play.module.gamedetail.GameDetailActivity;
import com.nearme.play.module.gamelist.EditorHandpickListActivity;
import com.nearme.play.module.gameload.GameDownloadManagerActivity;
import com.nearme.play.module.gameload.GameInstallPageActivity;
import com.nearme.play.module.main.oneclickgame.OneClickAndLaunchGameActivity;
import com.nearme.play.module.others.VideoActivity;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.nearme.play.module.others.rank.RankDetailActivity;
import com.nearme.play.module.ralmevel.RalmeVelListActivity;
import com.nearme.play.module.recentplay.RecentlyPlayedActivity;
import com.nearme.play.module.recommend.SingleDayRecommendComponentActivity;
import com.nearme.play.module.recommend.SingleDayRecommendListActivity;
import com.nearme.play.module.ucenter.UserActivity;
import com.nearme.play.module.ucenter.edit.EditUserActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.api.WelfareApi;
import com.oplus.play.feature.welfare.internal.activity.DiscountAreaActivity;
import com.oplus.play.feature.welfare.internal.assignment.CreditsTaskActivity;
import com.oplus.play.feature.welfare.internal.myproperty.mart.MartTicketHistoryActivity;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.WebViewProcessConfig;

import app.account.AccountFacade;
import app.account.LoginHelper;
import app.account.UserSession;
import app.callback2.ResultCallback2;
import app.transition2.FireflyRepository;
import app.view3.GameNavigator;
import app.im.facade.ImFacade;
import app.game.InstantUtils;
import logging.Logger2;
import app.navigation.TransferUtil;
import telvelia.AboutGameNavigator;
import telvelia.TelveLiaGate;
import telvelia.PolicyListenerRegistrar;
import app.platform.AppInfo2;
import app.instance.ServiceHolder;
import account.SignInCallback;
import app.stat2.StatCache;
import melvinex.MelviNexNavigator;
import web.launch.WebIntents;

import java.util.HashMap;
import java.util.List;

/**
 * Holds no fields, so every instance behaves the same. startActivitySafely, used by several
 * routes, is inherited from the BaseLauncher hierarchy rather than declared here. Each public
 * method pairs TraceWeaver.i with a matching TraceWeaver.o, including before every early return.
 */
public class AppNavigatorImpl extends BaseLauncher {

    /**
     * Uses the scene-transition bundle only when a view exists and the device runs API 26 or
     * later; otherwise it starts without options. Example: a view on API 25 takes the plain
     * branch. When a view is given on API 26 or later, options must be non-null.
     * startFireflyDetailWithView meets this because it builds options under exactly that
     * condition.
     */
    private static void startActivityWithTransition(View transitionView, Context context, Intent intent, ActivityOptions options) {
        if (transitionView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startActivity(intent);
        } else {
            context.startActivity(intent, options.toBundle());
        }
    }

    /**
     * Used on the empty-repository path of startFireflyDetailWithView. With the options that
     * method builds, this picks the same branch as startActivityWithTransition, because options is
     * non-null only when a view exists on API 26 or later.
     */
    private static void startActivityWithTransitionNoSdkCheck(View transitionView, Context context, Intent intent, ActivityOptions options) {
        // options is only created on API 26+, so it may be null even with a view
        if (transitionView != null && options != null) {
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Opens the list only when sceneId is exactly "1"; any other value, including null, does
     * nothing. Unlike startMyCollection, no new-task flag is added here.
     */
    @Override
    public void startEditorHandpickList(Context context, String sceneId, String contentId, String name) {
        TraceWeaver.i(129480);
        // Calling equals on the literal means a null sceneId falls through instead of throwing.
        if ("1".equals(sceneId)) {
            Intent intent = new Intent(context, EditorHandpickListActivity.class);
            intent.putExtra("sceneId", sceneId);
            intent.putExtra("contentId", contentId);
            intent.putExtra("name", name);
            context.startActivity(intent);
        }
        TraceWeaver.o(129480);
    }

    /**
     * A null context returns before any intent is built. A null bundle opens the screen with no
     * extras; otherwise every entry in the bundle is copied onto the intent.
     */
    @Override
    public void startGameDownloadManager(Context context, Bundle bundle) {
        TraceWeaver.i(129475);
        if (context == null) {
            TraceWeaver.o(129475);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GameDownloadManagerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        TraceWeaver.o(129475);
    }

    /**
     * Hands the package name straight to RankDetailActivity's own starter; this method adds
     * nothing of its own.
     */
    @Override
    public void startRankDetail(Context context, String pkgName) {
        TraceWeaver.i(129312);
        RankDetailActivity.startRankDetail(context, pkgName);
        TraceWeaver.o(129312);
    }

    /**
     * Only VideoDto2 items are opened; any other object is ignored.
     */
    @Override
    public void startVideoDetail(Context context, Object obj, View cardView, View iView, int position, int categoryId) {
        TraceWeaver.i(129372);
        // instanceof is false for null, so a null obj is skipped the same way as an object of any
        // other type.
        if (obj instanceof VideoDto2) {
            VideoDto2 o = (VideoDto2) obj;
            // Each field comes from the DTO, while cardView, position and categoryId come from the
            // caller unchanged.
            MelviNexNavigator.startVideoDetail(context, o.getVideoId(), o.getPreviewPicUrl(), o.getPlayPos(), o.getExtraInfo(), o.getGameName(), o.getOnLineCount(), cardView, o.getVideoResourceDtos(), position, categoryId);
        }
        TraceWeaver.o(129372);
    }

    /**
     * Builds the in-game intent but does not start it; the caller starts it. The activity class
     * follows useSingleWebViewProcess, and only the V2 class carries the platform token. The game
     * camps, game id, first-entry flag, the current user's id and the trace id travel in one
     * bundle, which putExtras merges into the intent.
     */
    @Override
    public Intent createRelaxationGameIntent(Context context, List<?> gameCamps, String gameId, boolean isFirstEnterGame) {
        TraceWeaver.i(129350);
        Intent intent;
        Logger2.info("startRelaxationGame", "useSingleWebViewProcess=" + WebViewProcessConfig.useSingleWebViewProcess);
        if (WebViewProcessConfig.useSingleWebViewProcess) {
            intent = new Intent(context, InGameActivityV2.class);
            intent.putExtra("platToken", LoginHelper.getPlatformToken2());
        } else {
            intent = new Intent(context, InGameActivity.class);
        }
        // The new-task flag lets the intent start from a non-Activity context; setFlags replaces
        // any earlier flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The x5 setting is attached only for logged-in users; otherwise the extra is absent.
        if (AppInfo2.isLoggedIn()) {
            intent.putExtra("x5", WebViewProcessConfig.x5Setting);
        }
        intent.putExtra("onlineServiceUrl", CommonConfigUtil.getOnlineServiceUrl());
        intent.putExtra("servicePhone", CommonConfigUtil.getServicePhone());
        GameCampList gameCampList = new GameCampList();
        // The wildcard list is handed over through a raw cast. No element check happens here.
        gameCampList.setGameCamps((List) gameCamps);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_game_camps", gameCampList);
        bundle.putString("key_game_id", gameId);
        bundle.putBoolean("key_is_first_enter_game", isFirstEnterGame);
        // getUser() is dereferenced directly, so a current user must exist when this intent is
        // built.
        bundle.putString("key_self_uid", ServiceHolder.getInstance(UserSession.class).getUser().getId());
        // The trace id is only read here. startRelaxationGame, by contrast, clears it after
        // copying it.
        bundle.putString("traceId", RalneLiaStatData.getTraceId());
        intent.putExtras(bundle);
        TraceWeaver.o(129350);
        return intent;
    }

    /**
     * Both version checks must pass. Example: a platform version of 1080 skips the screen whatever
     * the engine version is, and a platform version of 1081 with an engine version of 108110 also
     * skips it.
     */
    @Override
    public void openStorageSettingsIfSupported(Context context) {
        TraceWeaver.i(129477);
        if (context == null) {
            TraceWeaver.o(129477);
            return;
        }
        if (InstantUtils.getPlatformVersionCode(BaseApp.getSharedBaseApp()) >= 1081
                && InstantUtils.isEngineVersionAtLeast(108111)) {
            AboutGameNavigator.openStorageSettings(context);
            TraceWeaver.o(129477);
        } else {
            // When either version is too low, nothing opens and only the trace is closed.
            TraceWeaver.o(129477);
        }
    }

    /**
     * periodType must be non-null because equals is called on it. A value of "0" opens the firefly
     * detail in mode 1 and passes recommmendType as the period text. Example: "0" with
     * recommmendType "12" leads to period 12. A value of "1" opens the single-day component, and
     * any other value opens nothing.
     */
    @Override
    public void openRecommendDetail(Context context, String id, String periodType, String recommmendType) {
        TraceWeaver.i(129416);
        if (periodType.equals("0")) {
            startFireflyDetail(context, recommmendType, 1, id);
        } else if (periodType.equals("1")) {
            Intent intent = new Intent(context, SingleDayRecommendComponentActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("come", "1");
            context.startActivity(intent);
        }
        TraceWeaver.o(129416);
    }

    /**
     * Pure delegation: the collection id, data source and title go to MelviNexNavigator unchanged.
     */
    @Override
    public void startVideoCompilation(Context context, String collectId, String dataSource, String title) {
        TraceWeaver.i(129385);
        MelviNexNavigator.startVideoCompilation(context, collectId, dataSource, title);
        TraceWeaver.o(129385);
    }

    @Override
    public void startUserWithStatus(Context context, String id, OnlineStatusEnum status, String source) {
        TraceWeaver.i(129323);
        UserActivity.startWithStatus(context, id, status);
        TraceWeaver.o(129323);
    }

    /**
     * The new-task flag lets this start from any context. The previous module and page ids travel
     * under the short keys "module" and "page".
     */
    @Override
    public void startMyCollection(Context context, String pkgName, String preModuleId, String prePageId) {
        TraceWeaver.i(129307);
        Intent intent = new Intent(context, MyCollectionActivity.class);
        intent.putExtra("pkgName", pkgName);
        intent.putExtra("module", preModuleId);
        intent.putExtra("page", prePageId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        TraceWeaver.o(129307);
    }

    /**
     * The boolean is encoded as the string "1" or "0" rather than as a boolean extra, so the
     * reader must compare strings.
     */
    @Override
    public void startEventAreaList(Context context, boolean isShow) {
        TraceWeaver.i(129393);
        Intent intent = new Intent(context, EventAreaListActivity.class);
        intent.putExtra("key_event_area_activity", isShow ? "1" : "0");
        context.startActivity(intent);
        TraceWeaver.o(129393);
    }

    /**
     * Registers the policy callback before the feature check, so a success reported after the
     * check still reaches it. If the feature is usable now, the list opens at once. If not, the
     * session is cleared only when the user is also logged out. A logged-in user without access
     * gets nothing here, and only a later onSuccess opens the list.
     */
    @Override
    public void startRalmeVel(Context context, String name) {
        TraceWeaver.i(129434);
        // The anonymous callback captures context and name, so a deferred open uses the same
        // values as the direct path.
        ResultCallback2 callback = new ResultCallback2() {

            {
                TraceWeaver.i(129233);
                TraceWeaver.o(129233);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129238);
                // Repeats the direct path's intent, with the name extra and no flags.
                Intent intent = new Intent(context, RalmeVelListActivity.class);
                intent.putExtra("name", name);
                context.startActivity(intent);
                // Passing null unregisters this callback once it has opened the list, so it cannot
                // fire again for an unrelated request.
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129238);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129243);
                // A failure opens nothing and only removes the registration.
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129243);
            }
        };
        // A later registration from any other gated entry replaces this one, as every gated entry
        // passes its callback to the same registrar.
        PolicyListenerRegistrar.registerListener(callback);
        if (LoginHelper.canUseFeature(true)) {
            Intent intent = new Intent(context, RalmeVelListActivity.class);
            intent.putExtra("name", name);
            context.startActivity(intent);
        } else if (!LoginHelper.isUserLoggedIn()) {
            ServiceHolder.getInstance(UserSession.class).clearSession();
        }
        TraceWeaver.o(129434);
    }

    @Override
    public void openExternalUrl(Context context, String url) {
        TraceWeaver.i(129499);
        if (context == null || TextUtils.isEmpty(url)) {
            TraceWeaver.o(129499);
            return;
        }
        // Uri.parse does not validate its input, so any non-empty string gets through; the
        // resolving handler decides what happens.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // An Activity can start the view directly; any other context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Goes through startActivitySafely, unlike the plain context.startActivity calls most
        // other routes use.
        startActivitySafely(context, intent);
        TraceWeaver.o(129499);
    }

    /**
     * Null context returns early; otherwise the filings screen opens through AboutGameNavigator.
     */
    @Override
    public void openFilingsSettings(Context context) {
        TraceWeaver.i(129488);
        if (context == null) {
            TraceWeaver.o(129488);
            return;
        }
        AboutGameNavigator.openFilingsSettings(context);
        TraceWeaver.o(129488);
    }

    /**
     * Null context returns early; pageType and webUrl are passed through unchanged.
     */
    @Override
    public void openPrivacyWebPage(Context context, int pageType, String webUrl) {
        TraceWeaver.i(129505);
        if (context == null) {
            TraceWeaver.o(129505);
            return;
        }
        PrivacyWebActivity.startPage(context, pageType, webUrl);
        TraceWeaver.o(129505);
    }

    /**
     * Same consent-gated pattern as startRalmeVel; nothing opens when the configured order list
     * URL is empty.
     */
    @Override
    public void openOrderList(Context context) {
        TraceWeaver.i(129457);
        if (context == null) {
            TraceWeaver.o(129457);
            return;
        }
        final ResultCallback2 callback = new ResultCallback2() {

            {
                TraceWeaver.i(129237);
                TraceWeaver.o(129237);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129241);
                // The URL is read when the callback fires, not when it is registered, so a
                // configuration change in between is picked up.
                String orderListUrl = CommonConfigUtil.getNewMineOrderListUrl();
                if (!TextUtils.isEmpty(orderListUrl)) {
                    // The title comes from the order_list string resource of the context passed
                    // in; the null and 0L arguments are fixed for this route.
                    TransferUtil.openGoldenMarket(context, null, orderListUrl, context.getResources().getString(R.string.order_list), 0L);
                }
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129241);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129246);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129246);
            }
        };
        PolicyListenerRegistrar.registerListener(callback);
        // The branches run in the opposite order to startRalmeVel but give the same outcomes:
        // usable opens, unusable and logged out clears the session, and unusable but logged in
        // waits for the callback.
        if (!LoginHelper.canUseFeature(true)) {
            if (!LoginHelper.isUserLoggedIn()) {
                ServiceHolder.getInstance(UserSession.class).clearSession();
            }
        } else {
            String orderListUrl = CommonConfigUtil.getNewMineOrderListUrl();
            if (!TextUtils.isEmpty(orderListUrl)) {
                TransferUtil.openGoldenMarket(context, null, orderListUrl, context.getResources().getString(R.string.order_list), 0L);
            }
        }
        TraceWeaver.o(129457);
    }

    /**
     * Passes no transition view, so startFireflyDetailWithView never builds options and always
     * starts without a transition.
     */
    @Override
    public void startFireflyDetail(Context context, String lastId, int fireflyDetailMode, String fireflyDetailId) {
        TraceWeaver.i(129399);
        startFireflyDetailWithView(context, lastId, fireflyDetailMode, fireflyDetailId, null);
        TraceWeaver.o(129399);
    }

    /**
     * Has no null guard and adds no flag, so context must be non-null and able to start the
     * activity as it is.
     */
    @Override
    public void startSingleDayRecommendList(Context context) {
        TraceWeaver.i(129414);
        context.startActivity(new Intent(context, SingleDayRecommendListActivity.class));
        TraceWeaver.o(129414);
    }

    /**
     * A null context returns early; the history screen takes no extras.
     */
    @Override
    public void startGameHistory(Context context) {
        TraceWeaver.i(129445);
        if (context == null) {
            TraceWeaver.o(129445);
            return;
        }
        Intent intent = new Intent(context, GameHistoryActivity.class);
        context.startActivity(intent);
        TraceWeaver.o(129445);
    }

    /**
     * Follows the same guard and flag rule as openExternalUrl but targets VideoActivity
     * explicitly, with the URL as its "url" extra.
     */
    @Override
    public void startVideo(Context context, String url) {
        TraceWeaver.i(129507);
        if (context == null || TextUtils.isEmpty(url)) {
            TraceWeaver.o(129507);
            return;
        }
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivitySafely(context, intent);
        TraceWeaver.o(129507);
    }

    /**
     * No guard and no extras: a null context throws when the intent is built.
     */
    @Override
    public void startNewCategory(Context context) {
        TraceWeaver.i(129297);
        Intent intent = new Intent(context, NewCategoryActivity.class);
        context.startActivity(intent);
        TraceWeaver.o(129297);
    }

    /**
     * Pure delegation to WebIntents; any null checks are left to that helper.
     */
    @Override
    public void startH5Web(Context context, String url, String title) {
        TraceWeaver.i(129496);
        WebIntents.startH5WebActivity(context, url, title);
        TraceWeaver.o(129496);
    }

    /**
     * The mall vouchers (the route's /mart/stamps): opens them when the feature is usable; clears the
     * session only when the feature is unusable and the user is also logged out.
     */
    @Override
    public void startMartTicketHistory(Context context) {
        // No policy listener is registered, so only this immediate check can open the screen; a
        // consent completed later does not reopen it.
        TraceWeaver.i(129418);
        if (LoginHelper.canUseFeature(true)) {
            startActivitySafely(context, new Intent(context, MartTicketHistoryActivity.class));
        } else if (!LoginHelper.isUserLoggedIn()) {
            ServiceHolder.getInstance(UserSession.class).clearSession();
        }
        TraceWeaver.o(129418);
    }

    /**
     * Picks the activity class the same way as createRelaxationGameIntent, but starts it
     * immediately and uses flat extras instead of a bundle.
     */
    @Override
    public void startRelaxationGame(Context context, String gameId) {
        TraceWeaver.i(129343);
        if (context == null) {
            TraceWeaver.o(129343);
            return;
        }
        Intent intent;
        if (WebViewProcessConfig.useSingleWebViewProcess) {
            intent = new Intent(context, RelaxationActivityV2.class);
            intent.putExtra("platToken", LoginHelper.getPlatformToken2());
        } else {
            intent = new Intent(context, RelaxationActivity.class);
        }
        intent.putExtra("gameId", gameId);
        intent.putExtra("onlineServiceUrl", CommonConfigUtil.getOnlineServiceUrl());
        intent.putExtra("servicePhone", CommonConfigUtil.getServicePhone());
        // The trace id is copied into the intent before clearTraceId runs; reversing the two steps
        // would send the cleared value.
        intent.putExtra("traceId", RalneLiaStatData.getTraceId());
        // addFlags keeps any existing flags, while createRelaxationGameIntent uses setFlags, which
        // replaces them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logger2.info("check_traceId", "TransferUtil");
        RalneLiaStatData.clearTraceId();
        if (AppInfo2.isLoggedIn()) {
            intent.putExtra("x5", WebViewProcessConfig.x5Setting);
        }
        context.startActivity(intent);
        // Analytics is told about the game after startActivity returns, whether or not the screen
        // has finished opening.
        AppBusinessProxy.INSTANCE.getAnalytics().onRelaxationGameStarted(gameId);
        TraceWeaver.o(129343);
    }

    /**
     * Returns a bare intent with no extras or flags; the caller adds whatever it needs and starts
     * it.
     */
    @Override
    public Intent createEndGameIntent(Context context) {
        TraceWeaver.i(129364);
        Intent intent = new Intent(context, EndGameActivity.class);
        TraceWeaver.o(129364);
        return intent;
    }

    /**
     * A null context returns early. setFlags leaves the new-task flag as the only flag, and the
     * remaining arguments become extras under snake_case keys, except cardId.
     */
    @Override
    public void startGameDetail(Context context, String appId, String preModuleId, String prePageId, String odsId, String cardId, boolean isAutoGame) {
        TraceWeaver.i(129464);
        if (context == null) {
            TraceWeaver.o(129464);
            return;
        }
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("app_id", appId);
        intent.putExtra("pre_page_id", prePageId);
        intent.putExtra("pre_module_id", preModuleId);
        intent.putExtra("ods_id", odsId);
        intent.putExtra("cardId", cardId);
        intent.putExtra("game_is_auto", isAutoGame);
        context.startActivity(intent);
        TraceWeaver.o(129464);
    }

    /**
     * Extras are added before setClass, which only sets the target; the order makes no difference
     * to the result.
     */
    @Override
    public void startGameInstallPage(Context context, String pkgName, String url, String name) {
        TraceWeaver.i(129471);
        if (context == null) {
            TraceWeaver.o(129471);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("apkPkgName", pkgName);
        intent.putExtra("name", name);
        intent.setClass(context, GameInstallPageActivity.class);
        context.startActivity(intent);
        TraceWeaver.o(129471);
    }

    /**
     * The screen opens only when the user is logged in and context is non-null. If either check
     * fails, the session is cleared instead.
     */
    @Override
    public void startRecentlyPlayed(Context context) {
        TraceWeaver.i(129300);
        if (LoginHelper.isUserLoggedIn() && context != null) {
            Intent intent = new Intent(context, RecentlyPlayedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ServiceHolder.getInstance(UserSession.class).clearSession();
        }
        TraceWeaver.o(129300);
    }

    /**
     * Overload for callers that hold only a video id and no card data.
     */
    @Override
    public void startVideoDetail(Context context, String videoId) {
        TraceWeaver.i(129368);
        // Opens it by id alone, with null, 0 and -1 for the fields a card would supply.
        MelviNexNavigator.startVideoDetail(context, videoId, null, 0L, null, null, 0L, null, null, -1, -1);
        TraceWeaver.o(129368);
    }

    /**
     * The callback and the direct path both go through startCreditsTask, so the tracker setup
     * happens whichever path opens the screen.
     */
    @Override
    public void openCreditsTask(Context context, Long pageId) {
        TraceWeaver.i(129329);
        PolicyListenerRegistrar.registerListener(new ResultCallback2() {

            {
                TraceWeaver.i(129181);
                TraceWeaver.o(129181);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129187);
                AppNavigatorImpl.this.startCreditsTask(context, pageId);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129187);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129191);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129191);
            }
        });
        // A logged-in user without access is left waiting for the registered callback, as in
        // startRalmeVel.
        if (LoginHelper.canUseFeature(true)) {
            startCreditsTask(context, pageId);
        } else if (!LoginHelper.isUserLoggedIn()) {
            ServiceHolder.getInstance(UserSession.class).clearSession();
        }
        TraceWeaver.o(129329);
    }

    /**
     * Public but not an override. It sets the PreCardTracker page id to the fixed value "5102" and
     * takes the session id from StatCache's current module, before the activity starts.
     */
    public void startCreditsTask(Context context, Long pageId) {
        TraceWeaver.i(129333);
        PreCardTracker.getInstance().setPageId("5102");
        PreCardTracker.getInstance().setSessionId(StatCache.getInstance().getModule());
        Intent intent = new Intent(context, CreditsTaskActivity.class);
        // pageId is a boxed Long, so this resolves to the Serializable putExtra overload and a
        // null id is stored as null rather than throwing.
        intent.putExtra("pageId", pageId);
        context.startActivity(intent);
        TraceWeaver.o(129333);
    }

    /**
     * The callback is registered for every context, but only Activity contexts pass through the
     * login and feature checks.
     */
    @Override
    public void openBlackList(Context context) {
        TraceWeaver.i(129340);
        PolicyListenerRegistrar.registerListener(new ResultCallback2() {

            {
                TraceWeaver.i(129193);
                TraceWeaver.o(129193);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129196);
                ImFacade.openBlackListIfAllowed(context);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129196);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129202);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129202);
            }
        });
        // A non-Activity context calls openBlackListIfAllowed directly, bypassing the feature
        // check.
        if (context instanceof Activity) {
            if (!LoginHelper.canUseFeature(true)) {
                if (!LoginHelper.isUserLoggedIn()) {
                    ServiceHolder.getInstance(UserSession.class).clearSession();
                }
            } else {
                ImFacade.openBlackListIfAllowed(context);
            }
        } else {
            ImFacade.openBlackListIfAllowed(context);
        }
        TraceWeaver.o(129340);
    }

    /**
     * A logged-in user launches at once. A logged-out user gets a sign-in listener that launches
     * after a successful sign-in, but only if the policy is valid; a failed sign-in clears the
     * session. No PolicyListenerRegistrar callback is involved here.
     */
    @Override
    public void launchGame(Context context, String id, String subId, String gameName, String gameIconUrl) {
        TraceWeaver.i(129509);
        if (!LoginHelper.isUserLoggedIn()) {
            AccountFacade.addListener(new SignInCallback() {

                {
                    TraceWeaver.i(129276);
                    TraceWeaver.o(129276);
                }

                @Override
                public void onSuccess(SignInAccount account) {
                    TraceWeaver.i(129277);
                    if (TelveLiaGate.isPolicyValid(context)) {
                        // The last two arguments are always null on both launch paths.
                        GameNavigator.launch(context, id, subId, gameName, gameIconUrl, null, null);
                    }
                    TraceWeaver.o(129277);
                }

                @Override
                public void onFailed(String msg) {
                    TraceWeaver.i(129278);
                    ServiceHolder.getInstance(UserSession.class).clearSession();
                    TraceWeaver.o(129278);
                }
            });
            // Runs right after the listener is added. If the user is still logged out, the session
            // is cleared, and the listener added above stays in place for a later sign-in.
            if (!LoginHelper.isUserLoggedIn()) {
                ServiceHolder.getInstance(UserSession.class).clearSession();
            }
        } else {
            GameNavigator.launch(context, id, subId, gameName, gameIconUrl, null, null);
        }
        TraceWeaver.o(129509);
    }

    /**
     * A null context returns early; jumpFrom travels as the int extra "jump_from".
     */
    @Override
    public void startOneClickGame(Context context, int jumpFrom) {
        TraceWeaver.i(129484);
        if (context == null) {
            TraceWeaver.o(129484);
            return;
        }
        Intent intent = new Intent(context, OneClickAndLaunchGameActivity.class);
        intent.putExtra("jump_from", jumpFrom);
        context.startActivity(intent);
        TraceWeaver.o(129484);
    }

    /**
     * Like the other gated entries, both callback paths reset the listener to null, so it does not
     * stay registered after a successful open.
     */
    @Override
    public void openKeCoinWelfare(Context context) {
        TraceWeaver.i(129493);
        if (context == null) {
            TraceWeaver.o(129493);
            return;
        }
        PolicyListenerRegistrar.registerListener(new ResultCallback2() {

            {
                TraceWeaver.i(129261);
                TraceWeaver.o(129261);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129264);
                WelfareApi.openKeCoinWelfare(context);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129264);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129267);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129267);
            }
        });
        // The null-context return above happens before registration, so a null context never
        // leaves a listener pending.
        if (!LoginHelper.canUseFeature(true)) {
            if (!LoginHelper.isUserLoggedIn()) {
                ServiceHolder.getInstance(UserSession.class).clearSession();
            }
        } else {
            WelfareApi.openKeCoinWelfare(context);
        }
        TraceWeaver.o(129493);
    }

    /**
     * Like openBlackList, a non-Activity context opens the message centre with no feature gate.
     */
    @Override
    public void openMessageCenter(Context context) {
        TraceWeaver.i(129337);
        PolicyListenerRegistrar.registerListener(new ResultCallback2() {

            {
                TraceWeaver.i(129192);
                TraceWeaver.o(129192);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129198);
                ImFacade.openMessageCenter(context);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129198);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129204);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129204);
            }
        });
        // The gate only applies when context is an Activity; a callback is registered in both
        // cases.
        if (context instanceof Activity) {
            if (!LoginHelper.canUseFeature(true)) {
                if (!LoginHelper.isUserLoggedIn()) {
                    ServiceHolder.getInstance(UserSession.class).clearSession();
                }
            } else {
                ImFacade.openMessageCenter(context);
            }
        } else {
            ImFacade.openMessageCenter(context);
        }
        TraceWeaver.o(129337);
    }

    /**
     * A null context falls back to the application context, which is why the new-task flag is
     * set; info must be non-null and its id and name values must be Strings.
     */
    @Override
    public void startGameZoneList(Context context, HashMap<String, Object> info) {
        TraceWeaver.i(129439);
        if (context == null) {
            context = BaseApp.getSharedBaseApp();
        }
        Intent intent = new Intent(context, GameZoneListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A missing key gives a null extra, while a value that is not a String throws
        // ClassCastException here.
        intent.putExtra("id", (String) info.get("id"));
        intent.putExtra("name", (String) info.get("name"));
        context.startActivity(intent);
        TraceWeaver.o(129439);
    }

    /**
     * Combines both gates. The policy callback opens the ticket on success. Logged-out users also
     * get a sign-in listener that opens after sign-in if the policy is valid. Logged-in users open
     * now only when the policy is valid. Unlike the canUseFeature routes, a logged-out user's
     * session is cleared only when sign-in fails.
     */
    @Override
    public void openAdFreeTicket(Context context) {
        TraceWeaver.i(129425);
        PolicyListenerRegistrar.registerListener(new ResultCallback2() {

            {
                TraceWeaver.i(129208);
                TraceWeaver.o(129208);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129213);
                // Passes true as the second argument, whereas openKeCoinTicket calls the same
                // WelfareApi method with false.
                WelfareApi.openAdFreeTicket(context, true);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129213);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129215);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129215);
            }
        });
        if (!LoginHelper.isUserLoggedIn()) {
            AccountFacade.addListener(new SignInCallback() {

                {
                    TraceWeaver.i(129219);
                    TraceWeaver.o(129219);
                }

                @Override
                public void onSuccess(SignInAccount account) {
                    TraceWeaver.i(129221);
                    if (TelveLiaGate.isPolicyValid(context)) {
                        WelfareApi.openAdFreeTicket(context, true);
                    }
                    TraceWeaver.o(129221);
                }

                @Override
                public void onFailed(String msg) {
                    TraceWeaver.i(129223);
                    ServiceHolder.getInstance(UserSession.class).clearSession();
                    TraceWeaver.o(129223);
                }
            });
        } else if (TelveLiaGate.isPolicyValid(context)) {
            WelfareApi.openAdFreeTicket(context, true);
        }
        TraceWeaver.o(129425);
    }

    /**
     * Same shape as openOrderList, but opens the online service URL as a simple H5 page. An empty
     * configured URL opens nothing on either path.
     */
    @Override
    public void openServicePage(Context context) {
        TraceWeaver.i(129461);
        if (context == null) {
            TraceWeaver.o(129461);
            return;
        }
        PolicyListenerRegistrar.registerListener(new ResultCallback2() {

            {
                TraceWeaver.i(129251);
                TraceWeaver.o(129251);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129254);
                // The URL is read at callback time, so the deferred path uses the current
                // configuration.
                String serviceUrl = CommonConfigUtil.getOnlineServiceUrl();
                if (!TextUtils.isEmpty(serviceUrl)) {
                    TransferUtil.openH5PageSimple(context, serviceUrl, null);
                }
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129254);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129256);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129256);
            }
        });
        if (!LoginHelper.canUseFeature(true)) {
            if (!LoginHelper.isUserLoggedIn()) {
                ServiceHolder.getInstance(UserSession.class).clearSession();
            }
        } else {
            String serviceUrl = CommonConfigUtil.getOnlineServiceUrl();
            if (!TextUtils.isEmpty(serviceUrl)) {
                TransferUtil.openH5PageSimple(context, serviceUrl, null);
            }
        }
        TraceWeaver.o(129461);
    }

    /**
     * Turns the extra text into an int period, builds the detail intent and optional transition
     * options, and starts it at once or after FireflyRepository loads that period. Parsing falls
     * back to 0 for null, empty or unparsable text. Example: "7" gives 7, while " 7", "abc" and
     * "2147483648" all give 0, since Integer.valueOf neither trims nor accepts values beyond int
     * range.
     */
    @Override
    public void startFireflyDetailWithView(Context context, String extra, int fireflyDetailMode, String fireflyDetailId, View transitionView) {
        int period;
        TraceWeaver.i(129403);
        if (TextUtils.isEmpty(extra)) {
            period = 0;
        } else {
            try {
                period = Integer.valueOf(extra).intValue();
            } catch (Exception e) {
                period = 0;
            }
        }
        Intent intent = new Intent(context, FireflyDetailActivity.class);
        intent.putExtra("key_firefly_mode", fireflyDetailMode);
        intent.putExtra("key_firefly_period", period);
        intent.putExtra("key_firefly_detail_id", fireflyDetailId);
        ActivityOptions options = null;
        // makeSceneTransitionAnimation receives context cast to Activity, so a non-Activity
        // context with a transition view throws ClassCastException on API 26 or later.
        if (transitionView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // shared element transition name resource
            String name = context.getResources().getString(2131821071);
            options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, transitionView, name);
            // Marks the intent as coming from a card only when a transition is actually set up.
            intent.putExtra("key_firefly_is_from_card", true);
        }
        // An empty repository is loaded for the period first, and the activity starts from the
        // completion callback.
        if (FireflyRepository.getInstance().getItems().size() <= 0) {
            // options is assigned twice, so it is not effectively final and cannot be captured by
            // the lambda; this final copy can.
            ActivityOptions transitionOptions = options;
            FireflyRepository.getInstance().initializeWith(period,
                    () -> startActivityWithTransitionNoSdkCheck(transitionView, context, intent, transitionOptions));
        } else if (FireflyRepository.getInstance().containsPeriod(period) > 0 || period == 0) {
            // This inline check matches startActivityWithTransition, so options is used only when
            // it was built.
            if (transitionView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                context.startActivity(intent);
            } else {
                context.startActivity(intent, options.toBundle());
            }
        } else {
            // Same final-copy reason as above, for the reload path when the requested period is
            // absent.
            ActivityOptions transitionOptions = options;
            FireflyRepository.getInstance().initializeWith(period,
                    () -> startActivityWithTransition(transitionView, context, intent, transitionOptions));
        }
        TraceWeaver.o(129403);
    }

    /**
     * Goes through startActivitySafely and always sets form_oaps_deep_link to true.
     */
    @Override
    public void startFireflyAwardList(Context context) {
        TraceWeaver.i(129450);
        Intent intent = new Intent(context, FireflyAwardListActivity.class);
        intent.putExtra("form_oaps_deep_link", true);
        startActivitySafely(context, intent);
        TraceWeaver.o(129450);
    }

    /**
     * Opens the same activity as startCurrentCategoryByTag, but without the tag extras.
     */
    @Override
    public void startCurrentCategory(Context context) {
        TraceWeaver.i(129466);
        if (context == null) {
            TraceWeaver.o(129466);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CurrentCategoryActivity.class);
        context.startActivity(intent);
        TraceWeaver.o(129466);
    }

    /**
     * A null context returns early. sceneId, pageId and the page index travel as extras, with the
     * index under "page_index".
     */
    @Override
    public void startDynamicTab(Context context, int sceneId, String pageId, int dynamicTabPageIndex) {
        TraceWeaver.i(129451);
        if (context == null) {
            TraceWeaver.o(129451);
            return;
        }
        Intent intent = new Intent(context, DynamicTabActivity.class);
        intent.putExtra("sceneId", sceneId);
        intent.putExtra("pageId", pageId);
        intent.putExtra("page_index", dynamicTabPageIndex);
        context.startActivity(intent);
        TraceWeaver.o(129451);
    }

    /**
     * The extra key is "Extra", with a capital E, which the reader must match exactly.
     */
    @Override
    public void startEndGame(Context context, String extraInfo) {
        TraceWeaver.i(129358);
        Intent intent = new Intent(context, EndGameActivity.class);
        intent.putExtra("Extra", extraInfo);
        context.startActivity(intent);
        TraceWeaver.o(129358);
    }

    /**
     * Only userId reaches UserActivity.startWithUserId.
     */
    @Override
    public void startUserById(Context context, String userId, String source) {
        TraceWeaver.i(129322);
        UserActivity.startWithUserId(context, userId);
        TraceWeaver.o(129322);
    }

    /**
     * Pure delegation: tag id, data source and label name go to MelviNexNavigator unchanged.
     */
    @Override
    public void startVideoLabel(Context context, String tagId, String dataSource, String labelName) {
        TraceWeaver.i(129381);
        MelviNexNavigator.startVideoLabel(context, tagId, dataSource, labelName);
        TraceWeaver.o(129381);
    }

    /**
     * Follows the same two-gate flow as openAdFreeTicket, but passes false to
     * WelfareApi.openAdFreeTicket on all three open paths.
     */
    @Override
    public void openKeCoinTicket(Context context, Bundle params) {
        TraceWeaver.i(129422);
        PolicyListenerRegistrar.registerListener(new ResultCallback2() {

            {
                TraceWeaver.i(129197);
                TraceWeaver.o(129197);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129207);
                WelfareApi.openAdFreeTicket(context, false);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129207);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129212);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129212);
            }
        });
        if (!LoginHelper.isUserLoggedIn()) {
            AccountFacade.addListener(new SignInCallback() {

                {
                    TraceWeaver.i(129201);
                    TraceWeaver.o(129201);
                }

                @Override
                public void onSuccess(SignInAccount iSignInAccount) {
                    TraceWeaver.i(129206);
                    if (TelveLiaGate.isPolicyValid(context)) {
                        WelfareApi.openAdFreeTicket(context, false);
                    }
                    TraceWeaver.o(129206);
                }

                @Override
                public void onFailed(String message) {
                    TraceWeaver.i(129211);
                    ServiceHolder.getInstance(UserSession.class).clearSession();
                    TraceWeaver.o(129211);
                }
            });
        } else if (TelveLiaGate.isPolicyValid(context)) {
            WelfareApi.openAdFreeTicket(context, false);
        }
        TraceWeaver.o(129422);
    }

    /**
     * The direct path is gated by canUseRecharge with the context, not by canUseFeature. The
     * registered callback still opens EditUserActivity on success.
     */
    @Override
    public void startEditUser(Context context) {
        TraceWeaver.i(129448);
        PolicyListenerRegistrar.registerListener(new ResultCallback2() {

            {
                TraceWeaver.i(129236);
                TraceWeaver.o(129236);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129240);
                Intent intent = new Intent(context, EditUserActivity.class);
                context.startActivity(intent);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129240);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129244);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129244);
            }
        });
        if (LoginHelper.canUseRecharge(context, true)) {
            context.startActivity(new Intent(context, EditUserActivity.class));
        } else if (!LoginHelper.isUserLoggedIn()) {
            ServiceHolder.getInstance(UserSession.class).clearSession();
        }
        TraceWeaver.o(129448);
    }

    /**
     * Returns a bare intent for the caller to configure and start.
     */
    @Override
    public Intent createBattleMatchIntent(Context context) {
        TraceWeaver.i(129361);
        Intent intent = new Intent(context, BattleMatchActivity.class);
        TraceWeaver.o(129361);
        return intent;
    }

    /**
     * Null context returns early; otherwise the privacy settings open through AboutGameNavigator.
     */
    @Override
    public void openPrivacySettingsPage(Context context) {
        TraceWeaver.i(129492);
        if (context == null) {
            TraceWeaver.o(129492);
            return;
        }
        AboutGameNavigator.openPrivacySettings(context);
        TraceWeaver.o(129492);
    }

    /**
     * All ten arguments are forwarded unchanged on both paths. The callback captures them, so a
     * deferred open after consent uses the same friend, conversation and status values.
     */
    @Override
    public void openChatWindow(Context context, String friendName, String friendId, String friendIconUrl, String conversationId, long friendOid, OnlineStatusEnum onlineStatus, boolean isExchangingGame, int type, int source) {
        TraceWeaver.i(129316);
        PolicyListenerRegistrar.registerListener(new ResultCallback2() {

            {
                TraceWeaver.i(129175);
                TraceWeaver.o(129175);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129180);
                ImFacade.openChatWindow(context, friendName, friendId, friendIconUrl, conversationId, friendOid, onlineStatus, isExchangingGame, type, source);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129180);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129186);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129186);
            }
        });
        if (LoginHelper.canUseFeature(true)) {
            ImFacade.openChatWindow(context, friendName, friendId, friendIconUrl, conversationId, friendOid, onlineStatus, isExchangingGame, type, source);
        } else if (!LoginHelper.isUserLoggedIn()) {
            ServiceHolder.getInstance(UserSession.class).clearSession();
        }
        TraceWeaver.o(129316);
    }

    /**
     * A null context returns early. The tag id is stored as a long extra, together with the tag
     * name and the classify-item flag.
     */
    @Override
    public void startCurrentCategoryByTag(Context context, long categoryTagId, String categoryTagName, boolean isFromClassifyTagItem) {
        TraceWeaver.i(129468);
        if (context == null) {
            TraceWeaver.o(129468);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("tag_id", categoryTagId);
        intent.putExtra("name", categoryTagName);
        intent.putExtra("isFromClassifyTagItem", isFromClassifyTagItem);
        intent.setClass(context, CurrentCategoryActivity.class);
        context.startActivity(intent);
        TraceWeaver.o(129468);
    }

    /**
     * Same two-gate shape as openAdFreeTicket, but it opens DiscountAreaActivity on each path and
     * has no null-context guard.
     */
    @Override
    public void startDiscountArea(Context context) {
        TraceWeaver.i(129430);
        PolicyListenerRegistrar.registerListener(new ResultCallback2() {

            {
                TraceWeaver.i(129225);
                TraceWeaver.o(129225);
            }

            @Override
            public void onSuccess() {
                TraceWeaver.i(129227);
                Intent intent = new Intent(context, DiscountAreaActivity.class);
                context.startActivity(intent);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129227);
            }

            @Override
            public void onFailure() {
                TraceWeaver.i(129229);
                PolicyListenerRegistrar.registerListener(null);
                TraceWeaver.o(129229);
            }
        });
        if (!LoginHelper.isUserLoggedIn()) {
            AccountFacade.addListener(new SignInCallback() {

                {
                    TraceWeaver.i(129228);
                    TraceWeaver.o(129228);
                }

                @Override
                public void onSuccess(SignInAccount account) {
                    TraceWeaver.i(129231);
                    if (TelveLiaGate.isPolicyValid(context)) {
                        Intent intent = new Intent(context, DiscountAreaActivity.class);
                        context.startActivity(intent);
                    }
                    TraceWeaver.o(129231);
                }

                @Override
                public void onFailed(String msg) {
                    TraceWeaver.i(129234);
                    ServiceHolder.getInstance(UserSession.class).clearSession();
                    TraceWeaver.o(129234);
                }
            });
        } else if (TelveLiaGate.isPolicyValid(context)) {
            context.startActivity(new Intent(context, DiscountAreaActivity.class));
        }
        TraceWeaver.o(129430);
    }

    /**
     * Does no setup beyond tracing, since the class keeps no state.
     */
    public AppNavigatorImpl() {
        TraceWeaver.i(129291);
        TraceWeaver.o(129291);
    }
}
