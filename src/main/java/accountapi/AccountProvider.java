package accountapi;

/**
 * The signed-in account as other parts (web pages' js interfaces, game processes) ask for it:
 * registered at start (BaseAppInitTask) by the main process.
 */
public interface AccountProvider {

    boolean isLogin();

    /**
     * The platform token of the signed-in user; null when no one is signed in.
     */
    String getToken();

    String getUserId();
}
