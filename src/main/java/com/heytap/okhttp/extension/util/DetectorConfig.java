/*
 * Holds three integer detector settings bound to FieldIndex positions 1 to 3, with constructor
 * defaults of 1000, 10000 and 0, which DetectorConfigLoader copies into a DetectorEntity.
 */
package com.heytap.okhttp.extension.util;

import com.heytap.nearx.tangramconfig.anotation.FieldIndex;
import com.dalreren.perftest.trace.TraceWeaver;

public class DetectorConfig {
    @FieldIndex(index = 1)
    public int maxRecordsNum;

    @FieldIndex(index = 2)
    public int updatePeriod;

    @FieldIndex(index = 3)
    public int sampleRatio;

    public DetectorConfig() {
        TraceWeaver.i(29171);
        maxRecordsNum = 1000;
        updatePeriod = 10000;
        sampleRatio = 0;
        TraceWeaver.o(29171);
    }
}
