package com.oplus.play.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ProcessNameHelperTest {

    @After
    public void tearDown() {
        ShadowApplication.setProcessName(RuntimeEnvironment.getApplication().getPackageName());
        ReflectionHelpers.callStaticMethod(ProcessNameHelper.class, "init");
    }

    @Test
    public void theProcessNamesSuffixTellsTheMainProcessFromItsChildren() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals(pkg, ProcessNameHelper.getProcessName());
        assertEquals("main", ProcessNameHelper.getProcessSuffix());
        assertTrue(ProcessNameHelper.isMainProcessFlag());

        // the name is read once, at class load; a child process is named after its ":" suffix
        ShadowApplication.setProcessName(pkg + ":push");
        ReflectionHelpers.callStaticMethod(ProcessNameHelper.class, "init");
        assertEquals(pkg + ":push", ProcessNameHelper.getProcessName());
        assertEquals("push", ProcessNameHelper.getProcessSuffix());
        assertFalse(ProcessNameHelper.isMainProcessFlag());
    }
}
