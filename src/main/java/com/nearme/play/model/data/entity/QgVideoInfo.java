/*
 * Defines the Room entity for one video row in tbl_qg_video_info, keyed by videoId. The fields
 * marked @ColumnInfo map to table columns. The fields marked @Ignore (game info, compilation,
 * tags, ad tracks, ad ids and style) exist only in memory and are never written to the table. Room
 * builds instances through the public no-argument constructor and fills the private fields through
 * the matching setters. Every accessor, and toString, is wrapped in a TraceWeaver.i and
 * TraceWeaver.o pair with one number per method.
 */
package com.nearme.play.model.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.ad.domain.QgAdTrack;

import java.util.List;

/**
 * The table name and every column name below are part of the stored schema. Changing any of them
 * alters the database layout, which Room requires a migration for, while renaming only the Java
 * field does not.
 */
@Entity(tableName = "tbl_qg_video_info")
public class QgVideoInfo {
	@NonNull
	@PrimaryKey
	@ColumnInfo(name = "video_id")
	private String videoId;
	@ColumnInfo(name = "video_url")
	private String videoUrl;
	@ColumnInfo(name = "video_title")
	private String videoTitle;
	@ColumnInfo(name = "video_summary")
	private String videoSummary;
	@ColumnInfo(name = "video_duration")
	private int videoDuration;
	/**
	 * The column is video_preview even though the field is videoPreviewPicture. Queries written
	 * against the table must use the column name.
	 */
	@ColumnInfo(name = "video_preview")
	private String videoPreviewPicture;
	@ColumnInfo(name = "play_times")
	private int playTimes;
	/**
	 * The field likedTimes is stored in the like_times column.
	 */
	@ColumnInfo(name = "like_times")
	private int likedTimes;
	@ColumnInfo(name = "source")
	private String source;
	/**
	 * isLiked and isRecentPlayGame are stored as int columns, not booleans, and no setter limits
	 * them to particular values.
	 */
	@ColumnInfo(name = "is_liked")
	private int isLiked;
	@ColumnInfo(name = "is_recent_play_game")
	private int isRecentPlayGame;
	@ColumnInfo(name = "width")
	private int width;
	@ColumnInfo(name = "height")
	private int height;
	/**
	 * The game package is stored in a column named pkgName, not gamePkg.
	 */
	@ColumnInfo(name = "pkgName")
	private String gamePkg;
	@ColumnInfo(name = "srcKey")
	private String srcKey;
	@ColumnInfo(name = "traceId")
	private String traceId;
	@ColumnInfo(name = "sessionId")
	private String sessionId;
	/**
	 * cropType and videoOffset are plain ints that are stored without any checks.
	 */
	@ColumnInfo(name = "cropType")
	private int cropType;
	@ColumnInfo(name = "videoOffset")
	private int videoOffset;
	@Ignore
	private GameInfo gameInfo;
	@Ignore
	private QgVideoCompilationInfo qgVideoCompilationInfo;
	@Ignore
	private List<VideoTagInfo> videoTags;
	@Ignore
	private List<QgAdTrack> tracks;
	@Ignore
	private String adTraceId;
	@Ignore
	private String adPosId;
	@Ignore
	private String videoStyle;

	public void setAdPosId(String adPosId) {
		TraceWeaver.i(134499);
		this.adPosId = adPosId;
		TraceWeaver.o(134499);
	}

	public void setAdTraceId(String adTraceId) {
		TraceWeaver.i(134497);
		this.adTraceId = adTraceId;
		TraceWeaver.o(134497);
	}

	public void setCropType(int cropType) {
		TraceWeaver.i(134487);
		this.cropType = cropType;
		TraceWeaver.o(134487);
	}

	public void setGameInfo(GameInfo gameInfo) {
		TraceWeaver.i(134480);
		this.gameInfo = gameInfo;
		TraceWeaver.o(134480);
	}

	public void setGamePkg(String gamePkg) {
		TraceWeaver.i(134475);
		this.gamePkg = gamePkg;
		TraceWeaver.o(134475);
	}

	public void setHeight(int height) {
		TraceWeaver.i(134472);
		this.height = height;
		TraceWeaver.o(134472);
	}

	public void setIsLiked(int isLiked) {
		TraceWeaver.i(134464);
		this.isLiked = isLiked;
		TraceWeaver.o(134464);
	}

	public void setIsRecentPlayGame(int isRecentPlayGame) {
		TraceWeaver.i(134467);
		this.isRecentPlayGame = isRecentPlayGame;
		TraceWeaver.o(134467);
	}

	public void setLikedTimes(int likedNum) {
		TraceWeaver.i(134459);
		this.likedTimes = likedNum;
		TraceWeaver.o(134459);
	}

	public void setPlayTimes(int playTimes) {
		TraceWeaver.i(134457);
		this.playTimes = playTimes;
		TraceWeaver.o(134457);
	}

	public void setQgVideoCompilationInfo(QgVideoCompilationInfo qgVideoCompilationInfo) {
		TraceWeaver.i(134491);
		this.qgVideoCompilationInfo = qgVideoCompilationInfo;
		TraceWeaver.o(134491);
	}

	public void setSessionId(String sessionId) {
		TraceWeaver.i(134485);
		this.sessionId = sessionId;
		TraceWeaver.o(134485);
	}

	public void setSource(String source) {
		TraceWeaver.i(134461);
		this.source = source;
		TraceWeaver.o(134461);
	}

	public void setSrcKey(String srcKey) {
		TraceWeaver.i(134478);
		this.srcKey = srcKey;
		TraceWeaver.o(134478);
	}

	public void setTraceId(String traceId) {
		TraceWeaver.i(134483);
		this.traceId = traceId;
		TraceWeaver.o(134483);
	}

	/**
	 * The ad track list reference is stored as given and is not persisted.
	 */
	public void setTracks(List<QgAdTrack> tracks) {
		TraceWeaver.i(134495);
		this.tracks = tracks;
		TraceWeaver.o(134495);
	}

	public void setVideoDuration(int videoDuration) {
		TraceWeaver.i(134453);
		this.videoDuration = videoDuration;
		TraceWeaver.o(134453);
	}

	public void setVideoId(@NonNull String videoId) {
		TraceWeaver.i(134445);
		this.videoId = videoId;
		TraceWeaver.o(134445);
	}

	public void setVideoOffset(int videoOffset) {
		TraceWeaver.i(134489);
		this.videoOffset = videoOffset;
		TraceWeaver.o(134489);
	}

	public void setVideoPreviewPicture(String videoPreviewPicture) {
		TraceWeaver.i(134455);
		this.videoPreviewPicture = videoPreviewPicture;
		TraceWeaver.o(134455);
	}

	public void setVideoStyle(String videoStyle) {
		TraceWeaver.i(134501);
		this.videoStyle = videoStyle;
		TraceWeaver.o(134501);
	}

	public void setVideoSummary(String videoSummary) {
		TraceWeaver.i(134451);
		this.videoSummary = videoSummary;
		TraceWeaver.o(134451);
	}

	public void setVideoTags(List<VideoTagInfo> videoTags) {
		TraceWeaver.i(134493);
		this.videoTags = videoTags;
		TraceWeaver.o(134493);
	}

	public void setVideoTitle(String videoTitle) {
		TraceWeaver.i(134449);
		this.videoTitle = videoTitle;
		TraceWeaver.o(134449);
	}

	public void setVideoUrl(String videoUrl) {
		TraceWeaver.i(134447);
		this.videoUrl = videoUrl;
		TraceWeaver.o(134447);
	}

	public void setWidth(int width) {
		TraceWeaver.i(134469);
		this.width = width;
		TraceWeaver.o(134469);
	}

	/**
	 * Room needs this public no-argument constructor to create instances before it fills the
	 * fields through the setters.
	 */
	public QgVideoInfo() {
		TraceWeaver.i(134443);
		TraceWeaver.o(134443);
	}

	public String getAdPosId() {
		TraceWeaver.i(134498);
		String adPosId = this.adPosId;
		TraceWeaver.o(134498);
		return adPosId;
	}

	public String getAdTraceId() {
		TraceWeaver.i(134496);
		String adTraceId = this.adTraceId;
		TraceWeaver.o(134496);
		return adTraceId;
	}

	public int getCropType() {
		TraceWeaver.i(134486);
		int i = this.cropType;
		TraceWeaver.o(134486);
		return i;
	}

	public GameInfo getGameInfo() {
		TraceWeaver.i(134479);
		GameInfo gameInfo = this.gameInfo;
		TraceWeaver.o(134479);
		return gameInfo;
	}

	public String getGamePkg() {
		TraceWeaver.i(134473);
		String gamePkg = this.gamePkg;
		TraceWeaver.o(134473);
		return gamePkg;
	}

	public int getHeight() {
		TraceWeaver.i(134470);
		int i = this.height;
		TraceWeaver.o(134470);
		return i;
	}

	public int getIsLiked() {
		TraceWeaver.i(134462);
		int i = this.isLiked;
		TraceWeaver.o(134462);
		return i;
	}

	public int getIsRecentPlayGame() {
		TraceWeaver.i(134466);
		int i = this.isRecentPlayGame;
		TraceWeaver.o(134466);
		return i;
	}

	public int getLikedTimes() {
		TraceWeaver.i(134458);
		int i = this.likedTimes;
		TraceWeaver.o(134458);
		return i;
	}

	public int getPlayTimes() {
		TraceWeaver.i(134456);
		int i = this.playTimes;
		TraceWeaver.o(134456);
		return i;
	}

	public QgVideoCompilationInfo getQgVideoCompilationInfo() {
		TraceWeaver.i(134490);
		QgVideoCompilationInfo qgVideoCompilationInfo = this.qgVideoCompilationInfo;
		TraceWeaver.o(134490);
		return qgVideoCompilationInfo;
	}

	public String getSessionId() {
		TraceWeaver.i(134484);
		String sessionId = this.sessionId;
		TraceWeaver.o(134484);
		return sessionId;
	}

	public String getSource() {
		TraceWeaver.i(134460);
		String source = this.source;
		TraceWeaver.o(134460);
		return source;
	}

	public String getSrcKey() {
		TraceWeaver.i(134476);
		String srcKey = this.srcKey;
		TraceWeaver.o(134476);
		return srcKey;
	}

	public String getTraceId() {
		TraceWeaver.i(134482);
		String traceId = this.traceId;
		TraceWeaver.o(134482);
		return traceId;
	}

	public List<QgAdTrack> getTracks() {
		TraceWeaver.i(134494);
		List<QgAdTrack> list = this.tracks;
		TraceWeaver.o(134494);
		return list;
	}

	public int getVideoDuration() {
		TraceWeaver.i(134452);
		int i = this.videoDuration;
		TraceWeaver.o(134452);
		return i;
	}

	@NonNull
	public String getVideoId() {
		TraceWeaver.i(134444);
		String videoId = this.videoId;
		TraceWeaver.o(134444);
		return videoId;
	}

	public int getVideoOffset() {
		TraceWeaver.i(134488);
		int i = this.videoOffset;
		TraceWeaver.o(134488);
		return i;
	}

	public String getVideoPreviewPicture() {
		TraceWeaver.i(134454);
		String videoPreviewPicture = this.videoPreviewPicture;
		TraceWeaver.o(134454);
		return videoPreviewPicture;
	}

	public String getVideoStyle() {
		TraceWeaver.i(134500);
		String videoStyle = this.videoStyle;
		TraceWeaver.o(134500);
		return videoStyle;
	}

	public String getVideoSummary() {
		TraceWeaver.i(134450);
		String videoSummary = this.videoSummary;
		TraceWeaver.o(134450);
		return videoSummary;
	}

	public List<VideoTagInfo> getVideoTags() {
		TraceWeaver.i(134492);
		List<VideoTagInfo> list = this.videoTags;
		TraceWeaver.o(134492);
		return list;
	}

	public String getVideoTitle() {
		TraceWeaver.i(134448);
		String videoTitle = this.videoTitle;
		TraceWeaver.o(134448);
		return videoTitle;
	}

	public String getVideoUrl() {
		TraceWeaver.i(134446);
		String videoUrl = this.videoUrl;
		TraceWeaver.o(134446);
		return videoUrl;
	}

	public int getWidth() {
		TraceWeaver.i(134468);
		int i = this.width;
		TraceWeaver.o(134468);
		return i;
	}

	/**
	 * Lists every field, both stored and ignored, in declaration order. String fields are wrapped
	 * in single quotes, so a null videoId prints as videoId='null', while numbers print bare, as
	 * in width=0. Nested objects and lists print through their own toString.
	 * QgVideoCompilationInfo defines none, so it prints in the default Object form.
	 */
	@Override
	public String toString() {
		TraceWeaver.i(134502);
		String result = "QgVideoInfo{videoId='" + this.videoId + '\'' + ", videoUrl='" + this.videoUrl + '\''
				+ ", videoTitle='" + this.videoTitle + '\'' + ", videoSummary='" + this.videoSummary + '\''
				+ ", videoDuration=" + this.videoDuration + ", videoPreviewPicture='" + this.videoPreviewPicture + '\''
				+ ", playTimes=" + this.playTimes + ", likedTimes=" + this.likedTimes + ", source='" + this.source
				+ '\'' + ", isLiked=" + this.isLiked + ", isRecentPlayGame=" + this.isRecentPlayGame + ", width="
				+ this.width + ", height=" + this.height + ", gamePkg='" + this.gamePkg + '\'' + ", srcKey='"
				+ this.srcKey + '\'' + ", traceId='" + this.traceId + '\'' + ", sessionId='" + this.sessionId + '\''
				+ ", cropType=" + this.cropType + ", videoOffset=" + this.videoOffset + ", gameInfo=" + this.gameInfo
				+ ", qgVideoCompilationInfo=" + this.qgVideoCompilationInfo + ", videoTags=" + this.videoTags
				+ ", tracks=" + this.tracks + ", adTraceId='" + this.adTraceId + '\'' + ", adPosId='" + this.adPosId
				+ '\'' + ", videoStyle='" + this.videoStyle + '\'' + '}';
		// The whole string is built before TraceWeaver.o runs, so the exit call comes after all
		// field reads and before the return.
		TraceWeaver.o(134502);
		return result;
	}
}
