/*
 * Static entry points that open video screens and pick video page classes, each wrapped in a
 * TraceWeaver section with its own id. The three start methods forward their arguments unchanged
 * to VideoNavigator, and only startVideoDetail checks for null first. The two getters return
 * classes rather than instances, so the caller does the instantiating, and resolveFragmentClass
 * chooses its class by page type.
 */
package melvinex;

import android.content.Context;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.video.internel.FullScreenMelviNexForPageFragment;
import com.oplus.play.feature.video.internel.FullScreenMelviNexForPageNewFragment;
import com.oplus.play.feature.video.internel.MelviNexFragment;

import app.media.VideoNavigator;

/**
 * 跳转控制类
 */
public class MelviNexNavigator {
    /**
     * 跳转到视频详情页
     */
    public static void startVideoDetail(Context context, String videoId, String previewUrl, long playPos,
                                     String realSearchWord, String label, long count, View coverView, String videoList, int itemPosition, int source) {
        TraceWeaver.i(83637);
        // A null video id or context skips navigation entirely, but the trace section is still closed
        // so every TraceWeaver.i has a matching o.
        if (videoId == null || context == null) {
            TraceWeaver.o(83637);
            return;
        }
        // All eleven arguments, including coverView and itemPosition, are forwarded as given; no
        // defaults are filled in here.
        VideoNavigator.startVideoDetail(context, videoId, previewUrl, playPos, realSearchWord, label, count, coverView, videoList, itemPosition, source);
        TraceWeaver.o(83637);
    }


    /**
     * 跳转详情页
     */
    public static void startVideoLabel(Context context, String tagId, String dataSource, String labelName) {
        // No null check here, unlike startVideoDetail; arguments go straight to VideoNavigator.
        TraceWeaver.i(83642);
        VideoNavigator.startVideoLabel(context, tagId, dataSource, labelName);
        TraceWeaver.o(83642);
    }

    /**
     * 跳转编集页
     */
    public static void startVideoCompilation(Context context, String collectId, String dataSource, String title) {
        TraceWeaver.i(83646);
        // collectId and title are not checked, so nulls reach VideoNavigator unchanged.
        VideoNavigator.startVideoCompilation(context, collectId, dataSource, title);
        TraceWeaver.o(83646);
    }

    /**
     * 获取视频专区的Fragment
     */
    public static Class<?> getMelviNexClass() {
        // The trace section opens and closes at once, since the method only returns a constant
        // class.
        TraceWeaver.i(83635);
        TraceWeaver.o(83635);
        return MelviNexFragment.class;

    }

    /**
     * 获取全局视频流
     */
    public static Class<?> resolveFragmentClass(int uiPageType) {
        TraceWeaver.i(83648);
        // 页面类型 109 使用新版全屏视频页
        if (109 == uiPageType) {
            TraceWeaver.o(83648);
            return FullScreenMelviNexForPageNewFragment.class;
        } else {
            TraceWeaver.o(83648);
            // Any other page type, for example 0 or 108, falls back to
            // FullScreenMelviNexForPageFragment.
            return FullScreenMelviNexForPageFragment.class;
        }
    }
}
