package com.oplus.nearx.track.internal.storage.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePreferenceHelperTest {

    @Test
    public void multiProcessStoreReadsAndWritesThroughTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfigHelper.init(app);
        GlobalConfigHelper.multiProcess = true;
        Robolectric.setupContentProvider(MultiProcessSharedPreferencesProvider.class,
                app.getPackageName() + ".Track.MultiProcessSharedPreferencesProvider");

        SharePreferenceStore store = SharePreferenceHelper.getPreference(7L);
        store.putLong("last_upload", 42L);
        store.putBoolean("is_first_request_event_rule", false);
        assertEquals(42L, store.getLong("last_upload", 0L));
        assertFalse(store.getBoolean("is_first_request_event_rule", true));

        SharedPreferences shared = new MultiProcessSharedPreferences(app, "shared", 0);
        shared.edit().putString("k", "v").commit();
        assertEquals("v", shared.getString("k", null));
        shared.edit().remove("k").commit();
        assertNull(shared.getString("k", null));
    }
}
