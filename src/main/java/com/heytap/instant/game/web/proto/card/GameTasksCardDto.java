/*
 * Card payload extending BaseCardDto that holds a list of GameTasksDto entries, each pairing a
 * game with its task items. It also holds an int type and an optional show-type code on protostuff
 * tags 51 to 53, and its accessors pass references straight through between TraceWeaver.i and
 * TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameTasksCardDto extends BaseCardDto {

  @Tag(51)
  private List<GameTasksDto> tasksDtos;

  @Tag(52)
  private int type;

  /**
   * Boxed Integer, so null means unset, whereas type is a primitive that reads 0 when never set.
   */
  @Tag(53)
  private Integer gameShowType;

  public void setGameShowType(Integer gameShowType) {
    TraceWeaver.i(68394);
    this.gameShowType = gameShowType;
    TraceWeaver.o(68394);
  }

  public void setTasksDtos(List<GameTasksDto> tasksDtos) {
    TraceWeaver.i(68390);
    this.tasksDtos = tasksDtos;
    TraceWeaver.o(68390);
  }

  public void setType(int type) {
    TraceWeaver.i(68392);
    this.type = type;
    TraceWeaver.o(68392);
  }

  public GameTasksCardDto() {
    TraceWeaver.i(68388);
    TraceWeaver.o(68388);
  }

  public Integer getGameShowType() {
    TraceWeaver.i(68393);
    Integer gameShowType = this.gameShowType;
    TraceWeaver.o(68393);
    return gameShowType;
  }

  public List<GameTasksDto> getTasksDtos() {
    TraceWeaver.i(68389);
    List<GameTasksDto> tasksDtos = this.tasksDtos;
    TraceWeaver.o(68389);
    return tasksDtos;
  }

  public int getType() {
    TraceWeaver.i(68391);
    int type = this.type;
    TraceWeaver.o(68391);
    return type;
  }

  /**
   * A fresh instance prints as GameTasksCardDto{tasksDtos=null, type=0, gameShowType=null}. Nested
   * GameTasksDto entries are rendered by their own toString.
   */
  @Override
  public String toString() {
    TraceWeaver.i(68395);
    StringBuilder sb = new StringBuilder();
    sb.append("GameTasksCardDto{");
    sb.append("tasksDtos=");
    sb.append(this.tasksDtos);
    sb.append(", type=");
    sb.append(this.type);
    sb.append(", gameShowType=");
    sb.append(this.gameShowType);
    sb.append("}");
    String result = sb.toString();
    TraceWeaver.o(68395);
    return result;
  }
}
