/*
 * Holds the three display values of a title component (title, describe and number) as
 * protostuff-tagged fields on top of the CompProps base. It exposes them only through plain
 * setters and getters. Every accessor and the constructor wrap their body in a TraceWeaver.i and
 * TraceWeaver.o pair that share one integer argument.
 */
package com.heytap.instant.game.web.proto.snippet.component.title;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class TitleCompProps extends CompProps {
    /**
     * Protostuff identifies each field by its tag number, so changing 101 to 103 breaks reading
     * any data already written. A new field needs a number not used anywhere in this class or in
     * CompProps.
     */
    @Tag(101)
    private String title;

    @Tag(102)
    private String describe;

    /**
     * This is a primitive int, so a message that never sets it carries 0, and 0 cannot be told
     * apart from no value.
     */
    @Tag(103)
    private int number;

    public void setDescribe(String describe) {
        TraceWeaver.i(68081);
        this.describe = describe;
        TraceWeaver.o(68081);
    }

    public void setNumber(int number) {
        TraceWeaver.i(68083);
        this.number = number;
        TraceWeaver.o(68083);
    }

    public void setTitle(String title) {
        TraceWeaver.i(68079);
        this.title = title;
        TraceWeaver.o(68079);
    }

    public TitleCompProps() {
        TraceWeaver.i(68077);
        TraceWeaver.o(68077);
    }

    public String getDescribe() {
        TraceWeaver.i(68080);
        String describe = this.describe;
        TraceWeaver.o(68080);
        return describe;
    }

    public int getNumber() {
        TraceWeaver.i(68082);
        int number = this.number;
        TraceWeaver.o(68082);
        return number;
    }

    public String getTitle() {
        TraceWeaver.i(68078);
        String title = this.title;
        TraceWeaver.o(68078);
        return title;
    }
}
