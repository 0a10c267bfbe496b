/*
 * Builds, inspects and edits URL strings, picks MIME types by file extension, and derives a cache
 * lifetime in milliseconds from HTTP response headers. Most methods work on raw strings with
 * indexOf, split and replaceAll, and a few parse through android.net.Uri. EXTRA_MIME_TYPES is the
 * only shared state. The static block fills it once, and getMimeType reads it after MimeTypeMap.
 * Several methods build on one another: addQueryParams on removeQueryParams, parseQueryParams on
 * getQueryString and parseParams, buildUrlWithParams on hasQueryMark, and getMimeTypeFromUrl on
 * getMimeType.
 */
package com.oplus.play.core.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dalreren.perftest.trace.TraceWeaver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Pattern;

import logging.Logger2;

public class UrlUtil {
    /**
     * Fallback table from extension to MIME type. getMimeType reads it only when the platform
     * MimeTypeMap returns nothing. Keys are lowercase with no leading dot, and lookups are
     * case-sensitive.
     */
    private static final Map<String, String> EXTRA_MIME_TYPES;

    static {
        TraceWeaver.i(104704);
        EXTRA_MIME_TYPES = new HashMap<>();
        EXTRA_MIME_TYPES.put("arc", "application/x-freearc");
        EXTRA_MIME_TYPES.put("azw", "application/vnd.amazon.ebook");
        EXTRA_MIME_TYPES.put("bin", "application/octet-stream");
        EXTRA_MIME_TYPES.put("bz", "application/x-bzip");
        EXTRA_MIME_TYPES.put("bz2", "application/x-bzip2");
        EXTRA_MIME_TYPES.put("eot", "application/vnd.ms-fontobject");
        EXTRA_MIME_TYPES.put("jar", "application/java-archive");
        EXTRA_MIME_TYPES.put("js", "text/javascript");
        EXTRA_MIME_TYPES.put("json", "application/json");
        EXTRA_MIME_TYPES.put("jsonld", "application/ld+json");
        EXTRA_MIME_TYPES.put("mjs", "text/javascript");
        EXTRA_MIME_TYPES.put("mpkg", "application/vnd.apple.installer+xml");
        EXTRA_MIME_TYPES.put("otf", "font/otf");
        EXTRA_MIME_TYPES.put("sh", "application/x-sh");
        EXTRA_MIME_TYPES.put("ttf", "font/ttf");
        EXTRA_MIME_TYPES.put("weba", "audio/webm");
        EXTRA_MIME_TYPES.put("woff", "font/woff");
        EXTRA_MIME_TYPES.put("woff2", "font/woff2");
        EXTRA_MIME_TYPES.put("xul", "application/vnd.mozilla.xul+xml");
        EXTRA_MIME_TYPES.put("7z", "application/x-7z-compressed");
        TraceWeaver.o(104704);
    }

    /**
     * Returns url unchanged when it is empty or params is null or empty. Keys and values are
     * appended as given, with no encoding, in HashMap iteration order. Example: "a.com/p#top" with
     * {x=1} is cut to "a.com/p", then "?" and "x=1&" are appended, the last "&" is dropped, and
     * "#top" is re-added, giving "a.com/p?x=1#top".
     */
    public static String buildUrlWithParams(String url, HashMap<String, String> params) {
        TraceWeaver.i(104597);
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(104597);
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            // Parameters go before any fragment. A "?" before the fragment makes this use "&".
            int hash = url.indexOf("#");
            String fragment = hash == -1 ? "" : url.substring(hash);
            sb.setLength(url.length() - fragment.length());
            sb.append(hasQueryMark(sb.toString()) ? "&" : "?");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }
            // Drops the trailing "&" left by the loop. params is non-empty here, so there is
            // always exactly one to remove.
            sb.deleteCharAt(sb.length() - 1);
            sb.append(fragment);
        }
        String result = sb.toString();
        TraceWeaver.o(104597);
        return result;
    }

    /**
     * Header names match case-insensitively because the headers are copied into a TreeMap with
     * CASE_INSENSITIVE_ORDER. A null map gives "", and a missing header gives null. Parameters
     * after ";" are cut, so "text/html; charset=utf-8" becomes "text/html".
     */
    public static String getContentType(Map<String, String> headers) {
        TraceWeaver.i(104664);
        if (headers == null) {
            TraceWeaver.o(104664);
            return "";
        }
        Map<String, String> headersIgnoreCase = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headersIgnoreCase.putAll(headers);
        String contentType = headersIgnoreCase.get("Content-Type");
        if (contentType != null && contentType.contains(";")) {
            contentType = contentType.substring(0, contentType.indexOf(";"));
        }
        TraceWeaver.o(104664);
        return contentType;
    }

    /**
     * The host of url, or null when it has none or can't be parsed.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the second path segment. The path "/game/abc/x" splits into "", "game", "abc" and
     * "x", so index 2 gives "abc". A shorter path or a null path throws inside the try, and the
     * method returns null.
     */
    public static String getPathSegment(String url) {
        TraceWeaver.i(104612);
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(104612);
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            String[] pathSegments = path.split("/");
            String segment = pathSegments[2];
            TraceWeaver.o(104612);
            return segment;
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(104612);
            return null;
        }
    }

    /**
     * The extension comes from MimeTypeMap.getFileExtensionFromUrl, and the URL, extension and
     * result are logged together.
     */
    public static String getMimeTypeFromUrl(String url) {
        TraceWeaver.i(104616);
        String mimeType = getMimeType(MimeTypeMap.getFileExtensionFromUrl(url));
        Logger2.a("UrlUtil", "url:" + url + ",ext:" + MimeTypeMap.getFileExtensionFromUrl(url) + ",mimeType:" + mimeType);
        TraceWeaver.o(104616);
        return mimeType;
    }

    /**
     * Returns "" for an empty extension and the platform type when MimeTypeMap knows it. Otherwise
     * it returns the EXTRA_MIME_TYPES entry, which is null when the extension is in neither.
     */
    public static String getMimeType(String ext) {
        TraceWeaver.i(104620);
        if (TextUtils.isEmpty(ext)) {
            TraceWeaver.o(104620);
            return "";
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = EXTRA_MIME_TYPES.get(ext);
        }
        TraceWeaver.o(104620);
        return mimeType;
    }

    /**
     * url must be non-null. Example: for "a?x=1#f", mark is 1 and "#" is at 5, so the result is
     * "x=1". "a?" gives "", and a URL with no "?" gives null.
     */
    public static String getQueryString(String url) {
        TraceWeaver.i(104625);
        int mark = url.indexOf("?");
        int m = url.indexOf("#");
        if (mark == -1 || mark >= url.length() || (m != -1 && m < mark)) {
            TraceWeaver.o(104625);
            return null;
        }
        // The query ends at "#". A "?" that appears only inside the fragment gives null.
        int end = m == -1 ? url.length() : m;
        String queryString = url.substring(mark + 1, end);
        TraceWeaver.o(104625);
        return queryString;
    }

    public static String getFileExtension(String url) {
        TraceWeaver.i(104607);
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(104607);
            return "";
        }
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        } else if (url.contains("#")) {
            url = url.substring(0, url.indexOf("#"));
        }
        // A dot before the last "/" sits in a host or directory name and is not an extension.
        int index = url.lastIndexOf(".");
        String extension = "";
        if (index > url.lastIndexOf("/")) {
            extension = url.substring(index + 1);
        }
        TraceWeaver.o(104607);
        return extension;
    }

    /**
     * Returns everything after the first "?", fragment included, so "a?x=1#f" gives "x=1#f".
     * Unlike getQueryString, this does not check where "#" sits.
     */
    public static String getQueryWithFragment(String url) {
        TraceWeaver.i(104630);
        int mark = url.indexOf("?");
        if (mark == -1 || mark >= url.length()) {
            TraceWeaver.o(104630);
            return null;
        }
        String substring = url.substring(mark + 1);
        TraceWeaver.o(104630);
        return substring;
    }

    public static HashMap<String, String> parseQueryParams(String url) {
        TraceWeaver.i(104634);
        // A URL with no query makes getQueryString return null, which parseParams turns into an
        // empty map.
        HashMap<String, String> result = parseParams(getQueryString(url));
        TraceWeaver.o(104634);
        return result;
    }

    /**
     * Parses a bare "k=v&k2=v2" string, not a URL, with the same rules as
     * parseQueryParams.
     */
    public static HashMap<String, String> parseParams(String query) {
        TraceWeaver.i(104573);
        HashMap<String, String> res = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            TraceWeaver.o(104573);
            return res;
        }
        // Example: "a=1&b=&&c=x=y" gives {a=1, c=x=y}. "b=" has an empty value, and the empty item
        // between "&&" has no "=". Keys and values are not decoded.
        String[] arr = query.split("&");
        for (String arrItem : arr) {
            // Items without "=" or with an empty value are skipped. A value may hold "=",
            // and later duplicate keys overwrite earlier ones.
            String[] itemArr = arrItem.split("=", 2);
            if (itemArr.length >= 2 && !itemArr[1].isEmpty()) {
                res.put(itemArr[0], itemArr[1]);
            }
        }
        TraceWeaver.o(104573);
        return res;
    }

    /**
     * headers must be non-null, because putAll reads it. The result is in milliseconds. 604800000
     * is 604800 seconds times 1000, which is seven days, and it is returned whenever no usable
     * lifetime is found.
     */
    public static long getCacheMaxAge(Map<String, String> headers) {
        TraceWeaver.i(104642);
        Map<String, String> headersIgnoreCase = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        // Expires is read only when Cache-Control is absent or empty.
        headersIgnoreCase.putAll(headers);
        String ccTmp = headersIgnoreCase.get("Cache-Control");
        if (!TextUtils.isEmpty(ccTmp)) {
            String cc = ccTmp.toLowerCase();
            if (cc.contains("max-age".toLowerCase())) {
                String maxAgeKey = "max-age".toLowerCase();
                // Takes the text from the first "max-age" onward, up to the next comma. Example:
                // "public, max-age=300, private" yields "300", which gives 300000.
                String sub = cc.substring(cc.indexOf(maxAgeKey));
                int index = sub.indexOf(",");
                try {
                    // skip "max-age=" before the number of seconds
                    long ttl = Long.parseLong(sub.substring(8, index == -1 ? sub.length() : index)) * 1000;
                    // A max-age of zero, or text that does not parse (such as "max-age = 300" with
                    // spaces), falls through to the default.
                    if (ttl != 0) {
                        TraceWeaver.o(104642);
                        return ttl;
                    }
                } catch (Exception e) {
                    Logger2.b("UrlUtil", "handleCacheControl_error:" + e.getMessage());
                }
            }
        } else {
            // Neither Cache-Control nor Expires is present, so the default applies.
            if (!headersIgnoreCase.containsKey("Expires")) {
                TraceWeaver.o(104642);
                return 604800000;
            }
            String strExpires = headersIgnoreCase.get("Expires");
            // An empty Expires value skips parsing and reaches the default at the end.
            if (!TextUtils.isEmpty(strExpires)) {
                // "HH" is the 24-hour field used by HTTP dates.
                DateFormat sf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
                sf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    // A date that does not match the pattern throws, gets logged, and leaves the
                    // default in place.
                    Date date = sf.parse(strExpires);
                    if (date == null) {
                        TraceWeaver.o(104642);
                        return 604800000;
                    }
                    // The parsed instant is compared with now. A past date gives the default.
                    long interval = date.getTime() - System.currentTimeMillis();
                    if (interval > 0) {
                        TraceWeaver.o(104642);
                        return interval;
                    }
                    TraceWeaver.o(104642);
                    return 604800000;
                } catch (Exception e) {
                    Logger2.b("UrlUtil", "handleCacheControl:error:" + e.getMessage());
                }
            }
        }
        TraceWeaver.o(104642);
        return 604800000;
    }

    /**
     * Counts a "?" anywhere in the string, even one inside the fragment.
     */
    public static boolean hasQueryMark(String url) {
        TraceWeaver.i(104596);
        if (url == null || url.isEmpty()) {
            TraceWeaver.o(104596);
            return false;
        }
        boolean contains = url.contains("?");
        TraceWeaver.o(104596);
        return contains;
    }

    /**
     * A URL ending in a bare "?" has an empty query, so this gives false.
     */
    public static boolean hasQueryParameters(String url) {
        TraceWeaver.i(104674);
        Uri uri = Uri.parse(url);
        boolean hasQueryParameters = uri.getQuery() != null && uri.getQuery().length() > 0;
        TraceWeaver.o(104674);
        return hasQueryParameters;
    }

    /**
     * An empty or null path gives false. Any other path is judged by isPdfPath.
     */
    public static boolean isPdfUrl(String urlPath) {
        TraceWeaver.i(104684);
        if (urlPath == null || urlPath.isEmpty()) {
            TraceWeaver.o(104684);
            return false;
        }
        if (isPdfPath(urlPath)) {
            TraceWeaver.o(104684);
            return true;
        }
        TraceWeaver.o(104684);
        return false;
    }

    /**
     * Lower-cases the whole string and then matches substrings. Example: "X/Docs.PDF" ends with
     * ".pdf" and gives true. "x.pdf?v=1" does not end with ".pdf" and contains none of the other
     * markers, so it gives false.
     */
    private static boolean isPdfPath(String urlPath) {
        TraceWeaver.i(104692);
        String urlPathLower = urlPath.toLowerCase();
        if (urlPathLower.contains("/pdf/") || urlPathLower.contains("/documents/")) {
            TraceWeaver.o(104692);
            return true;
        }
        if (urlPathLower.endsWith(".pdf")) {
            TraceWeaver.o(104692);
            return true;
        }
        if (urlPathLower.contains("type=pdf") || urlPathLower.contains("format=pdf")) {
            TraceWeaver.o(104692);
            return true;
        }
        TraceWeaver.o(104692);
        return false;
    }

    /**
     * Returns url as it is when it is empty or has no text after a "?". Note that "a?".split gives
     * only "a". arr[1] is the text between the first and second "?".
     */
    public static String removeQueryParams(String url, String... paramNames) {
        TraceWeaver.i(104588);
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(104588);
            return url;
        }
        String[] arr = url.split("\\?");
        if (arr.length < 2) {
            TraceWeaver.o(104588);
            return url;
        }
        // With several pairs, a name matched right after "?" is replaced by "?" so the rest of the
        // query stays attached: "a?x=1&y=2" without x gives "a?y=2", and without y gives "a?x=1".
        // With one pair, the whole "?name=value" goes, so "a?x=1" without x gives "a".
        if (arr[1].contains("&")) {
            for (String name : paramNames) {
                // Names are quoted, so they match literally, and values stop at "#". The second
                // replace also strips "&name=" pairs after the first "?".
                url = url.replaceAll("\\?" + Pattern.quote(name) + "=[^&#]*&?", "?").replaceAll("&" + Pattern.quote(name) + "=[^&#]*", "");
            }
        } else {
            for (String name2 : paramNames) {
                url = url.replaceAll("\\?" + Pattern.quote(name2) + "=[^&#]*&?", "");
            }
        }
        TraceWeaver.o(104588);
        return url;
    }

    /**
     * Returns null for an empty url, and queryParams must be non-null. For each entry, any
     * existing parameter of that name is removed first, then the entry is appended through
     * Uri.Builder, which encodes it. So "a?x=1" with {x=2} becomes "a?x=2". Each entry works on
     * the result of the previous one.
     */
    public static String addQueryParams(String url, Map<String, String> queryParams) {
        TraceWeaver.i(104582);
        if (TextUtils.isEmpty(url)) {
            TraceWeaver.o(104582);
            return null;
        }
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            Uri.Builder builder = Uri.parse(removeQueryParams(url, entry.getKey())).buildUpon();
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
            url = builder.build().toString();
        }
        TraceWeaver.o(104582);
        return url;
    }

    /**
     * Returns true unless parameter "c" is exactly "0". A missing "c" gives true, and anything
     * thrown during parsing or lookup gives false.
     */
    public static boolean isCountEnabled(String url) {
        TraceWeaver.i(104637);
        try {
            String queryParameter = Uri.parse(url).getQueryParameter("c");
            if (!"0".equals(queryParameter)) {
                TraceWeaver.o(104637);
                return true;
            }
            TraceWeaver.o(104637);
            return false;
        } catch (Throwable t) {
            TraceWeaver.o(104637);
            return false;
        }
    }

    /**
     * A plain, case-sensitive substring test, so ".gif" anywhere counts, in the query too.
     * "a.gifx" gives true, while "A.GIF" gives false.
     */
    public static boolean isGifUrl(String url) {
        TraceWeaver.i(104579);
        boolean isGif = !TextUtils.isEmpty(url) && url.contains(".gif");
        TraceWeaver.o(104579);
        return isGif;
    }
}
