/*
 * Keeps the current User in memory and mirrors it as JSON under one key of the sp_user_cache
 * preference store. getUser loads lazily from that store on first need, saveUser writes memory and
 * store together, and clearCache empties both. Nicknames are encoded before storing and decoded
 * after loading, so those two methods must stay symmetric. The loaded flag is only set and read by
 * callers and none of the other methods touch it.
 */
package app.model;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.NickNameUtils;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import logging.Logger2;

public class UserCache {
    private static UserCache instance;
    private boolean loaded = false;
    private User user;
    private final IPreference preferences;

    private UserCache() {
        TraceWeaver.i(109770);
        preferences = PreferenceHelper.getPreference("sp_user_cache");
        TraceWeaver.o(109770);
    }

    public static UserCache getInstance() {
        TraceWeaver.i(109768);
        if (instance == null) {
            instance = new UserCache();
        }
        UserCache userCache = instance;
        TraceWeaver.o(109768);
        return userCache;
    }

    public User getUser() {
        TraceWeaver.i(109777);
        // A failed or empty load leaves user null, so the next call reads the store again instead
        // of caching the miss.
        if (user == null) {
            User object = null;
            String json = preferences.getString("key_user");
            try {
                Logger2.log("app_user", "getUserCache: json:" + json);
                object = JsonHelper.fromJsonDefault(json, User.class);
                if (object != null && !TextUtils.isEmpty(object.getNickName())) {
                    object.setNickName(NickNameUtils.decode(object.getNickName()));
                }
                Logger2.log("app_user", "getUserCache: object:" + object);
            } catch (Exception e) {
                e.printStackTrace();
            }

            user = object;
        }

        User user = this.user;
        TraceWeaver.o(109777);
        return user;
    }

    public void clearCache() {
        TraceWeaver.i(109786);
        user = null;
        // Clears every key in the store, not just key_user.
        preferences.clear();
        TraceWeaver.o(109786);
    }

    public void saveUser(User newUser) {
        TraceWeaver.i(109782);
        user = newUser;
        Logger2.log("app_user", "saveUser: object:" + user);
        // Only the cloneUser result gets the encoded nickname, so the user held in memory keeps
        // the value the caller passed.
        User cloneUser = newUser.cloneUser();
        cloneUser.setNickName(NickNameUtils.encode(cloneUser.getNickName()));
        String json = JsonHelper.toJsonDefault(cloneUser);
        Logger2.log("app_user", "saveUser: json:" + json);

        preferences.putValue("key_user", json);
        TraceWeaver.o(109782);
    }

    public void setLoaded(boolean loaded) {
        TraceWeaver.i(109764);
        this.loaded = loaded;
        TraceWeaver.o(109764);
    }

    public boolean isLoaded() {
        TraceWeaver.i(109762);
        boolean value = loaded;
        TraceWeaver.o(109762);
        return value;
    }
}
