package com.nearme.play.net.websocket.core.message;

/**
 * The encoding of a socket frame's body, as its header carries it (one byte on the wire).
 */
public enum MsgType {
    PROTOBUFF((byte) 1);

    private final byte value;

    MsgType(byte value) {
        this.value = value;
    }

    public byte value() {
        return value;
    }

    /** The type a header byte names, or null for a byte no type has. */
    public static MsgType valueOf(byte value) {
        for (MsgType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
