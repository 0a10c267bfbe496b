/*
 * One fetch step of a download chain, returning a byte count per call.
 */
package download.interceptor;

import download.DownloadChain;

import java.io.IOException;

public interface FetchInterceptor {
    long fetch(DownloadChain chain) throws IOException;
}
