/*
 * Plays a set of videos full screen, opening at the one the caller chose. The ids come from a
 * comma-separated "video_list" extra. onCreate parses the ids and loads all of their infos in one
 * call off the main thread. On the main thread, loadVideoList replaces the shared cache with the
 * results and builds the list at the given item position or, without one, at the index of the
 * opened id. onCreate also sizes the preview image and control bar from the screen's aspect ratio.
 * No further pages are fetched on scroll here. Instead, releasing a page after a praise click
 * calls loadVideoAt on the video manager, or prefetchNextVideo on the label manager when
 * scrollMode is false, with that position.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.image.ColorImageLoader;
import logging.Logger2;
import res.R;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.stat2.StatTrackable;
import app.videocard.FullScreenVideoCardWrapper;
import app.videocard.VideoListProvider;
import app.videocard.VideoScrollListener;

import com.nearme.play.model.data.entity.QgVideoInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgLabelVideoInfoManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.DisplayUtils;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全屏播放--用于视频列表播放
 */
public class VideoListFullScreenPresenter extends FullScreenPresenter implements VideoListProvider {

    /**
     * Matched against videoIds in loadVideoList to find the start index, and given to each card
     * made current in onPageChanged.
     */
    private String videoId;

    /**
     * From "play_pos", 0 when absent.
     */
    private long playPosition;

    private String sceneSessionId;

    /**
     * Filled once in onCreate by splitting the extra on commas, with no trimming, so any spaces
     * stay part of an id.
     */
    private final List<String> videoIds = new ArrayList<>();

    /**
     * Disposed in onDestroy so a late list result does not reach loadVideoList.
     */
    private Disposable videoInfoDisposable;

    /**
     * Kept as one instance so onPause and onResume remove and attach the same listener.
     */
    VideoScrollListener pagerListener;

    public VideoListFullScreenPresenter(Activity activity, Intent intent, StatTrackable trackable) {
        super(activity, intent, trackable);
        TraceWeaver.i(88536);
        pagerListener = new VideoScrollListener() {
            @Override
            public void onPageChanged(int position) {
                TraceWeaver.i(88447);
                // Stops the card that was current before moving playback to the new row.
                if (currentHolder != null) {
                    currentHolder.getController().getItemHolder().stopPlayer();
                }
                currentHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                if (currentHolder != null) {
                    final FullScreenVideoCardWrapper card = currentHolder.getController().getItemHolder();
                    card.setFirstEnter(true);
                    // Each card made current here receives the intent's id, offset and session id.
                    card.setPlayPos(videoId, playPosition, sceneSessionId);
                    card.setVisibleAndPlay(resumed);
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onInitComplete--初始化完成 pos = " + position + " holder = " + currentHolder);
                }else {
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onInitComplete--" + position + " viewHolder null");
                }
                TraceWeaver.o(88447);
            }

            @Override
            public void onVisibilityChanged(boolean visible, int position) {
                TraceWeaver.i(88453);
                ScrollFullScreenVideoAdapter.VideoViewHolder videoHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if(videoHolder != null) {
                    // A holder is stopped only if one is still laid out at the released adapter
                    // position.
                    videoHolder.getController().getItemHolder().stopPlayer();
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onPageRelease--" + position + "-----" + visible);
                }else {
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onPageRelease--" + position + " videoHolder null");
                }
                // The praise flag is cleared before the follow-up call, so each time the flag is
                // set the call runs once.
                if (PreferenceHelper.isVideoClickPraise(activity)) {
                    PreferenceHelper.setVideoClickPraise(activity,false);
                    // scrollMode, true by default, chooses the general video manager; false
                    // chooses the label manager.
                    if (scrollMode) {
                        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).loadVideoAt(BaseApp.getSharedBaseApp(), position);
                    } else {
                        QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).prefetchNextVideo(BaseApp.getSharedBaseApp(), position);
                    }
                    Logger2.i("qg_video_list_tag", " onPageRelease positon : " + position);
                }
                // Cleared on every release, whether or not the praise branch ran.
                PreferenceHelper.setVideoDoubleClickNumber(activity,false);
                TraceWeaver.o(88453);
            }

            @Override
            public void onFocusChanged(int position, boolean visible) {
                TraceWeaver.i(88466);
                // currentHolder is replaced here, so the next onPageChanged stops the last focused
                // card.
                currentHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if(currentHolder != null) {
                    currentHolder.getController().getItemHolder().setVisibleAndStat(resumed);
                    currentHolder.getController().getItemHolder().autoPlay();
                    currentHolder.setPosition(position);
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onPageSelected--" + position + "-----" + visible);
                }else {
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onPageSelected-- " + position + "videoHolder null");
                }
                QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getCachedVideos().size();
                TraceWeaver.o(88466);
            }
        };
        TraceWeaver.o(88536);
    }


    /**
     * Declared to throw because it runs inside an RxJava Consumer, where a thrown exception goes
     * to the error lambda. For example, ids "a,b,c" with videoId "b" and no item_position open at
     * startPos 1. If the id is absent, startPos stays 0.
     */
    private void loadVideoList(int position, ArrayList qgVideoInfos) throws Exception {
        List<QgVideoInfo> medias = new ArrayList<>();
        int startPos = 0;
        if (videoIds != null) {
            // 找到当前视频在列表中的起始位置
            for (int i = 0; i < videoIds.size(); i++) {
                // Every match overwrites startPos, so with a repeated id the last index wins.
                if (videoIds.get(i).equals( videoId)) {
                    startPos = i;
                }
            }
            // startPos indexes videoIds, so it lands on the opened video only when the infos
            // arrive in the same order as the ids.
            medias.addAll(qgVideoInfos);
        }
        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).replaceCachedVideos(medias);
        Logger2.i("test111","startPos = "+ startPos + " finalPosition = " + position + " qgVideoInfos = " + medias);
        // Any position other than -1 is used as given instead of the searched index.
        initRecyclerView(position == -1 ? startPos : position, this);
        if (layoutManager != null) {
            layoutManager.setOnViewPagerListener(pagerListener);
        }
    }

    @Override
    public void onCreate(View view) {
        TraceWeaver.i(88538);
        super.onCreate(view);
        videoId = intent.getStringExtra("id");
        playPosition = intent.getLongExtra("play_pos", 0);
        String previewUrl = null;
        if (intent.hasExtra("preview_url")) {
            previewUrl = intent.getStringExtra("preview_url");
        }

        if (intent.hasExtra("scene_session_id")) {
            sceneSessionId = intent.getStringExtra("scene_session_id");
        }

        // Each id from the comma-separated extra is appended to videoIds; an empty string adds
        // nothing.
        if (intent.hasExtra("video_list")) {
            String videoList = intent.getStringExtra("video_list");
            Logger2.i("test111","videoList = " + videoIds);
            if (!TextUtils.isEmpty(videoList)) {
                String [] strs = videoList.split(",");
                Logger2.i("test111","Arrays.asList(strs) = " + Arrays.asList(strs));
                videoIds.addAll(Arrays.asList(strs));
            }
        }

        // -1 means no item position, and an explicit -1 extra is treated the same way.
        int position = -1;
        if (intent.hasExtra("item_position")) {
            position = intent.getIntExtra("item_position",-1);
        }
        scrollMode = intent.getBooleanExtra("key_is_all_video_data_page_in", true);
        // Both an id and at least one list entry are needed; otherwise nothing loads, and
        // loadVideoList never runs.
        if (!TextUtils.isEmpty(videoId) && videoIds != null && videoIds.size() > 0) {
            // Copied into a final local because the lambda can only capture effectively final
            // variables, and position is reassigned above.
            final int finalPosition = position;
            videoInfoDisposable = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).loadVideoInfoList(videoIds, false, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(qgVideoInfos -> {
                        loadVideoList(finalPosition, qgVideoInfos);
                    }, throwable -> Logger2.i("qg_video_list_tag", "loadVideoInfoList error " + throwable));
        }

        // 根据屏幕比例调整预览图和控制栏布局
        int screenWidth = DisplayUtils.getRealScreenWidth(BaseApp.getSharedBaseApp());
        int screenHeight = DisplayUtils.getRealScreenHeight(BaseApp.getSharedBaseApp());
        int  buttonHeight = activity.getResources().getInteger(R.integer.DEFAULT);
        // The dp sum is cut to whole dp before conversion. For example, a buttonHeight of 40
        // removes 143 dp.
        int contentHeight = screenHeight - ScreenUtils.resourcesDpToPx(activity.getResources(),(int)(buttonHeight + 103.7f));
        double needPercent = 0.073;
        float height = contentHeight / (screenWidth * 1.0f);
        float height1 = screenHeight / (screenWidth * 1.0f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)backImage.getLayoutParams();
        FrameLayout.LayoutParams framLayoutParams = (FrameLayout.LayoutParams)controlLayout.getLayoutParams();
        if (params != null ) {
            if (screenWidth != 0 && contentHeight != 0) {
                // A content area wider than it is tall gets a centred 360 dp preview, scaled in
                // height. For example, a width of 1440 and content of 1200 give 300 dp.
                if (contentHeight < screenWidth) {
                    params.width = ScreenUtils.resourcesDpToPx(activity.getResources(),360);
                    params.height = ScreenUtils.resourcesDpToPx(activity.getResources(),360 / (screenWidth * 1.0f / contentHeight)) ;
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    backImage.setLayoutParams(params);
                } else if (!(height == height1 ||height > height1 || (height1  - height < (1920f / screenHeight) * needPercent))){
                    params.width = ScreenUtils.resourcesDpToPx(activity.getResources(),360) ;
                    params.height = ScreenUtils.resourcesDpToPx(activity.getResources(),360 / (screenWidth * 1.0f / contentHeight)) ;
                    // Integer division: true only for screens at least twice as tall as they are
                    // wide.
                    if (screenHeight /screenWidth > 1) {
                        framLayoutParams.topMargin = ScreenUtils.resourcesDpToPx(activity.getResources(),buttonHeight);
                    } else  {
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }
                    backImage.setLayoutParams(params);
                    if (framLayoutParams != null ) {
                        if (screenHeight /screenWidth > 1) {
                            // Tall screens give the control bar buttonHeight dp margins above and
                            // below.
                            framLayoutParams.topMargin = ScreenUtils.resourcesDpToPx(activity.getResources(),buttonHeight);
                            framLayoutParams.bottomMargin = ScreenUtils.resourcesDpToPx(activity.getResources(),buttonHeight);
                            controlLayout.setLayoutParams(framLayoutParams);
                        }
                    }
                } else {
                    // Close ratios: the same centred sizing, and the only path that clears
                    // firstLoad and hides emptyView.
                    float percent = screenWidth * 1.0f / contentHeight;
                    params.width = ScreenUtils.resourcesDpToPx(activity.getResources(),360);
                    params.height = ScreenUtils.resourcesDpToPx(activity.getResources(),360 / percent);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    backImage.setLayoutParams(params);
                    firstLoad = false;
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                // A zero width or content height falls back to a preview that fills its parent.
                backImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            backImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // previewUrl stays null when the extra is absent.
        ColorImageLoader.displayImageCropWithDrawable(backImage, previewUrl, activity.getResources().getDrawable(R.drawable.placeholder), null);
        ColorImageLoader.displayImageNoFade((ImageView) view.findViewById(R.id.preview_image), previewUrl, null);
        // firstLoad is checked when the task runs after 600 ms, so only the close-ratio branch
        // keeps the empty view hidden.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                TraceWeaver.i(88431);
                backButton.setVisibility(View.VISIBLE);
                if (firstLoad) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                TraceWeaver.o(88431);
            }
        },600L);
        TraceWeaver.o(88538);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(88589);
        // The listener is removed before the parent pauses and attached again in onResume.
        if (layoutManager != null) {
            layoutManager.setOnViewPagerListener(null);
        }
        super.onPause();
        TraceWeaver.o(88589);
    }

    @Override
    public void onDestroy() {
        if (videoInfoDisposable != null) {
            videoInfoDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        TraceWeaver.i(88585);
        // layoutManager is null until loadVideoList has built the list, which then attaches the
        // listener itself.
        if (layoutManager != null) {
            layoutManager.setOnViewPagerListener(pagerListener);
        }
        super.onResume();
        TraceWeaver.o(88585);
    }

    @Override
    public List<QgVideoInfo> getVideos() {
        TraceWeaver.i(88593);
        // Returns the cached list that loadVideoList replaced.
        List<QgVideoInfo> list = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getCachedVideos();
        TraceWeaver.o(88593);
        return list;
    }
}
