/*
 * Queries the hasAuth endpoint with only a token and package; the null name and ID number become
 * empty strings in the base constructor.
 */
package com.nearme.play.account.auth;

import com.dalreren.perftest.trace.TraceWeaver;

public class RealNameHasAuthTask extends BaseRealNameTask{

    public RealNameHasAuthTask(String token,String pkg){
        super(token,null,null,pkg);

        TraceWeaver.i(280);
        TraceWeaver.o(280);
    }

    @Override
    public String getUrl() {
        TraceWeaver.i(287);
        String url = RealNameManager.getInstance().getBridge().getRealName()+"/aegis/realName/hasAuth";
        TraceWeaver.o(287);
        return url;
    }
}
