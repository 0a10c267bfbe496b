/*
 * Holds the one string decoded from a protostuff response; tag 1 binds the wire field to content,
 * and the class has no setter.
 */
package webview;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UrlResult {
    @Tag(1)
    private String content;

    public UrlResult() {
        TraceWeaver.i(87588);
        TraceWeaver.o(87588);
    }

    public String getContent() {
        TraceWeaver.i(87591);
        String content = this.content;
        TraceWeaver.o(87591);
        return content;
    }
}
