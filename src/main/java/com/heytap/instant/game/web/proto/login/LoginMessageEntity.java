/*
 * Login message record holding a user id, latitude, longitude and city, all as strings. It can be
 * built empty and filled by setters, or filled at once through the four-argument constructor.
 */
package com.heytap.instant.game.web.proto.login;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class LoginMessageEntity {
    /**
     * Protostuff tags number userId, latitude, longitude and city as 1 to 4, which is not the
     * declaration order; the tag numbers, not field positions, decide each field's serialized
     * identity.
     */
    @Tag(4)
    private String city;
    @Tag(2)
    private String latitude;
    @Tag(3)
    private String longitude;
    @Tag(1)
    private String userId;

    public LoginMessageEntity() {
        TraceWeaver.i(68686);
        TraceWeaver.o(68686);
    }

    public void setCity(String city) {
        TraceWeaver.i(68702);
        this.city = city;
        TraceWeaver.o(68702);
    }

    public void setLatitude(String latitude) {
        TraceWeaver.i(68697);
        this.latitude = latitude;
        TraceWeaver.o(68697);
    }

    public void setLongitude(String longitude) {
        TraceWeaver.i(68700);
        this.longitude = longitude;
        TraceWeaver.o(68700);
    }

    public void setUserId(String userId) {
        TraceWeaver.i(68692);
        this.userId = userId;
        TraceWeaver.o(68692);
    }

    /**
     * Arguments follow tag order (userId, latitude, longitude, city) rather than field declaration
     * order. Because all four are String, swapping latitude and longitude still compiles.
     */
    public LoginMessageEntity(String userId, String latitude, String longitude, String city) {
        TraceWeaver.i(68688);
        this.userId = userId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        TraceWeaver.o(68688);
    }

    public String getCity() {
        TraceWeaver.i(68701);
        String value = this.city;
        TraceWeaver.o(68701);
        return value;
    }

    /**
     * Coordinates are kept as strings with no parsing or range check, so any text, including null,
     * is accepted and returned unchanged.
     */
    public String getLatitude() {
        TraceWeaver.i(68694);
        String value = this.latitude;
        TraceWeaver.o(68694);
        return value;
    }

    public String getLongitude() {
        TraceWeaver.i(68699);
        String value = this.longitude;
        TraceWeaver.o(68699);
        return value;
    }

    public String getUserId() {
        TraceWeaver.i(68690);
        String value = this.userId;
        TraceWeaver.o(68690);
        return value;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68703);
        // Fields print in tag order with every value quoted. For example, userId "u" and city "c"
        // with no coordinates give LoginMessageEntity{userId='u', latitude='null',
        // longitude='null', city='c'}.
        String text = "LoginMessageEntity{userId='" + this.userId + "'" + ", latitude='" + this.latitude + "'" + ", longitude='" + this.longitude + "'" + ", city='" + this.city + "'" + "}";
        TraceWeaver.o(68703);
        return text;
    }
}
