/*
 * Holds the current session as one process-wide object: id, time, name, avatar and age group.
 * setSession and clearSession replace all five fields together. Each posts the new id, or null, to
 * ViewModelMain's string LiveData so observers see session changes. clearSession also calls the
 * single registered listener first. The getters and the two mode checks read the fields without
 * locking.
 */
package im.message;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.message.viewmodel.ViewModelMain;

public class SessionHolder {
    /**
     * volatile, together with the synchronized getInstance, publishes the one lazily created
     * instance to all threads.
     */
    private static volatile SessionHolder instance = null;

    private String sessionId;
    private String sessionAvatar;
    private String sessionName;
    private String ageGroup;
    private Long sessionTime;

    /**
     * Only one listener is kept; setListener replaces any earlier one, and null turns the callback
     * off.
     */
    private SessionListener listener;

    public static synchronized SessionHolder getInstance() {
        TraceWeaver.i(97412);
        if (instance == null) {
            instance = new SessionHolder();
        }
        SessionHolder localRef = instance;
        TraceWeaver.o(97412);
        return localRef;
    }

    public void setSession(String sessionId, Long sessionTime, String sessionName, String sessionAvatar, String ageGroup) {
        TraceWeaver.i(97435);
        this.sessionId = sessionId;
        this.sessionTime = sessionTime;
        this.sessionName = sessionName;
        this.sessionAvatar = sessionAvatar;
        this.ageGroup = ageGroup;
        // postValue hands the id to the main thread, so observers get it asynchronously; if
        // several posts happen before dispatch, only the latest is delivered.
        ViewModelMain.INSTANCE.getStringLiveData().postValue(sessionId);
        TraceWeaver.o(97435);
    }

    public void clearSession(){
        TraceWeaver.i(97432);
        this.sessionId = null;
        this.sessionTime = null;
        this.sessionName = null;
        this.sessionAvatar = null;
        this.ageGroup = null;

        // The listener runs synchronously on the calling thread after the fields are cleared and
        // before null is posted.
        if (listener != null) {
            listener.onSessionCleared();
        }
        ViewModelMain.INSTANCE.getStringLiveData().postValue(null);
        TraceWeaver.o(97432);
    }

    public void setListener(SessionListener listener) {
        TraceWeaver.i(97413);
        this.listener = listener;
        TraceWeaver.o(97413);
    }

    public interface SessionListener {
        void onSessionCleared();
    }

    public SessionHolder() {
        TraceWeaver.i(97410);
        TraceWeaver.o(97410);
    }

    public String getSessionAvatar() {
        TraceWeaver.i(97425);
        String result = sessionAvatar;
        TraceWeaver.o(97425);
        return result;
    }

    public Long getSessionTime() {
        TraceWeaver.i(97419);
        Long result = sessionTime;
        TraceWeaver.o(97419);
        return result;
    }

    public String getSessionName() {
        TraceWeaver.i(97422);
        String result = sessionName;
        TraceWeaver.o(97422);
        return result;
    }

    public String getSessionId() {
        TraceWeaver.i(97415);
        String result = sessionId;
        TraceWeaver.o(97415);
        return result;
    }

    public boolean isChildMode() {
        TraceWeaver.i(97429);
        // Comparing from the constant side makes a null ageGroup, such as after clearSession,
        // return false.
        boolean equals = "CHILD".equals(this.ageGroup);
        TraceWeaver.o(97429);
        return equals;
    }

    public boolean isTeenMode() {
        TraceWeaver.i(97430);
        boolean isTeenMode = "TEEN".equals(this.ageGroup);
        TraceWeaver.o(97430);
        return isTeenMode;
    }
}
