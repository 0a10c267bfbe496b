/*
 * Turns page data into list items for display. buildGameListItems walks a section's elements in
 * order and wraps banners, rank cards, game cards and H5 entries in matching item types; elements
 * of any other type are skipped. buildRankItems turns recent-play records into ranked entries that
 * carry a win rate and a play count. Both methods return an empty list, never null, when there is
 * no input.
 */
package app.launcher;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.category.V2.viewHolder.CategoryRankViewHolder;
import com.dalreren.perftest.trace.TraceWeaver;

import game.launch2.GamePlayRecord;
import game.launch2.RecentPlayGameItem;

import java.util.ArrayList;
import java.util.List;

import game.data.PageElement;
import game.data.PageSection;

import gameres.BaseGameItem;
import gameres.GameItemDisplayData;

import o8.BannerInfo;
import o8.GameCardInfo;
import o8.H5Info;
import o8.RankInfo;

import carditem.BannerItem;
import carditem.BaseCardItem;
import carditem.FriendApply;
import carditem.GameCardItem;
import carditem.H5Item;
import carditem.RankItem;

public class ListItemMapper {
    public static List<BaseGameItem> buildGameListItems(PageSection section) {
        TraceWeaver.i(124243);
        List<BaseGameItem> list = new ArrayList<>();
        if (section == null) {
            TraceWeaver.o(124243);
            return list;
        }
        if (section.getElements() == null) {
            TraceWeaver.o(124243);
            return list;
        }
        // Only rank and game cards advance this counter, and each takes it modulo getRankCount().
        // With a count of 3, four cards get 0, 1, 2, 0, and any banners or H5 items between them
        // leave the sequence unchanged.
        int group = 0;
        for (PageElement item : section.getElements()) {
            if (item instanceof BannerInfo) {
                BannerItem bannerItem = new BannerItem((BannerInfo) item);
                list.add(bannerItem);
            }

            if (item instanceof RankInfo) {
                RankInfo rankCard = (RankInfo) item;
                BaseCardItem cardItem = new RankItem(rankCard, group++ % CategoryRankViewHolder.getRankCount());
                List<GameItemDisplayData> items = new ArrayList<>();
                for (GameInfo gameData : rankCard.getGames()) {
                    // Rank card games are wrapped with display type 0 and game card games with
                    // type 1.
                    items.add(new GameItemDisplayData(gameData, 0));
                }
                cardItem.setGameItems(items);
                list.add(cardItem);
            }

            if (item instanceof GameCardInfo) {
                GameCardInfo gameCard = (GameCardInfo) item;
                BaseCardItem cardItem = new GameCardItem(gameCard, group++ % CategoryRankViewHolder.getRankCount());
                List<GameItemDisplayData> items = new ArrayList<>();
                for (GameInfo gameData : gameCard.getGames()) {
                    items.add(new GameItemDisplayData(gameData, 1));
                }
                cardItem.setGameItems(items);
                list.add(cardItem);
            }

            if (item instanceof H5Info) {
                H5Item h5Item = new H5Item((H5Info) item);
                list.add(h5Item);
            }
        }
        TraceWeaver.o(124243);
        return list;
    }

    public static List<FriendApply> buildRankItems(List<RecentPlayGameItem> data) {
        TraceWeaver.i(124261);
        List<FriendApply> items = new ArrayList<>();
        if (data == null) {
            TraceWeaver.o(124261);
            return items;
        }
        // The counter rises only for entries that are added, so the output indices run 0..n-1 with
        // no gaps left by skipped records.
        int rankIndex = 0;
        for (RecentPlayGameItem recentPlayGameItem : data) {
            if (recentPlayGameItem == null) {
                continue;
            }
            FriendApply rankItem = new FriendApply(recentPlayGameItem.getGameInfo(), rankIndex);
            GamePlayRecord recentPlayGame = recentPlayGameItem.getRecentPlayGame();
            if (recentPlayGame == null) {
                continue;
            }
            // Records with zero plays are skipped, which also keeps the division below from
            // running with a zero divisor.
            if (recentPlayGame.totalPlayTimes == 0) {
                continue;
            }
            // The float division and int cast truncate the result: 3 wins in 7 plays gives
            // 42.857..., which becomes 42.
            rankItem.setWinRate((int) ((recentPlayGame.winningTimes / (float) recentPlayGame.totalPlayTimes) * 100));
            rankItem.setPlayTimes(recentPlayGameItem.getRecentPlayGame().totalPlayTimes);
            items.add(rankItem);
            rankIndex++;
        }
        TraceWeaver.o(124261);
        return items;
    }
}
