package app.jsbridge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import appcontext.AppContextHolder;
import callback.Callback;
import io.HybridContext;

@RunWith(RobolectricTestRunner.class)
public class NativeCallBridgeTest {

    private static class RecordingContext implements HybridContext {
        final List<JSONObject> calls = new ArrayList<>();

        @Override
        public void load(String url, Callback<String> callback) {
        }

        @Override
        public String invokeNative(JSONObject params) {
            calls.add(params);
            return "handled:" + params.optString("type");
        }
    }

    @Test
    public void jsCallReachesNativeHandlerWithOnlyItsGivenArguments() throws Exception {
        RecordingContext context = new RecordingContext();

        String result = NativeCallBridge.callNativeWithParams(context, "share", "wx", null, "https://a.example/p", 7, null, true);

        assertEquals("handled:share", result);
        assertEquals(1, context.calls.size());
        JSONObject sent = context.calls.get(0);
        assertEquals("wx", sent.getString("target"));
        assertEquals(7, sent.getInt("id"));
        assertFalse(sent.has("name"));
        assertFalse(sent.has("json"));

        // A page that is neither safe nor white-listed reaches nothing.
        assertEquals("", NativeCallBridge.callNativeWithParams(context, "share", "wx", null, null, 8, null, false));
        assertEquals(1, context.calls.size());
    }

    @Test
    public void deviceInfoAnswersEachTypeAsText() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());

        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), NativeCallBridge.getDeviceInfo("get_package_name", true));
        // The ROM version code is a number; the page gets it as text ("0": no vendor ROM here).
        assertEquals("0", NativeCallBridge.getDeviceInfo("get_rom_version_code", true));
        assertEquals("", NativeCallBridge.getDeviceInfo("get_unknown", true));
        assertEquals("", NativeCallBridge.getDeviceInfo("get_package_name", false));
    }
}
