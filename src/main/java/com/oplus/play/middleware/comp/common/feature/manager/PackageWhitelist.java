/*
 * Holds two sets of package names, a main whitelist and an extra whitelist, in an instance that
 * getInstance shares across the process. Callers fill them with addDefaultPackages,
 * addWhitelistPackages and addExtraWhitelistPackages, then test a package with isInWhitelist or
 * isInExtraWhitelist. isCommonConfigEnabled reports from CommonConfigUtil whether the deep-link
 * whitelist check is needed. Nothing here removes entries, so both sets only grow.
 */
package com.oplus.play.middleware.comp.common.feature.manager;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import java.util.HashSet;

public class PackageWhitelist {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PackageWhitelist instance;
    private final HashSet<String> extraWhitelist;
    private final HashSet<String> whitelist;

    /**
     * The constructor is public, so code can also make separate instances with their own empty
     * sets besides the shared one.
     */
    public PackageWhitelist() {
        TraceWeaver.i(105851);
        whitelist = new HashSet<>();
        extraWhitelist = new HashSet<>();
        TraceWeaver.o(105851);
    }

    public static PackageWhitelist getInstance() {
        TraceWeaver.i(105855);
        if (instance == null) {
            instance = new PackageWhitelist();
        }
        PackageWhitelist packageWhitelist = instance;
        TraceWeaver.o(105855);
        return packageWhitelist;
    }

    public void addDefaultPackages() {
        TraceWeaver.i(105858);
        // The fixed package names go into the main whitelist only. Because the field is a HashSet,
        // calling this method again adds no duplicates.
        whitelist.add("com.nearme.instant.platform");
        whitelist.add("com.android.mms");
        whitelist.add("com.android.contacts");
        whitelist.add("com.oppo.camera");
        whitelist.add("com.oplus.camera");
        whitelist.add("com.android.browser");
        whitelist.add("com.android.calendar");
        whitelist.add("com.oppo.market");
        whitelist.add("com.android.calculator2");
        whitelist.add("com.oppo.music");
        whitelist.add("com.nearme.gamecenter");
        whitelist.add("com.nearme.themespace");
        whitelist.add("com.oppo.usercenter");
        whitelist.add("com.android.phone");
        whitelist.add("com.android.dialer");
        whitelist.add("com.oppo.gallery3d");
        whitelist.add("com.oppo.weather");
        whitelist.add("com.nearme.note");
        whitelist.add("com.oppo.alarmclock");
        whitelist.add("com.oppo.ralrifen");
        whitelist.add("com.oppo.reader");
        whitelist.add("com.oppo.filemanager");
        whitelist.add("com.oppo.community");
        whitelist.add("com.calvofen.safecenter");
        whitelist.add("com.oppo.flashlight");
        whitelist.add("com.nearme.atlas");
        whitelist.add("oppo.multimedia.soundrecorder");
        whitelist.add("com.nearme.ocloud");
        whitelist.add("com.nearme.play");
        whitelist.add("com.oplus.play");
        whitelist.add("com.fenrenia.toolkit.oaps.launcher");
        whitelist.add("com.heytap.xgame");
        // The app's own package is added only if the shared app already exists when this runs;
        // otherwise it is left out of the set.
        if (BaseApp.getSharedBaseApp() != null) {
            whitelist.add(BaseApp.getSharedBaseApp().getPackageName());
        }
        TraceWeaver.o(105858);
    }

    public void addWhitelistPackages(String[] packages) {
        TraceWeaver.i(105868);
        if (packages != null) {
            // Each element is added as given, so a null element becomes a null entry, and
            // isInWhitelist(null) then returns true.
            for (String packageName : packages) {
                whitelist.add(packageName);
            }
        }
        TraceWeaver.o(105868);
    }

    public void addExtraWhitelistPackages(String[] packages) {
        TraceWeaver.i(105870);
        // A null array is ignored, and the HashSet drops repeated names.
        if (packages != null) {
            for (String packageName : packages) {
                if (!extraWhitelist.contains(packages)) {
                    extraWhitelist.add(packageName);
                }
            }
        }
        TraceWeaver.o(105870);
    }

    public boolean isInWhitelist(String packageName) {
        TraceWeaver.i(105862);
        // Needs an exact, case-sensitive match of the whole name; a prefix or a sub-package does
        // not match.
        boolean contains = whitelist.contains(packageName);
        TraceWeaver.o(105862);
        return contains;
    }

    public boolean isInExtraWhitelist(String packageName) {
        TraceWeaver.i(105864);
        boolean contains = extraWhitelist.contains(packageName);
        TraceWeaver.o(105864);
        return contains;
    }

    public boolean isCommonConfigEnabled() {
        TraceWeaver.i(105865);
        // Asks CommonConfigUtil on every call, so a change there shows up at once without a cached
        // copy here.
        boolean isCommonConfigEnabled = CommonConfigUtil.isNeedCheckDeepLinkWhiteList();
        TraceWeaver.o(105865);
        return isCommonConfigEnabled;
    }
}
