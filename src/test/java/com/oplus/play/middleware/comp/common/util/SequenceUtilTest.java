package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SequenceUtilTest {

    @Test
    public void twoSequencesMergeInTimeOrderAsTheFirstValueAndTheStepsAfterIt() {
        assertEquals("100_200", SequenceUtil.mergeSequences("300", "100"));
        assertEquals("100_200", SequenceUtil.mergeSequences("100", "300"));
        assertEquals("300", SequenceUtil.mergeSequences(null, "300"));
        assertEquals("300", SequenceUtil.mergeSequences("300", ""));
        assertNull(SequenceUtil.mergeSequences("", null));
        // a value that doesn't parse counts as 0
        assertEquals("100_-100_250", SequenceUtil.joinDeltas("100", "x", "250"));
    }
}
