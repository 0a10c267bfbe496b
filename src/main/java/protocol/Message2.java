package protocol;

/**
 * One socket frame: its header and its body bytes.
 */
public class Message2 {
    private MessageHeader header;
    private byte[] body;

    public MessageHeader getHeader() {
        return header;
    }

    public void setHeader(MessageHeader header) {
        this.header = header;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
