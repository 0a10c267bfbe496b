package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import appcontext.AppContextHolder;
import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class BrandRegionUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Context heldContext;

    @Before
    public void setUp() {
        heldContext = AppContextHolder.getContext();
        AppContextHolder.init(app);
        // the brand and region are cached for the process: earlier callers may have filled them
        BrandRegionUtils.brand = null;
        ReflectionHelpers.setStaticField(BrandRegionUtils.class, "region", null);
    }

    @After
    public void tearDown() {
        AppContextHolder.init(heldContext);
        BrandRegionUtils.brand = null;
        ReflectionHelpers.setStaticField(BrandRegionUtils.class, "region", null);
    }

    @Test
    public void theRegionComesFromTheRomBrandsPropertyAndAnOcRegionNeedsTheExportFeature() {
        ShadowBuild.setBrand("realme");
        ShadowSystemProperties.override("persist.sys.oppo.region", "oc");
        ShadowSystemProperties.override("persist.sys.oem.region", "IN");

        assertTrue(BrandRegionUtils.isRealme());
        assertFalse(BrandRegionUtils.isOppo());
        assertEquals("realme", BrandRegionUtils.getRomBrand(app));
        // a realme rom reads the oppo region; "oc" without the export feature is "cn"
        assertEquals("cn", BrandRegionUtils.getRegion(app));
        shadowOf(app.getPackageManager()).setSystemFeature("oppo.version.exp", true);
        BrandRegionUtils.initRegion(app);
        assertEquals("oc", BrandRegionUtils.getRegion(app));

        // other brands read the oem region
        BrandRegionUtils.brand = null;
        ShadowBuild.setBrand("Pixel");
        assertFalse(BrandRegionUtils.isRealme());
        BrandRegionUtils.initRegion(app);
        assertEquals("Pixel", BrandRegionUtils.getRomBrand(app));
        assertEquals("IN", BrandRegionUtils.getRegion(app));
    }
}
