/*
 * Wraps a list of SplashDto under protostuff tag 1 as a batch response, with a getter, a setter
 * and toString.
 */
package com.heytap.cdo.splash.domain.dto;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class SplashBatchRsp {
    @Tag(1)
    private List<SplashDto> splashDtoList;

    public SplashBatchRsp() {
        TraceWeaver.i(55520);
        TraceWeaver.o(55520);
    }

    /**
     * Returns the stored list itself, or null if none was set or deserialized.
     */
    public List<SplashDto> getSplashDtoList() {
        TraceWeaver.i(55522);
        List splashDtoList = this.splashDtoList;
        TraceWeaver.o(55522);
        return splashDtoList;
    }

    /**
     * Keeps the caller's list without copying it.
     */
    public void setSplashDtoList(List<SplashDto> splashDtoList) {
        TraceWeaver.i(55524);
        this.splashDtoList = splashDtoList;
        TraceWeaver.o(55524);
    }

    /**
     * Uses List.toString, so each element prints through SplashDto.toString.
     */
    @Override
    public String toString() {
        TraceWeaver.i(55526);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SplashBatchRsp{splashDtoList=");
        stringBuilder.append(this.splashDtoList);
        stringBuilder.append('}');
        String result = stringBuilder.toString();
        TraceWeaver.o(55526);
        return result;
    }
}
