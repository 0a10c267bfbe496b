/*
 * Pairs one GameDto with the list of task items that goes with it, using protostuff tags 1 and 2.
 * GameTasksCardDto holds a list of these, and accessors pass references through unchanged between
 * TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameTasksDto {

  @Tag(1)
  private List<TaskItemDTO> taskItemDtoList;

  @Tag(2)
  private GameDto gameDto;

  /**
   * Stores the reference without copying, so later changes to the passed GameDto show through
   * getGameDto.
   */
  public void setGameDto(GameDto gameDto) {
    TraceWeaver.i(53734);
    this.gameDto = gameDto;
    TraceWeaver.o(53734);
  }

  public void setTaskItemDtoList(List<TaskItemDTO> taskItemDtoList) {
    TraceWeaver.i(53727);
    this.taskItemDtoList = taskItemDtoList;
    TraceWeaver.o(53727);
  }

  public GameTasksDto() {
    TraceWeaver.i(53722);
    TraceWeaver.o(53722);
  }

  public GameDto getGameDto() {
    TraceWeaver.i(53730);
    GameDto gameDto = this.gameDto;
    TraceWeaver.o(53730);
    return gameDto;
  }

  public List<TaskItemDTO> getTaskItemDtoList() {
    TraceWeaver.i(53724);
    List<TaskItemDTO> taskItemDtoList = this.taskItemDtoList;
    TraceWeaver.o(53724);
    return taskItemDtoList;
  }

  /**
   * Both fields are appended through their own toString: a null list or game prints as null, and a
   * non-null list prints each element in order.
   */
  @Override
  public String toString() {
    TraceWeaver.i(53739);
    StringBuilder sb = new StringBuilder();
    sb.append("GameTasksCardDto{");
    sb.append("taskItemDtoList=");
    sb.append(this.taskItemDtoList);
    sb.append(", gameDto=");
    sb.append(this.gameDto);
    sb.append("}");
    String result = sb.toString();
    TraceWeaver.o(53739);
    return result;
  }
}
