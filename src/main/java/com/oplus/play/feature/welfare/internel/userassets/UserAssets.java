/*
 * Holds a user's four asset objects and a login flag, and acts as an observable bean for data
 * binding. Writes such as raw strings, ticket lists and expiry data are passed to the matching
 * asset. Reads such as text, counts, red dots and text colours come back through that asset,
 * mostly gated by isLogin. Some reads are also gated by the app's restricted mode. Several methods
 * cast the fields to their concrete asset classes, which holds because the constructor assigns
 * these types to final fields.
 */
package com.oplus.play.feature.welfare.internel.userassets;

import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.BaseObservable;

import welfareres.WelfareColors;

import com.oplus.play.feature.welfare.internel.userassets.assetsimpl.AdFreeTicketAssets;
import com.oplus.play.feature.welfare.internel.userassets.assetsimpl.GameCoinAssets;
import com.oplus.play.feature.welfare.internel.userassets.assetsimpl.KeDraleRelAssets;
import com.oplus.play.feature.welfare.internel.userassets.assetsimpl.LightCoinAssets;
import com.oplus.play.middleware.comp.common.app.BaseApp;

import logging.Logger;

import themeres.ColorIds;

import java.io.Serializable;
import java.util.List;

import themeutil.ColorUtil;

public class UserAssets extends BaseObservable implements Serializable {
    /**
     * Set by callers and passed into each asset's getValue and hasSoonExpireNum. When false, the
     * red-dot and colour methods return the logged-out result.
     */
    public boolean isLogin;
    private final AbstractAssets lightCoinAssets;
    private final AbstractAssets keDraleRelAssets;
    private final AbstractAssets adFreeTicketAssets;

    private final AbstractAssets gameCoinAssets;

    public UserAssets() {
        lightCoinAssets = new LightCoinAssets();
        keDraleRelAssets = new KeDraleRelAssets();
        adFreeTicketAssets= new AdFreeTicketAssets();
        gameCoinAssets = new GameCoinAssets();
    }
    /**
     * 恢复最初状态
     */
    public void reset() {
        // Only the light coin, discount and ad-free assets are reset here; the game coin asset
        // keeps its saved value.
        lightCoinAssets.reset();
        keDraleRelAssets.reset();
        adFreeTicketAssets.reset();
    }

    /**
     * 保存资产文案
     */
    public void saveUserAssets(int type, String dataStr) {
        // Type 1 is light coin, 2 is the KeDraleRel asset and 3 is game coin. Any other type,
        // ad-free tickets included, is ignored; ad-free data goes through saveAdFreeTicket.
        switch (type) {
            case 1:
                lightCoinAssets.saveValue(dataStr);
                break;
            case 2:
                keDraleRelAssets.saveValue(dataStr);
                break;
            case 3:
                gameCoinAssets.saveValue(dataStr);
                break;
            default:
                break;
        }
    }

    /**
     * 保存光年币
     */
    public void saveLightCoin(String lightCoinStr) {
        lightCoinAssets.saveValue(lightCoinStr);
    }

    /**
     * 获取光年币数量文案
     */
    public String getLightCoinNum() {
        // The cast assumes the light coin asset returns a String; any other type throws
        // ClassCastException.
        return (String) lightCoinAssets.getValue(isLogin);
    }

    /**
     * 刷新折扣券小红点
     */
    public void refreshKeCoinRedPoint() {
        keDraleRelAssets.refreshRedPoint();
    }

    /**
     * 折扣购券信息转成显示文案
     */
    public void convertKeCoinList(List<Integer> ticketCountList) {
        ((KeDraleRelAssets)keDraleRelAssets).convertKeCoinList(ticketCountList);
    }

    /**
     * 即将过期的折扣券数量列表信息转成显示文案
     */
    public void convertSoonExpireList(List<Integer> ticketCountList) {
        ((KeDraleRelAssets)keDraleRelAssets).convertSoonExpireList(ticketCountList);
    }

    /**
     * 保存折扣购券数量列表信息
     */
    public void saveKeDraleRel(String str) {
        keDraleRelAssets.saveValue(str);
    }

    /**
     * 刷新广告小红点
     */
    public void refreshAdFreeRedPoint() {
        adFreeTicketAssets.refreshRedPoint();
    }

    /**
     * 广告券信息转成显示文案
     */
    public void convertHourlyAdList(List<Long> ticketCountList) {
        ((AdFreeTicketAssets)adFreeTicketAssets).convertHourlyAdList(ticketCountList);
    }

    /**
     * 即将过期的广告券数量列表信息转成显示文案
     */
    public void convertHourlyAdSoonExpireList(List<Long> ticketCountList) {
        ((AdFreeTicketAssets)adFreeTicketAssets).convertHourlyAdSoonExpireList(ticketCountList);
    }

    /**
     * 保存广告券数量
     */
    public void saveAdFreeTicket(String str) {
        adFreeTicketAssets.saveValue(str);
    }

    /**
     * 保存广告券即将过期的数量
     */
    public void saveAdFreeTicketExpireNum(int expireNum) {
        ((AdFreeTicketAssets)adFreeTicketAssets).saveSoonExpireNum(expireNum);
    }

    /**
     * 保存广告券开始时间
     */
    public void saveAdVoucherStartTime(String startTime) {
        ((AdFreeTicketAssets)adFreeTicketAssets).saveAdVoucherStartTime(startTime);
    }

    /**
     * 折扣券文案
     */
    public String getKeDraleRelTips() {
        return (String) keDraleRelAssets.getValue(isLogin);
    }

    /**
     * 折扣券小红点
     */
    public boolean isShowKeCoinRedPoint() {
        return keDraleRelAssets.showRedPoint();
    }

    /**
     * 广告券文案
     */
    public String getAdFreeTicketTips() {
        return (String) adFreeTicketAssets.getValue(isLogin);
    }

    /**
     * 广告券小红点
     */
    public boolean isShowAdRedPoint() {
        return adFreeTicketAssets.showRedPoint();
    }

    /**
     * 小红点
     */
    public boolean showRedPoint() {
        boolean newKeDraleRelShowRedPoint = keDraleRelAssets.showRedPoint();
        boolean adFreeTicketShowRedPoint = adFreeTicketAssets.showRedPoint();
        Logger.d("app_user","showRedPoint newKeCoin = "+newKeDraleRelShowRedPoint+" isLogin = "+isLogin);
        // Both assets are queried before the login check, so the log line is written even when
        // logged out. Unlike the two per-ticket methods below, this one does not check restricted
        // mode.
        return isLogin && (newKeDraleRelShowRedPoint || adFreeTicketShowRedPoint);
    }

    /**
     * 广告券小红点
     */
    public boolean showAdFreeTicketRedPoint() {
        boolean adFreeTicketShowRedPoint = adFreeTicketAssets.showRedPoint();
        // A dot shows only when logged in, not in restricted mode, and the ad-free asset reports
        // one.
        return isLogin && !BaseApp.getInstance().isRestrictedMode() && adFreeTicketShowRedPoint;
    }

    /**
     * 折扣券小红点
     */
    public boolean showKeDraleRelRedPoint() {
        boolean newKeDraleRelShowRedPoint = keDraleRelAssets.showRedPoint();
        return isLogin && !BaseApp.getInstance().isRestrictedMode() && newKeDraleRelShowRedPoint;
    }

    /**
     * 光年币数量
     */
    public Integer getMineLightCoinNum() {
        // The (int) cast unboxes an Integer; any other type from getMineValue throws
        // ClassCastException, and null throws NullPointerException.
        return (int) lightCoinAssets.getMineValue();
    }

    /**
     * 获取折扣券数量
     */
    public Integer getMineKeDraleRelNum() {
        return (int) keDraleRelAssets.getMineValue();
    }

    public Boolean hasKeDraleRelSoonExpireNum() {
        return ((KeDraleRelAssets)keDraleRelAssets).hasSoonExpireNum(isLogin);
    }

    /**
     * 获取广告券数量
     */
    public Integer getMineAdFreeTicketNum() {
        return (int) adFreeTicketAssets.getMineValue();
    }

    public Boolean hasAdFreeTicketSoonExpireNum() {
        return ((AdFreeTicketAssets)adFreeTicketAssets).hasSoonExpireNum(isLogin);
    }

    /**
     * 是否有即将过期的折扣券
     */
    public Boolean hasSoonExpireNum() {
        // Same result as hasKeDraleRelSoonExpireNum.
        return ((KeDraleRelAssets)keDraleRelAssets).hasSoonExpireNum(isLogin);
    }

    /**
     * 获取折扣券tv颜色
     */
    public int getKeCoinTvColor() {
        if (isLogin&&!BaseApp.getInstance().isRestrictedMode()) {
            // The soon-to-expire colour applies only when all three hold: logged in, not in
            // restricted mode, and expiring tickets present. Every other case uses the theme's
            // default text colour.
            if (hasKeDraleRelSoonExpireNum()) {
                return ResourcesCompat.getColor(BaseApp.getInstance().getResources(), WelfareColors.soonExpireText, null);
            } else {
                return ColorUtil.getAttrColor(BaseApp.getInstance(), ColorIds.defaultText);
            }
        } else {
            return ColorUtil.getAttrColor(BaseApp.getInstance(), ColorIds.defaultText);
        }
    }

    /**
     * 获取广告券tv颜色
     */
    public int getAdFreeTvColor() {
        if (isLogin&&!BaseApp.getInstance().isRestrictedMode()) {
            // Same rule as getKeCoinTvColor, but it checks the ad-free asset's expiring tickets.
            if (hasAdFreeTicketSoonExpireNum()) {
                return ResourcesCompat.getColor(BaseApp.getInstance().getResources(), WelfareColors.soonExpireText, null);
            } else {
                return ColorUtil.getAttrColor(BaseApp.getInstance(), ColorIds.defaultText);
            }
        } else {
            return ColorUtil.getAttrColor(BaseApp.getInstance(), ColorIds.defaultText);
        }
    }

}
