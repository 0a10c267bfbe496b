package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    @Test
    public void grantedPermissionReportsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        new PermissionHelper(activity, true).requestPermissions2(new PermissionCallback() {
            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                results.add("denied");
            }
        }, Manifest.permission.CAMERA);
        assertEquals(1, results.size());
        assertEquals("granted", results.get(0));
    }

    @Test
    public void aRequestMadeBeforeTheHelpersFragmentIsAttachedAsksTheUser() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> results = new ArrayList<>();
        // built without an immediate commit, as PermissionDialogManager does, and asked at once
        new PermissionHelper(activity, false).requestPermissions2(new PermissionCallback() {
            @Override
            public void onGranted() {
                results.add("granted");
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                results.add("denied");
            }
        }, Manifest.permission.CAMERA);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new ArrayList<String>(), results);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
