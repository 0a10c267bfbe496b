/*
 * Mutable request for a game start, holding an external id, a back URL, a game package and a
 * random-match flag. Each setter has a matching getter; the flag is read through isRandomMatch,
 * and toString shows it under the key isRandomMatch. The fields are declared at the end of the
 * class and start as null and false.
 */
package game.launch2;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameStartData {

    public GameStartData() {
        TraceWeaver.i(0x145e1L);
        TraceWeaver.o(0x145e1L);
    }

    public String getExternalId() {
        TraceWeaver.i(0x145e2L);
        String s = externalId;
        TraceWeaver.o(0x145e2L);
        return s;
    }

    public String getGameBackUrl() {
        TraceWeaver.i(0x145e4L);
        String s = gameBackUrl;
        TraceWeaver.o(0x145e4L);
        return s;
    }

    public String getGamePkg() {
        TraceWeaver.i(0x145e8L);
        String s = gamePkg;
        TraceWeaver.o(0x145e8L);
        return s;
    }

    /**
     * Returns false until setRandomMatch(true) is called, because the field defaults to false.
     */
    public boolean isRandomMatch() {
        TraceWeaver.i(0x145efL);
        boolean flag = randomMatch;
        TraceWeaver.o(0x145efL);
        return flag;
    }

    public void setExternalId(String s) {
        TraceWeaver.i(0x145e3L);
        externalId = s;
        TraceWeaver.o(0x145e3L);
    }

    public void setGameBackUrl(String s) {
        TraceWeaver.i(0x145e5L);
        gameBackUrl = s;
        TraceWeaver.o(0x145e5L);
    }

    public void setGamePkg(String s) {
        TraceWeaver.i(0x145eaL);
        gamePkg = s;
        TraceWeaver.o(0x145eaL);
    }

    public void setRandomMatch(boolean flag) {
        TraceWeaver.i(0x145ecL);
        randomMatch = flag;
        TraceWeaver.o(0x145ecL);
    }

    @Override
    public String toString() {
        TraceWeaver.i(0x145f2L);
        // String values are quoted and the boolean is not. A fresh instance prints
        // GameStartData{externalId='null', gameBackUrl='null', gamePkg='null',
        // isRandomMatch=false}.
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("GameStartData{externalId='");
        stringbuilder.append(externalId);
        stringbuilder.append('\'');
        stringbuilder.append(", gameBackUrl='");
        stringbuilder.append(gameBackUrl);
        stringbuilder.append('\'');
        stringbuilder.append(", gamePkg='");
        stringbuilder.append(gamePkg);
        stringbuilder.append('\'');
        stringbuilder.append(", isRandomMatch=");
        stringbuilder.append(randomMatch);
        stringbuilder.append('}');
        String s = stringbuilder.toString();
        TraceWeaver.o(0x145f2L);
        return s;
    }

    /**
     * Java allows fields to be declared after the methods that use them, and this order has no
     * effect on behavior.
     */
    private boolean randomMatch;
    private String gameBackUrl;
    private String gamePkg;
    private String externalId;
}
