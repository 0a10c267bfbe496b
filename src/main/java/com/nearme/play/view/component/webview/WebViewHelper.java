/*
 * Static helpers for the web view. They resolve http(s) URLs to local resource files under a base
 * directory, refusing paths that climb upward. They decide whether a URL's scheme and host belong
 * to a fixed list of trusted domains. They also set the install notifier's flag for game deep
 * links. AnimatorListenerWrapper lets callers write only the animation-end callback.
 */
package com.nearme.play.view.component.webview;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import logging.Logger;

import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import install.ApkInstallNotifier;

public class WebViewHelper {
    private static final String FORUM_URL = "";
    private static final String BASE_NATIVE_RES_PATH = "";
    /**
     * The URL must use http or https and have at least one dot-terminated word label before one of
     * the listed domains, with nothing after the host. \w excludes hyphens, so a label such as m-x
     * does not match.
     */
    private static final String TRUST_DOMAIN_PATTERN =
            "^http(s)?\\:\\/\\/(\\w+\\.)+(site-a\\.example|site-b\\.example|site-c\\.example|site-d\\.example"
                    + "|site-e\\.example|site-f\\.example|site-g\\.example"
                    + "|site-h\\.example|site-i\\.example|site-i\\.example|site-j\\.example)$";
    public static final int STATE_GET_SCORE = 15001;
    public static final int STATE_GET_VIPLEVEL = 15002;
    public static final int STATE_GIFT_DOWNLOAD = 1504;
    private static final int DIALOG_DOWNLOAD_PIC_WHEN_MOBILE = 2011;
    private static final boolean IS_PIC_DOWNLOADING = false;
    private static final int URL_REQUEST_FILTER_ENABLED = -1;
    private static final Dialog downloadPicDialog;

    /**
     * Gives empty bodies for start, cancel and repeat, leaving onAnimationEnd as the one method a
     * subclass must write.
     */
    public static abstract class AnimatorListenerWrapper implements Animator.AnimatorListener {

        public AnimatorListenerWrapper() {
            TraceWeaver.i(132384);
            TraceWeaver.o(132384);
        }

        @Override
        public void onAnimationStart(Animator animation) {
            TraceWeaver.i(132385);
            TraceWeaver.o(132385);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            TraceWeaver.i(132386);
            TraceWeaver.o(132386);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            TraceWeaver.i(132387);
            TraceWeaver.o(132387);
        }

    }

    static {
        TraceWeaver.i(132393);
        downloadPicDialog = null;
        TraceWeaver.o(132393);
    }

    public WebViewHelper() {
        TraceWeaver.i(132388);
        TraceWeaver.o(132388);
    }

    public static InputStream getNativeResFile(String url, String mBaseNativeResPath) {
        TraceWeaver.i(132389);
        // startsWith("http") also admits text like "httpx:", which the URL constructor rejects, so
        // it lands in the catch and yields null.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            try {
                URL urlPath = new URL(url);
                String path = urlPath.getPath();
                File file = new File(mBaseNativeResPath + path);
                // Rejecting .. keeps a path such as /../secret from resolving outside the base
                // directory.
                if (!hasParentSegment(path) && file.exists()) {
                    FileInputStream stream = new FileInputStream(file);
                    TraceWeaver.o(132389);
                    return stream;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(132389);
        return null;
    }

    private static boolean hasParentSegment(String path) {
        if (path == null) {
            return false;
        }
        // Splits on both / and \, so a/../b and a\..\b are both caught. a/..b is not, because ..
        // must be a whole segment.
        for (String segment : path.split("[/\\\\]")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTrustedUrl(String url) {
        TraceWeaver.i(132390);
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(132390);
            return false;
        }
        // The pattern is compiled on every call; if compiling fails, the variable stays null and
        // the URL is reported untrusted.
        Pattern mRegexTrustedUrl = null;
        try {
            mRegexTrustedUrl = Pattern.compile(TRUST_DOMAIN_PATTERN);
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
        }
        if (mRegexTrustedUrl != null) {
            Uri uri = Uri.parse(url);
            Matcher m = mRegexTrustedUrl.matcher(uri.getScheme() + "://" + uri.getHost());
            boolean isTrust = m.matches();
            TraceWeaver.o(132390);
            return isTrust;
        }
        TraceWeaver.o(132390);
        return false;
    }

    public static void IsStartH5WebView(Context context, String downloadUrl) {
        TraceWeaver.i(132392);
        Logger.debug("DeepLink", "IsStartH5WebView:" + downloadUrl);
        if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.startsWith("oap://qg/game")) {
            ApkInstallNotifier.setFlag(context, true);
        }
        TraceWeaver.o(132392);
    }

    public static String getBaseNativeResPath() {
        TraceWeaver.i(132391);
        String baseNativeResPath = null;

        TraceWeaver.o(132391);
        return baseNativeResPath;
    }
}
