/*
 * Decides, for a failed request, whether to rethrow the error or to point the request at a backup
 * URL. Throwing gives up; returning normally leaves the request carrying the backup URL.
 */
package app.network3;

import android.text.TextUtils;

import trace.TraceUtils;
import util.UrlValidator;
import logging.Logger2;
import retry.RetryPolicy;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.Request;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

public class RetryHandler implements RetryPolicy {

    private final int maxRetries;
    private int retryCount;

    public RetryHandler() {
        TraceWeaver.i(98849);
        // The count starts at 1 and the limit is 1, so only the first handleFailure call on an
        // instance can get past the first check.
        this.maxRetries = 1;
        this.retryCount = 1;
        TraceWeaver.o(98849);
    }

    // Retries a failed non-image request once on network errors, switching it to a backup url.
    @Override
    public void handleFailure(Request request, BaseDALException error) throws BaseDALException {
        TraceWeaver.i(98852);
        // The post-increment runs even when a later check throws. If the first failure is for an
        // image URL, the count is already 2, and every later call on this instance throws here.
        if (retryCount++ > maxRetries) {
            TraceWeaver.o(98852);
            throw error;
        }

        if (request == null || request.getUrl().matches("https?://.+\\.(jpg|gif|png|JPG|webp|PNG)")) {
            TraceWeaver.o(98852);
            throw error;
        }

        Throwable cause = error.getCause();
        // Every listed type except TimeoutException is an IOException subclass, so in effect any
        // IOException or TimeoutException cause passes. A null cause fails every instanceof check
        // and is rethrown.
        if (!(cause instanceof IOException) &&
            !(cause instanceof ConnectException) &&
            !(cause instanceof SocketException) &&
            !(cause instanceof FileNotFoundException) &&
            !(cause instanceof SocketTimeoutException) &&
            !(cause instanceof TimeoutException) &&
            !(cause instanceof UnknownHostException) &&
            !(cause instanceof ProtocolException) &&
            !(cause instanceof HttpRetryException) &&
            !(cause instanceof SSLException) &&
            !(cause instanceof SSLHandshakeException) &&
            !(cause instanceof SSLProtocolException)) {
            TraceWeaver.o(98852);
            throw error;
        }

        String origUrl = request.getUrl();
        String replaceUrl = TraceUtils.getBackupUrl(origUrl);
        // Rethrows when there is no usable backup. Otherwise the URL is swapped in place and the
        // method returns normally.
        if (TextUtils.isEmpty(replaceUrl) || !UrlValidator.isValidUrl(replaceUrl)) {
            TraceWeaver.o(98852);
            throw error;
        }

        request.setUrl(replaceUrl);
        Logger2.info("NetWork", "default retry : " + origUrl + "#" + replaceUrl);
        TraceWeaver.o(98852);
    }
}
