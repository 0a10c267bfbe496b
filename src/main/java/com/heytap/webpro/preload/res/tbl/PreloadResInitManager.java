/*
 * Keeps one process-wide record of which product codes have already been initialized, so that
 * PreloadResManager.init registers each code once. The single instance is built in the static
 * initializer. isInit answers by scanning the recorded codes, and an empty or null code is never
 * recorded and never reported as initialized.
 */
package com.heytap.webpro.preload.res.tbl;

import android.text.TextUtils;

import com.heytap.webpro.preload.res.tbl.db.PreloadResBase;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;

/**
 * @Description 防止重复初始化
 */
public class PreloadResInitManager {
    private static final PreloadResInitManager INSTANCE;
    private final ArrayList<String> list;

    static {
        TraceWeaver.i(25824);
        INSTANCE = new PreloadResInitManager();
        TraceWeaver.o(25824);
    }

    private PreloadResInitManager() {
        TraceWeaver.i(25809);
        // Touching PreloadResBase here makes its instance exist as soon as this manager does.
        PreloadResBase.getInstance();
        list = new ArrayList<>();
        TraceWeaver.o(25809);
    }

    public static PreloadResInitManager getInstance() {
        TraceWeaver.i(25813);
        PreloadResInitManager instance = INSTANCE;
        TraceWeaver.o(25813);
        return instance;
    }


    public void addProductCode(String productCode) {
        TraceWeaver.i(25815);
        if (!TextUtils.isEmpty(productCode)) list.add(productCode);
        TraceWeaver.o(25815);
    }

    public boolean isInit(String productCode) {
        TraceWeaver.i(25821);
        if (TextUtils.isEmpty(productCode)) {
            TraceWeaver.o(25821);
            return false;
        }
        boolean found = false;
        // Linear scan with TextUtils.equals, so repeated adds of one code still make this return
        // true after its first match.
        for (String item : list) {
            if (TextUtils.equals(productCode, item)) {
                found = true;
                break;
            }
        }
        TraceWeaver.o(25821);
        return found;
    }
}
