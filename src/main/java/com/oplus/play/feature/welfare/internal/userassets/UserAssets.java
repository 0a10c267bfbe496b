/*
 * Holds one instance of each asset kind plus the login flag, and exposes them to data-bound UI.
 * Callers feed server data through the convert and save methods, which pass straight to the
 * matching asset. They then read display text, counts, colours and red-dot state through the
 * getters, which pass the current isLogin to the asset or combine it with the asset's answer. The
 * ad-free and KeDraleRel assets are cast to their concrete types for methods only those types
 * declare; the casts hold because the final fields are set only in the constructor.
 */
package com.oplus.play.feature.welfare.internal.userassets;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.BaseObservable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.internal.userassets.assetsimpl.AdFreeTicketAssets;
import com.oplus.play.feature.welfare.internal.userassets.assetsimpl.GameCoinAssets;
import com.oplus.play.feature.welfare.internal.userassets.assetsimpl.KeDraleRelAssets;
import com.oplus.play.feature.welfare.internal.userassets.assetsimpl.LightCoinAssets;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import colors.ColorRes;

import java.io.Serializable;
import java.util.List;

import themecolor.ResourceColors;

import logging.Logger2;

import theme.ThemeAttrs;

/**
 * describe 用户资产数据
 */
public class UserAssets extends BaseObservable implements Serializable {

    /**
     * Set by callers and read on every getter call; no getter caches its result, so a change shows
     * on the next read.
     */
    public boolean isLogin;

    private final AbstractAssets lightCoinAssets;

    private final AbstractAssets keDraleRelAssets;

    private final AbstractAssets adFreeTicketAssets;

    private final AbstractAssets gameCoinAssets;

    public UserAssets() {
        TraceWeaver.i(104367);
        this.lightCoinAssets = new LightCoinAssets();
        this.keDraleRelAssets = new KeDraleRelAssets();
        this.adFreeTicketAssets = new AdFreeTicketAssets();
        this.gameCoinAssets = new GameCoinAssets();
        TraceWeaver.o(104367);
    }


    /***
     * 每小时广告券数据处理
     */
    public void convertHourlyAdList(List<Long> vouchersList) {
        TraceWeaver.i(104394);
        ((AdFreeTicketAssets) adFreeTicketAssets).convertHourlyAdList(vouchersList);
        TraceWeaver.o(104394);
    }

    /***
     * 处理广告券快过期
     */
    public void convertHourlyAdSoonExpireList(List<Long> voucherIdExpiredDateListVos) {
        TraceWeaver.i(104398);
        ((AdFreeTicketAssets) adFreeTicketAssets).convertHourlyAdSoonExpireList(voucherIdExpiredDateListVos);
        TraceWeaver.o(104398);
    }


    public void convertKeCoinList(List<Integer> vouchersList) {
        TraceWeaver.i(104392);
        ((KeDraleRelAssets) keDraleRelAssets).convertKeCoinList(vouchersList);
        TraceWeaver.o(104392);
    }

    public void convertSoonExpireList(List<Integer> voucherIdExpiredDateListVos) {
        TraceWeaver.i(104395);
        ((KeDraleRelAssets) keDraleRelAssets).convertSoonExpireList(voucherIdExpiredDateListVos);
        TraceWeaver.o(104395);
    }


    public int getAdFreeTvColor() {
        TraceWeaver.i(104442);
        // Red only when logged in, not in low-memory mode and the ad-free asset reports tickets
        // about to expire; every other case returns the 80% white theme colour.
        if (isLogin && !BaseApp.getSharedBaseApp().isLowMemory()) {
            int color;
            if (hasAdFreeTicketSoonExpireNum()) {
                color = ResourcesCompat.getColor(BaseApp.getSharedBaseApp().getResources(), ColorRes.red, null);
            } else {
                color = ResourceColors.getColor(BaseApp.getSharedBaseApp(), ThemeAttrs.white_80_opacity);
            }
            TraceWeaver.o(104442);
            return color;

        } else {
            int color = ResourceColors.getColor(BaseApp.getSharedBaseApp(), ThemeAttrs.white_80_opacity);
            TraceWeaver.o(104442);
            return color;
        }
    }

    public int getKeCoinTvColor() {
        TraceWeaver.i(104437);
        // Same rule as getAdFreeTvColor, applied to the KeDraleRel asset's expiring count.
        if (isLogin && !BaseApp.getSharedBaseApp().isLowMemory()) {
            int color;
            if (hasKeDraleRelSoonExpireNum()) {
                color = ResourcesCompat.getColor(BaseApp.getSharedBaseApp().getResources(), ColorRes.red, null);
            } else {
                color = ResourceColors.getColor(BaseApp.getSharedBaseApp(), ThemeAttrs.white_80_opacity);
            }
            TraceWeaver.o(104437);
            return color;

        } else {
            int color = ResourceColors.getColor(BaseApp.getSharedBaseApp(), ThemeAttrs.white_80_opacity);
            TraceWeaver.o(104437);
            return color;
        }
    }


    public void refreshAdFreeRedPoint() {
        TraceWeaver.i(104400);
        // Stores the current ad-voucher data as the snapshot the red-dot checks compare against;
        // later list checks flag only ids absent from this snapshot.
        adFreeTicketAssets.refreshRedPoint();
        TraceWeaver.o(104400);
    }

    public void refreshKeCoinRedPoint() {
        TraceWeaver.i(104402);
        keDraleRelAssets.refreshRedPoint();
        TraceWeaver.o(104402);
    }

    /**
     * Only three assets are reset here; gameCoinAssets keeps its value.
     */
    public void reset() {
        TraceWeaver.i(104425);
        this.lightCoinAssets.reset();
        this.keDraleRelAssets.reset();
        this.adFreeTicketAssets.reset();
        TraceWeaver.o(104425);
    }


    public void saveAdFreeTicket(String adFreeTicketNum) {
        TraceWeaver.i(104375);
        this.adFreeTicketAssets.saveValue(adFreeTicketNum);
        TraceWeaver.o(104375);
    }

    /**
     * The count is stored as given, so any nonzero value, negative too, switches
     * getAdFreeTicketTips to the expiring-ticket text and the colour to red.
     */
    public void saveAdFreeTicketExpireNum(int adFreeTicketSoonExpireNum) {
        TraceWeaver.i(104379);
        ((AdFreeTicketAssets) adFreeTicketAssets).saveSoonExpireNum(adFreeTicketSoonExpireNum);
        TraceWeaver.o(104379);
    }

    /**
     * The start time is combined with the user's oid to detect a newly issued ticket, as done in
     * AdFreeTicketAssets.adFreeShowRedPoint.
     */
    public void saveAdVoucherStartTime(String adVoucherStartTime) {
        TraceWeaver.i(104381);
        ((AdFreeTicketAssets) adFreeTicketAssets).saveAdVoucherStartTime(adVoucherStartTime);
        TraceWeaver.o(104381);
    }


    public void saveKeDraleRel(String coinVouchersNum) {
        TraceWeaver.i(104374);
        this.keDraleRelAssets.saveValue(coinVouchersNum);
        TraceWeaver.o(104374);
    }

    public void saveKeDraleRelExpireNum(int keDraleRelSoonExpireNum) {
        TraceWeaver.i(104377);
        ((KeDraleRelAssets) keDraleRelAssets).saveSoonExpireNum(keDraleRelSoonExpireNum);
        TraceWeaver.o(104377);
    }

    public void saveLightCoin(String lightCoinNum) {
        TraceWeaver.i(104371);
        this.lightCoinAssets.saveValue(lightCoinNum);
        TraceWeaver.o(104371);
    }

    /**
     * Type codes are 1 for light coin, 2 for KeDraleRel and 3 for game coin; any other code, the
     * ad-free ticket included, is ignored without error.
     */
    public void saveUserAssets(int type, String value) {
        TraceWeaver.i(104382);
        switch (type) {
            case 1:
                lightCoinAssets.saveValue(value);
                break;
            case 2:
                keDraleRelAssets.saveValue(value);
                break;
            case 3:
                gameCoinAssets.saveValue(value);
                break;
            default:
                break;
        }
        TraceWeaver.o(104382);
    }


    /**
     * Both this and showKeDraleRelRedPoint hide the dot when logged out or in low-memory mode,
     * whatever the asset reports.
     */
    public boolean showAdFreeTicketRedPoint() {
        TraceWeaver.i(104390);
        boolean showAdFreeTicketRedPoint = adFreeTicketAssets.showRedPoint();
        boolean result = isLogin && !BaseApp.getSharedBaseApp().isLowMemory() && showAdFreeTicketRedPoint;
        TraceWeaver.o(104390);
        return result;
    }

    public boolean showKeDraleRelRedPoint() {
        TraceWeaver.i(104388);
        boolean showKeCoinRedPoint = keDraleRelAssets.showRedPoint();
        boolean result = isLogin && !BaseApp.getSharedBaseApp().isLowMemory() && showKeCoinRedPoint;
        TraceWeaver.o(104388);
        return result;
    }

    public boolean showRedPoint() {
        TraceWeaver.i(104384);
        boolean newKeCouponRedPointExposure = keDraleRelAssets.showRedPoint();
        boolean newAdTicketRedPointExposure = adFreeTicketAssets.showRedPoint();
        Logger2.log("app_user", "showRedPoint newKeCoin = " + newKeCouponRedPointExposure + " isLogin = " + isLogin);
        // Unlike the per-asset red-dot methods, this combined check ignores low-memory mode. Both
        // asset checks run before isLogin is tested, so the ad-free check's preference writes
        // happen even when logged out.
        boolean result = isLogin && (newKeCouponRedPointExposure || newAdTicketRedPointExposure);
        TraceWeaver.o(104384);
        return result;
    }

    public String getAdFreeTicketTips() {
        TraceWeaver.i(104422);
        // The cast relies on getValue returning a String, which the ad-free asset does in each
        // branch.
        String tips = (String) adFreeTicketAssets.getValue(isLogin);
        TraceWeaver.o(104422);
        return tips;
    }

    public String getKeDraleRelTips() {
        TraceWeaver.i(104418);
        String tips = (String) keDraleRelAssets.getValue(isLogin);
        TraceWeaver.o(104418);
        return tips;
    }

    public String getLightCoinNum() {
        TraceWeaver.i(104405);
        String lightCoinNum = (String) lightCoinAssets.getValue(isLogin);
        TraceWeaver.o(104405);
        return lightCoinNum;
    }

    public Integer getMineAdFreeTicketNum() {
        TraceWeaver.i(104452);
        // Unboxing and reboxing means a null from getMineValue throws NullPointerException, and a
        // non-Integer throws ClassCastException.
        Integer result = ((Integer) adFreeTicketAssets.getMineValue()).intValue();
        TraceWeaver.o(104452);
        return result;
    }

    public Integer getMineKeDraleRelNum() {
        TraceWeaver.i(104450);
        Integer result = ((Integer) keDraleRelAssets.getMineValue()).intValue();
        TraceWeaver.o(104450);
        return result;
    }

    public Integer getMineLightCoinNum() {
        TraceWeaver.i(104447);
        Integer result = ((Integer) lightCoinAssets.getMineValue()).intValue();
        TraceWeaver.o(104447);
        return result;
    }

    public Boolean hasAdFreeTicketSoonExpireNum() {
        TraceWeaver.i(104414);
        // The asset applies isLogin itself, so when logged out this is false whatever count was
        // saved.
        Boolean result = ((AdFreeTicketAssets) adFreeTicketAssets).hasSoonExpireNum(isLogin);
        TraceWeaver.o(104414);
        return result;
    }

    public Boolean hasKeDraleRelSoonExpireNum() {
        TraceWeaver.i(104410);
        Boolean result = ((KeDraleRelAssets) keDraleRelAssets).hasSoonExpireNum(isLogin);
        TraceWeaver.o(104410);
        return result;
    }

    /**
     * Reads the Ke-coin ticket asset, the same as hasKeDraleRelSoonExpireNum.
     */
    public Boolean hasSoonExpireNum() {
        TraceWeaver.i(104407);
        Boolean result = ((KeDraleRelAssets) keDraleRelAssets).hasSoonExpireNum(isLogin);
        TraceWeaver.o(104407);
        return result;
    }

    public boolean isShowAdRedPoint() {
        TraceWeaver.i(104429);
        // Raw asset check with no login or low-memory gating, unlike showAdFreeTicketRedPoint.
        boolean result = adFreeTicketAssets.showRedPoint();
        TraceWeaver.o(104429);
        return result;
    }

    public boolean isShowKeCoinRedPoint() {
        TraceWeaver.i(104431);
        boolean result = keDraleRelAssets.showRedPoint();
        TraceWeaver.o(104431);
        return result;
    }
}
