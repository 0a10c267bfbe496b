/*
 * Declares one callback that receives an integer code with its byte payload.
 */
package net.elvilio;

public interface PacketListener {

    void onData(int code, byte[] data);
}
