/*
 * Carries one stored address record for a user: user id, address text, real name, phone number and
 * creation time, each a protostuff-tagged field with a plain setter and getter. No field is
 * checked or given a default, so a partly filled record serializes and prints with nulls. toString
 * gathers all five values into one line.
 */
package com.heytap.instant.game.web.proto.user;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

/**
 * @Description 收货地址
 */
public class AdressInfoDto {

    /**
     * user id
     */
    @Tag(1)
    private String userId;

    /**
     * user address
     */
    @Tag(2)
    private String address;

    /**
     * user real name
     */
    @Tag(3)
    private String realName;


    /**
     * user phone number
     */
    @Tag(4)
    private String phoneNumber;


    /**
     * record create time
     */
    @Tag(5)
    private Date createTime;

    public void setAddress(String address) {
        TraceWeaver.i(67471);
        this.address = address;
        TraceWeaver.o(67471);
    }

    /**
     * Stores the caller's Date reference itself; java.util.Date is mutable, so later changes to
     * that object also change this record.
     */
    public void setCreateTime(Date createTime) {
        TraceWeaver.i(67477);
        this.createTime = createTime;
        TraceWeaver.o(67477);
    }

    public void setPhoneNumber(String phoneNumber) {
        TraceWeaver.i(67475);
        this.phoneNumber = phoneNumber;
        TraceWeaver.o(67475);
    }

    public void setRealName(String realName) {
        TraceWeaver.i(67473);
        this.realName = realName;
        TraceWeaver.o(67473);
    }

    public void setUserId(String userId) {
        TraceWeaver.i(67469);
        this.userId = userId;
        TraceWeaver.o(67469);
    }

    public AdressInfoDto() {
        TraceWeaver.i(67467);
        TraceWeaver.o(67467);
    }

    public String getAddress() {
        TraceWeaver.i(67470);
        String address = this.address;
        TraceWeaver.o(67470);
        return address;
    }

    /**
     * Returns the stored Date instance rather than a copy, so a caller that modifies it modifies
     * this record.
     */
    public Date getCreateTime() {
        TraceWeaver.i(67476);
        Date createTime = this.createTime;
        TraceWeaver.o(67476);
        return createTime;
    }

    public String getPhoneNumber() {
        TraceWeaver.i(67474);
        String phoneNumber = this.phoneNumber;
        TraceWeaver.o(67474);
        return phoneNumber;
    }

    public String getRealName() {
        TraceWeaver.i(67472);
        String realName = this.realName;
        TraceWeaver.o(67472);
        return realName;
    }

    public String getUserId() {
        TraceWeaver.i(67468);
        String userId = this.userId;
        TraceWeaver.o(67468);
        return userId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67478);
        // Text fields are wrapped in single quotes and createTime is not, and a null prints as
        // null. For example, userId u1 with everything else unset gives AdressInfoDto{userId='u1',
        // address='null', realName='null', phoneNumber='null', createTime=null}.
        String result = "AdressInfoDto{userId='" + this.userId + "', address='" + this.address + "', realName='" + this.realName + "', phoneNumber='" + this.phoneNumber + "', createTime=" + this.createTime + '}';
        TraceWeaver.o(67478);
        return result;
    }
}
