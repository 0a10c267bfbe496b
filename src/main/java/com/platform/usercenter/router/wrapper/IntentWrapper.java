/*
 * Reads and builds Intents so that malformed input falls back to defaults instead of crashing. The
 * instance getters read extras from the wrapped mIntent inside try/catch. On any exception they
 * log it and return the caller's default, null or an empty string. A null mIntent is handled the
 * same way, because the resulting NullPointerException is caught. The static parse methods strip
 * the component and selector from a parsed URI, and parseUriSecurity also resolves the target
 * activity through the PackageManager and checks it before returning it. Each TraceWeaver.i call
 * is paired with an o call carrying the same number on every exit path, including the catch
 * branches.
 */
package com.platform.usercenter.router.wrapper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;

import com.dalreren.perftest.trace.TraceWeaver;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.io.Serializable;
import java.net.URISyntaxException;

/**
 * 对 Intent 的安全封装
 */
public class IntentWrapper {
    private static final String TAG = "IntentWrapper";
    /**
     * Public and mutable, and may be null; in that case each extra getter falls back to its
     * default through the caught NullPointerException.
     */
    public Intent mIntent;

    public IntentWrapper(Intent intent) {
        TraceWeaver.i(663);
        this.mIntent = intent;
        TraceWeaver.o(663);
    }

    public static Intent create(Intent intent) {
        TraceWeaver.i(666);
        // Builds a new Intent through the copy constructor rather than handing back the argument
        // itself.
        Intent create = new Intent(intent);
        TraceWeaver.o(666);
        return create;
    }

    public static Intent parseUri(String uri, int flags) throws URISyntaxException {
        TraceWeaver.i(671);
        Intent parseUri = Intent.parseUri(uri, flags);
        // Clearing the component and the selector drops any explicit class or selector intent
        // written into the URI, so the result is resolved implicitly rather than by a target named
        // in the string.
        parseUri.setComponent(null);
        parseUri.setSelector(null);
        TraceWeaver.o(671);
        return parseUri;
    }

    public static Intent parseUriSecurity(Context context, String uri, int flags) throws URISyntaxException {
        TraceWeaver.i(675);
        // Passes a null allowedPackage, so an activity that declares a permission is always
        // rejected and only exported activities without a permission get through.
        Intent parseUriSecurity = parseUriSecurity(context, uri, flags, null);
        TraceWeaver.o(675);
        return parseUriSecurity;
    }

    public boolean getBooleanExtra(String name, boolean defaultValue) {
        TraceWeaver.i(699);
        try {
            // Reading an extra unparcels the extras bundle, which can throw on bad parcel data;
            // the catch turns that into the default value.
            boolean booleanExtra = this.mIntent.getBooleanExtra(name, defaultValue);
            TraceWeaver.o(699);
            return booleanExtra;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            TraceWeaver.o(699);
            return defaultValue;
        }
    }

    public Bundle getBundleExtra(String name) {
        TraceWeaver.i(721);
        try {
            Bundle bundleExtra = this.mIntent.getBundleExtra(name);
            TraceWeaver.o(721);
            return bundleExtra;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            TraceWeaver.o(721);
            return null;
        }
    }

    public double getDoubleExtra(String name, double defaultValue) {
        TraceWeaver.i(711);
        try {
            double doubleExtra = this.mIntent.getDoubleExtra(name, defaultValue);
            TraceWeaver.o(711);
            return doubleExtra;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            TraceWeaver.o(711);
            return defaultValue;
        }
    }

    public Object getExtra(String name) {
        TraceWeaver.i(726);
        try {
            // getExtras() returns null when the intent carries no extras; the NullPointerException
            // that follows is caught, so both "no extras" and "no such key" yield null.
            Object extra = this.mIntent.getExtras().get(name);
            TraceWeaver.o(726);
            return extra;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            TraceWeaver.o(726);
            return null;
        }
    }

    public Bundle getExtras() {
        TraceWeaver.i(731);
        try {
            Bundle extras = this.mIntent.getExtras();
            TraceWeaver.o(731);
            return extras;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            TraceWeaver.o(731);
            return null;
        }
    }

    public float getFloatExtra(String name, float defaultValue) {
        TraceWeaver.i(705);
        try {
            float floatExtra = this.mIntent.getFloatExtra(name, defaultValue);
            TraceWeaver.o(705);
            return floatExtra;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            TraceWeaver.o(705);
            return defaultValue;
        }
    }

    public int getIntExtra(String name, int defaultValue) {
        TraceWeaver.i(691);
        try {
            int intExtra = this.mIntent.getIntExtra(name, defaultValue);
            TraceWeaver.o(691);
            return intExtra;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            TraceWeaver.o(691);
            return defaultValue;
        }
    }

    public Intent getIntent() {
        TraceWeaver.i(668);
        Intent intent = this.mIntent;
        TraceWeaver.o(668);
        return intent;
    }

    public <T extends Parcelable> T getParcelableExtra(String name) {
        TraceWeaver.i(714);
        try {
            // The cast to T is unchecked and erased to Parcelable, so a value of the wrong
            // Parcelable subtype is not caught here; the ClassCastException appears at the
            // caller's assignment instead.
            T t = (T) this.mIntent.getParcelableExtra(name);
            TraceWeaver.o(714);
            return t;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            TraceWeaver.o(714);
            return null;
        }
    }

    public Serializable getSerializableExtra(String name) {
        TraceWeaver.i(719);
        try {
            Serializable serializableExtra = this.mIntent.getSerializableExtra(name);
            TraceWeaver.o(719);
            return serializableExtra;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            TraceWeaver.o(719);
            return null;
        }
    }

    public String getStringExtra(String name) {
        TraceWeaver.i(687);
        try {
            // An absent key still returns null here; only an exception produces the empty string
            // below.
            String stringExtra = this.mIntent.getStringExtra(name);
            TraceWeaver.o(687);
            return stringExtra;
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            TraceWeaver.o(687);
            return "";
        }
    }

    /**
     * Returns the parsed intent only when the activity it resolves to is exported and either
     * declares no permission or belongs to package allowedPackage. In every other case it returns null,
     * including when nothing resolves. A null or empty allowedPackage never matches.
     */
    public static Intent parseUriSecurity(Context context, String uri, int flags, String allowedPackage) throws URISyntaxException {
        Intent intent;
        TraceWeaver.i(678);
        Intent parseUri = Intent.parseUri(uri, flags);
        // The component and selector are stripped before resolution, so the checks below apply to
        // the implicit match and not to a component named in the URI.
        parseUri.setComponent(null);
        parseUri.setSelector(null);
        // A null ResolveInfo means no activity matches, and control falls through to the log and
        // null return at the end.
        ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(parseUri, 0);
        if (resolveActivity != null) {
            ActivityInfo activityInfo = resolveActivity.activityInfo;
            // Non-exported activities are refused first, even when they belong to allowedPackage.
            if (!activityInfo.exported) {
                UCLogUtil.e(TAG, "parseUriSecurity exported = false");
                TraceWeaver.o(678);
                return null;
            } else if (activityInfo.permission == null) {
                intent = parseUri;
                TraceWeaver.o(678);
                return intent;
            } else if (!StringUtil.isEmpty(allowedPackage) && allowedPackage.equals(resolveActivity.activityInfo.packageName)) {
                intent = parseUri;
                TraceWeaver.o(678);
                return intent;
            }
        }
        // Reached when nothing resolves or when a permission-protected activity lies outside
        // allowedPackage.
        UCLogUtil.e(TAG, "parseUriSecurity intent = null");
        TraceWeaver.o(678);
        return null;
    }
}
