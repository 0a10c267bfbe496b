package com.oplus.play.feature.video.internel.fullscreen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.feature.video.internel.manager.QgLabelVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.List;

import app.account.AccountHelper2;
import app.image.ColorImageLoader;
import app.stat2.StatTrackable;
import app.videocard.FullScreenVideoCardWrapper;
import app.videocard.VideoListProvider;
import app.videocard.VideoScrollListener;
import logging.Logger2;
import videodata.VideoListResult;

/**
 * Full-screen pager over the videos a list already holds: the video list's (scroll mode) or the
 * label list's. It opens at the item the list was tapped on ("key_video_list_position"), plays
 * the page in focus and loads the next page of 10 when the focus comes within 5 of the end.
 */
public class NormalPresenter extends FullScreenPresenter implements VideoListProvider {

    protected static final String TAG2 = "NormalPresenter";

    /**
     * The furthest page the user has reached.
     */
    protected int maxReachedPosition;

    private boolean loading;

    private final VideoScrollListener pagerListener;

    public NormalPresenter(Activity activity, Intent intent, StatTrackable playerConfig) {
        super(activity, intent, playerConfig);
        pagerListener = new VideoScrollListener() {
            @Override
            public void onPageChanged(int position) {
                if (currentHolder != null) {
                    currentHolder.getController().getItemHolder().stopPlayer();
                }
                currentHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                if (currentHolder != null) {
                    FullScreenVideoCardWrapper card = currentHolder.getController().getItemHolder();
                    card.setFirstEnter(true);
                    card.setVisibleAndPlay(resumed);
                }
            }

            @Override
            public void onVisibilityChanged(boolean visible, int position) {
                ScrollFullScreenVideoAdapter.VideoViewHolder videoHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if (videoHolder != null) {
                    videoHolder.getController().getItemHolder().stopPlayer();
                }
                PreferenceHelper.setVideoDoubleClickNumber(activity, false);
            }

            @Override
            public void onFocusChanged(int position, boolean focused) {
                currentHolder = (ScrollFullScreenVideoAdapter.VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                if (currentHolder != null) {
                    currentHolder.getController().getItemHolder().setVisibleAndStat(resumed);
                    currentHolder.getController().getItemHolder().autoPlay();
                    currentHolder.setPosition(position);
                }
                maxReachedPosition = Math.max(maxReachedPosition, position);
                Logger2.debug(TAG2, "onFocusChanged position = " + position);
                if (adapter != null && position > adapter.getItemCount() - 5 && !loading) {
                    loadVideoPage(++QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).loadCount);
                }
            }
        };
    }

    @Override
    public void onCreate(View root) {
        super.onCreate(root);
        scrollMode = intent.getBooleanExtra("key_is_all_video_data_page_in", true);
        if (backImage != null && intent.hasExtra("key_trans_anim_url")) {
            ColorImageLoader.displayImageNoFade(backImage, intent.getStringExtra("key_trans_anim_url"), null);
        }
        if (getVideos().isEmpty()) {
            loadVideoPage(0);
        } else {
            afterInitData();
        }
    }

    /**
     * Builds the pager over the provider's videos, at the position the list opened it on.
     */
    protected void afterInitData() {
        int start = intent.getIntExtra("key_video_list_position", 0);
        maxReachedPosition = start;
        initRecyclerView(start, this);
        layoutManager.setOnViewPagerListener(pagerListener);
    }

    /**
     * Shows the video's preview picture behind the pager until its player draws.
     */
    protected void bindVideoInfo(QgVideoInfo videoInfo) {
        if (backImage != null && videoInfo != null) {
            ColorImageLoader.displayImageNoFade(backImage, videoInfo.getVideoPreviewPicture(), null);
        }
    }

    /**
     * Requests page index of the video list and appends it to the pager and the shared list.
     */
    public void loadVideoPage(int index) {
        setLoadingState(true, false);
        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).queryVideoPage(AccountHelper2.getToken(), index, 10,
                new FutureCallback<VideoListResult>() {
                    @Override
                    public void onSuccess(VideoListResult result) {
                        List<QgVideoInfo> videos = result.getVideoList();
                        QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).appendVideos(videos);
                        if (adapter == null) {
                            afterInitData();
                        } else {
                            adapter.addDataList(videos);
                        }
                        setLoadingState(false, false);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger2.debug(TAG2, "loadVideoPage " + index + " failed: " + throwable.getMessage());
                        QgVideoInfoManager manager = QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp());
                        if (index > 0 && manager.loadCount == index) {
                            manager.loadCount--;
                        }
                        setLoadingState(false, true);
                    }
                }, true, index == 0);
    }

    /**
     * Whether a page request is on its way (no second one starts meanwhile) and whether the last
     * one failed.
     */
    protected void setLoadingState(boolean isLoading, boolean error) {
        loading = isLoading;
    }

    @Override
    public List<QgVideoInfo> getVideos() {
        if (scrollMode) {
            return QgVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideos();
        }
        return QgLabelVideoInfoManager.getInstance(BaseApp.getSharedBaseApp()).getVideoList();
    }
}
