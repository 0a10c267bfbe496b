package com.oplus.play.middleware.comp.common.feature.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import bridge.BridgeHandler;
import action.ThemePlayJump;
import logging.Logger;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.UrlUtil;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 构建跳转路由
 */
public class JumpRouter {

    private static void openGameLink(Context context, String url) {
        TraceWeaver.i(105942);
        Logger.debug("DeepLink", "IsStartH5WebView:" + url);
        if (!TextUtils.isEmpty(url) && url.startsWith("oap://qg/game")) {
            PreferenceHelper.setStartH5Webview(context, true);
        }
        TraceWeaver.o(105942);
    }

    /**
     * 构建路由
     */
    public static String buildUrl(String path, boolean isOaps, HashMap<String, String> params) {
        TraceWeaver.i(105965);
        // A null or empty path gives an empty string rather than a bare scheme.
        if (TextUtils.isEmpty(path)) {
            TraceWeaver.o(105965);
            return "";
        }
        String baseUrl = isOaps ? "oaps://qg" : "oap://qg";
        String url = baseUrl + path;
        StringBuilder sb = new StringBuilder();
        if (params != null && params.size() > 0) {

            Set<Map.Entry<String, String>> set = params.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> item = iterator.next();
                if (!TextUtils.isEmpty(item.getKey()) && !TextUtils.isEmpty(item.getValue())) {
                    // The first kept entry gets ? and later ones &, decided by whether the builder
                    // already holds a ?.
                    if (!sb.toString().contains("?")) {
                        sb.append("?");
                    } else {
                        sb.append("&");
                    }
                    sb.append(item.getKey());
                    sb.append("=");
                    sb.append(item.getValue());
                }
            }
        }
        String jumpUrl = url + sb;
        TraceWeaver.o(105965);
        return jumpUrl;
    }

    /**
     * Returns null for a null uri or one without a scheme or host, which dispatchUrl treats as not
     * routable. Otherwise the map holds scheme, host, path (which may be null), pkgName as raw
     * undecoded text, and each other query parameter as decoded by Uri; for a repeated name Uri
     * gives the first value.
     */
    private static Map<String, Object> parseUriParams(Uri uri) {
        TraceWeaver.i(105985);
        if (uri == null) {
            TraceWeaver.o(105985);
            return null;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            TraceWeaver.o(105985);
            return null;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("scheme", scheme);
        map.put("host", host);
        map.put("path", path);

        // 解析 pkgName（保持原样）
        String uriString = uri.toString();
        String pkgName = extractPkgName(uriString);
        if (!TextUtils.isEmpty(pkgName)) {
            map.put("pkgName", pkgName);
        }

        // 解析其他参数
        Uri parsedUri = Uri.parse(removePkgName(uriString));
        // pkgName was cut from the string parsed here, so the decoded query cannot replace the raw
        // pkgName stored above.
        Set<String> queryParameterNames = parsedUri.getQueryParameterNames();
        if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
            for (String query : queryParameterNames) {
                if (!TextUtils.isEmpty(query)) {
                    map.put(query, parsedUri.getQueryParameter(query));
                }
            }
        }
        TraceWeaver.o(105985);
        return map;
    }

    /**
     * The parameters of a jump url (pkgName and the query parameters) as strings, to go with the
     * report of the click that made the jump; empty for a url that is not routable.
     */
    public static Map<String, String> getStatParams(String url) {
        Map<String, String> statParams = new HashMap<>();
        Map<String, Object> uriParams = TextUtils.isEmpty(url) ? null : parseUriParams(Uri.parse(url));
        if (uriParams != null) {
            for (Map.Entry<String, Object> entry : uriParams.entrySet()) {
                String key = entry.getKey();
                if (entry.getValue() != null && !"scheme".equals(key) && !"host".equals(key) && !"path".equals(key)) {
                    statParams.put(key, String.valueOf(entry.getValue()));
                }
            }
        }
        return statParams;
    }

    /**
     * 比较路由与目标路由是否一致
     */
    public static boolean matchesAction(JumpContants.ActionEnum actionEnum, String targetUrl) {
        TraceWeaver.i(105975);
        if (targetUrl.isEmpty()) {
            TraceWeaver.o(105975);
            return false;
        }
        if (targetUrl.contains("?")) {
            int index = targetUrl.indexOf("?");
            targetUrl = targetUrl.substring(0, index);
        }
        boolean equals = buildOapsUrl(actionEnum.path()).equals(targetUrl) || buildOapUrl(actionEnum.path()).equals(targetUrl);
        TraceWeaver.o(105975);
        return equals;
    }

    /**
     * 提取URL中pkgName参数的值
     */
    public static String extractPkgName(String originalUrl) {
        // Returns the raw, undecoded text between pkgName= and the next & or the end of the
        // string. It is null when findPkgNameSpan finds no span or the value is empty, as in
        // ?pkgName=&id=1.
        TraceWeaver.i(105993);
        PkgNameSpan span = findPkgNameSpan(originalUrl);
        if (span == null) {
            TraceWeaver.o(105993);
            return null;
        }

        // 验证有效性
        if (span.valueEnd > span.valueStart) {
            String result = originalUrl.substring(span.valueStart, span.valueEnd);
            TraceWeaver.o(105993);
            return result;
        }

        TraceWeaver.o(105993);
        return null;
    }

    /**
     * 辅助方法：定位pkgName在URL中的位置
     */
    private static PkgNameSpan findPkgNameSpan(String originalUrl) {
        TraceWeaver.i(105991);
        if (TextUtils.isEmpty(originalUrl)) {
            TraceWeaver.o(105991);
            return null;
        }

        final String targetParam = "pkgName=";
        int pkgIndex = originalUrl.indexOf(targetParam);
        if (pkgIndex == -1) {
            TraceWeaver.o(105991);
            return null;
        }

        // 检查是否在查询参数区域
        int questionMarkIndex = originalUrl.indexOf('?');
        if (questionMarkIndex == -1 || pkgIndex < questionMarkIndex) {
            TraceWeaver.o(105991);
            return null;
        }

        // 计算值开始位置
        int valueStart = pkgIndex + targetParam.length();
        if (valueStart >= originalUrl.length()) {
            TraceWeaver.o(105991);
            return null;
        }

        // 计算值结束位置
        int ampersandIndex = originalUrl.indexOf('&', valueStart);
        int valueEnd = ampersandIndex == -1 ? originalUrl.length() : ampersandIndex;

        PkgNameSpan span = new PkgNameSpan(pkgIndex, valueStart, valueEnd, pkgIndex == questionMarkIndex + 1);
        TraceWeaver.o(105991);
        return span;
    }

    /**
     * 通过Uri解析获取pkgName
     */
    public static String queryPkgName(String originalUrl) {
        // Unlike extractPkgName, the value comes back percent-decoded by Uri. It is null when
        // there is no pkgName parameter, and an empty string when parsing throws, as Uri.parse
        // does for a null url.
        TraceWeaver.i(105981);
        String pkgName;
        try {
            Uri uri = Uri.parse(originalUrl);
            pkgName = uri.getQueryParameter("pkgName");
        } catch (Exception e) {
            e.printStackTrace();
            TraceWeaver.o(105981);
            return "";
        }
        TraceWeaver.o(105981);
        return pkgName;
    }

    /**
     * The trace id is stored before dispatching so it is already set while the jump runs; an empty
     * or null id clears any earlier one instead. No extra parameters are passed to dispatchUrl.
     */
    public static boolean jumpWithTraceId(Context context, String url, String traceId) {
        TraceWeaver.i(105908);
        if (TextUtils.isEmpty(traceId)) {
            Logger.debug("check_traceId", "JumpRouterManager");
            RalneLiaStatData.clearTraceId();
        } else {
            RalneLiaStatData.setTraceId(traceId);
        }

        boolean ret = dispatchUrl(context, url, null);
        TraceWeaver.o(105908);
        return ret;
    }

    /**
     * Tries three routes in order and returns true as soon as one is taken. Market details links
     * are checked only when paramMap is given, which dispatchUrl does only for hosts other than qg
     * and theme. Urls AppBusinessProxy reports as blocked go to canOpenUrl and count as handled
     * whatever it does. Any exception is logged and gives false.
     */
    public static boolean startJump(Context context, String url, Map<String, Object> paramMap) {
        TraceWeaver.i(105914);
        try {
            if (handleMarketDetails(context, url, paramMap)) {
                TraceWeaver.o(105914);
                return true;
            }

            if (AppBusinessProxy.INSTANCE.isPackageBlocked(url)) {
                AppBusinessProxy.INSTANCE.canOpenUrl(context, url);
                TraceWeaver.o(105914);
                return true;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // A null from resolveActivity means no installed activity handles the uri, so nothing
            // is started and false is returned.
            boolean isInstalled = intent.resolveActivity(context.getPackageManager()) != null;
            if (isInstalled) {
                // NEW_TASK lets the start work from a non-Activity context; CLEAR_TOP closes
                // activities above an existing instance of the target in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                TraceWeaver.o(105914);
                return true;
            } else {
                Logger.error("JumpRouterManager", " uninstall ");
                TraceWeaver.o(105914);
                return false;
            }

        } catch (Exception e) {
            Logger.error("JumpRouterManager", " jump error " + e.getMessage());
            TraceWeaver.o(105914);
            return false;
        }
    }

    public static boolean isGameScheme(String action) {
        TraceWeaver.i(105973);
        boolean isGameScheme = !TextUtils.isEmpty(action) && (action.startsWith("oap://qg/game?") || action.startsWith("oaps://qg/game?") || action.startsWith("hap://"));
        TraceWeaver.o(105973);
        return isGameScheme;
    }

    /**
     * Returns true when a host handler took the link, otherwise startJump's result. It also
     * returns false when AppBusinessProxy gives no qg handler.
     */
    private static boolean dispatchUrl(Context context, String link, Map<String, Object> params) {
        TraceWeaver.i(105933);
        if (!TextUtils.isEmpty(link)) {
            // Trimming first keeps leading spaces from defeating the prefix check in openGameLink
            // and the Uri parse.
            link = link.trim();
            // 判断oap 游戏链接 开启WebView赋值
            openGameLink(context, link);
        }

        BridgeHandler create = null;
        try {
            Uri uri = Uri.parse(link);
            Map<String, Object> uriMap = parseUriParams(uri);
            // Caller params are merged over the parsed ones, so a caller key replaces the same key
            // taken from the url.
            if (params != null && params.size() > 0) {
                uriMap.putAll(params);
            }
            // A link that parseUriParams rejects goes to startJump without a map, so market
            // handling is skipped for it.
            if (uriMap == null || uriMap.get("host") == null) {
                boolean ret = startJump(context, link, null);
                TraceWeaver.o(105933);
                return ret;
            }
            // The host match is exact and case-sensitive, on the String form of the map value.
            if (TextUtils.equals("qg", String.valueOf(uriMap.get("host")))) {
                create = AppBusinessProxy.INSTANCE.getBusinessInfo();
            } else if (TextUtils.equals("theme", String.valueOf(uriMap.get("host")))) {
                create = new ThemePlayJump();
            } else {
                boolean ret = startJump(context, link, uriMap);
                TraceWeaver.o(105933);
                return ret;
            }

            if (create != null) {
                // The handler gets the trimmed link as given, pkgName included, together with the
                // full map.
                create.create(context, link, uriMap);
                TraceWeaver.o(105933);
                return true;
            }
        } catch (Exception ex) {
            // 兜底：解析URI出现异常时直接跳转
            boolean ret = startJump(context, link, null);
            TraceWeaver.o(105933);
            return ret;
        }

        TraceWeaver.o(105933);
        return false;
    }


    /**
     * 处理 market://details 链接
     */
    private static boolean handleMarketDetails(Context context, String url, Map<String, Object> paramMap) {
        // Acts only when the map has scheme market, host details and an id, all non-null. Any
        // other outcome returns false so startJump moves on to its next route.
        TraceWeaver.i(105922);
        if (paramMap == null) {
            TraceWeaver.o(105922);
            return false;
        }

        if (!paramMap.containsKey("scheme") || !paramMap.containsKey("host") || !paramMap.containsKey("id")) {
            TraceWeaver.o(105922);
            return false;
        }

        // These values must be Strings; a value of another type throws ClassCastException, which
        // startJump catches and turns into false.
        String scheme = (String) paramMap.get("scheme");
        String host = (String) paramMap.get("host");
        String id = (String) paramMap.get("id");

        if (scheme == null || host == null || id == null) {
            TraceWeaver.o(105922);
            return false;
        }

        if (!scheme.equals("market") || !host.equals("details")) {
            TraceWeaver.o(105922);
            return false;
        }

        if (!paramMap.containsKey("goback")) {
            HashMap<String, String> params = new HashMap<>();
            params.put("goback", "2");
            url = UrlUtil.buildUrlWithParams(url, params);
        }

        // A token parameter chooses launchMarketUrl; otherwise the id is passed to
        // decodeAndJumpMarkDetail. Either way the link counts as handled.
        if (paramMap.containsKey("token")) {
                GameTokenUtils.INSTANCE.launchMarketUrl(context, url);
        } else {
            GameTokenUtils.INSTANCE.decodeAndJumpMarkDetail(context, url, id);
        }
        TraceWeaver.o(105922);
        return true;
    }

    /**
     * 移除URL中的pkgName参数，保持其他参数和编码原样
     * 编辑注意：不要做参数拼接，只是移除传入的pkgName!
     *
     * @param originalUrl 原始URL地址
     * @return 移除pkgName后的URL，其他部分保持原样
     */
    public static String removePkgName(String originalUrl) {
        TraceWeaver.i(105996);
        PkgNameSpan span = findPkgNameSpan(originalUrl);
        if (span == null) {
            TraceWeaver.o(105996);
            return originalUrl;
        }

        StringBuilder result = new StringBuilder();
        result.append(originalUrl.substring(0, span.start));

        // 处理pkgName后的部分
        if (span.valueEnd < originalUrl.length()) {
            String suffix = originalUrl.substring(span.valueEnd);

            if (suffix.startsWith("&")) {
                // 跳过&字符
                if (span.isFirstParam) {
                    // 这是第一个查询参数
                    result.append(suffix.substring(1));
                } else {
                    result.append(suffix);
                }
            } else {
                result.append(suffix);
            }
        }
        String url = result.toString();
        TraceWeaver.o(105996);
        return url;
    }

    /**
     * 拼接oap -> path
     */
    public static String buildOapUrl(String path) {
        TraceWeaver.i(105950);
        String oapUrl = buildOapUrlWithParams(path, null);
        TraceWeaver.o(105950);
        return oapUrl;
    }

    /**
     * buildUrl with the oap scheme; a null or empty path gives an empty string.
     */
    public static String buildOapUrlWithParams(String path, HashMap<String, String> params) {
        TraceWeaver.i(105960);
        String oapUrlWithParams = buildUrl(path, false, params);
        TraceWeaver.o(105960);
        return oapUrlWithParams;
    }


    /**
     * 拼接oaps -> path
     */
    public static String buildOapsUrl(String path) {
        TraceWeaver.i(105945);
        String oapsUrl = buildOapsUrlWithParams(path, null);
        TraceWeaver.o(105945);
        return oapsUrl;
    }

    /**
     * 拼接oaps -> path
     */
    public static String buildOapsUrlWithParams(String path, HashMap<String, String> params) {
        // buildUrl with the oaps scheme; a null or empty path gives an empty string.
        TraceWeaver.i(105955);
        String oapsUrlWithParams = buildUrl(path, true, params);
        TraceWeaver.o(105955);
        return oapsUrlWithParams;
    }
}
