/*
 * Login request body of fifteen protostuff-tagged fields, numbered 1 to 15 in declaration order:
 * fourteen Strings and one Integer, clientVersionCode. The class only stores and returns these
 * values and does not validate, parse or combine any of them. The constructor and every accessor
 * body sit between TraceWeaver.i and TraceWeaver.o calls carrying the same numeric id, so each
 * call is traced on entry and on exit.
 */
package com.heytap.game.instant.platform.proto.request;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class LoginPlatReq {
    @Tag(1)
    private String uid;
    /**
     * The two token fields, token (tag 2) and heytapToken (tag 3), sit side by side with separate
     * accessors, and setting one never touches the other.
     */
    @Tag(2)
    private String token;
    @Tag(3)
    private String heytapToken;
    @Tag(4)
    private String did;
    @Tag(5)
    private String version;
    @Tag(6)
    private String cfg;
    /**
     * clientVersionCode is a boxed Integer, so it stays null when unset, and toString prints it
     * without quotes, unlike the String fields.
     */
    @Tag(7)
    private Integer clientVersionCode;
    @Tag(8)
    private String ua;
    /**
     * id is kept apart from uid and did; each of the three has its own tag and accessors, and none
     * is derived from the others here.
     */
    @Tag(9)
    private String id;
    @Tag(10)
    private String locale;
    @Tag(11)
    private String instPlatCode;
    @Tag(12)
    private String city;
    /**
     * latitude and longitude are held as Strings, so whatever text a caller supplies passes
     * through unchanged and unparsed.
     */
    @Tag(13)
    private String latitude;
    @Tag(14)
    private String longitude;
    @Tag(15)
    private String apkPkgName;

    /**
     * The constructor sets nothing, so every field is null until a setter assigns it.
     */
    public LoginPlatReq() {
        TraceWeaver.i(69209);
        TraceWeaver.o(69209);
    }

    public String getApkPkgName() {
        TraceWeaver.i(69286);
        String result = apkPkgName;
        TraceWeaver.o(69286);
        return result;
    }

    public String getCfg() {
        TraceWeaver.i(69226);
        String cfg = this.cfg;
        TraceWeaver.o(69226);
        return cfg;
    }

    public String getCity() {
        TraceWeaver.i(69211);
        String city = this.city;
        TraceWeaver.o(69211);
        return city;
    }

    public Integer getClientVersionCode() {
        TraceWeaver.i(69261);
        Integer clientVersionCode = this.clientVersionCode;
        TraceWeaver.o(69261);
        return clientVersionCode;
    }

    public String getDid() {
        TraceWeaver.i(69251);
        String result = did;
        TraceWeaver.o(69251);
        return result;
    }

    public String getId() {
        TraceWeaver.i(69271);
        String id = this.id;
        TraceWeaver.o(69271);
        return id;
    }

    public String getInstPlatCode() {
        TraceWeaver.i(69280);
        String instPlatCode = this.instPlatCode;
        TraceWeaver.o(69280);
        return instPlatCode;
    }

    public String getLatitude() {
        TraceWeaver.i(69216);
        String latitude = this.latitude;
        TraceWeaver.o(69216);
        return latitude;
    }

    public String getLocale() {
        TraceWeaver.i(69277);
        String locale = this.locale;
        TraceWeaver.o(69277);
        return locale;
    }

    public String getLongitude() {
        TraceWeaver.i(69221);
        String longitude = this.longitude;
        TraceWeaver.o(69221);
        return longitude;
    }

    public String getToken() {
        TraceWeaver.i(69237);
        String token = this.token;
        TraceWeaver.o(69237);
        return token;
    }

    public String getUa() {
        TraceWeaver.i(69267);
        String ua = this.ua;
        TraceWeaver.o(69267);
        return ua;
    }

    public String getUid() {
        TraceWeaver.i(69232);
        String uid = this.uid;
        TraceWeaver.o(69232);
        return uid;
    }

    public String getVersion() {
        TraceWeaver.i(69256);
        String version = this.version;
        TraceWeaver.o(69256);
        return version;
    }

    /**
     * heytapToken is reached only through these lower-case-h names, getheytapToken and
     * setheytapToken, so renaming them means updating every caller.
     */
    public String getheytapToken() {
        TraceWeaver.i(69244);
        String result = heytapToken;
        TraceWeaver.o(69244);
        return result;
    }

    public void setApkPkgName(String apkPkgName) {
        TraceWeaver.i(69287);
        this.apkPkgName = apkPkgName;
        TraceWeaver.o(69287);
    }

    public void setCfg(String cfg) {
        TraceWeaver.i(69230);
        this.cfg = cfg;
        TraceWeaver.o(69230);
    }

    public void setCity(String city) {
        TraceWeaver.i(69214);
        this.city = city;
        TraceWeaver.o(69214);
    }

    public void setClientVersionCode(Integer clientVersionCode) {
        TraceWeaver.i(69264);
        this.clientVersionCode = clientVersionCode;
        TraceWeaver.o(69264);
    }

    /**
     * setDid and setheytapToken assign to the field by its bare name; their parameters carry a
     * different name, so no this qualifier is needed.
     */
    public void setDid(String did2) {
        TraceWeaver.i(69253);
        did = did2;
        TraceWeaver.o(69253);
    }

    public void setId(String id) {
        TraceWeaver.i(69274);
        this.id = id;
        TraceWeaver.o(69274);
    }

    public void setInstPlatCode(String instPlatCode) {
        TraceWeaver.i(69284);
        this.instPlatCode = instPlatCode;
        TraceWeaver.o(69284);
    }

    public void setLatitude(String latitude) {
        TraceWeaver.i(69218);
        this.latitude = latitude;
        TraceWeaver.o(69218);
    }

    public void setLocale(String locale) {
        TraceWeaver.i(69279);
        this.locale = locale;
        TraceWeaver.o(69279);
    }

    public void setLongitude(String longitude) {
        TraceWeaver.i(69223);
        this.longitude = longitude;
        TraceWeaver.o(69223);
    }

    public void setToken(String token) {
        TraceWeaver.i(69241);
        this.token = token;
        TraceWeaver.o(69241);
    }

    public void setUa(String ua) {
        TraceWeaver.i(69270);
        this.ua = ua;
        TraceWeaver.o(69270);
    }

    public void setUid(String uid) {
        TraceWeaver.i(69234);
        this.uid = uid;
        TraceWeaver.o(69234);
    }

    public void setVersion(String version) {
        TraceWeaver.i(69259);
        this.version = version;
        TraceWeaver.o(69259);
    }

    public void setheytapToken(String heytapToken2) {
        TraceWeaver.i(69245);
        heytapToken = heytapToken2;
        TraceWeaver.o(69245);
    }

    public String toString() {
        TraceWeaver.i(69290);
        // Every String field is wrapped in single quotes, and an unset one prints as 'null'. For
        // example, uid u1 with everything else unset begins LoginPlatReq{uid='u1', token='null',
        // while clientVersionCode prints as a bare null.
        String result = "LoginPlatReq{uid='" + uid + '\'' + ", token='" + token + '\'' + ", heytapToken='" + heytapToken + '\'' + ", did='" + did + '\'' + ", version='" + version + '\'' + ", cfg='" + cfg + '\'' + ", clientVersionCode=" + clientVersionCode + ", ua='" + ua + '\'' + ", id='" + id + '\'' + ", locale='" + locale + '\'' + ", instPlatCode='" + instPlatCode + '\'' + ", city='" + city + '\'' + ", latitude='" + latitude + '\'' + ", longitude='" + longitude + '\'' + ", apkPkgName='" + apkPkgName + '\'' + '}';
        TraceWeaver.o(69290);
        return result;
    }
}
