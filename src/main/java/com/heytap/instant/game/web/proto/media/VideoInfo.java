/*
 * Holds one video item as a protostuff message: identity and playback links, display text,
 * counters, flags, an attached game, layout values, collection and tag data, and ad-related
 * fields. Protostuff uses each field's @Tag number as its wire key, so those numbers, not field
 * names or declaration order, decide compatibility with data already encoded. The constructor,
 * every accessor and toString do their work between TraceWeaver.i and TraceWeaver.o, both called
 * with the same number. No method validates or copies its argument; the object just holds the
 * values and references it is given.
 */
package com.heytap.instant.game.web.proto.media;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * Unset numeric fields read back as 0 and unset booleans as false. All object fields except
 * videoTags start as null.
 */
public class VideoInfo {

    /**
     * 视频ID
     */
    @Tag(1)
    private String videoId;

    /**
     * 视频播放链接
     */
    @Tag(2)
    private String videoUrl;

    /**
     * 视频标题
     */
    @Tag(3)
    private String videoTitle;

    /**
     * 视频简介
     */
    @Tag(4)
    private String videoSummary;

    /**
     * 视频时长
     */
    @Tag(5)
    private int videoDuration;

    /**
     * 视频预览第一帧图片
     */
    @Tag(6)
    private String videoPreviewPicture;

    /**
     * 视频播放次数
     */
    @Tag(7)
    private int playTimes;

    /**
     * 视频点赞次数
     */
    @Tag(8)
    private int likedTimes;

    /**
     * 视频来源，展示用
     */
    @Tag(9)
    private String source;

    /**
     * 是否喜欢
     */
    @Tag(10)
    private boolean isLiked;

    /**
     * 是否最近播放游戏
     */
    @Tag(11)
    private boolean isRecentPlayGame;
    /**
     * 视频通投游戏字段
     */
    @Tag(12)
    private Game gameInfo;

    /**
     * Height and width are plain ints with no range check here, and they stay 0 when the producer
     * never sets them.
     */
    @Tag(13)
    private int height;

    /**
     * Set independently of height; nothing here keeps the two consistent or derives one from the
     * other.
     */
    @Tag(14)
    private int width;

    /**
     * 渠道信息载体
     */
    @Tag(15)
    private String srcKey;

    /**
     * 播放样式
     */
    @Tag(16)
    private int cropType;

    /**
     * 开始播放时间
     */
    @Tag(17)
    private int offset;

    /**
     * 视频合集信息
     */
    @Tag(18)
    private CompilationInfo compilationInfo;

    /**
     * 视频标签信息
     */
    @Tag(19)
    private List<VideoTagInfo> videoTags;

    /**
     * 广告视频对应广告trace id
     */
    @Tag(20)
    private String adTraceId;

    /**
     * 广告位id
     */
    @Tag(21)
    private String adPosId;

    /**
     * 广告物料展示场景类型标识
     */
    @Tag(22)
    private String videoStyle;

    /**
     * 广告素材的第三方监控信息
     */
    @Tag(23)
    private List<AdVideoTrack> tracks;

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getTracks and in any later serialization. Passing null leaves the field null, which toString
     * prints as tracks=null.
     */
    public void setTracks(List<AdVideoTrack> tracks) {
        TraceWeaver.i(66143);
        this.tracks = tracks;
        TraceWeaver.o(66143);
    }

    /**
     * Returns null until setTracks is called, because tracks, unlike videoTags, gets no default
     * list in the constructor.
     */
    public List<AdVideoTrack> getTracks() {
        TraceWeaver.i(66142);
        List<AdVideoTrack> tracks = this.tracks;
        TraceWeaver.o(66142);
        return tracks;
    }

    public void setVideoStyle(String videoStyle) {
        TraceWeaver.i(66145);
        this.videoStyle = videoStyle;
        TraceWeaver.o(66145);
    }

    /**
     * Copies the field into a local first, so TraceWeaver.o runs after the read but before the
     * return. Every getter in this class uses the same read-then-close pattern.
     */
    public String getVideoStyle() {
        TraceWeaver.i(66144);
        String videoStyle = this.videoStyle;
        TraceWeaver.o(66144);
        return videoStyle;
    }

    /**
     * The ad fields (trace id, position id, style, tracks) are independent; setting one neither
     * sets nor clears the others.
     */
    public void setAdPosId(String adPosId) {
        TraceWeaver.i(66149);
        this.adPosId = adPosId;
        TraceWeaver.o(66149);
    }

    public void setAdTraceId(String adTraceId) {
        TraceWeaver.i(66147);
        this.adTraceId = adTraceId;
        TraceWeaver.o(66147);
    }

    public String getAdPosId() {
        TraceWeaver.i(66148);
        String adPosId = this.adPosId;
        TraceWeaver.o(66148);
        return adPosId;
    }

    /**
     * This value appears in toString under the label traceId, not adTraceId, which matters when
     * searching log output.
     */
    public String getAdTraceId() {
        TraceWeaver.i(66146);
        String adTraceId = this.adTraceId;
        TraceWeaver.o(66146);
        return adTraceId;
    }

    /**
     * Starts videoTags as an empty ArrayList, so a fresh or partly filled object returns a usable
     * list from getVideoTags. setVideoTags can still replace it, including with null.
     */
    public VideoInfo() {
        TraceWeaver.i(66141);
        videoTags = new ArrayList<>();
        TraceWeaver.o(66141);
    }

    /**
     * Stored by reference; toString later renders it through the object's own toString.
     */
    public void setCompilationInfo(CompilationInfo compilationInfo) {
        TraceWeaver.i(66185);
        this.compilationInfo = compilationInfo;
        TraceWeaver.o(66185);
    }

    /**
     * Accepts any int; the code defines no set of allowed crop types.
     */
    public void setCropType(int cropType) {
        TraceWeaver.i(66151);
        this.cropType = cropType;
        TraceWeaver.o(66151);
    }

    /**
     * Accepted as given with no check against videoDuration, so an offset past the end of the
     * video is stored unchanged.
     */
    public void setOffset(int offset) {
        TraceWeaver.i(66153);
        this.offset = offset;
        TraceWeaver.o(66153);
    }

    public CompilationInfo getCompilationInfo() {
        TraceWeaver.i(66184);
        CompilationInfo compilationInfo = this.compilationInfo;
        TraceWeaver.o(66184);
        return compilationInfo;
    }

    public int getCropType() {
        TraceWeaver.i(66150);
        int cropType = this.cropType;
        TraceWeaver.o(66150);
        return cropType;
    }

    public int getOffset() {
        TraceWeaver.i(66152);
        int offset = this.offset;
        TraceWeaver.o(66152);
        return offset;
    }

    public void setVideoId(String videoId) {
        TraceWeaver.i(66155);
        this.videoId = videoId;
        TraceWeaver.o(66155);
    }

    public void setVideoUrl(String videoUrl) {
        TraceWeaver.i(66157);
        this.videoUrl = videoUrl;
        TraceWeaver.o(66157);
    }

    public void setVideoTitle(String videoTitle) {
        TraceWeaver.i(66159);
        this.videoTitle = videoTitle;
        TraceWeaver.o(66159);
    }

    public void setVideoSummary(String videoSummary) {
        TraceWeaver.i(66161);
        this.videoSummary = videoSummary;
        TraceWeaver.o(66161);
    }

    /**
     * No sign or range check, so a negative duration is stored as is.
     */
    public void setVideoDuration(int videoDuration) {
        TraceWeaver.i(66163);
        this.videoDuration = videoDuration;
        TraceWeaver.o(66163);
    }

    public void setVideoPreviewPicture(String videoPreviewPicture) {
        TraceWeaver.i(66165);
        this.videoPreviewPicture = videoPreviewPicture;
        TraceWeaver.o(66165);
    }

    /**
     * The play and like counts are ints, so they cannot hold a value above Integer.MAX_VALUE. The
     * setter stores whatever int it receives.
     */
    public void setPlayTimes(int playTimes) {
        TraceWeaver.i(66167);
        this.playTimes = playTimes;
        TraceWeaver.o(66167);
    }

    public void setLikedTimes(int likedTimes) {
        TraceWeaver.i(66169);
        this.likedTimes = likedTimes;
        TraceWeaver.o(66169);
    }

    /**
     * Writes the isLiked field. Together with the getter isLiked() this forms a boolean bean
     * property named liked, while toString prints the field as isLiked.
     */
    public void setLiked(boolean liked) {
        TraceWeaver.i(66171);
        isLiked = liked;
        TraceWeaver.o(66171);
    }

    /**
     * Same pattern as setLiked: the bean property is recentPlayGame, and the backing field is
     * isRecentPlayGame.
     */
    public void setRecentPlayGame(boolean recentPlayGame) {
        TraceWeaver.i(66173);
        isRecentPlayGame = recentPlayGame;
        TraceWeaver.o(66173);
    }

    /**
     * Stored by reference, so the Game object stays shared with whoever passed it in.
     */
    public void setGameInfo(Game gameInfo) {
        TraceWeaver.i(66175);
        this.gameInfo = gameInfo;
        TraceWeaver.o(66175);
    }

    public void setSource(String source) {
        TraceWeaver.i(66177);
        this.source = source;
        TraceWeaver.o(66177);
    }

    public void setHeight(int height) {
        TraceWeaver.i(66179);
        this.height = height;
        TraceWeaver.o(66179);
    }

    public void setWidth(int width) {
        TraceWeaver.i(66181);
        this.width = width;
        TraceWeaver.o(66181);
    }

    public void setSrcKey(String srcKey) {
        TraceWeaver.i(66183);
        this.srcKey = srcKey;
        TraceWeaver.o(66183);
    }

    /**
     * Replaces the constructor's default list outright. Passing null makes getVideoTags return
     * null and toString print videoTags=null.
     */
    public void setVideoTags(List<VideoTagInfo> videoTags) {
        TraceWeaver.i(66187);
        this.videoTags = videoTags;
        TraceWeaver.o(66187);
    }

    public String getVideoId() {
        TraceWeaver.i(66154);
        String videoId = this.videoId;
        TraceWeaver.o(66154);
        return videoId;
    }

    public String getVideoUrl() {
        TraceWeaver.i(66156);
        String videoUrl = this.videoUrl;
        TraceWeaver.o(66156);
        return videoUrl;
    }

    public String getVideoTitle() {
        TraceWeaver.i(66158);
        String videoTitle = this.videoTitle;
        TraceWeaver.o(66158);
        return videoTitle;
    }

    public String getVideoSummary() {
        TraceWeaver.i(66160);
        String videoSummary = this.videoSummary;
        TraceWeaver.o(66160);
        return videoSummary;
    }

    public int getVideoDuration() {
        TraceWeaver.i(66162);
        int videoDuration = this.videoDuration;
        TraceWeaver.o(66162);
        return videoDuration;
    }

    public String getVideoPreviewPicture() {
        TraceWeaver.i(66164);
        String videoPreviewPicture = this.videoPreviewPicture;
        TraceWeaver.o(66164);
        return videoPreviewPicture;
    }

    public int getPlayTimes() {
        TraceWeaver.i(66166);
        int playTimes = this.playTimes;
        TraceWeaver.o(66166);
        return playTimes;
    }

    public int getLikedTimes() {
        TraceWeaver.i(66168);
        int likedTimes = this.likedTimes;
        TraceWeaver.o(66168);
        return likedTimes;
    }

    public boolean isLiked() {
        TraceWeaver.i(66170);
        boolean isLiked = this.isLiked;
        TraceWeaver.o(66170);
        return isLiked;
    }

    public boolean isRecentPlayGame() {
        TraceWeaver.i(66172);
        boolean isRecentPlayGame = this.isRecentPlayGame;
        TraceWeaver.o(66172);
        return isRecentPlayGame;
    }

    public Game getGameInfo() {
        TraceWeaver.i(66174);
        Game gameInfo = this.gameInfo;
        TraceWeaver.o(66174);
        return gameInfo;
    }

    public String getSource() {
        TraceWeaver.i(66176);
        String source = this.source;
        TraceWeaver.o(66176);
        return source;
    }

    public int getHeight() {
        TraceWeaver.i(66178);
        int height = this.height;
        TraceWeaver.o(66178);
        return height;
    }

    public int getWidth() {
        TraceWeaver.i(66180);
        int width = this.width;
        TraceWeaver.o(66180);
        return width;
    }

    public String getSrcKey() {
        TraceWeaver.i(66182);
        String srcKey = this.srcKey;
        TraceWeaver.o(66182);
        return srcKey;
    }

    /**
     * Returns the live list, so a caller that adds tags through it changes this object directly.
     */
    public List<VideoTagInfo> getVideoTags() {
        TraceWeaver.i(66186);
        List<VideoTagInfo> videoTags = this.videoTags;
        TraceWeaver.o(66186);
        return videoTags;
    }

    /**
     * Builds one line containing every tagged field. Strings sit inside single quotes and numbers
     * and booleans do not; a null string still gets the quotes, so an unset title prints as
     * videoTitle='null'. Nested objects and lists print through their own toString.
     */
    @Override
    public String toString() {
        TraceWeaver.i(66188);
        String s = "VideoInfo{" +
                "videoId='" + videoId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoTitle='" + videoTitle + '\'' +
                ", videoSummary='" + videoSummary + '\'' +
                ", videoDuration=" + videoDuration +
                ", videoPreviewPicture='" + videoPreviewPicture + '\'' +
                ", playTimes=" + playTimes +
                ", likedTimes=" + likedTimes +
                ", source='" + source + '\'' +
                ", isLiked=" + isLiked +
                ", isRecentPlayGame=" + isRecentPlayGame +
                ", gameInfo=" + gameInfo +
                ", height=" + height +
                ", width=" + width +
                ", srcKey='" + srcKey + '\'' +
                ", cropType=" + cropType +
                ", offset=" + offset +
                ", compilationInfo=" + compilationInfo +
                ", videoTags=" + videoTags +
                ", traceId='" + adTraceId + '\'' +
                ", adPosId='" + adPosId + '\'' +
                ", videoStyle='" + videoStyle + '\'' +
                ", tracks=" + tracks +
                '}';
        // The string is fully built before TraceWeaver.o, so the bracket also covers the nested
        // toString calls.
        TraceWeaver.o(66188);
        return s;
    }
}
