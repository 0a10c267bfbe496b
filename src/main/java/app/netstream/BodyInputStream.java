package app.netstream;

import java.io.FilterInputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * A response body read as a stream; closing the stream closes the body (and frees the call's
 * connection).
 */
class BodyInputStream extends FilterInputStream {

    private final ResponseBody body;

    BodyInputStream(ResponseBody body) {
        super(body.byteStream());
        this.body = body;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            body.close();
        }
    }
}
