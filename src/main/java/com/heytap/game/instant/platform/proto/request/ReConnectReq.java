/*
 * Carries the values a client sends when it reconnects: ids, tokens, version and device strings,
 * locale, location and a package name. All fifteen fields are objects, so any value never set
 * stays null. The @Tag numbers 1 to 15 fix each field's position in protostuff encoding. The
 * setters and getters only store and read fields, with no checks or conversions. Every method, the
 * constructor included, brackets its body with a TraceWeaver.i and TraceWeaver.o pair that share
 * one numeric argument per method, so traces see a matching entry and exit for each call.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class ReConnectReq {
    // uid字段
    @Tag(1)
    private String uid;
    // token字段
    @Tag(2)
    private String token;
    // heytapToken
    @Tag(3)
    private String heytapToken;
    @Tag(4)
    private String did;
    @Tag(5)
    private String version;

    @Tag(6)
    private String cfg;

    /**
     * clientVersionCode is the only field that is not a String; as an Integer it can be null, and
     * toString prints it without quotes.
     */
    @Tag(7)
    private Integer clientVersionCode;

    @Tag(8)
    private String ua;

    @Tag(9)
    private String id;

    @Tag(10)
    private String locale;

    @Tag(11)
    private String instPlatCode;

    @Tag(12)
    private String city;

    @Tag(13)
    private String latitude;

    /**
     * Latitude and longitude are kept as strings, so no numeric format or range is checked
     * anywhere in this class.
     */
    @Tag(14)
    private String longitude;

    @Tag(15)
    private String apkPkgName;



    public void setApkPkgName(String apkPkgName) {
        TraceWeaver.i(65880);
        this.apkPkgName = apkPkgName;
        TraceWeaver.o(65880);
    }


    public void setCfg(String cfg) {
        TraceWeaver.i(65870);
        this.cfg = cfg;
        TraceWeaver.o(65870);
    }


    public void setCity(String city) {
        TraceWeaver.i(65852);
        this.city = city;
        TraceWeaver.o(65852);
    }


    public void setClientVersionCode(Integer clientVersionCode) {
        TraceWeaver.i(65858);
        this.clientVersionCode = clientVersionCode;
        TraceWeaver.o(65858);
    }



    public void setDid(String did) {
        TraceWeaver.i(65866);
        this.did = did;
        TraceWeaver.o(65866);
    }


    /**
     * setHeytapToken and setheytapToken both write the same heytapToken field, so whichever runs
     * last decides the value.
     */
    public void setHeytapToken(String heytapToken) {
        TraceWeaver.i(65850);
        this.heytapToken = heytapToken;
        TraceWeaver.o(65850);
    }


    public void setId(String id) {
        TraceWeaver.i(65874);
        this.id = id;
        TraceWeaver.o(65874);
    }


    public void setInstPlatCode(String instPlatCode) {
        TraceWeaver.i(65878);
        this.instPlatCode = instPlatCode;
        TraceWeaver.o(65878);
    }


    public void setLatitude(String latitude) {
        TraceWeaver.i(65854);
        this.latitude = latitude;
        TraceWeaver.o(65854);
    }


    public void setLocale(String locale) {
        TraceWeaver.i(65876);
        this.locale = locale;
        TraceWeaver.o(65876);
    }


    public void setLongitude(String longitude) {
        TraceWeaver.i(65856);
        this.longitude = longitude;
        TraceWeaver.o(65856);
    }


    public void setToken(String token) {
        TraceWeaver.i(65862);
        this.token = token;
        TraceWeaver.o(65862);
    }


    public void setUa(String ua) {
        TraceWeaver.i(65872);
        this.ua = ua;
        TraceWeaver.o(65872);
    }


    public void setUid(String uid) {
        TraceWeaver.i(65860);
        this.uid = uid;
        TraceWeaver.o(65860);
    }


    public void setVersion(String version) {
        TraceWeaver.i(65868);
        this.version = version;
        TraceWeaver.o(65868);
    }


    /**
     * Same target field as setHeytapToken, but it traces with its own number, so the two entry
     * points can be told apart in traces.
     */
    public void setheytapToken(String heytapToken) {
        TraceWeaver.i(65864);
        this.heytapToken = heytapToken;
        TraceWeaver.o(65864);
    }


    /**
     * Leaves every field null; the body only records the trace entry and exit.
     */
    public ReConnectReq() {
        TraceWeaver.i(65848);
        TraceWeaver.o(65848);
    }

    /**
     * Each getter copies the field into a local before TraceWeaver.o, so the exit is recorded
     * after the read and just before the return.
     */
    public String getApkPkgName() {
        TraceWeaver.i(65879);
        String apkPkgName = this.apkPkgName;
        TraceWeaver.o(65879);
        return apkPkgName;
    }

    public String getCfg() {
        TraceWeaver.i(65869);
        String cfg = this.cfg;
        TraceWeaver.o(65869);
        return cfg;
    }

    public String getCity() {
        TraceWeaver.i(65851);
        String city = this.city;
        TraceWeaver.o(65851);
        return city;
    }

    public Integer getClientVersionCode() {
        TraceWeaver.i(65857);
        Integer clientVersionCode = this.clientVersionCode;
        TraceWeaver.o(65857);
        return clientVersionCode;
    }

    public String getDid() {
        TraceWeaver.i(65865);
        String did = this.did;
        TraceWeaver.o(65865);
        return did;
    }

    public String getHeytapToken() {
        TraceWeaver.i(65849);
        String heytapToken = this.heytapToken;
        TraceWeaver.o(65849);
        return heytapToken;
    }

    public String getId() {
        TraceWeaver.i(65873);
        String id = this.id;
        TraceWeaver.o(65873);
        return id;
    }

    public String getInstPlatCode() {
        TraceWeaver.i(65877);
        String instPlatCode = this.instPlatCode;
        TraceWeaver.o(65877);
        return instPlatCode;
    }

    public String getLatitude() {
        TraceWeaver.i(65853);
        String latitude = this.latitude;
        TraceWeaver.o(65853);
        return latitude;
    }

    public String getLocale() {
        TraceWeaver.i(65875);
        String locale = this.locale;
        TraceWeaver.o(65875);
        return locale;
    }

    public String getLongitude() {
        TraceWeaver.i(65855);
        String longitude = this.longitude;
        TraceWeaver.o(65855);
        return longitude;
    }

    public String getToken() {
        TraceWeaver.i(65861);
        String token = this.token;
        TraceWeaver.o(65861);
        return token;
    }

    public String getUa() {
        TraceWeaver.i(65871);
        String ua = this.ua;
        TraceWeaver.o(65871);
        return ua;
    }

    public String getUid() {
        TraceWeaver.i(65859);
        String uid = this.uid;
        TraceWeaver.o(65859);
        return uid;
    }

    public String getVersion() {
        TraceWeaver.i(65867);
        String version = this.version;
        TraceWeaver.o(65867);
        return version;
    }

    /**
     * Reads the same heytapToken field as getHeytapToken, so both getters always return the same
     * value.
     */
    public String getheytapToken() {
        TraceWeaver.i(65863);
        String heytapToken = this.heytapToken;
        TraceWeaver.o(65863);
        return heytapToken;
    }


    @Override
    public String toString() {
        TraceWeaver.i(65881);
        // A null field renders as the text null inside the quotes, so an unset uid shows as
        // uid='null'. The unquoted clientVersionCode shows as clientVersionCode=null instead.
        // Tokens appear in full in the result.
        String result = "ReConnectReq{uid='" + this.uid + "', token='" + this.token + "', heytapToken='" + this.heytapToken + "', did='" + this.did + "', version='" + this.version + "', cfg='" + this.cfg + "', clientVersionCode=" + this.clientVersionCode + ", ua='" + this.ua + "', id='" + this.id + "', locale='" + this.locale + "', instPlatCode='" + this.instPlatCode + "', city='" + this.city + "', latitude='" + this.latitude + "', longitude='" + this.longitude + "', apkPkgName='" + this.apkPkgName + "'}";
        TraceWeaver.o(65881);
        return result;
    }
}
