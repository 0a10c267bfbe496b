/*
 * Keeps one process-wide set of statistics parameters: the current and previous page, module and
 * card ids, a scene time and a session id. getInstance lazily creates the shared instance with
 * double-checked locking. Callers then write and read values through plain setters and getters,
 * with no locking around either. String fields stay null and the scene time stays 0 until set, and
 * the session id stays null until generateSessionId runs.
 */
package app.card3;

import logging.Logger2;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.Md5Util;

import java.util.UUID;

/**
 * 公参
 */
public class SceneSession {
    private static final String TAG;
    String pageId;
    String moduleId;
    long sceneTime;
    String preCardId;
    String preModuleId;
    String prePageId;
    String sessionId;
    String cardId;
    /**
     * volatile lets other threads see a fully built instance once the unlocked null check in
     * getInstance finds it non-null.
     */
    private static volatile SceneSession instance;

    static {
        TraceWeaver.i(120887);
        TAG = SceneSession.class.getSimpleName();
        TraceWeaver.o(120887);
    }

    public static SceneSession getInstance() {
        TraceWeaver.i(120842);
        // The outer check skips locking once the instance exists. The inner one, under the lock,
        // stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (SceneSession.class) {
                if (instance == null) {
                    instance = new SceneSession();
                }
            }
        }
        SceneSession sceneSession = instance;
        TraceWeaver.o(120842);
        return sceneSession;
    }
    /**
     * Each call replaces sessionId. The random UUID string has its four hyphens removed, leaving
     * 32 hex digits, and the first 16 are kept. The current time in milliseconds is appended as
     * decimal digits, and the result is hashed with md5Hex.
     */
    public void generateSessionId() {
        TraceWeaver.i(120869);
        String uuid = UUID.randomUUID().toString()
                .trim()
                .replace("-", "")
                .substring(0, 16);
        Logger2.log(TAG, "createScenesSessionId uuid = " + uuid);
        sessionId = Md5Util.md5Hex(uuid + System.currentTimeMillis());
        TraceWeaver.o(120869);
    }
    public void setPageId(String pageId) {
        TraceWeaver.i(120847);
        this.pageId = pageId;
        TraceWeaver.o(120847);
    }
    public void setModuleId(String moduleId) {
        TraceWeaver.i(120854);
        this.moduleId = moduleId;
        TraceWeaver.o(120854);
    }
    public void setSceneTime(long sceneTime) {
        TraceWeaver.i(120874);
        this.sceneTime = sceneTime;
        TraceWeaver.o(120874);
    }
    public void setPreCardId(String preCardId) {
        TraceWeaver.i(120885);
        this.preCardId = preCardId;
        TraceWeaver.o(120885);
    }
    public void setPreModuleId(String preModuleId) {
        TraceWeaver.i(120877);
        this.preModuleId = preModuleId;
        TraceWeaver.o(120877);
    }
    public void setPrePageId(String prePageId) {
        TraceWeaver.i(120880);
        this.prePageId = prePageId;
        TraceWeaver.o(120880);
    }

    public void setCardId(String cardId) {
        TraceWeaver.i(120863);
        this.cardId = cardId;
        TraceWeaver.o(120863);
    }

    /**
     * The constructor is public, so an instance made with new has its own fields and shares
     * nothing with the one from getInstance.
     */
    public SceneSession() {
        TraceWeaver.i(120840);
        TraceWeaver.o(120840);
    }
    public String getPageId() {
        TraceWeaver.i(120845);
        String pageId = this.pageId;
        TraceWeaver.o(120845);
        return pageId;
    }
    public String getModuleId() {
        TraceWeaver.i(120851);
        String moduleId = this.moduleId;
        TraceWeaver.o(120851);
        return moduleId;
    }
    public long getSceneTime() {
        TraceWeaver.i(120872);
        long sceneTime = this.sceneTime;
        TraceWeaver.o(120872);
        return sceneTime;
    }
    public String getPreCardId() {
        TraceWeaver.i(120883);
        String preCardId = this.preCardId;
        TraceWeaver.o(120883);
        return preCardId;
    }
    public String getPreModuleId() {
        TraceWeaver.i(120876);
        String preModuleId = this.preModuleId;
        TraceWeaver.o(120876);
        return preModuleId;
    }
    public String getPrePageId() {
        TraceWeaver.i(120879);
        String prePageId = this.prePageId;
        TraceWeaver.o(120879);
        return prePageId;
    }
    public String getSessionId() {
        TraceWeaver.i(120865);
        String sessionId = this.sessionId;
        TraceWeaver.o(120865);
        return sessionId;
    }

    public String getCardId() {
        TraceWeaver.i(120858);
        String cardId = this.cardId;
        TraceWeaver.o(120858);
        return cardId;
    }
}
