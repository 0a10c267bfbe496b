/*
 * Process-wide store for the user's voucher assets: the single instance holds one UserAssets
 * object, which the save and red-point methods update locally and refresh updates from the server.
 * refresh throttles calls and checks the network, then hands doRefresh to ThreadUtils.executeWork,
 * which posts a voucher display request. On success, the counts, id lists and expiry figures are
 * written into userAssets, a RefreshTask is posted on EventBus2, the assets are published through
 * postAssets, and the caller's RefreshCallback learns the outcome. Apart from the constructor,
 * postAssets is the only place that replaces the held object.
 */
package app.welfare;

import androidx.lifecycle.MutableLiveData;

import com.heytap.game.instant.platform.proto.request.VoucherDisplayReq;
import com.heytap.game.instant.platform.proto.response.VoucherDisplayRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.welfare.internal.userassets.UserAssets;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import java.util.List;

import app.account.AccountFacade;
import app.account.LoginHelper;
import logging.Logger2;
import app.net.response.ResponseError;
import net.ralrero.UrlParams;

/**
 * 用户的个人资产 信息(可币券 去广告券)
 *
 * 个人资产存储器
 */


public class UserAssetsRepository {

    public static String TAG;
    /**
     * Receives the held UserAssets through postAssets, and only while it has observers.
     */
    private final MutableLiveData<UserAssets> assetsLiveData = new MutableLiveData<>();
    /**
     * Created once when the class initializes; getInstance just returns it.
     */
    private static final UserAssetsRepository INSTANCE;
    private UserAssets userAssets ;
    /**
     * Time in milliseconds of the last refresh attempt, throttled ones included; the initial 0
     * means the first call is never counted as rapid.
     */
    private long lastRefreshTime = 0L;

    static {
        TraceWeaver.i(104727);
        TAG = UserAssetsRepository.class.getSimpleName();
        INSTANCE = new UserAssetsRepository();
        TraceWeaver.o(104727);
    }

    private UserAssetsRepository() {
        TraceWeaver.i(104640);
        userAssets = new UserAssets();
        TraceWeaver.o(104640);
    }

    private boolean isRapidRefresh() {
        TraceWeaver.i(104665);
        long currentTimeMillis = System.currentTimeMillis();
        // Every call stamps the time, so back-to-back calls keep extending the window. With calls
        // at 1000, 1200, 1450 and 1800 ms, the first is measured against 0 and is not rapid; the
        // second and third are rapid (200 and 250 ms after the previous call); the fourth is not
        // (350 ms).
        boolean moreThread = currentTimeMillis - lastRefreshTime < 300;
        lastRefreshTime = currentTimeMillis;
        TraceWeaver.o(104665);
        return moreThread;
    }

    public void syncLoginState() {
        TraceWeaver.i(104638);
        // Only the login flag changes here; observers are not notified, so the change reaches them
        // with the next postAssets.
        userAssets.isLogin = AccountFacade.isLoggedIn();
        TraceWeaver.o(104638);
    }

    public void refresh(RefreshCallback callback) {
        TraceWeaver.i(104700);
        Logger2.debug(TAG, "refresh");
        // A rapid call or a missing network skips the request and reports success at once on the
        // caller's thread, leaving the held assets unchanged.
        if (isRapidRefresh() || !NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
            Logger2.error(TAG, "quick query");
            callback.onResult(true);
        } else {
            // The request starts from doRefresh via ThreadUtils.executeWork; the callback is
            // invoked later, from the network response handlers.
            ThreadUtils.executeWork(() -> doRefresh(callback));
        }
        TraceWeaver.o(104700);
    }

    public void updateAdFreeRedPoint() {
        TraceWeaver.i(104655);
        // Recomputes a red-point flag on the held object and republishes it to observers.
        userAssets.refreshAdFreeRedPoint();
        postAssets(userAssets);
        TraceWeaver.o(104655);
    }

    public void updateKeCoinRedPoint() {
        TraceWeaver.i(104658);
        userAssets.refreshKeCoinRedPoint();
        postAssets(userAssets);
        TraceWeaver.o(104658);
    }

    public void postAssets(UserAssets userAssets) {
        TraceWeaver.i(104650);
        this.userAssets = userAssets;
        // Without observers the object is only stored. postValue delivers on the main thread, and
        // if several posts arrive before delivery, observers see only the last one.
        if (assetsLiveData.hasObservers()) {
            Logger2.debug(TAG, "save hasObservers");
            assetsLiveData.postValue(this.userAssets);
        }
        TraceWeaver.o(104650);
    }

    /**
     * 保存资产信息
     */
    public void saveUserAssets(String data, int assetsType) {
        TraceWeaver.i(104653);
        // Delegates to UserAssets with the two arguments in the opposite order, then publishes the
        // updated object.
        userAssets.saveUserAssets(assetsType, data);
        postAssets(userAssets);
        TraceWeaver.o(104653);
    }

    public static UserAssetsRepository getInstance() {
        TraceWeaver.i(104636);
        UserAssetsRepository userAssetsRepository = INSTANCE;
        TraceWeaver.o(104636);
        return userAssetsRepository;
    }

    private void doRefresh(RefreshCallback callback) {
        Logger2.debug(TAG, "个人资产刷新 阻塞 等待 refresh");
        Logger2.debug(TAG, "个人资产刷新 阻塞 等待 结束 refresh");
        // Under low memory no request is sent, and the callback reports success with the assets as
        // they are.
        if (!BaseApp.getSharedBaseApp().isLowMemory()) {
            requestVouchers(callback);
        } else {
            callback.onResult(true);
        }
    }

    private void requestVouchers(RefreshCallback callback) {
        TraceWeaver.i(104708);
        VoucherDisplayReq request = new VoucherDisplayReq();
        // The platform token is read at request time, so a login change takes effect on the next
        // refresh.
        request.setToken(LoginHelper.getPlatformToken2());
        Logger2.debug(TAG, "reqMyVoucher");
        UrlParams.Builder builder = new UrlParams.Builder().setTag(request);
        NetworkClientUtil.postRequest(PlayApiUrls.UserVoucherApi.displayInfoUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(104589);
                TraceWeaver.o(104589);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(104591);
                if (response == null) {
                    Logger2.error(TAG, "reqMyVoucher response null");
                    // A null response reports failure and leaves both the held assets and the
                    // observers untouched.
                    callback.onResult(false);
                    TraceWeaver.o(104591);
                } else {
                    // Any payload that is not a VoucherDisplayRsp, including null, is handled as
                    // missing data.
                    VoucherDisplayRsp data = response.getData() instanceof VoucherDisplayRsp ? (VoucherDisplayRsp) response.getData() : null;
                    if (data != null) {
                        userAssets.saveKeDraleRel(String.valueOf(data.getVoucherNum()));
                        userAssets.saveAdFreeTicket(String.valueOf(data.getAdVoucherTotalNum()));
                        List<Integer> newVoucherIds = data.getNewVoucherIds();
                        userAssets.convertKeCoinList(newVoucherIds);
                        userAssets.convertHourlyAdList(data.getNewAdVoucherIds());
                        userAssets.saveAdVoucherStartTime(data.getAdVoucherStartTime());
                        List<Integer> soonExpireVouIds = data.getSoonExpireVouIds();
                        userAssets.convertSoonExpireList(soonExpireVouIds);
                        userAssets.convertHourlyAdSoonExpireList(data.getSoonExpireAdVouIds());
                        // The expiring-voucher count is the list size, so ids [5, 9, 12] give 3,
                        // while a null or empty list gives 0.
                        if (soonExpireVouIds == null || soonExpireVouIds.isEmpty()) {
                            userAssets.saveKeDraleRelExpireNum(0);
                        } else {
                            userAssets.saveKeDraleRelExpireNum(soonExpireVouIds.size());
                        }
                        // The ad-free expiring count comes straight from the server's number
                        // rather than from a list.
                        if (data.getSoonExpireAdVoucherNum() == 0) {
                            userAssets.saveAdFreeTicketExpireNum(0);
                        } else {
                            userAssets.saveAdFreeTicketExpireNum(data.getSoonExpireAdVoucherNum());
                        }
                        Logger2.debug(TAG, "可币券 请求成功 值为 " + userAssets.getKeDraleRelTips() + " 可币券明细为 " + data);
                    } else {
                        Logger2.error(TAG, "可币券 vouchers is null");
                        // Missing data zeroes both counts but keeps the id lists and start time as
                        // they were, and the refresh is still reported as successful below.
                        userAssets.saveKeDraleRel("0");
                        userAssets.saveAdFreeTicket("0");
                    }
                    // Order is event first, then LiveData, then callback; all three run even when
                    // the payload was missing.
                    EventBus2.post(new RefreshTask());
                    postAssets(userAssets);
                    callback.onResult(true);
                    TraceWeaver.o(104591);
                }
            }

            @Override
            public void onFailure(ResponseError errMsg) {
                TraceWeaver.i(104601);
                Logger2.error(TAG, "reqMyVoucher error " + errMsg);
                // A network or server failure reports false without changing the held assets.
                callback.onResult(false);
                TraceWeaver.o(104601);
            }
        });
        TraceWeaver.o(104708);
    }

    public UserAssets getUserAssets() {
        TraceWeaver.i(104644);
        UserAssets userAssets = this.userAssets;
        TraceWeaver.o(104644);
        return userAssets;
    }

    /**
     * Reads from whichever UserAssets is currently held, which postAssets may have replaced.
     */
    public Integer getAdFreeTicketNum() {
        TraceWeaver.i(104722);
        Integer mineAdFreeTicketNum = this.userAssets.getMineAdFreeTicketNum();
        TraceWeaver.o(104722);
        return mineAdFreeTicketNum;
    }

    public Integer getKeDraleRelNum() {
        TraceWeaver.i(104718);
        Integer mineKeDraleRelNum = this.userAssets.getMineKeDraleRelNum();
        TraceWeaver.o(104718);
        return mineKeDraleRelNum;
    }

    /**
     * isSuccess is also true for throttled, offline and low-memory calls that sent no request.
     */
    public interface RefreshCallback {
        void onResult(boolean isSuccess);
    }
}
