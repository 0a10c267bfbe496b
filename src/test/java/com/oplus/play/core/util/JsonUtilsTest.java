package com.oplus.play.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    static class Item {
        String name;
        int count;
    }

    @Test
    public void roundTripsAnObject() {
        Item item = new Item();
        item.name = "a";
        item.count = 3;
        Item back = JsonUtils.fromJson(JsonUtils.toJson(item), Item.class);
        assertEquals("a", back.name);
        assertEquals(3, back.count);
    }

    @Test
    public void malformedTextGivesNull() {
        assertNull(JsonUtils.fromJson("{name:", Item.class));
        assertNull(JsonUtils.parse("not json"));
    }

    @Test
    public void serializeNullsOptionKeepsNullValues() {
        Map<String, String> map = new HashMap<>();
        map.put("network", null);
        assertTrue(JsonUtils.toJsonWithOption(map, JsonUtils.OPTION_SERIALIZE_NULLS).contains("\"network\":null"));
        assertEquals("{}", JsonUtils.toJson(map));
    }
}
