/*
 * A request body that names a token and a config id for granting a reward, with both fields
 * encoded by protostuff under tags 1 and 2 and each method bracketed by a matching TraceWeaver.i/o
 * pair.
 */
package com.heytap.instant.game.web.proto.discount;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class GrantRewardReq {

    /**
     * Neither field is checked, so null passes through the getter and setter unchanged.
     */
    @Tag(1)
    private String token;

    @Tag(2)
    private String configId;

    public GrantRewardReq() {
        TraceWeaver.i(51433);
        TraceWeaver.o(51433);
    }

    public String getToken() {
        TraceWeaver.i(51439);
        String token = this.token;
        TraceWeaver.o(51439);
        return token;
    }

    public String getConfigId() {
        TraceWeaver.i(51449);
        String configId = this.configId;
        TraceWeaver.o(51449);
        return configId;
    }

    public void setToken(String token) {
        TraceWeaver.i(51443);
        this.token = token;
        TraceWeaver.o(51443);
    }

    public void setConfigId(String configId) {
        TraceWeaver.i(51454);
        this.configId = configId;
        TraceWeaver.o(51454);
    }

    @Override
    public String toString() {
        TraceWeaver.i(51458);
        // Both values are wrapped in single quotes, so an unset field shows as token='null' rather
        // than being left out.
        StringBuilder builder = new StringBuilder("GrantRewardReq{token='");
        builder.append(this.token);
        builder.append('\'');
        builder.append(", configId='");
        builder.append(this.configId);
        builder.append('\'');
        builder.append('}');
        String s = builder.toString();
        TraceWeaver.o(51458);
        return s;
    }
}
