/*
 * Runs a debug screen for starting a game under test, writing a timestamped log into a scrolling
 * TextView. It reads pkgName, appKey and appSecret from the launching intent and starts the SDK
 * when all three are present. Two buttons start a battle game by package name or a single game
 * through SingleGameStarter. The battle button stays disabled until a CpGameListEvent with code 0
 * arrives. Three EventBus subscribers, all on the main thread, feed resource results, debug
 * messages and list-fetch results into the same log; the activity registers on create and
 * unregisters on destroy.
 */
package com.nearme.play.module.cp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nearme.play.app_common.R;
import com.nearme.play.model.data.entity.SingleGameInfo;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.view.component.CheckWebView;
import com.dalreren.perftest.trace.TraceWeaver;

import gh.GameLauncher;

import java.text.SimpleDateFormat;
import java.util.Date;

import oj.CpGameService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pj.DebugInfoEvent;
import pj.GameResEvent;

import qf.CpGameListEvent;

import app.instance.ServiceHolder;
import pagestat.StatPageInfo;

import wg.CpSessionHolder;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import wg.SingleGameStarter;

public class CPActivity extends BaseStatActivity {

    /**
     * One formatter per activity with pattern yyyy-MM-dd HH:mm:ss, used only by appendLog, whose
     * callers in this class all run on the main thread.
     */
    private final SimpleDateFormat timeFormat;

    private String pkgName;//游戏包名
    private String appKey;//应用Key
    private String appSecret;//应用密文
    private int gameMode;//启动的游戏模式 (1 = 单机，2 = 对战)
    private ScrollView scrollView;
    private TextView logView;// 用于显示log的TextView
    private Button battleButton;// 启动游戏对战button
    private Button singleButton;//启动游戏单机button

    public CPActivity() {
        TraceWeaver.i(127984);
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        TraceWeaver.o(127984);
    }

    /**
     * log输出
     */
    private void appendLog(String msg) {
        TraceWeaver.i(128005);
        // Rebuilds the whole text each time as old text, newline, time, "-->", message and a
        // closing newline, so the view grows by one entry per call.
        logView.setText(logView.getText().toString() + "\n" + timeFormat.format(new Date()) + "-->" + msg + '\n');
        // Scrolls to the bottom so the newest entry stays in view.
        runOnUiThread(new Runnable() {
            {
                TraceWeaver.i(127979);
                TraceWeaver.o(127979);
            }

            @Override
            public void run() {
                TraceWeaver.i(127980);
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                TraceWeaver.o(127980);
            }
        });
        TraceWeaver.o(128005);
    }


    /**
     * 单机点击事件
     *
     * @param view
     */
    private void onSingleClick(View view) {
        startSingleGame();
    }

    /**
     * 对战点击事件
     *
     * @param view
     */
    private void onBattleClick(View view) {
        startBattleGame();
    }

    private void prepareLaunch() {
        TraceWeaver.i(128003);
        // Reads the package name from CpSessionHolder's shared session rather than from the
        // pkgName field.
        appendLog(">pkgName=" + CpSessionHolder.session.getConfig().getPkgName() + " gameMode=" + gameMode);
        TraceWeaver.o(128003);
    }

    /**
     * 启动对战游戏
     */
    private void startBattleGame() {
        TraceWeaver.i(128001);
        appendLog("\n" + "--------启动对战游戏--------");
        prepareLaunch();
        gameMode = 2;
        // Launches by the package name taken from the intent extras.
        GameLauncher.launch(pkgName);
        TraceWeaver.o(128001);
    }

    /**
     * 启动单机游戏
     */
    private void startSingleGame() {
        TraceWeaver.i(128002);
        appendLog("\n" + "--------启动单机游戏--------");
        prepareLaunch();
        SingleGameInfo gameInfo = new SingleGameInfo();
        gameMode = 1;
        SingleGameStarter.start(gameInfo);
        TraceWeaver.o(128002);
    }

    /**
     * 加载webView页面,检查webView是否正常
     */
    private void loadCheckWebView() {
        TraceWeaver.i(128008);
        final CheckWebView checkWebView = findViewById(R.id.drawer_menu_check_webView);
        checkWebView.load("file:///android_asset/check_webview.html");
        TraceWeaver.o(128008);
    }

    /**
     * 显示WebView的userAgent到log窗口
     */
    private void logWebViewUserAgent() {
        TraceWeaver.i(128009);
        try {
            // A throwaway WebView is created only to read its default user agent; any exception is
            // logged by its message instead of stopping creation.
            WebView webView = new WebView(this);
            String strUserAgent = webView.getSettings().getUserAgentString();
            webView.getSettings().setSavePassword(false);
            appendLog("webkit=" + strUserAgent);
        } catch (Exception exception) {
            appendLog(exception.getMessage());
        }
        TraceWeaver.o(128009);
    }
    
    private void initViews() {
        TraceWeaver.i(128000);
        scrollView = findViewById(R.id.scroll_view);
        logView = findViewById(R.id.cp_activity_bool);
        battleButton = findViewById(R.id.cp_activity_startgame_battle);
        battleButton.setOnClickListener(this::onBattleClick);
        // Stays disabled until onCpGameListEvent reports code 0.
        battleButton.setEnabled(false);
        singleButton = findViewById(R.id.cp_activity_startgame_single);
        singleButton.setOnClickListener(this::onSingleClick);
        pkgName = getIntent().getStringExtra("pkgName");
        appKey = getIntent().getStringExtra("appKey");
        appSecret = getIntent().getStringExtra("appSecret");
        // Any missing extra hides both buttons and skips the SDK start, so no game can be launched
        // from this screen.
        if (pkgName == null || appKey == null || appSecret == null) {
            appendLog("配置错误，请检查配置文件 /sdcard/Android/data/com.nearme.play/files/debug_config.json");
            battleButton.setVisibility(View.INVISIBLE);
            singleButton.setVisibility(View.INVISIBLE);
        } else {
            battleButton.setVisibility(View.VISIBLE);
            singleButton.setVisibility(View.VISIBLE);
            ServiceHolder.getInstance(CpGameService.class).initSdk(pkgName, appKey, appSecret);
        }
        TraceWeaver.o(128000);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        TraceWeaver.i(127987);
        // The layout must be set before initViews looks views up, and registration comes before
        // initViews may start the SDK, so events posted from then on reach this activity.
        setContentView(R.layout.cp_activity_main);
        EventBusHelper.register(this);
        initViews();
        loadCheckWebView();
        logWebViewUserAgent();
        TraceWeaver.o(127987);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResEvent(GameResEvent event) {
        TraceWeaver.i(127997);
        // Status 0 with error code 0 marks the event handled, status 2 logs the error code, and
        // any other status is ignored.
        if (event.getStatus() == 0 && event.getErrorCode() == 0) {
            event.markHandled();
        }
        if (event.getStatus() == 2) {
            appendLog("资源加载错误, error=" + event.getErrorCode());
        }
        TraceWeaver.o(127997);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(127991);
        // A failure while unregistering is only printed, so super.onDestroy still runs.
        try {
            EventBusHelper.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        TraceWeaver.o(127991);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(127989);
        TraceWeaver.o(127989);
        // No page statistics info is supplied for this screen.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDebugInfo(DebugInfoEvent event) {
        TraceWeaver.i(128007);
        String info = event.getMessage();
        appendLog(info);
        TraceWeaver.o(128007);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCpGameListEvent(CpGameListEvent cpGameListEvent) {
        TraceWeaver.i(127993);
        // Only code 0 enables the battle button; any other code disables it again, and both
        // outcomes are logged with the code.
        if (cpGameListEvent.getCode() == 0) {
            appendLog("资源数据拉取成功" + cpGameListEvent.getCode() + "(只针对对战游戏，单机游戏忽略)");
            battleButton.setEnabled(true);
        } else {
            appendLog("资源数据拉取失败" + cpGameListEvent.getCode() + "(只针对对战游戏，单机游戏忽略)");
            battleButton.setEnabled(false);
        }
        TraceWeaver.o(127993);
    }
}
