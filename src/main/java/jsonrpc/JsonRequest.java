/*
 * Parses a JSON-RPC style string into a method name and an optional args object.
 */
package jsonrpc;

import com.dalreren.perftest.trace.TraceWeaver;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest {

    private String method;
    private JSONObject args;

    /**
     * On a JSONException the stack trace is printed and the fields stay null. A missing method
     * leaves both fields null, while an args value that is not an object leaves method set and
     * args null.
     */
    public JsonRequest(String jsonrpc) {
        TraceWeaver.i(125114);
        JSONObject json;
        try {
            json = new JSONObject(jsonrpc);
            this.method = json.get("method").toString();
            if (json.has("args")) {
                this.args = json.getJSONObject("args");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(125114);
    }


    public JSONObject getArgs() {
		TraceWeaver.i(125110);
		JSONObject jSONObject = this.args;
		TraceWeaver.o(125110);
		return jSONObject;
    }


    public String getMethod() {
		TraceWeaver.i(125107);
		String method = this.method;
		TraceWeaver.o(125107);
		return method;
    }

}
