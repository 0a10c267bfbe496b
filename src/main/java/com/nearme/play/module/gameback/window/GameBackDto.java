/*
 * Pairs a BuoyGameConfigRsp with a flag saying whether the suspend window should be shown, as a
 * simple carrier with getters and setters.
 */
package com.nearme.play.module.gameback.window;

import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp;
import com.dalreren.perftest.trace.TraceWeaver;

public class GameBackDto {
    private BuoyGameConfigRsp buoyGameConfigRsp;
    /**
     * Boxed, so it stays null until setShowSuspendWindow runs; unboxing the result of
     * getShowSuspendWindow before then throws NullPointerException.
     */
    private Boolean isShowSuspendWindow;

    public GameBackDto() {
        TraceWeaver.i(123558);
        TraceWeaver.o(123558);
    }

    public BuoyGameConfigRsp getBuoyGameConfigRsp() {
        TraceWeaver.i(123575);
        BuoyGameConfigRsp addVar = this.buoyGameConfigRsp;
        TraceWeaver.o(123575);
        return addVar;
    }

    public Boolean getShowSuspendWindow() {
        TraceWeaver.i(123586);
        Boolean addVar = this.isShowSuspendWindow;
        TraceWeaver.o(123586);
        return addVar;
    }

    public void setBuoyGameConfigRsp(BuoyGameConfigRsp heTatisticsBeanInfoRsp) {
        TraceWeaver.i(123566);
        this.buoyGameConfigRsp = heTatisticsBeanInfoRsp;
        TraceWeaver.o(123566);
    }

    /**
     * Takes a primitive, so once set, the field cannot go back to null through this class.
     */
    public void setShowSuspendWindow(boolean showSuspendWindow) {
        TraceWeaver.i(123581);
        this.isShowSuspendWindow = showSuspendWindow;
        TraceWeaver.o(123581);
    }
}
