/*
 * Pairs a voucher count with a list of TaskRewardDto entries under protostuff tags 1 and 2,
 * exposing both through setters and getters wrapped in paired TraceWeaver calls.
 */
package com.heytap.instant.game.web.proto.userTask;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class MultiTaskRewardDto {

    /**
     * 一起获得了多少张克币抵用卷
     */
    @Tag(1)
    private int kebiVoucherCount;

    /**
     * The count at tag 1 is stored on its own and is not computed from this list's size or
     * contents, so callers must keep the two in agreement.
     */
    @Tag(2)
    private List<TaskRewardDto> taskRewardDtoList;

    /**
     * The count is a primitive int, so it defaults to 0 and getKebiVoucherCount never returns
     * null, unlike the boxed fields in the sibling DTOs.
     */
    public void setKebiVoucherCount(int kebiVoucherCount) {
        TraceWeaver.i(68119);
        this.kebiVoucherCount = kebiVoucherCount;
        TraceWeaver.o(68119);
    }

    public void setTaskRewardDtoList(List<TaskRewardDto> taskRewardDtoList) {
        TraceWeaver.i(68121);
        this.taskRewardDtoList = taskRewardDtoList;
        TraceWeaver.o(68121);
    }

    public MultiTaskRewardDto() {
        TraceWeaver.i(68117);
        TraceWeaver.o(68117);
    }

    public int getKebiVoucherCount() {
        TraceWeaver.i(68118);
        int kebiVoucherCount = this.kebiVoucherCount;
        TraceWeaver.o(68118);
        return kebiVoucherCount;
    }

    public List<TaskRewardDto> getTaskRewardDtoList() {
        TraceWeaver.i(68120);
        List<TaskRewardDto> taskRewardDtoList = this.taskRewardDtoList;
        TraceWeaver.o(68120);
        return taskRewardDtoList;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68122);
        String result = "MultiTaskRewardDto{kebiVoucherCount=" + this.kebiVoucherCount + ", taskRewardDtoList=" + this.taskRewardDtoList + "}";
        TraceWeaver.o(68122);
        return result;
    }
}
