/*
 * Supplies a fallback PlayConfig whose lifecycle and tracing hooks do nothing, and which reports
 * itself supported but never ready, tracing, paused or canceled. Only the version code, region and
 * locale string are computed live, from AppInfo2, AppContextHolder and the default Locale. Each
 * method brackets its body with a TraceWeaver.i and TraceWeaver.o call that share one id.
 */
package app.config;

import android.app.Activity;
import android.view.View;

import app.platform.AppInfo2;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Locale;

import appcontext.AppContextHolder;
public class DefaultPlayConfig implements PlayConfig {
    public DefaultPlayConfig() {
        TraceWeaver.i(96569);
        TraceWeaver.o(96569);
    }

    @Override
    public boolean isReady() {
        TraceWeaver.i(96570);
        TraceWeaver.o(96570);
        return false;
    }

    @Override
    public void attachActivity(Activity activity) {
        TraceWeaver.i(96572);
        TraceWeaver.o(96572);
    }

    @Override
    public boolean isTracing() {
        TraceWeaver.i(96573);
        TraceWeaver.o(96573);
        return false;
    }

    @Override
    public boolean isPaused() {
        TraceWeaver.i(96577);
        TraceWeaver.o(96577);
        return false;
    }

    @Override
    public boolean isSupported() {
        TraceWeaver.i(96581);
        TraceWeaver.o(96581);
        return true;
    }

    @Override
    public boolean isCanceled() {
        TraceWeaver.i(96583);
        TraceWeaver.o(96583);
        return false;
    }

    @Override
    public void onStart() {
        TraceWeaver.i(96579);
        TraceWeaver.o(96579);
    }

    @Override
    public void onStop() {
        TraceWeaver.i(96586);
        TraceWeaver.o(96586);
    }

    @Override
    public void onBindView(View view, Object obj) {
        TraceWeaver.i(96587);
        TraceWeaver.o(96587);
    }

    @Override
    public int getVersionCode() {
        TraceWeaver.i(96571);
        // The result is held in a local so the exit marker fires after the lookup but before the
        // method returns.
        int versionCode = AppInfo2.getVersionCode();
        TraceWeaver.o(96571);
        return versionCode;
    }

    @Override
    public String getServerUrl() {
        TraceWeaver.i(96575);
        TraceWeaver.o(96575);
        return "https://api-cn.games.example";
    }

    @Override
    public String getRegion() {
        TraceWeaver.i(96588);
        String region = AppContextHolder.getRegion();
        TraceWeaver.o(96588);
        return region;
    }

    @Override
    public String getLocaleRegionInfo() {
        TraceWeaver.i(96590);
        // Builds language-country;region, so an English US locale with region CN gives en-US;CN,
        // and an empty country gives en-;CN. The suffix comes from getRegion, so a subclass that
        // overrides getRegion changes it too.
        Locale locale = Locale.getDefault();
        StringBuilder builder = new StringBuilder();
        builder.append(locale.getLanguage());
        builder.append("-");
        builder.append(locale.getCountry());
        builder.append(";");
        builder.append(getRegion());
        String result = builder.toString();
        TraceWeaver.o(96590);
        return result;
    }

    @Override
    public void flush() {
        // This class holds no state, so flush and clear have nothing to do.
        TraceWeaver.i(96591);
        TraceWeaver.o(96591);
    }

    @Override
    public void clear() {
        TraceWeaver.i(96593);
        TraceWeaver.o(96593);
    }
}
