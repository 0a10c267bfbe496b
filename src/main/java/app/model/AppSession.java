/*
 * Holds one session's login state, token, session id, user id and status in plain fields, reached
 * through a lazily created shared instance from getInstance. Every accessor only reads or writes
 * its field, bracketed by a TraceWeaver.i and TraceWeaver.o pair with the same id. Nothing
 * validates the values or links one field to another, so setting loggedIn neither clears nor
 * requires a token.
 */
package app.model;

import com.dalreren.perftest.trace.TraceWeaver;

public class AppSession {
    private boolean loggedIn = false;
    /**
     * Defaults to 0 until setStatus runs; any int is accepted.
     */
    private int status;
    private String sessionId;
    private String token;
    private String userId;
    /**
     * Stays null until the first getInstance call; later calls return that same object.
     */
    private static AppSession instance = null;

    static {
        TraceWeaver.i(109750);
        TraceWeaver.o(109750);
    }

    public AppSession() {
        TraceWeaver.i(109714);
        TraceWeaver.o(109714);
    }

    /**
     * Creates the instance on the first call, so callers never receive null here.
     */
    public static AppSession getInstance() {
        TraceWeaver.i(109719);
        if (instance == null) {
            instance = new AppSession();
        }
        AppSession result = instance;
        TraceWeaver.o(109719);
        return result;
    }

    public void setToken(String token) {
        TraceWeaver.i(109736);
        this.token = token;
        TraceWeaver.o(109736);
    }

    public void setSessionId(String sessionId) {
        TraceWeaver.i(109744);
        this.sessionId = sessionId;
        TraceWeaver.o(109744);
    }

    public void setStatus(int status) {
        TraceWeaver.i(109732);
        this.status = status;
        TraceWeaver.o(109732);
    }

    public void setLoggedIn(boolean loggedIn) {
        TraceWeaver.i(109727);
        this.loggedIn = loggedIn;
        TraceWeaver.o(109727);
    }

    public void setUserId(String userId) {
        TraceWeaver.i(109740);
        this.userId = userId;
        TraceWeaver.o(109740);
    }

    public String getToken() {
        TraceWeaver.i(109735);
        String token = this.token;
        TraceWeaver.o(109735);
        return token;
    }

    public String getSessionId() {
        TraceWeaver.i(109742);
        String sessionId = this.sessionId;
        TraceWeaver.o(109742);
        return sessionId;
    }

    public int getStatus() {
        TraceWeaver.i(109731);
        int status = this.status;
        TraceWeaver.o(109731);
        return status;
    }

    public String getUserId() {
        TraceWeaver.i(109738);
        String userId = this.userId;
        TraceWeaver.o(109738);
        return userId;
    }

    public boolean isLoggedIn() {
        TraceWeaver.i(109722);
        boolean value = this.loggedIn;
        TraceWeaver.o(109722);
        return value;
    }
}
