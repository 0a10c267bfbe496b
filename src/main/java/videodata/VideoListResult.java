package videodata;

import com.nearme.play.model.data.entity.QgVideoInfo;

import java.util.List;

/**
 * One page of a video list request: the videos (or, for the tag request, the tags) and the
 * server's result code.
 */
public class VideoListResult {

    private List<QgVideoInfo> videoList;
    private List tagList;
    private String code;

    public List<QgVideoInfo> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<QgVideoInfo> videoList) {
        this.videoList = videoList;
    }

    public List getTagList() {
        return tagList;
    }

    public void setTagList(List tagList) {
        this.tagList = tagList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
