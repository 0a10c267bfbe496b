/*
 * Holds a real-name check result of three flags and an age under protostuff tags 1 to 4. The
 * fields are primitives, so a new instance reads false and 0 until a setter runs, and an unset
 * flag cannot be told apart from false. Accessors only store and return values between
 * TraceWeaver.i and TraceWeaver.o calls.
 */
package com.heytap.instant.game.web.proto.realName;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class RealNameDto {
    @Tag(1)
    private boolean isAuthentication;
    @Tag(2)
    private int age;
    @Tag(3)
    private boolean isAdult;
    @Tag(4)
    private boolean isCountry;

    /**
     * The setters drop the is prefix, so setAdult writes isAdult and setCountry writes isCountry.
     */
    public void setAdult(boolean isAdult) {
        TraceWeaver.i(59882);
        this.isAdult = isAdult;
        TraceWeaver.o(59882);
    }

    public void setAge(int age) {
        TraceWeaver.i(59880);
        this.age = age;
        TraceWeaver.o(59880);
    }

    public void setAuthentication(boolean isAuthentication) {
        TraceWeaver.i(59877);
        this.isAuthentication = isAuthentication;
        TraceWeaver.o(59877);
    }

    public void setCountry(boolean isCountry) {
        TraceWeaver.i(59884);
        this.isCountry = isCountry;
        TraceWeaver.o(59884);
    }

    public RealNameDto() {
        TraceWeaver.i(59874);
        TraceWeaver.o(59874);
    }

    /**
     * The adult flag is read through getAdult, while the other two flags are read through
     * isAuthentication and isCountry.
     */
    public boolean getAdult() {
        TraceWeaver.i(59881);
        boolean isAdult = this.isAdult;
        TraceWeaver.o(59881);
        return isAdult;
    }

    public int getAge() {
        TraceWeaver.i(59878);
        int age = this.age;
        TraceWeaver.o(59878);
        return age;
    }

    public boolean isAuthentication() {
        TraceWeaver.i(59875);
        boolean isAuthentication = this.isAuthentication;
        TraceWeaver.o(59875);
        return isAuthentication;
    }

    public boolean isCountry() {
        TraceWeaver.i(59883);
        boolean isCountry = this.isCountry;
        TraceWeaver.o(59883);
        return isCountry;
    }

    @Override
    public String toString() {
        TraceWeaver.i(59885);
        String text = "RealNameDto{isAuthentication=" + this.isAuthentication + ", age=" + this.age + ", isAdult=" + this.isAdult + ", isCountry=" + this.isCountry + '}';
        TraceWeaver.o(59885);
        return text;
    }
}
