/*
 * Card payload extending BaseCardDto that bundles task items, a list of games, an optional
 * show-type code and four display strings on protostuff tags 51 to 57. Nothing in this class ties
 * the two lists together by index or size. Each list is stored and returned as the same reference
 * the caller passed. Every accessor runs between TraceWeaver.i and TraceWeaver.o calls with a
 * per-method integer, and toString writes fields in declaration order.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameTimeCardDto extends BaseCardDto {

  /**
   * The property is spelled taskItemDTOs here, so its accessors are getTaskItemDTOs and
   * setTaskItemDTOs, not the getTaskItemDtoList spelling used by the recharge task card.
   */
  @Tag(51)
  private List<TaskItemDTO> taskItemDTOs;

  @Tag(52)
  private List<GameDto> gameDtos;

  /**
   * Boxed Integer, null when unset, so compare it with equals or unbox it only after a null check.
   */
  @Tag(53)
  private Integer gameShowType;

  /**
   * The four text fields are independent strings with no defaults, so any of them may be null.
   * toString prints a null one as 'null' inside quotes.
   */
  @Tag(54)
  private String timeCardTitle;

  @Tag(55)
  private String noPlayTimeText;

  @Tag(56)
  private String noRegisterText;

  @Tag(57)
  private String allRewardsText;

  public void setAllRewardsText(String allRewardsText) {
    TraceWeaver.i(67198);
    this.allRewardsText = allRewardsText;
    TraceWeaver.o(67198);
  }

  public void setGameDtos(List<GameDto> gameDtos) {
    TraceWeaver.i(67188);
    this.gameDtos = gameDtos;
    TraceWeaver.o(67188);
  }

  public void setGameShowType(Integer gameShowType) {
    TraceWeaver.i(67190);
    this.gameShowType = gameShowType;
    TraceWeaver.o(67190);
  }

  public void setNoPlayTimeText(String noPlayTimeText) {
    TraceWeaver.i(67194);
    this.noPlayTimeText = noPlayTimeText;
    TraceWeaver.o(67194);
  }

  public void setNoRegisterText(String noRegisterText) {
    TraceWeaver.i(67196);
    this.noRegisterText = noRegisterText;
    TraceWeaver.o(67196);
  }

  public void setTaskItemDTOs(List<TaskItemDTO> taskItemDTOs) {
    TraceWeaver.i(67186);
    this.taskItemDTOs = taskItemDTOs;
    TraceWeaver.o(67186);
  }

  public void setTimeCardTitle(String timeCardTitle) {
    TraceWeaver.i(67192);
    this.timeCardTitle = timeCardTitle;
    TraceWeaver.o(67192);
  }

  public GameTimeCardDto() {
    TraceWeaver.i(67184);
    TraceWeaver.o(67184);
  }

  public String getAllRewardsText() {
    TraceWeaver.i(67197);
    String allRewardsText = this.allRewardsText;
    TraceWeaver.o(67197);
    return allRewardsText;
  }

  public List<GameDto> getGameDtos() {
    TraceWeaver.i(67187);
    List<GameDto> gameDtos = this.gameDtos;
    TraceWeaver.o(67187);
    return gameDtos;
  }

  public Integer getGameShowType() {
    TraceWeaver.i(67189);
    Integer gameShowType = this.gameShowType;
    TraceWeaver.o(67189);
    return gameShowType;
  }

  public String getNoPlayTimeText() {
    TraceWeaver.i(67193);
    String noPlayTimeText = this.noPlayTimeText;
    TraceWeaver.o(67193);
    return noPlayTimeText;
  }

  public String getNoRegisterText() {
    TraceWeaver.i(67195);
    String noRegisterText = this.noRegisterText;
    TraceWeaver.o(67195);
    return noRegisterText;
  }

  public List<TaskItemDTO> getTaskItemDTOs() {
    TraceWeaver.i(67185);
    List<TaskItemDTO> taskItemDTOs = this.taskItemDTOs;
    TraceWeaver.o(67185);
    return taskItemDTOs;
  }

  public String getTimeCardTitle() {
    TraceWeaver.i(67191);
    String timeCardTitle = this.timeCardTitle;
    TraceWeaver.o(67191);
    return timeCardTitle;
  }

  /**
   * String fields are wrapped in single quotes, and the closing quote of allRewardsText is merged
   * with the brace, giving e.g. ..., allRewardsText='x'}.
   */
  @Override
  public String toString() {
    TraceWeaver.i(67199);
    StringBuilder sb = new StringBuilder();
    sb.append("GameTimeCardDto{");
    sb.append("taskItemDTOs=");
    sb.append(this.taskItemDTOs);
    sb.append(", gameDtos=");
    sb.append(this.gameDtos);
    sb.append(", gameShowType=");
    sb.append(this.gameShowType);
    sb.append(", timeCardTitle='");
    sb.append(this.timeCardTitle);
    sb.append("', noPlayTimeText='");
    sb.append(this.noPlayTimeText);
    sb.append("', noRegisterText='");
    sb.append(this.noRegisterText);
    sb.append("', allRewardsText='");
    sb.append(this.allRewardsText);
    sb.append("'}");
    String result = sb.toString();
    TraceWeaver.o(67199);
    return result;
  }
}
