/*
 * Submits a name and ID number for authentication: the base class encrypts them, and getUrl
 * appends the authentication path to the bridge's base address on every call.
 */
package com.nearme.play.account.auth;

import com.dalreren.perftest.trace.TraceWeaver;

public class RealNameAuthTask extends BaseRealNameTask{

    public RealNameAuthTask(String token,String realName,String idNum,String pkg){
        super(token,realName,idNum,pkg);
        TraceWeaver.i(255);
        TraceWeaver.o(255);
    }

    @Override
    public String getUrl() {
        TraceWeaver.i(263);
        String url = RealNameManager.getInstance().getBridge().getRealName()+"/aegis/realName/authentication";
        TraceWeaver.o(263);
        return url;
    }
}
