/*
 * Holds a single record with an id, an integer type and position, and two URL strings, serialized
 * by protostuff under the @Tag numbers. It has no logic beyond getters, setters and toString, each
 * bracketed by a TraceWeaver.i/TraceWeaver.o pair with a matching number. MultiSearchRsp and
 * SearchRsp each carry one of these at tag 6.
 */
package com.heytap.instant.game.web.proto.search;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class InterventionResourceDto {

    /**
     * Field numbers follow the tags, not declaration order: id is 1, type 2, position 3, actPicUrl
     * 4, actUrl 5. Moving a declaration is harmless, but changing a tag is not.
     */
    @Tag(2)
    private Integer type;
    @Tag(4)
    private String actPicUrl;
    @Tag(5)
    private String actUrl;
    /**
     * Because every field is boxed, any of them can be null when unset, so callers must check
     * before unboxing; assigning a null position to an int throws NullPointerException.
     */
    @Tag(1)
    private Long id;
    @Tag(3)
    private Integer position;

    public void setActPicUrl(String actPicUrl) {
        TraceWeaver.i(65639);
        this.actPicUrl = actPicUrl;
        TraceWeaver.o(65639);
    }

    public void setActUrl(String actUrl) {
        TraceWeaver.i(65641);
        this.actUrl = actUrl;
        TraceWeaver.o(65641);
    }

    public void setId(Long id) {
        TraceWeaver.i(65633);
        this.id = id;
        TraceWeaver.o(65633);
    }

    public void setPosition(Integer position) {
        TraceWeaver.i(65637);
        this.position = position;
        TraceWeaver.o(65637);
    }

    public void setType(Integer type) {
        TraceWeaver.i(65635);
        this.type = type;
        TraceWeaver.o(65635);
    }

    public InterventionResourceDto() {
        TraceWeaver.i(65631);
        TraceWeaver.o(65631);
    }

    public String getActPicUrl() {
        TraceWeaver.i(65638);
        String actPicUrl = this.actPicUrl;
        TraceWeaver.o(65638);
        return actPicUrl;
    }

    public String getActUrl() {
        TraceWeaver.i(65640);
        String actUrl = this.actUrl;
        TraceWeaver.o(65640);
        return actUrl;
    }

    public Long getId() {
        TraceWeaver.i(65632);
        Long id = this.id;
        TraceWeaver.o(65632);
        return id;
    }

    public Integer getPosition() {
        TraceWeaver.i(65636);
        Integer position = this.position;
        TraceWeaver.o(65636);
        return position;
    }

    public Integer getType() {
        TraceWeaver.i(65634);
        Integer type = this.type;
        TraceWeaver.o(65634);
        return type;
    }

    /**
     * Output lists the fields in tag order and wraps the two URLs in single quotes, so an unset
     * URL shows as 'null'. Example: id 7 and type 1 with the rest unset gives
     * InterventionResourceDto{id=7, type=1, position=null, actPicUrl='null', actUrl='null'}.
     */
    @Override
    public String toString() {
        TraceWeaver.i(65642);
        StringBuilder sb = new StringBuilder();
        sb.append("InterventionResourceDto{id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", position=");
        sb.append(this.position);
        sb.append(", actPicUrl='");
        sb.append(this.actPicUrl);
        sb.append('\'');
        sb.append(", actUrl='");
        sb.append(this.actUrl);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(65642);
        return result;
    }
}
