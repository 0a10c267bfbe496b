/*
 * Runnable that asks the cloud-status endpoint whether cloud feedback can be used and reports the
 * answer to a Handler. It opens an HTTPS connection, copies the HeaderInfoHelper header map onto
 * it, reads the body, parses its boolean data field, and posts message 1011 holding that flag. Any
 * network or parsing failure reports false.
 */
package feedback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.customer.feedback.sdk.util.HeaderInfoHelper;
import com.customer.feedback.sdk.util.LogUtil;
import com.dalreren.perftest.trace.TraceWeaver;

import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiConfig;
import app.stream.FeedbackHeaderRecorder;
import app.stream.StreamReader;

public class FeedbackRequest implements Runnable{
    public final Context context;
    public final Handler handler;

    public FeedbackRequest(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
        TraceWeaver.i(14953);
        TraceWeaver.o(14953);
    }

    @Override
    public void run() {
        TraceWeaver.i(14957);
        if (context != null){
            FeedbackHeaderRecorder headerRecorder = new FeedbackHeaderRecorder(context);
            String request =ApiConfig.baseUrl + ApiConfig.cloudStatusPath;
            LogUtil.d("FeedbackActivity","request data=" + request);
            String result = null;
            HttpsURLConnection connection = null;
            try {
                connection = (HttpsURLConnection) new URL(ApiConfig.baseUrl + ApiConfig.cloudStatusPath).openConnection();
                // Connect and read each give up after 30 seconds; a timeout throws into the catch
                // below and ends as false.
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setDoOutput(true);
                connection.addRequestProperty("Content-type", "application/json");
                Map<String, String> header = HeaderInfoHelper.getHeader(headerRecorder.context, true);
                if (header != null) {
                    // When FB-SLANGUAGE holds a non-empty value it is copied into FB-LANGUAGE,
                    // replacing any value there; this runs before the loop so the copy is sent.
                    if (header.containsKey("FB-SLANGUAGE")) {
                        String language = header.get("FB-SLANGUAGE");
                        if (!TextUtils.isEmpty(language)) {
                            header.put("FB-LANGUAGE", language);
                            LogUtil.d("feedbacke.feedbackc", "replace language -> " + language);
                        }
                    }
                    // 不发送FB-IP请求头
                    for (String key : header.keySet()) {
                        // Matched case-insensitively, so fb-ip or Fb-Ip is also left off the
                        // request.
                        if (key.equalsIgnoreCase("FB-IP")) {
                            continue;
                        }
                        connection.addRequestProperty(key, header.get(key));
                    }
                    // The recorder gets the whole map, including any FB-IP entry that was not
                    // sent.
                    headerRecorder.recordHeader(header);
                }
                connection.connect();
                result = StreamReader.read(connection.getInputStream());
            } catch (Exception e) {
                LogUtil.e("feedbacke.feedbackc", "SendAndWaitResponse IOException:" + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            LogUtil.d("FeedbackActivity","result=" + result);
            boolean canUseCloud = false;
            // A null result means the request failed, and canUseCloud then stays false without
            // parsing.
            if (result != null) {
                try {
                    JSONObject jSONObject = new JSONObject(result);
                    // For a body of {"data":true} this yields true; a body that isn't JSON or
                    // lacks data throws JSONException and leaves false.
                    canUseCloud = jSONObject.getBoolean("data");
                } catch (JSONException e2) {
                    LogUtil.e("JsonParser", "exceptionInfo：" + e2);
                }
            }

            Message msg = Message.obtain();
            msg.what = 1011;
            msg.obj = canUseCloud;
            // Without a handler the result is dropped; with a null context no message is built at
            // all.
            if (handler != null){
                handler.sendMessage(msg);
            }
        }
        TraceWeaver.o(14957);
    }
}
