/*
 * A ContentProvider whose query, insert, update, delete and getType return only null or 0. Its one
 * piece of work is onCreate, which pushes a fixed set of settings into OApmWeaver's static
 * setters.
 */
package com.dalreren.perftest;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class OApmProvider extends ContentProvider {

    private static final String TAG = "Perf.OApmProvider";


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        // Any exception thrown while applying the settings is printed and swallowed, so provider
        // creation goes on; false is returned either way.
        try {
            initInProvider();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void initInProvider() {
        OApmWeaver.setOtherId("com.oplus.play");
        OApmWeaver.setUploadLimit(true);
        OApmWeaver.setMethodMappingName("1776414125113_release_methodMap.txt");
        OApmWeaver.setSwitchFlag(12583312);
    }

}
