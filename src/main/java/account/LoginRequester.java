/*
 * Builds the signed login request for the token-check endpoint and returns it as a deferred
 * Observable, and keeps one static task to run after a sign-in succeeds. requestLogin(Runnable)
 * stores the task, asks LoginFacade to sign in, runs it on success and drops it on failure. A
 * failed login request in doLogin also drops the stored task. The request's sign comes from
 * buildSign over the channel id and the extension text.
 */
package account;

import android.location.Address;

import com.heytap.instant.game.web.proto.login.LoginReq;
import com.heytap.instant.game.web.proto.login.LoginRsp;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.ClientInfo;
import com.oplus.play.middleware.comp.common.util.DigestUtil;
import com.oplus.play.middleware.comp.common.util.AddressUtil;

import logging.Logger2;
import login.LoginFacade;
import app.net.response.ResponseError;
import app.platform.AppInfo2;
import app.stat2.DevStatUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import net.ralrero.UrlParams;
import appcontext.AppContextHolder;
import java.util.List;

public class LoginRequester {

    /**
     * 登录产生签名
     *
     * @param channelId 渠道id
     * @param extension 扩展信息
     * @return 签名
     */
    private static String buildSign(String channelId, String extension) {
        // The string is "channelId=" + channelId + "extension=" + extension + the salt constant,
        // with no separators. For channel "1" and extension E the MD5 input is
        // "channelId=1extension=" + E + salt, so any change to the order or literal text changes
        // every signature.
        TraceWeaver.i(108151);
        // signStr = "channelId=" + channelId + "extension=" + extension + 签名盐值
        StringBuilder sb = new StringBuilder();
        sb.append("channelId=").append(channelId)
                .append("extension=").append(extension)
                .append("SIGN_SALT_PLACEHOLDER");
        String sign = DigestUtil.md5(sb.toString());
        TraceWeaver.o(108151);
        return sign;
    }

    /**
     * The task runs before the field is cleared. A task that stores a new pending task while
     * running has it overwritten with null, and a task that throws stays pending.
     */
    public static void runPendingTask() {
        TraceWeaver.i(108136);
        if (sPendingTask != null) {
            sPendingTask.run();
            sPendingTask
                    = null;
        }
        TraceWeaver.o(108136);
    }

    /**
     * 待执行的任务，登录请求失败时清除。
     */
    private static Runnable sPendingTask;

    /**
     * Errors thrown while building or sending the request are caught here and reach the subscriber
     * through onError, so nothing actually leaves through the throws clause.
     */
    private static void doLogin(final LoginReq req, final ObservableEmitter<LoginRsp> emitter) throws Exception {
        try {
            UrlParams.Builder builder = new UrlParams.Builder().setTag(req);
            NetworkClientUtil.sendPostRequest(PlayApiUrls.LoginTokenApi.tokenCheckUrl(),
                    builder.build(), LoginRsp.class, new ResponseCallback<LoginRsp>() {
                        {
                            TraceWeaver.i(108111);
                            TraceWeaver.o(108111);
                        }

                        @Override
                        public void onSuccess(LoginRsp loginRsp) {
                            TraceWeaver.i(108113);
                            // The response is emitted and the stream completed before the login
                            // statistic is recorded; a null response is recorded with a null error
                            // code.
                            emitter.onNext(loginRsp);
                            emitter.onComplete();
                            if (loginRsp == null) {
                                DevStatUtil.statLogin(null, false);
                            } else {
                                DevStatUtil.statLogin(loginRsp.getErrCode(), false);
                            }
                            TraceWeaver.o(108113);
                        }

                        @Override
                        public void onFailure(ResponseError responseError) {
                            TraceWeaver.i(108116);
                            // A failed request also discards any task waiting for login, so a
                            // later runPendingTask does nothing.
                            if (sPendingTask != null) {
                                sPendingTask = null;
                            }
                            DevStatUtil.statLogin(null, true);
                            // The subscriber receives only the text of the ResponseError, wrapped
                            // in a plain Throwable.
                            emitter.onError(new Throwable(responseError.toString()));
                            TraceWeaver.o(108116);
                        }
                    }, 2);
        } catch (Throwable e) {
            emitter.onError(e);
        }
    }

    /**
     * account must be non-null, because its deviceId is read. The openId value,
     * not the token, goes into the request's token field; the token only appears inside the signed
     * extension.
     */
    public static Observable<LoginRsp> requestLogin(String token, SignInAccount account, String openId) {
        TraceWeaver.i(108142);
        Logger2.log("app_user", "开始登录大厅");
        String deviceId = account.deviceId;

        // For token "abc" this yields "{token:'abc', did:'…', version:'…'}", where did is filled
        // from ClientInfo.getUserAgent() and version from the app version name. The same text is
        // both sent and signed.
        String extension = String.format("{token:'%s', did:'%s', version:'%s'}", token, ClientInfo.getUserAgent(), AppInfo2.getVersionName());
        String sign = buildSign("1", extension);
        LoginReq req = new LoginReq();
        List<Address> addresses = null;
        // Location lookup is skipped while the app reports low memory, and the request then
        // carries no city or coordinates.
        if (!BaseApp.getSharedBaseApp().isLowMemory()) {
            addresses = AddressUtil
                    .getInstance().getAddresses(false);
        }
        // Only the first address supplies city, latitude and longitude; the others are ignored.
        if (addresses != null && addresses.size() > 0) {
            req.setCity(addresses.get(0).getLocality());
            req.setLatitude(String.valueOf(addresses.get(0).getLatitude()));
            req.setLongitude(String.valueOf(addresses.get(0).getLongitude()));
            Logger2.log("app_user", "address = " + addresses.get(0).toString());
        }
        req.setChannelId("1");
        req.setExtension(extension);
        req.setSign(sign);
        req.setClientVersion(AppContextHolder.getVersionCode(BaseApp.getSharedBaseApp()));
        req.setClientPkgName(BaseApp.getSharedBaseApp().getPackageName());
        req.setClientDeviceId(deviceId);
        req.setToken(openId);
        Logger2.log("app_user", "login request built, channelId = 1");
        // Observable.create defers the work, so nothing is sent until subscription, and each new
        // subscription sends the request again.
        Observable<LoginRsp> callback = Observable.create((e) -> {
            doLogin(req, e);
        });

        TraceWeaver.o(108142);
        return callback;
    }

    /**
     * Runs the task once the user has signed in: it is kept as the pending task and the account
     * service is asked to sign the user in; a failed sign-in drops it.
     */
    public static void requestLogin(Runnable task) {
        // The task must be stored before the sign-in starts, so that the success callback finds
        // it.
        setPendingTask(task);
        LoginFacade.loginUCenter(new SignInCallback() {
            @Override
            public void onSuccess(SignInAccount account) {
                // runPendingTask clears the task afterwards, so one sign-in runs it at most once.
                runPendingTask();
            }

            @Override
            public void onFailed(String resultCode) {
                setPendingTask(null);
            }
        });
    }

    /**
     * 设置待执行的任务。
     *
     * @param task 登录任务。
     */
    public static void setPendingTask(Runnable task) {
        TraceWeaver.i(108139);
        sPendingTask = task;
        TraceWeaver.o(108139);
    }
}
