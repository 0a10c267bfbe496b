/*
 * Stands in for the app's backend server (a game's server, not rebuilt here), beside Endpoints: the discovery
 * screens' requests, each answer computed from the data file's video, firefly and player records and
 * the request, built with the app's own DTO classes: the videos (one by its id, a page of all, a label's, a
 * compilation's), each playing this server's placeholder video file (stubs/server/video.mp4: 64x64, one second of
 * one colour, H.264 in MP4) with its game's icon as its preview picture, and the likes given them (kept for the
 * run); the firefly periods and its settings;
 * the users recommended to play with.
 */
package server;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.media.CompilationVideoInfo;
import com.heytap.instant.game.web.proto.media.ComplicationVideoReq;
import com.heytap.instant.game.web.proto.media.Doc;
import com.heytap.instant.game.web.proto.media.SingleVideoQueryReq;
import com.heytap.instant.game.web.proto.media.TagContentReq;
import com.heytap.instant.game.web.proto.media.TagItem;
import com.heytap.instant.game.web.proto.media.TagListReq;
import com.heytap.instant.game.web.proto.media.TagVideoInfo;
import com.heytap.instant.game.web.proto.media.ThumbupQueryReq;
import com.heytap.instant.game.web.proto.media.ThumbupReq;
import com.heytap.instant.game.web.proto.media.UserThumbupInfo;
import com.heytap.instant.game.web.proto.media.VideoInfo;
import com.heytap.instant.game.web.proto.media.VideoQueryReq;
import com.heytap.instant.game.web.proto.media.VideoTagInfo;
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfo;
import com.heytap.instant.game.web.proto.recommend.RecommendUserInfoRsp;
import com.heytap.instant.game.web.proto.recommend.RecommendUserListReq;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.AppServer.Encoding;
import server.AppServer.Request;
import server.ServerData.Game;

final class DiscoverEndpoints {

    /** The video file every video plays (the start runs from the tree's root, the tests from build/app). */
    private static final File VIDEO_FILE = new File("stubs/server/video.mp4").exists()
            ? new File("stubs/server/video.mp4") : new File("../../stubs/server/video.mp4");
    /** The video file's size and length (seconds). */
    private static final int VIDEO_SIZE = 64;
    private static final int VIDEO_SECONDS = 1;
    /** The video tag type of a label (the label lists show every type but 2). */
    private static final int LABEL_TAG = 1;
    /** A page of firefly periods. */
    private static final int FIREFLY_PAGE = 10;

    private final AppServer server;
    private final ServerData data;
    private final Endpoints games;

    DiscoverEndpoints(AppServer server) {
        this.server = server;
        this.data = server.data;
        this.games = new Endpoints(server);
    }

    void register() {
        // a video by its id (the video detail page), a page of all videos (the full-screen pager's next page)
        server.route("/media/video/query", Encoding.PROTOBUF_BARE, this::video);
        server.route("/media/video/query/page", Encoding.PROTOBUF, this::videoPage);
        // the videos' labels, a page at a time (the video zone tab's row of labels, each opening its label's page)
        server.route("/media/tag/list", Encoding.PROTOBUF, this::labels);
        // a label's videos (the label page) and a compilation's (the compilation page), a page at a time
        server.route("/media/tag/video", Encoding.PROTOBUF, this::labelVideos);
        server.route("/media/video/compilation", Encoding.PROTOBUF, this::compilationVideos);
        // the signed-in user's likes of the videos asked (the lists' like marks)
        server.route("/media/user/thumbup/query", Encoding.PROTOBUF, this::likes);
        // a video liked, and a like taken back (the full-screen player's like): kept for the run
        server.route("/media/thumbup", Encoding.PROTOBUF, request -> like(request, true));
        server.route("/media/thumbup/cancel", Encoding.PROTOBUF, request -> like(request, false));
        // the videos' file
        server.routePrefix("/media/files/", Encoding.BYTES, this::videoFile);
        // the firefly settings (its current period: the home's corner mark), its periods up to one, and a page of
        // the periods before (operator 1) or after (operator 2) one
        server.route("/gamelist/glowworm/config", Encoding.PROTOBUF, request -> fireflyConfig());
        server.route("/gamelist/glowworm/list/index/v2", Encoding.PROTOBUF, this::fireflyIndex);
        server.route("/gamelist/glowworm/list/operator/v2", Encoding.PROTOBUF, this::fireflyPage);
        // people to play with, a page at a time
        server.route("/instant-recommend/user-recommend/query/list", Encoding.PROTOBUF, this::playersToPlayWith);
    }

    /** The video of the id; one the file doesn't hold is the no-content code (2004). */
    private Object video(Request request) {
        String id = request.body(SingleVideoQueryReq.class).getVideoId();
        for (String[] video : data.videos) {
            if (video[0].equals(id)) {
                return Response.success(videoInfo(video));
            }
        }
        return Response.fail(ResponseCode.NO_CONTENT);
    }

    private Object videoPage(Request request) {
        VideoQueryReq req = request.body(VideoQueryReq.class);
        return videoInfos(data.videos, req.getPageNo() == null ? 0 : req.getPageNo(), req.getSize() == null ? 10 : req.getSize());
    }

    /** The videos' labels, each once in the order they first appear (a label's id: its place from 1), with its page's link. */
    private Object labels(Request request) {
        TagListReq req = request.body(TagListReq.class);
        List<String> names = new ArrayList<>();
        for (String[] video : data.videos) {
            for (String name : video[3].split(",")) {
                if (!name.isEmpty() && !names.contains(name)) {
                    names.add(name);
                }
            }
        }
        List<TagItem> labels = new ArrayList<>();
        for (String name : ServerData.page(names, req.getPageNo(), req.getSize())) {
            TagItem label = new TagItem();
            label.setId(names.indexOf(name) + 1);
            label.setName(name);
            String param = URLEncoder.encode(name, StandardCharsets.UTF_8);
            label.setOapUrl("oaps://qg/video/label?content=" + param + "&title=" + param);
            labels.add(label);
        }
        return labels;
    }

    private Object labelVideos(Request request) {
        TagContentReq req = request.body(TagContentReq.class);
        List<String[]> labelled = new ArrayList<>();
        for (String[] video : data.videos) {
            if (Arrays.asList(video[3].split(",")).contains(req.getContent())) {
                labelled.add(video);
            }
        }
        TagVideoInfo page = new TagVideoInfo();
        page.setVideoInfos(videoInfos(labelled, req.getPageNo(), req.getSize()));
        return page;
    }

    private Object compilationVideos(Request request) {
        ComplicationVideoReq req = request.body(ComplicationVideoReq.class);
        List<String[]> held = new ArrayList<>();
        for (String[] video : data.videos) {
            if (!video[4].equals("0") && video[4].equals(req.getId())) {
                held.add(video);
            }
        }
        CompilationVideoInfo page = new CompilationVideoInfo();
        page.setVideoInfos(videoInfos(held, req.getPageNo(), req.getSize()));
        return page;
    }

    /** Whether the user liked each video asked: those liked in the run (the data file holds no likes). */
    private Object likes(Request request) {
        List<UserThumbupInfo> likes = new ArrayList<>();
        for (Doc doc : request.body(ThumbupQueryReq.class).getDocs()) {
            UserThumbupInfo like = new UserThumbupInfo();
            like.setDocId(doc.getDocId());
            like.setThumbuped(data.likedVideos.contains(doc.getDocId()));
            likes.add(like);
        }
        return likes;
    }

    /** A video of the file liked (or its like taken back) for the run: answered true, done; its likes count it. */
    private Object like(Request request, boolean liked) {
        String id = request.body(ThumbupReq.class).getDocId();
        if (data.videos.stream().noneMatch(video -> video[0].equals(id))) {
            throw new IllegalArgumentException("no video " + id);
        }
        if (liked) {
            data.likedVideos.add(id);
        } else {
            data.likedVideos.remove(id);
        }
        return Boolean.TRUE;
    }

    private Object videoFile(Request request) throws Exception {
        request.responseHeaders.put("Content-Type", "video/mp4");
        return Files.readAllBytes(VIDEO_FILE.toPath());
    }

    private List<VideoInfo> videoInfos(List<String[]> videos, int pageNo, int size) {
        List<VideoInfo> infos = new ArrayList<>();
        for (String[] video : ServerData.page(videos, pageNo, size)) {
            infos.add(videoInfo(video));
        }
        return infos;
    }

    /** A video of the file: its game and labels; it plays the placeholder file. */
    private VideoInfo videoInfo(String[] video) {
        VideoInfo info = new VideoInfo();
        info.setVideoId(video[0]);
        info.setVideoUrl(server.getUrl() + "/media/files/" + video[0] + ".mp4");
        info.setVideoTitle(video[2]);
        info.setVideoDuration(VIDEO_SECONDS);
        info.setWidth(VIDEO_SIZE);
        info.setHeight(VIDEO_SIZE);
        info.setPlayTimes(Integer.parseInt(video[5]));
        info.setLikedTimes(Integer.parseInt(video[6]) + (data.likedVideos.contains(video[0]) ? 1 : 0));
        Game game = data.game(Long.parseLong(video[1]));
        if (game != null) {
            info.setGameInfo(games.listedGame(game));
            // its preview picture (the cards' and the player's cover): its game's placeholder icon
            info.setVideoPreviewPicture(games.iconUrl(game));
        }
        List<VideoTagInfo> labels = new ArrayList<>();
        for (String name : video[3].split(",")) {
            if (!name.isEmpty()) {
                VideoTagInfo label = new VideoTagInfo();
                label.setName(name);
                label.setType(LABEL_TAG);
                labels.add(label);
            }
        }
        info.setVideoTags(labels);
        return info;
    }

    /** The firefly periods, the earliest first. */
    private List<String[]> fireflyPeriods() {
        List<String[]> periods = new ArrayList<>(data.fireflies);
        periods.sort((a, b) -> Integer.compare(Integer.parseInt(a[0]), Integer.parseInt(b[0])));
        return periods;
    }

    private Object fireflyConfig() {
        Map<String, Object> config = new HashMap<>();
        List<String[]> periods = fireflyPeriods();
        if (!periods.isEmpty()) {
            config.put("glowwormPeriods", Integer.parseInt(periods.get(periods.size() - 1)[0]));
        }
        return config;
    }

    /** The page of periods up to the asked one (0: the current one), the earliest first. */
    private Object fireflyIndex(Request request) {
        int asked = request.intParam("periods", 0);
        List<String[]> upTo = new ArrayList<>();
        for (String[] period : fireflyPeriods()) {
            if (asked == 0 || Integer.parseInt(period[0]) <= asked) {
                upTo.add(period);
            }
        }
        return fireflyInfos(upTo.subList(Math.max(0, upTo.size() - FIREFLY_PAGE), upTo.size()));
    }

    /** A page of the periods before (operator 1) or after (else) the asked one, the earliest first. */
    private Object fireflyPage(Request request) {
        int asked = request.intParam("periods", 0);
        boolean before = request.intParam("operator", 1) == 1;
        List<String[]> side = new ArrayList<>();
        for (String[] period : fireflyPeriods()) {
            int number = Integer.parseInt(period[0]);
            if (before ? number < asked : number > asked) {
                side.add(period);
            }
        }
        PageDto<GlowwormInfoRsp> page = new PageDto<>();
        page.setCardDtos(fireflyInfos(before ? side.subList(Math.max(0, side.size() - FIREFLY_PAGE), side.size())
                : side.subList(0, Math.min(FIREFLY_PAGE, side.size()))));
        page.setEnd(side.size() <= FIREFLY_PAGE);
        return page;
    }

    private List<GlowwormInfoRsp> fireflyInfos(List<String[]> periods) {
        List<GlowwormInfoRsp> infos = new ArrayList<>();
        for (String[] period : periods) {
            GlowwormInfoRsp info = new GlowwormInfoRsp();
            info.setId(Integer.parseInt(period[0]));
            info.setPeriods(Integer.parseInt(period[0]));
            info.setPeriodsSum(data.fireflies.size());
            info.setAwardsName(period[2]);
            Game game = data.game(Long.parseLong(period[1]));
            if (game != null) {
                info.setAppId(game.id);
                info.setDetailGameId((int) game.id);
                info.setGameDto(games.gameDto(game));
            }
            infos.add(info);
        }
        return infos;
    }

    /**
     * The file's players, a page at a time; each one's match tags: its city (1) and, when it has played a game,
     * its favourite game (3: the first it played). The lobby has seen none of them: offline.
     */
    private Object playersToPlayWith(Request request) {
        RecommendUserListReq req = request.body(RecommendUserListReq.class);
        int pageNo = req.getPageNo() == null ? 0 : req.getPageNo();
        int size = req.getSize() == null ? 10 : req.getSize();
        List<RecommendUserInfo> users = new ArrayList<>();
        for (String[] player : ServerData.page(data.players, pageNo, size)) {
            RecommendUserInfo user = new RecommendUserInfo();
            user.setUid(player[0]);
            user.setNickname(player[1]);
            user.setSex(player[2]);
            user.setCity(player[3]);
            user.setOnlineStatus(0);
            List<com.heytap.instant.game.web.proto.gamelist.rsp.Game> played = new ArrayList<>();
            for (String id : player[4].split(",")) {
                Game game = id.isEmpty() ? null : data.game(Long.parseLong(id));
                if (game != null) {
                    played.add(games.listedGame(game));
                }
            }
            user.setRecentPlayGames(played);
            List<Integer> tags = new ArrayList<>();
            if (!player[3].isEmpty()) {
                tags.add(1);
            }
            if (!played.isEmpty()) {
                tags.add(3);
            }
            user.setMatchTags(tags);
            users.add(user);
        }
        if (users.isEmpty()) {
            // no player (left): an answer with no data, which the list shows as empty (protobuf sends an empty list as
            // none, on which the fetcher fails)
            return null;
        }
        RecommendUserInfoRsp rsp = new RecommendUserInfoRsp();
        rsp.setRecommendUserInfos(users);
        rsp.setEnd((pageNo + 1) * Math.max(size, 1) >= data.players.size());
        return rsp;
    }
}
