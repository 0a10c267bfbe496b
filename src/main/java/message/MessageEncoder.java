/*
 * Serializes a Message2 into one frame: an int total length, a short header length, two zero
 * reserved bytes, the header bytes, then the body. The total length includes the eight fixed
 * bytes, which is what MessageDecoder.decode checks.
 */
package message;

import protocol.Message2;
import protocol.MessageHeader;
import com.dalreren.perftest.trace.TraceWeaver;

import java.nio.ByteBuffer;

public class MessageEncoder {

    public static ByteBuffer encode(Message2 msg) throws Exception {
        TraceWeaver.i(92633);
        MessageHeader msgHeader = msg.getHeader();
        ByteBuffer HeaderBuffer = MessageHeader.toBuffer(msgHeader);
        int msgBodyLen = msgHeader.getBodyLength();
        // The body array must be exactly as long as the header's declared body length, and bodies
        // above 65535 bytes are rejected.
        if (msg.getBody().length != msgBodyLen) {
            Exception e = new Exception("msg error ");
            TraceWeaver.o(92633);
            throw e;
        } else if (msgBodyLen > 65535) {
            Exception e = new Exception(String.format("msg body Length to many long len: %d", msgBodyLen));
            TraceWeaver.o(92633);
            throw e;
        } else {
            int headerLen = HeaderBuffer.capacity();
            // For example, a 20-byte header buffer and a 100-byte body give sum 128, and the
            // buffer is allocated to exactly that size.
            int sum = headerLen + 8 + msgBodyLen;
            ByteBuffer all = ByteBuffer.allocate(sum);
            all.putInt(sum);
            // The cast keeps only the low 16 bits of the header length.
            all.putShort((short) headerLen);
            // two reserved bytes
            all.put(new byte[2]);
            // flip sets the header buffer's limit to its current position and its position to zero
            // before the copy.
            HeaderBuffer.flip();
            all.put(HeaderBuffer);
            all.put(msg.getBody());
            TraceWeaver.o(92633);
            // The buffer comes back with its position at its end, so callers must flip or rewind
            // it before reading.
            return all;
        }
    }
}
