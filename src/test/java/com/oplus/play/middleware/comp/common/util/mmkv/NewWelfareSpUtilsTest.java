package com.oplus.play.middleware.comp.common.util.mmkv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.oplus.play.core.mmkv.MmkvManager;
import com.tencent.mmkv.MMKV;

import app.account.LoginHelperTest;
import app.stat2.StatContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = LoginHelperTest.TestApp.class)
public class NewWelfareSpUtilsTest {

    @After
    public void tearDown() {
        StatContext.getInstance().setDeviceId(RuntimeEnvironment.getApplication(), "");
        MmkvManager.INSTANCE.setRootDir("");
    }

    @Test
    public void theWelfareFlagsAreKeptPerDevice() {
        MmkvManager.INSTANCE.setRootDir(MMKV.initialize(RuntimeEnvironment.getApplication()));
        StatContext.getInstance().setDeviceId(RuntimeEnvironment.getApplication(), "device-a");
        NewWelfareSpUtils.INSTANCE.setGameCoinConvertComplete(true);
        NewWelfareSpUtils.INSTANCE.setISWelfareTabRedDotShowed(true);
        assertTrue(NewWelfareSpUtils.INSTANCE.isGameCoinConvertComplete());
        assertTrue(NewWelfareSpUtils.INSTANCE.getISWelfareTabRedDotShowed());

        // another device id starts from the defaults
        StatContext.getInstance().setDeviceId(RuntimeEnvironment.getApplication(), "device-b");
        assertFalse(NewWelfareSpUtils.INSTANCE.isGameCoinConvertComplete());
        assertFalse(NewWelfareSpUtils.INSTANCE.getISWelfareTabRedDotShowed());

        StatContext.getInstance().setDeviceId(RuntimeEnvironment.getApplication(), "device-a");
        assertTrue(NewWelfareSpUtils.INSTANCE.isGameCoinConvertComplete());
    }
}
