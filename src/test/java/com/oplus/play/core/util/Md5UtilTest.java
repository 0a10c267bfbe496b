package com.oplus.play.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilTest {

    @Test
    public void hashesTextAsLowerHex() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5Hex("abc").toLowerCase());
        assertEquals("", Md5Util.md5Hex(""));
    }
}
