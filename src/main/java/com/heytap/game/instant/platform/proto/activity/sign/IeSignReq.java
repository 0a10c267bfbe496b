/*
 * Holds the five fields of a sign request (pkgName, appId, token, actId and signInId) as a
 * protostuff message. Callers create it with the no-argument constructor, fill it through the
 * setters and read it back through the getters. Each accessor, the constructor and toString wrap
 * their body in a TraceWeaver.i and TraceWeaver.o pair that share one numeric id.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class IeSignReq {
     
    /**
     * Protostuff matches each field to its tag number, not its name or position, so these numbers
     * must stay the same on every side that reads or writes this message.
     */
    @Tag(1)
   private String pkgName;
    
    @Tag(2)
   private Long appId;
    
    @Tag(3)
   private String token;
    
    @Tag(4)
   private Long actId;
    
    @Tag(5)
   private Long signInId;

    /**
     * Every field is a String or a boxed Long, so a field that is never set stays null rather than
     * 0.
     */
    public void setActId(Long actId) {
        TraceWeaver.i(63604);
        this.actId = actId;
        TraceWeaver.o(63604);
    }

    public void setAppId(Long appId) {
        TraceWeaver.i(63597);
        this.appId = appId;
        TraceWeaver.o(63597);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(63593);
        this.pkgName = pkgName;
        TraceWeaver.o(63593);
    }

    public void setSignInId(Long signInId) {
        TraceWeaver.i(63607);
        this.signInId = signInId;
        TraceWeaver.o(63607);
    }

    public void setToken(String token) {
        TraceWeaver.i(63601);
        this.token = token;
        TraceWeaver.o(63601);
    }

    public IeSignReq() {
        TraceWeaver.i(63590);
        TraceWeaver.o(63590);
    }

    public Long getActId() {
        TraceWeaver.i(63603);
        Long actId = this.actId;
        TraceWeaver.o(63603);
        return actId;
    }

    public Long getAppId() {
        TraceWeaver.i(63595);
        Long appId = this.appId;
        TraceWeaver.o(63595);
        return appId;
    }

    public String getPkgName() {
        TraceWeaver.i(63591);
        String pkgName = this.pkgName;
        TraceWeaver.o(63591);
        return pkgName;
    }

    public Long getSignInId() {
        TraceWeaver.i(63606);
        Long signInId = this.signInId;
        TraceWeaver.o(63606);
        return signInId;
    }

    public String getToken() {
        TraceWeaver.i(63599);
        String token = this.token;
        TraceWeaver.o(63599);
        return token;
    }

    @Override  

    public String toString() {
        TraceWeaver.i(63609);
        // Null fields print as null, and String fields are wrapped in single quotes, so an unset
        // token shows as 'null'.
        String result = "IeSignReq{pkgName='" + this.pkgName + "', appId=" + this.appId + ", token='" + this.token + "', actId=" + this.actId + ", signInId=" + this.signInId + "}";
        TraceWeaver.o(63609);
        return result;
    }
}
