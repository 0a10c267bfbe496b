/*
 * Holds the data for one banner resource: a single game, a list of games, an action section, tags,
 * display text, a picture link, colours, a time window and several integer codes. It extends
 * ResourceDto and reuses that class's odsId storage through the overridden accessors. Every method
 * only stores or returns one field, wrapped in a TraceWeaver.i and TraceWeaver.o pair that share
 * one number per method. No setter validates its input, so nulls, negative numbers and empty lists
 * are all kept as given.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class BannerResourceDto extends ResourceDto {
	/**
	 * game and games are separate fields, and nothing here keeps the single game in step with the
	 * list, so a caller may set one, both or neither.
	 */
	private GameDto game;
	private GameSectionDto action;
	private List<String> tags;
	private int cardType;
	private String subtitle;
	private int layoutType;
	private List<GameDto> games;
	private int index;
	private String title;
	private String summary;
	private String picUrl;
	/**
	 * startTime, endTime and duration are stored separately and none is computed from the others.
	 * Setting start 1000 and end 5000 leaves duration at whatever was last set, 0 by default.
	 */
	private long startTime;
	private long endTime;
	private String actionParam;
	private String bgColor;
	private int actionType;
	private int rank;
	private long duration;
	private String extra;

	public void setAction(GameSectionDto action) {
		TraceWeaver.i(133717);
		this.action = action;
		TraceWeaver.o(133717);
	}

	public void setEndTime(long endTime) {
		TraceWeaver.i(133756);
		this.endTime = endTime;
		TraceWeaver.o(133756);
	}

	public void setSubtitle(String subtitle) {
		TraceWeaver.i(133738);
		this.subtitle = subtitle;
		TraceWeaver.o(133738);
	}

	/**
	 * The caller's list reference is stored, not a copy, so later changes to that list also show
	 * through getGames.
	 */
	public void setGames(List<GameDto> games) {
		TraceWeaver.i(133759);
		this.games = games;
		TraceWeaver.o(133759);
	}

	public void setTags(List<String> tags) {
		TraceWeaver.i(133730);
		this.tags = tags;
		TraceWeaver.o(133730);
	}

	public void setLayoutType(int layoutType) {
		TraceWeaver.i(133761);
		this.layoutType = layoutType;
		TraceWeaver.o(133761);
	}

	public void setIndex(int index) {
		TraceWeaver.i(133764);
		this.index = index;
		TraceWeaver.o(133764);
	}

	public void setActionParam(String actionParam) {
		TraceWeaver.i(133748);
		this.actionParam = actionParam;
		TraceWeaver.o(133748);
	}

	public void setActionType(int actionType) {
		TraceWeaver.i(133751);
		this.actionType = actionType;
		TraceWeaver.o(133751);
	}

	public void setBgColor(String bgColor) {
		TraceWeaver.i(133753);
		this.bgColor = bgColor;
		TraceWeaver.o(133753);
	}

	/**
	 * odsId is not declared in this class; it is the inherited ResourceDto field, so these
	 * overrides read and write the superclass's storage while adding the trace calls.
	 */
	@Override
	public void setOdsId(String odsId) {
		TraceWeaver.i(133746);
		this.odsId = odsId;
		TraceWeaver.o(133746);
	}

	public void setPicUrl(String picUrl) {
		TraceWeaver.i(133741);
		this.picUrl = picUrl;
		TraceWeaver.o(133741);
	}

	public void setTitle(String title) {
		TraceWeaver.i(133736);
		this.title = title;
		TraceWeaver.o(133736);
	}

	public void setSummary(String summary) {
		TraceWeaver.i(133743);
		this.summary = summary;
		TraceWeaver.o(133743);
	}

	public void setExtra(String extra) {
		TraceWeaver.i(133728);
		this.extra = extra;
		TraceWeaver.o(133728);
	}

	public void setRank(int rank) {
		TraceWeaver.i(133722);
		this.rank = rank;
		TraceWeaver.o(133722);
	}

	public void setCardType(int cardType) {
		TraceWeaver.i(133733);
		this.cardType = cardType;
		TraceWeaver.o(133733);
	}

	public void setGame(GameDto game) {
		TraceWeaver.i(133719);
		this.game = game;
		TraceWeaver.o(133719);
	}

	public void setStartTime(long startTime) {
		TraceWeaver.i(133766);
		this.startTime = startTime;
		TraceWeaver.o(133766);
	}

	public void setDuration(long duration) {
		TraceWeaver.i(133725);
		this.duration = duration;
		TraceWeaver.o(133725);
	}

	/**
	 * The constructor only makes the trace pair, so every field starts at the Java default: null
	 * for references and 0 for numbers.
	 */
	public BannerResourceDto() {
		TraceWeaver.i(133715);
		TraceWeaver.o(133715);
	}

	/**
	 * Each getter copies the field into a local first so that TraceWeaver.o runs after the read
	 * and before the method returns.
	 */
	public GameSectionDto getAction() {
		TraceWeaver.i(133718);
		GameSectionDto gameSectionDto = this.action;
		TraceWeaver.o(133718);
		return gameSectionDto;
	}

	public long getEndTime() {
		TraceWeaver.i(133757);
		long endTime = this.endTime;
		TraceWeaver.o(133757);
		return endTime;
	}

	public String getSubtitle() {
		TraceWeaver.i(133740);
		String subtitle = this.subtitle;
		TraceWeaver.o(133740);
		return subtitle;
	}

	public List<GameDto> getGames() {
		TraceWeaver.i(133760);
		List<GameDto> list = this.games;
		TraceWeaver.o(133760);
		return list;
	}

	public List<String> getTags() {
		TraceWeaver.i(133732);
		List<String> list = this.tags;
		TraceWeaver.o(133732);
		return list;
	}

	public String getSummary() {
		TraceWeaver.i(133744);
		String summary = this.summary;
		TraceWeaver.o(133744);
		return summary;
	}

	public String getExtra() {
		TraceWeaver.i(133729);
		String extra = this.extra;
		TraceWeaver.o(133729);
		return extra;
	}

	public String getActionParam() {
		TraceWeaver.i(133749);
		String actionParam = this.actionParam;
		TraceWeaver.o(133749);
		return actionParam;
	}

	public String getBgColor() {
		TraceWeaver.i(133755);
		String bgColor = this.bgColor;
		TraceWeaver.o(133755);
		return bgColor;
	}

	@Override
	public String getOdsId() {
		TraceWeaver.i(133747);
		String odsId = this.odsId;
		TraceWeaver.o(133747);
		return odsId;
	}

	public String getPicUrl() {
		TraceWeaver.i(133742);
		String picUrl = this.picUrl;
		TraceWeaver.o(133742);
		return picUrl;
	}

	public String getTitle() {
		TraceWeaver.i(133737);
		String title = this.title;
		TraceWeaver.o(133737);
		return title;
	}

	public int getRank() {
		TraceWeaver.i(133723);
		int i = this.rank;
		TraceWeaver.o(133723);
		return i;
	}

	public int getCardType() {
		TraceWeaver.i(133734);
		int i = this.cardType;
		TraceWeaver.o(133734);
		return i;
	}

	public GameDto getGame() {
		TraceWeaver.i(133720);
		GameDto gameDto = this.game;
		TraceWeaver.o(133720);
		return gameDto;
	}

	public long getStartTime() {
		TraceWeaver.i(133767);
		long startTime = this.startTime;
		TraceWeaver.o(133767);
		return startTime;
	}

	public long getDuration() {
		TraceWeaver.i(133726);
		long duration = this.duration;
		TraceWeaver.o(133726);
		return duration;
	}
}
