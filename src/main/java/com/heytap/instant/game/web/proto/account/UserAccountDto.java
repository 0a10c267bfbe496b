/*
 * Holds one user account as three strings, accountId, name and roleName, which protostuff
 * serializes under the field numbers in their @Tag annotations. Every constructor, accessor and
 * toString brackets its body with TraceWeaver.i and TraceWeaver.o, using the same id for both
 * calls, and reads or writes one field in between. No accessor checks or copies a value, so null
 * or empty strings are stored and returned as given.
 */
package com.heytap.instant.game.web.proto.account;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

/**
 * 用户账号的详细对象
 */
public class UserAccountDto {

    /**
     * Tags 1 to 3 are the field numbers in the serialized form, so renumbering or reusing one
     * stops data written under the old numbers from reading back into the same fields.
     */
    @Tag(1)
    private String accountId;

    @Tag(2)
    private String name;

    @Tag(3)
    private String roleName;

    /**
     * Leaves all three fields null; only the paired trace calls run.
     */
    public UserAccountDto() {
        TraceWeaver.i(67808);
        TraceWeaver.o(67808);
    }

    public String getAccountId() {
        TraceWeaver.i(67809);
        String accountId = this.accountId;
        TraceWeaver.o(67809);
        return accountId;
    }

    public void setAccountId(String accountId) {
        TraceWeaver.i(67810);
        this.accountId = accountId;
        TraceWeaver.o(67810);
    }

    public String getName() {
        TraceWeaver.i(67811);
        String name = this.name;
        TraceWeaver.o(67811);
        return name;
    }

    public void setName(String name) {
        TraceWeaver.i(67812);
        this.name = name;
        TraceWeaver.o(67812);
    }

    public String getRoleName() {
        TraceWeaver.i(67813);
        String roleName = this.roleName;
        TraceWeaver.o(67813);
        return roleName;
    }

    public void setRoleName(String roleName) {
        TraceWeaver.i(67814);
        this.roleName = roleName;
        TraceWeaver.o(67814);
    }

    @Override
    public String toString() {
        // Nulls print as the text null inside the quotes. For example, accountId "a1", name null
        // and roleName "r" give UserAccountDto{accountId='a1', name='null', roleName='r'}.
        TraceWeaver.i(67815);
        StringBuilder sb = new StringBuilder();
        sb.append("UserAccountDto{");
        sb.append("accountId='");
        sb.append(this.accountId);
        sb.append('\'');
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", roleName='");
        sb.append(this.roleName);
        sb.append('\'');
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(67815);
        return result;
    }
}
