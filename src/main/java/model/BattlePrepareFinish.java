/*
 * Mutable holder for a package name and a battle id, with getters, setters and a toString that
 * prints both. Each method body is bracketed by paired TraceWeaver.i and TraceWeaver.o calls
 * carrying the same number.
 */
package model;

import com.dalreren.perftest.trace.TraceWeaver;

public class BattlePrepareFinish {

    private String pkgName;
    private String battleId;

    public void setPkgName(String pkgName) {
        TraceWeaver.i(1145);

        this.pkgName = pkgName;

        TraceWeaver.o(1145);

    }

    public void setBattleId(String battleId) {
        TraceWeaver.i(1164);

        this.battleId = battleId;

        TraceWeaver.o(1164);

    }

    public BattlePrepareFinish() {
        TraceWeaver.i(1134);

        TraceWeaver.o(1134);
    }

    public String getPkgName() {
        TraceWeaver.i(1141);

        String var = pkgName;

        TraceWeaver.o(1141);

        return var;
    }

    public String getBattleId() {
        TraceWeaver.i(1150);

        String var = battleId;

        TraceWeaver.o(1150);

        return var;
    }

    @Override
    public String toString() {
        TraceWeaver.i(1157);

        // With pkgName "a.b" and no battle id this gives BattlePrepareFinish{pkgName='a.b',
        // battleId='null'}, because null is printed inside the quotes.
        String var = "BattlePrepareFinish{" +
                "pkgName='" + pkgName + '\'' +
                ", battleId='" + battleId + '\'' +
                '}';

        TraceWeaver.o(1157);

        return var;
    }
}
