/*
 * Holds the ad-free ticket count, the count about to expire, the current voucher start time and
 * two id lists, and decides whether the ad-ticket red dot shows. showRedPoint ORs three checks,
 * and each of them writes the exposure flag false whenever it returns true. Because the checks
 * short-circuit, later ones are skipped once one succeeds. Count and tip text come from the saved
 * strings through getValue and getMineValue. The convert methods must run before a check for that
 * check to see fresh ids.
 */
package com.oplus.play.feature.welfare.internal.userassets.assetsimpl;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.internal.userassets.AbstractAssets;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.account.UserSession;

import app.instance.ServiceHolder;

import id.StringRes;

import logging.Logger2;

/**
 * Red-point state is kept by comparing the current voucher data with snapshots saved in
 * PreferenceHelper by refreshRedPoint. The sets are scratch copies of those snapshots, rebuilt on
 * every check.
 */
public class AdFreeTicketAssets extends AbstractAssets {
    private static final String TAG = "UserAssetsManager";
    /***
     * 快过期广告券id列表
     */
    private final List<String> soonExpireList = new ArrayList<>();
    private final Set<String> soonExpireSet = new HashSet<>();
    /***
     * 每小时广告券id列表
     */
    private final List<String> adFreeList = new ArrayList<>();
    private final Set<String> adFreeSet = new HashSet<>();
    /**
     * Null until saveAdVoucherStartTime is called; cleared by reset.
     */
    private String adVoucherStartTime;

    /***
     * 广告券数量
     */
    public String adFreeTicket = "0";
    /***
     * 快过期广告券张数，为0未过期
     */
    public int soonExpireNum;

    @Override
    public Object getValue(boolean isLogin) {
        TraceWeaver.i(104801);
        // Cases are taken in order: logged out gives the default text, low-memory mode the
        // no-ticket tip, a nonzero expiring count the expiring tip, and otherwise the total. For
        // example, adFreeTicket "15000" is shown through convertNum as "1.5w".
        if (!isLogin) {
            String value = this.defaultValue;
            TraceWeaver.o(104801);
            return value;
        }
        if (BaseApp.getSharedBaseApp().isLowMemory()) {
            String value = BaseApp.getSharedBaseApp().getString(StringRes.mine_ad_no_ticket_tips);
            TraceWeaver.o(104801);
            return value;
        }
        if (this.soonExpireNum != 0) {
            String value = BaseApp.getSharedBaseApp().getString(StringRes.mine_ad_expire_ticket_tips,
                    convertNum(String.valueOf(soonExpireNum)));
            TraceWeaver.o(104801);
            return value;
        }
        // adFreeTicket must parse as an int here, because convertNum calls Integer.parseInt.
        String value = BaseApp.getSharedBaseApp().getString(StringRes.mine_ad_ticket_tips, convertNum(adFreeTicket));
        TraceWeaver.o(104801);
        return value;
    }

    @Override
    public Object getMineValue() {
        TraceWeaver.i(104808);
        // Null or empty text counts as 0; any other non-integer text throws NumberFormatException.
        Integer adFreeTicketInt = Integer.valueOf(TextUtils.isEmpty(adFreeTicket) ? "0" : adFreeTicket);
        TraceWeaver.o(104808);
        return adFreeTicketInt;
    }

    @Override
    public void reset() {
        // adFreeTicket and soonExpireNum are left unchanged; only the voucher start time and the
        // id lists and sets are cleared.
        TraceWeaver.i(104813);
        adVoucherStartTime = null;
        soonExpireList.clear();
        adFreeList.clear();
        adFreeSet.clear();
        soonExpireSet.clear();
        TraceWeaver.o(104813);
    }

    @Override
    public void refreshRedPoint() {
        TraceWeaver.i(104822);
        UserSession userSession = ServiceHolder.getInstance(UserSession.class);
        // With a user, the stored flag is the start time plus oid, the exact string
        // adFreeShowRedPoint compares against; without one, only the start time is stored.
        if (userSession == null || userSession.getUser() == null) {
            PreferenceHelper.setAdFreeTicketFlag(BaseApp.getSharedBaseApp(), adVoucherStartTime);
        } else {
            PreferenceHelper.setAdFreeTicketFlag(BaseApp.getSharedBaseApp(), adVoucherStartTime + userSession.getUser().getOid());
        }
        // Stored as comma-separated ids via listToString, the format the list checks split back
        // apart.
        PreferenceHelper.setHourlyAdRedPointFlag(BaseApp.getSharedBaseApp(), listToString(adFreeList));
        //保存即将到期的广告券
        PreferenceHelper.setHourlyAdSoonExpireListFlag(BaseApp.getSharedBaseApp(), listToString(soonExpireList));
        TraceWeaver.o(104822);
    }

    @Override
    public boolean showRedPoint() {
        TraceWeaver.i(104772);
        // Short-circuit evaluation: once one check returns true the rest are not run, so their
        // logging and flag writes are skipped.
        boolean result = adFreeShowRedPoint() || hourlyAdShowRedPoint() || hourlyAdSoonExpireShowRedPoint();
        TraceWeaver.o(104772);
        return result;
    }

    public void saveAdVoucherStartTime(String adVoucherStartTimeStr) {
        TraceWeaver.i(104821);
        this.adVoucherStartTime = adVoucherStartTimeStr;
        TraceWeaver.o(104821);
    }

    public void saveSoonExpireNum(int expireNum) {
        TraceWeaver.i(104828);
        this.soonExpireNum = expireNum;
        TraceWeaver.o(104828);
    }

    @Override
    public void saveValue(String fixedAmount) {
        TraceWeaver.i(104818);
        this.adFreeTicket = fixedAmount;
        TraceWeaver.o(104818);
    }

    /***
     * 本地保存的是 广告券开始时间 + 用户oid
     */
    public boolean adFreeShowRedPoint() {
        TraceWeaver.i(104775);
        boolean result = false;

        UserSession userSession = ServiceHolder.getInstance(UserSession.class);
        // No session or no user means no dot from this check, whatever is stored.
        if (userSession != null && userSession.getUser() != null) {
            User user = userSession.getUser();
            String newAdFreeTicketNum = PreferenceHelper.getAdFreeTicketFlag(BaseApp.getSharedBaseApp());
            Boolean adFreeTicketExposure = PreferenceHelper.getAdFreeTicketExposure(BaseApp.getSharedBaseApp());
            Logger2.log(TAG, "userNewAdTicket:" + adVoucherStartTime
                    + " newAdFreeTicketNum:" + newAdFreeTicketNum + " adFreeTicketExposure: " + adFreeTicketExposure);
            // A null or empty start time means there is no current voucher, so no dot.
            if (!TextUtils.isEmpty(adVoucherStartTime)) {
                // A match means refreshRedPoint already recorded this voucher for this user. The
                // dot then shows only while the exposure flag is not TRUE, and a null flag counts
                // as unseen.
                if ((adVoucherStartTime + user.getOid()).equals(newAdFreeTicketNum)) {
                    if (Boolean.TRUE.equals(adFreeTicketExposure)) {
                        //新券已曝光
                        TraceWeaver.o(104775);
                        return false;
                    } else {
                        //新券未曝光,刷新红点
                        PreferenceHelper.setAdFreeTicketExposure(BaseApp.getSharedBaseApp(), false);
                        TraceWeaver.o(104775);
                        return true;
                    }
                } else {
                    //新券,展示红点
                    Logger2.log(TAG, "hourlyAdShowRedPoint 没有缓存的会员免广告券，此时新发的直接更新红点");
                    PreferenceHelper.setAdFreeTicketExposure(BaseApp.getSharedBaseApp(), false);
                    TraceWeaver.o(104775);
                    return true;
                }
            } else {
                //无新券
                TraceWeaver.o(104775);
                return false;

            }
        }
        TraceWeaver.o(104775);
        return result;
    }

    /***
     * 每个小时的新发广告券红点
     */
    public boolean hourlyAdShowRedPoint() {
        TraceWeaver.i(104779);
        String oldKeCoinListStr = PreferenceHelper.getHourlyAdRedPointFlag(BaseApp.getSharedBaseApp());
        Logger2.log(TAG, "hourlyAdShowRedPoint oldKeCoinListStr = " + oldKeCoinListStr);

        // An empty current list never shows the dot, even if the snapshot held ids.
        if (adFreeList.isEmpty()) {  // 如果没有，则取消红点
            TraceWeaver.o(104779);
            return false;
        } else {
            // With no snapshot stored, whether null or "", any current id counts as new.
            if (TextUtils.isEmpty(oldKeCoinListStr)) {
                Logger2.log(TAG, "hourlyAdShowRedPoint 没有缓存的可币券，此时新发可币券直接更新红点");
                PreferenceHelper.setAdFreeTicketExposure(BaseApp.getSharedBaseApp(), false);
                TraceWeaver.o(104779);
                return true;
            }
            // Only ids added since the snapshot matter. Stored "1,2" with current [2, 3] finds 3
            // missing and returns true, while current [1] returns false because removed ids are
            // ignored.
            List<String> oldKeCoinList = Arrays.asList(oldKeCoinListStr.split(","));
            Logger2.log(TAG, "hourlyAdShowRedPoint oldKeCoinList = " + oldKeCoinList);
            // The set is cleared first so that ids from an earlier call cannot hide a new id.
            adFreeSet.clear();
            adFreeSet.addAll(oldKeCoinList);
            for (String s : adFreeList) {
                if (!adFreeSet.contains(s)) {
                    Logger2.log(TAG, "hourlyAdShowRedPoint keCoinSet not contain s = " + s);
                    PreferenceHelper.setAdFreeTicketExposure(BaseApp.getSharedBaseApp(), false);
                    TraceWeaver.o(104779);
                    return true;
                }
            }
        }
        TraceWeaver.o(104779);
        return false;
    }

    /***
     * 我的tab广告券快过期 红点
     */
    public boolean hourlyAdSoonExpireShowRedPoint() {
        TraceWeaver.i(104784);
        String oldSoonExpireListStr = PreferenceHelper.getHourlyAdSoonExpireListFlag(BaseApp.getSharedBaseApp());
        Logger2.log(TAG, "hourlyAdSoonExpireShowRedPoint oldSoonExpireListStr = " + oldSoonExpireListStr);

        // Same rule as hourlyAdShowRedPoint, applied to the expiring-id list and its own snapshot.
        if (soonExpireList.isEmpty()) {  // 如果没有，则取消红点
            TraceWeaver.o(104784);
            return false;
        } else {
            if (TextUtils.isEmpty(oldSoonExpireListStr)) {
                Logger2.log(TAG, "hourlyAdSoonExpireShowRedPoint 没有缓存的快过期可币券，此时新发可币券直接更新红点");
                PreferenceHelper.setAdFreeTicketExposure(BaseApp.getSharedBaseApp(), false);
                TraceWeaver.o(104784);
                return true;
            }
            List<String> oldSoonExpireList = Arrays.asList(oldSoonExpireListStr.split(","));
            Logger2.log(TAG, "hourlyAdSoonExpireShowRedPoint oldSoonExpireList = " + oldSoonExpireList);
            soonExpireSet.clear();
            soonExpireSet.addAll(oldSoonExpireList);
            for (String s : soonExpireList) {
                Logger2.log(TAG, "hourlyAdSoonExpireShowRedPoint soonExpireList s = " + s);
                if (!soonExpireSet.contains(s)) {
                    Logger2.log(TAG, "hourlyAdSoonExpireShowRedPoint soonExpireSet not contain s = " + s);
                    PreferenceHelper.setAdFreeTicketExposure(BaseApp.getSharedBaseApp(), false);
                    TraceWeaver.o(104784);
                    return true;
                }
            }
        }
        TraceWeaver.o(104784);
        return false;
    }

    /***
     * 每小时广告券数据转换
     * @param vouchersList 我的广告券数据
     */
    public void convertHourlyAdList(List<Long> vouchersList) {
        TraceWeaver.i(104790);
        // Both branches clear the list first, so it always mirrors the latest call, and null or
        // empty input leaves it empty. Ids become decimal strings to match the stored snapshot
        // format.
        if (vouchersList != null && !vouchersList.isEmpty()) {
            adFreeList.clear();
            for (Long voucherId : vouchersList) {
                adFreeList.add(String.valueOf(voucherId));
            }
        } else {
            adFreeList.clear();
        }
        TraceWeaver.o(104790);
    }

    /***
     * 快过期的广告券数据转化
     */
    public void convertHourlyAdSoonExpireList(List<Long> voucherIdExpiredDateListVos) {
        TraceWeaver.i(104794);
        // Same replace-or-clear rule as convertHourlyAdList, applied to the expiring ids.
        if (voucherIdExpiredDateListVos != null && !voucherIdExpiredDateListVos.isEmpty()) {
            soonExpireList.clear();
            for (Long voucherId : voucherIdExpiredDateListVos) {
                soonExpireList.add(String.valueOf(voucherId));
            }
        } else {
            soonExpireList.clear();
        }
        TraceWeaver.o(104794);
    }

    public Boolean hasSoonExpireNum(boolean isLogin) {
        TraceWeaver.i(104831);
        // Logged out always gives false; any nonzero count, negative included, gives true.
        Boolean result = isLogin && soonExpireNum != 0;
        TraceWeaver.o(104831);
        return result;
    }

}
