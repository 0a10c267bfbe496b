/*
 * Keeps one shared, in-memory cache of GameInfo objects keyed by package name, together with the
 * current game invitation list and the page sections shown on screen. setGameListData stores the
 * list and copies its games into the package map. The two update methods then copy the player
 * counts held in that map onto the GameInfo objects inside page sections and rank lists. Readers
 * get new list copies of the map's keys or values rather than the map itself. The package map is a
 * ConcurrentHashMap, while the other maps and sparse arrays are plain, non-synchronized
 * collections.
 */
package app.gamecache;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import game.data.GameInvitationList;
import game.data.PageElement;
import game.data.PageSection;
import game.data.RankList;

import app.instance.RequiredServiceHolder;

import logging.Logger2;

import app.model.CardPage;

import o8.RankInfo;

import game.GameInfoRepository;

public class GamePageCache {
    /**
     * Created by the first getInstance call; the Context passed to any later call has no effect
     * once this is set.
     */
    private static GamePageCache instance;

    private final Map<String, RankList> rankLists;
    private final Map<String, RankList> rankListsByKey;
    private GameInvitationList gameListData;

    /**
     * ConcurrentHashMap rejects null keys and values and throws on get(null), which is why writers
     * skip entries without a package name and getGameInfo returns early on null.
     */
    private final Map<String, GameInfo> gameInfoCache;
    private final IPreference preference;
    /**
     * Paired with gameInfoCache in removeExpiredPkg, where a package is removed from this
     * repository first and then from the in-memory map.
     */
    private final GameInfoRepository gameInfoRepo;

    private SparseArray<String> titles;
    private final SparseArray<PageSection> pageSections;
    private final SparseArray<CardPage> pageItems;
    private final Map<Long, SparseArray<CardPage>> sparseItemsByTime;
    private final Map<Long, Integer> timeCounts;

    private GamePageCache(Context context) {
        TraceWeaver.i(113309);
        this.preference = PreferenceHelper.getPreference("sp_game_page_repo");
        this.gameInfoRepo = RequiredServiceHolder.getInstance(GameInfoRepository.class);
        this.rankLists = new HashMap<>();
        this.rankListsByKey = new HashMap<>();
        this.gameListData = new GameInvitationList();
        this.gameInfoCache = new ConcurrentHashMap<>();
        this.titles = new SparseArray<>();
        this.pageSections = new SparseArray<>();
        this.pageItems = new SparseArray<>();
        this.sparseItemsByTime = new HashMap<>();
        this.timeCounts = new HashMap<>();
        TraceWeaver.o(113309);
    }

    public static GamePageCache getInstance(Context context) {
        TraceWeaver.i(113301);
        // Lazy creation: the instance is built only on first use, and every later call returns
        // that same object.
        if (instance == null)
            instance = new GamePageCache(context);
        GamePageCache cache = instance;
        TraceWeaver.o(113301);
        return cache;
    }

    public List<GameInfo> getCachedGameInfos() {
        TraceWeaver.i(113360);
        try {
            // The values are copied into a new list, so callers can change or iterate it without
            // touching the cache; writes made during the copy may or may not appear in it.
            ArrayList<GameInfo> arrayList = new ArrayList(this.gameInfoCache.values());
            TraceWeaver.o(113360);
            return arrayList;
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            ArrayList<GameInfo> arrayList = new ArrayList(0);
            TraceWeaver.o(113360);
            return arrayList;
        }
    }

    public List<String> getCachedPkgNames() {
        TraceWeaver.i(113355);
        try {
            // Works like getCachedGameInfos but copies the package-name keys, with the same
            // empty-list result on OutOfMemoryError.
            ArrayList<String> arrayList = new ArrayList(this.gameInfoCache.keySet());
            TraceWeaver.o(113355);
            return arrayList;
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
            ArrayList<String> arrayList = new ArrayList(0);
            TraceWeaver.o(113355);
            return arrayList;
        }
    }

    public GameInfo getGameInfo(String pkgName) {
        TraceWeaver.i(113395);
        Logger2.debug("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]:pkgName" + pkgName);
        // Returns null here because calling get(null) on the concurrent map would throw.
        if (pkgName == null) {
            TraceWeaver.o(113395);
            return null;
        }
        GameInfo gameInfo = this.gameInfoCache.get(pkgName);
        TraceWeaver.o(113395);
        return gameInfo;
    }

    public void removeExpiredPkg(String pkgName) {
        TraceWeaver.i(113426);
        Logger2.info("game_list", "removeExpirePkg " + pkgName);
        // Null or empty names are ignored, so neither the repository nor the map is changed for
        // them.
        if (!TextUtils.isEmpty(pkgName)) {
            this.gameInfoRepo.remove(pkgName);
            Logger2.debug("BUSINESS_MODULE", "[MatchModule.onMatchResultRsp]:removeExpirePkg:" + pkgName);
            this.gameInfoCache.remove(pkgName);
        }
        TraceWeaver.o(113426);
    }

    public void putGameInfo(GameInfo gameInfo, boolean flag) {
        TraceWeaver.i(113376);
        // Entries that are null or have an empty package name are dropped silently; otherwise a
        // later put for the same package replaces the earlier one.
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.getPkgName())) {
            try {
                this.gameInfoCache.put(gameInfo.getPkgName(), gameInfo);
            } catch (OutOfMemoryError outOfMemoryError) {
                Logger2.error("saveGameInfoToCache ", "oom " + outOfMemoryError.getMessage());
                outOfMemoryError.printStackTrace();
            }
            TraceWeaver.o(113376);
        } else {
            TraceWeaver.o(113376);
        }
    }

    public void saveGameInfo(GameInfo gameInfo) {
        TraceWeaver.i(113373);
        putGameInfo(gameInfo, true);
        TraceWeaver.o(113373);
    }

    /**
     * Unlike putGameInfo, entries are only checked for a null package name, which are skipped; a
     * null element throws here, and the loop stops part way. Each stored entry has its source key
     * cleared first.
     */
    public void saveGameInfoList(List<GameInfo> gameInfos, boolean flag) {
        TraceWeaver.i(113386);
        // A null or empty list leaves the cache unchanged.
        if (gameInfos == null || gameInfos.size() == 0) {
            TraceWeaver.o(113386);
        } else {
            Iterator<GameInfo> iterator = gameInfos.iterator();
            while (iterator.hasNext()) {
                GameInfo gameInfo = iterator.next();
                if (gameInfo.getPkgName() == null)
                    continue;
                gameInfo.setSrcKey(null);
                // Duplicate package names overwrite one another in list order. For example, two
                // entries for package "a" with player counts 5 and then 9 leave only the second
                // entry, count 9, in the map.
                this.gameInfoCache.put(gameInfo.getPkgName(), gameInfo);
            }
            TraceWeaver.o(113386);
        }
    }

    public void setGameListData(GameInvitationList gameInvitationList) {
        TraceWeaver.i(113344);
        // Stored even when null, so getGameListData can then return null. Cached entries for games
        // missing from the new list are not removed.
        this.gameListData = gameInvitationList;
        if (this.gameListData != null)
            saveGameInfoList(this.gameListData.getGameList(), true);
        TraceWeaver.o(113344);
    }

    /**
     * Copies the cached player counts onto games shown in rank items of every page section. A
     * section with a null item list is skipped, and later sections are still refreshed.
     */
    public void updatePageOnlineCounts() {
        TraceWeaver.i(113409);
        Logger2.debug("game_list_count", "\u66f4\u65b0page\u9875\u9762\u7684\u5728\u7ebf\u4eba\u6570");
        int size = this.pageSections.size();
        for (int i = 0; i < size; i++) {
            // SparseArray iteration goes by index; keyAt followed by get(key) visits each section
            // once, in ascending key order.
            int key = this.pageSections.keyAt(i);
            List<PageElement> list = this.pageSections.get(key).getElements();
            if (list == null) {
                continue;
            }
            for (PageElement pageItem : list) {
                // Only RankInfo elements carry games to refresh; every other element type is
                // skipped.
                if (pageItem instanceof RankInfo) {
                    for (GameInfo gameInfo : ((RankInfo) pageItem).getGames()) {
                        GameInfo cachedGameInfo = this.gameInfoCache.get(gameInfo.getPkgName());
                        // Games that are not in the cache keep their current player count.
                        if (cachedGameInfo != null)
                            gameInfo.setPlayerCount(cachedGameInfo.getPlayerCount());
                    }
                }
            }
        }
        TraceWeaver.o(113409);
    }

    public void updateRankOnlineCounts() {
        TraceWeaver.i(113416);
        Logger2.debug("game_list_count", "\u66f4\u65b0rank\u6570\u636e\u7684\u5728\u7ebf\u4eba\u6570");
        Iterator<String> iterator = this.rankLists.keySet().iterator();
        while (true) {
            if (iterator.hasNext()) {
                String rankKey = iterator.next();
                RankList rankList = this.rankLists.get(rankKey);
                if (rankList == null) {
                    TraceWeaver.o(113416);
                    return;
                }
                List<GameInfo> list = rankList.getGameList();
                if (list == null) {
                    TraceWeaver.o(113416);
                    return;
                }
                for (GameInfo gameInfo : list) {
                    // Null games are skipped, and games missing from the cache keep their counts.
                    if (gameInfo == null)
                        continue;
                    GameInfo cachedGameInfo = this.gameInfoCache.get(gameInfo.getPkgName());
                    if (cachedGameInfo == null)
                        continue;
                    gameInfo.setPlayerCount(cachedGameInfo.getPlayerCount());
                }
                continue;
            }
            TraceWeaver.o(113416);
            return;
        }
    }

    public GameInvitationList getGameListData() {
        TraceWeaver.i(113341);
        // Returns the stored reference, not a copy.
        GameInvitationList gameInvitationList = this.gameListData;
        TraceWeaver.o(113341);
        return gameInvitationList;
    }
}
