/*
 * Remembers the source and package of the latest launch through setPushInfo, and reportPushEvent
 * sends a push-launch stat event with the given event name and that package only when the source
 * is exactly "push". The class is a lazily created, synchronized singleton, so all callers of
 * getInstance share the stored info.
 */
package stat;

import android.text.TextUtils;

import app.stat2.StatContext;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.stat.constant.StatConstant;

public class PushStatManager {
    private static PushStatManager instance;
    private String source;
    private String pkgName;

    static {
        TraceWeaver.i(84212);
        instance = null;
        TraceWeaver.o(84212);
    }

    public PushStatManager() {
        TraceWeaver.i(84204);
        TraceWeaver.o(84204);
    }

    public static synchronized PushStatManager getInstance() {
        TraceWeaver.i(84201);
        if (instance == null) {
            instance = new PushStatManager();
        }
        PushStatManager pushStatManager = instance;
        TraceWeaver.o(84201);
        return pushStatManager;
    }

    public void reportPushEvent(String pushEvent) {
        TraceWeaver.i(84210);
        // TextUtils.equals returns false when source is null, so nothing is sent before
        // setPushInfo has stored "push".
        if (TextUtils.equals("push", this.source)) {
            //埋点 统计开发者通过push拉起游戏的事件
            StatContext.getInstance().createEvent(StatConstant.StatEvent.DEV_NOTIFY_START_GAME_ROUTE, StatContext.getDefaultType(true))
                    .add("push_event", pushEvent)
                    .add("pkg_name", this.pkgName)
                    .send();
        }
        TraceWeaver.o(84210);
    }

    /**
     * Each call replaces both values, so a later non-push launch stops further push reports.
     */
    public void setPushInfo(String source, String pkgName) {
        TraceWeaver.i(84209);
        this.source = source;
        this.pkgName = pkgName;
        TraceWeaver.o(84209);
    }
}
