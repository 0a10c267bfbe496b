/*
 * Pairs an icon string with an item id string as a protostuff message with tags 1 and 2. The two
 * values are reached through plain traced setters and getters, and toString quotes both of them.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class DynamicIconDto {
    @Tag(1)
    private String dynamicIcon;

    @Tag(2)
    private String expItemId;

    public void setDynamicIcon(String dynamicIcon) {
        TraceWeaver.i(65412);
        this.dynamicIcon = dynamicIcon;
        TraceWeaver.o(65412);
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(65414);
        this.expItemId = expItemId;
        TraceWeaver.o(65414);
    }

    /**
     * Leaves both fields null until they are set.
     */
    public DynamicIconDto() {
        TraceWeaver.i(65410);
        TraceWeaver.o(65410);
    }

    public String getDynamicIcon() {
        TraceWeaver.i(65411);
        String dynamicIcon = this.dynamicIcon;
        TraceWeaver.o(65411);
        return dynamicIcon;
    }

    public String getExpItemId() {
        TraceWeaver.i(65413);
        String expItemId = this.expItemId;
        TraceWeaver.o(65413);
        return expItemId;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(65415);
        StringBuilder sb = new StringBuilder();
        sb.append("DynamicIconDto{");
        // Both values are wrapped in single quotes, so setting dynamicIcon to a.png and leaving
        // expItemId unset gives DynamicIconDto{dynamicIcon='a.png', expItemId='null'}.
        sb.append("dynamicIcon='").append(this.dynamicIcon).append('\'');
        sb.append(", expItemId='").append(this.expItemId).append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(65415);
        return result;
    }
}
