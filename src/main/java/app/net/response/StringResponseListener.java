/*
 * Turns the response bytes into a String and hands it to onParsed; the content type stays empty.
 */
package app.net.response;

import com.dalreren.perftest.trace.TraceWeaver;

public abstract class StringResponseListener extends AbstractResponseListener<String>{
    public StringResponseListener() {
        TraceWeaver.i(91794);
        TraceWeaver.o(91794);
    }

    /**
     * 子类实现
     *
     * @param result
     */
    public abstract void onParsed(String result);


    public String getContentType() {
        TraceWeaver.i(91799);
        TraceWeaver.o(91799);
        return "";
    }

    @Override
    public void onResponse(byte[] response) {
        TraceWeaver.i(91797);
        // Decoded with the platform default charset; a null array throws NullPointerException
        // here.
        String resultString = new String(response);
        onParsed(resultString);
        TraceWeaver.o(91797);
    }
}
