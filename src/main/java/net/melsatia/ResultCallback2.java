package net.melsatia;

import okhttp3.u_2;

/**
 * Callback handed a single response object once a request completes.
 */
public interface ResultCallback2 {
    public void onResult(u_2 response);
}
