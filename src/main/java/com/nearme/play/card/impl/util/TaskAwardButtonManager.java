/*
 * Styles a task reward button for one of four task statuses and sets a click handler that
 * throttles rapid taps and passes claims to the card event listener. refreshBtn is the entry
 * point: it re-enables the button and applies text, size and colors through setButton. It then
 * replaces the click listener. The last accepted click time is instance state read by every
 * listener this manager installs. Buttons refreshed through one manager therefore share the 500 ms
 * throttle window.
 */
package com.nearme.play.card.impl.util;

import android.content.Context;
import android.view.View;

import app.card.bind.CardEventListener;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.TimedGroupDto;
import com.nearme.play.model.data.TimedResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgButton;

import res.StringRes;

import java.util.concurrent.atomic.AtomicBoolean;

import toast.ToastHelper;

public class TaskAwardButtonManager {

    public static final String TASK_TYPE_FIRST_CHARGE = "1009"; // 首充
    public static final String TASK_TYPE_ACCUMULATED_RECHARGE = "1007"; //累计充值
    public static final String TASK_TYPE_ACCUMULATED_LOGIN = "1026"; //累计登录
    /**
     * Status values checked by refreshBtn; 2 is the only one styled as claimable, and 3 disables
     * the button.
     */
    public static final int TASK_STATUS_NOT_START = 0;      //任务状态未开始
    public static final int TASK_STATUS_UNFINISHED = 1;     //任务状态未完成
    public static final int TASK_STATUS_WAITING_FOR_REWARD = 2;     //任务状态待领取
    public static final int TASK_STATUS_FINISHED = 3;  //任务状态已完成
    /**
     * Time in milliseconds of the last accepted click; 0 means no click has been accepted yet.
     */
    private Long mClickTime = 0L;

    public TaskAwardButtonManager() {
        TraceWeaver.i(132566);
        TraceWeaver.o(132566);
    }

    /**
     * Text size is passed to QgButton.setTextSize as given.
     */
    private void setButton(QgButton subRefreshBtn, String string, int textSize, int textColor, int drawableColor) {
        TraceWeaver.i(132571);
        subRefreshBtn.setText(string);
        subRefreshBtn.setTextSize(textSize);
        subRefreshBtn.setTextColor(textColor);
        subRefreshBtn.setDrawableColor(drawableColor);
        TraceWeaver.o(132571);
    }

    /**
     * 按任务状态刷新按钮样式，并设置防连点的点击事件
     */
    public void refreshBtn(Context context, QgButton subRefreshBtn, int taskStatus, ResourceDto resourceDto, CardEventListener eventListener, int value) {

        TraceWeaver.i(132567);
        // A null context or button leaves everything unchanged, including the existing click
        // listener.
        if (null == context || null == subRefreshBtn) {
            TraceWeaver.o(132567);
            return;
        }
        // The button is re-enabled on every refresh because an earlier bind with the finished
        // status may have disabled it.
        subRefreshBtn.setEnabled(true);
        int themeColor = QgCardUtils.getThemeColor(context,false);
        // Any status other than 2 or 3, including unknown values, gets the grey claim style. The
        // click handler below only tests for 0 and 1, so an unknown value such as 5 still reaches
        // the listener branch.
        switch (taskStatus) {
            case TASK_STATUS_WAITING_FOR_REWARD:
                //待领取
                setButton(subRefreshBtn, context.getString(StringRes.claim_res_id),
                        14, context.getResources().getColor(R.color.white), themeColor);
                break;
            case TASK_STATUS_FINISHED:
                //已完成
                setButton(subRefreshBtn, context.getString(StringRes.finished_res_id),
                        12, context.getResources().getColor(R.color.card_ke_coin_welfare_btn_claim_completed_color), themeColor);
                subRefreshBtn.setEnabled(false);
                break;
            case TASK_STATUS_UNFINISHED:  //未完成
            case TASK_STATUS_NOT_START:   //任务未开始
            default:
                setButton(subRefreshBtn, context.getString(StringRes.claim_res_id),
                        14, context.getResources().getColor(R.color.card_ke_coin_welfare_btn_claim_completed_color), context.getResources().getColor(R.color.card_ke_coin_welfare_btn_claim_completed_bg_color));
        }
        // One flag per bind, so the "click too fast" toast appears once per burst instead of on
        // every rejected tap.
        AtomicBoolean ab=new AtomicBoolean(false);
        subRefreshBtn.setOnClickListener(v -> {
            // Example: a click at 1000 ms is accepted. A click at 1300 ms is rejected with a toast
            // and sets the flag. A click at 1400 ms is rejected silently. A click at 1600 ms is
            // 600 ms past the last accepted one, so it clears the flag and is accepted. Rejected
            // clicks never move mClickTime.
            if (mClickTime != 0 && System.currentTimeMillis() - mClickTime < 500) {
                if (!ab.get()) {
                    ToastHelper.getInstance(context).show(context.getResources().getString(StringRes.click_too_fast));
                    ab.set(true);
                }
                return;
            }
            if (System.currentTimeMillis() - mClickTime > 500) {
                ab.set(false);
            }
            // The time is stored before the work below, so a second tap during dispatch is already
            // throttled.
            mClickTime = System.currentTimeMillis();
            // Statuses 0 and 1 only show the "task unfinished" toast; the finished status never
            // gets here because its button is disabled.
            if (taskStatus == TASK_STATUS_NOT_START ||
                    taskStatus == TASK_STATUS_UNFINISHED) {
                ToastHelper.getInstance(context).show(context.getResources().getString(StringRes.task_unfinished_tips));
                //未开始或未完成
            } else {
                if (null != eventListener) {
                    CardEventListener.ExposureParams taskExposure =
                            new CardEventListener.ExposureParams();
                    // Dispatch depends on the runtime type; any other ResourceDto subtype is
                    // ignored without feedback.
                    if (resourceDto instanceof TimedResourceDto) {
                        eventListener.onItemClick(v, null,
                                (TimedResourceDto) resourceDto, taskExposure);
                    } else if (resourceDto instanceof TimedGroupDto) {
                        eventListener.onItemClick(v, null,
                                (TimedGroupDto) resourceDto, taskExposure);
                    } else if (resourceDto instanceof GameRankDto) {
                        GameRankDto gameRank = (GameRankDto)resourceDto;
                        // The caller's value is written into the rank DTO as its score before the
                        // click is forwarded, which changes the shared object.
                        gameRank.setScore(value);
                        eventListener.onItemClick(v, null,
                                gameRank, taskExposure);
                    }
                }
            }
        });
        TraceWeaver.o(132567);
    }

}
