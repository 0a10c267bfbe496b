/*
 * Runs one websocket session from connect through a security handshake, login and heartbeat, and
 * exposes its state to callers and to the event bus. init must run first: it builds the client,
 * the proto proxy and the message registry, wires the client's lifecycle events to handlers, and
 * subscribes to force-offline pushes. connectUrl then opens the socket. On connect or reconnect
 * the manager asks for a security message, then logs in or re-logs in depending on which waiting
 * state it is in. Every state change goes through setConnectionState, and loggedIn is the flag
 * isConnected reports.
 */
package app.connection2;

import net.elvilio.MessageCodec;
import net.elvilio.SocketConnection;
import net.elvilio.WebSocketClient;

import android.content.Context;

import app.connection.Connection;
import app.account.LoginHelper;
import app.account.UserSession;
import app.flags.ConnectionStateEvent;
import app.flags.FlagEvent;
import app.flags.ForceOffLineEvent;
import app.host2.ServiceHostController;
import app.im.facade.ImFacade;
import interceptor.WebSocketInterceptor;
import app.instance.ServiceHolder;
import app.navigation.NetworkHelper;
import app.net.websocket.MessageRegistry;
import app.net.websocket.WsProtoProxy;
import app.stat2.DevStatUtil;
import view.RoomView;
import ssl.SslContextFactory;

import com.heytap.game.instant.platform.proto.common.HeartBeat;
import com.heytap.game.instant.platform.proto.response.ForceOfflineRsp;
import com.heytap.game.instant.platform.proto.security.ConnectSecurityMsg;
import com.heytap.instant.game.web.proto.login.ResponseKey;
import com.nearme.play.app.App;
import com.nearme.play.net.websocket.core.ClientEvent.EventType;
import com.nearme.play.net.websocket.core.ClientFactory;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.net.NetHeaderUtil;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppSessionInfo;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;

public class ConnectionManager implements Connection {
    /**
     * Created in initWebSocket and null until init runs, so close, connectUrl, onAppPauseEvent and
     * the heartbeat all need init to have been called first.
     */
    private WebSocketClient client;
    /**
     * Proto proxy that sends outgoing messages and is fed the raw bytes the client receives;
     * getChannel returns it.
     */
    private SocketConnection codec;
    /**
     * Message registry that serves as the proxy's codec; getHandler returns it.
     */
    private MessageCodec callback;

    /**
     * Written only through setConnectionState, so each change is also broadcast as a
     * ConnectionStateEvent.
     */
    private ConnectionState connectionState;

    /**
     * login registers its response listener with this service.
     */
    private ServiceHostController loginService;
    /**
     * After a successful relogin, a count callback is bound on it when it reports connected.
     */
    private RoomView reloginService;

    private static final String TAG = "ConnectionManager";
    /**
     * Set true only on a successful login or relogin, and cleared by both close paths; isConnected
     * and onAppPauseEvent read it.
     */
    private boolean loggedIn;
    /**
     * The running heartbeat timer; it is disposed before a new one starts, so at most one timer
     * sends at a time.
     */
    private Disposable heartBeatSubscription;

    /**
     * Holds a single task to run after the next successful login; a later post replaces an earlier
     * task that has not run yet.
     */
    private Runnable pendingTask;

    public ConnectionManager() {
        TraceWeaver.i(114405);
        this.pendingTask = null;
        TraceWeaver.o(114405);
    }

    @Override
    public void post(Runnable runnable) {
        TraceWeaver.i(114512);
        pendingTask = runnable;
        TraceWeaver.o(114512);
    }

    @Override
    public void release2() {
        TraceWeaver.i(114419);
        TraceWeaver.o(114419);
    }

    @Override
    public void close() {
        TraceWeaver.i(114451);
        ThreadUtils.executeWork(() -> {
            client.setTimeout(4002);
        });

        loggedIn = false;
        setConnectionState(ConnectionState.DISCONNECT);
        TraceWeaver.o(114451);
    }

    /**
     * Synchronous form used by the force-offline path: the given value goes to client.setTimeout
     * on the current thread before loggedIn and the state are cleared.
     */
    private void closeConnection(int timeout) {
        TraceWeaver.i(114477);
        Logger2.debug(TAG, "close() code=" + timeout);
        client.setTimeout(timeout);
        loggedIn = false;
        setConnectionState(ConnectionState.DISCONNECT);
        TraceWeaver.o(114477);
    }

    @Override
    public ConnectionState getConnectionState() {
        TraceWeaver.i(114458);
        ConnectionState connectionState2 = connectionState;
        TraceWeaver.o(114458);
        return connectionState2;
    }

    @Override
    public SocketConnection getChannel() {
        TraceWeaver.i(114444);
        SocketConnection connection = codec;
        TraceWeaver.o(114444);
        return connection;
    }

    @Override
    public MessageCodec getHandler() {
        TraceWeaver.i(114447);
        MessageCodec handler = callback;
        TraceWeaver.o(114447);
        return handler;
    }

    @Override
    public void init(Context context) {
        TraceWeaver.i(114411);
        reloginService = ServiceHolder.getInstance(RoomView.class);
        loginService = ServiceHolder.getInstance(ServiceHostController.class);
        setConnectionState(ConnectionState.DISCONNECT);
        EventBus2.register(this);

        initWebSocket();
        registerForceOfflineListener();
        TraceWeaver.o(114411);
    }

    @Subscribe
    public void onAppPauseEvent(FlagEvent appStateEvent) {
        TraceWeaver.i(114469);
        if (!AppSessionInfo.INSTANCE.isReady() || !loggedIn) {
            TraceWeaver.o(114469);
            return;
        }
        if (!appStateEvent.isEnabled() && LoginHelper.isUserLoggedIn() && this.connectionState == ConnectionState.DISCONNECT) {
            this.client.connect();
        }
        TraceWeaver.o(114469);
    }

    private void registerForceOfflineListener() {
        TraceWeaver.i(114491);
        // Force-offline pushes end in closeConnection and a ForceOffLineEvent.
        NetworkClientUtil.subscribe(11109, ForceOfflineRsp.class, this::onForceOffline);
        TraceWeaver.o(114491);
    }

    private void initWebSocket() {
        // The proxy is given the client as its binary handler and the registry as its codec before
        // the interceptor is built from both, and the lifecycle listeners are added last.
        TraceWeaver.i(114481);
        ClientFactory.setNetworkChecker(NetworkHelper.getInstance());
        this.client = ClientFactory.getClient(
                App.getSharedApp(), ClientFactory.ClientType.WEBSOCKET, false);
        this.client.setHeader("id", AppSessionInfo.INSTANCE.getChannel());
        this.client.setHeader("ua", NetHeaderUtil.getUserAgent());
        this.codec = new WsProtoProxy();
        this.callback = new MessageRegistry();
        this.codec.setBinaryHandler(this.client);
        this.codec.setCodec(this.callback);
        // 99 is the heart beat message id
        ArrayList<Integer> ignoredCodes = new ArrayList<>();
        ignoredCodes.add(Integer.valueOf(99));
        // Id 99 is listed as ignored on the proxy, and it is the same id sendHeartBeat sends with.
        this.codec.setIgnoredCodes(ignoredCodes);
        NetworkClientUtil.addInterceptor(new WebSocketInterceptor.Builder(this.codec, this.callback).build());
        this.client.addListener(EventType.ON_START_CONNECT, this::onStartConnect);
        this.client.addListener(EventType.ON_CONNECTED, this::onConnected);
        this.client.addListener(EventType.ON_DISCONNECTED, this::onDisconnected);
        this.client.addListener(EventType.ON_ERROR, this::onError);
        this.client.addListener(EventType.ON_RECEIVE_DATA, this::onReceiveData);
        this.client.addListener(EventType.ON_START_RECONNECT, this::onStartReconnect);
        this.client.addListener(EventType.ON_RECONNECTED, this::onReconnected);
        this.client.addListener(EventType.ON_RECONNECTED_FAIL, ConnectionManager::onReconnectedFail);
        TraceWeaver.o(114481);
    }

    private void onReceiveData(WebSocketClient webSocketClient, Object data) {
        // The payload is cast to byte[], so a payload of any other type throws ClassCastException
        // inside this listener.
        this.codec.sendBytes((byte[])data);
    }

    /**
     * Each lifecycle handler logs the event, records it with DevStatUtil and then moves the state;
     * ON_CONNECTED and ON_RECONNECTED go on to the security handshake instead.
     */
    private void onStartConnect(WebSocketClient webSocketClient, Object data) {
        Logger2.debug(TAG, "recv websocket event ON_START_CONNECT");
        DevStatUtil.statWebSocketConnectStatus(EventType.ON_START_CONNECT);
        setConnectionState(ConnectionState.CONNECTING);
    }

    private void onConnected(WebSocketClient webSocketClient, Object data) {
        Logger2.debug(TAG, "recv websocket event ON_CONNECTED");
        DevStatUtil.statWebSocketConnectStatus(EventType.ON_CONNECTED);
        onConnectSuccess();
    }

    private void onDisconnected(WebSocketClient webSocketClient, Object data) {
        Logger2.debug(TAG, "recv websocket event ON_DISCONNECTED");
        DevStatUtil.statWebSocketConnectStatus(EventType.ON_DISCONNECTED);
        // A disconnect or an error only sets DISCONNECT and leaves loggedIn and the heartbeat
        // timer as they are.
        setConnectionState(ConnectionState.DISCONNECT);
    }

    private void onError(WebSocketClient webSocketClient, Object data) {
        Logger2.debug(TAG, "recv websocket event ON_ERROR");
        DevStatUtil.statWebSocketConnectStatus(EventType.ON_ERROR);
        setConnectionState(ConnectionState.DISCONNECT);
    }

    private void onStartReconnect(WebSocketClient webSocketClient, Object data) {
        Logger2.debug(TAG, "recv websocket event ON_START_RECONNECT");
        DevStatUtil.statWebSocketConnectStatus(EventType.ON_START_RECONNECT);
        setConnectionState(ConnectionState.RECONNECTING);
    }

    private void onReconnected(WebSocketClient webSocketClient, Object data) {
        Logger2.debug(TAG, "recv websocket event ON_RECONNECTED");
        DevStatUtil.statWebSocketConnectStatus(EventType.ON_RECONNECTED);
        onReconnectSuccess();
    }

    private static void onReconnectedFail(WebSocketClient webSocketClient, Object data) {
        // Only logs and records the event; the state keeps its previous value.
        Logger2.debug(TAG, "recv websocket event ON_RECONNECTED_FAIL");
        DevStatUtil.statWebSocketConnectStatus(EventType.ON_RECONNECTED_FAIL);
    }

    private void onForceOffline(ForceOfflineRsp forceOfflineRsp) {
        handleForceOffline(forceOfflineRsp);
    }

    private void handleForceOffline(ForceOfflineRsp forceOfflineRsp) {
        TraceWeaver.i(114495);
        // The event is posted before closing, so subscribers get it while the state is still the
        // one before the close; closeConnection then passes 4001.
        EventBus2.post(new ForceOffLineEvent(forceOfflineRsp));
        closeConnection(4001);
        TraceWeaver.o(114495);
    }

    private void startHeartBeat() {
        TraceWeaver.i(114497);
        Disposable subscribe = this.heartBeatSubscription;
        if (subscribe != null) {
            subscribe.dispose();
        }
        // The first tick fires 5 seconds after subscribing and then every 10 seconds, at 5, 15 and
        // 25 s and so on, on the io scheduler.
        this.heartBeatSubscription = Observable.interval(5L, 10L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(this::onHeartBeatTick);
        TraceWeaver.o(114497);
    }

    private void onHeartBeatTick(Long tick) throws Exception {
        sendHeartBeat();
    }

    private void stopHeartBeat() {
        // Nulls the field after disposing, so a second call does nothing.
        TraceWeaver.i(114503);
        Disposable subscribe = this.heartBeatSubscription;
        if (subscribe != null) {
            subscribe.dispose();
            this.heartBeatSubscription = null;
        }
        TraceWeaver.o(114503);
    }

    private void sendHeartBeat() {
        // Skips this tick, without stopping the timer, while the app is in the background or the
        // client reports closed, so sends resume on a later tick once both checks pass.
        TraceWeaver.i(114505);
        if (App.getSharedApp().isInBackground()) {
            Logger2.debug(TAG, "app is in background, skip send heart beat");
            TraceWeaver.o(114505);
        } else if (this.client.isClosed()) {
            TraceWeaver.o(114505);
        } else {
            HeartBeat heartBeat = new HeartBeat();
            // The timestamp is the current time in epoch milliseconds.
            heartBeat.setTimeStamp(new Date().getTime());
            codec.sendMessage(99, heartBeat);
            Logger2.debug(TAG, " send heart beat.......");
            TraceWeaver.o(114505);
        }
    }

    private void onConnectSuccess() {
        TraceWeaver.i(114508);
        Logger2.debug(TAG, "onConnectSuccess webSocket 已连接, 等待消息加密串");
        // This waiting state is what makes handleSecurityMsg pick login rather than relogin.
        setConnectionState(ConnectionState.CONNECTED_WAITING_SECURITYMSG);
        registerSecurityMsgListener();
        TraceWeaver.o(114508);
    }

    private void registerSecurityMsgListener() {
        TraceWeaver.i(114537);
        // request 97 is answered by the security message 98
        NetworkClientUtil.sendWebsocketRequest(97, null, 98, ConnectSecurityMsg.class, this::onSecurityMsg);
        TraceWeaver.o(114537);
    }

    private void onSecurityMsg(ConnectSecurityMsg connectSecurityMsg) {
        handleSecurityMsg(connectSecurityMsg);
    }

    private void handleSecurityMsg(ConnectSecurityMsg connectSecurityMsg) {
        // A null message skips the cancel call but still goes on to login or relogin. If the state
        // has left both waiting states, for example for DISCONNECT, nothing more happens.
        TraceWeaver.i(114546);
        Logger2.debug(TAG, "connectSecurityMsg:" + connectSecurityMsg);
        if (connectSecurityMsg != null) {
            getChannel().cancel(connectSecurityMsg.getMsg());
        }
        if (getConnectionState() == ConnectionState.CONNECTED_WAITING_SECURITYMSG) {
            login();
        } else if (getConnectionState() == ConnectionState.RECONNECTED_WAITING_SECURITYMSG) {
            relogin();
        }
        TraceWeaver.o(114546);
    }

    private void login() {
        // The result does not come back as a return value; it arrives through the onLoginResponse
        // listener registered here.
        TraceWeaver.i(114518);
        setConnectionState(ConnectionState.LOGINING);
        this.loginService.addListener(this::onLoginResponse);
        TraceWeaver.o(114518);
    }

    private void onReconnectSuccess() {
        // Same as onConnectSuccess, except that it enters RECONNECTED_WAITING_SECURITYMSG, which
        // sends the handshake on to relogin.
        TraceWeaver.i(114522);
        Logger2.debug(TAG, "ConnectionManager.onReconnectSuccess success");
        setConnectionState(ConnectionState.RECONNECTED_WAITING_SECURITYMSG);
        registerSecurityMsgListener();
        TraceWeaver.o(114522);
    }

    private void relogin() {
        // Sets RELOGINING so observers can see the relogin phase.
        TraceWeaver.i(114526);
        setConnectionState(ConnectionState.RELOGINING);
        this.loginService.removeListener(this::onReloginResponse);
        TraceWeaver.o(114526);
    }

    /**
     * Only logs: a result of 5 counts as success and any other value as failure.
     */
    private static void onReloginResult(Integer result) {
        if (result == 5) {
            Logger2.debug(TAG, "ConnectionManager.onReconnectSuccess 重新登录游戏服成功");
        } else {
            Logger2.debug(TAG, "ConnectionManager.onReconnectFail 重新登录游戏服失败");
        }
    }

    private void onLoginResponse(String errorCode) {
        // There are three outcomes. SUCCESS sets LOGINED, starts the heartbeat, clears the friend
        // cache and marks loggedIn. Token-invalid or illegal-user asks UserSession to refresh and
        // leaves the state at LOGINING. Any other code sets LOGIN_ERROR and stops the heartbeat.
        Logger2.debug(TAG, "loginWhenConnected resp: errorCode= " + errorCode);
        if (ResponseKey.SUCCESS.code().equals(errorCode)) {
            setConnectionState(ConnectionState.LOGINED);
            startHeartBeat();
            ImFacade.clearFriendCache();
            loggedIn = true;
            // loggedIn is already true here, so a pending task that checks isConnected sees true.
            Runnable pendingTask = this.pendingTask;
            if (pendingTask != null) {
                // Runs on whatever thread delivers the login response; if the task throws, the
                // next line is skipped and the slot keeps the task.
                pendingTask.run();
                this.pendingTask = null;
            }
        } else if (ResponseKey.FAIL_TOKEN_INVALID.code().equals(errorCode) ||
                   ResponseKey.FAIL_USER_ILLEGAL.code().equals(errorCode)) {
            ServiceHolder.getInstance(UserSession.class).refreshUser();
        } else {
            setConnectionState(ConnectionState.LOGIN_ERROR);
            stopHeartBeat();
        }
    }

    private void onReloginResponse(String errorCode) {
        // Has the same branches as onLoginResponse, but on success it binds the count callback
        // when reloginService is connected and clears the user cache instead of the friend cache,
        // and it never runs the pending task. The token-invalid branch leaves the state at
        // RELOGINING.
        Logger2.debug(TAG, "reloginWhenConnected resp: errorCode= " + errorCode);
        if (ResponseKey.SUCCESS.code().equals(errorCode)) {
            Logger2.debug(TAG, "ConnectionManager.onReconnectSuccess 重新登录大厅成功");
            setConnectionState(ConnectionState.LOGINED);
            startHeartBeat();
            if (this.reloginService.isConnected()) {
                this.reloginService.bindCount(result ->
                    onReloginResult(result)
                );
            }
            ServiceHolder.getInstance(UserSession.class).clearUserCache();
            loggedIn = true;
        } else {
            Logger2.debug(TAG, "ConnectionManager.onReconnectFail 重新登录大厅失败");
            if (ResponseKey.FAIL_TOKEN_INVALID.code().equals(errorCode) ||
                ResponseKey.FAIL_USER_ILLEGAL.code().equals(errorCode)) {
                ServiceHolder.getInstance(UserSession.class).refreshUser();
            } else {
                setConnectionState(ConnectionState.LOGIN_ERROR);
                stopHeartBeat();
            }
        }
    }

    private void setConnectionState(ConnectionState connectionState) {
        // Posts an event on every call, even when the new state equals the old one, so subscribers
        // can see repeated states.
        TraceWeaver.i(114530);
        Logger2.debug(TAG, "setConnectionState:" + connectionState);
        this.connectionState = connectionState;
        EventBus2.post(new ConnectionStateEvent(connectionState));
        TraceWeaver.o(114530);
    }

    @Override
    public void connectUrl(String url, boolean isSsl) {
        TraceWeaver.i(114425);
        Logger2.debug(TAG, "websocket connectUrl=" + url + " , isSSL=" + isSsl);
        // If SSL setup fails, the error is logged and the connect still goes ahead with whatever
        // socket factory was set before.
        if (isSsl) {
            try {
                SslContextFactory sslContextFactory = new SslContextFactory();
                sslContextFactory.init(App.getSharedApp());
                this.client.setSocketFactory(sslContextFactory.getSslContext().getSocketFactory());
            } catch (Exception e) {
                Logger2.error(TAG, "connectUrl: " + e.getMessage());
            }
        } else {
            // A non-SSL connect clears any SSL factory left by an earlier call.
            this.client.setSocketFactory(null);
        }
        // The socket factory is set above, before send(url), so this connection uses it.
        this.client.send(url);
        TraceWeaver.o(114425);
    }

    @Override
    public boolean isConnected() {
        TraceWeaver.i(114515);
        boolean loggedIn = this.loggedIn;
        TraceWeaver.o(114515);
        return loggedIn;
    }
}
