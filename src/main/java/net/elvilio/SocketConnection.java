/*
 * Declares a connection that sends coded objects or raw bytes, takes per-code listeners, a codec,
 * a byte handler, ignored codes and a heartbeat interval, and cancels by tag.
 */
package net.elvilio;

import java.util.ArrayList;

public interface SocketConnection {

    void sendMessage(int code, Object message);

    void cancel(String tag);

    void registerListener(int code, PacketListener packetListener);

    void setIgnoredCodes(ArrayList<Integer> codes);

    void setHeartbeatInterval(int interval);

    void setCodec(MessageCodec messageCodec);

    void setBinaryHandler(ByteMessageHandler byteMessageHandler);

    boolean hasCapability(int capability);

    void sendBytes(byte[] data);

    boolean isClosed();
}
