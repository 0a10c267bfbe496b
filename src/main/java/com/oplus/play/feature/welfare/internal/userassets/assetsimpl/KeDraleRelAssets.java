/*
 * Holds one user asset's display state: a count string keDraleRel, a soon-expire count, and two
 * lists of ticket ids that the convert methods fill from integers. The red-point checks compare
 * those lists against comma-separated id strings kept in PreferenceHelper. refreshRedPoint writes
 * the current lists back to those preferences, so ids already stored stop raising a red point.
 * getValue turns the counts into display text and prefers the soon-expire count whenever it is
 * nonzero. The scratch sets are rebuilt from preferences on every check, and reset clears only the
 * in-memory state.
 */
package com.oplus.play.feature.welfare.internal.userassets.assetsimpl;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.internal.userassets.AbstractAssets;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import id.StringRes;

import logging.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class KeDraleRelAssets extends AbstractAssets {
    private static final String TAG;
    /**
     * Zero means nothing is about to expire; getValue and hasSoonExpireNum treat any nonzero
     * value, negative included, as something to show.
     */
    public int soonExpireNum;
    /**
     * Raw count text; getMineValue parses it as an int, so it must be null, empty or numeric.
     */
    public String keDraleRel;
    /**
     * Ticket ids as strings, refilled in place by convertSoonExpireList and read by
     * soonExpireShowRedPoint and refreshRedPoint.
     */
    private final List<String> soonExpireList;
    /**
     * Scratch set rebuilt from the stored flag on each soonExpireShowRedPoint call; its contents
     * reflect only the last check.
     */
    public HashSet<String> soonExpireSet;
    private final List<String> keCoinList;
    public HashSet<String> keCoinSet;

    static {
        TraceWeaver.i(104987);
        TAG = KeDraleRelAssets.class.getSimpleName();
        TraceWeaver.o(104987);
    }

    public KeDraleRelAssets() {
        TraceWeaver.i(104909);
        this.keDraleRel = "0";
        this.soonExpireList = new ArrayList<>();
        this.soonExpireSet = new HashSet<>();
        this.keCoinList = new ArrayList<>();
        this.keCoinSet = new HashSet<>();
        TraceWeaver.o(104909);
    }

    public int getSoonExpireNum() {
        TraceWeaver.i(104913);
        int soonExpireNum = this.soonExpireNum;
        TraceWeaver.o(104913);
        return soonExpireNum;
    }

    public Boolean hasSoonExpireNum(boolean valid) {
        TraceWeaver.i(104916);
        Boolean result = Boolean.valueOf(valid && this.soonExpireNum != 0);
        TraceWeaver.o(104916);
        return result;
    }

    @Override // com.oplus.play.feature.welfare.internal.userassets.AbstractAssets
    public boolean showRedPoint() {
        TraceWeaver.i(104920);
        // The || short-circuits, so when the coin-list check already returns true, the soon-expire
        // check and its preference write are skipped.
        boolean show = keCoinShowRedPoint() || soonExpireShowRedPoint();
        TraceWeaver.o(104920);
        return show;
    }

    public boolean keCoinShowRedPoint() {
        TraceWeaver.i(104926);
        String keCoinRedPointFlag = PreferenceHelper.getKeCoinRedPointFlag(BaseApp.getSharedBaseApp());
        Logger2.log("UserAssetsManager", "keCoinShowRedPoint oldKeCoinListStr = " + keCoinRedPointFlag);
        // With an empty current list there is nothing new to announce, so the method returns false
        // whatever is stored.
        if (this.keCoinList.size() > 0) {
            // Nothing stored yet means every current id counts as new; the exposure flag is reset
            // to false before a red point is reported.
            if (TextUtils.isEmpty(keCoinRedPointFlag)) {
                Logger2.log("UserAssetsManager", "keCoinShowRedPoint 没有缓存的可币券，此时新发可币券直接更新红点");
                PreferenceHelper.setKeDraleRelExposure(BaseApp.getSharedBaseApp(), false);
                TraceWeaver.o(104926);
                return true;
            }
            // Example: stored "12,34" and current ids ["12","56"] give the set {"12","34"}; "56"
            // is missing, so the loop returns true on it. Ids that were stored but are no longer
            // current have no effect.
            List oldKeCoinList = Arrays.asList(keCoinRedPointFlag.split(","));
            Logger2.log("UserAssetsManager", "keCoinShowRedPoint oldKeCoinList = " + oldKeCoinList);
            this.keCoinSet.clear();
            this.keCoinSet.addAll(oldKeCoinList);
            for (String ticketId : this.keCoinList) {
                if (!this.keCoinSet.contains(ticketId)) {
                    Logger2.log("UserAssetsManager", "keCoinShowRedPoint keCoinSet not contain s = " + ticketId);
                    PreferenceHelper.setKeDraleRelExposure(BaseApp.getSharedBaseApp(), false);
                    TraceWeaver.o(104926);
                    return true;
                }
            }
        }
        TraceWeaver.o(104926);
        return false;
    }

    public boolean soonExpireShowRedPoint() {
        TraceWeaver.i(104935);
        String soonExpireListFlag = PreferenceHelper.getSoonExpireListFlag(BaseApp.getSharedBaseApp());
        Logger2.log("UserAssetsManager", "soonExpireShowRedPoint oldSoonExpireListStr = " + soonExpireListFlag);
        if (this.soonExpireList.size() > 0) {
            // Same rule as the coin-list check, applied to the soon-expire list and its own stored
            // flag; each check writes the same exposure flag.
            if (TextUtils.isEmpty(soonExpireListFlag)) {
                Logger2.log("UserAssetsManager", "soonExpireShowRedPoint 没有缓存的快过期可币券，此时新发可币券直接更新红点");
                PreferenceHelper.setKeDraleRelExposure(BaseApp.getSharedBaseApp(), false);
                TraceWeaver.o(104935);
                return true;
            }
            List oldSoonExpireList = Arrays.asList(soonExpireListFlag.split(","));
            Logger2.log("UserAssetsManager", "soonExpireShowRedPoint oldSoonExpireList = " + oldSoonExpireList);
            this.soonExpireSet.clear();
            this.soonExpireSet.addAll(oldSoonExpireList);
            for (String ticketId : this.soonExpireList) {
                Logger2.log("UserAssetsManager", "soonExpireShowRedPoint soonExpireList s = " + ticketId);
                if (!this.soonExpireSet.contains(ticketId)) {
                    Logger2.log("UserAssetsManager", "soonExpireShowRedPoint soonExpireSet not contain s = " + ticketId);
                    PreferenceHelper.setKeDraleRelExposure(BaseApp.getSharedBaseApp(), false);
                    TraceWeaver.o(104935);
                    return true;
                }
            }
        }
        TraceWeaver.o(104935);
        return false;
    }

    public void convertKeCoinList(List<Integer> list) {
        TraceWeaver.i(104947);
        // Null and empty input both leave the list empty. A null element would be stored as the
        // text "null", because String.valueOf takes it as an Object.
        if (list == null || list.isEmpty()) {
            this.keCoinList.clear();
            TraceWeaver.o(104947);
            return;
        }
        this.keCoinList.clear();
        for (Integer ticketId : list) {
            this.keCoinList.add(String.valueOf(ticketId));
        }
        TraceWeaver.o(104947);
    }

    public void convertSoonExpireList(List<Integer> list) {
        TraceWeaver.i(104952);
        if (list == null || list.isEmpty()) {
            this.soonExpireList.clear();
            TraceWeaver.o(104952);
            return;
        }
        this.soonExpireList.clear();
        for (Integer ticketId : list) {
            this.soonExpireList.add(String.valueOf(ticketId));
        }
        TraceWeaver.o(104952);
    }

    @Override // com.oplus.play.feature.welfare.internal.userassets.AbstractAssets
    public Object getValue(boolean valid) {
        TraceWeaver.i(104958);
        if (!valid) {
            Object value = this.defaultValue;
            TraceWeaver.o(104958);
            return value;
        } else if (BaseApp.getSharedBaseApp().isLowMemory()) {
            TraceWeaver.o(104958);
            return "暂无数据";
        } else {
            // Example: soonExpireNum 3 gives the soon_expire_num_format string filled with
            // convertNum("3"). With 0, the text is convertNum(keDraleRel) followed by a fixed unit
            // suffix.
            if (this.soonExpireNum != 0) {
                String text = BaseApp.getSharedBaseApp().getString(StringRes.soon_expire_num_format, new Object[]{convertNum(String.valueOf(this.soonExpireNum))});
                TraceWeaver.o(104958);
                return text;
            }
            String text = convertNum(this.keDraleRel) + "张";
            TraceWeaver.o(104958);
            return text;
        }
    }

    @Override // com.oplus.play.feature.welfare.internal.userassets.AbstractAssets
    public Object getMineValue() {
        TraceWeaver.i(104966);
        // Null or empty text counts as 0; any other non-numeric text makes Integer.parseInt throw
        // NumberFormatException.
        Integer mineValue = Integer.valueOf(Integer.parseInt(TextUtils.isEmpty(this.keDraleRel) ? "0" : this.keDraleRel));
        TraceWeaver.o(104966);
        return mineValue;
    }

    @Override // com.oplus.play.feature.welfare.internal.userassets.AbstractAssets
    public void reset() {
        TraceWeaver.i(104970);
        // The comma-separated flags in PreferenceHelper are left as they are, so ids stored before
        // a reset still suppress the red point afterwards.
        this.keDraleRel = "0";
        this.soonExpireNum = 0;
        this.soonExpireList.clear();
        this.keCoinList.clear();
        this.keCoinSet.clear();
        this.soonExpireSet.clear();
        TraceWeaver.o(104970);
    }

    @Override // com.oplus.play.feature.welfare.internal.userassets.AbstractAssets
    public void saveValue(String keDraleRel) {
        TraceWeaver.i(104975);
        this.keDraleRel = keDraleRel;
        TraceWeaver.o(104975);
    }

    public void saveSoonExpireNum(int soonExpireNum) {
        TraceWeaver.i(104983);
        this.soonExpireNum = soonExpireNum;
        TraceWeaver.o(104983);
    }

    @Override // com.oplus.play.feature.welfare.internal.userassets.AbstractAssets
    public void refreshRedPoint() {
        TraceWeaver.i(104979);
        // Persisting the current lists makes them the baseline for later showRedPoint checks,
        // which split the stored text on commas.
        PreferenceHelper.setKeCoinRedPointFlag(BaseApp.getSharedBaseApp(), listToString(this.keCoinList));
        PreferenceHelper.setSoonExpireListFlag(BaseApp.getSharedBaseApp(), listToString(this.soonExpireList));
        TraceWeaver.o(104979);
    }
}
