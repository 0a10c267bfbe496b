/*
 * Keeps the push launch source and package name in a lazily created shared instance, and sends a
 * start-game statistics event only while that source is "push". setSourceInfo must run first;
 * until then reportPushEvent sends nothing.
 */
package app.push;

import android.text.TextUtils;

import app.stat2.StatContext;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant;

import stat.PushStatManager;

/**
 * @Desc push stat report manager
 */
public class PushStatHelper {
    private static PushStatHelper instance;
    private String source;
    private String pkgName;

    static {
        TraceWeaver.i(129002);
        instance = null;
        TraceWeaver.o(129002);
    }

    public PushStatHelper() {
        TraceWeaver.i(128992);
        TraceWeaver.o(128992);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized PushStatHelper getInstance() {
        TraceWeaver.i(128987);
        if (instance == null) {
            instance = new PushStatHelper();
        }
        PushStatHelper pushStatHelper = instance;
        TraceWeaver.o(128987);
        return pushStatHelper;
    }

    /**
     * 来源为push时上报启动游戏事件
     * @param pushEvent push事件
     */
    public void reportPushEvent(String pushEvent) {
        TraceWeaver.i(128997);
        // TextUtils.equals treats a null source as unequal to "push", so nothing is sent before
        // setSourceInfo has run.
        if (TextUtils.equals("push", this.source)) {
            StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_NOTIFY_START_GAME_ROUTE, StatContext.getDefaultType(true))
                    .add("push_event", pushEvent)
                    .add("pkg_name", this.pkgName)
                    .send();
        }
        TraceWeaver.o(128997);
    }
    public void setSourceInfo(String source, String pkgName) {
        TraceWeaver.i(128994);
        this.source = source;
        this.pkgName = pkgName;
        // The fields are overwritten even for a null package name, but the push manager is told
        // only when a package name is given.
        if (pkgName != null) {
            PushStatManager.getInstance().setPushInfo(source, pkgName);
        }
        TraceWeaver.o(128994);
    }
}
