package antiaddiction;

import realname.RealNameListener;

/**
 * The anti-addiction control of a running game, as a game's web page uses it: whether the user's
 * real name is verified, and the real-name check, whose outcome goes to the result listener.
 */
public interface AntiAddictionManager {

    void setResultListener(RealNameListener listener);

    /**
     * Marks that the game needs the user's real name before play goes on.
     */
    void setNeedRealName(boolean needRealName);

    void startRealNameVerify();

    /**
     * Whether the user's real name has been verified (the web page's checkRealName answers 1 then).
     */
    boolean isRestricted();

    /**
     * The real-name rule of the game's strategy for paying; 0 when it asks for none (or none is known).
     */
    int getAuthState();
}
