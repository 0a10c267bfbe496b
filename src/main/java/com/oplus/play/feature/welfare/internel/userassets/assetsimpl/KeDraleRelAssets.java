/*
 * Tracks the ticket count, a soon-to-expire count and two ticket ID lists, and decides whether a
 * new-item red point is due. Callers fill this state through saveValue, saveSoonExpireNum,
 * convertKeCoinList and convertSoonExpireList. showRedPoint compares the lists against
 * comma-separated snapshots in PreferenceHelper, and refreshRedPoint overwrites those snapshots
 * with the current lists. A check that finds a new ID also writes the exposure flag as false.
 */
package com.oplus.play.feature.welfare.internel.userassets.assetsimpl;

import android.text.TextUtils;

import com.oplus.play.feature.welfare.internel.userassets.AbstractAssets;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import logging.Logger;
import ke.StringIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 可币券
 */
public class KeDraleRelAssets extends AbstractAssets {
    public String keDraleRel = "0";
    public int soonExpireNum; // 快过期可币券的数量
    private static final String TAG = KeDraleRelAssets.class.getSimpleName();

    private final List<String> soonExpireList = new ArrayList<>();
    /**
     * Public, but only scratch space: soonExpireShowRedPoint clears and refills it from the
     * snapshot on each call.
     */
    public HashSet<String> soonExpireSet = new HashSet<String>();
    private final List<String> keCoinList = new ArrayList<>();
    /**
     * Scratch set that keCoinShowRedPoint refills from the stored snapshot before each comparison.
     */
    public HashSet<String> keCoinSet = new HashSet<String>();

    @Override
    public boolean showRedPoint() {
        // Short-circuit: when keCoinShowRedPoint returns true, the soon-expire check and its
        // exposure write do not run.
        return keCoinShowRedPoint() || soonExpireShowRedPoint();
    }

    public boolean keCoinShowRedPoint() {
        String oldKeCoinListStr = PreferenceHelper.getKeCoinRedPointFlag(BaseApp.getInstance());
        Logger.d("UserAssetsManager", "keCoinShowRedPoint oldKeCoinListStr = " + oldKeCoinListStr);
        // With no current IDs there is nothing new, and this is checked before the snapshot is
        // parsed.
        if (keCoinList.size() <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(oldKeCoinListStr)) {
            Logger.d("UserAssetsManager", "keCoinShowRedPoint 没有缓存的可币券，此时新发可币券直接更新红点");
            PreferenceHelper.setKeDraleRelExposure(BaseApp.getInstance(), false);
            return true;
        }
        // Only IDs absent from the snapshot trigger the point. E.g. snapshot "5,6" with list [6,
        // 7]: 7 is absent, so true; list [5] gives false.
        List<String> oldKeCoinList = Arrays.asList(oldKeCoinListStr.split(","));
        Logger.d("UserAssetsManager", "keCoinShowRedPoint oldKeCoinList = " + oldKeCoinList);
        keCoinSet.clear();
        keCoinSet.addAll(oldKeCoinList);
        for (String s :keCoinList) {
            if (!keCoinSet.contains(s)) {
                Logger.d("UserAssetsManager", "keCoinShowRedPoint keCoinSet not contain s = " + s);
                PreferenceHelper.setKeDraleRelExposure(BaseApp.getInstance(), false);
                return true;
            }
        }
        return false;
    }

    public boolean soonExpireShowRedPoint() {
        String oldSoonExpireListStr = PreferenceHelper.getSoonExpireListFlag(BaseApp.getInstance());
        Logger.d("UserAssetsManager", "soonExpireShowRedPoint oldSoonExpireListStr = " + oldSoonExpireListStr);
        if (soonExpireList.size() <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(oldSoonExpireListStr)) {
            Logger.d("UserAssetsManager", "soonExpireShowRedPoint 没有缓存的快过期可币券，此时新发可币券直接更新红点");
            PreferenceHelper.setKeDraleRelExposure(BaseApp.getInstance(), false);
            return true;
        }
        List<String> oldSoonExpireList = Arrays.asList(oldSoonExpireListStr.split(","));
        Logger.d("UserAssetsManager", "soonExpireShowRedPoint oldSoonExpireList = " + oldSoonExpireList);
        soonExpireSet.clear();
        soonExpireSet.addAll(oldSoonExpireList);
        // IDs that have left the soon-expire list are ignored; only new ones trigger.
        for (String s :soonExpireList) {
            Logger.d("UserAssetsManager", "soonExpireShowRedPoint soonExpireList s = " + s);
            if (!soonExpireSet.contains(s)) {
                Logger.d("UserAssetsManager", "soonExpireShowRedPoint soonExpireSet not contain s = " + s);
                PreferenceHelper.setKeDraleRelExposure(BaseApp.getInstance(), false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void saveValue(String value) {
        keDraleRel = value;
    }

    @Override
    public Object getValue(boolean canRefresh) {
        if (!canRefresh) {
            return defaultValue;
        }
        // Order: with no refresh the result is defaultValue, basic mode gives fixed no-data text,
        // then comes the soon-expire hint if the count is non-zero, else the count with a 张 suffix
        // (e.g. "3" gives convertNum("3") + "张").
        if (BaseApp.getInstance().isBasicMode()) {
            return "暂无数据";
        }
        if (soonExpireNum != 0) {
            return BaseApp.getInstance().getString(StringIds.string_my_coupons_tipes_hinted, convertNum(String.valueOf(soonExpireNum)));
        }
        return convertNum(keDraleRel) + "张";
    }

    @Override
    public Object getMineValue() {
        // Null or empty gives 0; non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(TextUtils.isEmpty(keDraleRel) ? "0" : keDraleRel);
    }

    @Override
    public void reset() {
        // Also zeroes soonExpireNum and empties both ID lists, so getValue drops the hint and both
        // checks return false until new lists arrive.
        keDraleRel = "0";
        soonExpireNum = 0;
        soonExpireList.clear();
        keCoinList.clear();
        keCoinSet.clear();
        soonExpireSet.clear();
    }

    /**
     * Replaces the list on each call. Integer IDs become strings to compare with the comma-split
     * snapshot, and a null element becomes "null".
     */
    public void convertKeCoinList(List<Integer> keDraleRelIdList) {
        if (keDraleRelIdList == null || keDraleRelIdList.isEmpty()) {
            keCoinList.clear();
        } else {
            keCoinList.clear();
            for (Integer keCoinId : keDraleRelIdList) {
                keCoinList.add(String.valueOf(keCoinId));
            }
        }
    }

    public void convertSoonExpireList(List<Integer> soonExpireTicketIdList) {
        if (soonExpireTicketIdList == null || soonExpireTicketIdList.isEmpty()) {
            soonExpireList.clear();
        } else {
            soonExpireList.clear();
            for (Integer keCoinId : soonExpireTicketIdList) {
                soonExpireList.add(String.valueOf(keCoinId));
            }
        }
    }

    @Override
    public void refreshRedPoint() {
        // The current lists become the new snapshots, so IDs seen now stop raising the red point
        // on later checks.
        PreferenceHelper.setKeCoinRedPointFlag(BaseApp.getInstance(), listToString(keCoinList));
        PreferenceHelper.setSoonExpireListFlag(BaseApp.getInstance(), listToString(soonExpireList));

    }

    public void saveSoonExpireNum(int num) {
        soonExpireNum = num;
    }

    public Boolean hasSoonExpireNum(boolean canRefresh) {
        // Always false when canRefresh is false, matching getValue, which then returns
        // defaultValue.
        return canRefresh && soonExpireNum != 0;
    }

    public int getSoonExpireNum() {
        return soonExpireNum;
    }
}
