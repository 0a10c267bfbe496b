/*
 * Pairs a user id with a list of upload strings in a two-field protostuff message, with each
 * accessor framed by a numbered TraceWeaver.i and TraceWeaver.o pair.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UploadReq {

    @Tag(1)
    private String uid;

    @Tag(2)
    private List<String> uploadInfos;

    public UploadReq() {
        TraceWeaver.i(59487);
        TraceWeaver.o(59487);
    }

    public void setUid(String uid) {
        TraceWeaver.i(59498);
        this.uid = uid;
        TraceWeaver.o(59498);
    }

    /**
     * Stores the given list itself, so the caller and getUploadInfos share one list, and null is
     * kept as null.
     */
    public void setUploadInfos(List<String> uploadInfos) {
        TraceWeaver.i(59492);
        this.uploadInfos = uploadInfos;
        TraceWeaver.o(59492);
    }

    public String getUid() {
        TraceWeaver.i(59495);
        String uid = this.uid;
        TraceWeaver.o(59495);
        return uid;
    }

    public List<String> getUploadInfos() {
        TraceWeaver.i(59491);
        List<String> uploadInfos = this.uploadInfos;
        TraceWeaver.o(59491);
        return uploadInfos;
    }

    /**
     * Formats the list with its own toString, for example [a, b], and prints null when no list was
     * set.
     */
    public String toString() {
        TraceWeaver.i(59501);
        StringBuilder sb = new StringBuilder("UploadReq{");
        sb.append("uid='");
        sb.append(this.uid);
        sb.append('\'');
        sb.append(", uploadInfos=");
        sb.append(this.uploadInfos);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(59501);
        return result;
    }
}
