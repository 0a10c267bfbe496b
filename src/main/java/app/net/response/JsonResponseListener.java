/*
 * Decodes the response body as a JSON object and hands it to onParsed, and names JSON with UTF-8
 * as its content type.
 */
package app.net.response;

import com.dalreren.perftest.trace.TraceWeaver;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseListener extends AbstractResponseListener<JSONObject> {

    public JsonResponseListener() {
        TraceWeaver.i(91715);
        TraceWeaver.o(91715);
    }

    /**
     * 子类实现
     *
     * @param result
     */
    public abstract void onParsed(JSONObject result);


    public String getContentType() {
        TraceWeaver.i(91727);
        String result = "application/json; charset=" + "UTF-8";
        TraceWeaver.o(91727);
        return result;
    }

    @Override
    public void onResponse(byte[] response) {
        TraceWeaver.i(91720);
        try {
            String resultString = new String(response);
            JSONObject json = new JSONObject(resultString);
            onParsed(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TraceWeaver.o(91720);
    }
}
