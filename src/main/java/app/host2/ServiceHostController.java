/*
 * Adds reset to ServiceHost, along with adding and removing callbacks that take a String.
 */
package app.host2;

import app.callback5.OneArgCallback;

public interface ServiceHostController extends ServiceHost {
    void reset();
    void addListener(OneArgCallback<String> callback);
    void removeListener(OneArgCallback<String> callback);
}
