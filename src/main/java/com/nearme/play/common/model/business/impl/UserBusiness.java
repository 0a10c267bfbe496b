/*
 * Drives the account lifecycle: it checks the signed-in account through LoginFacade, logs that
 * account into the platform, caches the resulting User and opens the websocket on a proxy node
 * taken from the login reply. It also handles profile field edits, friend info and impression tag
 * queries, tag definition lookups and logout. Login runs from login(), loginWithUCenter() or
 * reloginWebsocket() through startLogin, checkLoginState and onUCenterLogined to
 * requestPlatformLogin, whose reply goes to handleLoginResponse. handleLoginResponse stores the
 * proxy nodes that connectWebsocket reads later. Shared state is the current ssoid, the account
 * token, the node list, the cached tag definitions and the rate-limit timestamp, and init must run
 * before anything that reads the cache, the tag service or the connection.
 */
package com.nearme.play.common.model.business.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import account.IUserBusiness;
import app.account.UserSession;
import account.LoginStateStore;
import login.LoginFacade;

import io.reactivex.schedulers.Schedulers;

import app.model.UserCache;

import com.heytap.game.instant.platform.proto.common.IMTagInfo;
import com.heytap.game.instant.platform.proto.request.QueryUserFriendImTagReq;
import com.heytap.game.instant.platform.proto.request.QueryUserFriendInfoReq;
import com.heytap.game.instant.platform.proto.request.UpdateUserInfoReq;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendImTagRsp;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.login.LoginRsp;
import com.heytap.instant.game.web.proto.login.NodeInfoP;
import com.heytap.instant.game.web.proto.login.ResponseKey;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.entity.FriendUser;
import com.nearme.play.module.appwidget.WidgetUpdater;
import com.nearme.play.module.feedback.FeedBackManager;
import com.oplus.play.core.util.CoroutineUtils;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.event.HomeRefreshEvent;
import com.oplus.play.middleware.comp.common.util.ActivityStackManager;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.entity.UserTags;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.DateUtils2;
import com.oplus.play.middleware.comp.common.util.ChildModeState;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import app.account.LoginHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceUtils;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.stat.constant.StatConstant.StatCategory;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import app.host2.ServiceHostController;

import dialog.DialogHelper2;

import app.flags.UserEvent;
import app.flags.QueryUserInfoEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import launch.LaunchReporter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import app.instance.ServiceHolder;
import logging.Logger;

import mapper.StringEncoder;
import app.navigation.GameProtoMapper;

import app.net.response.ResponseError;

import node.NodeCache;


import telvelia.PersonalInfoCollector;
import com.oplus.play.feature.settings.internal.telvelia.TelveLiaManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import net.ralrero.UrlParams;

import session.SessionStore;

import app.im.facade.ImFacade;

import app.connection.Connection;

import preload.PreloadManager;

import app.stat2.UeStatMonitor;
import app.stat2.StatCache;
import app.stat2.StatContext;

import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagPair;

import account.SystemAccountLoginEvent;

import account.SignInCallback;
import telvelia.TelveLiaEvents;

import app.battle.result.UpdateUserFieldEntry;
import app.battle.result.UpdateUserFieldInfo;

import game.callback.TagApi;

/**
 * Only currentSsoId is held in an atomic reference. The other mutable fields are plain and are
 * written from login, account and network callbacks.
 */
public class UserBusiness implements IUserBusiness {

    /**
     * Tag service looked up through serviceManager in init. It is null until init has run, and
     * fetchUserTagDefs and updateFriendTags use it without a check.
     */
    protected TagApi userRepository;
    /**
     * Singleton user cache assigned in init. getCurrentUser guards against null here; cacheUser,
     * handleUpdateResult, saveUserWithCachedProfile and logout do not.
     */
    protected UserCache userCache;
    /**
     * Read only by startLogin, to skip a login while one is already in progress. connectWebsocket
     * and logout look up their own Connection from ServiceHolder instead.
     */
    protected Connection webSocketClient;
    /**
     * Used only in init, to obtain the TagApi service.
     */
    private ServiceHostController serviceManager;
    /**
     * Remembers the last chosen node URL so that selectProxyNodeUrl has something to return when
     * the login reply carried no nodes.
     */
    private final NodeCache nodeSelector = new NodeCache();
    /**
     * An empty string means no known account. The field is set from the signed-in account, cleared
     * by logout and before an interactive UCenter login, and compared by refreshUCenterAccount to
     * detect an account switch.
     */
    private final AtomicReference<String> currentSsoId = new AtomicReference<>("");
    /**
     * Node list from the last successful platform login. It may be null before any login, or if
     * the reply carried none.
     */
    private List<NodeInfoP> proxyNodes;
    /**
     * Null until the first successful fetch, after which the list is served from memory. A failed
     * fetch leaves it null, so the next subscription tries again.
     */
    private List<UserTagCategory> userTagDefs;
    /**
     * Account token from the latest sign-in. It is sent to the platform, stored on the User and
     * handed to LoginFacade and FeedBackManager.
     */
    private String loginToken = "";
    private int loginCount = 0;
    /**
     * Millisecond timestamp of the previous isRateLimited call. It starts at 0, so the first call
     * is never limited.
     */
    private long lastCallTime = 0;

    /**
     * Every path that saves a user ends here, including saveUserWithCachedProfile and
     * updateUserFromAccount. user must be non-null because its id, oid, sex, avatar and age class
     * are read for the IM session.
     */
    private void cacheUser(User user) {

        userCache.saveUser(user);

        SessionStore.setUser(user);

        EventBusHelper.post(new UserEvent(user));

        ImFacade.setSession(user.getId(), user.getOid(), user.getSex(), user.getAvatarUrl(), user.getClassifyByAge());
    }

    /**
     * Continues login once the account center reports a signed-in account. It records the ssoid
     * (empty when the account has none) and the token, applies the region check, then sends the
     * platform login request. signInAccount must be non-null because its token is read without a
     * check.
     */
    @SuppressLint("CheckResult")
    private void onUCenterLogined(SignInAccount signInAccount, boolean loginToUCenterIfNeeded, LoginSuccessConnectType loginSuccessConnectType) {
        Logger.debug("app_user", "doWhenUCenterLogined: 已经登录了NIMBUS会员账号");
        if (signInAccount != null && signInAccount.userInfo != null) {
            if (signInAccount.userInfo.ssoid != null) {
                currentSsoId.set(signInAccount.userInfo.ssoid);
            } else {
                currentSsoId.set("");
            }
        }
        loginToken = signInAccount.token;
        loginCount++;

        int developmentGroup = CommonConfigUtil.getRegionType();

        // Example: with region type 1 and account country "US", the alert is shown and no platform
        // login follows. With country "CN", or an empty or missing country, the flow continues.
        if (developmentGroup == 1 && signInAccount.userInfo != null && !TextUtils.isEmpty(signInAccount.userInfo.country) && !signInAccount.userInfo.country.equals("CN")) {

            Activity currentActivity = ActivityStackManager.getInstance().getTopActivity();

            // With no activity on top, no dialog is shown, yet the return still stops the login.
            if (currentActivity != null) {
                DialogHelper2.INSTANCE.newCancelableBuilder(currentActivity, currentActivity.getString(R.string.oversea_account_alert), null, 20, null, new DialogHelper2.ButtonConfig(currentActivity.getString(R.string.for_sure), UserBusiness::dismissDialog), null, R.style.COUIAlertDialog_BottomWarning, true).buildProxy().show();
            }
            return;
        }

        // A null AccountResult ends the login with SystemAccountLoginEvent(1). No platform request is
        // sent.
        AccountResult accountResult = LoginFacade.getAccountResult();

        Logger.debug("app_user", "doWhenUCenterLogined: " + "AccountResult: " + accountResult);

        if (accountResult == null) {
            EventBusHelper.post(new SystemAccountLoginEvent(1));//校验失败
            Logger.warn("app_user", "loginNIMBUSFailed: " + "accountResult is null");
            return;
        }

        // The try only covers building and subscribing. Failures of the request itself reach
        // onLoginError through the error consumer.
        try {

            UeStatMonitor converter=UeStatMonitor.INSTANCE;
            converter.reportLoginChain("platform_login","","");

            // The request is subscribed on the io scheduler. The reply, including the account and
            // connect type captured here, goes to handleLoginResponse.
            requestPlatformLogin(loginToken, signInAccount).subscribeOn(Schedulers.io()).subscribe((loginRsp) -> {
                handleLoginResponse(loginToUCenterIfNeeded, signInAccount, loginSuccessConnectType,converter,loginRsp);
            }, (throwable) -> {
                onLoginError(converter,throwable);
            });

        } catch (Exception e) {
            Logger.error("APP_PLAY", e.getMessage());
        }
    }

    /**
     * Does nothing when the flag is false. When it is true, the ssoid is cleared first, so any
     * account seen later by refreshUCenterAccount counts as a change. The interactive login then
     * reports back through onUCenterLoginSuccess, which restarts login(), or through
     * onUCenterLoginFailed.
     */
    private void loginUCenterIfNeeded(boolean loginToUCenterIfNeeded) {

        if (loginToUCenterIfNeeded) {
            currentSsoId.set("");
            LoginFacade.loginUCenter(new SignInCallback() {
                @Override
                public void onSuccess(SignInAccount signInAccount) {
                    onUCenterLoginSuccess();
                }

                @Override
                public void onFailed(String code) {
                    onUCenterLoginFailed(code);
                }
            });
            // A page-click event carrying the current page, module, object, app id and product key
            // is sent as soon as the prompt is started, before its outcome is known.
            StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_CLICK_ENTER, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage()).add("module_id", StatCache.getInstance().getModule()).add("opt_obj", StatCache.getInstance().getOptObj()).add("app_id", StatCache.getInstance().getAppId()).add("p_k", StatCache.getInstance().getProductKey()).send();
        }
    }

    /**
     * Reports the "get_token" step, then asks LoginFacade for the current account. Only an account
     * that is logged in and has user info continues to onUCenterLogined; every other outcome marks
     * the store as logged out.
     */
    private void checkLoginState(boolean loginToUCenterIfNeeded, LoginSuccessConnectType loginSuccessConnectType) {

        UeStatMonitor converter=UeStatMonitor.INSTANCE;
        converter.reportLoginChain("get_token","","");

        LoginFacade.getSignInAccount(new SignInCallback() {
            @Override
            public void onSuccess(SignInAccount signInAccount) {
                // "3040" from the account center is treated as an expired token. The session is
                // logged out with the token-invalid state before a UCenter login is offered. The
                // observers read LoginState.Pending as logged in and LoginState.Succeeded as logged
                // out with a refused token (as NotLoginChecker uses it). Any other
                // not-logged-in result skips the logout.
                if (!signInAccount.isLogin || signInAccount.userInfo == null) {

                    if (Objects.equals(signInAccount.resultCode, "3040")) {
                        logout(new LoginState.Succeeded());
                    }

                    loginUCenterIfNeeded(loginToUCenterIfNeeded);
                    LoginStateStore.setLoggedIn(false);
                    // Reason "1" marks a missing or logged-out account. The onFailed branch
                    // reports the account center's own code instead.
                    converter.reportLoginChain("token_result","fail","1");
                } else {
                    onUCenterLogined(signInAccount, loginToUCenterIfNeeded, loginSuccessConnectType);
                    converter.reportLoginChain("token_result","success","");
                }
            }

            @Override
            public void onFailed(String code) {
                Logger.debug("app_user", "getLoginState failed try login to UCenter if need");
                // Here the UCenter prompt is started before logout runs, the reverse of the order
                // used in onSuccess.
                loginUCenterIfNeeded(loginToUCenterIfNeeded);
                LoginStateStore.setLoggedIn(false);

                converter.reportLoginChain("token_result","fail",code);

                // On failure, "3040" maps to the token-invalid state (Succeeded) and every other code maps to Failed.
                // Listeners can then tell an expired token from other errors.
                if (Objects.equals(code, "3040")) {
                    logout(new LoginState.Succeeded());
                } else {
                    logout(new LoginState.Failed());
                }
            }
        });
    }

    /**
     * Picks the node with the lowest rank. Because the comparison is strict, ties keep the earlier
     * node: with ranks 3, 1, 1 the second node's URL wins. The pick is saved to nodeSelector. With
     * a null or empty list, the saved URL is returned instead, and null when there is none.
     */
    private String selectProxyNodeUrl() {
        String nodeUrl = "";

        int minRank = Integer.MAX_VALUE;

        if (proxyNodes != null && proxyNodes.size() > 0) {

            for (NodeInfoP nodeInfoP : proxyNodes) {
                if (minRank > nodeInfoP.getRank()) {
                    nodeUrl = nodeInfoP.getUrl();
                    minRank = nodeInfoP.getRank();
                }
            }

            nodeSelector.saveUrl(nodeUrl);

            return nodeUrl;

        } else if ((nodeUrl = nodeSelector.getUrl()) != null) {
            return nodeUrl;
        } else {
            Logger.error("APP_PLAY", "连接大厅的节点为空");
            return null;
        }
    }

    /**
     * Returns true when called within 1000 ms of the previous call. The timestamp is updated on
     * every call, limited or not. Example: calls at 5000, 5500, 6000 and 7200 ms give false, true,
     * true, false, because each gap is measured from the call just before it.
     */
    private boolean isRateLimited() {
        if (System.currentTimeMillis() - lastCallTime < 1000) {
            lastCallTime = System.currentTimeMillis();
            return true;
        }
        lastCallTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Each loop pass overwrites the flag, so the result is the isSsl value of the last node in the
     * list. It is false for a null or empty list.
     */
    private boolean isSslEnabled() {

        boolean isUseSsl = false;

        if (proxyNodes != null && proxyNodes.size() > 0) {
            for (NodeInfoP nodeInfoP : proxyNodes) {
                isUseSsl = nodeInfoP.isSsl();
            }
        }
        return isUseSsl;
    }

    /**
     * Posts THESAME when HomeRefreshEvent.isSameId matches the earlier token with the new user's
     * platform token, and DIFF otherwise.
     */
    private static void postHomeRefreshEvent(String lastToken, User user) {
        EventBusHelper.post(new HomeRefreshEvent(HomeRefreshEvent.isSameId(lastToken, user.getPlatformToken()) ? HomeRefreshEvent.Status.THESAME : HomeRefreshEvent.Status.DIFF));
    }

    /**
     * Runs on a worker thread through ThreadUtils.executeWork. It hands the account's avatar,
     * name, phone, email and ssoid to PersonalInfoCollector when user info exists, then clears and
     * resets it, then asks the UserSession service to reload self info. Exceptions are printed and
     * not rethrown.
     */
    private static void syncAccountInfo(SignInAccount signInAccount) {

        try {
            if (signInAccount.userInfo != null) {
                PersonalInfoCollector.setUserAccount(signInAccount.userInfo.avatarUrl);
                PersonalInfoCollector.setConsentState(signInAccount.userInfo.userName);
                PersonalInfoCollector.updateUserInfo(signInAccount.userInfo.boundPhone, signInAccount.userInfo.boundEmail, signInAccount.userInfo.ssoid);
            }

            PersonalInfoCollector.clearPersonalInfo();
            PersonalInfoCollector.resetPolicy();

            ((IUserBusiness) ServiceHolder.getInstance(UserSession.class)).querySelfUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches on the platform error code: success, invalid token, or any other code. It declares
     * Exception because it runs inside an Rx consumer.
     */
    private void handleLoginResponse(boolean loginToUCenterIfNeeded, SignInAccount signInAccount, LoginSuccessConnectType loginSuccessConnectType, UeStatMonitor converter,LoginRsp loginRsp) throws Exception {

        String errCode = loginRsp.getErrCode();
        Logger.debug("app_user", "登录大厅服务返回错误码:" + errCode + " needLoginToUCenter=" + loginToUCenterIfNeeded);


        // Success path. The order matters: the user is built and merged with the account data
        // (updateUserFromAccount also caches it) before the uid, oid, proxy nodes and stat tokens
        // are saved. The login state is switched to logged in (LoginState.Pending) before the login listeners and the
        // game center are notified.
        if (ResponseKey.SUCCESS.code().equals(errCode)) {// 成功

            PreferenceUtils.setLoginExtra(App.getApp(), "");

            // The previous token is read before anything below runs and is captured by the home
            // event, so a deferred run still compares against this value.
            String lastToken = LoginStateStore.getLastToken();
            // 登录成功后，清除本地红点标记
            RedPointManager.getInstance().clearRedPoint("/mine/login");
            PreferenceHelper.setShowLoginRedPoint(App.getApp(), false);
            Logger.debug("app_user", "loginToPlatform: " + loginRsp);
            User user = GameProtoMapper.toUser(loginRsp.getUserInfo());
            // The stat key holds the encoded form of the user's oid.
            RalneLiaStatData.KEY_GAME_USER_INFO = StringEncoder.encode(String.valueOf(user.getOid()));
            user.setOppoToken(loginToken);

            FeedBackManager.Companion.getInstance().setAccountInfo(loginToken, signInAccount);

            updateUserFromAccount(user, signInAccount);

            LoginStateStore.saveUid(user.getUid());

            // The home refresh event is posted at once when PreloadManager already has a home page
            // id. While the id is -1, it is handed over as a pending task instead.
            Runnable postHomeEvent = () -> postHomeRefreshEvent(lastToken, user);

            PreloadManager app = PreloadManager.getInstance(App.getApp());

            if (app.getHomePageId() != -1) {
                postHomeEvent.run();
            } else {
                app.setPendingTask(postHomeEvent);
            }

            PreferenceHelper.setUserFoid(App.getApp(), user.getOid());
            setProxyNodes(loginRsp.getProxyNode());
            StatContext.getInstance().setToken(user.getOppoToken());

            // Reads userInfo.ssoid without a null check, so this path expects the account to carry
            // user info.
            StatContext.getInstance().setDeviceId(App.getApp(), signInAccount.userInfo.ssoid);
            LoginStateUtils.INSTANCE.setLoginState((Application) BaseApp.getInstance().getApplicationContext(), new LoginState.Pending(), 0L);

            TelveLiaEvents.onLoginStarted();

            Logger.debug("statagent", "uid=>" + user.getId() + "ssoid=>" + signInAccount.userInfo.ssoid);

            // The account sync, with its follow-up self-info query, is moved off the current
            // thread.
            ThreadUtils.executeWork(() -> {
                syncAccountInfo(signInAccount);
            });
            LoginFacade.setToken(loginToken);
            ImFacade.loadMessages();

            ServiceHolder.getInstance(LaunchReporter.class).clearWelfareCache();

            app.handleLoginState();

            // Popup flag: a null flag from the server is stored as 3, any other value as given
            // (for example 1 stays 1). Nothing is stored when the reply has no user info.
            if (loginRsp.getUserInfo() != null) {
                int chooseState = 0;

                if (loginRsp.getUserInfo().getPopupWindowFlag() == null) {
                    chooseState = 3;
                } else {
                    chooseState = loginRsp.getUserInfo().getPopupWindowFlag();
                }

                PreferenceUtils.setPopupWindowFlag(App.getApp(), chooseState);
            }

            converter.reportLoginChain("login_result","success","");
        } else if (ResponseKey.FAIL_TOKEN_INVALID.code().equals(errCode)) {// 失败
            if (loginToUCenterIfNeeded) {
                LoginFacade.reloginUCenter(new SignInCallback() {

                    @Override
                    public void onSuccess(SignInAccount signInAccount) {
                        onUCenterLogined(signInAccount, loginToUCenterIfNeeded, loginSuccessConnectType);
                    }

                    @Override
                    public void onFailed(String code) {
                        EventBusHelper.post(new SystemAccountLoginEvent(1));
                    }
                });
            }
            logout(new LoginState.Succeeded());
            LoginFacade.clear();

            Logger.error("app_user", "登录LS失败 原因：" + ResponseKey.FAIL_TOKEN_INVALID.msg());
            LoginStateStore.setLoggedIn(false);
            converter.reportLoginChain("login_result","fail",errCode);
        } else {
            logout(new LoginState.Failed());
            Logger.error("app_user", "登录LS失败" + errCode);
            LoginFacade.clear();

            LoginStateStore.setLoggedIn(false);
            converter.reportLoginChain("login_result","fail",errCode);
        }
    }

    /**
     * Handles errors raised by the login request stream itself. It reports reason "2", which keeps
     * these apart from "1" (no account) and from server error codes.
     */
    private void onLoginError(UeStatMonitor converter, Throwable e) throws Exception {
        converter.reportLoginChain("login_result","fail","2");
        logout(new LoginState.Failed());
        Logger.error("app_user", "登录LS失败" + e.toString());
        LoginStateStore.setLoggedIn(false);
    }

    /**
     * Caches the list so that later getUserTagDefs subscriptions skip the network, then emits it
     * once and completes.
     */
    private void onTagDefsLoaded(ObservableEmitter emitter, List list) throws Exception {
        Logger.debug("app_user", "getUserTagDef done: " + list.size());
        userTagDefs = list;
        emitter.onNext(list);
        emitter.onComplete();
    }

    /**
     * A failed fetch is turned into one empty list and a completion, so subscribers do not receive
     * onError from this path. The cache is left null.
     */
    private static void onTagDefsError(ObservableEmitter emitter, Throwable throwable) throws Exception {
        emitter.onNext(new ArrayList());
        emitter.onComplete();
    }

    /**
     * Runs once per subscription to the Observable from getUserTagDefs. A cached list is emitted
     * directly; otherwise the list is fetched on the io scheduler and delivered on the main
     * thread.
     */
    private void fetchUserTagDefs(ObservableEmitter emitter) throws Exception {
        if (userTagDefs != null) {
            Logger.debug("app_user", "getUserTagDef done: " + userTagDefs.size());
            emitter.onNext(userTagDefs);
            emitter.onComplete();
            return;
        }

        userRepository.fetchAllTags().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((list) -> {
            onTagDefsLoaded(emitter, (List) list);
        }, (throwable) -> {
            onTagDefsError(emitter, throwable);
        });
    }

    /**
     * Returns silently without network. Unless force is set, it also returns while the connection
     * reports LOGINING or RELOGINING. reloginWebsocket passes force so it proceeds in those
     * states. With no connection yet, the state check is skipped.
     */
    private void startLogin(boolean force, boolean loginToUCenterIfNeeded, LoginSuccessConnectType loginSuccessConnectType) {

        if (!NetworkUtils.isNetworkAvailable(App.getApp())) {
            return;
        }

        Logger.debug("app_user", "loginInner: " + "开始登录");

        if (!force && webSocketClient != null && (webSocketClient.getConnectionState() == ConnectionState.LOGINING || webSocketClient.getConnectionState() == ConnectionState.RELOGINING)) {
            Logger.debug("app_user", "当前连接状态：" + webSocketClient.getConnectionState());
            return;
        }

        checkLoginState(loginToUCenterIfNeeded, loginSuccessConnectType);
    }

    /**
     * A null result is ignored. For code 0, each entry is applied to the cached user and the user
     * is saved. eventCode keeps the last field that has a stat event ("constellation" and "age"
     * have none), so one stat is sent per call. The result object is posted on the event bus for
     * any non-null result that gets past the cache check.
     */
    private void handleUpdateResult(UpdateUserFieldInfo updateResult) {

        Logger.debug("app_update_user", "Business得到修改保存结果 : " + updateResult);

        if (updateResult == null) {
            return;
        }

        String eventCode = "";

        if (updateResult.getCode() == 0) {
            List<UpdateUserFieldEntry> list = updateResult.getUserFieldEntryList();
            User currentUser = userCache.getUser();

            // With an empty cache, the method returns here, so neither the stat nor the result
            // event is sent.
            if (currentUser == null) return;

            for (UpdateUserFieldEntry item : list) {
                if (item == null) continue;
                String itemKey = item.getFieldId();
                String itemValue = item.getNewValue();
                switch (itemKey) {
                    case "nickName":
                        currentUser.setNickName(itemValue);
                        currentUser.setActualNickName(itemValue);
                        eventCode = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_NAME.nameCode();
                        break;

                    case "avatar":
                        currentUser.setAvatarUrl(itemValue);
                        currentUser.setActualAvatar(itemValue);
                        eventCode = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_ICON.nameCode();
                        break;

                    case "sex":
                        currentUser.setSex(itemValue);
                        eventCode = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_SEX.nameCode();
                        break;

                    case "birthday":
                        // Birthday drives three derived fields: age is computed from the raw
                        // value, and the zodiac name and constellation index come from the parsed
                        // date.
                        Date date = DateUtils2.parseTimestamp(itemValue);
                        currentUser.setBirthday(date);
                        eventCode = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_BIRTH.nameCode();

                        currentUser.setAge(DateUtils2.getAge(itemValue));
                        currentUser.setZodiac(DateUtils2.getConstellationName(date));
                        currentUser.setConstellation(DateUtils2.getConstellationIndex(DateUtils2.getConstellationName(date)));
                        break;

                    case "sign":
                        currentUser.setSignature(itemValue);
                        eventCode = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_SIGN.nameCode();
                        break;

                    case "constellation":
                        currentUser.setZodiac(itemValue);
                        break;

                    case "age":
                        try {
                            // A non-numeric value such as "abc" throws, the stack trace is printed
                            // and the age stays unchanged.
                            int age = Integer.valueOf(itemValue);
                            currentUser.setAge(age);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case "location":
                        currentUser.setLocation(itemValue);
                        eventCode = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_LOCATION.nameCode();
                        break;

                    default:
                        break;
                }
            }
            saveUserWithCachedProfile(currentUser);
        }

        if (!TextUtils.isEmpty(eventCode)) {
            StatContext.getInstance().createEvent(StatConstant.StatCategory.MINE.categoryCode(), eventCode, StatContext.getDefaultType(true))
                    .add("page_id", StatCache.getInstance().getPage())
                    .add("module_id", StatCache.getInstance().getModule())
                    .add("result", "1")
                    .send();
        }

        EventBusHelper.post(updateResult);
    }

    /**
     * Replaces the node list, and a null list is accepted. connectWebsocket then falls back to the
     * URL saved by nodeSelector.
     */
    private void setProxyNodes(List<NodeInfoP> nodeInfoPS) {
        Logger.debug("APP_PLAY", "UserBusiness setPlatProxyNodeSet:" + nodeInfoPS);
        proxyNodes = nodeInfoPS;
    }

    /**
     * Must run before login and profile calls, since it fills the connection, tag service and
     * cache fields. serviceManager has to be set before the TagApi lookup, and registering on the
     * event bus lets this object receive events.
     */
    @Override
    public void init(Context context) {
        webSocketClient = ServiceHolder.getInstance(Connection.class);
        serviceManager = ServiceHolder.getInstance(ServiceHostController.class);
        userRepository = serviceManager.getService(TagApi.class);
        userCache = UserCache.getInstance();
        EventBusHelper.register(this);// 订阅接收事件
    }

    /**
     * Initialises the account SDK through LoginFacade, independently of init.
     */
    @Override
    public void initUCenter(Context context) {
        LoginFacade.init(context);
    }

    /**
     * Reads the current user from the UserSession service and saves it again, keeping the cached
     * avatar and nickname. It then requests its own impression tags by passing its oid as both
     * self and friend, and syncs the policy. A null user is only logged, and exceptions are logged
     * and swallowed.
     */
    @Override
    public void querySelfUserInfo() {
        Logger.debug("app_user", "--querySelfUserInfo-- start ");
        try {
            User self = ((IUserBusiness) ServiceHolder.getInstance(UserSession.class)).getCurrentUser();

            if (null != self) {
                long oid = self.getOid();
                saveUserWithCachedProfile(self);
                queryUserFriendImTags(self, oid, oid);
                TelveLiaManager.INSTANCE.syncPolicy();
            } else {
                Logger.error("app_user", "querySelfUserInfo selfUser null ");
            }

        } catch (Exception e) {
            Logger.error("app_user", "querySelfUserInfo e " + e);
        }
    }

    @Override
    public void noop() {
    }

    /**
     * User-triggered login: it marks the stat type "manual", does not force, allows the UCenter
     * prompt and uses CONNECTURL.
     */
    @Override
    @SuppressLint({"CheckResult"})
    public void login() {
        Logger.debug("app_user", "login");
        UeStatMonitor converter=UeStatMonitor.INSTANCE;
        converter.setStatType("manual");
        startLogin(false, true, LoginSuccessConnectType.CONNECTURL);
    }

    /**
     * Forced login that does not open the UCenter prompt, using RECONNECT.
     */
    @Override
    public void reloginWebsocket() {
        Logger.debug("app_user", "websocketRelogin");
        startLogin(true, false, LoginSuccessConnectType.RECONNECT);
    }

    /**
     * Returns null until init has assigned the cache, or when the cache holds no user.
     */
    @Override
    public User getCurrentUser() {
        if (userCache != null) {
            return userCache.getUser();
        }
        return null;
    }

    /**
     * Button handler for the overseas-account alert built in onUCenterLogined.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Same path as login(), except the caller decides whether the UCenter prompt may open, and the
     * stat type is left unchanged.
     */
    @Override
    public void loginWithUCenter(boolean loginToUCenterIfNeeded) {
        Logger.debug("app_user", "login:" + "needLoginToUCenter=" + loginToUCenterIfNeeded);
        startLogin(false, loginToUCenterIfNeeded, LoginSuccessConnectType.CONNECTURL);
    }

    /**
     * The network and support checks come before the rate limit, so calls rejected by them do not
     * move lastCallTime. Calls that pass all three hand refreshUCenterAccount to
     * CoroutineUtils.runOnIoScope with 1000L.
     */
    @Override
    public void refreshUserInfo() {
        if (!NetworkUtils.isNetworkAvailable(App.getApp())) {
            return;
        }

        if (!LoginHelper.isSupported()) {
            return;
        }

        if (this.isRateLimited()) {
            return;
        }

        CoroutineUtils.INSTANCE.runOnIoScope(1000L, this::refreshUCenterAccount);
    }

    /**
     * Uses a freshly looked-up Connection rather than the field. With no connection, or one
     * already connected, the callback runs directly on the calling thread. Otherwise the callback
     * is posted to the connection before connectUrl is called. When no node URL is available,
     * neither the connection nor the callback is started.
     */
    @Override
    public void connectWebsocket(Runnable connectOkRunnable) {

        Connection webSocketClient = ServiceHolder.getInstance(Connection.class);
        if (webSocketClient == null || webSocketClient.isConnected()) {
            if (connectOkRunnable != null) {
                connectOkRunnable.run();
                return;
            }
            return;
        }

        IUserBusiness userBusiness = ((IUserBusiness) ServiceHolder.getInstance(UserSession.class));
        if (userBusiness != null) {
            Logger.debug("app_user", "begin connectUrl");

            String wsUrl = selectProxyNodeUrl();

            boolean sslState = isSslEnabled();

            Logger.debug("app_user", "大厅WebsocketUrl:" + wsUrl + " 使用ssl:" + sslState);

            if (wsUrl != null) {
                if (connectOkRunnable != null) {
                    webSocketClient.post(connectOkRunnable);
                }

                webSocketClient.connectUrl(wsUrl, sslState);
            }
        }
    }

    /**
     * Returns Unit as null to fit the Kotlin function type. A missing account, user info or ssoid
     * expires the session and posts event 1. A different ssoid is stored and triggers a login
     * without the prompt, plus event 0. For example, after logout the field is "", so any
     * signed-in account counts as a switch. A matching ssoid does nothing.
     */
    private Unit refreshUCenterAccount() {
        LoginFacade.getSignInAccount(new SignInCallback() {
            @Override
            public void onSuccess(SignInAccount signInAccount) {
                if (signInAccount == null || signInAccount.userInfo == null || signInAccount.userInfo.ssoid == null) {
                    logout(new LoginState.Expired());
                    EventBusHelper.post(new SystemAccountLoginEvent(1));
                    return;
                }

                if (!currentSsoId.get().equals(signInAccount.userInfo.ssoid)) {// 更换账户
                    currentSsoId.set(signInAccount.userInfo.ssoid);
                    loginWithUCenter(false);
                    EventBusHelper.post(new SystemAccountLoginEvent(0));
                }
            }

            @Override
            public void onFailed(String code) {
                // A failed lookup logs out only when an account was known. With an empty ssoid,
                // the failure is ignored.
                if (!TextUtils.isEmpty(currentSsoId.get())) {
                    logout(new LoginState.Expired());
                    EventBusHelper.post(new SystemAccountLoginEvent(1));
                }
            }
        });

        return null;
    }

    /**
     * Sends the self user's platform token and id together with the friend uid. When the current
     * user is null, the exception from reading it is caught and logged, and no request is sent. A
     * reply without QueryUserFriendInfoRsp data is logged and dropped.
     */
    @Override
    public void queryUserInfo(String friendUid) {

        try {
            final User selfUser = ((IUserBusiness) ServiceHolder.getInstance(UserSession.class)).getCurrentUser();
            QueryUserFriendInfoReq req = new QueryUserFriendInfoReq();
            req.setToken(selfUser.getPlatformToken());
            req.setUid(selfUser.getId());
            req.setFriendUid(friendUid);
            long oid = selfUser.getOid();

            String url = PlayApiUrls.PersonalInfoQueryApi.infoQueryUrl();

            UrlParams.Builder builder = new UrlParams.Builder().setTag(req);

            ResponseCallback<Response> callback = new ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    if (response == null) {
                        Logger.error("app_update_user", "queryUserInfoRsp response null");
                        return;
                    }

                    String code = response.getCode();
                    String msg = response.getMsg();
                    QueryUserFriendInfoRsp ret = response.getData() instanceof QueryUserFriendInfoRsp ? (QueryUserFriendInfoRsp) response.getData() : null;
                    Logger.debug("app_update_user", " queryUserInfoRsp code =" + code + ", msg =" + msg + ", ret =" + ret);
                    if (ret == null) return;

                    // The friend's profile is posted first, then the tag query is sent with the
                    // self oid and the friend's oid, and the data is passed to ImFacade for the
                    // self uid and friend uid.
                    User user = GameProtoMapper.toFriendUser(ret);
                    postUserUpdateEvent(user);
                    queryUserFriendImTags(user, oid, user.getOid());
                    ImFacade.onFriendInfoLoaded(selfUser.getUid(), friendUid, ret);
                }

                @Override
                public void onFailure(ResponseError err) {
                    Logger.error("app_update_user", "queryUserInfoRsp " + (err == null ? " ResponseError null" : err.toString()));
                }
            };
            NetworkClientUtil.postRequest(url, builder.build(), Response.class, callback);
        } catch (Exception e) {
            Logger.error("app_update_user", "queryUserInfoRsp" + ": " + e);
        }
    }

    /**
     * Asks the server to change one field of the current user. Non-Boolean data maps to a null ret
     * before toSettlementResult builds the result for handleUpdateResult. A network failure is
     * only logged and no update event is posted.
     */
    @Override
    public void updateUserField(String key, String value) {
        try {
            User user = ((IUserBusiness) ServiceHolder.getInstance(UserSession.class)).getCurrentUser();
            UpdateUserInfoReq req = new UpdateUserInfoReq();
            req.setToken(user.getPlatformToken());
            req.setUid(user.getId());
            req.setUpdateKey(key);
            req.setUpdateValue(value);

            Logger.debug("app_update_user", "updateUserField" + " userId = " + user.getId() + " key = " + key + " value = " + value);

            String url = PlayApiUrls.InfoUpdateApi.infoUpdateUrl();

            UrlParams.Builder builder = new UrlParams.Builder().setTag(req);

            ResponseCallback<Response> callback = new ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    if (response == null) {
                        Logger.error("app_update_user", "updateUserField response null");
                        return;
                    }

                    String code = response.getCode();
                    String msg = response.getMsg();
                    Boolean ret = response.getData() instanceof Boolean ? (Boolean) response.getData() : null;
                    Logger.debug("app_update_user", "updateUserField" + " code=" + code + ", msg=" + msg + ", ret=" + ret);
                    UpdateUserFieldInfo result = GameProtoMapper.toSettlementResult(code, ret, key, value);
                    Logger.debug("app_update_user", "准备修改的数据格式 : " + result);
                    handleUpdateResult(result);
                }

                @Override
                public void onFailure(ResponseError err) {
                    Logger.error("app_update_user", "updateUserField " + (err == null ? "ResponseError null" : err.toString()));
                }
            };

            NetworkClientUtil.postRequest(url, builder.build(), Response.class, callback);
        } catch (Exception e) {
            Logger.error("app_update_user", "发送修改请求" + ": " + e);
        }
    }

    /**
     * Delegates to the tag service and returns its Observable as is, so init must have run.
     */
    @Override
    public Observable<UserTagPair> updateFriendTags(Long fridendOid, List<UserTag> tagList) {
        return userRepository.fetchTags(fridendOid, tagList);
    }

    /**
     * Queries the impression tags between selfOid and foid. A null user is logged but does not
     * stop the request. A friend user gets its tags posted as an event; any other user has its
     * tags saved to the cache.
     */
    public void queryUserFriendImTags(User user, long selfOid, long foid) {
        try {
            if (user == null) {
                Logger.error("app_update_user", "queryUserFriendImTag user null");
            }
            QueryUserFriendImTagReq req = new QueryUserFriendImTagReq();
            req.setOid(selfOid);
            req.setFoid(foid);

            String url = PlayApiUrls.ImpressionApi.tagQueryUrl();

            UrlParams.Builder builder = new UrlParams.Builder().setTag(req);

            ResponseCallback<Response> callback = new ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    if (response == null) {
                        Logger.error("app_update_user", "queryUserFriendImTag response null");
                        return;
                    }

                    String code = response.getCode();
                    String msg = response.getMsg();
                    QueryUserFriendImTagRsp ret = response.getData() instanceof QueryUserFriendImTagRsp ? (QueryUserFriendImTagRsp) response.getData() : null;
                    Logger.debug("app_update_user", " queryUserFriendImTagRsp code=" + code + ", msg=" + msg + ", ret=" + ret);

                    if (ret == null) {
                        return;
                    }

                    // Each server tag becomes a UserTag with the same id, content, type as
                    // category, and count. A null list yields an empty tag set rather than null.
                    List<IMTagInfo> allUserTags = ret.getAllFriendImTags();
                    UserTags allTags = new UserTags();
                    allTags.setUserTags(new ArrayList<>());
                    if (allUserTags != null) {
                        for (IMTagInfo kuTag : allUserTags) {
                            UserTag heTag = new UserTag();
                            heTag.setTagId(kuTag.getId());
                            heTag.setContent(kuTag.getContent());
                            heTag.setCategory(kuTag.getType());
                            heTag.setTagCount(kuTag.getCount());
                            allTags.getUserTags().add(heTag);
                        }
                    }

                    user.setUserTags(allTags);

                    // For a friend, the role and the tags that the self user gave the friend are
                    // attached, and the user is posted as a QueryUserInfoEvent without being
                    // cached. For any other user, it is saved through saveUserWithCachedProfile.
                    if (user instanceof FriendUser) {
                        ((FriendUser) user).setRole(ret.getRole());
                        List<IMTagInfo> myTags = ret.getCurrentFriendImTags();
                        UserTags tags = new UserTags();
                        tags.setUserTags(new ArrayList<>());
                        if (myTags != null) {
                            for (IMTagInfo kuTag : myTags) {
                                UserTag heTag = new UserTag();
                                heTag.setTagId(kuTag.getId());
                                heTag.setContent(kuTag.getContent());
                                heTag.setCategory(kuTag.getType());
                                heTag.setTagCount(kuTag.getCount());
                                tags.getUserTags().add(heTag);
                            }
                        }

                        ((FriendUser) user).setUserTagFromMe(tags);
                        postUserUpdateEvent(user);
                    } else {
                        saveUserWithCachedProfile(user);
                    }
                }

                @Override
                public void onFailure(ResponseError err) {
                    Logger.error("app_update_user", "queryUserFriendImTagRsp " + (err == null ? "ResponseError null" : err.toString()));
                }
            };
            NetworkClientUtil.postRequest(url, builder.build(), Response.class, callback);
        } catch (Exception e) {
            Logger.error("app_update_user", "queryUserFriendImTag" + ": " + e);
        }
    }

    /**
     * When a user is already cached, the cached avatar and nickname replace those on the incoming
     * user. For example, cached "A" and incoming "B" store "A". With an empty cache, the user is
     * stored as given.
     */
    protected void saveUserWithCachedProfile(User user) {
        User currentUser = userCache.getUser();
        if (currentUser != null) {
            // 是否校验过昵称和头像标志
            user.setConfirmTransform(true);

            // 头像和昵称沿用缓存中的数据
            user.setAvatarUrl(currentUser.getAvatarUrl());
            user.setNickName(currentUser.getNickName());
        }

        cacheUser(user);
    }

    /**
     * Tears down in this order: ssoid, account facade, connection, service hosts, IM data, stat
     * token and context, user cache and child mode. Only then is LOGOUT broadcast and the given
     * state published. The state lets observers tell the reason apart: Succeeded for a refused
     * token, Failed, or Expired.
     */
    @Override
    public void logout(LoginState state) {
        currentSsoId.set("");
        Logger.debug("app_user", "UserBusiness.logout");
        LoginFacade.logout();

        ServiceHolder.getInstance(Connection.class).close();//关闭当前连接
        ServiceHolder.getInstance(ServiceHostController.class).reset();
        ImFacade.clearAllData();

        StatContext.getInstance().setToken(null);
        StatContext.getInstance().reset(App.getApp());

        StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_RANK_LIST, StatContext.getDefaultType(true)).send();

        userCache.clearCache();//清空用户缓存
        PreferenceUtils.setChild(App.getApp(), false);

        ChildModeState.update(false);

        EventBusHelper.post(new HomeRefreshEvent(HomeRefreshEvent.Status.LOGOUT));//广播退出登录

        LoginStateUtils.INSTANCE.setLoginState((Application) BaseApp.getInstance().getApplicationContext(), state, 0L);


        PreferenceUtils.setLoginExtra(App.getApp(), "");

        WidgetUpdater.update();
    }

    /**
     * Account data overrides the server profile for avatar and nickname, and sets the age class
     * that drives child mode. cacheUser runs even when the account or its info is missing, so user
     * must be non-null.
     */
    protected void updateUserFromAccount(User user, SignInAccount signInAccount) {
        if (user != null && signInAccount != null) {
            BasicUserInfo info = signInAccount.userInfo;
            if (info != null) {
                user.setAvatarUrl(info.avatarUrl);

                user.setNickName(info.userName);

                user.setClassifyByAge(CommonCompat.getClassifyByAge(info));

                PreferenceUtils.setChild(App.getApp(), user.isChild());

                ChildModeState.update(user.isChild());
            }
        }

        cacheUser(user);
    }

    private void postUserUpdateEvent(User user) {
        EventBusHelper.post(new QueryUserInfoEvent(user));
    }

    /**
     * Observable.create is cold: nothing is fetched until subscription, and fetchUserTagDefs runs
     * again for each subscriber.
     */
    @Override
    @SuppressLint({"CheckResult"})
    public Observable<List<UserTagCategory>> getUserTagDefs() {
        Logger.debug("app_user", "getUserTagDef");
        return Observable.create(UserBusiness.this::fetchUserTagDefs);
    }

    /**
     * Applies a field change locally, with no request. The result is built with
     * ResponseCode.SUCCESS and true, the same mapping updateUserField uses for a server reply, so
     * the stat and the update event follow as they would for a reply.
     */
    @Override
    public void updateLocalUserField(String key, String value) {

        UpdateUserFieldInfo result = GameProtoMapper.toSettlementResult(ResponseCode.SUCCESS.getCode(), true, key, value);
        Logger.debug("app_update_user", "准备修改的数据格式 : " + result);
        handleUpdateResult(result);
    }

    /**
     * Sends the UCenter login stat with is_succ "1", then restarts the whole flow through login(),
     * which may open the prompt again if the account check still fails.
     */
    @Override
    public void onUCenterLoginSuccess() {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_LOGIN_UC, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage()).add("module_id", StatCache.getInstance().getModule()).add("opt_obj", StatCache.getInstance().getOptObj()).add("app_id", StatCache.getInstance().getAppId()).add("p_k", StatCache.getInstance().getProductKey()).add("is_succ", "1").send();
        login();
    }

    /**
     * Sends the stat with is_succ "0" and the failure code as remark, then posts
     * SystemAccountLoginEvent(1). No retry follows.
     */
    @Override
    public void onUCenterLoginFailed(String code) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_LOGIN_UC, StatContext.getDefaultType(true)).add("page_id", StatCache.getInstance().getPage()).add("module_id", StatCache.getInstance().getModule()).add("opt_obj", StatCache.getInstance().getOptObj()).add("app_id", StatCache.getInstance().getAppId()).add("p_k", StatCache.getInstance().getProductKey()).add("is_succ", "0").add("remark", code).send();
        Logger.info("APP_PLAY", "登录nimbus会员中心失败 code：" + code);
        EventBusHelper.post(new SystemAccountLoginEvent(1));
    }

    /**
     * Also passes the last stored token, so the platform request carries both the new account
     * token and the previous one.
     */
    @Override
    public Observable<LoginRsp> requestPlatformLogin(String loginToken, SignInAccount signInAccount) {
        return LoginFacade.requestLogin(loginToken, signInAccount, LoginStateStore.getLastToken());
    }

    /**
     * Carried through the login chain from login, loginWithUCenter and reloginWebsocket.
     */
    enum LoginSuccessConnectType {
        CONNECTURL, RECONNECT;
    }
}
