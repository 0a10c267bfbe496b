/*
 * Sends the signed-in user's platform login and reconnect requests over the websocket and hands
 * each reply to a callback supplied by the caller. onLoginPlat and onCheckLogin each store their
 * callback in a field. Each then builds its request from the user, the first known address if
 * there is one, and app and client info, and sends it with a reply handler. The reply goes through
 * a dispatch method to onLoginRsp or onReconnectRsp, which read the callback field at the moment
 * the reply arrives. When no user is signed in, nothing is sent and the stored callback is never
 * called.
 */
package app.instant.game;

import android.annotation.SuppressLint;
import android.location.Address;

import com.heytap.game.instant.platform.proto.common.StatusCfgEnum;
import com.heytap.game.instant.platform.proto.request.LoginPlatReq;
import com.heytap.game.instant.platform.proto.request.ReConnectReq;
import com.heytap.game.instant.platform.proto.response.LoginPlatRsp;
import com.heytap.game.instant.platform.proto.response.ReConnectPlatRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.NetHeaderUtil;
import com.oplus.play.middleware.comp.common.util.ClientInfo;

import java.util.List;

import game.callback.LoginCallback;

import logging.Logger2;

import app.callback5.CallbackInvoker;
import app.callback5.OneArgCallback;
import app.callback5.ThreeArgCallback;
import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;
import app.instance.ServiceHolder;
import app.account.UserSession;
import app.platform.AppInfo2;
import location.LocationFetcher;

public class LoginModule
implements ComponentRegistrar,
LoginCallback {
    /**
     * Set by onLoginPlat and read only when a login reply arrives, so a second onLoginPlat call
     * before the first reply makes the newer callback receive that reply.
     */
    private OneArgCallback<LoginPlatRsp> loginCallback;
    /**
     * Set by onCheckLogin and read when a reconnect reply arrives; as with loginCallback, only the
     * latest caller's callback is reached.
     */
    private ThreeArgCallback<Boolean, String, String> reconnectCallback;
    private ServiceHost host;

    @SuppressLint("CheckResult")
    private void onLoginRsp(LoginPlatRsp loginPlatRsp) {
        TraceWeaver.i(113869);
        Logger2.debug("app_user", "LoginModule.onLogin loginPlatRsp=" + loginPlatRsp);
        // The field is read at arrival time, not at request time, so this is whichever callback
        // onLoginPlat stored last.
        CallbackInvoker.invokeOneArg(this.loginCallback, loginPlatRsp);
        TraceWeaver.o(113869);
    }

    @Override
    public void onCheckLogin(ThreeArgCallback<Boolean, String, String> callback) {
        TraceWeaver.i(113858);
        // Stored before the user check, so even a call that sends nothing replaces any earlier
        // reconnect callback.
        this.reconnectCallback = callback;
        Logger2.debug("ConnectionManager", "LoginModule.websocketRelogin");
        User user = ServiceHolder.getInstance(UserSession.class).getUser();
        // With no signed-in user no request goes out and this callback is never invoked.
        if (user != null) {
            ReConnectReq loginPlatReq = new ReConnectReq();
            List<Address> addressList = LocationFetcher.getInstance().getAddresses(false);
            // Only the first address is used; a null or empty list leaves city, latitude and
            // longitude unset on the request.
            if (addressList != null && addressList.size() > 0) {
                loginPlatReq.setCity(addressList.get(0).getLocality());
                // Coordinates are sent as decimal strings, for example a latitude of 39.9 becomes
                // "39.9".
                loginPlatReq.setLatitude(String.valueOf(addressList.get(0).getLatitude()));
                loginPlatReq.setLongitude(String.valueOf(addressList.get(0).getLongitude()));
                Logger2.debug("ConnectionManager", "address = " + addressList.get(0).toString());
            }
            loginPlatReq.setDid(ClientInfo.getUserAgent());
            loginPlatReq.setVersion(AppInfo2.getVersionName());
            loginPlatReq.setClientVersionCode(AppInfo2.getVersionCode());
            loginPlatReq.setUid(user.getId());
            loginPlatReq.setToken(user.getPlatformToken());
            loginPlatReq.setheytapToken(user.getOppoToken());
            loginPlatReq.setCfg(StatusCfgEnum.STATUS_VISIBLE.getCode());
            // The reconnect request uses fillReConnectHeaders, while the login path uses
            // fillLoginHeaders; apart from that and the request class, both requests are filled
            // with the same fields.
            NetHeaderUtil.fillReConnectHeaders(loginPlatReq);
            Logger2.debug("ConnectionManager", "loginPlatReq");
            // The reply is routed through dispatchReconnectRsp to onReconnectRsp, which uses
            // reconnectCallback as it stands when the reply arrives.
            NetworkClientUtil.sendWebsocketRequest(10099, loginPlatReq, 11000, ReConnectPlatRsp.class, (ReConnectPlatRsp rsp) -> this.dispatchReconnectRsp(rsp));
        }
        TraceWeaver.o(113858);
    }

    @Override
    public void register(ServiceHost registry) {
        TraceWeaver.i(113831);
        // Only keeps the host; login and reconnect replies are handled per request, not through
        // subscriptions made here.
        this.host = registry;
        TraceWeaver.o(113831);
    }

    private void onReconnectRsp(ReConnectPlatRsp reConnectPlatRsp) {
        TraceWeaver.i(113873);
        Logger2.debug("app_user", "[LoginModule.onReconnectPlatform]" + reConnectPlatRsp.toString());
        // The reply's result, error code and player status are passed in that order, matching the
        // Boolean, String, String type of the callback.
        CallbackInvoker.invokeThreeArg(this.reconnectCallback, reConnectPlatRsp.getResult(), reConnectPlatRsp.getErrCode(), reConnectPlatRsp.getPlayerStatus());
        TraceWeaver.o(113873);
    }

    private void dispatchLoginRsp(LoginPlatRsp loginPlatRsp) {
        this.onLoginRsp(loginPlatRsp);
    }

    @Override
    public void onLoginPlat(OneArgCallback<LoginPlatRsp> callback) {
        TraceWeaver.i(113842);
        // Replaced on every call, even when no user is signed in and no request is sent.
        this.loginCallback = callback;
        Logger2.debug("ConnectionManager", "LoginModule.websocketLogin");
        User user = ServiceHolder.getInstance(UserSession.class).getUser();
        if (user != null) {
            LoginPlatReq loginPlatReq = new LoginPlatReq();
            List<Address> addressList = LocationFetcher.getInstance().getAddresses(false);
            if (addressList != null && addressList.size() > 0) {
                loginPlatReq.setCity(addressList.get(0).getLocality());
                loginPlatReq.setLatitude(String.valueOf(addressList.get(0).getLatitude()));
                loginPlatReq.setLongitude(String.valueOf(addressList.get(0).getLongitude()));
                Logger2.debug("ConnectionManager", "address = " + addressList.get(0).toString());
            }
            loginPlatReq.setDid(ClientInfo.getUserAgent());
            loginPlatReq.setVersion(AppInfo2.getVersionName());
            loginPlatReq.setClientVersionCode(AppInfo2.getVersionCode());
            loginPlatReq.setUid(user.getId());
            loginPlatReq.setToken(user.getPlatformToken());
            loginPlatReq.setheytapToken(user.getOppoToken());
            loginPlatReq.setCfg(StatusCfgEnum.STATUS_VISIBLE.getCode());
            // Login headers are filled after all body fields are set, matching the order used on
            // the reconnect path.
            NetHeaderUtil.fillLoginHeaders(loginPlatReq);
            Logger2.debug("ConnectionManager", "loginPlatReq");
            // The reply goes to dispatchLoginRsp and then onLoginRsp, which forwards it unchanged
            // to loginCallback.
            NetworkClientUtil.sendWebsocketRequest(10100, loginPlatReq, 11100, LoginPlatRsp.class, (LoginPlatRsp rsp) -> this.dispatchLoginRsp(rsp));
        }
        TraceWeaver.o(113842);
    }

    public LoginModule() {
        TraceWeaver.i(113826);
        TraceWeaver.o(113826);
    }

    private void dispatchReconnectRsp(ReConnectPlatRsp reConnectPlatRsp) {
        this.onReconnectRsp(reConnectPlatRsp);
    }
}
