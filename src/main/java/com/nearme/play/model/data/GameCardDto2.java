/*
 * A mutable card record that extends ResourceDto with a list of GameItemDto entries, a rank, an
 * action type and parameter, and title, subtitle and extra text. Each accessor wraps its field
 * read or write in a TraceWeaver.i call and a TraceWeaver.o call that pass the same number. Each
 * getter copies the field into a local before the closing call, so it returns the value it read
 * inside that pair.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameCardDto2 extends ResourceDto {

    /**
     * Holds whatever list reference setItems received, with no copy or wrapper. Changes made
     * through the caller's list or through getItems therefore show up in this card. It is null
     * until set.
     */
    private List<GameItemDto> items;
    /**
     * rank and actionType are primitive ints that read as 0 until their setters run, so a 0 here
     * cannot be told apart from a value that was never set.
     */
    private int rank;
    private int actionType;
    /**
     * The String fields stay null until set. The setters accept null, and the getters hand back
     * exactly what was stored.
     */
    private String actionParam;
    private String extraText;
    private String subTitle;
    private String title;

    public void setItems(List<GameItemDto> items) {
        TraceWeaver.i(133238);
        this.items = items;
        TraceWeaver.o(133238);
    }

    public void setRank(int rank) {
        TraceWeaver.i(133241);
        this.rank = rank;
        TraceWeaver.o(133241);
    }

    public void setExtraText(String extraText) {
        TraceWeaver.i(133259);
        this.extraText = extraText;
        TraceWeaver.o(133259);
    }

    public void setActionParam(String actionParam) {
        TraceWeaver.i(133247);
        this.actionParam = actionParam;
        TraceWeaver.o(133247);
    }

    public void setActionType(int actionType) {
        TraceWeaver.i(133244);
        this.actionType = actionType;
        TraceWeaver.o(133244);
    }

    public void setSubTitle(String subTitle) {
        TraceWeaver.i(133253);
        this.subTitle = subTitle;
        TraceWeaver.o(133253);
    }

    public void setTitle(String title) {
        TraceWeaver.i(133250);
        this.title = title;
        TraceWeaver.o(133250);
    }

    /**
     * The no-arg constructor sets nothing, so every field keeps its Java default (null or 0) until
     * a setter runs.
     */
    public GameCardDto2() {
        TraceWeaver.i(133235);
        TraceWeaver.o(133235);
    }

    public List<GameItemDto> getItems() {
        TraceWeaver.i(133237);
        List<GameItemDto> list = items;
        TraceWeaver.o(133237);
        return list;
    }

    public int getRank() {
        TraceWeaver.i(133239);
        int i = rank;
        TraceWeaver.o(133239);
        return i;
    }

    public String getExtraText() {
        TraceWeaver.i(133258);
        String result = extraText;
        TraceWeaver.o(133258);
        return result;
    }

    public String getActionParam() {
        TraceWeaver.i(133245);
        String result = actionParam;
        TraceWeaver.o(133245);
        return result;
    }

    public String getSubTitle() {
        TraceWeaver.i(133252);
        String result = subTitle;
        TraceWeaver.o(133252);
        return result;
    }

    public String getTitle() {
        TraceWeaver.i(133249);
        String result = title;
        TraceWeaver.o(133249);
        return result;
    }

}
