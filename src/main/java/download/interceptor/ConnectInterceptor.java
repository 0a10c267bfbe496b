/*
 * One connect step of a download chain, returning a non-null response or failing with IOException.
 */
package download.interceptor;

import androidx.annotation.NonNull;

import download.DownloadChain;

import java.io.IOException;

import net.obverel.Connection;

public interface ConnectInterceptor {
    @NonNull
    Connection.Response connect(DownloadChain chain) throws IOException;
}
