/*
 * Stamps outgoing IPC data with a nested bundle of caller details: the kit name read from that
 * data, fixed SDK version values, the calling package and an empty time-recorder bundle.
 */
package com.heytap.mspsdk.util;

import android.os.Bundle;

import com.heytap.mspsdk.core.MspSdkCore;
import com.dalreren.perftest.trace.TraceWeaver;
import com.ixtavio.process.bridge.client.BaseActivityClient;
import com.ixtavio.process.bridge.client.BaseProviderClient;
import com.ixtavio.process.bridge.client.BaseServiceClient;

public class IpcBundleHelper {
    public static <T> Bundle attachCommonBundle(T client, Bundle bundle) {
        TraceWeaver.i(59787);
        // A given bundle is filled in place and returned; with null the client's own data bundle
        // is used, or a fresh one for unrecognised client types.
        Bundle bundle2 = bundle != null ? bundle : getClientBundle(client);
        bundle2.putBundle("msp_sdk_common_bundle", buildCommonBundle(bundle2.getString("msp_sdk_kit_name")));
        TraceWeaver.o(59787);
        return bundle2;
    }

    private static Bundle buildCommonBundle(String str) {
        TraceWeaver.i(59788);
        Bundle bundle = new Bundle();
        bundle.putInt("msp_sdk_version_code", 2000114);
        bundle.putString("msp_sdk_verison_name", "2.0.1.14");
        // Needs MspSdkCore to hold a context; a null one throws NullPointerException here.
        bundle.putString("msp_sdk_calling_pkg", MspSdkCore.getInstance().getContext().getPackageName());
        bundle.putString("msp_sdk_kit_name", str);
        bundle.putBundle("msp_sdk_ipc_time_recorder_bundle", new Bundle());
        TraceWeaver.o(59788);
        return bundle;
    }

    public static <T> Bundle getClientBundle(T client) {
        TraceWeaver.i(59786);
        // instanceof is false for null, so a null client also gets a new empty Bundle.
        Bundle data = client instanceof BaseProviderClient ? ((BaseProviderClient) client).getData() : client instanceof BaseServiceClient ? ((BaseServiceClient) client).getData() : client instanceof BaseActivityClient ? ((BaseActivityClient) client).getData() : new Bundle();
        TraceWeaver.o(59786);
        return data;
    }
}
