/*
 * Holds a package name, a table id and a nullable Integer result code, set and read through plain
 * accessors. Each constructor, setter and getter body sits between TraceWeaver.i and TraceWeaver.o
 * calls that share one number. Getters copy the field into a local first, so the closing call runs
 * before the value is returned.
 */
package app.battle.result;

import com.dalreren.perftest.trace.TraceWeaver;

public class BattleInfo {
    public BattleInfo() {
        TraceWeaver.i(112787);
        TraceWeaver.o(112787);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(112800);
        this.pkgName = pkgName;
        TraceWeaver.o(112800);
    }

    public void setResultCode(Integer resultCode) {
        TraceWeaver.i(112819);
        this.resultCode = resultCode;
        TraceWeaver.o(112819);
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(112809);
        this.tableId = tableId;
        TraceWeaver.o(112809);
    }

    public String getPkgName() {
        TraceWeaver.i(112795);
        String pkgName = this.pkgName;
        TraceWeaver.o(112795);
        return pkgName;
    }

    public Integer getResultCode() {
        TraceWeaver.i(112814);
        Integer resultCode = this.resultCode;
        TraceWeaver.o(112814);
        return resultCode;
    }

    public String getTableId() {
        TraceWeaver.i(112804);
        String tableId = this.tableId;
        TraceWeaver.o(112804);
        return tableId;
    }

    private String pkgName;
    private String tableId;
    /**
     * resultCode has no access modifier, so code in the same package can read or write it without
     * going through the accessors.
     */
    Integer resultCode;
}
