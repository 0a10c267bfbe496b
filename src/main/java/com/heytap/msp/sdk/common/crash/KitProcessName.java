/*
 * Process-name constants for the core package and its kit subprocesses; the constructor only emits
 * trace calls.
 */
package com.heytap.msp.sdk.common.crash;

import com.dalreren.perftest.trace.TraceWeaver;

public class KitProcessName {
    public static final String MSP_CORE_PROCESS_NAME = "com.heytap.htms";

    /**
     * Each kit name appends a colon and a suffix to the core name, which marks a separate process.
     */
    public static final String KIT_KEY_CHAIN_PROCESS_NAME = "com.heytap.htms:keychain";

    public static final String KIT_SYS_INTEGRITY_PROCESS_NAME = "com.heytap.htms:sysintegrity";

    public static final String KIT_ID_MAPPING_PROCESS_NAME = "com.heytap.htms:idmapping";

    public static final String KIT_SYNC_LOAD_PROCESS_NAME = "com.heytap.htms:kit_sync_load";

    public static final String KIT_CLOUD_GAME_PROCESS_NAME = "com.heytap.htms:cloudgame";

    public KitProcessName() {
        // The entry and exit calls share one id.
        TraceWeaver.i(42072);
        TraceWeaver.o(42072);
    }
}
