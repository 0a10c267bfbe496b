/*
 * Collects ten values under protostuff tags 1 to 10: channelId, extension, sign, clientVersion,
 * clientPkgName, clientDeviceId, token, city, latitude and longitude. Each accessor only stores or
 * returns one field between a TraceWeaver.i and a TraceWeaver.o call that share an id, so no field
 * is validated, trimmed or derived from another. The accessors are declared alphabetically while
 * the tags follow field order; only the tag numbers affect the encoded form.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class LoginReq {
    /**
     * Tags 1 to 10 are how these fields are identified when encoded. A new field needs a new
     * number, because reusing an old one would make existing data decode into the wrong field.
     */
    @Tag(value=1)
    private String channelId;
    @Tag(value=2)
    private String extension;
    @Tag(value=3)
    private String sign;
    /**
     * This is the only field that is not a String; as an Integer it is null when absent instead of
     * 0.
     */
    @Tag(value=4)
    private Integer clientVersion;
    @Tag(value=5)
    private String clientPkgName;
    @Tag(value=6)
    private String clientDeviceId;
    @Tag(value=7)
    private String token;
    @Tag(value=8)
    private String city;
    /**
     * Latitude and longitude are held as strings, so this class does no numeric parsing or range
     * checking, and a malformed coordinate passes through unchanged.
     */
    @Tag(value=9)
    private String latitude;
    @Tag(value=10)
    private String longitude;

    public LoginReq() {
        TraceWeaver.i(54443);
        TraceWeaver.o(54443);
    }

    public String getChannelId() {
        TraceWeaver.i(54462);
        String channelId = this.channelId;
        TraceWeaver.o(54462);
        return channelId;
    }

    public String getCity() {
        TraceWeaver.i(54448);
        String city = this.city;
        TraceWeaver.o(54448);
        return city;
    }

    public String getClientDeviceId() {
        // Follows the same pattern as every getter here: read the field into a local, close the
        // trace, then return the value.
        TraceWeaver.i(54501);
        String clientDeviceId = this.clientDeviceId;
        TraceWeaver.o(54501);
        return clientDeviceId;
    }

    public String getClientPkgName() {
        TraceWeaver.i(54496);
        String clientPkgName = this.clientPkgName;
        TraceWeaver.o(54496);
        return clientPkgName;
    }

    public Integer getClientVersion() {
        TraceWeaver.i(54487);
        Integer clientVersion = this.clientVersion;
        TraceWeaver.o(54487);
        return clientVersion;
    }

    public String getExtension() {
        TraceWeaver.i(54471);
        String extension = this.extension;
        TraceWeaver.o(54471);
        return extension;
    }

    public String getLatitude() {
        TraceWeaver.i(54454);
        String latitude = this.latitude;
        TraceWeaver.o(54454);
        return latitude;
    }

    public String getLongitude() {
        TraceWeaver.i(54458);
        String longitude = this.longitude;
        TraceWeaver.o(54458);
        return longitude;
    }

    public String getSign() {
        TraceWeaver.i(54479);
        String sign = this.sign;
        TraceWeaver.o(54479);
        return sign;
    }

    public String getToken() {
        TraceWeaver.i(54506);
        String token = this.token;
        TraceWeaver.o(54506);
        return token;
    }

    public void setChannelId(String channelId) {
        TraceWeaver.i(54467);
        this.channelId = channelId;
        TraceWeaver.o(54467);
    }

    public void setCity(String city) {
        TraceWeaver.i(54450);
        this.city = city;
        TraceWeaver.o(54450);
    }

    public void setClientDeviceId(String clientDeviceId) {
        TraceWeaver.i(54503);
        this.clientDeviceId = clientDeviceId;
        TraceWeaver.o(54503);
    }

    public void setClientPkgName(String clientPkgName) {
        TraceWeaver.i(54499);
        this.clientPkgName = clientPkgName;
        TraceWeaver.o(54499);
    }

    public void setClientVersion(Integer clientVersion) {
        TraceWeaver.i(54491);
        this.clientVersion = clientVersion;
        TraceWeaver.o(54491);
    }

    public void setExtension(String extension) {
        TraceWeaver.i(54474);
        this.extension = extension;
        TraceWeaver.o(54474);
    }

    public void setLatitude(String latitude) {
        TraceWeaver.i(54456);
        this.latitude = latitude;
        TraceWeaver.o(54456);
    }

    public void setLongitude(String longitude) {
        TraceWeaver.i(54461);
        this.longitude = longitude;
        TraceWeaver.o(54461);
    }

    public void setSign(String sign) {
        TraceWeaver.i(54483);
        this.sign = sign;
        TraceWeaver.o(54483);
    }

    public void setToken(String token) {
        TraceWeaver.i(54508);
        this.token = token;
        TraceWeaver.o(54508);
    }

    public String toString() {
        TraceWeaver.i(54511);
        // Concatenates all ten fields in tag order, with the nine strings in single quotes and
        // clientVersion bare, so the output includes the token and sign values exactly as stored.
        String result = "LoginReq{channelId='" + this.channelId + '\'' + ", extension='" + this.extension + '\'' + ", sign='" + this.sign + '\'' + ", clientVersion=" + this.clientVersion + ", clientPkgName='" + this.clientPkgName + '\'' + ", clientDeviceId='" + this.clientDeviceId + '\'' + ", token='" + this.token + '\'' + ", city='" + this.city + '\'' + ", latitude='" + this.latitude + '\'' + ", longitude='" + this.longitude + '\'' + '}';
        TraceWeaver.o(54511);
        return result;
    }
}
