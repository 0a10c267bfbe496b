/*
 * Connects the real-name authentication SDK to the app. initRealNameSdk gives the RealNameManager
 * singleton a bridge that supplies the host, performs network requests and decrypts tokens. It
 * also sets a callback whose handlers only write debug logs. SDK requests go out as POSTs through
 * NetworkClientUtil, and their outcome is mapped onto the SDK's TransactionEndUIListener. The
 * bridge is registered before the callback, both against the shared app instance from BaseApp.
 */
package app.game;

import android.view.View;

import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.account.auth.BaseRealNameTask;
import com.nearme.play.account.auth.RealNameInfo;
import com.nearme.play.account.auth.RealNameManager;
import com.nearme.play.net.websocket.encrypt.WSEncryptUtil;
import com.nearme.transaction.TransactionEndUIListener;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CryptoHelper;

import app.net.response.ResponseError;
import net.ralrero.UrlParams;
import task.BaseLabeled;
import logging.Logger2;

/**
 * 实名认证sdk使用
 */
public class RealNameAuthHelper {

    public static void initRealNameSdk() {
        TraceWeaver.i(85625);
        RealNameManager.getInstance().init(BaseApp.getSharedBaseApp(), new RealNameManager.AuthBridge() {
            {
                TraceWeaver.i(85569);
                TraceWeaver.o(85569);
            }

            // Gives the SDK the host from the URL provider, logging it before returning it.
            @Override
            public String getRealName() {
                TraceWeaver.i(85570);
                AppBusinessProxy proxy = AppBusinessProxy.INSTANCE;
                Logger2.debug("RealNameAuth","initRealNameSdk, getHost = "+ proxy.getUrlProvider().getHost());
                String realNameUrl = proxy.getUrlProvider().getHost();
                TraceWeaver.o(85570);
                return realNameUrl;
            }

            // Only BaseRealNameTask requests are sent. For any other label the listener is never
            // called, so the SDK gets no result for it.
            @Override
            public void requestData(final BaseLabeled labeled,final TransactionEndUIListener listener) {
                TraceWeaver.i(85572);
                if (labeled instanceof BaseRealNameTask) {
                    final BaseRealNameTask requestTask = (BaseRealNameTask) labeled;
                    // The task's request object travels as the request tag. The URL comes from the
                    // task itself.
                    UrlParams.Builder builder = new UrlParams.Builder().setTag(requestTask.getRequest());
                    NetworkClientUtil.postRequest(requestTask.getUrl(), builder.build(), Response.class
                            , new ResponseCallback<Response>(){
                                {
                                    TraceWeaver.i(85550);
                                    TraceWeaver.o(85550);
                                }

                                @Override
                                public void onSuccess(Response response) {
                                    TraceWeaver.i(85554);
                                    // A null response is reported to the listener as a failure.
                                    if (response == null) {
                                        Logger2.error("qg_account_check_auth", labeled.getUrl() + " rsp null");
                                        listener.onTransactionFailed(0, 0, -1, null);
                                        TraceWeaver.o(85554);
                                        return;
                                    }
                                    // Any non-null response is reported as success with status
                                    // 200, whatever its code and message. Those two fields are
                                    // only logged.
                                    String retMsg = response.getMsg();
                                    String retCode = response.getCode();

                                    Logger2.debug("qg_account_check_auth", labeled.getUrl() + " retCode = " + retCode + " retMsg = " + retMsg);
                                    listener.onTransactionSuccess(0, 0, 200, response);
                                    TraceWeaver.o(85554);
                                }

                                // A network-level error maps to a failed transaction with status
                                // -1 and no payload, the same result as a null response.
                                @Override
                                public void onFailure(ResponseError error) {
                                    TraceWeaver.i(85560);
                                    Logger2.error("qg_account_check_auth", labeled.getUrl() + " onFailure");
                                    listener.onTransactionFailed(0, 0, -1, null);
                                    TraceWeaver.o(85560);
                                }
                            });
                }
                TraceWeaver.o(85572);
            }

            // This hook decrypts. The key comes from the native guest-key call, chosen by whether
            // developer mode is on, and decryptAuthToken returns the plain text. If either step
            // throws, the error is logged and the original data is returned unchanged.
            @Override
            public String encryptData(String data) {
                TraceWeaver.i(85579);
                String decrypt = data;
                String key = "";
                try {
                    key = WSEncryptUtil.nativeGetGuestKey(AppBusinessProxy.INSTANCE.getDevModeHelper().isEnabled());
                    decrypt = decryptAuthToken(data, key);
                    Logger2.debug("qg_account_check_auth", " ori = " + data);
                } catch(Exception e) {
                    Logger2.error("qg_account_check_auth", e.toString());
                }
                TraceWeaver.o(85579);
                return decrypt;
            }

            // The bridge supplies no id card. The SDK receives null here.
            @Override
            public String getIdCard() {
                TraceWeaver.i(85580);
                TraceWeaver.o(85580);
                return null;
            }

            // The request type is always 0.
            @Override
            public synchronized int getRequestType() {
                TraceWeaver.i(85573);
                TraceWeaver.o(85573);
                return 0;
            }

            // No uid is supplied; the SDK receives null.
            @Override
            public String getUid() {
                TraceWeaver.i(85574);
                TraceWeaver.o(85574);
                return null;
            }

        });


        // Each handler in this callback only writes a debug log. Dialog events and auth results
        // change no app state here.
        RealNameManager.getInstance().setCallback(new RealNameManager.AuthCallback() {
            {
                TraceWeaver.i(85594);
                TraceWeaver.o(85594);
            }

            @Override
            public void onButtonClick(int type, View view, int linkType, RealNameInfo realNameInfo) {
                TraceWeaver.i(85610);
                Logger2.debug("qg_account_check_auth", " onCommonLinkClick ");
                TraceWeaver.o(85610);
            }

            @Override
            public void onLinkClick(int type, View view, String link, RealNameInfo realNameInfo) {
                TraceWeaver.i(85607);
                Logger2.debug("qg_account_check_auth", " onRichTextTagAClick ");
                TraceWeaver.o(85607);
            }

            @Override
            public void onDialogShow(int type, RealNameInfo realNameInfo) {
                TraceWeaver.i(85602);
                Logger2.debug("qg_account_check_auth", " onDialogShow ");
                TraceWeaver.o(85602);
            }

            @Override
            public void onDialogCancel(int type, RealNameInfo realNameInfo) {
                TraceWeaver.i(85599);
                Logger2.debug("qg_account_check_auth", " onExitBtnClick ");
                TraceWeaver.o(85599);
            }

            // Logs success, code and message. The age, adult, verification and first-auth values
            // are not used.
            @Override
            public void onAuthResult(boolean success, String code, String message,
                                     boolean isVerified, boolean isAdult, int age, boolean isFirstAuth, RealNameInfo realNameInfo) {
                TraceWeaver.i(85604);
                Logger2.debug("qg_account_check_auth",success + " - " + code + " - " + message);
                TraceWeaver.o(85604);
            }

            @Override
            public void onDialogConfirm(int type, RealNameInfo realNameInfo) {
                TraceWeaver.i(85600);
                Logger2.debug("qg_account_check_auth", " onAuthBtnClick ");
                TraceWeaver.o(85600);
            }

            @Override
            public void onAuthStart(boolean needShow, int type, RealNameInfo realNameInfo) {
                TraceWeaver.i(85597);
                Logger2.debug("qg_account_check_auth", " onNeedShowDialog " + needShow);
                TraceWeaver.o(85597);
            }
        });
        TraceWeaver.o(85625);
    }

    /**
     * The argument order is flipped for CryptoHelper.decrypt: key first, then the token.
     */
    public static String decryptAuthToken(String token, String key) {
        // Calls CryptoHelper.decrypt with a null third argument. The bridge's encryptData hook
        // catches anything thrown here.
        TraceWeaver.i(85624);
        String decrypt = CryptoHelper.decrypt(key, token, null);
        TraceWeaver.o(85624);
        return decrypt;
    }
}
