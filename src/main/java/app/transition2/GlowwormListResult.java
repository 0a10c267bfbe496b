/*
 * Pairs a total count with a list of info responses; both are set once in the constructor and
 * afterwards only read.
 */
package app.transition2;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GlowwormListResult {
    private final List<GlowwormInfoRsp> glowwormList;
    private final int totalCount;

    /**
     * The list reference is stored as given, and the count is not checked against the list's size,
     * so the two may differ.
     */
    public GlowwormListResult(int totalCount, List<GlowwormInfoRsp> glowwormList) {
        TraceWeaver.i(118003);
        this.totalCount = totalCount;
        this.glowwormList = glowwormList;
        TraceWeaver.o(118003);
    }

    public List<GlowwormInfoRsp> getGlowwormList() {
        TraceWeaver.i(118007);
        List<GlowwormInfoRsp> glowwormList = this.glowwormList;
        TraceWeaver.o(118007);
        return glowwormList;
    }

    public int getTotalCount() {
        TraceWeaver.i(118010);
        int totalCount = this.totalCount;
        TraceWeaver.o(118010);
        return totalCount;
    }
}
