/*
 * Declares registering classes under integer codes and decoding bytes by code.
 */
package net.elvilio;

public interface MessageCodec {

    void registerClass(int code, Class<?> type);

    <T> T decode(int code, byte[] data);
}
