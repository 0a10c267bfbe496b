/*
 * Returns a voucher page made of a total count, two lists of VoucherInfoPbRsp split into usable
 * and unusable vouchers, and a system time, under protostuff tags 1 to 4. The class never derives
 * total from the lists or checks that they agree. For example, with 3 usable and 2 unusable
 * entries, total stays 0 unless setTotal is called. Setters store each value exactly as given, and
 * getters return it unchanged.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class OpenAdvertisingVoucherPageRsp {
    //卡券总数量
    @Tag(1)
    private int total;

    //可用卡券
    @Tag(2)
    private List<VoucherInfoPbRsp> canUseVoucherList;

    //不可用卡券
    @Tag(3)
    private List<VoucherInfoPbRsp> canNotUseVoucherList;

    //系统时间
    @Tag(4)
    private Long systemTime;

    /**
     * setCanNotUseVoucherList keeps the caller's list reference, so changes made to that list
     * later show through the getter and toString. setCanUseVoucherList does the same.
     */
    public void setCanNotUseVoucherList(List<VoucherInfoPbRsp> canNotUseVoucherList) {
        TraceWeaver.i(68257);
        this.canNotUseVoucherList = canNotUseVoucherList;
        TraceWeaver.o(68257);
    }

    public void setCanUseVoucherList(List<VoucherInfoPbRsp> canUseVoucherList) {
        TraceWeaver.i(68255);
        this.canUseVoucherList = canUseVoucherList;
        TraceWeaver.o(68255);
    }

    /**
     * systemTime is a Long, so it is null until set. A caller that needs a primitive long must
     * check for null before unboxing.
     */
    public void setSystemTime(Long systemTime) {
        TraceWeaver.i(68259);
        this.systemTime = systemTime;
        TraceWeaver.o(68259);
    }

    /**
     * setTotal stores any int, including a negative one, and never compares it with the sizes of
     * the two lists.
     */
    public void setTotal(int total) {
        TraceWeaver.i(68253);
        this.total = total;
        TraceWeaver.o(68253);
    }

    public OpenAdvertisingVoucherPageRsp() {
        TraceWeaver.i(68251);
        TraceWeaver.o(68251);
    }

    public List<VoucherInfoPbRsp> getCanNotUseVoucherList() {
        TraceWeaver.i(68256);
        List<VoucherInfoPbRsp> result = canNotUseVoucherList;
        TraceWeaver.o(68256);
        return result;
    }

    public List<VoucherInfoPbRsp> getCanUseVoucherList() {
        TraceWeaver.i(68254);
        List<VoucherInfoPbRsp> result = canUseVoucherList;
        TraceWeaver.o(68254);
        return result;
    }

    public Long getSystemTime() {
        TraceWeaver.i(68258);
        Long result = systemTime;
        TraceWeaver.o(68258);
        return result;
    }

    public int getTotal() {
        TraceWeaver.i(68252);
        int result = total;
        TraceWeaver.o(68252);
        return result;
    }

    @Override
    public String toString() {
        TraceWeaver.i(68260);
        // toString prints both lists through List.toString, which renders each VoucherInfoPbRsp
        // with its own toString. An unset list or an unset systemTime appears as the word null.
        String result = "OpenAdvertisingVoucherPageRsp{" +
                "total=" + total +
                ", canUseVoucherList=" + canUseVoucherList +
                ", canNotUseVoucherList=" + canNotUseVoucherList +
                ", systemTime=" + systemTime +
                '}';
        TraceWeaver.o(68260);
        return result;
    }
}
