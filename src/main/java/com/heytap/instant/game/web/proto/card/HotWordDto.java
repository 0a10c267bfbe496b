/*
 * Describes one hot word by its name, an optional showTag flag and an int heat value, serialized
 * on protostuff tags 1 to 3. It is accessed through plain getters and setters wrapped in
 * TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class HotWordDto {

  @Tag(1)
  private String name;

  /**
   * Boxed Boolean, so showTag can be null as well as true or false. Test it with
   * Boolean.TRUE.equals rather than unboxing it in a condition.
   */
  @Tag(2)
  private Boolean showTag;

  /**
   * Primitive int, so an unset heat reads 0 and cannot be told apart from an explicit zero.
   */
  @Tag(3)
  private int heat;

  public void setHeat(int heat) {
    TraceWeaver.i(66012);
    this.heat = heat;
    TraceWeaver.o(66012);
  }

  public void setName(String name) {
    TraceWeaver.i(66008);
    this.name = name;
    TraceWeaver.o(66008);
  }

  public void setShowTag(Boolean showTag) {
    TraceWeaver.i(66010);
    this.showTag = showTag;
    TraceWeaver.o(66010);
  }

  public HotWordDto() {
    TraceWeaver.i(66006);
    TraceWeaver.o(66006);
  }

  public int getHeat() {
    TraceWeaver.i(66011);
    int heat = this.heat;
    TraceWeaver.o(66011);
    return heat;
  }

  public String getName() {
    TraceWeaver.i(66007);
    String name = this.name;
    TraceWeaver.o(66007);
    return name;
  }

  public Boolean getShowTag() {
    TraceWeaver.i(66009);
    Boolean showTag = this.showTag;
    TraceWeaver.o(66009);
    return showTag;
  }

  @Override
  public String toString() {
    TraceWeaver.i(66013);
    StringBuilder sb = new StringBuilder();
    sb.append("HotWordDto{");
    sb.append("name='");
    sb.append(this.name);
    sb.append('\'');
    sb.append(", showTag=");
    sb.append(this.showTag);
    sb.append(", heat=");
    sb.append(this.heat);
    sb.append("}");
    String result = sb.toString();
    TraceWeaver.o(66013);
    return result;
  }
}
