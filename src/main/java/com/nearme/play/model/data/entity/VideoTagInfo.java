package com.nearme.play.model.data.entity;

/**
 * A tag shown on a video card: its name and its id (the server's tag type). Tags sort by id, so a
 * video shows its tags in the same order wherever it appears.
 */
public class VideoTagInfo implements Comparable<VideoTagInfo> {
    private String name;
    private int id;

    public VideoTagInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int compareTo(VideoTagInfo other) {
        return Integer.compare(id, other.id);
    }

    @Override
    public String toString() {
        return "VideoTagInfo{name='" + name + "', id=" + id + "}";
    }
}
