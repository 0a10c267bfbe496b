package netbody;

import java.io.File;

import netcore.BodyContent;

/**
 * A body sent from a file rather than from bytes in memory.
 */
public class StreamBody extends BodyContent {

    private final File source;

    public StreamBody(String type, File source) {
        super(type, null);
        this.source = source;
    }

    public File getSource() {
        return source;
    }
}
