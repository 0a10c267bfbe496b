/*
 * Stands in for the app's lobby server (a game's server, not rebuilt here), beside LobbyServer: its answers about the
 * users' game records, computed from the data file's "score" records (a user's best score, plays and wins in a game it
 * played): a user's recently played games (10111 -> 11057), and a user's places in the ranks of games (10140 -> 11206:
 * the users with a score in a game, best score first).
 */
package server;

import com.heytap.game.instant.platform.proto.common.GameInfoDtoP;
import com.heytap.game.instant.platform.proto.common.PlayRecentlyRspCodeEnum;
import com.heytap.game.instant.platform.proto.common.RecentGame;
import com.heytap.game.instant.platform.proto.rank.UserGameRankInfo;
import com.heytap.game.instant.platform.proto.rank.UserInRanksInfoReq;
import com.heytap.game.instant.platform.proto.rank.UserInRanksInfoRsp;
import com.heytap.game.instant.platform.proto.request.PlayRecentlyReq;
import com.heytap.game.instant.platform.proto.response.PlayRecentlyRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class GameRecords {

    private final ServerData data;
    /** The HTTP stand-in's address, which serves the games. */
    private final String httpUrl;

    GameRecords(ServerData data, String httpUrl) {
        this.data = data;
        this.httpUrl = httpUrl;
    }

    /** The games the user asked for played, the latest first, from start, size of them: plays, wins and losses of each. */
    PlayRecentlyRsp recentlyPlayed(PlayRecentlyReq req) {
        List<String[]> records = new ArrayList<>();
        for (String[] s : data.scores) {
            if (s[0].equals(req.getUid()) && data.game(Long.parseLong(s[1])) != null) {
                records.add(s);
            }
        }
        records.sort(Comparator.comparingInt(s -> Integer.parseInt(s[5])));
        int start = Math.min(Math.max(req.getStart() == null ? 0 : req.getStart(), 0), records.size());
        int size = req.getSize() == null ? 15 : Math.max(req.getSize(), 0);
        long now = System.currentTimeMillis();
        List<RecentGame> games = new ArrayList<>();
        for (String[] s : records.subList(start, Math.min(start + size, records.size()))) {
            ServerData.Game game = data.game(Long.parseLong(s[1]));
            int plays = Integer.parseInt(s[3]);
            int wins = Integer.parseInt(s[4]);
            RecentGame recent = new RecentGame();
            recent.setGame(gameInfo(game));
            recent.setPkgName(game.pkgName);
            recent.setCount(plays);
            recent.setWinCount(wins);
            recent.setLoseCount(plays - wins);
            recent.setDrawCount(0);
            recent.setLastBattleTime(now - TimeUnit.HOURS.toMillis(Integer.parseInt(s[5])));
            games.add(recent);
        }
        PlayRecentlyRsp rsp = new PlayRecentlyRsp();
        rsp.setUid(req.getUid());
        rsp.setCode(PlayRecentlyRspCodeEnum.OK.getCode());
        rsp.setRecentGames(games);
        return rsp;
    }

    /**
     * The user's place in the rank of each game asked (by package) that it has a score in: 1 + the users with a better
     * score, of all the users with a score in it; its score beside. A game it has no score in has no place.
     */
    UserInRanksInfoRsp ranks(UserInRanksInfoReq req) {
        List<UserGameRankInfo> infos = new ArrayList<>();
        for (String pkg : req.getGameIds() == null ? Collections.<String>emptyList() : req.getGameIds()) {
            ServerData.Game game = data.gameByPkg(pkg);
            Long mine = null;
            long better = 0;
            long ranked = 0;
            for (String[] s : data.scores) {
                if (game != null && Long.parseLong(s[1]) == game.id && s[0].equals(req.getUid())) {
                    mine = Long.parseLong(s[2]);
                }
            }
            for (String[] s : data.scores) {
                if (mine != null && Long.parseLong(s[1]) == game.id) {
                    ranked++;
                    better += Long.parseLong(s[2]) > mine ? 1 : 0;
                }
            }
            if (mine != null) {
                UserGameRankInfo info = new UserGameRankInfo();
                info.setGameId(pkg);
                info.setRanking(better + 1);
                info.setRankSize(ranked);
                info.setScoreParam(Collections.singletonList(mine.intValue()));
                infos.add(info);
            }
        }
        UserInRanksInfoRsp rsp = new UserInRanksInfoRsp();
        rsp.setUserGameRankInfos(infos);
        rsp.setExtra(req.getExtra());
        return rsp;
    }

    /** A game as the lobby describes it; its url is the H5 game the HTTP stand-in serves, its icon the stand-in's too. */
    private GameInfoDtoP gameInfo(ServerData.Game game) {
        GameInfoDtoP info = new GameInfoDtoP();
        info.setGameID(game.pkgName);
        info.setName(game.name);
        info.setvId(game.id);
        info.setAppId(game.id);
        info.setSummary(game.description);
        info.setDetailDesc(game.description);
        info.setUrl(httpUrl + "/h5/" + game.pkgName + "/index.html");
        info.setIconUrl(httpUrl + "/icon/" + game.pkgName + ".png");
        info.setResourceType(1);
        info.setOrientation("portrait");
        info.setOnlineCount((long) (game.score * 1000));
        // a game played against another player (tagged "battle") is play type 2, as the HTTP stand-in's games
        info.setPlayType(game.tags.contains("battle") ? 2 : 1);
        return info;
    }
}
