/*
 * Generic card payload extending BaseCardDto that carries a single list of content items of
 * caller-chosen type T on protostuff tag 51. Its accessors pass the list reference through
 * unchanged between TraceWeaver.i and TraceWeaver.o calls. toString prints the list via the list's
 * own toString.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GeneralCardDto<T> extends BaseCardDto {

  @Tag(51)
  private List<T> generalContentDtos;

  public void setGeneralContentDtos(List<T> generalContentDtos) {
    TraceWeaver.i(65418);
    this.generalContentDtos = generalContentDtos;
    TraceWeaver.o(65418);
  }

  public GeneralCardDto() {
    TraceWeaver.i(65416);
    TraceWeaver.o(65416);
  }

  public List<T> getGeneralContentDtos() {
    TraceWeaver.i(65417);
    List<T> generalContentDtos = this.generalContentDtos;
    TraceWeaver.o(65417);
    return generalContentDtos;
  }

  @Override
  public String toString() {
    TraceWeaver.i(65419);
    StringBuilder sb = new StringBuilder();
    sb.append("GeneralCardDto{");
    sb.append("generalContentDtos=");
    sb.append(this.generalContentDtos);
    sb.append("}");
    String result = sb.toString();
    TraceWeaver.o(65419);
    return result;
  }
}
