package netcore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Another body's bytes gzipped, under the same media type (sent with Content-Encoding: gzip).
 */
public class GzipBody extends BodyContent {

    public GzipBody(BodyContent body) throws IOException {
        super(body.getType(), gzip(body.getContent()));
    }

    private static byte[] gzip(byte[] content) throws IOException {
        if (content == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(content);
        }
        return out.toByteArray();
    }
}
