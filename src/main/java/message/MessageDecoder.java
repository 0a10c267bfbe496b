/*
 * Parses one frame from a ByteBuffer into a Message2, the reverse of MessageEncoder.encode. A
 * frame is an int total length, a short header length and two reserved bytes (eight fixed bytes),
 * then the header bytes, then the body. decodeBytes wraps a byte array and hands it to decode.
 */
package message;

import app.codec.UnsignedShortUtil;
import protocol.Message2;
import protocol.MessageHeader;
import com.dalreren.perftest.trace.TraceWeaver;

import java.nio.ByteBuffer;

public class MessageDecoder {

    /**
     * Reads the fields in frame order and advances src's position. If src holds fewer bytes than
     * the frame needs, ByteBuffer.get throws BufferUnderflowException.
     */
    public static Message2 decode(ByteBuffer src) throws Exception {
        TraceWeaver.i(92603);
        int msgLen = src.getInt();
        int headerLen = UnsignedShortUtil.toUnsignedInt(src.getShort());
        // two reserved bytes
        src.get();
        src.get();
        // Wrapping only these bytes gives MessageHeader.parse a buffer whose limit is headerLen,
        // separate from the body that follows.
        byte[] headerBytes = new byte[headerLen];

        for(int i = 0; i < headerLen; ++i) {
            headerBytes[i] = src.get();
        }

        MessageHeader msgHead = MessageHeader.parse(ByteBuffer.wrap(headerBytes));
        int msgBodyLen = msgHead.getBodyLength();
        // The total length counts the eight fixed bytes, so the header's body length must equal
        // msgLen - headerLen - 8. For example, msgLen 128 with a 20-byte header requires a body
        // length of 100.
        if (msgBodyLen != msgLen - headerLen - 8) {
            Exception e = new Exception(String.format("error Msg msgBodyLen[%d] != (msgLen[%d] - headerLen[%d] - 10)", msgBodyLen, msgLen, headerLen));
            // TraceWeaver.o is called on every exit path, including each throw, to match the
            // TraceWeaver.i call at entry.
            TraceWeaver.o(92603);
            throw e;
        } else if (msgBodyLen >= '\uffff') {
            // Reached when the lengths agree but the body length is 65535 or more.
            Exception e = new Exception(String.format("error Msg Body too many long[body: %d]", msgBodyLen));
            TraceWeaver.o(92603);
            throw e;
        } else {
            // On success src is left just past the body, so any bytes after the frame stay unread.
            byte[] bodyBytes = new byte[msgBodyLen];

            for(int i = 0; i < msgBodyLen; ++i) {
                bodyBytes[i] = src.get();
            }

            Message2 msg = new Message2();
            msg.setHeader(msgHead);
            msg.setBody(bodyBytes);
            TraceWeaver.o(92603);
            return msg;
        }
    }

    /**
     * Returns null for a null array instead of throwing. Otherwise it wraps the array without
     * copying and lets decode's exceptions propagate.
     */
    public static Message2 decodeBytes(byte[] bytes) throws Exception {
        TraceWeaver.i(92614);
        if (bytes == null) {
            TraceWeaver.o(92614);
            return null;
        } else {
            ByteBuffer src = ByteBuffer.wrap(bytes);
            Message2 result = decode(src);
            TraceWeaver.o(92614);
            return result;
        }
    }
}
