/*
 * Runs the client side of the welfare features: daily sign-in, task reward claims, amber member
 * welfare grants, expiring voucher notices and the paged welfare card list. A single lazily
 * created instance holds the shared state: the cached sign-in turn, the deep-link sign-in flag and
 * its source, a pending reward, a card-to-task map and the list of expired vouchers. Each request
 * method builds a request carrying the account token, sends it through NetworkClientUtil or
 * QGNetworkClient, and reports the outcome through a caller callback, stat reports, red point
 * counts, preferences or app events. Expired vouchers are fetched at most once per day once some
 * have been recorded, filtered on a worker thread against ids stored in preferences, then handed
 * out by pollExpireVoucher, which marks every stored id as shown. queryCurrentSignIn answers from
 * the cached turn when there is one and otherwise requests it; clearCurrentSignIn forces the next
 * query back to the network.
 */
package api;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.activity.welfare.GrantAmberMemberWelfareReq;
import com.heytap.instant.game.web.proto.captcha.CaptchaReq;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.heytap.instant.game.web.proto.signin.SignInRecordsQueryDto;
import com.heytap.instant.game.web.proto.signin.SignInReqDto;
import com.heytap.instant.game.web.proto.userTask.MultiTaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.heytap.instant.game.web.proto.userTask.TaskRewardReq;
import com.heytap.instant.game.web.proto.voucher.rsp.KebiVoucherInfoDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.CoroutineUtils;
import com.oplus.play.core.util.EventKeys;
import com.oplus.play.core.util.EventSender;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.welfare.internal.welfare.WelfareStatReport;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.net.LatestNewsCallback;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.QGNetworkClient;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.ResponseStatus;
import com.oplus.play.middleware.comp.common.util.ActivityStackManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.BrandRegionUtils;
import com.oplus.play.middleware.comp.common.util.CardListRepository;
import com.oplus.play.middleware.comp.common.util.DeviceInfoUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.platform.usercenter.tools.ApkInfoHelper;

import app.card.util.CountdownFormatter;
import app.welfare2.WelfareRewardData;
import app.account.AccountHelper2;
import app.account.LoginHelper;
import app.stat2.DevStatUtil;
import kotlin.jvm.functions.Function1;
import sl.ApiUrls;
import app.model.CardPage;
import app.model.ReportState;
import app.net.response.ResponseError;
import res.WelfareStrings;
import id.StringRes;
import logging.Logger2;
import toast.ToastHelper;
import net.ralrero.UrlParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Only one instance exists per process, reached through getInstance, so every screen that uses it
 * reads and writes the same sign-in, voucher and card state.
 */
public class WelfareManager {

    /**
     * Stored by setSource and returned unchanged by getSource; no method here reads it for a
     * request.
     */
    private String source;
    private String bizKey;
    /**
     * Filled only by handleSignInDeepLink: 4 when the link came with source "client", otherwise 5.
     */
    private int signInSource;
    private final Context appContext;

    private long lastRefreshTime;
    private long lastCheckTime;
    /**
     * Held between setPendingReward and getPendingReward; nothing in this class claims it by
     * itself.
     */
    private UserTaskDto2 pendingReward;

    /**
     * Expired vouchers not yet shown. Written on a worker thread and read from callers, guarded by
     * locking on the list itself.
     */
    private final List<KebiVoucherInfoDto> expireVouchers = new ArrayList<>();

    /**
     * Set to true only by a matching sign-in deep link, cleared by an empty or unparsable link,
     * and otherwise left as it was until a caller resets it through setSignInPending.
     */
    private boolean signInPending;
    /**
     * Cache of the last sign-in turn from requestSignInList; null means queryCurrentSignIn must go
     * to the network. A success whose data is not a CurrentTurnSignInDto also stores null here.
     */
    private CurrentTurnSignInDto currentSignIn = null;
    /**
     * True from the start of fetchWelfareCardList until its success or failure callback runs; both
     * paths reset it.
     */
    private boolean cardListLoading = false;

    /**
     * Maps a card position to the task ids recorded for it, kept in insertion order and without
     * duplicates by the LinkedHashSet.
     */
    private final Map<Long, LinkedHashSet<Long>> cardTaskMap = new HashMap<>();//卡片任务集合

    private static WelfareManager INSTANCE;
    private String lastKey = null;
    private boolean hasRequested = false;

    static {
        TraceWeaver.i(106163);
        INSTANCE = null;
        TraceWeaver.o(106163);
    }

    /**
     * Private, so getInstance is the only way in; the application context captured here serves
     * network checks, toasts and resource lookups for the life of the process.
     */
    private WelfareManager() {
        TraceWeaver.i(105983);
        appContext = BaseApp.getSharedBaseApp();
        TraceWeaver.o(105983);
    }

    /**
     * Synchronized so that two threads racing on the first call get the same instance instead of
     * each creating one.
     */
    public static synchronized WelfareManager getInstance() {
        TraceWeaver.i(105982);
        if (INSTANCE == null) {
            INSTANCE = new WelfareManager();
        }
        WelfareManager welfareManager = INSTANCE;
        TraceWeaver.o(105982);
        return welfareManager;
    }

    /**
     * Drops the cached turn so that the next queryCurrentSignIn sends a fresh request, for example
     * after a sign-in changed the record on the server.
     */
    public void clearCurrentSignIn() {
        TraceWeaver.i(105994);
        this.currentSignIn = null;
        TraceWeaver.o(105994);
    }

    //请求后台签到接口
    public void doSignIn(final SignInCallback callback, String checkImageTicket) {
        TraceWeaver.i(106014);
        // Without a network the method returns quietly and neither callback method runs, so a
        // caller waiting on the callback gets no answer.
        if (!NetworkStateManager.isNetworkAvailable(appContext)) {
            TraceWeaver.o(106014);
            return;
        }
        SignInReqDto req = new SignInReqDto();
        req.setToken(AccountHelper2.getToken());
        // The image-check ticket is wrapped as given, even when null or empty, and the server
        // decides whether it passes.
        CaptchaReq captchaReq = new CaptchaReq();
        captchaReq.setTicket(checkImageTicket);
        req.setCaptchaReq(captchaReq);
        Logger2.debug("WelfareManager", "reqDoSignIn req=" + req);
        UrlParams.Builder builder = new UrlParams.Builder();
        // The request DTO travels as the builder's tag; postRequest sends it as the body of the
        // sign-in call.
        builder.setTag(req);
        ResponseCallback<Response> callbackNew = new ResponseCallback<Response>() {
            {
                TraceWeaver.i(105734);
                TraceWeaver.o(105734);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(105735);
                // A null response is logged and dropped, so the callback is not told about it.
                if (response == null) {
                    Logger2.error("WelfareManager", "reqDoSignIn response null");
                    TraceWeaver.o(105735);
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                SignInDto ret = null;
                // Data of any other type leaves ret null, which matters for the success branch
                // below.
                if (response.getData() instanceof SignInDto) {
                    ret = (SignInDto) response.getData();
                }
                Logger2.debug("WelfareManager", "reqDoSignIn code=" + code + ", msg=" + msg + ", ret=" + ret);
                // A success code with missing or wrongly typed data calls neither onSignInSuccess
                // nor onSignInFailed.
                if (ResponseCode.SUCCESS.getCode().equals(code)) {
                    if (ret != null && callback != null) {
                        callback.onSignInSuccess(ret);
                    }
                } else if (callback != null) {
                    // The failure branch passes the server's code string, while onFailure below
                    // passes an error message, so onSignInFailed can receive either kind of text.
                    callback.onSignInFailed(code);
                }
                TraceWeaver.o(105735);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(105741);
                Logger2.error("WelfareManager", "reqDoSignIn error" + error);
                if (callback != null) {
                    callback.onSignInFailed(error.message);
                }
                TraceWeaver.o(105741);
            }
        };

        NetworkClientUtil.postRequest(ApiUrls.GrowthUrls.getSigninUrl(), builder.build(), Response.class, callbackNew);
        TraceWeaver.o(106014);
    }

    /**
     * On a granted result the caller's function runs first with true and then the
     * "/welfare/week_amber" red point is removed; any other outcome only reports false.
     */
    public void grantAmberMemberWelfare(int welfareId, Function1<Boolean, Void> result) {
        TraceWeaver.i(106098);
        requestAmberMemberWelfare(welfareId, hasGranted -> onAmberGranted(result, hasGranted));
        TraceWeaver.o(106098);
    }

    /**
     * Skips the request when the stored expire time falls on today. That time is written only when
     * filtering leaves at least one voucher, so a day with none refetches on every call.
     */
    public void fetchExpireVouchers() {
        TraceWeaver.i(106112);
        long expireTime = PreferenceHelper.getWelfareKepiExpireTime();
        if (CountdownFormatter.instance.isSameDay(System.currentTimeMillis(), expireTime)) {
            TraceWeaver.o(106112);
            return;
        }
        // The platform token from LoginHelper is sent as a query parameter, unlike the other calls
        // here, which put the account token in a request DTO.
        UrlParams urlParams = new UrlParams.Builder()
                .putString("token", LoginHelper.getPlatformToken2())
                .build();
        NetworkClientUtil.getRequestWithHeaders(ApiUrls.GrowthUrls.getExpireInfoUrl(), urlParams, Response.class, new ResponseCallback<Response<List<KebiVoucherInfoDto>>>() {
            {
                TraceWeaver.i(105873);
                TraceWeaver.o(105873);
            }

            @Override
            protected void onSuccess(Response<List<KebiVoucherInfoDto>> response) {
                TraceWeaver.i(105877);
                // Only a successful, non-empty list goes on to the worker thread; every other
                // outcome, failures included, leaves expireVouchers as it was.
                if (response != null && response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                    filterExpireVouchersAsync(response.getData());
                } else {
                    Logger2.debug("WelfareManager", "reqCouponsExpireInfo onSuccess is not data");
                }
                TraceWeaver.o(105877);
            }

            @Override
            protected void onFailure(ResponseError errorInfo) {
                TraceWeaver.i(105880);
                Logger2.debug("WelfareManager", "reqCouponsExpireInfo onFailure " + errorInfo.toString());
                TraceWeaver.o(105880);
            }
        });
        TraceWeaver.o(106112);
    }

    /**
     *有签到的deep_link
     */
    public void handleSignInDeepLink(String deepLink, String source) {
        TraceWeaver.i(105972);
        if (TextUtils.isEmpty(deepLink)) {
            signInPending = false;
            TraceWeaver.o(105972);
            return;
        }
        Uri uri = Uri.parse(deepLink);
        if (uri == null) {
            signInPending = false;
            TraceWeaver.o(105972);
            return;
        }
        // Uri.getPath() can be null for opaque or path-less URIs, so the comparison starts from
        // the constant.
        if ("/welfare".equals(uri.getPath()) && uri.getQueryParameter("signIn") != null && uri.getQueryParameter("signIn").equals("true")) {
            if (!TextUtils.isEmpty(source)) {
                // "client" gives 4 and any other non-empty source gives 5, both followed by a
                // click report; an empty source gives 5 with no report.
                this.signInSource = source.equals("client") ? 4 : 5;
                // 通知栏 渠道点击
                WelfareStatReport.reportCheckNoticeClick(source);
            } else {
                this.signInSource = 5;
            }
            signInPending = true;
        }
        TraceWeaver.o(105972);
    }

    public void setLastRefreshTime(long refreshTime) {
        TraceWeaver.i(106043);
        this.lastRefreshTime = refreshTime;
        TraceWeaver.o(106043);
    }

    /**
     * Refreshes currentSignIn without a callback, so the result is only seen by a later
     * queryCurrentSignIn or hasSignedInToday call.
     */
    public void fetchSignInList() {
        TraceWeaver.i(105988);
        this.requestSignInList(null);
        TraceWeaver.o(105988);
    }

    public boolean getSignInPending() {
        TraceWeaver.i(105980);
        boolean signInPending = this.signInPending;
        TraceWeaver.o(105980);
        return signInPending;
    }

    public void setSignInPending(boolean signInPending) {
        TraceWeaver.i(105977);
        this.signInPending = signInPending;
        TraceWeaver.o(105977);
    }

    public void setLastCheckTime(long checkTime) {
        TraceWeaver.i(106028);
        this.lastCheckTime = checkTime;
        TraceWeaver.o(106028);
    }

    public String getBizKey() {
        TraceWeaver.i(105948);
        String bizKey = this.bizKey;
        TraceWeaver.o(105948);
        return bizKey;
    }

    public int getSignInSource() {
        TraceWeaver.i(105961);
        int signInSource = this.signInSource;
        TraceWeaver.o(105961);
        return signInSource;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller are seen by recordCardTask
     * and the other way round.
     */
    public Map<Long, LinkedHashSet<Long>> getCardTaskMap() {
        TraceWeaver.i(106030);
        Map<Long, LinkedHashSet<Long>> cardTaskMap = this.cardTaskMap;
        TraceWeaver.o(106030);
        return cardTaskMap;
    }

    /**
     * Adds taskId to the set kept for cardPos, creating the set on the first call. For example
     * recordCardTask(2, 10), then (2, 11), then (2, 10) leaves 2 mapped to [10, 11]; the repeated
     * id is ignored by the set.
     */
    public void recordCardTask(long cardPos, long taskId) {
        TraceWeaver.i(106035);
        LinkedHashSet<Long> taskSet;
        if (cardTaskMap.containsKey(cardPos)) {
            if ((taskSet = cardTaskMap.get(cardPos)) != null) {
                taskSet.add(taskId);
            }
            cardTaskMap.remove(cardPos);
        } else {
            taskSet = new LinkedHashSet<>();
            taskSet.add(taskId);
        }
        cardTaskMap.put(cardPos, taskSet);
        TraceWeaver.o(106035);
    }

    public void claimTaskReward(UserTaskDto2 userTaskDto2, String source) {
        TraceWeaver.i(105998);
        // No network means no request, no toast and no stat report, so the click leaves no trace.
        if (!NetworkStateManager.isNetworkAvailable(appContext)) {
            TraceWeaver.o(105998);
            return;
        }
        TaskRewardReq req = new TaskRewardReq();
        req.setToken(AccountHelper2.getToken());
        req.setBizType(userTaskDto2.getBizType());
        // An empty id list selects the single-task call with getTaskId; otherwise all ids go in
        // one multi-task call. getTaskIds must not be null here or the check throws.
        if (userTaskDto2.getTaskIds().isEmpty()) {
            req.setTaskId(userTaskDto2.getTaskId());
            postTaskReward(userTaskDto2, source, req);
        } else {
            req.setTaskIds(userTaskDto2.getTaskIds());
            postMultiTaskReward(userTaskDto2, source, req);
        }
        TraceWeaver.o(105998);
    }

    public UserTaskDto2 getPendingReward() {
        TraceWeaver.i(106133);
        UserTaskDto2 pendingReward = this.pendingReward;
        TraceWeaver.o(106133);
        return pendingReward;
    }

    public void setPendingReward(UserTaskDto2 userTaskDto2) {
        TraceWeaver.i(106129);
        this.pendingReward = userTaskDto2;
        TraceWeaver.o(106129);
    }

    public String getSource() {
        TraceWeaver.i(105956);
        String source = this.source;
        TraceWeaver.o(105956);
        return source;
    }

    public void setSource(String source) {
        TraceWeaver.i(105952);
        this.source = source;
        TraceWeaver.o(105952);
    }

    /**
     * Hands out only the first voucher and discards the rest, then marks every stored voucher id
     * as shown. For example, with three vouchers waiting the call returns the first, empties the
     * list, and the three ids turn "true" in preferences so that later fetches filter them out.
     */
    public KebiVoucherInfoDto pollExpireVoucher() {
        TraceWeaver.i(105966);
        KebiVoucherInfoDto vouInfo;
        synchronized (expireVouchers) {
            if (expireVouchers.isEmpty()) {
                TraceWeaver.o(105966);
                return null;
            }
            vouInfo = expireVouchers.get(0);
            // Clearing happens inside the same lock as the read so that a concurrent
            // filterExpiredVouchers cannot refill the list between taking the first item and
            // emptying it.
            expireVouchers.clear();
        }
        // Runs after the lock is released; the preference rewrite happens on a worker thread, so
        // the caller does not wait on storage.
        updateExpireVouchersAsync();
        TraceWeaver.o(105966);
        return vouInfo;
    }

    /**
     * A cached turn is passed to the callback at once on the calling thread; with no cache the
     * callback runs only if the request succeeds, possibly with null, and is not called on a
     * network failure.
     */
    public void queryCurrentSignIn(final SignInListCallback callback) {
        TraceWeaver.i(105992);
        if (currentSignIn == null) {
            this.requestSignInList(callback);
            TraceWeaver.o(105992);
            return;
        }
        if (callback != null) {
            callback.onCurrentSignInLoaded(currentSignIn);
        }
        TraceWeaver.o(105992);
    }

    /**
     * Compares the calendar day of the last sign-in with the server's current time, falling back
     * to the device clock when the server sends none. For example a last sign-in on the 5th and a
     * current time later on the 5th gives true; the 4th against the 5th gives false. An empty or
     * null list gives false, and a null turn throws.
     */
    public boolean hasSignedInToday(CurrentTurnSignInDto currentTurnSignIn) {
        TraceWeaver.i(105995);
        List<SignInDto> listSignIn = currentTurnSignIn.getSignIns();
        if (listSignIn == null || listSignIn.isEmpty()) {
            TraceWeaver.o(105995);
            return false;
        }
        Date currentTime = currentTurnSignIn.getCurrentTime();
        if (currentTime == null) {
            currentTime = new Date(System.currentTimeMillis());
        }
        // The last entry is taken as the most recent sign-in, so the list is expected in time
        // order.
        Date last = new Date(listSignIn.get(listSignIn.size() - 1).getSigninTime());
        // Date's year, month and date getters use the default time zone, so both times are split
        // into days in the device's zone.
        boolean result = currentTime.getYear() == last.getYear() && currentTime.getMonth() == last.getMonth() && currentTime.getDate() == last.getDate();
        TraceWeaver.o(105995);
        return result;
    }

    public void fetchWelfareCardList(int from, int pageSize, String token, WeakReference<FutureCallback<CardPage>> weakCallback, ReportState reportState, boolean isPullAction) {
        TraceWeaver.i(106023);
        // The flag is sent below as addedDesktop, 1 when AppBusinessProxy reports itself available
        // and 0 otherwise.
        boolean moveToTop = AppBusinessProxy.INSTANCE.isAvailable();
        Logger2.debug("WelfareManager", "fetchWelfareCardListById \u662f\u5426\u6dfb\u52a0\u4e86\u6700\u8fd1\u5728\u73a9\u684c\u9762\u63d2\u4ef6=" + moveToTop);
        cardListLoading = true;
        UrlParams.Builder builder = new UrlParams.Builder()
                .putInt("pageNo", from)
                .putInt("size", pageSize)
                .putString("token", token)
                .putString("refresh", isPullAction ? "1" : "0")
                .putString("myOPPOPackageName", BrandRegionUtils.isOppo() && DeviceInfoUtil.getMyOppoInfo() != null ? DeviceInfoUtil.getMyOppoInfo().first : "null")
                .putString("myOPPOVersion", BrandRegionUtils.isOppo() && DeviceInfoUtil.getMyOppoInfo() != null ? DeviceInfoUtil.getMyOppoInfo().second.toString() : "null")
                .putString("bizPackageName", ApkInfoHelper.getPackageName(BaseApp.getSharedBaseApp()))
                .putInt("addedDesktop", moveToTop ? 1 : 0);
        ResponseCallback<Response> callbackNew = new ResponseCallback<Response>() {
            {
                TraceWeaver.i(105772);
                TraceWeaver.o(105772);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(105778);
                // The conversion and the page callback run inside the block given to runOnIoScope
                // rather than in the network callback itself, so the callback should not assume
                // the thread it was called from.
                CoroutineUtils.INSTANCE.runOnIoScope(0, () -> {
                    cardListLoading = false;
                    String code = response.getCode();
                    String msg = response.getMsg();
                    PageDto svrRsp = (PageDto) response.getData();
                    Logger2.debug("qg_card_list", "fetchWelfareCardListById svr rsp retCode = " + code + " retMsg =" + msg);
                    Logger2.debug("qg_card_list", "fetchWelfareCardListById svr rsp isEnd = " + (svrRsp == null ? " null" : (Object) svrRsp.getEnd()));
                    if (svrRsp != null) {
                        // The report mode is set to 0 before conversion, so the converter sees it
                        // in that state.
                        reportState.setMode(0);
                        // The response extra's value is passed as tokenName, which the repository
                        // uses while building the page.
                        CardPage convertResult = WelfareManager.this.toCardPage(svrRsp, from, pageSize, code, getResponseExtra().getValue(), reportState);
                        // The weak reference lets the owner of the callback be collected while the
                        // request is in flight; a cleared or null reference drops the result and
                        // reports "call_back_null".
                        FutureCallback<CardPage> pageCallback = weakCallback != null ? weakCallback.get() : null;
                        if (pageCallback != null) {
                            pageCallback.onSuccess(convertResult);
                            WelfareStatReport.reportCardListResult(1, "", "");
                        } else {
                            WelfareStatReport.reportCardListResult(0, response.getCode(), "call_back_null");
                        }
                    } else {
                        WelfareStatReport.reportCardListResult(0, response.getCode(), "data_rsp_null");
                    }
                    // Counted on every success, with or without page data, with the error flag
                    // false.
                    DevStatUtil.statGetPageId(response.getCode(), false);
                    return null;
                });
                TraceWeaver.o(105778);

            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(105788);
                // The failure path runs directly in the network callback, so the caller gets a
                // Throwable carrying only the error message.
                cardListLoading = false;
                DevStatUtil.statGetPageId((String) null, true);
                Logger2.error("qg_card_list", "自定义卡片列表请求数据失败:" + error.message);

                FutureCallback<CardPage> pageCallback = weakCallback != null ? weakCallback.get() : null;
                if (pageCallback != null) {
                    Throwable throwable = new Throwable(error.message);
                    pageCallback.onFailure(throwable);
                }
                WelfareStatReport.reportCardListResult(0, "-1", error.message);

                TraceWeaver.o(105788);
            }
        };
        NetworkClientUtil.getRequestWithHeaders(ApiUrls.GrowthUrls.getWelfareCardUrl(), builder.build(), Response.class, callbackNew);
        TraceWeaver.o(106023);
    }

    /**
     * Delegates the whole conversion to CardListRepository; this method only forwards its
     * arguments.
     */
    public CardPage toCardPage(PageDto home_page, int from, int pageSize, String retCode, String tokenName, ReportState reportState) {
        TraceWeaver.i(106107);
        CardPage cardPage = CardListRepository.getInstance().convertToResult(home_page, from, pageSize, retCode, tokenName, reportState);
        TraceWeaver.o(106107);
        return cardPage;
    }

    /**
     * Reads under the list's lock so the answer never reflects a half-finished refill by
     * filterExpiredVouchers.
     */
    public boolean isExpireVoucherEmpty() {
        TraceWeaver.i(105971);
        boolean z;
        synchronized (expireVouchers) {
            z = expireVouchers.isEmpty();
        }
        TraceWeaver.o(105971);
        return z;
    }

    /**
     * A success replaces the cached turn even when the data is of the wrong type, which leaves
     * null. A failure only logs, keeps the old cache and does not call the callback. The response
     * is logged only when a callback is present.
     */
    private void requestSignInList(final SignInListCallback callback) {
        TraceWeaver.i(105990);
        SignInRecordsQueryDto req = new SignInRecordsQueryDto();
        req.setToken(AccountHelper2.getToken());
        Logger2.debug("WelfareManager", "reqSignInList req=" + req);
        final UrlParams.Builder builder = new UrlParams.Builder().setTag(req);

        ResponseCallback<Response> callbackNew = new ResponseCallback<Response>() {
            {
                TraceWeaver.i(105550);
                TraceWeaver.o(105550);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(105553);
                if (response == null) {
                    Logger2.error("WelfareManager", "reqSignInList response null");
                    TraceWeaver.o(105553);
                    return;
                }
                String code = response.getCode();
                String msg = response.getMsg();
                currentSignIn = response.getData() instanceof CurrentTurnSignInDto ? (CurrentTurnSignInDto) response.getData() : null;
                if (callback != null) {
                    callback.onCurrentSignInLoaded(currentSignIn);
                    Logger2.debug("WelfareManager", "reqSignInList code=" + code + ", msg=" + msg + ", ret=" + currentSignIn);
                }
                TraceWeaver.o(105553);
            }

            @Override
            public void onFailure(ResponseError errorInfo) {
                TraceWeaver.i(105558);
                Logger2.error("WelfareManager", "reqSignInList error" + errorInfo);
                TraceWeaver.o(105558);
            }
        };
        NetworkClientUtil.postRequest(ApiUrls.GrowthUrls.getSigninQueryUrl(), builder.build(), Response.class, callbackNew);
        TraceWeaver.o(105990);
    }

    /**
     * A null or false result reports false; only a true result also clears the amber red point,
     * after the caller's function has run.
     */
    private static Void onAmberGranted(Function1<Boolean, Void> function1, Boolean granted) {
        if (granted != null && granted.booleanValue()) {
            function1.invoke(true);
            RedPointManager.obtainInstance().removeRedPoint("/welfare/week_amber");
        } else {
            function1.invoke(false);
        }
        return null;
    }

    /**
     * Counts as granted only when the response data is a Boolean true; a null response, other data
     * or a network failure all give false, so the function runs once on every path.
     */
    private void requestAmberMemberWelfare(final int welfareId, final Function1<Boolean, Void> function1) {
        TraceWeaver.i(106103);
        GrantAmberMemberWelfareReq req = new GrantAmberMemberWelfareReq();
        req.setToken(AccountHelper2.getToken());
        req.setWelfareId(welfareId);
        UrlParams.Builder builder = new UrlParams.Builder();
        builder.setTag(req);

        ResponseCallback<Response> callbackNew = new ResponseCallback<Response>() {
            {
                TraceWeaver.i(105854);
                TraceWeaver.o(105854);
            }

            @Override
            protected void onSuccess(Response stringResponse) {
                TraceWeaver.i(105856);
                if (stringResponse != null && stringResponse.getData() instanceof Boolean && (Boolean) stringResponse.getData()) {
                    function1.invoke(true);
                } else {
                    function1.invoke(false);
                }
                TraceWeaver.o(105856);
            }

            @Override
            protected void onFailure(ResponseError errorInfo) {
                TraceWeaver.i(105860);
                function1.invoke(false);
                TraceWeaver.o(105860);
            }
        };
        NetworkClientUtil.postRequest(ApiUrls.AmberUrls.getAmberGrantUrl(), builder.build(), Response.class, callbackNew);
        TraceWeaver.o(106103);
    }

    /**
     * The stat bizType is chosen once before the call and reused by every callback branch.
     */
    private void postTaskReward(final UserTaskDto2 userTaskDto2, final String source, final TaskRewardReq taskRewardReq) {
        TraceWeaver.i(106001);
        Logger2.debug("WelfareManager", "postReqRewardDto req=" + taskRewardReq);
        String bizType = "daily_task";//值为5时统计计入cp任务
        if (userTaskDto2.getScore() != null && userTaskDto2.getScore() == 5) {
            bizType = "cp_task";
        }
        final String finalBizType = bizType;
        LatestNewsCallback<TaskRewardDto> callbackNew = new LatestNewsCallback<TaskRewardDto>() {
            {
                TraceWeaver.i(105599);
                TraceWeaver.o(105599);
            }

            @Override
            public void onNetworkError(ResponseStatus errorInfo) {
                TraceWeaver.i(105626);
                // Both error kinds show the same failure toast and send a "fail" stat with the
                // server's code and message.
                ToastHelper.getInstance(appContext).show(appContext.getResources().getString(StringRes.rewardFailed));
                Logger2.error("WelfareManager", "postReqRewardDto error =" + errorInfo.getCode() + " error msg = " + errorInfo.getMessage());
                sendClickRewardStat(userTaskDto2, "fail", source, errorInfo.getCode(), errorInfo.getMessage(), finalBizType);
                TraceWeaver.o(105626);
            }

            @Override
            public void onServerError(ResponseStatus errorInfo) {
                TraceWeaver.i(105620);
                ToastHelper.getInstance(appContext).show(appContext.getResources().getString(StringRes.rewardFailed));
                Logger2.error("WelfareManager", "postReqRewardDto Failure =" + errorInfo.getCode() + " error msg = " + errorInfo.getMessage());
                sendClickRewardStat(userTaskDto2, "fail", source, errorInfo.getCode(), errorInfo.getMessage(), finalBizType);
                TraceWeaver.o(105620);
            }

            @Override
            public void onDataReceived(TaskRewardDto taskRewardDto) {
                TraceWeaver.i(105604);
                if (taskRewardDto != null) {
                    // The reward name picks what is saved for later display: one name stores a
                    // formatted coin text with the count, the other stores a string resource id,
                    // and any other name saves nothing.
                    if (Objects.equals(taskRewardDto.getName(), "游币")) {
                        int goldCoins = taskRewardDto.getCount();
                        PreferenceHelper.saveString(BaseApp.getSharedBaseApp().getApplicationContext().getResources()
                                .getString(WelfareStrings.coinRewardFormat, String.valueOf(goldCoins)));
                    } else if (Objects.equals(taskRewardDto.getName(), "轻游币")) {
                        PreferenceHelper.saveInt(StringRes.lightCoinReward);
                    }
                    Logger2.debug("WelfareManager", "postReqRewardDto success = TaskRewardDto = " + taskRewardDto);
                    // Broadcasts the reward to listeners with no delay so that other screens can
                    // show it.
                    EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getNEW_WELFARE_REWARD_TASK(), (Application) BaseApp.getSharedBaseApp().getApplicationContext(), new WelfareRewardData(taskRewardDto, userTaskDto2.getTaskId(),
                            userTaskDto2.getScore(), userTaskDto2.getSortOrder(), 3), 0L);
                    // One claim lowers the task badge by one, and a count already at zero is left
                    // alone so it never goes negative; a count of 3 becomes 2.
                    int canObtain = RedPointManager.obtainInstance().getRedPointCount("/welfare/task");
                    if (canObtain > 0) {
                        RedPointManager.obtainInstance()
                                .calculateRedPoint("/welfare/task", canObtain - 1, RedPointCalculateType.REPLACE);
                    }
                    sendClickRewardStat(userTaskDto2, "success", source, "", "", finalBizType);
                } else {
                    // A null reward body is still reported as "fail" but shows no toast, unlike
                    // the error branches.
                    sendClickRewardStat(userTaskDto2, "fail", source, "", "reward dto null", finalBizType);
                }
                TraceWeaver.o(105604);
            }
        };
        // The request is tied to the current top activity, and the dev-mode flag from
        // AppBusinessProxy is passed along with it.
        QGNetworkClient.request(ActivityStackManager.getInstance().getTopActivity(), ApiUrls.GrowthUrls.getTaskRewardUrl(), taskRewardReq, callbackNew, AppBusinessProxy.INSTANCE.getDevModeHelper().isEnabled());

        TraceWeaver.o(106001);
    }

    /**
     * Same flow as postTaskReward but for several task ids at once; every stat from here uses the
     * bizType "mul_task" whatever the task's score.
     */
    private void postMultiTaskReward(final UserTaskDto2 userTaskDto2, final String source, final TaskRewardReq taskRewardReq) {
        TraceWeaver.i(106007);
        Logger2.debug("WelfareManager", "postReqMultiRewardDto req=" + taskRewardReq);
        LatestNewsCallback<MultiTaskRewardDto> callbackNew = new LatestNewsCallback<MultiTaskRewardDto>() {
            {
                TraceWeaver.i(105672);
                TraceWeaver.o(105672);
            }

            @Override
            public void onNetworkError(ResponseStatus errorInfo) {
                TraceWeaver.i(105698);
                ToastHelper.getInstance(appContext).show(appContext.getResources().getString(WelfareStrings.rewardFailed));
                Logger2.error("WelfareManager", "postReqMultiRewardDto error =" + errorInfo.getCode() + " error msg = " + errorInfo.getMessage());
                sendClickRewardStat(userTaskDto2, "fail", source, errorInfo.getCode(), errorInfo.getMessage(), "mul_task");
                TraceWeaver.o(105698);
            }

            @Override
            public void onServerError(ResponseStatus errorInfo) {
                TraceWeaver.i(105693);
                ToastHelper.getInstance(appContext).show(appContext.getResources().getString(WelfareStrings.rewardFailed));
                Logger2.error("WelfareManager", "postReqMultiRewardDto Failure =" + errorInfo.getCode() + " error msg = " + errorInfo.getMessage());
                sendClickRewardStat(userTaskDto2, "fail", source, errorInfo.getCode(), errorInfo.getMessage(), "mul_task");
                TraceWeaver.o(105693);
            }

            @Override
            public void onDataReceived(MultiTaskRewardDto taskRewardDto) {
                TraceWeaver.i(105677);
                if (taskRewardDto != null) {
                    // The first reward decides the name check and the event payload, while the
                    // coin text uses the sum over all rewards. For example counts 10, 20 and 5
                    // store a text built from 35.
                    List<TaskRewardDto> rewards = taskRewardDto.getTaskRewardDtoList();
                    TaskRewardDto taskReward = rewards.get(0);
                    int goldCoins = 0;
                    for (TaskRewardDto item : rewards) {
                        goldCoins += item.getCount();
                    }
                    if (Objects.equals(taskReward.getName(), "游币")) {
                        PreferenceHelper.saveString(BaseApp.getSharedBaseApp().getApplicationContext()
                                .getResources().getString(WelfareStrings.coinRewardFormat, String.valueOf(goldCoins)));
                    } else if (Objects.equals(taskReward.getName(), "轻游币")) {
                        PreferenceHelper.saveInt(WelfareStrings.lightCoinReward);
                    }
                    Logger2.debug("WelfareManager", "postReqMultiRewardDto success = TaskRewardDto = " + taskReward);
                    // The event carries only the first reward and the task's single id, even
                    // though several tasks were claimed.
                    EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getNEW_WELFARE_REWARD_TASK(), (Application) BaseApp.getSharedBaseApp().getApplicationContext(), new WelfareRewardData(taskReward, userTaskDto2.getTaskId(),
                            userTaskDto2.getScore(), userTaskDto2.getSortOrder(), 3), 0L);
                    // A multi claim lowers the badge by the number of rewards returned, not by the
                    // number of task ids sent. For example, a count of 4 with 3 rewards becomes 1.
                    // The result stops at zero when the count is smaller than the reward list.
                    int canObtain = RedPointManager.obtainInstance().getRedPointCount("/welfare/task");
                    if (canObtain > 0) {
                        RedPointManager.obtainInstance()
                                .calculateRedPoint("/welfare/task", Math.max(0, canObtain - rewards.size()), RedPointCalculateType.REPLACE);
                    }
                    sendClickRewardStat(userTaskDto2, "success", source, "", "", "mul_task");
                } else {
                    sendClickRewardStat(userTaskDto2, "fail", source, "", "reward dto null", "mul_task");
                }
                TraceWeaver.o(105677);
            }
        };
        QGNetworkClient.request(ActivityStackManager.getInstance().getTopActivity(), ApiUrls.GrowthUrls.getTaskRewardUrl(), taskRewardReq, callbackNew, AppBusinessProxy.INSTANCE.getDevModeHelper().isEnabled());
        TraceWeaver.o(106007);
    }

    /**
     * A single-task claim reports the scalar id, amount and card position; a multi-task claim
     * reports the lists as their toString forms. For example ids [7, 8] are reported as "[7, 8]".
     */
    private void sendClickRewardStat(UserTaskDto2 userTaskDto2, String result, String source, String errorCode, String errorMsg, String bizType) {
        TraceWeaver.i(106010);
        String taskIdDesc;
        String amountDesc;
        String cardPosDesc;
        if (userTaskDto2.getTaskIds().isEmpty()) {
            taskIdDesc = userTaskDto2.getTaskId().toString();
            amountDesc = userTaskDto2.getAmount().toString();
            cardPosDesc = String.valueOf(userTaskDto2.getCardPos());
        } else {
            taskIdDesc = userTaskDto2.getTaskIds().toString();
            amountDesc = userTaskDto2.getAmounts().toString();
            cardPosDesc = userTaskDto2.getCardPosList().toString();
        }
        Logger2.debug("WelfareManager", "sendClickRewardStat " + "taskIdDesc =" + taskIdDesc + " amountDesc = " + amountDesc
                + " cardPosDesc = " + cardPosDesc);
        WelfareStatReport.reportTaskClick(String.valueOf(userTaskDto2.getPageId()), String.valueOf(userTaskDto2.getCardId()),
                String.valueOf(userTaskDto2.getSvrCardCode()), cardPosDesc, source, taskIdDesc, amountDesc, result, errorCode, errorMsg, bizType);
        TraceWeaver.o(106010);
    }

    /**
     * Sets every voucher id stored under "expire_voucher" to "true", which filterExpiredVouchers
     * reads as already shown. When nothing is stored an empty map is written back. Runs on a
     * worker thread through updateExpireVouchersAsync.
     */
    private static void markAllVouchersExpired() {
        Map<String, String> voucherMap = JsonHelper.toStringMap(PreferenceHelper.getMessageBox(BaseApp.getSharedBaseApp(), "expire_voucher"));
        if (voucherMap == null) {
            voucherMap = new HashMap<>();
        }
        for (String key : voucherMap.keySet()) {
            voucherMap.put(key, "true");
        }
        PreferenceHelper.setMessageBox(BaseApp.getSharedBaseApp(), JsonHelper.toJsonDefault(voucherMap), "expire_voucher");
    }

    /**
     * Moves the preference reads and writes of the filter off the network callback onto a worker
     * thread.
     */
    private void filterExpireVouchersAsync(List<KebiVoucherInfoDto> voucherInfos) {
        TraceWeaver.i(106115);
        ThreadUtils.executeWork(() -> filterExpiredVouchers(voucherInfos));
        TraceWeaver.o(106115);
    }

    private void updateExpireVouchersAsync() {
        TraceWeaver.i(106119);
        ThreadUtils.executeWork(WelfareManager::markAllVouchersExpired);
        TraceWeaver.o(106119);

    }

    /**
     * Removes vouchers already marked "true" from the given list itself and records each new id as
     * "false". For example stored {A:true, B:false} and a server list [A, B, C] leave the list as
     * [B, C] and store {A:true, B:false, C:false}. A later poll then returns B and marks A, B and
     * C true.
     */
    private void filterExpiredVouchers(List<KebiVoucherInfoDto> voucherInfos) {
        //过滤已经更新过的过期优惠券数据
        Map<String, String> voucherMap = JsonHelper.toStringMap(PreferenceHelper.getMessageBox(BaseApp.getSharedBaseApp(), "expire_voucher"));
        if (voucherMap == null) {
            voucherMap = new HashMap<>();
        }
        Iterator<KebiVoucherInfoDto> iterator = voucherInfos.iterator();
        while (iterator.hasNext()) {
            KebiVoucherInfoDto info = iterator.next();
            if ("true".equals(voucherMap.get(info.getVouId()))) {
                iterator.remove();
            } else {
                voucherMap.put(info.getVouId(), "false");
            }
        }
        //有过期优惠券时记录时间
        if (!voucherInfos.isEmpty()) {
            PreferenceHelper.setWelfareKepiExpireTime();
        }
        // The map is saved even when every voucher was filtered out, so newly seen ids are kept
        // for the next run.
        PreferenceHelper.setMessageBox(BaseApp.getSharedBaseApp(), JsonHelper.toJsonDefault(voucherMap), "expire_voucher");
        // The whole list is replaced under the lock, so pollExpireVoucher and isExpireVoucherEmpty
        // see either the old contents or the new ones.
        synchronized (expireVouchers) {
            expireVouchers.clear();
            expireVouchers.addAll(voucherInfos);
        }
    }

    /**
     * Receives the loaded turn from queryCurrentSignIn or requestSignInList; the value can be null
     * when the server data was not a sign-in turn.
     */
    public interface SignInListCallback {
        void onCurrentSignInLoaded(CurrentTurnSignInDto dto);
    }

    /**
     * onSignInFailed receives a server code string for a rejected sign-in and an error message for
     * a failed request.
     */
    public interface SignInCallback {
        void onSignInSuccess(SignInDto dto);

        void onSignInFailed(String errorMsg);
    }
}
