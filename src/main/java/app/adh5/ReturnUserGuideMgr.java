/*
 * fetchMaskData requests the float ad list, picks a returning-user card and cacheable mask
 * entries, and passes them to showMaskContents. showMaskContents stores the first unshown mask
 * entry in preferences, downloading an HTML page first for type 2, then announces it with an
 * event. Later, handleAdH5 reads those preferences back, checks the return code, the time window,
 * the once-a-day rule and readiness, then launches AdH5Activity. The singleton's flags let
 * returning-user data take precedence over the mask. Either checkReturnUserData or handleAdH5 may
 * show the guide dialog, depending on which of them runs second.
 */
package app.adh5;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.heytap.game.instant.platform.proto.response.MaskFloatAdRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.module.others.ad.AdH5Activity;
import com.oplus.play.core.util.EventKeys;
import com.oplus.play.core.util.EventSender;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.module.data.ad.MaskContentDto;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.download.FileDownloadManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.FileUtil2;
import com.oplus.play.middleware.comp.common.util.MaskHelper;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import app.flags.BooleanStateEvent;
import app.instance.ServiceHolder;
import app.invite.InviteViewFactory;
import app.net.response.ResponseError;
import net.ralrero.UrlParams;
import view.CampView;
import adcard.AdCardResult;
import logging.Logger2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReturnUserGuideMgr {
    /**
     * Set by markAdH5Ready. handleAdH5 will not launch any mask while this is false.
     */
    public static boolean adH5Ready = false;
    private final Context context;
    private static ReturnUserGuideMgr instance = null;

    /**
     * Download folder for the type-2 page. getAdH5Url appends "/ad.html" to it.
     */
    public static final String adH5Dir = FileUtil2.getAppDirPath() + "adH5";

    /**
     * Set at the very start of handleAdH5. It tells checkReturnUserData that the mask pass has
     * already run, so it may show the dialog itself.
     */
    private boolean adH5Handled;
    /**
     * Set as soon as showReturnUserTipDialog is entered, even when that method then returns early.
     * After that, handleAdH5 will not call it again.
     */
    private boolean guideShown;
    /**
     * Result of tipDialog.prepareData. When true, handleAdH5 shows the guide dialog instead of the
     * mask.
     */
    private boolean hasReturnUserData;

    private String jumpUrl;
    /**
     * Set when AdH5Activity is launched. It blocks both a second mask and the returning-user
     * dialog for as long as this instance lives.
     */
    private boolean hasShowMask;

    private final ReturnUserGuideManager tipDialog;


    @SuppressLint("JavascriptInterface")
    public ReturnUserGuideMgr() {


        // Holds the application context, so the singleton does not keep an activity alive.
        context = BaseApp.getSharedBaseApp();
        tipDialog = new ReturnUserGuideManager();

    }

    public static void fetchMaskData() {

        UrlParams.Builder builder = new UrlParams.Builder();
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameListApi.adListUrl(), builder.build(), Response.class, new ResponseCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                String retCode = response.getCode();
                String retMsg = response.getMsg();
                Logger2.debug("game_ad_h5", "success =  " + retCode + " retMsg = " + retMsg + " rsp = " + response.getData());
                // The cast assumes the response data is a MaskFloatAdRsp.
                MaskFloatAdRsp rsp = (MaskFloatAdRsp) response.getData();
                AdCardResult cardResult = null;
                List<MaskContentDto> contentList = new ArrayList<>();
                // When the data is null, the list stays empty and showMaskContents does nothing.
                // Only the cache clear runs in that case.
                if (rsp != null) {
                    // 选取用户召回卡片
                    cardResult = MaskHelper.findUserTipCard(rsp.getFloatAdInfoList(), getResponseExtra().getTraceId());
                    contentList.addAll(MaskHelper.loadAndCacheMasks(rsp.getFloatAdInfoList(), getResponseExtra().getTraceId()));
                } else {
                    MaskHelper.clearCacheIfAllShown();
                }
                showMaskContents(retCode, retMsg, getResponseExtra().getTraceId(), contentList);
                // The returning-user card is checked after the mask entry has already been
                // persisted, so handleAdH5 may later find both a card and a mask.
                if (cardResult != null) {
                    // 加载用户召回数据
                    ReturnUserGuideMgr.getInstance().checkReturnUserData(cardResult);
                }
            }

            @Override
            public void onFailure(ResponseError responseError) {
                Logger2.error("game_ad_h5", "error =  " + responseError.toString());
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls, from the network callback and from UI code,
     * create only one instance.
     */
    public synchronized static ReturnUserGuideMgr getInstance() {
        if (instance == null) {
            instance = new ReturnUserGuideMgr();
        }
        return instance;
    }

    /**
     * The preference value 1 set here is what allows one type-2 mask to show. handleAdH5 resets it
     * to 0 after launching.
     */
    public static void markAdH5Ready() {
        adH5Ready = true;
        PreferenceHelper.setSaveIsH5(BaseApp.getSharedBaseApp(), 1);
    }

    public static void showMaskContents(String retCode, String retMsg, String traceId, List<MaskContentDto> contentList) {

        final Context context = BaseApp.getSharedBaseApp();
        // A null or empty list stores nothing and sends no event.
        if (contentList != null && contentList.size() > 0) {
            Logger2.debug("game_ad_h5", "---当前MaskFloatList=" + contentList);
            for (int i = 0; i < contentList.size(); i++) {
                MaskContentDto content = contentList.get(i);
                // Only the first entry that is not yet shown and is of mask type is handled. The
                // break below ends the loop after it.
                if (!content.getShow() && content.isMaskType()) {
                    Logger2.debug("game_ad_h5", "---当前显示蒙版ContentId =" + content.getContentId());
                    // Only the exact string "2000" counts as success. This flag travels in the
                    // event, and handleAdH5 applies the same check to the stored code.
                    boolean isRetOk = "2000".equals(retCode);
                    long startTime = content.getStartTime();
                    long endTime = content.getEndTime();
                    String showUrl = content.getShowUrl();
                    String jumpUrl = content.getJumpUrl();
                    int type = content.getType();
                    String odsId = String.valueOf(content.getOdsId());
                    String entranceId = content.getEntranceId();
                    long contentId = content.getContentId();
                    String experimentId = content.getExperimentId();
                    int showRateType = content.getShowRateType();
                    long lastShowTime = content.getLastShowTime();
                    // Every field is persisted so handleAdH5 can rebuild the mask in a later call
                    // without this response. Each value overwrites the previous entry's value.
                    PreferenceHelper.setAdH5StartTime(context, startTime);
                    PreferenceHelper.setAdEndTime(context, endTime);
                    PreferenceHelper.getAdH5ShowUrl(context);
                    PreferenceHelper.setAdH5ShowUrl(context, showUrl);
                    PreferenceHelper.setAdH5JumpUrl(context, jumpUrl);
                    PreferenceHelper.setAdH5TraceId(context, traceId);
                    PreferenceHelper.setAdH5Type(context, type);
                    PreferenceHelper.setAdH5RetCode(context, retCode);
                    PreferenceHelper.setAdH5OdsId(context, odsId);
                    PreferenceHelper.setAdH5EntranceId(context, entranceId);
                    PreferenceHelper.setAdH5ContentId(context, contentId);
                    PreferenceHelper.setAdH5ExperimentId(context, experimentId);
                    PreferenceHelper.setAdH5ShowRateType(context, showRateType);
                    PreferenceHelper.setAdH5LastShowTime(context, lastShowTime);
                    // A type-2 page must be downloaded before the event fires. If it is already
                    // marked downloaded, or the type is anything else, the else branch fires the
                    // event at once.
                    if (type == 2 && !PreferenceHelper.isAdH5Downloaded(context)) {
                        final String path = ReturnUserGuideMgr.getInstance().getAdH5Url();
                        ThreadUtils.executeWork(new Runnable() {
                            @Override
                            public void run() {
                                // mkdir creates only this last folder level, so the app directory
                                // itself must already exist.
                                File file = new File(adH5Dir);
                                if (!file.exists()) {
                                    file.mkdir();
                                }
                                // Downloads the entry's show URL to adH5Dir/ad.html. Only
                                // onSuccess marks the page downloaded and fires the event. A
                                // failure leaves the flag false, so a later call with a type-2
                                // entry tries again.
                                FileDownloadManager.Companion.getInstance().startDownload(new FileDownloadManager.DownloadTask(content.getShowUrl(), path, new FileDownloadManager.DownloadListener() {
                                    @Override
                                    public void onSuccess(String resultUrl, String msg) {
                                        PreferenceHelper.setAdH5Downloaded(context, true);
                                        Logger2.debug("game_ad_h5", " retCode = " + retCode + " retMsg =" + retMsg + " type = " + content.getType() + " startTime = " + content.getStartTime() + " endTime = " + content.getEndTime() + " show url = " + content.getShowUrl() + " jumpUrl = " + content.getJumpUrl() + " Ods = " + content.getOdsId() + " rsp " + content);
                                        EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getHOME_MASK_DIALOG(), (Application) BaseApp.getSharedBaseApp().getApplicationContext(), isRetOk, 0L);
                                    }

                                    @Override
                                    public void start() {
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                    }
                                }));
                            }
                        });
                    } else {
                        Logger2.debug("game_ad_h5", " retCode = " + retCode + " retMsg =" + retMsg + " type = " + type + " startTime = " + startTime + " endTime = " + endTime + " show url = " + showUrl + " jumpUrl = " + jumpUrl + " Ods = " + odsId + " rsp " + content);
                        EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getHOME_MASK_DIALOG(), (Application) BaseApp.getSharedBaseApp().getApplicationContext(), isRetOk, 0L);
                    }
                    break; // 一层只展示一个图片
                }
            }
        }
    }

    /**
     * Called from both checkReturnUserData and handleAdH5. The flag is set before any check, so
     * only one attempt is ever made.
     */
    private void showReturnUserTipDialog() {
        Logger2.debug("ReturnUserGuideMgr", "showReturnUserTipDialog");
        guideShown = true;
        if (tipDialog != null) {
            FragmentActivity mainActivity = FeatureManager.getMainActivity();
            if (mainActivity == null) {
                return;
            }
            // An open battle invite takes priority and the dialog is skipped. Because guideShown
            // is already true, the dialog is not retried.
            if (InviteViewFactory.isInviteShowing()) {
                Logger2.debug("ReturnUserGuideMgr", "showReturnUserTipDialog[有对战邀约弹窗, 屏蔽开屏弹窗]");
                return;
            }
            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
            tipDialog.showGuideDialog(mainActivity, fragmentManager);
        }
    }

    public void addShowCache() {
        Logger2.debug("ReturnUserGuideMgr", "addShowCache v=" + (tipDialog == null));
        if (tipDialog == null) {
            return;
        }
        tipDialog.checkGuideCache();
    }


    public void checkReturnUserData(AdCardResult cardResult) {
        // The dialog shows here only if handleAdH5 has already run and no mask has been launched.
        // Otherwise handleAdH5 shows it when it runs later.
        hasReturnUserData = tipDialog.prepareData(cardResult);
        Logger2.debug("ReturnUserGuideMgr", "checkReturnUserData hasShowMask=" + hasShowMask);
        if (adH5Handled && hasReturnUserData && !hasShowMask) {
            Logger2.debug("ReturnUserGuideMgr", "checkReturnUserData hasShowMask2=" + hasShowMask);
            showReturnUserTipDialog();
        }
    }


    public void closeReturnUserTipDialog() {
        Logger2.debug("ReturnUserGuideMgr", "closeReturnUserTipDialog");
        if (tipDialog == null) {
            return;
        }
        Logger2.debug("ReturnUserGuideMgr", "dismissGuideDialog 1");
        tipDialog.dismissGuideDialog();
    }

    public void handleAdH5() {
        // Marked before any early return, so a later checkReturnUserData call may still show the
        // dialog.
        adH5Handled = true;
        Logger2.debug("ReturnUserGuideMgr", "handleAdH5 hasReturnUserData=" + hasReturnUserData);
        // When the data store says no mask is needed, the method returns before the guide dialog
        // is considered.
        boolean needShowAdH5 = AppBusinessProxy.INSTANCE.getDataStore().needShowAdH5();
        if (!needShowAdH5) {
            Logger2.debug("game_ad_h5", "needShowAdH5 false");
            return;
        }

        final BaseMainActivity activity = FeatureManager.getMainActivity();
        Logger2.debug("ReturnUserGuideMgr", "handleAdH5 hasReturnUserData2=" + hasReturnUserData);
        // Returning-user data wins: the dialog is shown at most once, and the mask is skipped for
        // this call.
        if (hasReturnUserData) {
            if (!guideShown) {
                showReturnUserTipDialog();
            }
            return;
        }
        if (tipDialog.isCacheExpired()) {
            Logger2.debug("ReturnUserGuideMgr", "开屏显示记录缓存过期后，当次app启动不显示蒙版");
            return;
        }
        if (tipDialog.isGuideDialogShowing()) {
            return;
        }
        // The selection state is only logged; it does not affect whether the mask shows.
        boolean idle = ServiceHolder.getInstance(CampView.class).isSelected();
        Logger2.debug("game_ad_h5", "is Idle = " + idle);

        long curTime = System.currentTimeMillis();


        String retCode = PreferenceHelper.getAdH5RetCode(context);

        // An empty code means no mask entry has been stored, so there is nothing to show.
        if (TextUtils.isEmpty(retCode)) {
            return;
        }
        long lastShowTime = PreferenceHelper.getAdH5LastShowTime(context);
        long startTime = PreferenceHelper.getAdH5StartTime(context);
        long endTime = PreferenceHelper.getAdEndTime(context);
        String showUrl = PreferenceHelper.getAdH5ShowUrl(context);
        jumpUrl = PreferenceHelper.getAdH5JumpUrl(context);
        PreferenceHelper.getAdH5PicPath(context);
        int type = PreferenceHelper.getAdH5Type(context);
        String experimentId = PreferenceHelper.getAdH5ExperimentId(context);
        int showRateType = PreferenceHelper.getAdH5ShowRateType(context);


        if (TextUtils.isEmpty(showUrl)) {
            Logger2.error("game_ad_h5", "handle Ad H5 showUrl null");
            return;
        }
        Logger2.debug("game_ad_h5", "showUrl = " + showUrl);
        Bundle bundle = new Bundle();
        bundle.putString("show_url", showUrl);
        bundle.putString("jump_url", jumpUrl);
        bundle.putInt("type", type);
        bundle.putString("experiment_id", experimentId);

        // The check below rejects any curTime outside startTime to endTime. For example, with
        // start 1000 and end 5000, time is 4000. A curTime of 6000 gives 5000 > 4000 and is
        // rejected, 3000 gives 2000 and passes, and 900 fails the first test.
        long time = endTime - startTime;
        if (!"2000".equals(retCode)) {

            Logger2.error("game_ad_h5", "handle Ad H5 retCode erroe = " + retCode);
            return;
        }
        if (curTime < startTime || (curTime - startTime) > time) {
            Logger2.error("game_ad_h5", "AD H5 is out of time curTime =" + curTime + " startTime = " + startTime + " endTime =" + endTime + " validTime = " + time + " time = " + (curTime - startTime));
            return;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A stored lastShowTime of 0 formats to a date around the epoch, which is never today, so
        // a first show passes the daily check.
        String lastShowDateStr = formatter.format(new Date(lastShowTime));


        // An earlier show today blocks the mask unless showRateType is 1. When it blocks,
        // BooleanStateEvent(true) is posted.
        if (isShowedToday(lastShowDateStr) && (showRateType != 1)) {
            EventBus2.post(new BooleanStateEvent(true));
            Logger2.error("game_ad_h5", "AD H5 is already showed ,  lastShowDateStr = " + lastShowDateStr);
            return;
        }
        Logger2.debug("game_ad_h5", " is  ready = " + adH5Ready + " is leave main activity : " + PreferenceHelper.isLeaveMain(context));
        // A mask needs three conditions: none launched yet, markAdH5Ready already called, and the
        // main screen not left.
        if (!hasShowMask && adH5Ready && !PreferenceHelper.isLeaveMain(context)) {

            // Type 1 launches without any download check. Type 2 also needs the downloaded page
            // and either the ready preference at 1 or showRateType 1.
            if (type == 1) {
                AdH5Activity.launch(activity, bundle);
                hasShowMask = true;

            } else if (type == 2 && PreferenceHelper.isAdH5Downloaded(context) && (PreferenceHelper.getSaveIsH5(context) == 1 || showRateType == 1)) {
                AdH5Activity.launch(activity, bundle);
                // The reset keeps another type-2 mask from showing until markAdH5Ready sets the
                // preference back to 1.
                PreferenceHelper.setSaveIsH5(context, 0);
                hasShowMask = true;

            }
        } else {
            Logger2.error("game_ad_h5", " is not ready  ");

        }


    }


    /**
     * Parses the string with the same pattern used to format it, then compares year and
     * day-of-year with the current time. For example, day 45 of this year against day 45 of last
     * year fails on the year. A parse failure is printed and treated as not shown today.
     */
    public boolean isShowedToday(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(System.currentTimeMillis()));
            int nowYear = calendar.get(Calendar.YEAR);
            int nowDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.setTime(f.parse(date));
            int year = calendar.get(Calendar.YEAR);
            int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            if (year == nowYear && (dayOfYear - nowDayOfYear == 0)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public String getAdH5Url() {
        // The same path serves as the download target; its existence is not checked here.
        return adH5Dir + "/ad.html";
    }
}
