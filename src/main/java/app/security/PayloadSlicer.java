/*
 * Cuts fixed regions out of a blob laid out as version(1) | payload | checksum(4) | tail(hashLen)
 * | length(4), where the caller supplies hashLen.
 */
package app.security;

import com.dalreren.perftest.trace.TraceWeaver;

public class PayloadSlicer {
    public static byte[] extractPayload(byte[] blob, int hashLen) {
        TraceWeaver.i(54851);
        // The payload runs from index 1 up to the checksum, so a 30-byte blob with hashLen 8 gives
        // 13 bytes at 1..13. A blob shorter than hashLen + 9 produces a negative array size and
        // throws.
        byte[] out = new byte[-9 + blob.length - hashLen];
        ByteUtils.copyBytes(blob, 1, out, 0, blob.length - hashLen - 9);
        TraceWeaver.o(54851);
        return out;
    }

    public static byte[] extractChecksum(byte[] blob, int hashLen) {
        TraceWeaver.i(54846);
        byte[] out = new byte[4];
        // The checksum starts hashLen + 8 bytes before the end: index 14 in the 30/8 example,
        // ending where the tail begins at 18.
        ByteUtils.copyBytes(blob, (blob.length - hashLen) - 8, out, 0, 4);
        TraceWeaver.o(54846);
        return out;
    }

    public static byte[] extractTail(byte[] blob, int hashLen) {
        TraceWeaver.i(54840);
        byte[] out = new byte[hashLen];
        ByteUtils.copyBytes(blob, (blob.length - hashLen) - 4, out, 0, hashLen);
        TraceWeaver.o(54840);
        return out;
    }

    public static byte[] extractLengthField(byte[] blob) {
        TraceWeaver.i(54835);
        byte[] out = new byte[4];
        ByteUtils.copyBytes(blob, blob.length - 4, out, 0, 4);
        TraceWeaver.o(54835);
        return out;
    }

    public static byte[] extractVersionByte(byte[] blob) {
        TraceWeaver.i(54830);
        byte[] out = new byte[1];
        out[0] = blob[0];
        TraceWeaver.o(54830);
        return out;
    }
}
