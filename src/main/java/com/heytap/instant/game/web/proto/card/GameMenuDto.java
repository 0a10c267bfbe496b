/*
 * Describes one game menu (an id, title, description, background, cover, an oapsUrl string, an
 * odsId string and two lists of games) for protostuff to serialize by tag. The menu carries games
 * in two forms: gameIconDtos with GameIconDto entries and gameDtos with GameDto entries, and
 * nothing here keeps the two in step. Each accessor reads or writes a single field between a
 * TraceWeaver.i/o pair, and lists are stored and returned by reference.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class GameMenuDto {

    /**
     * Tags begin at 1 and skip 2, which no field here uses; protostuff matches by number, so
     * giving 2 to a field later affects how older data is read.
     */
    @Tag(value = 1)
    private Long gameMenuId;

    @Tag(value = 3)
    private String title;

    @Tag(value = 4)
    private String gameMenuDesc;

    @Tag(value = 5)
    private String background;

    @Tag(value = 6)
    private String gameMenuCover;

    @Tag(value = 7)
    private List<GameIconDto> gameIconDtos;

    @Tag(value = 8)
    private String oapsUrl;

    /**
     * Tag 9 holds GameDto records, separate from the GameIconDto list at tag 7; a menu can carry
     * either list, both or neither.
     */
    @Tag(value = 9)
    private List<GameDto> gameDtos;

    @Tag(value = 10)
    private String odsId;

    public void setBackground(String background) {
        TraceWeaver.i(67836);
        this.background = background;
        TraceWeaver.o(67836);
    }

    /**
     * Stores the caller's list itself, so later edits to that list change this menu.
     */
    public void setGameDtos(List<GameDto> gameDtos) {
        TraceWeaver.i(67844);
        this.gameDtos = gameDtos;
        TraceWeaver.o(67844);
    }

    public void setGameIconDtos(List<GameIconDto> gameIconDtos) {
        TraceWeaver.i(67840);
        this.gameIconDtos = gameIconDtos;
        TraceWeaver.o(67840);
    }

    public void setGameMenuCover(String gameMenuCover) {
        TraceWeaver.i(67838);
        this.gameMenuCover = gameMenuCover;
        TraceWeaver.o(67838);
    }

    public void setGameMenuDesc(String gameMenuDesc) {
        TraceWeaver.i(67846);
        this.gameMenuDesc = gameMenuDesc;
        TraceWeaver.o(67846);
    }

    public void setGameMenuId(Long gameMenuId) {
        TraceWeaver.i(67832);
        this.gameMenuId = gameMenuId;
        TraceWeaver.o(67832);
    }

    public void setOapsUrl(String oapsUrl) {
        TraceWeaver.i(67842);
        this.oapsUrl = oapsUrl;
        TraceWeaver.o(67842);
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(67848);
        this.odsId = odsId;
        TraceWeaver.o(67848);
    }

    public void setTitle(String title) {
        TraceWeaver.i(67834);
        this.title = title;
        TraceWeaver.o(67834);
    }

    /**
     * Only the trace pair runs, so every field, gameMenuId included, starts null.
     */
    public GameMenuDto() {
        TraceWeaver.i(67830);
        TraceWeaver.o(67830);
    }

    public String getBackground() {
        TraceWeaver.i(67835);
        String result = background;
        TraceWeaver.o(67835);
        return result;
    }

    public List<GameDto> getGameDtos() {
        TraceWeaver.i(67843);
        List<GameDto> result = gameDtos;
        TraceWeaver.o(67843);
        return result;
    }

    public List<GameIconDto> getGameIconDtos() {
        TraceWeaver.i(67839);
        List<GameIconDto> result = gameIconDtos;
        TraceWeaver.o(67839);
        return result;
    }

    public String getGameMenuCover() {
        TraceWeaver.i(67837);
        String result = gameMenuCover;
        TraceWeaver.o(67837);
        return result;
    }

    public String getGameMenuDesc() {
        TraceWeaver.i(67845);
        String result = gameMenuDesc;
        TraceWeaver.o(67845);
        return result;
    }

    /**
     * Returns a boxed Long that is null until setGameMenuId is called.
     */
    public Long getGameMenuId() {
        TraceWeaver.i(67831);
        Long result = gameMenuId;
        TraceWeaver.o(67831);
        return result;
    }

    public String getOapsUrl() {
        TraceWeaver.i(67841);
        String result = oapsUrl;
        TraceWeaver.o(67841);
        return result;
    }

    public String getOdsId() {
        TraceWeaver.i(67847);
        String result = odsId;
        TraceWeaver.o(67847);
        return result;
    }

    public String getTitle() {
        TraceWeaver.i(67833);
        String result = title;
        TraceWeaver.o(67833);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67849);
        // Nests the lists' own toString output, so one call prints every GameIconDto and GameDto
        // in full; strings are quoted and gameMenuId is not, e.g. GameMenuDto{gameMenuId=null,
        // title='null', ...}.
        String result = "GameMenuDto{" +
                "gameMenuId=" + gameMenuId +
                ", title='" + title + '\'' +
                ", gameMenuDesc='" + gameMenuDesc + '\'' +
                ", background='" + background + '\'' +
                ", gameMenuCover='" + gameMenuCover + '\'' +
                ", gameIconDtos=" + gameIconDtos +
                ", oapsUrl='" + oapsUrl + '\'' +
                ", gameDtos=" + gameDtos +
                ", odsId='" + odsId + '\'' +
                '}';
        TraceWeaver.o(67849);
        return result;
    }
}
