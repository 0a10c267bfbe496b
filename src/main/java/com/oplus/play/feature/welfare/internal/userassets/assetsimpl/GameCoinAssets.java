/*
 * Stores the game coin count as text and shows it only when logged in and not in low-memory mode,
 * falling back to the default text otherwise. It has no red dot and no mine-tab value.
 */
package com.oplus.play.feature.welfare.internal.userassets.assetsimpl;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.welfare.internal.userassets.AbstractAssets;
import com.oplus.play.middleware.comp.common.app.BaseApp;

public class GameCoinAssets extends AbstractAssets {
    public String gameCoin = "0";

    @Override
    public Object getValue(boolean isLogin) {
        TraceWeaver.i(104890);
        // Low-memory mode is checked before login, so the default text shows even for a logged-in
        // user.
        if (BaseApp.getSharedBaseApp().isLowMemory()) {
            String value = this.defaultValue;
            TraceWeaver.o(104890);
            return value;
        }
        String value = isLogin ? gameCoin : this.defaultValue;
        TraceWeaver.o(104890);
        return value;
    }

    @Override
    public void reset() {
        TraceWeaver.i(104896);
        // Back to "0", the same value as a fresh instance.
        this.gameCoin = "0";
        TraceWeaver.o(104896);
    }

    @Override
    public void saveValue(String gamecoin) {
        TraceWeaver.i(104900);
        // Stored as given, with no parsing, so any text passes straight through to getValue.
        this.gameCoin = gamecoin;
        TraceWeaver.o(104900);
    }

    @Override
    public Object getMineValue() {
        TraceWeaver.i(104904);
        TraceWeaver.o(104904);
        return null;
    }

    @Override
    public void refreshRedPoint() {
        TraceWeaver.i(104903);
        TraceWeaver.o(104903);
    }

    @Override
    public boolean showRedPoint() {
        TraceWeaver.i(104887);
        TraceWeaver.o(104887);
        return false;
    }
}
