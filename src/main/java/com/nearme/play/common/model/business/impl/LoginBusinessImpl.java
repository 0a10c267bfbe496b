/*
 * Wires the game-platform service modules into one registry and drives the lobby socket login and
 * relogin flows. init must run first: it fetches the shared Connection and registers every module
 * in objectCache under an interface class name, which getService then uses for lookup. addListener
 * and removeListener each store the caller's callback in a field, then ask the LoginCallback
 * module to start a login or a login check. The module's reply arrives in onLoginPlatformCallback
 * or onReconnectResult, which passes either a success code or the server's error code to the
 * stored callback. getConfig and getRouter expose the handler and channel of that Connection.
 */
package com.nearme.play.common.model.business.impl;

import android.content.Context;

import app.account.LoginHelper;
import app.callback5.CallbackInvoker;
import app.callback5.OneArgCallback;
import app.connection.Connection;
import app.host2.ComponentRegistrar;
import app.host2.ServiceHostController;
import app.im.facade.ImFacade;
import app.instance.ServiceHolder;
import app.instant.game.ApolloConfigModule;
import app.instant.game.GameInvitationModule;
import app.instant.game.LoginModule;
import app.instant.game.MatchModule;
import app.instant.game.MultiPlayerBattleModule;
import app.instant.game.ProxyCallbackBinder;
import app.instant.game.RankModule;
import app.instant.game.RecentGamesModule;
import app.instant.game.ModuleCallbackBinder;
import app.instant.game.TagRepository;

import com.heytap.game.instant.platform.proto.common.CommonCode;
import com.heytap.game.instant.platform.proto.response.LoginPlatRsp;
import com.heytap.instant.game.web.proto.login.ResponseKey;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;

import game.callback.ApolloConfigCallback;
import game.callback.FriendListApi;
import game.callback.GameSummaryApi;
import game.callback.InviteCallback;
import game.callback.LoginCallback;
import callback.ResponseCallback;
import game.callback.PlatformCallback;
import game.callback.RankApi;
import callback.TopicSharedTransition;
import game.callback.TagApi;

import java.util.HashMap;
import java.util.Map;

import logging.Logger2;

import net.elvilio.MessageCodec;
import net.elvilio.SocketConnection;

public class LoginBusinessImpl implements ServiceHostController {
    /**
     * Keyed by Class.getName() of the type a module is registered for; a later registration under
     * the same key replaces the earlier module.
     */
    private final Map<String, Object> objectCache = new HashMap<>();
    /**
     * Set by addListener and read only when the login reply arrives, so if addListener is called
     * again before that reply, only the latest caller hears the result.
     */
    private OneArgCallback<String> connectCallback;
    /**
     * Set by removeListener and read when the login-check reply arrives; a newer call replaces an
     * older callback that has not yet been answered.
     */
    private OneArgCallback<String> reconnectCallback;
    private Connection sessionManager;

    public LoginBusinessImpl() {
        TraceWeaver.i(113929);
        TraceWeaver.o(113929);
    }

    /**
     * Scheduled three seconds after each login reply, whether it succeeded or failed, and switches
     * analytics off through LoginHelper.
     */
    private static void resetLoginState() {
        Logger2.info("PermissionHelper", "isAutoLoginLsing false case 6");
        LoginHelper.setAnalyticsEnabled(false);
    }

    private void onLoginPlatformCallback(LoginPlatRsp rsp) {
        TraceWeaver.i(113992);
        Logger2.info("qg_db_encode_migrate", "onLoginPlatformCallback");
        Logger2.info("app_user", "onLoginPlatformCallback 成功登录到大厅");
        try {
            // A success passes ResponseKey.SUCCESS's code rather than anything from the response,
            // so callers compare against that single value; only a success refreshes IM messages.
            if (rsp.getResult()) {
                CallbackInvoker.invokeOneArg(connectCallback, ResponseKey.SUCCESS.code());
                ImFacade.refreshMessages();
            } else {
                CallbackInvoker.invokeOneArg(connectCallback, rsp.getErrCode());
            }
            // This sits after the callbacks inside the try, so if a callback throws, the delayed
            // reset is not scheduled and the catch only prints the stack trace.
            ThreadUtils.postDelayed(() -> resetLoginState(), 3000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(113992);
    }

    private void onReconnectResult(Boolean reconnectResult, String errorCode, String playerStatus) {
        TraceWeaver.i(114008);
        if (reconnectResult) {
            Logger2.info("app_user", "重连成功，重置用户登录状态");
            if (playerStatus != null) {
                Logger2.info("app_user", "重连后用户状态:" + playerStatus);
                // A player still preparing or matching after the reconnect gets logout() called on
                // the module registered for PlatformCallback, before the caller's callback fires;
                // a null or any other status skips this.
                if (playerStatus.equals(CommonCode.PLAYER_STATUS_PREPAREING.getCode())
                        || playerStatus.equals(CommonCode.PLAYER_STATUS_MATCHING.getCode())) {
                    Logger2.info("app_user", "处于准备/匹配中，拉取匹配结果");
                    getService(PlatformCallback.class).logout();
                }
            }
            CallbackInvoker.invokeOneArg(reconnectCallback, ResponseKey.SUCCESS.code());
        } else {
            CallbackInvoker.invokeOneArg(reconnectCallback, errorCode);
        }
        // After a relogin, analytics is switched off at once, whereas after the first login this
        // happens three seconds later.
        LoginHelper.setAnalyticsEnabled(false);
        TraceWeaver.o(114008);
    }

    /**
     * The module is stored even when null, so getService for that type then returns null; a
     * non-null module receives this controller through register, so it can look up other modules.
     */
    private <TType, TImp extends ComponentRegistrar> void registerModule(Class<TType> type, TImp impl) {
        TraceWeaver.i(113985);
        objectCache.put(type.getName(), impl);
        if (impl != null) {
            impl.register(this);
        }
        TraceWeaver.o(113985);
    }

    /**
     * Each module's register runs in this order, so a module that calls getService inside register
     * finds only the modules added before it; the IM entries use classes and instances supplied by
     * ImFacade.
     */
    private void registerModules() {
        TraceWeaver.i(113971);
        registerModule(InviteCallback.class, new GameInvitationModule());
        registerModule(GameSummaryApi.class, new MultiPlayerBattleModule());
        registerModule(LoginCallback.class, new LoginModule());
        registerModule(PlatformCallback.class, new MatchModule());
        registerModule(ImFacade.getFriendHelperClass(), ImFacade.createFriendModel());
        registerModule(TopicSharedTransition.class, new ModuleCallbackBinder());
        registerModule(ApolloConfigCallback.class, new ApolloConfigModule());
        registerModule(FriendListApi.class, new RecentGamesModule());
        registerModule(TagApi.class, new TagRepository());
        registerModule(ResponseCallback.class, new ProxyCallbackBinder());
        registerModule(ImFacade.getGroupServiceClass(), ImFacade.getPendingMessageBoxModel());
        registerModule(ImFacade.getChatServiceClass(), ImFacade.createGroupModel());
        registerModule(ImFacade.getRoomServiceClass(), ImFacade.createNoticeModel());
        registerModule(RankApi.class, new RankModule());
        TraceWeaver.o(113971);
    }

    @Override
    public void addListener(OneArgCallback<String> callback) {
        TraceWeaver.i(113959);
        Logger2.info("app_user", "开始登录大厅Websocket...");
        this.connectCallback = callback;
        // The reply goes through onLoginPlatformCallback, which reads connectCallback when the
        // reply arrives rather than capturing the callback passed here.
        getService(LoginCallback.class).onLoginPlat(rsp -> this.onLoginPlatformCallback(rsp));
        TraceWeaver.o(113959);
    }

    @Override
    public void removeListener(OneArgCallback<String> callback) {
        TraceWeaver.i(113962);
        Logger2.info("app_user", "开始重连登录大厅Websocket...");
        this.reconnectCallback = callback;
        getService(LoginCallback.class).onCheckLogin((result, errorCode, playerStatus) -> this.onReconnectResult(result, errorCode, playerStatus));
        TraceWeaver.o(113962);
    }

    @Override
    public <T> T getService(Class<T> aClass) {
        TraceWeaver.i(113951);
        // Returns null for an unregistered class. The cast is unchecked, so if the stored module
        // does not match the requested type, the ClassCastException appears at the caller's use
        // site.
        if (objectCache.containsKey(aClass.getName())) {
            T t = (T) objectCache.get(aClass.getName());
            TraceWeaver.o(113951);
            return t;
        } else {
            TraceWeaver.o(113951);
            return null;
        }
    }

    @Override
    public void init(Context context) {
        TraceWeaver.i(113934);
        // Must run before getConfig or getRouter, because both dereference sessionManager.
        sessionManager = ServiceHolder.getInstance(Connection.class);
        registerModules();
        TraceWeaver.o(113934);
    }

    @Override
    public MessageCodec getConfig() {
        TraceWeaver.i(113947);
        // The Connection is initialised with the shared app on the first request for a handler;
        // later calls reuse that handler.
        if (sessionManager.getHandler() == null) {
            sessionManager.init(BaseApp.getSharedBaseApp());
        }
        MessageCodec ret = sessionManager.getHandler();
        TraceWeaver.o(113947);
        return ret;
    }

    @Override
    public void release2() {
        TraceWeaver.i(113939);
        TraceWeaver.o(113939);
    }

    @Override
    public SocketConnection getRouter() {
        TraceWeaver.i(113943);
        // Returns whatever channel the Connection holds; unlike getConfig, this triggers no
        // initialisation.
        SocketConnection connection = sessionManager.getChannel();
        TraceWeaver.o(113943);
        return connection;
    }

    @Override
    public void reset() {
        TraceWeaver.i(113968);
        TraceWeaver.o(113968);
    }

}
