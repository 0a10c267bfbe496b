package com.oplus.play.middleware.comp.common.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.FileUtil2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.stat2.ExposureReporterTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class ResLoadingBusinessTest {

    private ResLoadingBusiness business;

    @Before
    public void setUp() {
        FileUtil2.init(BaseApp.getSharedBaseApp());
        // no resource version recorded yet (the preference store outlives a test)
        PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).putValueNow("flag_res_version", 0);
        business = new ResLoadingBusiness();
        business.init(BaseApp.getSharedBaseApp());
    }

    private static void waitFor(List<?> answers) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5_000;
        while (answers.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private boolean localResourceExists() throws InterruptedException {
        List<Boolean> answers = new ArrayList<>();
        business.checkLocalResource(exist -> {
            answers.add(exist);
            return kotlin.Unit.INSTANCE;
        });
        waitFor(answers);
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    @Test
    public void aFilledPoolOfThisVersionIsReadyOnceThePermissionsPass() throws Exception {
        assertTrue(new File(business.getResPoolDir(), "engine.bin").createNewFile());

        business.initWhenPermissionPass();
        TestSetup.await(business::isResReady);

        assertTrue(business.isResReady());
        assertFalse(business.isDownloadError());
    }

    @Test
    public void anEmptyPoolOrOneOfAnotherVersionIsNotThere() throws Exception {
        assertFalse(localResourceExists());

        assertTrue(new File(business.getResPoolDir(), "engine.bin").createNewFile());
        assertTrue(localResourceExists());

        // the stored version is an older package's
        PreferenceHelper.getPrefs(BaseApp.getSharedBaseApp()).putValueNow("flag_res_version", 3453);
        assertFalse(localResourceExists());
    }
}
