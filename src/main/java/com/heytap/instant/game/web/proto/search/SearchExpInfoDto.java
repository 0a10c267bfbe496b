/*
 * Holds a list of game ids at tag 1 and a list of SearchExpItemInfo at tag 2, serialized by
 * protostuff; MultiSearchRsp and SearchRsp each carry one at tag 7. It has only traced accessors
 * and toString, and the setters keep the caller's list reference.
 */
package com.heytap.instant.game.web.proto.search;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class SearchExpInfoDto {

    /**
     * The field name starts with a capital letter; its accessors are getSearchExpItemInfoList and
     * setSearchExpItemInfoList, and toString prints the same capitalised name.
     */
    @Tag(2)
    private List<SearchExpItemInfo> SearchExpItemInfoList;
    @Tag(1)
    private List<Long> gameIdList;

    public void setGameIdList(List<Long> list) {
        TraceWeaver.i(59892);
        this.gameIdList = list;
        TraceWeaver.o(59892);
    }

    public void setSearchExpItemInfoList(List<SearchExpItemInfo> list) {
        TraceWeaver.i(59895);
        this.SearchExpItemInfoList = list;
        TraceWeaver.o(59895);
    }

    public SearchExpInfoDto() {
        TraceWeaver.i(59889);
        TraceWeaver.o(59889);
    }

    public List<Long> getGameIdList() {
        TraceWeaver.i(59891);
        List<Long> list = this.gameIdList;
        TraceWeaver.o(59891);
        return list;
    }

    public List<SearchExpItemInfo> getSearchExpItemInfoList() {
        TraceWeaver.i(59894);
        List<SearchExpItemInfo> list = this.SearchExpItemInfoList;
        TraceWeaver.o(59894);
        return list;
    }

    /**
     * The output is labelled GameExpInfo, so look for that text, not the class name, in logs.
     */
    @Override
    public String toString() {
        TraceWeaver.i(59897);
        StringBuilder sb = new StringBuilder();
        sb.append("GameExpInfo{gameIdList=");
        sb.append(this.gameIdList);
        sb.append(", SearchExpItemInfoList=");
        sb.append(this.SearchExpItemInfoList);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(59897);
        return result;
    }
}
