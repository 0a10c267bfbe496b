/*
 * Extends BaseCardDto with three protostuff-tagged fields numbered 51 to 53: a list of TaskItemDTO
 * entries, an Integer style code and a list of GameDto. Setters store the given lists by reference
 * without copying, and getters return them as stored. Each accessor runs between matched
 * TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class TaskGameCardDto extends BaseCardDto {
    /** 任务详情 **/
    @Tag(51)
    private List<TaskItemDTO> taskItemDTOs;
    /** 表现形式 **/
    @Tag(52)
    private Integer apparentStyle;
    /** 推荐玩法 **/
    @Tag(53)
    private List<GameDto> games;

    public void setApparentStyle(Integer apparentStyle) {
        TraceWeaver.i(62725);
        this.apparentStyle = apparentStyle;
        TraceWeaver.o(62725);
    }

    public void setGames(List<GameDto> games) {
        TraceWeaver.i(62729);
        this.games = games;
        TraceWeaver.o(62729);
    }

    public void setTaskItemDTOs(List<TaskItemDTO> taskItemDTOs) {
        TraceWeaver.i(62719);
        this.taskItemDTOs = taskItemDTOs;
        TraceWeaver.o(62719);
    }

    public TaskGameCardDto() {
        TraceWeaver.i(62713);
        TraceWeaver.o(62713);
    }

    public Integer getApparentStyle() {
        TraceWeaver.i(62723);
        Integer apparentStyle = this.apparentStyle;
        TraceWeaver.o(62723);
        return apparentStyle;
    }

    public List<GameDto> getGames() {
        TraceWeaver.i(62728);
        List<GameDto> games = this.games;
        TraceWeaver.o(62728);
        return games;
    }

    public List<TaskItemDTO> getTaskItemDTOs() {
        TraceWeaver.i(62716);
        List<TaskItemDTO> taskItemDTOs = this.taskItemDTOs;
        TraceWeaver.o(62716);
        return taskItemDTOs;
    }

    @Override
    public String toString() {
        TraceWeaver.i(62731);
        // Unlike TribeThreadCardDto, this does not include super.toString(), so fields from
        // BaseCardDto are absent from the output. Lists print through their own toString, and null
        // ones print as null.
        String s = "TaskGameCardDto{taskItemDTOs=" + this.taskItemDTOs + ", apparentStyle=" + this.apparentStyle
                + ", games=" + this.games + "}";
        TraceWeaver.o(62731);
        return s;
    }
}
