/*
 * Mutable holder for a room id, url and token, set and read through plain accessors. toString
 * renders all three quoted, in the form GameRoom{id='…', url='…', token='…'}.
 */
package game.launch2;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameRoom {

    /**
     * All three start null, and nothing here requires them to be set before the getters or
     * toString run.
     */
    private String roomId;
    private String url;
    private String token;

    public GameRoom() {
        TraceWeaver.i(0x145ccL);
        TraceWeaver.o(0x145ccL);
    }

    public String getRoomId() {
        TraceWeaver.i(0x145ceL);
        String s = roomId;
        TraceWeaver.o(0x145ceL);
        return s;
    }

    public String getToken() {
        TraceWeaver.i(0x145d6L);
        String s = token;
        TraceWeaver.o(0x145d6L);
        return s;
    }

    public String getUrl() {
        TraceWeaver.i(0x145d2L);
        String s = url;
        TraceWeaver.o(0x145d2L);
        return s;
    }

    public void setRoomId(String s) {
        TraceWeaver.i(0x145d0L);
        roomId = s;
        TraceWeaver.o(0x145d0L);
    }

    public void setToken(String s) {
        TraceWeaver.i(0x145d8L);
        token = s;
        TraceWeaver.o(0x145d8L);
    }

    public void setUrl(String s) {
        TraceWeaver.i(0x145d4L);
        url = s;
        TraceWeaver.o(0x145d4L);
    }

    @Override
    public String toString() {
        TraceWeaver.i(0x145daL);
        // The output labels roomId as id. A null field appends as the text null inside the quotes,
        // so a new instance prints GameRoom{id='null', url='null', token='null'}.
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("GameRoom{id='");
        stringbuilder.append(roomId);
        stringbuilder.append('\'');
        stringbuilder.append(", url='");
        stringbuilder.append(url);
        stringbuilder.append('\'');
        stringbuilder.append(", token='");
        stringbuilder.append(token);
        stringbuilder.append('\'');
        stringbuilder.append('}');
        String s = stringbuilder.toString();
        TraceWeaver.o(0x145daL);
        return s;
    }
}
