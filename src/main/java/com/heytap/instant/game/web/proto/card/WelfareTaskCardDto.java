package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * The class Welfare task card dto.
 */
public class WelfareTaskCardDto extends BaseCardDto {


    /**
     * Creates a new Welfare task card dto.
     */
    public WelfareTaskCardDto() {
        // Fields start null, including the task list, so readers must handle a null list as well
        // as an empty one.
        TraceWeaver.i(67885);
        TraceWeaver.o(67885);
    }

    /**
     * 任务项列表
     */
    @Tag(51)
    private List<TaskItemDTO> taskItemDtos;
    /**
     * 任务卡类型
     */
    @Tag(52)
    private Integer taskCardType;
    /**
     * 待完成任务个数
     */
    @Tag(53)
    private Integer pendingTaskNum;
    /**
     * 游戏币状态
     */
    @Tag(54)
    private Integer currencyStatus;

    /**
     * 设置游戏币状态.
     *
     * @param currencyStatus the currency status
     */
    public void setCurrencyStatus(Integer currencyStatus) {
        TraceWeaver.i(67893);
        this.currencyStatus = currencyStatus;
        TraceWeaver.o(67893);
    }

    /**
     * 设置待完成任务数量.
     *
     * @param pendingTaskNum the pending task num
     */
    public void setPendingTaskNum(Integer pendingTaskNum) {
        TraceWeaver.i(67887);
        this.pendingTaskNum = pendingTaskNum;
        TraceWeaver.o(67887);
    }

    /**
     * 设置任务卡类型.
     *
     * @param taskCardType the task card type
     */
    public void setTaskCardType(Integer taskCardType) {
        TraceWeaver.i(67891);
        this.taskCardType = taskCardType;
        TraceWeaver.o(67891);
    }

    /**
     * 设置任务项.
     *
     * @param taskItemDtos the task item dtos
     */
    public void setTaskItemDtos(List<TaskItemDTO> taskItemDtos) {
        // The list reference is stored as given, so later changes to the caller's list show
        // through this card.
        TraceWeaver.i(67889);
        this.taskItemDtos = taskItemDtos;
        TraceWeaver.o(67889);
    }


    /**
     * 获取游戏币状态.
     *
     * @return the currency status
     */
    public Integer getCurrencyStatus() {
        TraceWeaver.i(67892);
        Integer currencyStatus = this.currencyStatus;
        TraceWeaver.o(67892);
        return currencyStatus;
    }

    /**
     * 获取待完成任务数量.
     *
     * @return the pending task num
     */
    public Integer getPendingTaskNum() {
        TraceWeaver.i(67886);
        Integer pendingTaskNum = this.pendingTaskNum;
        TraceWeaver.o(67886);
        return pendingTaskNum;
    }

    /**
     * 获取任务卡类型.
     *
     * @return the task card type
     */
    public Integer getTaskCardType() {
        TraceWeaver.i(67890);
        Integer taskCardType = this.taskCardType;
        TraceWeaver.o(67890);
        return taskCardType;
    }

    /**
     * 获取任务项列表.
     *
     * @return the task item dtos
     */
    public List<TaskItemDTO> getTaskItemDtos() {
        // Returns the stored list itself, not a copy; changing it changes this card.
        TraceWeaver.i(67888);
        List<TaskItemDTO> taskItemDtos = this.taskItemDtos;
        TraceWeaver.o(67888);
        return taskItemDtos;
    }

    /**
     * Only this class's four fields are printed; BaseCardDto fields are left out.
     */
    @Override
    public String toString() {
        TraceWeaver.i(67894);
        String result = "WelfareTaskCardDto{"
                + "taskItemDtos=" + this.taskItemDtos
                + ", taskCardType=" + this.taskCardType
                + ", pendingTaskNum=" + this.pendingTaskNum
                + ", currencyStatus=" + this.currencyStatus
                + '}';
        TraceWeaver.o(67894);
        return result;
    }
}
