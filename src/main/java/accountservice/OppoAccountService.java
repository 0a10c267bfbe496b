package accountservice;

/**
 * The user-centre account of the signed-in user, served by the main process (registered at start
 * by BaseAppInitTask) to the other processes.
 */
public interface OppoAccountService {

    boolean isLoggedIn();

    String getUserId();

    String getUserName();
}
