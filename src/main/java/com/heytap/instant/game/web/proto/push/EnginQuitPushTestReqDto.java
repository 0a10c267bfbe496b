/*
 * Carries four strings, ouid, title, content and jumpUrl, as a protostuff request object that is
 * filled through setters and read through getters with no validation. Each method is bracketed by
 * a TraceWeaver.i and TraceWeaver.o call with the same number, and toString renders all four
 * values quoted.
 */
package com.heytap.instant.game.web.proto.push;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class EnginQuitPushTestReqDto {
    /**
     * Tags 1 to 4 fix each field's identity on the wire. Renumbering them would make peers that
     * use the old numbers read values into the wrong fields.
     */
    @Tag(1)
    private String ouid;
    @Tag(2)
    private String title;
    @Tag(3)
    private String content;
    @Tag(4)
    private String jumpUrl;

    public void setContent(String content) {
        TraceWeaver.i(57298);
        this.content = content;
        TraceWeaver.o(57298);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(57306);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(57306);
    }

    /**
     * Stores the reference unchanged, so a null ouid stays null and getOuid returns it as null.
     */
    public void setOuid(String ouid) {
        TraceWeaver.i(57282);
        this.ouid = ouid;
        TraceWeaver.o(57282);
    }

    public void setTitle(String title) {
        TraceWeaver.i(57289);
        this.title = title;
        TraceWeaver.o(57289);
    }

    public EnginQuitPushTestReqDto() {
        TraceWeaver.i(57277);
        TraceWeaver.o(57277);
    }

    public String getContent() {
        TraceWeaver.i(57294);
        String content = this.content;
        TraceWeaver.o(57294);
        return content;
    }

    public String getJumpUrl() {
        TraceWeaver.i(57302);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(57302);
        return jumpUrl;
    }

    public String getOuid() {
        TraceWeaver.i(57280);
        String ouid = this.ouid;
        TraceWeaver.o(57280);
        return ouid;
    }

    public String getTitle() {
        TraceWeaver.i(57285);
        String title = this.title;
        TraceWeaver.o(57285);
        return title;
    }

    /**
     * A null field prints as 'null' in quotes, so in this text an unset value looks the same as
     * the literal string null.
     */
    @Override
    public String toString() {
        TraceWeaver.i(57310);
        StringBuilder sb = new StringBuilder();
        sb.append("EnginQuitePushReqDto{ouid='");
        sb.append(this.ouid);
        sb.append('\'');
        sb.append(", title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", content='");
        sb.append(this.content);
        sb.append('\'');
        sb.append(", jumpUrl='");
        sb.append(this.jumpUrl);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(57310);
        return result;
    }
}
