/*
 * Hands the raw response bytes straight to onParsed without decoding, and names no content type.
 */
package app.net.response;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class ByteArrayResponseListener extends AbstractResponseListener<byte[]> {
    public ByteArrayResponseListener() {
        TraceWeaver.i(91696);
        TraceWeaver.o(91696);
    }

    public abstract void onParsed(byte[] result);

    public String getContentType() {
        TraceWeaver.i(91703);
        TraceWeaver.o(91703);
        return "";
    }

    @Override
    public void onResponse(byte[] response) {
        TraceWeaver.i(91701);
        onParsed(response);
        TraceWeaver.o(91701);
    }

}
