/*
 * Describes a game tag with an id, a name and a type, serialized by protostuff as tags 1 to 3.
 * Each accessor and the constructor bracket their body with TraceWeaver.i and TraceWeaver.o calls
 * sharing one id.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 游戏标签属性
 * Description: game tag
 */
public class GameTag {

    /**
     * id and type are primitive longs, so an unset value reads and prints as 0 rather than null.
     */
    @Tag(1)
    private long id;

    @Tag(2)
    private String name;

    @Tag(3)
    private long type;

    public void setId(long id) {
        TraceWeaver.i(61420);
        this.id = id;
        TraceWeaver.o(61420);
    }

    public void setName(String name) {
        TraceWeaver.i(61422);
        this.name = name;
        TraceWeaver.o(61422);
    }

    public void setType(long type) {
        TraceWeaver.i(61425);
        this.type = type;
        TraceWeaver.o(61425);
    }

    public GameTag() {
        TraceWeaver.i(61416);
        TraceWeaver.o(61416);
    }

    public long getId() {
        TraceWeaver.i(61418);
        long id = this.id;
        TraceWeaver.o(61418);
        return id;
    }

    public String getName() {
        TraceWeaver.i(61421);
        String name = this.name;
        TraceWeaver.o(61421);
        return name;
    }

    public long getType() {
        TraceWeaver.i(61423);
        long type = this.type;
        TraceWeaver.o(61423);
        return type;
    }

    @Override
    public String toString() {
        TraceWeaver.i(61427);
        // With id 5, name RPG and type 2 the output is GameTag{id=5, name='RPG', type=2}.
        String s = "GameTag{id=" + this.id + ", name='" + this.name + '\'' + ", type=" + this.type + '}';
        TraceWeaver.o(61427);
        return s;
    }
}
