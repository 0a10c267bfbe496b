package app.host;

/**
 * The app's page navigator as the host hands it out (BaseApp.getGameEngine); the app's
 * AppNavigatorImpl implements it. Its page-opening members come in with the callers that use them.
 */
public interface TransferUtil {
}
