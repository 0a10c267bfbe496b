/*
 * Receives a service response through the IMspCallback binder stub, copies its code, message and
 * optional "result_map" data into an MspResult, and passes that to the captured ResultListener.
 */
package com.heytap.mspsdk.core;

import android.os.RemoteException;

import com.heytap.msp.IMspCallback;
import com.heytap.msp.MspResponse;
import com.heytap.mspsdk.listener.MspResult;
import com.heytap.mspsdk.listener.ResultListener;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;

class SdkRunTime$1 extends IMspCallback.Stub {
    final AppContextProvider val$appContextProvider;
    final ResultListener val$listener;

    SdkRunTime$1(AppContextProvider appContextProvider, ResultListener resultListener) {
        this.val$appContextProvider = appContextProvider;
        this.val$listener = resultListener;
        TraceWeaver.i(58508);
        TraceWeaver.o(58508);
    }

    @Override
    public void callback(MspResponse mspResponse) throws RemoteException {
        TraceWeaver.i(58511);
        MspResult mspResult = new MspResult();
        mspResult.setCode(mspResponse.getCode());
        mspResult.setMessage(mspResponse.getMessage());
        // When the response carries no Bundle, the MspResult is passed on with no data set.
        if (mspResponse.getData() != null) {
            // If the "result_map" entry is missing, the data is null. A value that is not a
            // HashMap would throw ClassCastException here.
            mspResult.setData((HashMap) mspResponse.getData().getSerializable("result_map"));
        }
        ResultListener resultListener = this.val$listener;
        // With a null listener, the converted result is dropped.
        if (resultListener != null) {
            resultListener.onResult(mspResult);
        }
        TraceWeaver.o(58511);
    }
}
