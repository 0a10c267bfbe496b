/*
 * Adapts a platform android.webkit.WebSettings object to the library's WebSettings type by
 * forwarding nearly every getter and setter to the one platform object handed to the constructor.
 * The wrapper holds no state besides that reference, so every value read back comes from the
 * platform object at the moment of the call. Each method body is bracketed by a TraceWeaver.i call
 * and a TraceWeaver.o call that carry the same number. Only a few methods do more than forward.
 * The force-dark pair gates on the API level and remaps one value for one manufacturer. A few
 * deprecated members answer with constants or ignore their argument.
 */
package com.heytap.tbl.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.heytap.tbl.webkit.WebSettings;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 只管获取和修改，但不会对数据进行存储
 */
public class WebSettingsWrapper extends WebSettings {

    /**
     * The platform settings object that every forwarding method reads and writes. It is assigned
     * only in the constructor and never replaced. Two wrappers built around the same platform
     * object therefore see each other's changes, and changes made directly on the platform object
     * show through here too.
     */
    private android.webkit.WebSettings wrappedSettings;

    /**
     * Keeps the reference exactly as passed, with no null check. A null argument surfaces later as
     * a NullPointerException in the first forwarding method called. It does not surface from the
     * static user-agent lookup, from the deprecated members that answer on their own, or from the
     * force-dark pair on levels up to P.
     */
    public WebSettingsWrapper(android.webkit.WebSettings setting) {
        // Every method in this class has the same shape: an opening TraceWeaver.i with a number,
        // the work, then TraceWeaver.o with that same number. There is no try/finally, so if a
        // forwarded call throws, the closing call is not made.
        TraceWeaver.i(46584);
        wrappedSettings = setting;
        TraceWeaver.o(46584);
    }

    /**
     * Forwards force-dark only on API levels above P and does so without checking the int against
     * the platform's force-dark constants. For example, passing 2 on level 28 changes nothing, and
     * getForceDark then still reports its fallback value.
     */
    @Override
    public void setForceDark(int forceDark) {
        TraceWeaver.i(47471);
        // Only API 29 and up pass it on. On older levels the value is dropped without error.
        // This class keeps no copy of it, so a later getForceDark() will not see it there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            // The platform method does not exist at level P and below, which is why this call sits
            // inside the SDK test rather than running unconditionally.
            wrappedSettings.setForceDark(forceDark);
        }
        TraceWeaver.o(47471);
    }

    /**
     * Builds the result in two steps: read the platform value if the level allows it, then apply a
     * manufacturer remap. Worked cases: level 28 on an unmatched device gives 1. Level 28 on a
     * matched device gives 0. Level 30 with a platform value of 2 gives 2 on any device. Level 30
     * with a platform value of 1 on a matched device gives 0.
     */
    @Override
    public int getForceDark() {
        TraceWeaver.i(47476);
        // Fallback returned on levels where the platform getter is unavailable. It is the same
        // value the existing note calls auto, so those levels report auto unless the remap below
        // turns it into 0.
        int forceDark = 1;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            forceDark = wrappedSettings.getForceDark();
        }
        //华为平台上，force_dark为AUTO(1)时按OFF(0)返回
        boolean isHuaWei = Build.MANUFACTURER != null && Build.MANUFACTURER.contains("HUAWEI");
        // The null check keeps contains from throwing when MANUFACTURER is null. contains is
        // case-sensitive and matches anywhere in the string, so a longer name holding the checked
        // upper-case text counts, but a lower-case spelling does not. Only 1 is rewritten; 0 and 2
        // pass through. On matched devices this getter never returns 1, even right after
        // setForceDark(1).
        if (isHuaWei && forceDark == 1) {
            forceDark = 0;
        }
        TraceWeaver.o(47476);

        return forceDark;
    }

    /**
     * Static, so it needs neither a wrapper nor a wrapped instance. It asks the platform for the
     * default user-agent string for the given context on every call and caches nothing. It reports
     * the platform default, not any value set through setUserAgentString on an instance.
     */
    public static String getDefaultUserAgent(Context context) {
        TraceWeaver.i(46591);
        String ua = android.webkit.WebSettings.getDefaultUserAgent(context);
        TraceWeaver.o(46591);
        return ua;
    }

    /**
     * From here on, most getters and setters forward directly to wrappedSettings and return its
     * answer unchanged. They add no caching, no type conversion and no version test. A value
     * written through a setter is therefore only as durable as the platform object behind it.
     */
    @Override
    public boolean getAllowContentAccess() {
        TraceWeaver.i(46668);
        boolean b = wrappedSettings.getAllowContentAccess();
        TraceWeaver.o(46668);
        return b;
    }

    @Override
    public boolean getAllowFileAccess() {
        TraceWeaver.i(46661);
        boolean b = wrappedSettings.getAllowFileAccess();
        TraceWeaver.o(46661);
        return b;
    }

    @Override
    public boolean getBuiltInZoomControls() {
        TraceWeaver.i(46635);
        boolean b = wrappedSettings.getBuiltInZoomControls();
        TraceWeaver.o(46635);
        return b;
    }

    @Override
    public boolean getDisplayZoomControls() {
        TraceWeaver.i(46648);
        boolean b = wrappedSettings.getDisplayZoomControls();
        TraceWeaver.o(46648);
        return b;
    }

    @Override
    public boolean getMediaPlaybackRequiresUserGesture() {
        TraceWeaver.i(46625);
        boolean b = wrappedSettings.getMediaPlaybackRequiresUserGesture();
        TraceWeaver.o(46625);
        return b;
    }

    /**
     * Reports the platform's own zoom-support flag. It is independent of the built-in and display
     * zoom-control flags above, each of which is read separately from the platform object.
     */
    @Override
    public boolean supportZoom() {
        TraceWeaver.i(46614);
        boolean b = wrappedSettings.supportZoom();
        TraceWeaver.o(46614);
        return b;
    }

    /**
     * Deprecated platform methods are still forwarded like any other. The exceptions are
     * getUseDoubleTree, getPluginsPath, setPluginsPath and setUseDoubleTree, which never touch
     * wrappedSettings.
     */
    @Deprecated
    @Override
    public boolean getNavDump() {
        TraceWeaver.i(46602);
        boolean b = wrappedSettings.getNavDump();
        TraceWeaver.o(46602);
        return b;
    }

    @Override
    public void setAllowContentAccess(boolean allow) {
        TraceWeaver.i(46665);
        wrappedSettings.setAllowContentAccess(allow);
        TraceWeaver.o(46665);
    }

    @Override
    public void setAllowFileAccess(boolean allow) {
        TraceWeaver.i(46653);
        wrappedSettings.setAllowFileAccess(allow);
        TraceWeaver.o(46653);
    }

    @Override
    public void setBuiltInZoomControls(boolean enabled) {
        TraceWeaver.i(46630);
        wrappedSettings.setBuiltInZoomControls(enabled);
        TraceWeaver.o(46630);
    }

    @Override
    public void setDisplayZoomControls(boolean enabled) {
        TraceWeaver.i(46642);
        wrappedSettings.setDisplayZoomControls(enabled);
        TraceWeaver.o(46642);
    }

    @Override
    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        TraceWeaver.i(46619);
        wrappedSettings.setMediaPlaybackRequiresUserGesture(require);
        TraceWeaver.o(46619);
    }

    @Override
    public void setSupportZoom(boolean support) {
        TraceWeaver.i(46609);
        wrappedSettings.setSupportZoom(support);
        TraceWeaver.o(46609);
    }

    @Override
    public void setAcceptThirdPartyCookies(boolean accept) {
        TraceWeaver.i(47054);
        wrappedSettings.setAcceptThirdPartyCookies(accept);
        TraceWeaver.o(47054);
    }

    /**
     * Reads back whatever the platform object holds for this flag. Nothing here remembers what
     * setAcceptThirdPartyCookies passed.
     */
    @Override
    public boolean getAcceptThirdPartyCookies() {
        TraceWeaver.i(47058);
        boolean b = wrappedSettings.getAcceptThirdPartyCookies();
        TraceWeaver.o(47058);
        return b;
    }

    @Override
    @Deprecated
    public boolean enableSmoothTransition() {
        TraceWeaver.i(47019);
        boolean b = wrappedSettings.enableSmoothTransition();
        TraceWeaver.o(47019);
        return b;
    }

    @Override
    public boolean getBlockNetworkImage() {
        TraceWeaver.i(47235);
        boolean b = wrappedSettings.getBlockNetworkImage();
        TraceWeaver.o(47235);
        return b;
    }

    @Override
    public boolean getAllowUniversalAccessFromFileURLs() {
        TraceWeaver.i(47358);
        boolean b = wrappedSettings.getAllowUniversalAccessFromFileURLs();
        TraceWeaver.o(47358);
        return b;
    }

    /**
     * The return type is the platform's nested enum itself, so no mapping between enum types is
     * needed. The same holds for the TextSize, LayoutAlgorithm, PluginState and RenderPriority
     * members further down.
     */
    @Override
    @Deprecated
    public android.webkit.WebSettings.ZoomDensity getDefaultZoom() {
        TraceWeaver.i(47076);
        android.webkit.WebSettings.ZoomDensity density = wrappedSettings.getDefaultZoom();
        TraceWeaver.o(47076);
        return density;
    }

    @Override
    public boolean getAllowFileAccessFromFileURLs() {
        TraceWeaver.i(47363);
        boolean b = wrappedSettings.getAllowFileAccessFromFileURLs();
        TraceWeaver.o(47363);
        return b;
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean flag) {
        TraceWeaver.i(47256);
        wrappedSettings.setAllowUniversalAccessFromFileURLs(flag);
        TraceWeaver.o(47256);
    }

    @Override
    @Deprecated
    public boolean getLightTouchEnabled() {
        TraceWeaver.i(47083);
        boolean b = wrappedSettings.getLightTouchEnabled();
        TraceWeaver.o(47083);
        return b;
    }

    /**
     * Synchronized on the wrapper instance, not on wrappedSettings. Only getTextSize and
     * setTextSize take this lock, so they exclude each other but not getTextZoom, setTextZoom or
     * any other call on the same wrapper.
     */
    @Override
    @Deprecated
    public synchronized android.webkit.WebSettings.TextSize getTextSize() {
        TraceWeaver.i(47068);
        android.webkit.WebSettings.TextSize size = wrappedSettings.getTextSize();
        TraceWeaver.o(47068);
        return size;
    }

    /**
     * Returns the platform's text zoom as a percentage, for example 100 for normal size. No
     * conversion to or from the deprecated TextSize enum happens here.
     */
    @Override
    public int getTextZoom() {
        TraceWeaver.i(47050);
        int zoom = wrappedSettings.getTextZoom();
        TraceWeaver.o(47050);
        return zoom;
    }

    @Override
    @Deprecated
    public int getUserAgent() {
        TraceWeaver.i(47099);
        int userAgent = wrappedSettings.getUserAgent();
        TraceWeaver.o(47099);
        return userAgent;
    }

    /**
     * Forwarded without a range check. For example, 150 asks the platform to draw text at one and
     * a half times normal size.
     */
    @Override
    public void setTextZoom(int textZoom) {
        TraceWeaver.i(47044);
        wrappedSettings.setTextZoom(textZoom);
        TraceWeaver.o(47044);
    }

    @Override
    public void setBlockNetworkLoads(boolean block) {
        TraceWeaver.i(47239);
        wrappedSettings.setBlockNetworkLoads(block);
        TraceWeaver.o(47239);
    }

    @Override
    public boolean getBlockNetworkLoads() {
        TraceWeaver.i(47245);
        boolean b = wrappedSettings.getBlockNetworkLoads();
        TraceWeaver.o(47245);
        return b;
    }

    /**
     * Forwarded with no SDK test. Whether the flag has any effect is decided entirely by the
     * platform object.
     */
    @Override
    public void setAppCacheEnabled(boolean flag) {
        TraceWeaver.i(47300);
        wrappedSettings.setAppCacheEnabled(flag);
        TraceWeaver.o(47300);
    }

    /**
     * The size is passed through as a long without validation, and there is no matching getter in
     * this class to read it back.
     */
    @Override
    @Deprecated
    public void setAppCacheMaxSize(long appCacheMaxSize) {
        TraceWeaver.i(47310);
        wrappedSettings.setAppCacheMaxSize(appCacheMaxSize);
        TraceWeaver.o(47310);
    }

    @Override
    public String getStandardFontFamily() {
        TraceWeaver.i(47133);
        String s = wrappedSettings.getStandardFontFamily();
        TraceWeaver.o(47133);
        return s;
    }

    @Override
    public String getFantasyFontFamily() {
        TraceWeaver.i(47173);
        String s = wrappedSettings.getFantasyFontFamily();
        TraceWeaver.o(47173);
        return s;
    }

    @Override
    public String getFixedFontFamily() {
        TraceWeaver.i(47139);
        String s = wrappedSettings.getFixedFontFamily();
        TraceWeaver.o(47139);
        return s;
    }

    @Override
    public String getSansSerifFontFamily() {
        TraceWeaver.i(47147);
        String s = wrappedSettings.getSansSerifFontFamily();
        TraceWeaver.o(47147);
        return s;
    }

    @Override
    public String getCursiveFontFamily() {
        TraceWeaver.i(47167);
        String s = wrappedSettings.getCursiveFontFamily();
        TraceWeaver.o(47167);
        return s;
    }

    @Override
    public int getMinimumFontSize() {
        TraceWeaver.i(47183);
        int size = wrappedSettings.getMinimumFontSize();
        TraceWeaver.o(47183);
        return size;
    }

    @Override
    public int getMinimumLogicalFontSize() {
        TraceWeaver.i(47193);
        int size = wrappedSettings.getMinimumLogicalFontSize();
        TraceWeaver.o(47193);
        return size;
    }

    /**
     * Takes one of the platform's WebSettings cache-mode constants. Any int is passed through
     * unchanged, and getCacheMode returns whatever the platform then stores.
     */
    @Override
    public void setCacheMode(int mode) {
        TraceWeaver.i(47424);
        wrappedSettings.setCacheMode(mode);
        TraceWeaver.o(47424);
    }

    @Override
    public int getCacheMode() {
        TraceWeaver.i(47426);
        int mode = wrappedSettings.getCacheMode();
        TraceWeaver.o(47426);
        return mode;
    }

    @Override
    public boolean getLoadsImagesAutomatically() {
        TraceWeaver.i(47224);
        boolean b = wrappedSettings.getLoadsImagesAutomatically();
        TraceWeaver.o(47224);
        return b;
    }

    @Override
    public String getDefaultTextEncodingName() {
        TraceWeaver.i(47397);
        String s = wrappedSettings.getDefaultTextEncodingName();
        TraceWeaver.o(47397);
        return s;
    }

    @Override
    @Deprecated
    public boolean getPluginsEnabled() {
        TraceWeaver.i(47369);
        boolean b = wrappedSettings.getPluginsEnabled();
        TraceWeaver.o(47369);
        return b;
    }

    /**
     * Lint's NewApi check is suppressed and, unlike the force-dark pair, no SDK test is made. The
     * call therefore goes straight to wrappedSettings on every API level. The other
     * NewApi-annotated members below follow the same pattern.
     */
    @Override
    @SuppressLint("NewApi")
    public int getMixedContentMode() {
        TraceWeaver.i(47433);
        int mode = wrappedSettings.getMixedContentMode();
        TraceWeaver.o(47433);
        return mode;
    }

    /**
     * The path string goes to the platform untouched. The wrapper neither creates the directory
     * nor checks that it exists.
     */
    @Override
    public void setAppCachePath(String appCachePath) {
        TraceWeaver.i(47306);
        wrappedSettings.setAppCachePath(appCachePath);
        TraceWeaver.o(47306);
    }

    @Override
    public void setCursiveFontFamily(String font) {
        TraceWeaver.i(47161);
        wrappedSettings.setCursiveFontFamily(font);
        TraceWeaver.o(47161);
    }

    /**
     * Forwarded as is. getDatabaseEnabled reads the flag back from the platform object, not from
     * any copy kept here.
     */
    @Override
    public void setDatabaseEnabled(boolean flag) {
        TraceWeaver.i(47315);
        wrappedSettings.setDatabaseEnabled(flag);
        TraceWeaver.o(47315);


    }

    @Override
    public boolean getDatabaseEnabled() {
        TraceWeaver.i(47339);
        boolean b = wrappedSettings.getDatabaseEnabled();
        TraceWeaver.o(47339);
        return b;
    }

    /**
     * Deprecated but still forwarded. getDatabasePath further down reads the value back from the
     * platform object.
     */
    @Override
    @Deprecated
    public void setDatabasePath(String databasePath) {
        TraceWeaver.i(47288);
        wrappedSettings.setDatabasePath(databasePath);
        TraceWeaver.o(47288);


    }

    /**
     * Font sizes are forwarded without clamping. Any limits are applied by the platform object, if
     * at all.
     */
    @Override
    public void setDefaultFixedFontSize(int size) {
        TraceWeaver.i(47207);
        wrappedSettings.setDefaultFixedFontSize(size);
        TraceWeaver.o(47207);


    }

    @Override
    public void setDefaultFontSize(int size) {
        TraceWeaver.i(47198);
        wrappedSettings.setDefaultFontSize(size);
        TraceWeaver.o(47198);


    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        TraceWeaver.i(47392);
        wrappedSettings.setDefaultTextEncodingName(encoding);
        TraceWeaver.o(47392);


    }

    @Override
    @Deprecated
    public void setDefaultZoom(android.webkit.WebSettings.ZoomDensity zoom) {
        TraceWeaver.i(47073);
        wrappedSettings.setDefaultZoom(zoom);
        TraceWeaver.o(47073);


    }

    /**
     * Forwarded; getDomStorageEnabled further down reads the platform flag back.
     */
    @Override
    public void setDomStorageEnabled(boolean flag) {
        TraceWeaver.i(47321);
        wrappedSettings.setDomStorageEnabled(flag);
        TraceWeaver.o(47321);


    }

    @Override
    public void setGeolocationEnabled(boolean flag) {
        TraceWeaver.i(47345);
        wrappedSettings.setGeolocationEnabled(flag);
        TraceWeaver.o(47345);


    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        TraceWeaver.i(47383);
        wrappedSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
        TraceWeaver.o(47383);


    }

    @Override
    public boolean getJavaScriptCanOpenWindowsAutomatically() {
        TraceWeaver.i(47386);
        boolean b = wrappedSettings.getJavaScriptCanOpenWindowsAutomatically();
        TraceWeaver.o(47386);
        return b;
    }

    /**
     * Forwarded with no extra handling. getJavaScriptEnabled reports whatever the platform object
     * holds after this call.
     */
    @Override
    public void setJavaScriptEnabled(boolean flag) {
        TraceWeaver.i(47251);
        wrappedSettings.setJavaScriptEnabled(flag);
        TraceWeaver.o(47251);
    }

    @Override
    public boolean getJavaScriptEnabled() {
        TraceWeaver.i(47351);
        boolean b = wrappedSettings.getJavaScriptEnabled();
        TraceWeaver.o(47351);
        return b;
    }

    @Deprecated
    @Override
    public void setNavDump(boolean enabled) {
        TraceWeaver.i(46596);
        wrappedSettings.setNavDump(enabled);
        TraceWeaver.o(46596);


    }

    /**
     * Deprecated plugin switch, forwarded like the others. The separate plugin path members below
     * do not forward.
     */
    @Override
    @Deprecated
    public void setPluginsEnabled(boolean flag) {
        TraceWeaver.i(47268);
        wrappedSettings.setPluginsEnabled(flag);
        TraceWeaver.o(47268);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        TraceWeaver.i(47002);
        wrappedSettings.setLoadWithOverviewMode(overview);
        TraceWeaver.o(47002);
    }

    @Override
    public boolean getLoadWithOverviewMode() {
        TraceWeaver.i(47007);
        boolean b = wrappedSettings.getLoadWithOverviewMode();
        TraceWeaver.o(47007);
        return b;
    }

    @Override
    public boolean getDomStorageEnabled() {
        TraceWeaver.i(47327);
        boolean b = wrappedSettings.getDomStorageEnabled();
        TraceWeaver.o(47327);
        return b;
    }

    /**
     * Answers false without consulting wrappedSettings. Because setUseDoubleTree stores nothing,
     * the result stays false whatever was set before, and the method still works when the wrapped
     * reference is null.
     */
    @Override
    @Deprecated
    public boolean getUseDoubleTree() {
        TraceWeaver.i(47092);
        TraceWeaver.o(47092);
        return false;
    }

    @Override
    public boolean getUseWideViewPort() {
        TraceWeaver.i(47107);
        boolean b = wrappedSettings.getUseWideViewPort();
        TraceWeaver.o(47107);
        return b;
    }

    /**
     * Returns the user agent currently held by the platform object, which setUserAgentString
     * replaces. The static getDefaultUserAgent reads the platform default instead.
     */
    @Override
    public String getUserAgentString() {
        TraceWeaver.i(47408);
        String ua = wrappedSettings.getUserAgentString();
        TraceWeaver.o(47408);
        return ua;
    }

    @Override
    public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() {
        TraceWeaver.i(47443);
        boolean b = wrappedSettings.getVideoOverlayForEmbeddedEncryptedVideoEnabled();
        TraceWeaver.o(47443);
        return b;
    }

    /**
     * The int is a bit mask built from the platform's action-mode menu-item flags, combined with
     * bitwise OR. It is forwarded unchanged and read back through getDisabledActionModeMenuItems.
     */
    @Override
    @SuppressLint("NewApi")
    public void setDisabledActionModeMenuItems(int menuItems) {
        TraceWeaver.i(47482);
        wrappedSettings.setDisabledActionModeMenuItems(menuItems);
        TraceWeaver.o(47482);
    }

    @Override
    @SuppressLint("NewApi")
    public int getDisabledActionModeMenuItems() {
        TraceWeaver.i(47488);
        int items = wrappedSettings.getDisabledActionModeMenuItems();
        TraceWeaver.o(47488);
        return items;
    }

    @Override
    @Deprecated
    public String getDatabasePath() {
        TraceWeaver.i(47332);
        String s = wrappedSettings.getDatabasePath();
        TraceWeaver.o(47332);
        return s;
    }

    @Override
    public int getDefaultFixedFontSize() {
        TraceWeaver.i(47213);
        int size = wrappedSettings.getDefaultFixedFontSize();
        TraceWeaver.o(47213);
        return size;
    }

    @Override
    public int getDefaultFontSize() {
        TraceWeaver.i(47201);
        int size = wrappedSettings.getDefaultFontSize();
        TraceWeaver.o(47201);
        return size;
    }

    /**
     * Deprecated, but the path still reaches the platform object unchanged. The class has no
     * getter for it.
     */
    @Override
    @Deprecated
    public void setGeolocationDatabasePath(String path) {
        TraceWeaver.i(47295);
        wrappedSettings.setGeolocationDatabasePath(path);
        TraceWeaver.o(47295);
    }

    /**
     * Takes the platform enum directly. A null value is passed on to the platform object without a
     * check here.
     */
    @Override
    public void setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm l) {
        TraceWeaver.i(47122);
        wrappedSettings.setLayoutAlgorithm(l);
        TraceWeaver.o(47122);
    }

    @Override
    @Deprecated
    public android.webkit.WebSettings.PluginState getPluginState() {
        TraceWeaver.i(47372);
        android.webkit.WebSettings.PluginState s = wrappedSettings.getPluginState();
        TraceWeaver.o(47372);
        return s;
    }

    @Override
    public android.webkit.WebSettings.LayoutAlgorithm getLayoutAlgorithm() {
        TraceWeaver.i(47125);
        android.webkit.WebSettings.LayoutAlgorithm l = wrappedSettings.getLayoutAlgorithm();
        TraceWeaver.o(47125);
        return l;
    }

    @Override
    @Deprecated
    public void setPluginState(android.webkit.WebSettings.PluginState state) {
        TraceWeaver.i(47275);
        wrappedSettings.setPluginState(state);
        TraceWeaver.o(47275);
    }

    @Override
    public String getSerifFontFamily() {
        TraceWeaver.i(47157);
        String s = wrappedSettings.getSerifFontFamily();
        TraceWeaver.o(47157);
        return s;
    }

    @Override
    public void setSansSerifFontFamily(String font) {
        TraceWeaver.i(47143);
        wrappedSettings.setSansSerifFontFamily(font);
        TraceWeaver.o(47143);
    }

    @Override
    public void setFantasyFontFamily(String font) {
        TraceWeaver.i(47169);
        wrappedSettings.setFantasyFontFamily(font);
        TraceWeaver.o(47169);
    }

    @Override
    public void setFixedFontFamily(String font) {
        TraceWeaver.i(47135);
        wrappedSettings.setFixedFontFamily(font);
        TraceWeaver.o(47135);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean flag) {
        TraceWeaver.i(47259);
        wrappedSettings.setAllowFileAccessFromFileURLs(flag);
        TraceWeaver.o(47259);
    }

    @Override
    public void setSerifFontFamily(String font) {
        TraceWeaver.i(47153);
        wrappedSettings.setSerifFontFamily(font);
        TraceWeaver.o(47153);
    }

    /**
     * No SDK test guards this call. getOffscreenPreRaster at the end of the class reads the flag
     * back from the platform object.
     */
    @Override
    @SuppressLint("NewApi")
    public void setOffscreenPreRaster(boolean enabled) {
        TraceWeaver.i(47447);
        wrappedSettings.setOffscreenPreRaster(enabled);
        TraceWeaver.o(47447);
    }

    @Override
    public void setStandardFontFamily(String font) {
        TraceWeaver.i(47128);
        wrappedSettings.setStandardFontFamily(font);
        TraceWeaver.o(47128);
    }

    @Override
    public void setSupportMultipleWindows(boolean support) {
        TraceWeaver.i(47113);
        wrappedSettings.setSupportMultipleWindows(support);
        TraceWeaver.o(47113);
    }

    @Override
    public boolean supportMultipleWindows() {
        TraceWeaver.i(47118);
        boolean b = wrappedSettings.supportMultipleWindows();
        TraceWeaver.o(47118);
        return b;
    }

    /**
     * Shares the wrapper-instance lock with getTextSize, so a concurrent read through this wrapper
     * waits for the write to finish.
     */
    @Override
    @Deprecated
    public synchronized void setTextSize(android.webkit.WebSettings.TextSize textSize) {
        TraceWeaver.i(47062);
        wrappedSettings.setTextSize(textSize);
        TraceWeaver.o(47062);
    }

    @Override
    public void setBlockNetworkImage(boolean flag) {
        TraceWeaver.i(47230);
        wrappedSettings.setBlockNetworkImage(flag);
        TraceWeaver.o(47230);
    }

    @Override
    @Deprecated
    public void setEnableSmoothTransition(boolean enable) {
        TraceWeaver.i(47014);
        wrappedSettings.setEnableSmoothTransition(enable);
        TraceWeaver.o(47014);
    }

    @Override
    @Deprecated
    public void setLightTouchEnabled(boolean enabled) {
        TraceWeaver.i(47079);
        wrappedSettings.setLightTouchEnabled(enabled);
        TraceWeaver.o(47079);


    }

    @Override
    public void setLoadsImagesAutomatically(boolean flag) {
        TraceWeaver.i(47219);
        wrappedSettings.setLoadsImagesAutomatically(flag);
        TraceWeaver.o(47219);
    }

    @Override
    public void setMinimumFontSize(int size) {
        TraceWeaver.i(47178);
        wrappedSettings.setMinimumFontSize(size);
        TraceWeaver.o(47178);
    }

    @Override
    public void setMinimumLogicalFontSize(int size) {
        TraceWeaver.i(47187);
        wrappedSettings.setMinimumLogicalFontSize(size);
        TraceWeaver.o(47187);
    }

    @Override
    public void setNeedInitialFocus(boolean flag) {
        TraceWeaver.i(47414);
        wrappedSettings.setNeedInitialFocus(flag);
        TraceWeaver.o(47414);


    }

    /**
     * Mixed-content mode values come from the platform's constants. The int is forwarded as is,
     * with no version test, just like the getter above.
     */
    @Override
    @SuppressLint("NewApi")
    public void setMixedContentMode(int mode) {
        TraceWeaver.i(47429);
        wrappedSettings.setMixedContentMode(mode);
        TraceWeaver.o(47429);
    }

    /**
     * The argument is ignored and nothing is forwarded or stored. getPluginsPath therefore never
     * reflects a path passed here.
     */
    @Override
    @Deprecated
    public void setPluginsPath(String pluginsPath) {
        TraceWeaver.i(47283);


        TraceWeaver.o(47283);
    }

    @Override
    @Deprecated
    public void setRenderPriority(android.webkit.WebSettings.RenderPriority priority) {
        TraceWeaver.i(47420);
        wrappedSettings.setRenderPriority(priority);
        TraceWeaver.o(47420);
    }

    /**
     * Forwarded with no version test; setSafeBrowsingEnabled below is the matching writer.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean getSafeBrowsingEnabled() {
        TraceWeaver.i(47466);
        boolean b = wrappedSettings.getSafeBrowsingEnabled();
        TraceWeaver.o(47466);
        return b;
    }

    /**
     * Returns a fixed literal instead of reading wrappedSettings, consistent with setPluginsPath
     * discarding its input.
     */
    @Deprecated
    @Override
    public String getPluginsPath() {
        TraceWeaver.i(47378);
        TraceWeaver.o(47378);
        return "";
    }

    @Override
    @SuppressLint("NewApi")
    public void setSafeBrowsingEnabled(boolean enabled) {
        TraceWeaver.i(47459);
        wrappedSettings.setSafeBrowsingEnabled(enabled);
        TraceWeaver.o(47459);
    }

    /**
     * Deprecated form-data flag, forwarded. getSaveFormData reads it back from the platform
     * object.
     */
    @Override
    @Deprecated
    public void setSaveFormData(boolean save) {
        TraceWeaver.i(47027);
        wrappedSettings.setSaveFormData(save);
        TraceWeaver.o(47027);


    }

    @Override
    @Deprecated
    public void setSavePassword(boolean save) {
        TraceWeaver.i(47036);
        wrappedSettings.setSavePassword(save);
        TraceWeaver.o(47036);


    }

    /**
     * Does nothing with its argument, so getUseDoubleTree keeps returning false.
     */
    @Override
    @Deprecated
    public void setUseDoubleTree(boolean use) {
        TraceWeaver.i(47087);


        TraceWeaver.o(47087);
    }

    @Override
    @Deprecated
    public boolean getSaveFormData() {
        TraceWeaver.i(47031);
        boolean b = wrappedSettings.getSaveFormData();
        TraceWeaver.o(47031);
        return b;
    }

    @Override
    @Deprecated
    public boolean getSavePassword() {
        TraceWeaver.i(47040);
        boolean b = wrappedSettings.getSavePassword();
        TraceWeaver.o(47040);
        return b;
    }

    @Override
    @Deprecated
    public void setUseWebViewBackgroundForOverscrollBackground(boolean view) {
        TraceWeaver.i(47021);
        wrappedSettings.setUseWebViewBackgroundForOverscrollBackground(view);
        TraceWeaver.o(47021);


    }

    @Override
    @Deprecated
    public boolean getUseWebViewBackgroundForOverscrollBackground() {
        TraceWeaver.i(47024);
        boolean b = wrappedSettings.getUseWebViewBackgroundForOverscrollBackground();
        TraceWeaver.o(47024);
        return b;
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        TraceWeaver.i(47104);
        wrappedSettings.setUseWideViewPort(use);
        TraceWeaver.o(47104);
    }

    /**
     * Replaces the platform object's user-agent string. Later calls to getUserAgentString on this
     * or any other wrapper of the same platform object see the new value.
     */
    @Override
    public void setUserAgentString(String ua) {
        TraceWeaver.i(47401);
        wrappedSettings.setUserAgentString(ua);
        TraceWeaver.o(47401);
    }

    /**
     * Deprecated int form of the user agent, forwarded unchanged. getUserAgent returns the
     * platform's stored int.
     */
    @Override
    @Deprecated
    public void setUserAgent(int ua) {
        TraceWeaver.i(47096);
        wrappedSettings.setUserAgent(ua);
        TraceWeaver.o(47096);
    }

    @Override
    public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean flag) {
        TraceWeaver.i(47439);
        wrappedSettings.setVideoOverlayForEmbeddedEncryptedVideoEnabled(flag);
        TraceWeaver.o(47439);
    }

    /**
     * Same pattern as the setter at setOffscreenPreRaster: NewApi suppressed, no SDK test,
     * platform value returned unchanged.
     */
    @Override
    @SuppressLint("NewApi")
    public boolean getOffscreenPreRaster() {
        TraceWeaver.i(47452);
        boolean b = wrappedSettings.getOffscreenPreRaster();
        TraceWeaver.o(47452);
        return b;
    }

    /**
     * SOURCE retention means the annotation is discarded at compilation and cannot be seen by
     * reflection at run time. It declares no elements, so it works only as a source-level marker.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ForceDark {}

    /**
     * Like ForceDark: source-only, with no elements and no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheMode {}
}
