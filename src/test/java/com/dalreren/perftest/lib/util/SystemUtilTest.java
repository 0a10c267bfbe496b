package com.dalreren.perftest.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilTest {

    private Object previous;
    private PreferencesUtil preferences;

    /** The monitor's preferences over this test's app, in place of the process-wide ones. */
    @Before
    public void setUp() throws Exception {
        previous = ReflectionHelpers.getStaticField(PreferencesUtil.class, "sInstance");
        Constructor<PreferencesUtil> constructor = PreferencesUtil.class.getDeclaredConstructor(Context.class);
        constructor.setAccessible(true);
        preferences = constructor.newInstance(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(PreferencesUtil.class, "sInstance", preferences);
        SystemUtil.clientId = null;
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(PreferencesUtil.class, "sInstance", previous);
        SystemUtil.clientId = null;
    }

    @Test
    public void theClientIdIsMadeOnceAndKeptAndIdentifiersAreStoredEncrypted() throws Exception {
        String id = SystemUtil.getClientId();
        SystemUtil.clientId = null;
        assertEquals(id, SystemUtil.getClientId());
        assertEquals(id, preferences.getString("clientId"));

        String encrypted = SystemUtil.getEncryptData("0A:1B:2C", "mac_encrypt");
        assertEquals(encrypted, preferences.getString("mac_encrypt"));
        // once stored, the stored form is given whatever is asked
        assertEquals(encrypted, SystemUtil.getEncryptData("FF:FF:FF", "mac_encrypt"));

        // AES-GCM under the install's key: the 12-byte IV, then the cipher text
        byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
        byte[] key = Base64.decode(preferences.getString("oapm_aes_key"), Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new GCMParameterSpec(128, Arrays.copyOfRange(data, 0, 12)));
        String plain = new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
        assertEquals("0A:1B:2C", plain);

        // the placeholder of a missing identifier is encrypted but never stored
        assertNotEquals("NULL", SystemUtil.getEncryptData("NULL", "imei_encrypt"));
        assertNull(preferences.getString("imei_encrypt"));
    }
}
