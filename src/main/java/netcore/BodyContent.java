package netcore;

/**
 * A request's body: its media type (empty for the engine's protostuff default) and its bytes.
 */
public class BodyContent {

    private final String type;
    private final byte[] content;

    public BodyContent(String type, byte[] content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public byte[] getContent() {
        return content;
    }
}
