package com.dx.mobile.risk.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DeviceProbeTest {

    @Test(timeout = 20000)
    public void scriptWritingMoreThanAPipeBufferToBothStreamsReturnsItsStandardOutput() {
        String out = DeviceProbe.runShellScript(
                "yes o | head -n 100000; yes e | head -n 100000 >&2");
        assertEquals(200000, out.length());
    }
}
