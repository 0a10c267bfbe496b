/*
 * Keeps the shared state of the reflow popup in one lazily created instance. requestReflowDialog
 * fetches scene 7 unless the stored dialog time is still valid or a dialog is showing. From the
 * first module item and page it stores the ids, welfare data and last game card, and opens a
 * ReflowDialog through showReflowDialog2 when that card has games. requestReflow posts a grant
 * request for the stored welfareId; any failure schedules requestReflowAsync, which calls
 * requestReflow(false) on an IO thread until retryCount ends the chain. reflowDialog is the one
 * dialog reference that the show, recover and close methods share.
 */
package com.nearme.play.module.dialog.Reflow;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.activity.welfare.WelfareRewardPopupReq;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.PageWelfareDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

import logging.Logger2;

import app.account.LoginHelper;

import app.net.response.ResponseError;

import net.ralrero.UrlParams;

public class ReflowManager {

    private final String TAG = "ReflowManager";

    /**
     * 模块项id
     */
    public String moduleItemId;

    /**
     * 页面id
     */
    public String pageId;

    /**
     * 实验id
     */
    public String expItemId;

    /**
     * Replaced on every successful scene response with the callback's response extra value, even
     * when that response has no module data.
     */
    public String reflowExtra;

    /**
     * 福利id
     */
    public long welfareId;

    /**
     * 游戏卡片
     */
    public GameCardDto gameCardDto;

    /**
     * The dialog last created by showReflowDialog2 or recoverReflowDialog2; closeReflowDialog2
     * dismisses it and sets it back to null.
     */
    private ReflowDialog reflowDialog;

    public boolean isRequesting = false;

    /**
     * 为true时不展示弹窗
     */
    public boolean isDialogSuppressed = false;

    public boolean rewardGranted = false;

    /**
     * Welfare data of the first page from the last scene response that had cards; welfareId is
     * read from it.
     */
    public PageWelfareDto pageWelfareDto;

    /**
     * Number of grant requests sent in the current retry chain; requestReflow compares it with the
     * configured maximum.
     */
    int retryCount = 0;

    private static ReflowManager sInstance;
    /**
     * Synchronized so two threads cannot both see null and each create an instance.
     */
    public static synchronized ReflowManager getInstance() {
        TraceWeaver.i(120260);
        if (sInstance == null) {
            sInstance = new ReflowManager();
        }
        TraceWeaver.o(120260);
        return sInstance;
    }

    public ReflowManager() {
        TraceWeaver.i(120255);
        TraceWeaver.o(120255);
    }

    /**
     * Retries always pass false, so they never save the failure message. The empty string is
     * returned because RxJava 2 does not accept a null result from fromCallable.
     */
    private static String fetchReflowInBackground() throws Exception {
        getInstance().requestReflow(false);
        return "";
    }

    private void onBackgroundSuccess(String data) throws Exception {
        // Success here only means requestReflow returned after queuing the network call; the grant
        // result arrives later in its own callback.
        Logger2.log(TAG, "执行后台任务成功");
    }

    private void onBackgroundError(Throwable throwable) throws Exception {
        Logger2.log(TAG, "执行后台任务 is error " + throwable.getMessage());
    }

    /**
     * 异步重试领券请求
     */
    public void requestReflowAsync() {
        TraceWeaver.i(120291);
        // Moves the retry off the caller's thread; results are observed on the main thread and
        // only logged.
        Observable.fromCallable(() -> fetchReflowInBackground())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onBackgroundSuccess(data), throwable -> onBackgroundError(throwable));
        TraceWeaver.o(120291);
    }

    /**
     * 恢复弹窗
     */
    public void recoverReflowDialog2(Context context) {
        TraceWeaver.i(120266);
        Logger2.log(TAG, "recoverReflowDialog()");
        if (context == null) {
            Logger2.log(TAG, "recoverReflowDialog() context is null");
            TraceWeaver.o(120266);

            return;
        }
        //  Dialog 创建 并显示
        if (reflowDialog == null) {
            // Does nothing while a dialog reference is held, and unlike showReflowDialog2 it
            // ignores isDialogSuppressed.
            reflowDialog = new ReflowDialog(context);
            reflowDialog.show();
        }

        TraceWeaver.o(120266);
    }

    /**
     * 请求申请领券
     */
    public void requestReflow(boolean isShowToast) {
        TraceWeaver.i(120273);
        int maxCount = CommonConfigUtil.getReflowMaxRetryCount();
        // With a maximum of 3, the calls that find retryCount 0, 1, 2 and 3 each send a request,
        // and the fifth finds 4, resets it and stops, so at most maximum + 1 requests go out per
        // chain.
        if (retryCount > maxCount) {
            retryCount = 0;
            Logger2.log(TAG, "requestReflow 结束重试");
            TraceWeaver.o(120273);

            return;
        }
        Logger2.log(TAG, "requestReflow 重试");
        // retryCount is reset when the limit is passed and on success, so a later request
        // starts from 0.
        retryCount = retryCount + 1;

        String apiUrl = PlayApiUrls.CoinMarketApi.grantAndUseUrl();
        // The body carries the platform token and the welfareId from the last parsed scene
        // response, or 0 if none was parsed.
        WelfareRewardPopupReq build = new WelfareRewardPopupReq();
        build.setToken(LoginHelper.getPlatformToken2());
        build.setWelfareId(welfareId);
        UrlParams urlParams = new UrlParams.Builder().setTag(build).build();
        NetworkClientUtil.postRequest(apiUrl, urlParams, Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(120224);
                TraceWeaver.o(120224);
            }

            @Override
            public void onSuccess(Response data) {
                TraceWeaver.i(120229);
                Logger2.log(TAG, "Request KeTicket GrantAndUse Response"
                        + data.getCode() + "---" + data.getMsg());
                // Only code "2000" with non-null data counts as granted; any other code or a
                // missing body is handled like a network failure.
                if (!"2000".equals(data.getCode()) || data.getData() == null) {
                    Logger2.log(TAG, "Request KeTicket GrantAndUse onSuccess, no data");
                    if (isShowToast) {
                        // The failure message is saved only by a call made with isShowToast true,
                        // which the retries never are.
                        PreferenceHelper.saveString(BaseApp.getSharedBaseApp().getResources().getString(R.string.reflow_dialog_ticket_failure));
                    }
                    // Schedules another attempt; the chain ends at the retry limit or on a granted
                    // response.
                    getInstance().requestReflowAsync();

                } else {
                    Logger2.log(TAG, "Request KeTicket GrantAndUse onSuccess");
                    retryCount = 0;
                    // The success message is saved whatever isShowToast is.
                    PreferenceHelper.saveString(BaseApp.getSharedBaseApp().getResources().getString(R.string.reflow_dialog_ticket_success));
                }
                TraceWeaver.o(120229);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(120235);
                Logger2.log(TAG, "Request KeTicket GrantAndUse onFailure " + error.message);
                if (isShowToast) {
                    PreferenceHelper.saveString(BaseApp.getSharedBaseApp().getResources().getString(R.string.reflow_dialog_ticket_failure));
                }
                getInstance().requestReflowAsync();
                TraceWeaver.o(120235);
            }
        });
        TraceWeaver.o(120273);
    }

    /**
     * 请求弹窗数据
     */
    public void requestReflowDialog(Context context) {
        TraceWeaver.i(120278);
        // While the stored dialog time is within the configured number of days, no request is
        // made.
        if (ReflowUtil.isCacheValid(context)) {
            Logger2.log(TAG, "缓存时效中");
            TraceWeaver.o(120278);

            return;
        }

        Logger2.log(TAG, "requestReflowDialog hasToken=" + !TextUtils.isEmpty(LoginHelper.getPlatformToken2()));
        // Avoids a second request while the held dialog is showing.
        if (reflowDialog != null && reflowDialog.isShowing()) {
            TraceWeaver.o(120278);

            return;
        }

        UrlParams.Builder builder = new UrlParams.Builder();
        // The token is sent only when it is non-empty, while sceneId 7 is sent on every call.
        if (!TextUtils.isEmpty(LoginHelper.getPlatformToken2())) {
            builder.putString("token", LoginHelper.getPlatformToken2());
        }
        builder.putString("sceneId", "7");
        UrlParams urlParams = builder.build();
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameModuleSceneApi.sceneQueryUrl(), urlParams, Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(120239);
                TraceWeaver.o(120239);
            }

            @Override
            public void onSuccess(Response data) {
                TraceWeaver.i(120245);
                Logger2.log(TAG, " code=" + data.getCode());
                // Read before any data checks, so reflowExtra changes even when the response
                // carries no module data.
                reflowExtra = this.getResponseExtra().getValue();
                if (data.getData() != null && data.getData() instanceof ModuleRsp) {
                    ModuleRsp moduleRsp = (ModuleRsp) data.getData();
                    Logger2.log(TAG, "Request Reflow onSuccess" + moduleRsp.toString());
                    List<ModuleItemRsp> moduleItemRspList = moduleRsp.getModuleItemRspList();
                    if (moduleItemRspList != null && moduleItemRspList.size() > 0) {
                        // Only the first module item and its first page are used. Ids are stored
                        // as each level is found, so a response that stops partway leaves the
                        // deeper fields from an earlier response.
                        List<ModulePageRsp> modulePageRsps = moduleItemRspList.get(0).getModulePageRsps();
                        moduleItemId = String.valueOf(moduleItemRspList.get(0).getId());
                        if (modulePageRsps != null && modulePageRsps.size() > 0) {
                            PageDto baseCardDto = modulePageRsps.get(0).getBaseCardDto();
                            expItemId = modulePageRsps.get(0).getExpItemId();
                            pageId = String.valueOf(modulePageRsps.get(0).getPageId());
                            // A page without cards opens no dialog and leaves pageWelfareDto and
                            // welfareId from an earlier response.
                            if (baseCardDto != null && baseCardDto.getCardDtos() != null && baseCardDto.getCardDtos().size() != 0) {
                                pageWelfareDto = baseCardDto.getPageWelfareDto();
                                if (pageWelfareDto != null) {
                                    // A missing welfare id becomes 0; when pageWelfareDto itself
                                    // is null, welfareId keeps its previous value.
                                    welfareId = pageWelfareDto.getWelfareId() == null ? 0 : pageWelfareDto.getWelfareId();
                                }
                                Logger2.log(TAG, "Request Reflow getPageWelfareDto=" + baseCardDto.getPageWelfareDto());
                                // When several GameCardDtos are present, the last one wins.
                                // gameCardDto is cleared first, so only a card from this
                                // response can pass the check below.
                                gameCardDto = null;
                                for (int i = 0; i < baseCardDto.getCardDtos().size(); i++) {
                                    Object o = baseCardDto.getCardDtos().get(i);
                                    if (o instanceof GameCardDto) {
                                        gameCardDto = (GameCardDto) o;
                                    }
                                }
                                // No dialog is opened unless the last game card has at least one
                                // game.
                                if (gameCardDto == null || gameCardDto.getGames() == null || gameCardDto.getGames().size() <= 0) {
                                    TraceWeaver.o(120245);

                                    return;
                                }
                                // Uses the context passed to requestReflowDialog, held by this
                                // callback until the response arrives.
                                showReflowDialog2(context);
                            }
                        }
                    }
                }
                TraceWeaver.o(120245);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(120261);
                // Failures of the scene request are only logged and not retried.
                Logger2.log(TAG, "Request Reflow onFailure " + error.message);
                TraceWeaver.o(120261);
            }
        });
        TraceWeaver.o(120278);
    }

    /**
     * 展示弹窗
     */
    public void showReflowDialog2(Context context) {
        TraceWeaver.i(120262);
        Logger2.log(TAG, "showReflowDialog()");
        if (context == null) {
            Logger2.log(TAG, "showReflowDialog() context is null");
            TraceWeaver.o(120262);

            return;
        }
        // isDialogSuppressed blocks only this path; the stored-time check is done by
        // requestReflowDialog, not here.
        if (!isDialogSuppressed) {
            // Each call builds a new dialog and overwrites reflowDialog with it.
            reflowDialog = new ReflowDialog(context);
            reflowDialog.show();
        }
        TraceWeaver.o(120262);
    }

    /**
     * 关闭弹窗
     */
    public void closeReflowDialog2() {
        TraceWeaver.i(120270);
        Logger2.log(TAG, "closeReflowDialog()");
        if (reflowDialog != null) {
            reflowDialog.dismissDialog();
            // Cleared so that recoverReflowDialog2 can create a new dialog later.
            reflowDialog = null;
        }
        TraceWeaver.o(120270);
    }
}
