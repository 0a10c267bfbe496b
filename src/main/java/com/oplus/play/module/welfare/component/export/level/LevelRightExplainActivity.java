/*
 * Shows the level benefit list for a user on its own screen. initContent sets the layout, title
 * and toolbar, then calls initData, then moves the title bar below the status bar. initData reads
 * the "userLevel" and "type" extras and attaches a LevelRightAdapter to the list. It then fills
 * the adapter from JSON saved in CommonConfigUtil, or shows the error view when nothing is stored.
 * Finally it sends a page exposure event. The module and page ids "50" and "513" appear both in
 * getTracker and in that event.
 */
package com.oplus.play.module.welfare.component.export.level;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import app.stat2.StatContext;
import com.nearme.play.common.stat.StatEventType;
import com.nearme.play.common.stat.StatPageManager;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.view.component.RecyclerListSwitchView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;

import com.heytap.instant.game.web.proto.userGrowth.UserLevelWelfareDto;
import com.oplus.play.core.util.JsonUtils;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import java.util.List;

import levelright.LevelRightAdapter;

import logging.Logger;

import dialog.StatusBarUtil;

import pagestat.StatPageInfo;

import touch.HideKeyboardTouchListener;

/**
 * @description:权益说明
 **/
public class LevelRightExplainActivity extends BaseStatActivity {
    /**
     * Created in initData and filled at most once there; nothing else in this class sets its data
     * again.
     */
    private LevelRightAdapter adapter;
    private RecyclerListSwitchView recyclerView;
    /**
     * Both default to 0 when the launching intent lacks the extra.
     */
    private int userLevel;
    private int type;

    public LevelRightExplainActivity() {
        TraceWeaver.i(97586);
        TraceWeaver.o(97586);
    }

    @Override
    public StatPageInfo getTracker() {
        TraceWeaver.i(97587);
        StatPageManager.getInstance().setModuleId("50");
        StatPageManager.getInstance().setPageId("513");
        TraceWeaver.o(97587);
        return null;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(97589);
        setContentView(R.layout.activity_level_right_explain);
        setTitle("权益说明");
        initToolbar();
        initData();
        View commonTitleBar = findViewById(R.id.common_title_bar);
        // The cast assumes the title bar sits inside a FrameLayout; any other parent type throws
        // ClassCastException here.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) commonTitleBar.getLayoutParams();
        // Pushes the title bar below the status bar, using the height StatusBarUtil reports for
        // this activity.
        lp.topMargin = StatusBarUtil.getStatusBarHeight(this);
        commonTitleBar.setLayoutParams(lp);
        TraceWeaver.o(97589);
    }

    private void initData() {
        TraceWeaver.i(97591);
        userLevel = getIntent().getIntExtra("userLevel", 0);
        type = getIntent().getIntExtra("type", 0);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setOnTouchListener(HideKeyboardTouchListener.create(recyclerView, null));
        adapter = new LevelRightAdapter(this);
        recyclerView.setAdapter(adapter);
        String saveData = CommonConfigUtil.getLevelRightData();
        // Only null counts as missing; an empty or unparsable string still goes to JsonUtils, and
        // the error view stays hidden.
        if (null != saveData) {
            // The anonymous subclass keeps the generic type List<UserLevelWelfareDto> at runtime so the
            // JSON is parsed into items, not raw maps.
            TypeToken<List<UserLevelWelfareDto>> token = new TypeToken<List<UserLevelWelfareDto>>() {
                {
                    TraceWeaver.i(97574);
                    TraceWeaver.o(97574);
                }
            };
            List<UserLevelWelfareDto> resultInfoDTOS = JsonUtils.fromJson(saveData, token.getType());
            // The adapter takes type as a string, so an extra of 2 arrives as "2".
            adapter.setData(resultInfoDTOS, String.valueOf(type));
        } else {
            // Shows the shared error view and sets its title to the "none" tip, so the screen is
            // not left blank.
            findViewById(R.id.common_error_view).setVisibility(View.VISIBLE);
            TextView textView = findViewById(R.id.empty_view_title);
            textView.setText(getResources().getString(com.oplus.play.module.welfare.R.string.common_loading_tips_none));
        }
        // Logs the raw stored string, which may be "null" when nothing is saved.
        Logger.debug("LevelRightExplain", "data=" + saveData);
        // Sent on every initData, whether or not data was found; a userLevel of 3 is reported as
        // "等级3".
        StatContext.getInstance()
                .createEvent(StatEventType.USER_LEVEL_PAGE_EXPOSE, StatContext.getDefaultType(true))
                .add("module_id", "50")
                .add("page_id", "513")
                .add("user_level", "等级" + userLevel)
                .send();
        TraceWeaver.o(97591);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each window focus change of this activity to TraceWeaver.
        TraceWeaver.activityAt(this, hasFocus);
    }
}
