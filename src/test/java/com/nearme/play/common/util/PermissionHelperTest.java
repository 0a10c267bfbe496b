package com.nearme.play.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.oplus.play.middleware.comp.common.util.PermissionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static class Recorder implements PermissionCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onGranted() {
            calls.add("granted");
        }

        @Override
        public void onDenied(List<String> deniedPermissions) {
            calls.add("denied:" + deniedPermissions);
        }

        @Override
        public void onRationale(List<String> deniedPermissions) {
            calls.add("rationale:" + deniedPermissions);
        }
    }

    @Test
    public void heldPermissionsAreReportedGrantedWithoutAsking() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionHelper helper = new PermissionHelper(activity);
        assertFalse(helper.hasPermissions(new String[]{Manifest.permission.CAMERA}));

        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(helper.hasPermissions(new String[]{Manifest.permission.CAMERA}));
        Recorder recorder = new Recorder();
        helper.requestPermissions2(recorder, Manifest.permission.CAMERA);
        assertEquals(List.of("granted"), recorder.calls);
        // helpers on the same activity share the one fragment
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        new PermissionHelper(activity);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aRefusalTheSystemAnswersAtOnceAsksTheScreenToExplain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissionHelper helper = new PermissionHelper(activity);
        Recorder recorder = new Recorder();
        helper.requestPermissions2(recorder, Manifest.permission.CAMERA);
        assertTrue(recorder.calls.isEmpty());

        PermissionHelper.PermissionFragment fragment = (PermissionHelper.PermissionFragment)
                activity.getSupportFragmentManager().findFragmentByTag("PermissionHelper");
        // another request code is not this helper's
        fragment.onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(recorder.calls.isEmpty());
        fragment.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("rationale:[" + Manifest.permission.CAMERA + "]"), recorder.calls);
    }
}
