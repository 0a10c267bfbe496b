package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import appcontext.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class ClientInfoTest {

    @Test
    @Config(qualifiers = "large")
    public void aLargeScreenIsATabletAndTheAnswerIsKept() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        assertTrue(ClientInfo.isTablet());

        RuntimeEnvironment.setQualifiers("small");
        assertTrue(ClientInfo.isTablet());
    }

    @Test
    public void theLocaleTagIsLanguageUnderscoreCountry() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
            assertEquals("zh_CN", ClientInfo.getLocaleTag());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void anOsWithoutAReleaseNameIsNotSupported() {
        assertTrue(ClientInfo.isSupportedOs());
        String release = Build.VERSION.RELEASE;
        try {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", "");
            assertEquals(false, ClientInfo.isSupportedOs());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "RELEASE", release);
        }
    }
}
