/*
 * Carries an expItemId string together with a list of GameDto entries as a protostuff message. A
 * caller builds an empty instance, fills it through the setters, and reads it back through the
 * getters or prints it with toString. Every method body starts with TraceWeaver.i and ends with
 * TraceWeaver.o, both given the same number, so edits must keep each pair intact.
 */
package com.heytap.instant.game.web.proto.open;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class OpenGameResourceDto {


    public void setExpItemId(String expItemId) {
        TraceWeaver.i(54728);
        this.expItemId = expItemId;
        TraceWeaver.o(54728);
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * object.
     */
    public void setGameDtoList(List<GameDto> gameDtoList) {
        TraceWeaver.i(54738);
        this.gameDtoList = gameDtoList;
        TraceWeaver.o(54738);
    }

    /**
     * Protostuff matches fields by these tag numbers rather than by declaration order, so
     * renumbering a tag breaks data that was written earlier.
     */
    @Tag(1)
    private String expItemId;

    @Tag(2)
    private List<GameDto> gameDtoList;

    public OpenGameResourceDto() {
        TraceWeaver.i(54718);
        TraceWeaver.o(54718);
    }

    public String getExpItemId() {
        TraceWeaver.i(54723);
        String expItemId = this.expItemId;
        TraceWeaver.o(54723);
        return expItemId;
    }

    public List<GameDto> getGameDtoList() {
        TraceWeaver.i(54733);
        // The field is read into a local first so that TraceWeaver.o runs before the method
        // returns.
        List<GameDto> gameDtoList = this.gameDtoList;
        TraceWeaver.o(54733);
        return gameDtoList;
    }

    @Override
    public String toString() {
        TraceWeaver.i(54744);
        StringBuilder sb = new StringBuilder();
        sb.append("OpenGameResourceDto{");
        sb.append("expItemId='");
        sb.append(this.expItemId);
        sb.append('\'');
        sb.append(", gameDtoList=");
        sb.append(this.gameDtoList);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(54744);
        return result;
    }
}
