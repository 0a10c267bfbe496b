package app.game;

import android.net.Uri;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;

public class JsBridgeUriParser {
    public static ParseResult parseBridgeUri(String uri) {
        TraceWeaver.i(84655);
        Uri bridgeUri = Uri.parse(uri);
        if ("js".equals(bridgeUri.getScheme()) && "sendToBPNative".equals(bridgeUri.getAuthority())) {
            HashMap params = new HashMap();
            for (String name : bridgeUri.getQueryParameterNames()) {
                // getQueryParameter decodes the value, and for a repeated name it keeps the first
                // occurrence.
                params.put(name, bridgeUri.getQueryParameter(name));
            }
            String cmd = (String) params.get("cmd");
            // The query key param fills param1.
            String param1 = (String) params.get("param");
            String param2 = (String) params.get("param2");
            if (cmd != null) {
                ParseResult parseResult = new ParseResult(cmd, param1, param2);
                TraceWeaver.o(84655);
                return parseResult;
            }
        }
        TraceWeaver.o(84655);
        return null;
    }

    /**
     * Escapes double quotes only; backslashes and newlines pass through unchanged. A null text
     * throws.
     */
    public static String escapeQuotes(String text) {
        TraceWeaver.i(84667);
        String result = text.replace("\"", "\\\"");
        TraceWeaver.o(84667);
        return result;
    }

    /**
     * Immutable holder for the three query values. param1 and param2 may be null; cmd is never
     * null when parseBridgeUri builds it.
     */
    public static class ParseResult {
        private final String cmd;
        private final String param1;
        private final String param2;

        public ParseResult(String cmd, String param1, String param2) {
            TraceWeaver.i(84628);
            this.cmd = cmd;
            this.param1 = param1;
            this.param2 = param2;
            TraceWeaver.o(84628);
        }

        public String getCmd() {
            TraceWeaver.i(84631);
            String cmd = this.cmd;
            TraceWeaver.o(84631);
            return cmd;
        }

        public String getParam1() {
            TraceWeaver.i(84632);
            String param1 = this.param1;
            TraceWeaver.o(84632);
            return param1;
        }

        public String getParam2() {
            TraceWeaver.i(84633);
            String param2 = this.param2;
            TraceWeaver.o(84633);
            return param2;
        }

        @Override // java.lang.Object
        public String toString() {
            TraceWeaver.i(84635);
            String result = "ParseResult{cmd='" + this.cmd + "', param1='" + this.param1 + "', param2='" + this.param2 + "'}";
            TraceWeaver.o(84635);
            return result;
        }
    }
}
