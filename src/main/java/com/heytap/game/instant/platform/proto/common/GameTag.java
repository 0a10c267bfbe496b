/*
 * Describes a tag with a numeric id, a name and a numeric type. These are serialized by protostuff
 * under tags 1, 2 and 3 and exposed through getters, setters and a toString.
 */
package com.heytap.game.instant.platform.proto.common;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GameTag {

    /**
     * id and type are primitive longs, so an object that was never given them reports 0 rather
     * than null.
     */
    @Tag(1)
    private long id;

    @Tag(2)
    private String name;

    public void setId(long id) {
        TraceWeaver.i(60782);
        this.id = id;
        TraceWeaver.o(60782);
    }

    public void setName(String name) {
        TraceWeaver.i(60787);
        this.name = name;
        TraceWeaver.o(60787);
    }

    public void setType(long type) {
        TraceWeaver.i(60792);
        this.type = type;
        TraceWeaver.o(60792);
    }

    /**
     * Tag 3, even though its setter appears above it. Only the tag number decides where the field
     * goes in the encoded form.
     */
    @Tag(3)
    private long type;

    public GameTag() {
        TraceWeaver.i(60776);
        TraceWeaver.o(60776);
    }

    public long getId() {
        TraceWeaver.i(60779);
        long id = this.id;
        TraceWeaver.o(60779);
        return id;
    }

    public String getName() {
        TraceWeaver.i(60785);
        String name = this.name;
        TraceWeaver.o(60785);
        return name;
    }

    public long getType() {
        TraceWeaver.i(60791);
        long type = this.type;
        TraceWeaver.o(60791);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(60795);
        // Only name is quoted, and the two longs print bare. For example, id 5, name "rpg" and
        // type 2 give GameTag{id=5, name='rpg', type=2}.
        String result = "GameTag{id=" + this.id + ", name='" + this.name + "'" + ", type=" + this.type + "}";
        TraceWeaver.o(60795);
        return result;
    }
}
