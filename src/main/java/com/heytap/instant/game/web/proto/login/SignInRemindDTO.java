package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * Signed is a primitive boolean under tag 1, so unset means false.
 */
public class SignInRemindDTO {
    @Tag(1)
    private boolean signed;

    public void setSigned(boolean signed) {
        TraceWeaver.i(70078);
        this.signed = signed;
        TraceWeaver.o(70078);
    }

    public SignInRemindDTO() {
        TraceWeaver.i(70074);
        TraceWeaver.o(70074);
    }

    /**
     * Uses the is- prefix for this boolean property, not get-, so bean-style tools see the
     * property as "signed".
     */
    public boolean isSigned() {
        TraceWeaver.i(70076);
        boolean value = this.signed;
        TraceWeaver.o(70076);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(70080);
        String text = "SignInRemindDTO{signed=" + this.signed + "}";
        TraceWeaver.o(70080);
        return text;
    }
}
