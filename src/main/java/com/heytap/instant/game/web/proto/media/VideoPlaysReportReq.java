/*
 * Holds a play-count report for one video: an id stored as docId, a play count and a source
 * string, each under a protostuff @Tag. The constructor and accessors only move values, and each
 * is wrapped in TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package com.heytap.instant.game.web.proto.media;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class VideoPlaysReportReq {

    /**
     * 视频Id
     */
    @Tag(1)
    private String docId;

    /**
     * 	播放次数
     */
    @Tag(2)
    private int plays;

    /**
     * 	播放来源
     */
    @Tag(3)
    private String source;

	 /**
	  * Takes the id as given; nothing checks it for null or empty.
	  */
	 public void setDocId(String docId) {
        TraceWeaver.i(61460);
        this.docId = docId;
        TraceWeaver.o(61460);
    }

    /**
     * plays is a primitive int, so a report whose count was never set carries 0 rather than null.
     */
    public void setPlays(int plays) {
        TraceWeaver.i(61466);
        this.plays = plays;
        TraceWeaver.o(61466);
    }

    public void setSource(String source) {
        TraceWeaver.i(61471);
        this.source = source;
        TraceWeaver.o(61471);
    }

    public VideoPlaysReportReq() {
        TraceWeaver.i(61458);
        TraceWeaver.o(61458);
    }

    public String getDocId() {
        TraceWeaver.i(61459);
        String docId = this.docId;
        TraceWeaver.o(61459);
        return docId;
    }

    public int getPlays() {
        TraceWeaver.i(61462);
        int plays = this.plays;
        TraceWeaver.o(61462);
        return plays;
    }

    public String getSource() {
        TraceWeaver.i(61469);
        String source = this.source;
        TraceWeaver.o(61469);
        return source;
    }

    /**
     * source and docId are quoted and plays is not; a missing docId prints as docId='null'.
     */
    @Override
    public String toString() {
        TraceWeaver.i(61472);
        String s = "VideoPlaysReportReq{" +
                "docId='" + docId + '\'' +
                ", plays=" + plays +
                ", source='" + source + '\'' +
                '}';
        TraceWeaver.o(61472);
        return s;
    }
}
