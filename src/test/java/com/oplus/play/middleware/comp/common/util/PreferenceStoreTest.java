package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PreferenceStoreTest {

    @Test
    public void valuesWrittenNowReadBackWithTheirTypes() {
        PreferenceStore store = new PreferenceStore(null, "prefs_store_test");
        store.putValueNow("s", "text");
        store.putValueNow("i", 7);
        store.putValueNow("b", true);
        store.putValueNow("l", 9L);
        store.putValueNow("o", new StringBuilder("as text"));

        assertEquals("text", store.getValue("s", ""));
        assertEquals(7, store.getValue("i", 0));
        assertEquals(true, store.getValue("b", false));
        assertEquals(9L, store.getValue("l", 0L));
        assertEquals(3.5f, store.getValue("missing", 3.5f));
        // neither String nor number: stored as its text, read back without a typed default
        assertEquals("as text", store.getValue("o", null));
        // the store is shared by name
        assertEquals("text", new PreferenceStore(null, "prefs_store_test").getValue("s", ""));
    }
}
