/*
 * A callback interface whose single method receives an OkHttp Interceptor.
 */
package net.melsatia;

import okhttp3.Interceptor;

public interface ResultCallback2 {
    public void onResult(Interceptor response);
}
