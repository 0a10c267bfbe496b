package com.oplus.play.middleware.comp.common.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.FileUtil2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVMRuntime;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import app.stat2.ExposureReporterTest;
import dalvik.system.PathClassLoader;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryLoaderTest.HostApp.class)
public class LibraryLoaderTest {

    /** The app as Android starts it: its classes come from a PathClassLoader (Robolectric's own loader is none). */
    public static class HostApp extends ExposureReporterTest.TestApp {
        private ClassLoader loader;

        @Override
        public ClassLoader getClassLoader() {
            if (loader == null) {
                loader = new PathClassLoader("", null, super.getClassLoader());
            }
            return loader;
        }
    }

    private final String[] abis64 = Build.SUPPORTED_64_BIT_ABIS;

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", abis64);
        ShadowVMRuntime.setIs64Bit(true);
    }

    private static File library(String dir, String name) throws Exception {
        File file = new File(AppBusinessProxy.getAppName() + "/" + dir, System.mapLibraryName(name));
        assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
        assertTrue(file.createNewFile());
        return file;
    }

    @Test
    public void theDownloadedLibrariesOfTheDevicesAbiAreFoundByTheAppsClassLoader() throws Exception {
        // a 64-bit device
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", new String[]{"arm64-v8a"});
        FileUtil2.init(BaseApp.getSharedBaseApp());
        PathClassLoader loader = (PathClassLoader) BaseApp.getSharedBaseApp().getClassLoader();

        // no library folder downloaded yet: nothing is added
        LibraryLoader.INSTANCE.loadNativeLibs();
        assertNull(loader.findLibrary("engine"));

        File engine64 = library("libs64", "engine");
        library("libs32", "render");
        LibraryLoader.INSTANCE.loadNativeLibs();

        assertEquals(engine64.getPath(), loader.findLibrary("engine"));
        // the 32-bit folder is not used on a 64-bit device
        assertNull(loader.findLibrary("render"));
    }

    @Test
    public void aThirtyTwoBitAppOnASixtyFourBitDeviceGetsTheThirtyTwoBitLibraries() throws Exception {
        // a 64-bit device, the app running as a 32-bit process
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_64_BIT_ABIS", new String[]{"arm64-v8a"});
        ShadowVMRuntime.setIs64Bit(false);
        FileUtil2.init(BaseApp.getSharedBaseApp());
        PathClassLoader loader = (PathClassLoader) BaseApp.getSharedBaseApp().getClassLoader();
        library("libs64", "engine");
        File engine32 = library("libs32", "engine");

        LibraryLoader.INSTANCE.loadNativeLibs();

        assertEquals(engine32.getPath(), loader.findLibrary("engine"));
    }
}
