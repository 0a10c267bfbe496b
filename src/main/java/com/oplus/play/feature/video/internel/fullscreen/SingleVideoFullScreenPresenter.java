/*
 * Plays one video full screen, chosen by the "id" intent extra, and then adds more videos page by
 * page as the user scrolls near the end. onCreate reads the intent extras and starts loading that
 * video's info off the main thread. It also sizes the preview image and control bar from the
 * screen's aspect ratio. When the info arrives on the main thread, playSingleVideo makes it the
 * only cached video and builds the list at position 0. The manager singleton's cached list feeds
 * getVideos and the load trigger, and its loadCount numbers the pages. The pager listener is
 * attached once the list exists, removed in onPause and attached again in onResume.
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

import app.account.AccountHelper2;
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
import videodata.VideoListResult;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.DisplayUtils;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏播放--用于单个视频播放
 */
public class SingleVideoFullScreenPresenter extends com.oplus.play.feature.video.internel.fullscreen.FullScreenPresenter implements VideoListProvider {

    /**
     * Read from the "id" extra; given to each card that becomes current in onPageChanged, together
     * with playPosition and sceneSessionId.
     */
    private String videoId;

    /**
     * Start offset from the "play_pos" extra, 0 when the extra is absent.
     */
    private long playPosition;

    /**
     * Stays null unless the intent carries "scene_session_id".
     */
    private String sceneSessionId;

    /**
     * Built once in the constructor, so onResume attaches the same instance that onPause removed.
     */
    VideoScrollListener pagerListener;

    /**
     * Kept so onDestroy can dispose the info load, which stops a late result from reaching
     * playSingleVideo after the screen is gone.
     */
    private Disposable videoInfoDisposable;

    public SingleVideoFullScreenPresenter(Activity activity, Intent intent, StatTrackable trackable) {
        super(activity, intent, trackable);
        TraceWeaver.i(88352);
        // The callbacks read recyclerView, currentHolder and resumed from the parent presenter, so
        // they depend on the list having been built before the layout manager calls them.
        pagerListener = new VideoScrollListener() {
            @Override
            public void onPageChanged(int position) {
                TraceWeaver.i(88260);
                // The previously current card is stopped before another takes its place, so the
                // old player does not keep running.
                if (currentHolder != null) {
                    currentHolder.getController().getItemHolder().stopPlayer();
                }
                // This callback looks the holder up by layout position, while the other two use
                // adapter position; it is null when no laid-out row sits there.
                currentHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                if (currentHolder != null) {
                    final FullScreenVideoCardWrapper card = currentHolder.getController().getItemHolder();
                    // Each card made current here receives the intent's id, offset and session id,
                    // which is how the requested start position reaches the player.
                    card.setFirstEnter(true);
                    card.setPlayPos(videoId, playPosition, sceneSessionId);
                    card.setVisibleAndPlay(resumed);
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onInitComplete--初始化完成 pos = " + position + " holder = " + currentHolder);
                }else {
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onInitComplete--" + position + " viewHolder null");
                }
                TraceWeaver.o(88260);
            }

            @Override
            public void onVisibilityChanged(boolean visible, int position) {
                TraceWeaver.i(88275);
                // The released page's player is stopped only if a holder is still laid out at that
                // position.
                ScrollFullScreenVideoAdapter.VideoViewHolder videoHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if(videoHolder != null) {
                    videoHolder.getController().getItemHolder().stopPlayer();
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onPageRelease--" + position + "-----" + visible);
                }else {
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onPageRelease--" + position + " videoHolder null");
                }
                // The double-click preference flag is cleared on every release, whether or not a
                // holder was found.
                PreferenceHelper.setVideoDoubleClickNumber(activity,false);
                TraceWeaver.o(88275);
            }

            @Override
            public void onFocusChanged(int position, boolean visible) {
                TraceWeaver.i(88287);
                // currentHolder is replaced here as well, so the next onPageChanged stops the most
                // recently focused card.
                currentHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if(currentHolder != null) {
                    currentHolder.getController().getItemHolder().setVisibleAndStat(resumed);
                    currentHolder.getController().getItemHolder().autoPlay();
                    currentHolder.setPosition(position);
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onPageSelected--" + position + "-----" + visible);
                }else {
                    Logger2.i("qg_video_list_tag", "OnPagerListener---onPageSelected-- " + position + "videoHolder null");
                }
                // 接近列表末尾时加载下一页
                int loadTriggerVideoNum =  QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getCachedVideos().size() - 5;
                // With 20 cached videos the trigger is 15, so focusing position 16 or later loads.
                // With the single seeded video the trigger is -4, so the very first focus at
                // position 0 already loads. Every focus past the trigger calls loadMoreVideos
                // again.
                if (position > loadTriggerVideoNum) {
                    loadMoreVideos();
                }
                TraceWeaver.o(88287);
            }
        };
        TraceWeaver.o(88352);
    }

    /**
     * Declared to throw because it runs inside an RxJava Consumer; an exception thrown here goes
     * to the error lambda in onCreate and is logged. The listener is attached only if the layout
     * manager exists after initRecyclerView.
     */
    private void playSingleVideo(QgVideoInfo videoInfo) throws Exception{

        List<QgVideoInfo> videoInfoList = new ArrayList<>();
        videoInfoList.add(videoInfo);
        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).replaceCachedVideos(videoInfoList);
        initRecyclerView(0, this);
        if (layoutManager != null) {
            layoutManager.setOnViewPagerListener(pagerListener);
        }
    }

    /**
     * The shared loadCount is incremented before the request, and the new value is the page
     * number, with 10 items per page. For example, a count of 0 asks for page 1. Because the
     * increment comes first, a second call made before the first answers asks for the next page
     * instead of repeating it.
     */
    private void loadMoreVideos() {
        TraceWeaver.i(88366);
        final int page = ++QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).loadCount;
        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).queryVideoPage(
                AccountHelper2.getToken(),
                page,
                10,
                new FutureCallback<VideoListResult>() {
                    @Override
                    public void onSuccess(VideoListResult result) {
                        TraceWeaver.i(88322);
                        // The new items go both to the adapter and to the shared cache, keeping
                        // the rows and the list that getVideos and the load trigger read in step.
                        List<QgVideoInfo> appList = result.getVideoList();
                        for (int i = 0; i < appList.size(); i++) {
                            Logger2.i("qg_video_list_tag","scroll on page selected add data : " + appList.get(i).toString());
                        }
                        adapter.addDataList(appList);
                        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getCachedVideos().addAll(appList);
                        TraceWeaver.o(88322);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        TraceWeaver.i(88328);
                        // The page counter is stepped back, so the next focus change that passes
                        // the trigger asks for the failed page again.
                        Logger2.i("qg_video_list_tag","scroll on page selected add data : " + throwable.getMessage());
                        // The counter only steps back if no later call has raised it. For example,
                        // if page 3 fails after page 4 was requested, loadCount is 4 and stays at
                        // 4.
                        if (QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).loadCount == page) {
                            QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).loadCount--;
                        }
                        TraceWeaver.o(88328);
                    }
                },
                true,
                false);
        TraceWeaver.o(88366);
    }

    @Override
    public void onCreate(View view) {
        TraceWeaver.i(88359);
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

        // Defaults to true when the extra is absent; this class stores it but never reads it
        // again.
        scrollMode = intent.getBooleanExtra("key_is_all_video_data_page_in", true);
        // Without an id nothing is loaded, and playSingleVideo never runs.
        if (!TextUtils.isEmpty(videoId)) {
            // The info is fetched on an IO thread and delivered on the main thread because
            // playSingleVideo builds views; a failure is only logged, and the preview stays on
            // screen.
            videoInfoDisposable = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).loadVideoInfo(videoId, false, true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(videoInfo -> {
                        playSingleVideo(videoInfo);
                    }, throwable -> {
                        Logger2.i("qg_video_list_tag", "load video info failed : " + throwable.getMessage());
                    });
        }

        // 根据屏幕比例调整预览图和控制栏布局
        int screenWidth = DisplayUtils.getRealScreenWidth(BaseApp.getSharedBaseApp());
        int screenHeight = DisplayUtils.getRealScreenHeight(BaseApp.getSharedBaseApp());
        int  buttonHeight = activity.getResources().getInteger(R.integer.DEFAULT);
        // buttonHeight plus 103.7 is cut to whole dp before conversion. For example, a
        // buttonHeight of 50 removes 153 dp from the screen height.
        int contentHeight = screenHeight - ScreenUtils.resourcesDpToPx(activity.getResources(),(int)(buttonHeight + 103.7f));
        double needPercent = 0.073;
        // These are the height-to-width ratios of the content area and of the full screen. For
        // example, at 1080x2400 the screen ratio is about 2.22.
        float height = contentHeight / (screenWidth * 1.0f);
        float height1 = screenHeight / (screenWidth * 1.0f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)backImage.getLayoutParams();
        FrameLayout.LayoutParams framLayoutParams = (FrameLayout.LayoutParams)controlLayout.getLayoutParams();
        if (params != null ) {
            if (screenWidth != 0 && contentHeight != 0) {
                // When the content area is wider than it is tall, the preview is 360 dp wide and
                // centred, with its height scaled by contentHeight/screenWidth. For example, a
                // width of 1080 and content of 900 give a height of 300 dp.
                if (contentHeight < screenWidth) {
                    params.width = ScreenUtils.resourcesDpToPx(activity.getResources(),360);
                    params.height = ScreenUtils.resourcesDpToPx(activity.getResources(),360 / (screenWidth * 1.0f / contentHeight)) ;
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    backImage.setLayoutParams(params);
                } else if (!(height == height1 ||height > height1 || (height1  - height < (1920f / screenHeight) * needPercent))){
                    params.width = ScreenUtils.resourcesDpToPx(activity.getResources(),360) ;
                    params.height = ScreenUtils.resourcesDpToPx(activity.getResources(),360 / (screenWidth * 1.0f / contentHeight)) ;
                    // screenHeight / screenWidth is integer division, so the test passes only when
                    // the screen is at least twice as tall as it is wide. For example, 2400/1080
                    // gives 2 and passes, while 1920/1080 gives 1 and fails.
                    if (screenHeight /screenWidth > 1) {
                        framLayoutParams.topMargin = ScreenUtils.resourcesDpToPx(activity.getResources(),buttonHeight);
                    } else  {
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    }
                    backImage.setLayoutParams(params);
                    if (framLayoutParams != null ) {
                        if (screenHeight /screenWidth > 1) {
                            // On such tall screens the control bar gets equal top and bottom
                            // margins of buttonHeight dp.
                            framLayoutParams.topMargin = ScreenUtils.resourcesDpToPx(activity.getResources(),buttonHeight);
                            framLayoutParams.bottomMargin = ScreenUtils.resourcesDpToPx(activity.getResources(),buttonHeight);
                            controlLayout.setLayoutParams(framLayoutParams);
                        }
                    }
                } else {
                    // When the two ratios are close, the preview is sized as in the first branch.
                    // This is the only branch that clears firstLoad, which also keeps the delayed
                    // task below from showing emptyView.
                    float percent = screenWidth * 1.0f / contentHeight;
                    params.width = ScreenUtils.resourcesDpToPx(activity.getResources(),360);
                    params.height = ScreenUtils.resourcesDpToPx(activity.getResources(),360 / percent);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    backImage.setLayoutParams(params);
                    firstLoad = false;
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                // A zero width or zero content height skips the ratio sizing, and the preview
                // fills its parent.
                backImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // Missing layout params get the same full-size fallback.
            backImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // previewUrl is null when the extra is absent; both image views load from it.
        ColorImageLoader.displayImageCropWithDrawable(backImage, previewUrl, activity.getResources().getDrawable(R.drawable.placeholder), null);
        ColorImageLoader.displayImageNoFade((ImageView) view.findViewById(R.id.preview_image), previewUrl, null);
        // firstLoad is read when the task runs 600 ms later, not now, so clearing it before then
        // keeps the empty view hidden.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                TraceWeaver.i(88242);
                backButton.setVisibility(View.VISIBLE);
                if (firstLoad) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                TraceWeaver.o(88242);
            }
        },600L);
        TraceWeaver.o(88359);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(88369);
        if (layoutManager != null) {
            layoutManager.setOnViewPagerListener(null);
        }
        super.onPause();
        TraceWeaver.o(88369);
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
        TraceWeaver.i(88367);
        if (layoutManager != null) {
            layoutManager.setOnViewPagerListener(pagerListener);
        }
        super.onResume();
        TraceWeaver.o(88367);
    }

    @Override
    public List<QgVideoInfo> getVideos() {
        TraceWeaver.i(88371);
        List<QgVideoInfo> list = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getCachedVideos();
        TraceWeaver.o(88371);
        return list;
    }

}
