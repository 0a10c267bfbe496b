/*
 * Holds a login reply made of two enums, a LoginRetCodeEnum return code and a TableStatusEnum
 * table status, under protostuff tags 1 and 2. A new instance has both fields null until the
 * setters run, and toString prints them through the enums' own string form.
 */
package com.heytap.game.instant.battle.proto.login;

import com.heytap.game.instant.battle.proto.constant.LoginRetCodeEnum;
import com.heytap.game.instant.battle.proto.constant.TableStatusEnum;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 游戏登录响应
 */
public class LoginGameRsp {
    /**
     * Both fields are enum types from the constant package, so the only values that can be sent
     * are the constants those enums declare.
     */
    @Tag(1)
    private LoginRetCodeEnum retCode;

    @Tag(2)
    private TableStatusEnum tableStatus;

    public LoginGameRsp() {
        TraceWeaver.i(55542);
        TraceWeaver.o(55542);
    }

    public void setRetCode(LoginRetCodeEnum retCode) {
        TraceWeaver.i(55546);
        this.retCode = retCode;
        TraceWeaver.o(55546);
    }

    public void setTableStatus(TableStatusEnum tableStatus) {
        TraceWeaver.i(55549);
        this.tableStatus = tableStatus;
        TraceWeaver.o(55549);
    }

    public LoginRetCodeEnum getRetCode() {
        TraceWeaver.i(55544);
        TraceWeaver.o(55544);
        return retCode;
    }

    public TableStatusEnum getTableStatus() {
        TraceWeaver.i(55548);
        TraceWeaver.o(55548);
        return tableStatus;
    }

    @Override
    public String toString() {
        TraceWeaver.i(55551);
        String sb = "LoginGameRsp{" + "retCode=" + retCode +
                ", tableStatus=" + tableStatus +
                '}';
        TraceWeaver.o(55551);
        return sb;
    }
}
