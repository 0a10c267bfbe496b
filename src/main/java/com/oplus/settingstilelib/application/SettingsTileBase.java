/*
 * Abstract base for a settings tile: subclasses supply the key, metadata, display text,
 * availability and the way a state is applied, and this class turns them into a Bundle of settings
 * keys. getString merges the subclass's TileMetaData with the key and a content URI built from the
 * authority. Implementing BundleSupplier, StringSupplier or StringProvider adds icon, title or
 * summary URIs that point at that same authority. setAuthority should run before getString or
 * notifySummaryChanged, since both build URIs from the stored authority.
 */
package com.oplus.settingstilelib.application;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import app.provider.BundleSupplier;
import app.provider.ContentUriHelper;
import app.provider.StringProvider;
import app.provider.StringSupplier;

public abstract class SettingsTileBase {
    /**
     * Null until setAuthority is called.
     */
    private String authority;

    protected abstract String getDisplayText(boolean checked);

    protected abstract TileMetaData getMetaDataBuilder();

    public abstract String getKey();

    protected abstract boolean isAvailable();

    protected abstract boolean applyState(boolean value);

    /**
     * Holds tile metadata; zero ints and null fields are left out of the bundle rather than
     * written as defaults.
     */
    public static class TileMetaData {
        private int bgArgb;
        private int bgHint;
        private String category;
        private Bundle extras;
        private int icon;
        private Boolean iconTintable;
        private int order;
        private int summaryRes;
        private String summary;
        private int titleRes;
        private String title;
        private String visibilityUri;

        public TileMetaData(String category) {
            TraceWeaver.i(34001);
            this.category = category;
            TraceWeaver.o(34001);
        }

        /**
         * Writes only fields that were set, so the reader sees no key for an unset icon, order or
         * colour.
         */
        private Bundle toBundle() {
            TraceWeaver.i(34033);
            Bundle bundle = new Bundle();
            bundle.putString("com.android.settings.category", this.category);
            int i = this.order;
            if (i != 0) {
                bundle.putInt("com.android.settings.order", i);
            }
            int icon = this.icon;
            if (icon != 0) {
                bundle.putInt("com.android.settings.icon", icon);
            }
            int bgHint = this.bgHint;
            if (bgHint != 0) {
                bundle.putInt("com.android.settings.bg.hint", bgHint);
            }
            int bgArgb = this.bgArgb;
            if (bgArgb != 0) {
                bundle.putInt("com.android.settings.bg.argb", bgArgb);
            }
            Boolean iconTintable = this.iconTintable;
            if (iconTintable != null) {
                bundle.putBoolean("com.android.settings.icon_tintable", iconTintable.booleanValue());
            }
            // A title resource takes precedence over a plain title string
            int titleRes = this.titleRes;
            if (titleRes != 0) {
                bundle.putInt("com.android.settings.title", titleRes);
            } else {
                String title = this.title;
                if (title != null) {
                    bundle.putString("com.android.settings.title", title);
                }
            }
            int summaryRes = this.summaryRes;
            if (summaryRes != 0) {
                bundle.putInt("com.android.settings.summary", summaryRes);
            } else {
                String summary = this.summary;
                if (summary != null) {
                    bundle.putString("com.android.settings.summary", summary);
                }
            }
            // TextUtils.isEmpty is true for both null and "", so neither value is written.
            if (!TextUtils.isEmpty(this.visibilityUri)) {
                bundle.putString("com.oplus.settings.visibility_uri", this.visibilityUri);
            }
            Bundle extras = this.extras;
            // Extras are merged last, so an extra with one of the keys above overwrites that
            // entry.
            if (extras != null) {
                bundle.putAll(extras);
            }
            TraceWeaver.o(34033);
            return bundle;
        }
    }

    void setAuthority(String authority) {
        TraceWeaver.i(34073);
        this.authority = authority;
        TraceWeaver.o(34073);
    }

    /**
     * Despite the name, returns the complete tile bundle; a null from getMetaDataBuilder raises
     * NullPointerException after closing the trace.
     */
    Bundle getString() {
        TraceWeaver.i(34076);
        TileMetaData metaDataBuilder = getMetaDataBuilder();
        if (metaDataBuilder == null) {
            NullPointerException nullPointerException = new NullPointerException("Should not return null in getMetaData()");
            TraceWeaver.o(34076);
            throw nullPointerException;
        }
        Bundle bundle = metaDataBuilder.toBundle();
        String uri = new Uri.Builder().scheme("content").authority(this.authority).build().toString();
        // Written after toBundle, so these keys override same-named entries from extras.
        bundle.putString("com.android.settings.keyhint", getKey());
        bundle.putString("com.android.settings.switch_uri", uri);
        if (this instanceof BundleSupplier) {
            bundle.putString("com.android.settings.icon_uri", uri);
        }
        if (this instanceof StringSupplier) {
            bundle.putString("com.android.settings.title_uri", uri);
        }
        if (this instanceof StringProvider) {
            bundle.putString("com.android.settings.summary_uri", uri);
        }
        TraceWeaver.o(34076);
        return bundle;
    }

    private void notifyChanged(Context context, String methodName) {
        TraceWeaver.i(34079);
        // The content URI comes from ContentUriHelper using the authority, the method name and
        // this tile's key; no observer is excluded.
        context.getContentResolver().notifyChange(ContentUriHelper.buildContentUri(this.authority, methodName, getKey()), null);
        TraceWeaver.o(34079);
    }

    public void notifySummaryChanged(Context context) {
        TraceWeaver.i(34068);
        // Tiles that are not StringProviders get no notification, and the call does nothing.
        if (this instanceof StringProvider) {
            notifyChanged(context, "getDynamicSummary");
        }
        TraceWeaver.o(34068);
    }

    public SettingsTileBase() {
        TraceWeaver.i(34054);
        TraceWeaver.o(34054);
    }
}
