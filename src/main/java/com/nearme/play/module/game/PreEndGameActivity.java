/*
 * Shows a cancelable loading dialog while the result of a finished match is awaited, then closes
 * itself when the result or an error arrives on the event bus. onCreate bails out if the system is
 * not set up, registers on the bus, and parses the "Extra" intent string as end-of-game JSON. A
 * battle id selects the matching camp; without one, it returns to the provider activity and
 * finishes. End-game and external battle-detail events finish the activity, while error code 13
 * shows a toast and returns to the provider activity. onDestroy dismisses the dialog and
 * unregisters from the bus.
 */
package com.nearme.play.module.game;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.flags.GameBattleDetail;
import app.flags.MatchErrorCode;
import app.instance.ServiceHolder;
import app.platform.AppInfo2;

import com.nearme.play.card.impl.R;
import com.nearme.play.common.event.GameLifecycleEndGameEvent;
import com.nearme.play.common.model.data.json.JsonRalneLia;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import dialog.DialogHelper2;

import logging.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import view.CampView;

/**
 * 游戏匹配结束之前的弹窗.
 */
public class PreEndGameActivity extends AppCompatActivity {

    /**
     * 加载框
     */
    private AlertDialog loadingDialog;

    public PreEndGameActivity() {
        TraceWeaver.i(117061);
        TraceWeaver.o(117061);
    }

    private void releaseGameBridge() {
        TraceWeaver.i(117084);
        // Any exception from unregistering is caught and printed, so onDestroy completes even when
        // onCreate returned before registering.
        try {
            EventBus2.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(117084);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceWeaver.setAppEndComponent(100, "com.nearme.play.module.game.PreEndGameActivity");
        TraceWeaver.i(117065);
        Logger2.debug("GAME_LIFECYCLE", "View: PreEndGameActivity.onCreate");
        super.onCreate(savedInstanceState);
        // It finishes before the layout, the bus registration or the dialog exist, so onDestroy's
        // dialog check and guarded unregister still apply.
        if (!BaseApp.isSystemSetup()) {
            finish();
            TraceWeaver.o(117065);
            return;
        }
        setContentView(R.layout.activity_empty_view);
        EventBus2.register(this);
        // 显示加载弹窗
        loadingDialog = DialogHelper2.INSTANCE.showCancelableDialog(this, getString(R.string.App_loading), null);

        String gameJsonStr = getIntent().getStringExtra("Extra");
        JsonRalneLia.JsonRalneLiaEndInformation endInformation = JsonHelper.fromJsonDefault(gameJsonStr,
                JsonRalneLia.JsonRalneLiaEndInformation.class);
        // endInformation is dereferenced directly, so the "Extra" string must parse to an object.
        String mBattleId = endInformation.battleId;
        if (mBattleId != null) {
            ServiceHolder.getInstance(CampView.class).setSelectedCamp(mBattleId);
        } else {
            // NEW_TASK with CLEAR_TOP brings back an existing provider activity by clearing what
            // sits above it in its task, then this screen closes.
            Intent intent = new Intent(this, AppInfo2.getProviderClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        TraceWeaver.o(117065);
    }

    @Override
    protected void onDestroy() {
        TraceWeaver.i(117072);
        // The dialog is dismissed here so its window is not left attached to a destroyed activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        releaseGameBridge();
        TraceWeaver.o(117072);
    }

    /**
     * 结束游戏事件
     *
     * @param event 退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndGameEvent(GameLifecycleEndGameEvent event) {
        TraceWeaver.i(117075);
        Logger2.debug("GAME_LIFECYCLE", "View PreEndGameActivity: onEndGameEvent");
        finish();
        TraceWeaver.o(117075);
    }

    /**
     * 异常处理
     *
     * @param e 异常
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(MatchErrorCode e) {
        TraceWeaver.i(117082);
        // Only code 13 is handled here; any other code leaves the loading dialog showing.
        if (e.getCode() == 13) {
            Toast.makeText(this, R.string.tip_get_game_end_data_fail, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, AppInfo2.getProviderClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        TraceWeaver.o(117082);
    }

    /**
     * 接收的外部结束游戏事件
     *
     * @param gameBattleDetail 结束数据.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExternalEndGameEvent(GameBattleDetail gameBattleDetail) {
        TraceWeaver.i(117080);
        Logger2.debug("GAME_LIFECYCLE", "View PreEndGameActivity: onExternalEndGameEvent");
        finish();
        TraceWeaver.o(117080);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TraceWeaver.activityAt(this, hasFocus);
    }
}
