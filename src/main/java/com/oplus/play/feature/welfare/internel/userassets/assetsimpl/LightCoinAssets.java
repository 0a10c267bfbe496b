/*
 * Holds the 星币 balance as text, shows it through convertNum and offers it as an int; it never
 * raises a red point.
 */
package com.oplus.play.feature.welfare.internel.userassets.assetsimpl;

import android.text.TextUtils;

import com.oplus.play.feature.welfare.internel.userassets.AbstractAssets;
import com.oplus.play.middleware.comp.common.app.BaseApp;

/**
 * 星币
 */
public class LightCoinAssets extends AbstractAssets {
    public String lightCoin = "0";
    @Override
    public boolean showRedPoint() {
        return false;
    }

    @Override
    public void saveValue(String value) {
        lightCoin = value;
    }

    @Override
    public Object getValue(boolean canRefresh) {
        // Basic mode shows "--" whatever canRefresh is; otherwise convertNum is applied only when
        // refreshing is allowed.
        if (BaseApp.getInstance().isBasicMode()) {
            return "--";
        }
        return canRefresh ? convertNum(lightCoin) : defaultValue;
    }

    @Override
    public Object getMineValue() {
        // Null or empty gives 0; non-numeric text makes Integer.valueOf throw
        // NumberFormatException.
        return Integer.valueOf(TextUtils.isEmpty(lightCoin) ? "0" : lightCoin);
    }

    @Override
    public void reset() {
        lightCoin = "0";
    }

    @Override
    public void refreshRedPoint() {

    }

}
