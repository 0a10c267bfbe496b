/*
 * Static helpers that start the video screens by packing their arguments into Intent extras.
 * startVideoDetail and startFullScreenScroll both open ScrollFullScreenVideoActivity, but they use
 * different extra keys and send key_full_screen_source as 2 or 3 versus 1. startVideoLabel and
 * startVideoCompilation open their activities with the same three keys: content, datasrc and name.
 * Only startVideoDetail uses a scene transition, and only startFullScreenScroll asks for a result.
 */
package app.media;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.video.internel.VideoCompilationActivity;
import com.oplus.play.feature.video.internel.VideoLabelActivity;
import com.oplus.play.feature.video.internel.fullscreen.ScrollFullScreenVideoActivity;

import logging.Logger2;

public class VideoNavigator {

    /**
     * Launches only when context is an Activity; for any other context the intent is built but
     * never started. coverView controls both the is_from_card flag and whether the transition
     * shares that view.
     */
    public static void startVideoDetail(Context context,
                                        String videoId,
                                        String previewUrl,
                                        long playPos,
                                        String realSearchWord,
                                        String label,
                                        long count,
                                        View coverView,
                                        String videoList,
                                        int itemPosition, int source) {
        TraceWeaver.i(90577);

        Logger2.debug("test111", "startVideoDetailActivity" + " title = " + label + " videoList = " + videoList);
        final Intent intent = new Intent(context, ScrollFullScreenVideoActivity.class);
        intent.putExtra("id", videoId);
        intent.putExtra("play_pos", playPos);
        intent.putExtra("title", label);
        intent.putExtra("count", count);
        intent.putExtra("video_list", videoList);
        intent.putExtra("item_position", itemPosition);
        // Optional extras are added only when non-empty, so the receiver sees them as absent
        // rather than empty; realSearchWord travels under the scene_session_id key.
        if (!TextUtils.isEmpty(previewUrl)) {
            intent.putExtra("preview_url", previewUrl);
        }
        if (!TextUtils.isEmpty(realSearchWord)) {
            intent.putExtra("scene_session_id", realSearchWord);
        }
        if (coverView != null) {
            intent.putExtra("is_from_card", true);
        }
        // A source of -1 is sent as 2, and any other value, including 0, is sent as 3.
        intent.putExtra("key_full_screen_source", source == -1 ? 2 : 3);

        // A one-element array lets the anonymous Runnable assign the options bundle, because
        // captured locals must be effectively final.
        final Bundle[] bundle = {null};
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it, so this method may return before the activity is started.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                {
                    TraceWeaver.i(90556);
                    TraceWeaver.o(90556);
                }

                @Override
                public void run() {
                    TraceWeaver.i(90558);
                    ActivityOptions options;
                    // With a cover view, the transition shares that view under the
                    // xs_transition_video string as its name; without one, a plain scene
                    // transition is used.
                    if (coverView != null) {
                        options = ActivityOptions.makeSceneTransitionAnimation((Activity) context,
                                coverView,
                                context.getString(id.Strings.xs_transition_video));
                    } else {
                        options = ActivityOptions.makeSceneTransitionAnimation((Activity) context);
                    }

                    bundle[0] = options.toBundle();
                    context.startActivity(intent, bundle[0]);
                    TraceWeaver.o(90558);
                }
            });
        }
        TraceWeaver.o(90577);
    }


    public static void startVideoLabel(Context context, String tagId, String dataSource, String labelName) {
        TraceWeaver.i(90591);
        final Intent intent = new Intent(context, VideoLabelActivity.class);
        intent.putExtra("content", tagId);
        intent.putExtra("datasrc", dataSource);
        intent.putExtra("name", labelName);
        context.startActivity(intent);
        TraceWeaver.o(90591);
    }

    public static void startVideoCompilation(Context context, String collectId, String dataSource, String title) {
        TraceWeaver.i(90596);
        final Intent intent = new Intent(context, VideoCompilationActivity.class);
        intent.putExtra("content", collectId);
        intent.putExtra("datasrc", dataSource);
        intent.putExtra("name", title);
        context.startActivity(intent);
        TraceWeaver.o(90596);
    }

    /**
     * Starts the full-screen scroller for a result, so the outcome returns to the activity's
     * onActivityResult with requestCode. The caller's bundle is passed as launch options, and the
     * video size and data page flags travel as extras.
     */
    public static void startFullScreenScroll(Activity activity, int position, String defaultUrl,
                                             int requestCode, int videoWidth, int videoHeight, Bundle bundle,
                                             boolean isAllVideoDataPageIn, int videoRequestType) {
        TraceWeaver.i(90570);
        Logger2.debug("test111", "startFullScreenScrollVideoActivity" + " videoRequestType = " + videoRequestType);

        //注意这里需要传递列表的某一条被选中的item
        Intent intent = new Intent(activity, ScrollFullScreenVideoActivity.class);
        intent.putExtra("key_video_list_position", position);
        intent.putExtra("key_trans_anim_url", defaultUrl);
        intent.putExtra("key_full_screen_source", 1);

        intent.putExtra("key_video_width", videoWidth);
        intent.putExtra("key_video_height", videoHeight);
        intent.putExtra("key_is_all_video_data_page_in", isAllVideoDataPageIn);
        intent.putExtra("key_is_all_video_data_request_type", videoRequestType);
        activity.startActivityForResult(intent, requestCode, bundle);
        TraceWeaver.o(90570);
    }
}
