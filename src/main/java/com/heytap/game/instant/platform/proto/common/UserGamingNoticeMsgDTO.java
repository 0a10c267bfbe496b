/*
 * Carries a uid with a triggerTime for protostuff serialization, through plain setters and
 * getters.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserGamingNoticeMsgDTO {
    @Tag(1)
    private String uid;
    /**
     * Boxed Long, null until set; nothing here fixes its unit or checks its range.
     */
    @Tag(2)
    private Long triggerTime;

    public void setTriggerTime(Long triggerTime) {
        TraceWeaver.i(67039);
        this.triggerTime = triggerTime;
        TraceWeaver.o(67039);
    }

    public void setUid(String uid) {
        TraceWeaver.i(67037);
        this.uid = uid;
        TraceWeaver.o(67037);
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public UserGamingNoticeMsgDTO() {
        TraceWeaver.i(67035);
        TraceWeaver.o(67035);
    }

    public Long getTriggerTime() {
        TraceWeaver.i(67038);
        Long result = this.triggerTime;
        TraceWeaver.o(67038);
        return result;
    }

    public String getUid() {
        TraceWeaver.i(67036);
        String result = this.uid;
        TraceWeaver.o(67036);
        return result;
    }
}
