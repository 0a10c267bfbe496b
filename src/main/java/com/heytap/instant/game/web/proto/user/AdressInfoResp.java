/*
 * Response message holding a list of AdressInfoDto records together with a separate integer count,
 * both protostuff-tagged.
 */
package com.heytap.instant.game.web.proto.user;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class AdressInfoResp {

    /**
     * user addresses
     */
    @Tag(1)
    private List<AdressInfoDto> addresses;


    /**
     * Count is kept apart from addresses, and neither setter updates the other. Whoever builds the
     * response must set count to match the list if the two should agree.
     */
    @Tag(2)
    private int count;

    public void setAddresses(List<AdressInfoDto> addresses) {
        TraceWeaver.i(66263);
        this.addresses = addresses;
        TraceWeaver.o(66263);
    }

    public void setCount(int count) {
        TraceWeaver.i(66265);
        this.count = count;
        TraceWeaver.o(66265);
    }

    public AdressInfoResp() {
        TraceWeaver.i(66261);
        TraceWeaver.o(66261);
    }

    /**
     * Returns the stored list itself, so changes made through it change this response.
     */
    public List<AdressInfoDto> getAddresses() {
        TraceWeaver.i(66262);
        List<AdressInfoDto> addresses = this.addresses;
        TraceWeaver.o(66262);
        return addresses;
    }

    public int getCount() {
        TraceWeaver.i(66264);
        int count = this.count;
        TraceWeaver.o(66264);
        return count;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66266);
        // The list is appended through its own toString, and a null list prints as null.
        String result = "AdressInfoResp{addresses=" + this.addresses + ", count=" + this.count + '}';
        TraceWeaver.o(66266);
        return result;
    }
}
