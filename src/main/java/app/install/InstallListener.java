/*
 * Callbacks for an install's start, finish and error, each carrying the package name.
 */
package app.install;

public interface InstallListener {
    void onInstallStart(String pkgName, String gameName, String extra);

    void onInstallFinish(int code, String pkgName, String message);

    void onInstallError(String pkgName, int code, String message);
}
