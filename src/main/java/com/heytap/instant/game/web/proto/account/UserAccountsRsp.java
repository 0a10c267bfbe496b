/*
 * Bundles a list of UserAccountDto entries (tag 1), one further UserAccountDto held as the login
 * account (tag 2) and a boolean flag (tag 3) for protostuff. The accessors hand back the same list
 * and DTO references the setters stored, so a change made through a returned list also changes
 * this response. Each method is wrapped in TraceWeaver.i and TraceWeaver.o calls that share one
 * id.
 */
package com.heytap.instant.game.web.proto.account;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 用户的账号列表的响应Bean
 */
public class UserAccountsRsp {

    /**
     * The same UserAccountDto type as loginAccount, so one account object can appear both here and
     * in tag 2.
     */
    @Tag(1)
    private List<UserAccountDto> accountDtoList;

    @Tag(2)
    private UserAccountDto loginAccount;

    /**
     * A primitive, so it reads false until setSubAccountGame is called. The setter drops the "is"
     * prefix while the getter keeps it.
     */
    @Tag(3)
    private boolean isSubAccountGame;

    public UserAccountsRsp() {
        TraceWeaver.i(69718);
        TraceWeaver.o(69718);
    }

    /**
     * Returns the stored list itself, or null if none was set; it makes no empty-list substitute
     * or copy.
     */
    public List<UserAccountDto> getAccountDtoList() {
        TraceWeaver.i(69723);
        List<UserAccountDto> accountDtoList = this.accountDtoList;
        TraceWeaver.o(69723);
        return accountDtoList;
    }

    public void setAccountDtoList(List<UserAccountDto> accountDtoList) {
        TraceWeaver.i(69724);
        this.accountDtoList = accountDtoList;
        TraceWeaver.o(69724);
    }

    public UserAccountDto getLoginAccount() {
        TraceWeaver.i(69726);
        UserAccountDto loginAccount = this.loginAccount;
        TraceWeaver.o(69726);
        return loginAccount;
    }

    public void setLoginAccount(UserAccountDto loginAccount) {
        TraceWeaver.i(69727);
        this.loginAccount = loginAccount;
        TraceWeaver.o(69727);
    }

    public void setSubAccountGame(boolean isSubAccountGame) {
        TraceWeaver.i(69730);
        this.isSubAccountGame = isSubAccountGame;
        TraceWeaver.o(69730);
    }

    public boolean isSubAccountGame() {
        TraceWeaver.i(69729);
        boolean isSubAccountGame = this.isSubAccountGame;
        TraceWeaver.o(69729);
        return isSubAccountGame;
    }

    @Override
    public String toString() {
        // The list and loginAccount print through their own toString, so each element shows as
        // UserAccountDto{...}. A fresh instance prints UserAccountsRsp{accountDtoList=null,
        // loginAccount=null, isSubAccountGame=false}.
        TraceWeaver.i(69731);
        StringBuilder sb = new StringBuilder();
        sb.append("UserAccountsRsp{");
        sb.append("accountDtoList=");
        sb.append(this.accountDtoList);
        sb.append(", loginAccount=");
        sb.append(this.loginAccount);
        sb.append(", isSubAccountGame=");
        sb.append(this.isSubAccountGame);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(69731);
        return result;
    }
}
