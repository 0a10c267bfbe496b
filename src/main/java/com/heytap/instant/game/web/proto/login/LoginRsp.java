/*
 * Carries an error code and message, a UserBasicInfoP object and a list of NodeInfoP entries under
 * protostuff tags 1 to 4. The accessors pass references straight through inside TraceWeaver.i and
 * TraceWeaver.o pairs, so the list given to setProxyNode is the same object that getProxyNode
 * returns.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class LoginRsp {
    @Tag(value=1)
    private String errCode;
    @Tag(value=2)
    private String errMsg;
    @Tag(value=3)
    private UserBasicInfoP userInfo;
    @Tag(value=4)
    private List<NodeInfoP> proxyNode;

    public LoginRsp() {
        TraceWeaver.i(48395);
        TraceWeaver.o(48395);
    }

    public String getErrCode() {
        TraceWeaver.i(48404);
        String errCode = this.errCode;
        TraceWeaver.o(48404);
        return errCode;
    }

    public String getErrMsg() {
        TraceWeaver.i(48412);
        String errMsg = this.errMsg;
        TraceWeaver.o(48412);
        return errMsg;
    }

    public List<NodeInfoP> getProxyNode() {
        TraceWeaver.i(48429);
        List<NodeInfoP> proxyNode = this.proxyNode;
        TraceWeaver.o(48429);
        return proxyNode;
    }

    public UserBasicInfoP getUserInfo() {
        TraceWeaver.i(48420);
        UserBasicInfoP userInfo = this.userInfo;
        TraceWeaver.o(48420);
        return userInfo;
    }

    public void setErrCode(String errCode) {
        TraceWeaver.i(48408);
        this.errCode = errCode;
        TraceWeaver.o(48408);
    }

    public void setErrMsg(String errMsg) {
        TraceWeaver.i(48416);
        this.errMsg = errMsg;
        TraceWeaver.o(48416);
    }

    public void setProxyNode(List<NodeInfoP> proxyNode) {
        TraceWeaver.i(48434);
        this.proxyNode = proxyNode;
        TraceWeaver.o(48434);
    }

    public void setUserInfo(UserBasicInfoP userInfo) {
        TraceWeaver.i(48424);
        this.userInfo = userInfo;
        TraceWeaver.o(48424);
    }

    public String toString() {
        TraceWeaver.i(48399);
        // userInfo and proxyNode are printed through their own toString methods, with NodeInfoP's
        // toString called once for each list element.
        String result = "LoginRsp{errCode='" + this.errCode + '\'' + ", errMsg='" + this.errMsg + '\'' + ", userInfo=" + this.userInfo + ", proxyNode=" + this.proxyNode + '}';
        TraceWeaver.o(48399);
        return result;
    }
}
