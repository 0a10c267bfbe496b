/*
 * Holds an order id together with a user name, telephone, address text and address id as a
 * protostuff message whose fields are numbered by @Tag. Plain setters and getters move values in
 * and out, each bracketed by a TraceWeaver.i and TraceWeaver.o call carrying the same number.
 * toString gives a readable dump of every field. toStringForSign instead gives compact JSON text
 * holding only the non-null fields, in a fixed order.
 */
package com.heytap.instant.game.web.proto.coinMarket;

import com.alibaba.fastjson.JSONObject;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.LinkedHashMap;

public class UserAddress {
    @Tag(1)
    private Long orderId;
    @Tag(2)
    private String userName;
    @Tag(3)
    private String telephone;
    @Tag(4)
    private String address;
    @Tag(5)
    private Integer addressId;

    public void setOrderId(Long orderId) {
        TraceWeaver.i(59325);
        this.orderId = orderId;
        TraceWeaver.o(59325);
    }

    public void setUserName(String userName) {
        TraceWeaver.i(59327);
        this.userName = userName;
        TraceWeaver.o(59327);
    }

    public void setTelephone(String telephone) {
        TraceWeaver.i(59329);
        this.telephone = telephone;
        TraceWeaver.o(59329);
    }

    public void setAddress(String address) {
        TraceWeaver.i(59331);
        this.address = address;
        TraceWeaver.o(59331);
    }

    public void setAddressId(Integer addressId) {
        TraceWeaver.i(59333);
        this.addressId = addressId;
        TraceWeaver.o(59333);
    }

    public UserAddress() {
        TraceWeaver.i(59322);
        TraceWeaver.o(59322);
    }

    public Long getOrderId() {
        TraceWeaver.i(59324);
        Long orderId = this.orderId;
        TraceWeaver.o(59324);
        return orderId;
    }

    public String getUserName() {
        TraceWeaver.i(59326);
        String userName = this.userName;
        TraceWeaver.o(59326);
        return userName;
    }

    public String getTelephone() {
        TraceWeaver.i(59328);
        String telephone = this.telephone;
        TraceWeaver.o(59328);
        return telephone;
    }

    public String getAddress() {
        TraceWeaver.i(59330);
        String address = this.address;
        TraceWeaver.o(59330);
        return address;
    }

    public Integer getAddressId() {
        TraceWeaver.i(59332);
        Integer addressId = this.addressId;
        TraceWeaver.o(59332);
        return addressId;
    }

    public String toString() {
        TraceWeaver.i(59334);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UserAddress{orderId=");
        stringBuilder.append(this.orderId);
        stringBuilder.append(", userName='");
        stringBuilder.append(this.userName);
        stringBuilder.append('\'');
        stringBuilder.append(", telephone='");
        stringBuilder.append(this.telephone);
        stringBuilder.append('\'');
        stringBuilder.append(", address='");
        stringBuilder.append(this.address);
        stringBuilder.append('\'');
        stringBuilder.append(", addressId=");
        stringBuilder.append(this.addressId);
        stringBuilder.append('}');
        String result = stringBuilder.toString();
        TraceWeaver.o(59334);
        return result;
    }

    /**
     * Builds a JSON object string from the non-null fields in the fixed order orderId, userName,
     * telephone, address, addressId, and the LinkedHashMap keeps that insertion order in the
     * output. For example, orderId 7 and address "X" with the rest null give
     * {"orderId":7,"address":"X"}, and all fields null give {}.
     */
    public String toStringForSign() {
        TraceWeaver.i(59336);
        LinkedHashMap params = new LinkedHashMap();
        // Null fields are left out rather than written as null, and reordering these blocks
        // changes the string produced even when the values are the same.
        if (this.orderId != null) {
            params.put("orderId", this.orderId);
        }
        if (this.userName != null) {
            params.put("userName", this.userName);
        }
        if (this.telephone != null) {
            params.put("telephone", this.telephone);
        }
        if (this.address != null) {
            params.put("address", this.address);
        }
        if (this.addressId != null) {
            params.put("addressId", this.addressId);
        }
        // The JSONObject wraps the ordered map, so fastjson writes the keys in the order they were
        // put.
        String jsonString = new JSONObject(params).toJSONString();
        TraceWeaver.o(59336);
        return jsonString;
    }
}
