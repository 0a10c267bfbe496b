/*
 * Request message of eight protostuff fields. It pairs a package name and channel id with the
 * calling client's package, version and device id, plus a token, an extension string and a sign
 * string. It is created empty and filled field by field through setters, and no method checks or
 * combines the values. Each accessor wraps its body in TraceWeaver.i and TraceWeaver.o calls that
 * share one id.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class UserInfoForStandAloneGReq {

    /**
     * packageName (tag 1) and clientPkgName (tag 6) are distinct fields that may hold different
     * values, and swapping their tags would swap them on the wire.
     */
    @Tag(1)
    private String packageName;

    @Tag(2)
    private String channelId;

    @Tag(3)
    private String extension;

    /**
     * sign is stored as given, and no method here computes it or checks it against the other
     * fields.
     */
    @Tag(4)
    private String sign;

    /**
     * clientVersion is a boxed Integer, so it stays null unless set, while all the other fields
     * are Strings.
     */
    @Tag(5)
    private Integer clientVersion;

    @Tag(6)
    private String clientPkgName;

    @Tag(7)
    private String clientDeviceId;

    @Tag(8)
    private String token;

    public void setChannelId(String channelId) {
        TraceWeaver.i(57099);
        this.channelId = channelId;
        TraceWeaver.o(57099);
    }

    public void setClientDeviceId(String clientDeviceId) {
        TraceWeaver.i(57117);
        this.clientDeviceId = clientDeviceId;
        TraceWeaver.o(57117);
    }

    public void setClientPkgName(String clientPkgName) {
        TraceWeaver.i(57114);
        this.clientPkgName = clientPkgName;
        TraceWeaver.o(57114);
    }

    public void setClientVersion(Integer clientVersion) {
        TraceWeaver.i(57111);
        this.clientVersion = clientVersion;
        TraceWeaver.o(57111);
    }

    public void setExtension(String extension) {
        TraceWeaver.i(57102);
        this.extension = extension;
        TraceWeaver.o(57102);
    }

    public void setPackageName(String packageName) {
        TraceWeaver.i(57095);
        this.packageName = packageName;
        TraceWeaver.o(57095);
    }

    public void setSign(String sign) {
        TraceWeaver.i(57105);
        this.sign = sign;
        TraceWeaver.o(57105);
    }

    public void setToken(String token) {
        TraceWeaver.i(57121);
        this.token = token;
        TraceWeaver.o(57121);
    }

    /**
     * Only this no-argument constructor exists, so all eight fields start as null.
     */
    public UserInfoForStandAloneGReq(){
        TraceWeaver.i(57089);
        TraceWeaver.o(57089);
    }

    public String getChannelId() {
        TraceWeaver.i(57097);
        String result = channelId;
        TraceWeaver.o(57097);
        return result;
    }

    public String getClientDeviceId() {
        TraceWeaver.i(57115);
        String result = clientDeviceId;
        TraceWeaver.o(57115);
        return result;
    }

    public String getClientPkgName() {
        TraceWeaver.i(57112);
        String result = clientPkgName;
        TraceWeaver.o(57112);
        return result;
    }

    /**
     * May return null, so unbox only after a null check.
     */
    public Integer getClientVersion() {
        TraceWeaver.i(57108);
        Integer result = clientVersion;
        TraceWeaver.o(57108);
        return result;
    }

    public String getExtension() {
        TraceWeaver.i(57101);
        String result = extension;
        TraceWeaver.o(57101);
        return result;
    }

    public String getPackageName() {
        TraceWeaver.i(57093);
        String result = packageName;
        TraceWeaver.o(57093);
        return result;
    }

    public String getSign() {
        TraceWeaver.i(57103);
        String result = sign;
        TraceWeaver.o(57103);
        return result;
    }

    public String getToken() {
        TraceWeaver.i(57119);
        String result = token;
        TraceWeaver.o(57119);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(57092);
        // All eight fields appear in tag order, with the string fields quoted and clientVersion
        // not.
        String result = "UserInfoForStandAloneGReq{" +
                "packageName='" + packageName + '\'' +
                ", channelId='" + channelId + '\'' +
                ", extension='" + extension + '\'' +
                ", sign='" + sign + '\'' +
                ", clientVersion=" + clientVersion +
                ", clientPkgName='" + clientPkgName + '\'' +
                ", clientDeviceId='" + clientDeviceId + '\'' +
                ", token='" + token + '\'' +
                '}';
        TraceWeaver.o(57092);
        return result;
    }
}
