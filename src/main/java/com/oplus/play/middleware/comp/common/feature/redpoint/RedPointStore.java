/*
 * Keeps red point state per node path in two JSON objects that are loaded from and written back to
 * PreferenceHelper. One maps each path to a boolean flag; the other maps each path to an object
 * holding a count under ksnv and a hidden flag under kfh. markRead, updateRedPoint and
 * clearRedPoint change a node, then climb to its parent while that parent is expandable, so a
 * parent's count becomes the sum of its visible children. Every read or write of either object
 * holds that object's lock.
 */
package com.oplus.play.middleware.comp.common.feature.redpoint;

import android.os.Looper;
import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.List;

import logging.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 红点存储
 */
public class RedPointStore {
    /**
     * The flag read by isRead; a path with no entry reads as false.
     */
    private JSONObject booleanCache; //只存储布尔值得缓存
    /**
     * A path with no object, or an object missing a field, reads as count 0 and not hidden.
     */
    private JSONObject objectCache; //存储其余类型的缓存

    /**
     * Starting from empty objects means a missing or unparsable preference leaves empty caches
     * rather than null.
     */
    public RedPointStore() {
        TraceWeaver.i(106996);
        booleanCache = new JSONObject();
        objectCache = new JSONObject();
        loadCache();
        TraceWeaver.o(106996);
    }

    private void loadCache() {
        TraceWeaver.i(107000);
        String booleanCacheMap = PreferenceHelper.getRedPointStatusMap();
        // An empty stored string keeps the empty object. A JSONException is printed and also keeps
        // it, so a corrupt stored map is replaced at the next persist.
        if (!TextUtils.isEmpty(booleanCacheMap)) {
            try {
                booleanCache = new JSONObject(booleanCacheMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String objectCacheMap = PreferenceHelper.getRedPointShowNumMap();
        if (!TextUtils.isEmpty(objectCacheMap)) {
            try {
                objectCache = new JSONObject(objectCacheMap);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(107000);
    }

    /**
     * On the main thread the write goes to ThreadUtils.executeWork; elsewhere it runs inline.
     */
    private void persistCachesAsync() {
        TraceWeaver.i(107004);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadUtils.executeWork(() -> persistCaches());
        } else {
            persistCaches();
        }
        TraceWeaver.o(107004);
    }

    private void writeBooleanCacheAsync() {
        TraceWeaver.i(107015);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadUtils.executeWork(() -> writeBooleanCache());
        } else {
            writeBooleanCache();
        }
        TraceWeaver.o(107015);
    }

    private void writeBooleanCache() {
        TraceWeaver.i(107020);
        synchronized (booleanCache) {
            PreferenceHelper.setRedPointStatusMap(booleanCache.toString());
        }
        TraceWeaver.o(107020);
    }

    private void persistCaches() {
        TraceWeaver.i(107009);
        synchronized (booleanCache) {
            // The booleanCache lock is reentrant, so writeBooleanCache can take it again here
            // without blocking.
            writeBooleanCacheAsync();
        }
        synchronized (objectCache) {
            PreferenceHelper.setRedPointShowNumMap(objectCache.toString());
        }
        TraceWeaver.o(107009);
    }

    /**
     * Sets the node's flag to true and repeats on each expandable ancestor until one already reads
     * true. Example: marking /mine/setting/about/app_verrsion also flags about, setting and /mine
     * when all were unset, and the climb ends at /mine because its parent is null. Only the
     * boolean map is persisted.
     */
    public void markRead(RedPointNode node) {
        TraceWeaver.i(107047);
        if (node == null) {
            TraceWeaver.o(107047);
            return;
        }
        saveFlag(node.getPath(), true);
        RedPointNode parent = node.getParent();
        if (parent != null && parent.isExpandable() && !isRead(parent.getPath())) {
            markRead(parent);
        }
        writeBooleanCacheAsync();
        TraceWeaver.o(107047);
    }

    /**
     * Stores num as the node's count and sets its flag to num > 0, then re-sums each expandable
     * ancestor. Example: say /welfare's children task, gloden_market, sign_in and week_amber hold
     * 3, 2, 0 and 1, and week_amber is hidden. Then writing 3 to task stores 3 + 2 + 0 = 5 in
     * /welfare.
     */
    public void updateRedPoint(RedPointNode node, int num) {
        TraceWeaver.i(107040);
        if (node == null) {
            TraceWeaver.o(107040);
            return;
        }
        Logger.info("RedPoint", "updateRedPoint key:" + node.getPath() + " num:" + num);
        saveFlag(node.getPath(), num > 0);
        writeCount(node.getPath(), num);
        RedPointNode parent = node.getParent();
        // A non-expandable parent such as /mine/edit_info ends the roll-up, so updates to its
        // children never change its count.
        if (parent != null && parent.isExpandable()) {
            List<RedPointNode> list = parent.getChildren();
            int tmpNum = 0;
            RedPointNode childNode;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    childNode = list.get(i);
                    if (!readHidden(childNode.getPath())) {
                        tmpNum += readCount(childNode.getPath());
                    }
                }
                // This overwrites the parent's own count with the sum, so a count set directly on
                // an expandable parent is replaced at the next child update.
                updateRedPoint(parent, tmpNum);
            }
        }
        // Runs again at every level of the recursion, once per ancestor visited.
        persistCachesAsync();
        TraceWeaver.o(107040);
    }

    /**
     * Sets the node's flag to false without changing its count, then re-sums the parent. The
     * parent's flag is cleared, recursively upward, only when no sibling still reads true. Because
     * the node keeps its count, clearing a child that holds 2 still adds those 2 to the parent's
     * sum.
     */
    public void clearRedPoint(RedPointNode node) {
        TraceWeaver.i(107082);
        if (node == null) {
            TraceWeaver.o(107082);
            return;
        }
        saveFlag(node.getPath(), false);
        RedPointNode parent = node.getParent();
        if (parent != null && parent.isExpandable()) {
            List<RedPointNode> list = parent.getChildren();
            int tmpNum = 0;
            boolean parentCanClear = true;
            RedPointNode childNode;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    childNode = list.get(i);
                    // One read child keeps the parent from being cleared; every visible child
                    // still adds to tmpNum.
                    if (isRead(childNode.getPath())) {
                        parentCanClear = false;
                    }
                    if (!readHidden(childNode.getPath())) {
                        tmpNum += readCount(childNode.getPath());
                    }
                }
                // Clearing the parent first runs the same sibling check one level up, before the
                // parent's count is rewritten below.
                if (parentCanClear) {
                    clearRedPoint(parent);
                }
                // updateRedPoint also sets the parent's flag to tmpNum > 0, so a positive sum
                // turns the flag just cleared above back to true.
                updateRedPoint(parent, tmpNum);
            }
        }
        persistCachesAsync();
        TraceWeaver.o(107082);
    }

    //*******************基础对外接口*****************************

    public int getCount(RedPointNode node) {
        TraceWeaver.i(107026);
        if (node == null) {
            TraceWeaver.o(107026);
            return 0;
        } else {
            int count = readCount(node.getPath());
            TraceWeaver.o(107026);
            return count;
        }
    }

    /**
     * Takes a raw path rather than a node; a path with no entry reads false.
     */
    public boolean isRead(String key) {
        TraceWeaver.i(107031);
        boolean flag = readFlag(key);
        TraceWeaver.o(107031);
        return flag;
    }

    /**
     * A null node counts as not hidden.
     */
    public boolean isHidden(RedPointNode node) {
        TraceWeaver.i(107037);
        if (node == null) {
            TraceWeaver.o(107037);
            return false;
        }
        boolean flag = readHidden(node.getPath());
        TraceWeaver.o(107037);
        return flag;
    }

    /**
     * Changes only the hidden field. Sums already stored in ancestors stay as they are until a
     * later update or clear on a node under the same parent.
     */
    public void setHidden(RedPointNode node, boolean flag) {
        TraceWeaver.i(107034);
        if (node == null) {
            TraceWeaver.o(107034);
            return;
        }
        writeHidden(node.getPath(), flag);
        persistCachesAsync();
        TraceWeaver.o(107034);
    }

    /**
     * 读取数量
     */
    private int readCount(String key) {
        // Returns 0 when the key has no object, the object lacks ksnv, or ksnv cannot be read as
        // an int.
        TraceWeaver.i(107071);
        JSONObject jsonCache = getCachedObject(key);
        if (jsonCache != null) {
            try {
                if (jsonCache.has("ksnv")) {
                    int count = jsonCache.getInt("ksnv");
                    TraceWeaver.o(107071);
                    return count;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("RedPoint", e.getMessage());
            }
        }
        TraceWeaver.o(107071);
        return 0;
    }

    /**
     * 读取标记
     */
    private Boolean readFlag(String key) {
        // False when the key is absent or its value cannot be read as a boolean.
        TraceWeaver.i(107060);
        synchronized (booleanCache) {
            try {
                if (booleanCache.has(key)) {
                    boolean t = booleanCache.getBoolean(key);
                    TraceWeaver.o(107060);
                    return t;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("RedPoint", e.getMessage());
            }
        }
        TraceWeaver.o(107060);
        return false;
    }

    /**
     * 读取隐藏状态
     */
    private Boolean readHidden(String key) {
        // False when the key has no object, the object lacks kfh, or kfh cannot be read as a
        // boolean.
        TraceWeaver.i(107065);
        JSONObject jsonCache = getCachedObject(key);
        if (jsonCache != null) {
            try {
                if (jsonCache.has("kfh")) {
                    boolean hidden = jsonCache.getBoolean("kfh");
                    TraceWeaver.o(107065);
                    return hidden;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("RedPoint", e.getMessage());
            }
        }
        TraceWeaver.o(107065);
        return false;
    }

    /**
     * 设置隐藏状态
     */
    private void writeHidden(String key, Boolean flag) {
        TraceWeaver.i(107062);
        putField(key, "kfh", flag);
        TraceWeaver.o(107062);
    }

    /**
     * 设置状态
     */
    private void saveFlag(String key, Boolean flag) {
        TraceWeaver.i(107056);
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadUtils.executeWork(() -> putFlagInternal(key, flag));
        } else {
            putFlag(key, flag);
        }
        TraceWeaver.o(107056);
    }

    private void putFlagInternal(String key, Boolean flag) {
        putFlag(key, flag);
    }

    private void putFlag(String key, Boolean flag) {
        TraceWeaver.i(107052);
        synchronized (booleanCache) {
            try {
                booleanCache.put(key, flag);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("RedPoint", e.getMessage());
            }
        }
        TraceWeaver.o(107052);
    }

    /**
     * 设置数量
     */
    private void writeCount(String key, int count) {
        TraceWeaver.i(107069);
        putField(key, "ksnv", count);
        TraceWeaver.o(107069);
    }

    /**
     * Sets one field of the key's object, creating the object when the key has none. The read and
     * the write hold the cache lock together, so persistCaches never sees a half-written entry.
     */
    private void putField(String key, String field, Object value) {
        // getCachedObject and putObject take the objectCache lock again, which a reentrant monitor
        // allows. The object fetched is the one held in the cache, so the put below changes it in
        // place.
        synchronized (objectCache) {
            JSONObject jsonCache = getCachedObject(key);
            if (jsonCache == null) {
                jsonCache = new JSONObject();
            }
            try {
                jsonCache.put(field, value);
                putObject(key, jsonCache);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("RedPoint", e.getMessage());
            }
        }
    }


    private void putObject(String key, JSONObject jsonObject) {
        TraceWeaver.i(107076);
        synchronized (objectCache) {
            try {
                objectCache.put(key, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("RedPoint", e.getMessage());
            }
        }
        TraceWeaver.o(107076);
    }

    /**
     * Returns null when the key is missing or its value is not a JSON object.
     */
    private JSONObject getCachedObject(String key) {
        TraceWeaver.i(107073);
        synchronized (objectCache) {
            try {
                if (objectCache.has(key)) {
                    JSONObject jo = objectCache.getJSONObject(key);
                    TraceWeaver.o(107073);
                    return jo;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("RedPoint", e.getMessage());
            }
        }
        TraceWeaver.o(107073);
        return null;
    }
}
