package page;

/**
 * A screen that runs a game; the web bridges on it may hand the page the account name.
 */
public interface GamePage {
}
