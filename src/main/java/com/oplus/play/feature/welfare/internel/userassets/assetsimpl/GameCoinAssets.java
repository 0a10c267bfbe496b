/*
 * Holds the game coin balance as text and returns it unformatted; it never raises a red point.
 */
package com.oplus.play.feature.welfare.internel.userassets.assetsimpl;

import com.oplus.play.feature.welfare.internel.userassets.AbstractAssets;
import com.oplus.play.middleware.comp.common.app.BaseApp;

/**
 * 游币
 */
public class GameCoinAssets extends AbstractAssets {
    public String gameCoin = "0";

    @Override
    public boolean showRedPoint() {
        return false;
    }

    @Override
    public void saveValue(String value) {
        gameCoin = value;
    }

    @Override
    public Object getValue(boolean canRefresh) {
        // Basic mode returns defaultValue even when canRefresh is true, and unlike the other
        // assets the value skips convertNum.
        if (BaseApp.getInstance().isBasicMode()) {
            return defaultValue;
        }
        return canRefresh ? gameCoin : defaultValue;
    }

    @Override
    public Object getMineValue() {
        // Returns null, so this asset offers no numeric value.
        return null;
    }

    @Override
    public void reset() {
        gameCoin = "0";
    }

    @Override
    public void refreshRedPoint() {

    }

}
