/*
 * Carries one uid together with a list of RemindInfoDTO entries, serialized by protostuff under
 * tags 1 and 2. It has getters but no setters, so the two-argument constructor is the only way
 * here to fill it.
 */
package com.heytap.game.instant.platform.proto.common;

import com.heytap.instant.game.web.proto.login.RemindInfoDTO;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class RemindContentDTO {
    @Tag(1)
    private String uid;
    @Tag(2)
    private List<RemindInfoDTO> remindInfoList;

    public RemindContentDTO() {
        TraceWeaver.i(67030);
        TraceWeaver.o(67030);
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show
     * through getRemindInfoList.
     */
    public RemindContentDTO(String uid, List<RemindInfoDTO> remindInfoList) {
        TraceWeaver.i(67031);
        this.uid = uid;
        this.remindInfoList = remindInfoList;
        TraceWeaver.o(67031);
    }

    public List<RemindInfoDTO> getRemindInfoList() {
        TraceWeaver.i(67033);
        List<RemindInfoDTO> result = this.remindInfoList;
        TraceWeaver.o(67033);
        return result;
    }

    public String getUid() {
        TraceWeaver.i(67032);
        String result = this.uid;
        TraceWeaver.o(67032);
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(67034);
        String result = "RemindContentDTO{uid='" + this.uid + "', remindInfoList=" + this.remindInfoList + "}";
        TraceWeaver.o(67034);
        return result;
    }
}
