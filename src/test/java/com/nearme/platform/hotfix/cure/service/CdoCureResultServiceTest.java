package com.nearme.platform.hotfix.cure.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.nearme.selfcure.lib.service.DefaultCureResultService;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import result.CureResult;

/** A patch result started to the hot-fix result service: the patch file goes, and a new patch restarts the process when the screen goes off. */
@RunWith(RobolectricTestRunner.class)
public class CdoCureResultServiceTest {

    @After
    public void tearDown() {
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void anAppliedPatchIsDeletedAndTheForegroundProcessRestartsAtScreenOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().getServiceInfo(new ComponentName(app, CdoCureResultService.class), 0);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        File patch = File.createTempFile("patch", ".apk");
        CureResult result = new CureResult();
        result.isSuccess = true;
        result.patchFilePath = patch.getPath();
        result.patchVersion = "2";
        Intent start = new Intent(app, CdoCureResultService.class)
                .putExtra(DefaultCureResultService.EXTRA_RESULT, result);
        Robolectric.buildService(CdoCureResultService.class, start).create().startCommand(0, 1);

        assertFalse(patch.exists());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
