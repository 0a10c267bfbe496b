/*
 * Single-method source of a list of video info entries.
 */
package app.videocard;

import com.nearme.play.model.data.entity.QgVideoInfo;

import java.util.List;

/**
 * 视频列表的提供者
 */
public interface VideoListProvider {

    List<QgVideoInfo> getVideos();

}
