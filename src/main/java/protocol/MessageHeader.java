package protocol;

import com.nearme.play.net.websocket.core.message.MsgType;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The header of a socket frame (see message.MessageEncoder for the frame around it): message id
 * (int), body type (byte), control flags (byte), reserved (short), body length (int), timestamp
 * (long), then the signature as a short byte count and its UTF-8 bytes.
 */
public class MessageHeader {
    private int msgId;
    private MsgType msgType;
    private int ctrlFlags;
    private short reserved;
    private int bodyLength;
    private long timestamp;
    private String sign;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(MsgType msgType) {
        this.msgType = msgType;
    }

    public void setCtrlFlags(int ctrlFlags) {
        this.ctrlFlags = ctrlFlags;
    }

    public void setReserved(short reserved) {
        this.reserved = reserved;
    }

    public int getBodyLength() {
        return bodyLength;
    }

    public void setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /** The header's bytes in a buffer of exactly their size, its position at the end. */
    public static ByteBuffer toBuffer(MessageHeader header) {
        byte[] sign = header.sign == null ? new byte[0] : header.sign.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(4 + 1 + 1 + 2 + 4 + 8 + 2 + sign.length);
        buffer.putInt(header.msgId);
        buffer.put(header.msgType == null ? 0 : header.msgType.value());
        buffer.put((byte) header.ctrlFlags);
        buffer.putShort(header.reserved);
        buffer.putInt(header.bodyLength);
        buffer.putLong(header.timestamp);
        buffer.putShort((short) sign.length);
        buffer.put(sign);
        return buffer;
    }

    /** Reads a header written by toBuffer; a short buffer throws BufferUnderflowException. */
    public static MessageHeader parse(ByteBuffer src) {
        MessageHeader header = new MessageHeader();
        header.msgId = src.getInt();
        header.msgType = MsgType.valueOf(src.get());
        header.ctrlFlags = src.get() & 0xff;
        header.reserved = src.getShort();
        header.bodyLength = src.getInt();
        header.timestamp = src.getLong();
        byte[] sign = new byte[src.getShort() & 0xffff];
        src.get(sign);
        header.sign = new String(sign, StandardCharsets.UTF_8);
        return header;
    }

    @Override
    public String toString() {
        return "MessageHeader{msgId=" + msgId + ", msgType=" + msgType + ", ctrlFlags=" + ctrlFlags
                + ", bodyLength=" + bodyLength + ", timestamp=" + timestamp + "}";
    }
}
