/*
 * Card payload extending BaseCardDto that carries a list of GlowwormInfoRsp objects on protostuff
 * tag 101. The getter and setter pass the reference through unchanged, and toString prints the
 * list through its own toString.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GlowwormCardDto extends BaseCardDto {

    /**
     * The tag number fixes this field's identity in serialized data, so changing it breaks reading
     * payloads written with the old number.
     */
    @Tag(101)
    private List<GlowwormInfoRsp> glowwormInfoRsps;

    public void setGlowwormInfoRsps(List<GlowwormInfoRsp> glowwormInfoRsps) {
        TraceWeaver.i(47849);
        this.glowwormInfoRsps = glowwormInfoRsps;
        TraceWeaver.o(47849);
    }

    public GlowwormCardDto() {
        TraceWeaver.i(47842);
        TraceWeaver.o(47842);
    }

    public List<GlowwormInfoRsp> getGlowwormInfoRsps() {
        TraceWeaver.i(47846);
        List<GlowwormInfoRsp> glowwormInfoRsps = this.glowwormInfoRsps;
        TraceWeaver.o(47846);
        return glowwormInfoRsps;
    }

    @Override
    public String toString() {
        TraceWeaver.i(47853);
        StringBuilder sb = new StringBuilder();
        sb.append("GlowwormCardDto{");
        sb.append("glowwormInfoRsps=");
        sb.append(this.glowwormInfoRsps);
        sb.append("}");
        String result = sb.toString();
        TraceWeaver.o(47853);
        return result;
    }
}
