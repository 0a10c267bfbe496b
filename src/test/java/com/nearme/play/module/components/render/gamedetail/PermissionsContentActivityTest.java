package com.nearme.play.module.components.render.gamedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.impl.R;
import com.nearme.play.module.components.bean.ConventionalPermissionDto;
import com.nearme.play.module.components.bean.SensitivePermissionDto;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.app.TestSetup;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.stat2.ExposureReporterTest;

/** A game's permissions page opens from its detail's permission card, listing the sensitive then the regular permissions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class PermissionsContentActivityTest {

    private boolean wasSetUp;

    @Before
    public void setUp() {
        ExposureReporterTest.setUpStatistics();
        wasSetUp = TestSetup.markSystemSetUp();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        BaseApp.setSystemSetup(wasSetUp);
    }

    @Test
    public void thePageListsTheGamesPermissions() {
        SensitivePermissionDto camera = new SensitivePermissionDto();
        camera.setSummary("Camera");
        camera.setDesc("takes photos");
        ConventionalPermissionDto network = new ConventionalPermissionDto();
        network.setSummary("Network");
        network.setDesc("goes online");
        List<SensitivePermissionDto> sensitive = new ArrayList<>(List.of(camera));
        List<ConventionalPermissionDto> conventional = new ArrayList<>(List.of(network));

        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionsContentActivity.start(detail, conventional, sensitive);
        Intent started = shadowOf(detail).getNextStartedActivity();
        PermissionsContentActivity page = Robolectric.buildActivity(PermissionsContentActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        assertFalse(page.isFinishing());
        LinearLayout list = page.findViewById(R.id.ll_description_permission);
        // a heading and two lines a permission, then the regular section's heading, lines and closing space
        assertEquals(7, list.getChildCount());
        assertEquals("1.Camera", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("takes photos", ((TextView) list.getChildAt(2)).getText().toString());
        assertEquals("1.Network", ((TextView) list.getChildAt(4)).getText().toString());
    }
}
