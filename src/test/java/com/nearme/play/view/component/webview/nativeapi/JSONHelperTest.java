package com.nearme.play.view.component.webview.nativeapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONHelperTest {

    @Test
    public void aPageCommandsPayloadAndItsPageOptionsAreRead() throws Exception {
        // The payload comes as a JSON object or as its text.
        JSONObject asText = new JSONObject().put("json", "{\"url\":\"https://example.invalid/a\",\"id\":\"7\"}");
        JSONObject payload = JSONHelper.getJSONObject(asText);
        assertEquals("https://example.invalid/a", JSONHelper.getUrlStr(payload));
        assertEquals("7", JSONHelper.getIDStr(payload));
        assertNull(JSONHelper.getJSONObject(new JSONObject().put("json", "")));

        // Options the page leaves out read as -1; booleans as 1/0; loading styles other than 1-3 are refused.
        JSONObject options = new JSONObject().put("showActionbar", false).put("loadingStyle", "2");
        assertEquals(0, JSONHelper.getShowActionbar(options));
        assertEquals(-1, JSONHelper.getUseH5Title(options));
        assertEquals(2, JSONHelper.getLoadingStyle(options));
        assertEquals(-1, JSONHelper.getLoadingStyle(new JSONObject().put("loadingStyle", "4")));
    }

    @Test
    public void aPagesActionbarAlphaIsReadFromItsNumber() throws Exception {
        assertEquals(0.5f, JSONHelper.getActionbarAlpha(new JSONObject("{\"actionbarAlpha\":0.5}")), 0f);
        assertEquals(1f, JSONHelper.getActionbarAlpha(new JSONObject("{\"actionbarAlpha\":1}")), 0f);
        assertEquals(-1f, JSONHelper.getActionbarAlpha(new JSONObject()), 0f);
    }
}
