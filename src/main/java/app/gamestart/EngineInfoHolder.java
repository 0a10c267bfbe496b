/*
 * Holds one process-wide GameStartData, set through setEngineInfo, and reads three of its values
 * on demand; each getter returns null or false while nothing has been set.
 */
package app.gamestart;

import com.dalreren.perftest.trace.TraceWeaver;
import game.launch2.GameStartData;

public class EngineInfoHolder {

    /**
     * Static, so every caller shares it; each setEngineInfo call replaces it, and passing null
     * resets the getters to their empty results.
     */
    private static GameStartData engineInfo;

    public static void setEngineInfo(GameStartData engineInfo) {
        TraceWeaver.i(83985);
        EngineInfoHolder.engineInfo = engineInfo;
        TraceWeaver.o(83985);
    }

    public static String getEncryMethod() {
        TraceWeaver.i(83981);
        String result = null;
        if (null != engineInfo) {
            result = engineInfo.getExternalId();
        }
        TraceWeaver.o(83981);
        return result;
    }

    public static String getSize() {
        TraceWeaver.i(83983);
        String result = null;
        if (null != engineInfo) {
            result = engineInfo.getGameBackUrl();
        }
        TraceWeaver.o(83983);
        return result;
    }

    public static boolean isNeedUpdate() {
        TraceWeaver.i(83987);
        boolean result = null != engineInfo && engineInfo.isRandomMatch();
        TraceWeaver.o(83987);
        return result;
    }
}
