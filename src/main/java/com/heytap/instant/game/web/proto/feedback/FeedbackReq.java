/*
 * Carries one feedback submission: an oid, a uname, a numeric app id, a package name, the feedback
 * options as a single string and free-text content. protostuff encodes the six fields under tags 1
 * to 6. The constructor, each getter and setter, and toString run their body between TraceWeaver.i
 * and TraceWeaver.o calls that share one id.
 */
package com.heytap.instant.game.web.proto.feedback;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class FeedbackReq {

    @Tag(1)
    private String oid;

    @Tag(2)
    private String uname;

    /**
     * This is the only non-string field; as a boxed Long it is null until set, and toString prints
     * it without quotes.
     */
    @Tag(3)
    private Long appId;

    @Tag(4)
    private String pkgName;

    /**
     * The options arrive as one String, not a list, and this class does no splitting or joining of
     * them.
     */
    @Tag(5)
    private String feedbackOptions;

    @Tag(6)
    private String feedbackContent;

    public FeedbackReq() {
        TraceWeaver.i(66688);
        TraceWeaver.o(66688);
    }

    /**
     * Each getter copies the field into a local before the closing trace call, so the value is
     * read first and returned after o() runs.
     */
    public String getOid() {
        TraceWeaver.i(66689);
        String oid = this.oid;
        TraceWeaver.o(66689);
        return oid;
    }

    public String getUname() {
        TraceWeaver.i(66691);
        String uname = this.uname;
        TraceWeaver.o(66691);
        return uname;
    }

    public Long getAppId() {
        TraceWeaver.i(66693);
        Long appId = this.appId;
        TraceWeaver.o(66693);
        return appId;
    }

    public String getPkgName() {
        TraceWeaver.i(66695);
        String pkgName = this.pkgName;
        TraceWeaver.o(66695);
        return pkgName;
    }

    public String getFeedbackOptions() {
        TraceWeaver.i(66697);
        String feedbackOptions = this.feedbackOptions;
        TraceWeaver.o(66697);
        return feedbackOptions;
    }

    public String getFeedbackContent() {
        TraceWeaver.i(66699);
        String feedbackContent = this.feedbackContent;
        TraceWeaver.o(66699);
        return feedbackContent;
    }

    public void setOid(String oid) {
        TraceWeaver.i(66690);
        this.oid = oid;
        TraceWeaver.o(66690);
    }

    public void setUname(String uname) {
        TraceWeaver.i(66692);
        this.uname = uname;
        TraceWeaver.o(66692);
    }

    public void setAppId(Long appId) {
        TraceWeaver.i(66694);
        this.appId = appId;
        TraceWeaver.o(66694);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(66696);
        this.pkgName = pkgName;
        TraceWeaver.o(66696);
    }

    public void setFeedbackOptions(String feedbackOptions) {
        TraceWeaver.i(66698);
        this.feedbackOptions = feedbackOptions;
        TraceWeaver.o(66698);
    }

    public void setFeedbackContent(String feedbackContent) {
        TraceWeaver.i(66700);
        this.feedbackContent = feedbackContent;
        TraceWeaver.o(66700);
    }

    @Override
    public String toString() {
        TraceWeaver.i(66701);
        // For example, oid "7" and appId 12 with nothing else set gives FeedbackReq{oid='7',
        // uname='null', appId=12, pkgName='null', feedbackOptions='null', feedbackContent='null'}.
        StringBuilder builder = new StringBuilder("FeedbackReq{oid='");
        builder.append(this.oid);
        builder.append('\'');
        builder.append(", uname='");
        builder.append(this.uname);
        builder.append('\'');
        builder.append(", appId=");
        builder.append(this.appId);
        builder.append(", pkgName='");
        builder.append(this.pkgName);
        builder.append('\'');
        builder.append(", feedbackOptions='");
        builder.append(this.feedbackOptions);
        builder.append('\'');
        builder.append(", feedbackContent='");
        builder.append(this.feedbackContent);
        builder.append('\'');
        builder.append('}');
        String s = builder.toString();
        TraceWeaver.o(66701);
        return s;
    }
}
