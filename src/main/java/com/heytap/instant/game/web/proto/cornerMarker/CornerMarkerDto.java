/*
 * Holds one corner marker's fields as a plain mutable bean whose eight private fields carry
 * protostuff @Tag numbers 1 to 8. Those numbers, not the fields' places in the class, fix each
 * field's number in the serialized form. Every setter, getter and the constructor wraps its body
 * in a TraceWeaver.i and TraceWeaver.o pair sharing one numeric id per method, and toString does
 * the same around building a one-line text of all fields. No method checks or converts input, so
 * whatever a caller sets, including null for the four strings and the Date, is stored, serialized
 * and printed as given.
 */
package com.heytap.instant.game.web.proto.cornerMarker;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

public class CornerMarkerDto {

    /**
     * Stores the reference as given; a null is accepted and later prints as null inside the quotes
     * in toString.
     */
    public void setBgColor(String bgColor) {
        TraceWeaver.i(48060);
        this.bgColor = bgColor;
        TraceWeaver.o(48060);
    }

    public void setCornerMarkerId(long cornerMarkerId) {
        TraceWeaver.i(48104);
        this.cornerMarkerId = cornerMarkerId;
        TraceWeaver.o(48104);
    }

    public void setCornerMarkerName(String cornerMarkerName) {
        TraceWeaver.i(48043);
        this.cornerMarkerName = cornerMarkerName;
        TraceWeaver.o(48043);
    }

    public void setCornerMarkerType(int cornerMarkerType) {
        TraceWeaver.i(48034);
        this.cornerMarkerType = cornerMarkerType;
        TraceWeaver.o(48034);
    }

    public void setIcon(String icon) {
        TraceWeaver.i(48051);
        this.icon = icon;
        TraceWeaver.o(48051);
    }

    public void setLevel(int level) {
        TraceWeaver.i(48082);
        this.level = level;
        TraceWeaver.o(48082);
    }

    /**
     * Keeps the caller's Date object itself, so later changes the caller makes to that Date show
     * up here and in serialized output.
     */
    public void setUpdateTime(Date updateTime) {
        TraceWeaver.i(48092);
        this.updateTime = updateTime;
        TraceWeaver.o(48092);
    }

    public void setWordColor(String wordColor) {
        TraceWeaver.i(48073);
        this.wordColor = wordColor;
        TraceWeaver.o(48073);
    }

    public CornerMarkerDto() {
        TraceWeaver.i(48024);
        TraceWeaver.o(48024);
    }

    public String getBgColor() {
        TraceWeaver.i(48055);
        // The field is read into a local first so the closing TraceWeaver.o call runs after the
        // read and before the return; every getter in these classes follows the same order.
        String bgColor = this.bgColor;
        TraceWeaver.o(48055);
        return bgColor;
    }

    public long getCornerMarkerId() {
        TraceWeaver.i(48099);
        long cornerMarkerId = this.cornerMarkerId;
        TraceWeaver.o(48099);
        return cornerMarkerId;
    }

    public String getCornerMarkerName() {
        TraceWeaver.i(48038);
        String cornerMarkerName = this.cornerMarkerName;
        TraceWeaver.o(48038);
        return cornerMarkerName;
    }

    public int getCornerMarkerType() {
        TraceWeaver.i(48031);
        int cornerMarkerType = this.cornerMarkerType;
        TraceWeaver.o(48031);
        return cornerMarkerType;
    }

    public String getIcon() {
        TraceWeaver.i(48048);
        String icon = this.icon;
        TraceWeaver.o(48048);
        return icon;
    }

    public int getLevel() {
        TraceWeaver.i(48078);
        int level = this.level;
        TraceWeaver.o(48078);
        return level;
    }

    /**
     * Returns the stored Date itself rather than a copy, so mutating the result changes this
     * object's state.
     */
    public Date getUpdateTime() {
        TraceWeaver.i(48088);
        Date updateTime = this.updateTime;
        TraceWeaver.o(48088);
        return updateTime;
    }

    public String getWordColor() {
        TraceWeaver.i(48066);
        String wordColor = this.wordColor;
        TraceWeaver.o(48066);
        return wordColor;
    }

    /**
     * Protostuff matches fields by these tag numbers, so changing or reusing a number stops data
     * serialized under the old numbering from landing in the same fields.
     */
    @Tag(1)
    private int cornerMarkerType;
    @Tag(2)
    private String cornerMarkerName;
    @Tag(3)
    private String icon;
    @Tag(4)
    private String bgColor;
    @Tag(5)
    private String wordColor;
    @Tag(6)
    private int level;
    @Tag(7)
    private Date updateTime;
    /**
     * Primitive long, so it reads 0 when never set and can never be null.
     */
    @Tag(8)
    private long cornerMarkerId;

    @Override
    public String toString() {
        // Only the four String fields are quoted. For example, type 2, name "hot" and level 1 with
        // nothing else set give CornerMarkerDto{cornerMarkerType=2, cornerMarkerName='hot',
        // icon='null', bgColor='null', wordColor='null', level=1, updateTime=null,
        // cornerMarkerId=0}.
        TraceWeaver.i(48108);
        StringBuilder sb = new StringBuilder();
        sb.append("CornerMarkerDto{cornerMarkerType=");
        sb.append(this.cornerMarkerType);
        sb.append(", cornerMarkerName='");
        sb.append(this.cornerMarkerName);
        sb.append('\'');
        sb.append(", icon='");
        sb.append(this.icon);
        sb.append('\'');
        sb.append(", bgColor='");
        sb.append(this.bgColor);
        sb.append('\'');
        sb.append(", wordColor='");
        sb.append(this.wordColor);
        sb.append('\'');
        sb.append(", level=");
        sb.append(this.level);
        sb.append(", updateTime=");
        // The Date is appended through its own toString, so the printed text depends on the JVM's
        // default time zone.
        sb.append(this.updateTime);
        sb.append(", cornerMarkerId=");
        sb.append(this.cornerMarkerId);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(48108);
        return result;
    }
}
