package com.nearme.play.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GlobalCountDownServiceTest {

    @Test
    public void startedServiceComesUpAndCannotBeBound() {
        ShadowLog.clear();
        ServiceController<GlobalCountDownService> controller =
                Robolectric.buildService(GlobalCountDownService.class).create().startCommand(0, 1);
        try {
            boolean created = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(GlobalCountDownService.TAG)) {
                created |= "onCreate".equals(item.msg);
            }
            assertTrue(created);
            assertNull(controller.get().onBind(new Intent()));
        } finally {
            controller.destroy();
        }
    }
}
