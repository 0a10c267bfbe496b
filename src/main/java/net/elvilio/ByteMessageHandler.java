/*
 * Declares one callback that receives a raw byte array.
 */
package net.elvilio;

public interface ByteMessageHandler {

    void handleBytes(byte[] data);
}
