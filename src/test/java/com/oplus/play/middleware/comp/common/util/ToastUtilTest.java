package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import toast.ToastHelper;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    @Test
    public void showResourceShowsItsText() {
        ToastHelper.getInstance(RuntimeEnvironment.getApplication());
        ToastUtil.show(android.R.string.cancel);
        assertEquals(RuntimeEnvironment.getApplication().getString(android.R.string.cancel),
                ShadowToast.getTextOfLatestToast());
    }
}
