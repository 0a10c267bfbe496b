package antiaddiction;

import realname.RealNameListener;

/**
 * The anti-addiction control of a running game, as a game's web page uses it: whether play is
 * restricted for the user, and the real-name check, whose outcome goes to the result listener.
 */
public interface AntiAddictionManager {

    void setResultListener(RealNameListener listener);

    /**
     * Marks that the game needs the user's real name before play goes on.
     */
    void setNeedRealName(boolean needRealName);

    void startRealNameVerify();

    boolean isRestricted();

    /**
     * The user's real-name state; 0 while none is known.
     */
    int getAuthState();
}
