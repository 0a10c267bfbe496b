/*
 * Holds three strings, a url, a tableToken and a tableID, as a protostuff-serialized bean with
 * plain setters and getters that do no checking.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TableInfoDtoP {
    @Tag(1)
    private String url;
    @Tag(2)
    private String tableToken;
    /**
     * Tags follow declaration order, 1 to 3. Serialized data locates each value by its tag, not by
     * the field name, so renaming a field keeps old data readable but changing a tag does not.
     */
    @Tag(3)
    private String tableID;

    public void setTableID(String tableID) {
        TraceWeaver.i(50464);
        this.tableID = tableID;
        TraceWeaver.o(50464);
    }

    public void setTableToken(String tableToken) {
        TraceWeaver.i(50455);
        this.tableToken = tableToken;
        TraceWeaver.o(50455);
    }

    public void setUrl(String url) {
        TraceWeaver.i(50442);
        this.url = url;
        TraceWeaver.o(50442);
    }

    public TableInfoDtoP() {
        TraceWeaver.i(50424);
        TraceWeaver.o(50424);
    }

    public String getTableID() {
        TraceWeaver.i(50461);
        String result = this.tableID;
        TraceWeaver.o(50461);
        return result;
    }

    public String getTableToken() {
        TraceWeaver.i(50449);
        String result = this.tableToken;
        TraceWeaver.o(50449);
        return result;
    }

    public String getUrl() {
        TraceWeaver.i(50437);
        String result = this.url;
        TraceWeaver.o(50437);
        return result;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(50430);
        // Each string is wrapped in single quotes, so a null field prints as 'null', the same as
        // the four-letter string.
        String result = "TableInfoDtoP{url='" + this.url + "', tableToken='" + this.tableToken + "', tableID='" + this.tableID + "'}";
        TraceWeaver.o(50430);
        return result;
    }
}
