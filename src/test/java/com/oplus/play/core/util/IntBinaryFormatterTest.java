package com.oplus.play.core.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntBinaryFormatterTest {

    @Test
    public void anIntIsWrittenAsAll32BitsLeadingZerosIncluded() {
        assertEquals("00000000000000000000000000000101", IntBinaryFormatter.toPaddedBinary(5));
        assertEquals("11111111111111111111111111111111", IntBinaryFormatter.toPaddedBinary(-1));
    }
}
