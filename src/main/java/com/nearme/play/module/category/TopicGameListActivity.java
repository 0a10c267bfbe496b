/*
 * Shows the game list for one topic through the hooks of GameListActivity. initData reads the
 * topic id from the launching Intent, loadPage fetches pages through a DataLoader whose callback
 * is handleGameListResult, and createAdapter builds a TopicGameListLoader in topic mode. All of
 * these read the shared topicId field, so it holds a usable value only after initData has run. The
 * first result with a picture or description adds a one-time header above the list, and every
 * result with data sets the screen title.
 */
package com.nearme.play.module.category;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.app_common.R;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.DataResult;
import com.dalreren.perftest.trace.TraceWeaver;

import util.DensityUtil;

import oj.TopicInfo;

import pi.ImageLoadHelper;
import com.oplus.play.core.util.ScreenUtils;

import qj.GameListLoader;
import qj.TopicGameListLoader;

import pagestat.StatPageInfo;

public class TopicGameListActivity extends GameListActivity {
    /**
     * Built in createLoader, with handleGameListResult as its callback, so every loaded page comes
     * back through that method.
     */
    private DataLoader dataLoader;
    private long topicId;
    /**
     * Stops a second header from being added when later pages or reloads return the same topic
     * metadata.
     */
    private boolean headerAdded;

    public TopicGameListActivity() {
        TraceWeaver.i(126535);
        TraceWeaver.o(126535);
    }

    @Override
    protected void createLoader() {
        TraceWeaver.i(126538);
        dataLoader = new DataLoader(this::handleGameListResult);
        TraceWeaver.o(126538);
    }

    @Override
    protected GameListLoader createAdapter() {
        TraceWeaver.i(126536);
        // The topic id is fixed when the loader is built, so initData must already have read it
        // from the Intent.
        TopicGameListLoader topicGameListLoader = new TopicGameListLoader(getListView(), itemClickListener, topicId);
        topicGameListLoader.setTopicMode(true);
        TraceWeaver.o(126536);
        return topicGameListLoader;
    }

    @Override
    protected void loadPage(int start, int request) {
        TraceWeaver.i(126543);
        dataLoader.loadGameList(topicId, start, request);
        TraceWeaver.o(126543);
    }

    @Override
    protected void handleGameListResult(DataResult<TopicInfo> result) {
        TraceWeaver.i(126540);
        // The base class handles the list items first; the rest of this method only reads topic
        // metadata from the same result.
        super.handleGameListResult(result);

        TopicInfo topicInfo = result.getData();
        if (topicInfo != null) {
            String name = topicInfo.getString("KeyGameListName");
            String desc = topicInfo.getString("KeyGameListDesc");
            String picUrl = topicInfo.getString("KeyGameListPicUrl");
            topicInfo.getString("KeyGameListType");
            // A header is built only if there is a picture or a description to show, and only for
            // the first result that has one.
            if ((!TextUtils.isEmpty(picUrl) || !TextUtils.isEmpty(desc)) && !headerAdded) {
                View headView = getLayoutInflater().inflate(R.layout.head_topic_game_list, null);

                ImageView topicImg = headView.findViewById(R.id.iv_topic_img);

                if (!TextUtils.isEmpty(picUrl)) {
                    ViewGroup.LayoutParams layoutParams = topicImg.getLayoutParams();
                    // 图片宽度为屏幕宽度减去两侧边距，高度按 936:360 的比例
                    int widthPixels = ScreenUtils.getScreenWidth(getResources()) - DensityUtil.dp2px(getResources(), 24.0F) * 2;
                    layoutParams.width = widthPixels;
                    // Multiplying before dividing keeps integer precision. For example, a 1080 px
                    // screen at density 3 gives 1080 - 72 * 2 = 936 px wide and 936 * 360 / 936 =
                    // 360 px high.
                    layoutParams.height = widthPixels * 360 / 936;
                    ImageLoadHelper.loadImage(topicImg, picUrl);
                    topicImg.setVisibility(View.VISIBLE);
                } else {
                    topicImg.setVisibility(View.GONE);
                }

                TextView descTv = headView.findViewById(R.id.tv_topic_desc);
                if (!TextUtils.isEmpty(desc)) {
                    descTv.setText(desc);
                    descTv.setVisibility(View.VISIBLE);
                } else {
                    descTv.setVisibility(View.GONE);
                }

                getListView().addHeaderView(headView);
                headerAdded = true;
            }

            // Runs for every non-null result and replaces any title that initData set from the
            // Intent.
            setTitle(name);
        }
        TraceWeaver.o(126540);
    }

    @Override
    protected void initData() {
        TraceWeaver.i(126544);
        Intent intent = getIntent();
        // -1 marks a missing extra; the activity then closes at once, before any stat ids are set.
        topicId = intent.getLongExtra("elementId", -1);

        String topicName = intent.getStringExtra("topicName");
        if (-1 == topicId) {
            finish();
            TraceWeaver.o(126544);
            return;
        }
        // The title from the Intent is shown until a result supplies the topic name.
        if (!TextUtils.isEmpty(topicName)) {
            setTitle(topicName);
        }
        // Records the topic id and page id with the shared StatManager and clears its extra data
        // for this page.
        StatManager.getInstance().setElementId(String.valueOf(topicId));
        StatManager.getInstance().setPageId("40");
        StatManager.getInstance().setExtra(null);
        TraceWeaver.o(126544);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(126545);
        // Uses the same page id and topic id as initData, so both statistics paths report the same
        // page.
        StatPageInfo statPageInfo = new StatPageInfo("40", String.valueOf(topicId));
        TraceWeaver.o(126545);
        return statPageInfo;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
