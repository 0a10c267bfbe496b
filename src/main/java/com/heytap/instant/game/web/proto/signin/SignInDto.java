/*
 * Records one sign-in entry: its id, the user, whether the sign-in happened, its time and date,
 * and the award name and count. All seven fields are protostuff-tagged and reached only through
 * traced accessors, and none is derived from another.
 */
package com.heytap.instant.game.web.proto.signin;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class SignInDto {
    @Tag(1)
    private Long id;
    @Tag(2)
    private String uid;
    /**
     * A primitive boolean defaulting to false. An entry whose flag was never set reads the same as
     * one marked as not signed in.
     */
    @Tag(3)
    private boolean signIn;
    /**
     * Stores the sign-in moment as a Long next to the separate string signinDate. Nothing keeps
     * the two in agreement, so either one can be null or differ from the other.
     */
    @Tag(4)
    private Long signinTime;
    @Tag(5)
    private String signinDate;
    @Tag(6)
    private String award;
    @Tag(7)
    private Long awardCount;

    public void setAward(String award) {
        TraceWeaver.i(48865);
        this.award = award;
        TraceWeaver.o(48865);
    }

    public void setAwardCount(Long awardCount) {
        TraceWeaver.i(48874);
        this.awardCount = awardCount;
        TraceWeaver.o(48874);
    }

    public void setId(Long id) {
        TraceWeaver.i(48807);
        this.id = id;
        TraceWeaver.o(48807);
    }

    /**
     * Takes a primitive. Its getter is isSignIn rather than getSignIn, following the JavaBean
     * naming rule for primitive boolean properties.
     */
    public void setSignIn(boolean signIn) {
        TraceWeaver.i(48833);
        this.signIn = signIn;
        TraceWeaver.o(48833);
    }

    public void setSigninDate(String signinDate) {
        TraceWeaver.i(48858);
        this.signinDate = signinDate;
        TraceWeaver.o(48858);
    }

    public void setSigninTime(Long signinTime) {
        TraceWeaver.i(48846);
        this.signinTime = signinTime;
        TraceWeaver.o(48846);
    }

    public void setUid(String uid) {
        TraceWeaver.i(48820);
        this.uid = uid;
        TraceWeaver.o(48820);
    }

    public SignInDto() {
        TraceWeaver.i(48798);
        TraceWeaver.o(48798);
    }

    public String getAward() {
        TraceWeaver.i(48861);
        String award = this.award;
        TraceWeaver.o(48861);
        return award;
    }

    public Long getAwardCount() {
        TraceWeaver.i(48869);
        Long awardCount = this.awardCount;
        TraceWeaver.o(48869);
        return awardCount;
    }

    public Long getId() {
        TraceWeaver.i(48803);
        Long id = this.id;
        TraceWeaver.o(48803);
        return id;
    }

    public String getSigninDate() {
        TraceWeaver.i(48852);
        String signinDate = this.signinDate;
        TraceWeaver.o(48852);
        return signinDate;
    }

    public Long getSigninTime() {
        TraceWeaver.i(48839);
        Long signinTime = this.signinTime;
        TraceWeaver.o(48839);
        return signinTime;
    }

    public String getUid() {
        TraceWeaver.i(48815);
        String uid = this.uid;
        TraceWeaver.o(48815);
        return uid;
    }

    /**
     * Returns false whenever the field was never set, because the primitive default is false.
     */
    public boolean isSignIn() {
        TraceWeaver.i(48827);
        boolean signIn = this.signIn;
        TraceWeaver.o(48827);
        return signIn;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(48882);
        // id, signinTime and awardCount print bare and show null when unset. signIn always prints
        // true or false.
        String result = "SignInDto{id=" + this.id + ", uid='" + this.uid + "', signIn=" + this.signIn + ", signinTime=" + this.signinTime + ", signinDate='" + this.signinDate + "', award='" + this.award + "', awardCount=" + this.awardCount + '}';
        TraceWeaver.o(48882);
        return result;
    }
}
