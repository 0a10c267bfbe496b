package com.oplus.play.feature.search.internal.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * Turns a list into one string for the preferences and back: the search history (strings) and the
 * hot words (TagDto2). The string is JSON that names the class of the items, so that reading it
 * gives back items of that class.
 */
public class StringToListUtil {

    private static final String TAG = "StringToListUtil";
    private static final Gson GSON = new Gson();

    /**
     * An empty, null or unreadable string gives an empty list, never null.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> stringToList(String json) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return list;
        }
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            Class<?> type = Class.forName(root.get("type").getAsString());
            for (JsonElement item : root.getAsJsonArray("items")) {
                list.add((T) GSON.fromJson(item, type));
            }
        } catch (Exception e) {
            Logger2.error(TAG, "stringToList: " + e);
            list.clear();
        }
        return list;
    }

    /**
     * A null or empty list gives "". The items are taken to be of the first item's class.
     */
    public static <T> String listToString(List<T> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        JsonArray items = new JsonArray();
        for (T item : list) {
            items.add(GSON.toJsonTree(item));
        }
        JsonObject root = new JsonObject();
        root.addProperty("type", list.get(0).getClass().getName());
        root.add("items", items);
        return root.toString();
    }
}
