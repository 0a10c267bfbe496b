/*
 * Request to add a shortcut for one package. It names the package by pkgName and carries
 * strategyId, version, configId, strategyType and token, each as a boxed value or string under its
 * own @Tag. It is filled through setters and read through getters, and no method checks or
 * combines the values. Every field starts null, so a reader must treat each one as optional.
 * toString renders all six fields in tag order.
 */
package com.heytap.instant.game.web.proto.shortcut;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class AddShortcutReq {
    /**
     * configId is declared first but has tag 4. Tags 1 to 6 are each used exactly once, and
     * serialization follows the tags rather than the order of declaration, so a new field needs
     * tag 7 or above.
     */
    @Tag(4)
    private Long configId;
    @Tag(1)
    private String pkgName;
    @Tag(2)
    private Long strategyId;
    @Tag(5)
    private Integer strategyType;
    @Tag(6)
    private String token;
    /**
     * version is a boxed Integer, so an absent version arrives as null and unboxing it without a
     * check throws.
     */
    @Tag(3)
    private Integer version;

    public void setConfigId(Long configId) {
        TraceWeaver.i(66235);
        this.configId = configId;
        TraceWeaver.o(66235);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(66229);
        this.pkgName = pkgName;
        TraceWeaver.o(66229);
    }

    public void setStrategyId(Long strategyId) {
        TraceWeaver.i(66231);
        this.strategyId = strategyId;
        TraceWeaver.o(66231);
    }

    public void setStrategyType(Integer strategyType) {
        TraceWeaver.i(66237);
        this.strategyType = strategyType;
        TraceWeaver.o(66237);
    }

    public void setToken(String token) {
        TraceWeaver.i(66239);
        this.token = token;
        TraceWeaver.o(66239);
    }

    public void setVersion(Integer version) {
        TraceWeaver.i(66233);
        this.version = version;
        TraceWeaver.o(66233);
    }

    public AddShortcutReq() {
        TraceWeaver.i(66227);
        TraceWeaver.o(66227);
    }

    public Long getConfigId() {
        TraceWeaver.i(66234);
        Long configId = this.configId;
        TraceWeaver.o(66234);
        return configId;
    }

    public String getPkgName() {
        TraceWeaver.i(66228);
        String pkgName = this.pkgName;
        TraceWeaver.o(66228);
        return pkgName;
    }

    public Long getStrategyId() {
        TraceWeaver.i(66230);
        Long strategyId = this.strategyId;
        TraceWeaver.o(66230);
        return strategyId;
    }

    public Integer getStrategyType() {
        TraceWeaver.i(66236);
        Integer strategyType = this.strategyType;
        TraceWeaver.o(66236);
        return strategyType;
    }

    public String getToken() {
        TraceWeaver.i(66238);
        String token = this.token;
        TraceWeaver.o(66238);
        return token;
    }

    public Integer getVersion() {
        TraceWeaver.i(66232);
        Integer version = this.version;
        TraceWeaver.o(66232);
        return version;
    }

    @Override
    public String toString() {
        TraceWeaver.i(66240);
        // The fields appear in tag order: pkgName (1), strategyId (2), version (3), configId (4),
        // strategyType (5), token (6). The two strings are single-quoted and any null prints as
        // "null", e.g. a request with only pkgName set renders strategyId=null and the rest
        // likewise.
        String result = "AddShortcutReq{pkgName='" + this.pkgName + '\'' + ", strategyId=" + this.strategyId + ", version=" + this.version + ", configId=" + this.configId + ", strategyType=" + this.strategyType + ", token='" + this.token + '\'' + '}';
        TraceWeaver.o(66240);
        return result;
    }
}
