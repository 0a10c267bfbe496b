package com.heytap.webpro.tbl.jsapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsApiObjectTest {

    @Test
    public void readsPageArgumentsWithDefaultsForMissingKeys() {
        JsApiObject args = new JsApiObject("{\"message\":\"hi\",\"duration\":null,\"count\":3}");

        assertEquals("hi", args.getString("message"));
        assertEquals("SHORT", args.getString("duration", "SHORT"));
        assertEquals(3, args.getInt("count", 0));
        assertNull(args.getString("url"));
    }

    @Test
    public void unparsableArgumentsGiveAnEmptyObject() {
        assertNull(JsApiObject.parse("not json"));
        assertEquals("{}", new JsApiObject("not json").toString());
        assertEquals(false, new JsApiObject((String) null).getBoolean("main", false));
    }
}
