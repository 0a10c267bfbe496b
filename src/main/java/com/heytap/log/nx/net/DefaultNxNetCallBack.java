/*
 * Network check that reports true on every call, without looking at the device's connection.
 */
package com.heytap.log.nx.net;

import com.heytap.log.INetAvailable;
import com.dalreren.perftest.trace.TraceWeaver;

public class DefaultNxNetCallBack implements INetAvailable {
    public DefaultNxNetCallBack(){
        TraceWeaver.i(45725);
        TraceWeaver.o(45725);
    }
    public boolean isNetworkAvailable(){
        TraceWeaver.i(45731);
        TraceWeaver.o(45731);
        return true;
    }
}
