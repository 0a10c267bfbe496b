/*
 * Tracks the user's ad-free tickets and decides whether a new-item red point is due. The tickets
 * are kept as a count stored as text, a soon-to-expire count and two ticket ID lists. Callers fill
 * this state through saveValue, saveAdVoucherStartTime, saveSoonExpireNum and the two convert
 * methods. showRedPoint then compares that in-memory state against snapshots stored in
 * PreferenceHelper, and refreshRedPoint overwrites those snapshots with the current state. So a
 * red point raised by a new voucher or ID keeps showing until refreshRedPoint runs, and any check
 * that finds something new also writes the exposure flag as false.
 */
package com.oplus.play.feature.welfare.internel.userassets.assetsimpl;

import android.text.TextUtils;

import app.instance.ServiceHolder;
import com.oplus.play.feature.welfare.internel.userassets.AbstractAssets;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import logging.Logger;
import jo.AccountService;
import ke.StringIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 广告免广告券
 */
public class AdFreeTicketAssets extends AbstractAssets {
    /**
     * Count kept as text; getMineValue parses it, so it must hold a decimal int or be empty.
     */
    public String adFreeTicket = "0";
    /**
     * A non-zero value switches getValue from the total count to the soon-expire hint.
     */
    public int soonExpireNum;
    /**
     * Null or empty means there is no member voucher, and adFreeShowRedPoint then returns false;
     * joined with the user's oid it forms the snapshot key.
     */
    private String adVoucherStartTime;

    private final List<String> soonExpireList = new ArrayList<>();
    /**
     * Scratch set that hourlyAdSoonExpireShowRedPoint clears and refills from the stored snapshot
     * on each call; it carries nothing between calls.
     */
    private final Set<String> soonExpireSet = new HashSet<>();
    private final List<String> adFreeList = new ArrayList<>();
    private final Set<String> adFreeSet = new HashSet<>();
    private static final String TAG = "UserAssetsManager";

    @Override
    public boolean showRedPoint() {
        // Short-circuit order: once one check returns true the later ones do not run, so their
        // exposure-flag writes are skipped too.
        return adFreeShowRedPoint() || hourlyAdShowRedPoint() || hourlyAdSoonExpireShowRedPoint();
    }

    public boolean adFreeShowRedPoint() {
        AccountService aService = ServiceHolder.getInstance(AccountService.class);
        if (aService == null || aService.getUser() == null) {
            return false;
        }
        User user = aService.getUser();
        // Snapshot written by refreshRedPoint as start time concatenated with oid, e.g. start time
        // "100" and oid "7" give "1007".
        String newAdFreeTicketNum = PreferenceHelper.getAdFreeTicketFlag(BaseApp.getInstance());
        Boolean adFreeTicketExposure = PreferenceHelper.getAdFreeTicketExposure(BaseApp.getInstance());
        Logger.d(TAG,
                "userNewAdTicket:" + adVoucherStartTime + " newAdFreeTicketNum:" + newAdFreeTicketNum + " adFreeTicketExposure: " + adFreeTicketExposure);
        if (!TextUtils.isEmpty(adVoucherStartTime)) {
            // A match means the same voucher was already recorded for the same user; a new start
            // time or a different account both miss and fall to the else branch.
            if ((adVoucherStartTime + user.getOid()).equals(newAdFreeTicketNum)) {//存在缓存的会员免广告券
                if (Boolean.TRUE.equals(adFreeTicketExposure)) {//已经曝光过，不需要展示新增红点
                    return false;
                } else {//没有曝光过，展示新增红点，并更新曝光状态
                    // This branch and the no-match branch both write false and then return true.
                    PreferenceHelper.setAdFreeTicketExposure(BaseApp.getInstance(), false);
                }
            } else {//没有缓存的会员免广告券，此时新发的直接更新红点
                Logger.d(TAG, "hourlyAdShowRedPoint 没有缓存的会员免广告券，此时新发的直接更新红点");
                PreferenceHelper.setAdFreeTicketExposure(BaseApp.getInstance(), false);
            }
            return true;
        } else {
            return false;
        }
    }

    public void saveAdVoucherStartTime(String startTime) {
        adVoucherStartTime = startTime;
    }

    @Override
    public void saveValue(String value) {
        adFreeTicket = value;
    }

    @Override
    public Object getValue(boolean canRefresh) {
        if (!canRefresh) {
            return defaultValue;
        }
        // Checks run in order: with no refresh the result is defaultValue, in basic mode it is the
        // empty-data text, with a non-zero soon-expire count it is the hint (e.g. 3 fills it with
        // convertNum("3")), and otherwise it is the total count.
        if (BaseApp.getInstance().isBasicMode()) {
            return BaseApp.getInstance().getString(StringIds.string_my_points_empty_data);
        }
        if (soonExpireNum != 0) {
            return BaseApp.getInstance().getString(StringIds.string_my_coupons_tipes_hinted, convertNum(String.valueOf(soonExpireNum)));
        }
        return BaseApp.getInstance().getString(StringIds.string_my_points_value, convertNum(adFreeTicket));
    }

    @Override
    public Object getMineValue() {
        // Null or empty gives 0; text that is not a decimal int makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(TextUtils.isEmpty(adFreeTicket) ? "0" : adFreeTicket);
    }

    public void saveSoonExpireNum(int num) {
        soonExpireNum = num;
    }

    public Boolean hasSoonExpireNum(boolean canRefresh) {
        // Always false when canRefresh is false, in line with getValue, which then returns
        // defaultValue instead of the hint.
        return canRefresh && soonExpireNum != 0;
    }

    @Override
    public void reset() {
        // Clears the voucher start time and both ID lists, so all three red-point checks return
        // false until new data is saved.
        adVoucherStartTime = null;
        soonExpireList.clear();
        adFreeList.clear();
        adFreeSet.clear();
        soonExpireSet.clear();
    }

    /**
     * Replaces the whole list on each call, and null or empty input leaves it empty. IDs become
     * strings so they compare with the comma-split snapshot; a null element becomes "null".
     */
    public void convertHourlyAdList(List<Long> keCoinAdTicketIdList) {
        if (keCoinAdTicketIdList == null || keCoinAdTicketIdList.isEmpty()) {
            adFreeList.clear();
        } else {
            adFreeList.clear();
            for (Long adFreeId : keCoinAdTicketIdList) {
                adFreeList.add(String.valueOf(adFreeId));
            }
        }
    }

    /**
     * Same replace-on-each-call rule as convertHourlyAdList, feeding
     * hourlyAdSoonExpireShowRedPoint.
     */
    public void convertHourlyAdSoonExpireList(List<Long> soonExpireAdTicketIdList) {
        if (soonExpireAdTicketIdList == null || soonExpireAdTicketIdList.isEmpty()) {
            soonExpireList.clear();
        } else {
            soonExpireList.clear();
            for (Long keAdFreeId : soonExpireAdTicketIdList) {
                soonExpireList.add(String.valueOf(keAdFreeId));
            }
        }
    }

    public boolean hourlyAdShowRedPoint() {
        String oldKeCoinListStr = PreferenceHelper.getHourlyAdRedPointFlag(BaseApp.getInstance());
        Logger.d(TAG, "hourlyAdShowRedPoint oldKeCoinListStr = " + oldKeCoinListStr);
        if (adFreeList.isEmpty()) {
            return false;
        }
        // With no snapshot stored yet, any current ID counts as new.
        if (TextUtils.isEmpty(oldKeCoinListStr)) {
            Logger.d(TAG, "hourlyAdShowRedPoint 没有缓存的可币券，此时新发可币券直接更新红点");
            PreferenceHelper.setAdFreeTicketExposure(BaseApp.getInstance(), false);
            return true;
        }
        // Only IDs missing from the snapshot count, and removed IDs are ignored. E.g. snapshot
        // "11,12" with list [12, 13]: 13 is missing, so the result is true; list [12] gives false.
        List<String> oldKeCoinList = Arrays.asList(oldKeCoinListStr.split(","));
        Logger.d(TAG, "hourlyAdShowRedPoint oldKeCoinList = " + oldKeCoinList);
        adFreeSet.clear();
        adFreeSet.addAll(oldKeCoinList);
        for (String s :adFreeList) {
            if (!adFreeSet.contains(s)) {
                Logger.d(TAG, "hourlyAdShowRedPoint keCoinSet not contain s = " + s);
                PreferenceHelper.setAdFreeTicketExposure(BaseApp.getInstance(), false);
                return true;
            }
        }
        return false;
    }

    public boolean hourlyAdSoonExpireShowRedPoint() {
        String oldSoonExpireListStr = PreferenceHelper.getHourlyAdSoonExpireListFlag(BaseApp.getInstance());
        Logger.d(TAG, "hourlyAdSoonExpireShowRedPoint oldSoonExpireListStr = " + oldSoonExpireListStr);
        if (soonExpireList.isEmpty()) {
            return false;
        }
        if (TextUtils.isEmpty(oldSoonExpireListStr)) {
            Logger.d(TAG, "hourlyAdSoonExpireShowRedPoint 没有缓存的快过期可币券，此时新发可币券直接更新红点");
            PreferenceHelper.setAdFreeTicketExposure(BaseApp.getInstance(), false);
            return true;
        }
        List<String> oldSoonExpireList = Arrays.asList(oldSoonExpireListStr.split(","));
        Logger.d(TAG, "hourlyAdSoonExpireShowRedPoint oldSoonExpireList = " + oldSoonExpireList);
        soonExpireSet.clear();
        soonExpireSet.addAll(oldSoonExpireList);
        // Mirrors hourlyAdShowRedPoint against the soon-expire snapshot and writes the same
        // ad-free exposure flag when it finds a new ID.
        for (String s :soonExpireList) {
            Logger.d(TAG, "hourlyAdSoonExpireShowRedPoint soonExpireList s = " + s);
            if (!soonExpireSet.contains(s)) {
                Logger.d(TAG, "hourlyAdSoonExpireShowRedPoint soonExpireSet not contain s = " + s);
                PreferenceHelper.setAdFreeTicketExposure(BaseApp.getInstance(), false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void refreshRedPoint() {
        AccountService aService = ServiceHolder.getInstance(AccountService.class);
        if (aService != null && aService.getUser() != null) {
            // This key has to match the one adFreeShowRedPoint builds, or the voucher reads as new
            // on every check. With no user, the start time alone is stored.
            PreferenceHelper.setAdFreeTicketFlag(BaseApp.getInstance(), adVoucherStartTime + aService.getUser().getOid());
        } else {
            PreferenceHelper.setAdFreeTicketFlag(BaseApp.getInstance(), adVoucherStartTime);
        }
        // The current lists become the snapshots that the two hourly checks split on commas next
        // time, so IDs seen now stop raising the point.
        PreferenceHelper.setHourlyAdRedPointFlag(BaseApp.getInstance(), listToString(adFreeList));
        PreferenceHelper.setHourlyAdSoonExpireListFlag(BaseApp.getInstance(), listToString(soonExpireList));

    }
}
