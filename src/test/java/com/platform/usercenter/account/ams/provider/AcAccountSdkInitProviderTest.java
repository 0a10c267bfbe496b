package com.platform.usercenter.account.ams.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.calnotec.ClearFileAction;
import com.calnotec.WriteFileAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.jvm.internal.Ref;

@RunWith(RobolectricTestRunner.class)
public class AcAccountSdkInitProviderTest {

    private static Bundle keyed(String key) {
        Bundle extras = new Bundle();
        extras.putString(AcAccountSdkInitProvider.EXTRA_SP_KEY, key);
        return extras;
    }

    @Test
    public void aFileWrittenThroughTheProviderReadsBackUntilItIsCleared() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://" + context.getPackageName() + ".account.ams.AcAccountSDKInitProvider");
        ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
        Ref.BooleanRef written = new Ref.BooleanRef();
        Ref.ObjectRef<String> message = new Ref.ObjectRef<>();

        new WriteFileAction(written, "acTokenFile", message, "token", "{\"t\":\"abc\"}", false).invoke(client);
        Bundle loaded = client.call("LOAD", "acTokenFile", keyed("token"));
        boolean cleared = new ClearFileAction("acTokenFile", "token", false).invoke(client);
        Bundle afterClear = client.call("LOAD", "acTokenFile", keyed("token"));
        Bundle noKey = client.call("SAVE", "acTokenFile", new Bundle());
        client.close();

        assertTrue(written.element);
        assertEquals("write acTokenFile success!", message.element);
        assertEquals("{\"t\":\"abc\"}", loaded.getString(AcAccountSdkInitProvider.EXTRA_RESULT));
        assertTrue(cleared);
        assertNull(afterClear);
        assertFalse(noKey.getBoolean(AcAccountSdkInitProvider.EXTRA_RESULT));
    }
}
