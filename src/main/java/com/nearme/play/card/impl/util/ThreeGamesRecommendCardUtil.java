/*
 * Holds recommend-card state shared across card views and ThreeGamesRecommendAnimationUtil: the
 * current and last-operated card IDs, a per-card map of game container views, and a per-card map
 * of exposed game lists, plus a night-mode check. Access goes through a lazily created,
 * synchronized singleton. The two maps are ConcurrentHashMaps handed out directly, so every caller
 * reads and changes the same instances. The ID fields are plain longs with no locking.
 */
package com.nearme.play.card.impl.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description 散图卡片共用通用方法
 */
public class ThreeGamesRecommendCardUtil {

    private static ThreeGamesRecommendCardUtil sInstance;
    private static final String TAG = "ThreeGamesRecommendCardUtil";

    /**
     * ThreeGamesRecommendAnimationUtil resets this to 0 whenever a card collapses.
     */
    private long lastRecommendGameCardId = 0L;
    /**
     * Entries hold strong references to ViewGroups, keeping those views reachable until they are
     * replaced or removed through the returned map.
     */
    private final ConcurrentHashMap<Long, ViewGroup> mGameContentContainerMap;
    private final ConcurrentHashMap<Long, List<GameDto>> mExposedGameMap;
    private long recommendGameCardId;

    static {
        TraceWeaver.i(132631);
        sInstance = null;
        TraceWeaver.o(132631);
    }

    public ThreeGamesRecommendCardUtil() {
        TraceWeaver.i(132618);
        mGameContentContainerMap = new ConcurrentHashMap<>();
        mExposedGameMap = new ConcurrentHashMap<>();
        TraceWeaver.o(132618);
    }

    public static synchronized ThreeGamesRecommendCardUtil getInstance() {
        TraceWeaver.i(132619);
        if (sInstance == null) {
            sInstance = new ThreeGamesRecommendCardUtil();
        }
        TraceWeaver.o(132619);
        return sInstance;
    }

    public void setRecommendGameCardId(long recommendGameCardId) {
        TraceWeaver.i(132621);
        this.recommendGameCardId = recommendGameCardId;
        TraceWeaver.o(132621);
    }

    public long getRecommendGameCardId() {
        TraceWeaver.i(132620);
        long cardId = this.recommendGameCardId;
        TraceWeaver.o(132620);
        return cardId;
    }

    /**
     * 设置最后操作的推荐卡片ID
     *
     * @param cardId 推荐卡片ID
     */
    public void setLastRecommendGameCardId(long cardId) {
        TraceWeaver.i(132623);
        lastRecommendGameCardId = cardId;
        TraceWeaver.o(132623);
    }

    /**
     * 获取最后操作的推荐卡片ID
     *
     * @return 推荐卡片ID
     */
    public long getLastRecommendGameCardId() {
        TraceWeaver.i(132622);
        long cardId = lastRecommendGameCardId;
        TraceWeaver.o(132622);
        return cardId;
    }

    public ConcurrentHashMap<Long, ViewGroup> getGameContentContainerMap() {
        TraceWeaver.i(132624);
        ConcurrentHashMap<Long, ViewGroup> concurrentHashMap = mGameContentContainerMap;
        TraceWeaver.o(132624);
        return concurrentHashMap;
    }

    /**
     * 根据卡片ID存储每个卡片子游戏容器
     *
     * @param cardId   推荐卡片ID
     * @param parentLayout 每个卡片子游戏容器
     */
    @Deprecated
    public void setGameContentContainerMap(long cardId, ViewGroup parentLayout) {
        TraceWeaver.i(132625);
        mGameContentContainerMap.remove(cardId);
        // ConcurrentHashMap rejects null values, so a null parentLayout throws
        // NullPointerException after the old entry is already removed.
        mGameContentContainerMap.put(cardId,parentLayout);
        TraceWeaver.o(132625);
    }

    /**
     * 获取曝光过的游戏map集合
     *
     * @return  map集合
     */
    public ConcurrentHashMap<Long, List<GameDto>> getExposedGameMap() {
        TraceWeaver.i(132626);
        ConcurrentHashMap<Long, List<GameDto>> concurrentHashMap = mExposedGameMap;
        TraceWeaver.o(132626);
        return concurrentHashMap;
    }

    /**
     * 保存每个卡片曝光过的游戏
     *
     * @param cardId   推荐卡片ID
     * @param exposedGameList 曝光过的游戏集合
     */
    public void setExposedGameMap(long cardId,List<GameDto> exposedGameList) {
        TraceWeaver.i(132627);
        mExposedGameMap.remove(cardId);
        // The list is stored by reference, so later changes to it by the caller show up here; a
        // null list throws NullPointerException after the old entry is removed.
        mExposedGameMap.put(cardId,exposedGameList);
        TraceWeaver.o(132627);
    }

    /**
     * 动态获取亮暗模式
     *
     * @return true黑天模式，false白天模式
     */
    public boolean isNightMode(Context context) {
        TraceWeaver.i(132629);
        // uiMode packs night bits together with the UI type, so the mask isolates the night field
        // first; both UNDEFINED and NO give false.
        boolean flagValue = (Configuration.UI_MODE_NIGHT_YES == (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK));
        TraceWeaver.o(132629);
        return flagValue;
    }

}
