/*
 * Sends a consume-voucher request for the current account and reports the outcome to a
 * ResultCallback2. consumeVoucher builds a ConsumeVoucherRequest from the AccountHelper2 token and
 * the voucher id, then posts it. It returns at once, and the reply later becomes one onSuccess or
 * onFailure call on the callback.
 */
package voucher;

import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.voucher.req.ConsumeVoucherRequest;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;

import app.account.AccountHelper2;

import com.oplus.play.middleware.comp.common.net.PlayApiUrls;

import im.chat.ResultCallback2;

import net.ralrero.UrlParams;

import app.net.response.ResponseError;

public class VoucherManager {
    /**
     * volatile, with getInstance creating it under the class lock, so a thread that gets the
     * instance sees it fully built.
     */
    private static volatile VoucherManager instance;

    public VoucherManager() {
        TraceWeaver.i(94074);
        TraceWeaver.o(94074);
    }

    public static synchronized VoucherManager getInstance() {
        VoucherManager voucherManager;
        synchronized (VoucherManager.class) {
            TraceWeaver.i(94069);
            if (instance == null) {
                instance = new VoucherManager();
            }
            voucherManager = instance;
            TraceWeaver.o(94069);
        }
        return voucherManager;
    }

    /**
     * callback is used with no null check, so callers must pass one. Only a Boolean true in the
     * reply data leads to onSuccess.
     */
    public void consumeVoucher(Long voucherId, ResultCallback2 callback) {
        TraceWeaver.i(94085);
        ConsumeVoucherRequest consumeVoucherRequest = new ConsumeVoucherRequest();
        consumeVoucherRequest.setToken(AccountHelper2.getToken());
        consumeVoucherRequest.setVoucherId(voucherId);
        UrlParams.Builder builder = new UrlParams.Builder();
        builder.setTag(consumeVoucherRequest);
        NetworkClientUtil.postRequest(PlayApiUrls.VoucherVipApi.consumeUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(94022);
                TraceWeaver.o(94022);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                TraceWeaver.i(94029);
                callback.onFailure();
                TraceWeaver.o(94029);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(94025);
                // instanceof is false for null, so missing data takes the failure branch before
                // the cast. Example: data Boolean.FALSE passes this test but reaches onFailure
                // below.
                if (!(response.getData() instanceof Boolean)) {
                    callback.onFailure();
                } else if (((Boolean) response.getData()).booleanValue()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
                TraceWeaver.o(94025);
            }
        });
        TraceWeaver.o(94085);
    }
}
