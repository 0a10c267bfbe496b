package app.host;

/**
 * Answers a query for the game engine that runs a game: whether the instant engine serves it,
 * and that engine's version name and package name.
 */
public interface IEngineInfoForGameCallback {

    void onEngineInfo(boolean success, String engineVersion, String enginePkgName);
}
