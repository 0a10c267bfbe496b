/*
 * Protostuff data holder for six tagged fields: one primitive long id and five strings. Setters
 * assign and getters return each field between matched TraceWeaver.i and TraceWeaver.o calls, with
 * no validation and no link between fields. Tag numbers 1 to 6 identify the fields in serialized
 * form, so they must stay fixed for data already written.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TagDto {

    /**
     * tagId is a primitive long, so it starts at 0 and cannot be null. 0 is what a reader sees
     * when the id was never set.
     */
    @Tag(1)
    private long tagId;
    @Tag(2)
    private String tagName;
    @Tag(3)
    private String tagIconUrl;
    @Tag(4)
    private String oap;
    @Tag(5)
    private String tagDarkIconUrl;
    @Tag(6)
    private String scrKey;

    public void setOap(String oap) {
        TraceWeaver.i(66040);
        this.oap = oap;
        TraceWeaver.o(66040);
    }

    public void setScrKey(String scrKey) {
        TraceWeaver.i(66044);
        this.scrKey = scrKey;
        TraceWeaver.o(66044);
    }

    public void setTagDarkIconUrl(String tagDarkIconUrl) {
        TraceWeaver.i(66042);
        this.tagDarkIconUrl = tagDarkIconUrl;
        TraceWeaver.o(66042);
    }

    public void setTagIconUrl(String tagIconUrl) {
        TraceWeaver.i(66038);
        this.tagIconUrl = tagIconUrl;
        TraceWeaver.o(66038);
    }

    /**
     * Any long is accepted, including negatives and 0, because nothing checks the range.
     */
    public void setTagId(long tagId) {
        TraceWeaver.i(66034);
        this.tagId = tagId;
        TraceWeaver.o(66034);
    }

    public void setTagName(String tagName) {
        TraceWeaver.i(66036);
        this.tagName = tagName;
        TraceWeaver.o(66036);
    }

    public TagDto() {
        TraceWeaver.i(66032);
        TraceWeaver.o(66032);
    }

    public String getOap() {
        TraceWeaver.i(66039);
        String oap = this.oap;
        TraceWeaver.o(66039);
        return oap;
    }

    public String getScrKey() {
        TraceWeaver.i(66043);
        String scrKey = this.scrKey;
        TraceWeaver.o(66043);
        return scrKey;
    }

    public String getTagDarkIconUrl() {
        TraceWeaver.i(66041);
        String tagDarkIconUrl = this.tagDarkIconUrl;
        TraceWeaver.o(66041);
        return tagDarkIconUrl;
    }

    public String getTagIconUrl() {
        TraceWeaver.i(66037);
        String tagIconUrl = this.tagIconUrl;
        TraceWeaver.o(66037);
        return tagIconUrl;
    }

    public long getTagId() {
        TraceWeaver.i(66033);
        long tagId = this.tagId;
        TraceWeaver.o(66033);
        return tagId;
    }

    public String getTagName() {
        TraceWeaver.i(66035);
        String tagName = this.tagName;
        TraceWeaver.o(66035);
        return tagName;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66045);
        // tagId prints unquoted and every string is quoted. A fresh instance prints
        // TagDto{tagId=0, tagName='null', tagIconUrl='null', oap='null', tagDarkIconUrl='null',
        // scrKey='null'}.
        String s = "TagDto{tagId=" + this.tagId + ", tagName='" + this.tagName + "', tagIconUrl='" + this.tagIconUrl
                + "', oap='" + this.oap + "', tagDarkIconUrl='" + this.tagDarkIconUrl + "', scrKey='" + this.scrKey
                + "'}";
        TraceWeaver.o(66045);
        return s;
    }
}
