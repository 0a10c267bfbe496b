/*
 * Turns a stored DetectorConfig into a DetectorEntity synchronously. loadDetectorEntity subscribes
 * to the config data for DetectorConfigSpec and the given product, then blocks on a latch until
 * the subscriber has run. The subscriber converts the config with convertToEntity and hands the
 * result back through a shared one-element array.
 */
package com.heytap.okhttp.extension.util;

import com.heytap.nearx.http.detector.config.DetectorEntity;
import com.heytap.nearx.tangramconfig.TangramConfigCtrl;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import app.func.Function1;

public class DetectorConfigLoader {
    private static DetectorEntity convertToEntity(DetectorConfig config){
        TraceWeaver.i(29295);
        if (config != null) {
            DetectorEntity entity = new DetectorEntity();
            entity.copy(config.maxRecordsNum, config.updatePeriod, config.sampleRatio);
            TraceWeaver.o(29295);
            return entity;
        } else {
            TraceWeaver.o(29295);
            return null;
        }
    }

    /**
     * Returns null at once for a null ctrl; otherwise it blocks the calling thread until the
     * subscription delivers a list.
     */
    public static DetectorEntity loadDetectorEntity(TangramConfigCtrl ctrl, String product) {
        TraceWeaver.i(29303);
        if (ctrl == null) {
            TraceWeaver.o(29303);
            return null;
        }

        // Captured locals must be effectively final, so the subscriber writes its result into this
        // one-element array and the method reads it after the latch opens.
        final DetectorEntity[] result = {null};
        final CountDownLatch latch = new CountDownLatch(1);
        ctrl.create(DetectorConfigSpec.class, product, 1).getData().subscribe(new Function1<List<DetectorConfig>, Unit>() {
            {
                TraceWeaver.i(29212);
                TraceWeaver.o(29212);
            }

            @Override
            public Unit invoke(List<DetectorConfig> list) {
                TraceWeaver.i(29222);
                // Only a list holding exactly one config is used; a null, empty or longer list
                // leaves the result null, and the latch is still released.
                if (list != null && list.size() == 1) {
                    result[0] = convertToEntity(list.get(0));
                }
                latch.countDown();
                TraceWeaver.o(29222);
                return null;
            }
        });

        // If the data arrives synchronously inside subscribe, the count is already zero and await
        // returns immediately.
        try {
            latch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and whatever result is present, possibly null, is
            // returned.
            Thread.currentThread().interrupt();
        }

        DetectorEntity entity = result[0];
        TraceWeaver.o(29303);
        return entity;
    }
}
