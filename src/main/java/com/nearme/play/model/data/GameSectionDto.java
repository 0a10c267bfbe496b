/*
 * A section record that extends ResourceDto with a publish time, title, subtitle, description,
 * footer, image address, a list of NoticeInfo entries and a list of GameDto entries. Both lists
 * are kept by reference from their setters. Most accessors wrap the field access in
 * TraceWeaver.i/o pairs that share a number, while the imageUrl pair reads and writes the field
 * directly.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameSectionDto extends ResourceDto {

    /**
     * publishTime is a long stored as given. Its unit and epoch are not fixed anywhere in this
     * class, and a new instance holds 0.
     */
    private long publishTime;
    private String subtitle;
    private String title;
    private String description;
    private String footer;
    /**
     * sections and games hold the caller's own list objects, and setting one does not affect the
     * other. getSections returns the very list that was passed in, or null if none was set.
     */
    private List<NoticeInfo> sections;
    private List<GameDto> games;
    private String imageUrl;

    /**
     * Unlike the other accessors, this pair reads and writes imageUrl with no TraceWeaver calls
     * around the field access.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSubtitle(String subtitle) {
        TraceWeaver.i(133338);
        this.subtitle = subtitle;
        TraceWeaver.o(133338);
    }

    public void setGames(List<GameDto> games) {
        TraceWeaver.i(133343);
        this.games = games;
        TraceWeaver.o(133343);
    }

    public void setSections(List<NoticeInfo> sections) {
        TraceWeaver.i(133344);
        this.sections = sections;
        TraceWeaver.o(133344);
    }

    public void setDescription(String description) {
        TraceWeaver.i(133341);
        this.description = description;
        TraceWeaver.o(133341);
    }

    public void setPublishTime(long publishTime) {
        TraceWeaver.i(133331);
        this.publishTime = publishTime;
        TraceWeaver.o(133331);
    }

    public void setFooter(String footer) {
        TraceWeaver.i(133346);
        this.footer = footer;
        TraceWeaver.o(133346);
    }

    public void setTitle(String title) {
        TraceWeaver.i(133335);
        this.title = title;
        TraceWeaver.o(133335);
    }

    /**
     * The constructor sets nothing, so strings and lists stay null and publishTime stays 0 until
     * their setters run.
     */
    public GameSectionDto() {
        TraceWeaver.i(133330);
        TraceWeaver.o(133330);
    }

    public String getSubtitle() {
        TraceWeaver.i(133337);
        String result = subtitle;
        TraceWeaver.o(133337);
        return result;
    }

    public List<NoticeInfo> getSections() {
        TraceWeaver.i(133345);
        List<NoticeInfo> list = sections;
        TraceWeaver.o(133345);
        return list;
    }

    public String getDescription() {
        TraceWeaver.i(133340);
        String result = description;
        TraceWeaver.o(133340);
        return result;
    }

    public String getFooter() {
        TraceWeaver.i(133347);
        String result = footer;
        TraceWeaver.o(133347);
        return result;
    }

    public String getTitle() {
        TraceWeaver.i(133334);
        String result = title;
        TraceWeaver.o(133334);
        return result;
    }

}
