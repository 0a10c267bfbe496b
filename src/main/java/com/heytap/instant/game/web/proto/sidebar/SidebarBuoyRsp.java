/*
 * Adds one tagged BuoyInfoRsp payload to the fields inherited from BaseSidebarRsp. It exposes that
 * payload through a traced setter and getter.
 */
package com.heytap.instant.game.web.proto.sidebar;

import com.heytap.instant.game.web.proto.card.BuoyInfoRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SidebarBuoyRsp extends BaseSidebarRsp {

    /**
     * Protostuff puts a subclass's tags in the same number space as the fields of its
     * superclasses, so 51 must not match any tag declared in BaseSidebarRsp.
     */
    @Tag(51)
    private BuoyInfoRsp buoyInfoRsp;

    public void setBuoyInfoRsp(BuoyInfoRsp buoyInfoRsp) {
        TraceWeaver.i(52472);
        this.buoyInfoRsp = buoyInfoRsp;
        TraceWeaver.o(52472);
    }

    public SidebarBuoyRsp() {
        TraceWeaver.i(52465);
        TraceWeaver.o(52465);
    }

    public BuoyInfoRsp getBuoyInfoRsp() {
        TraceWeaver.i(52469);
        BuoyInfoRsp buoyInfoRsp = this.buoyInfoRsp;
        TraceWeaver.o(52469);
        return buoyInfoRsp;
    }

    @Override // com.heytap.instant.game.web.proto.sidebar.BaseSidebarRsp
    public String toString() {
        TraceWeaver.i(52476);
        // Does not call super.toString(), so fields inherited from BaseSidebarRsp are left out of
        // this text.
        String result = "SidebarBuoyRsp{buoyInfoRsp=" + this.buoyInfoRsp + '}';
        TraceWeaver.o(52476);
        return result;
    }
}
