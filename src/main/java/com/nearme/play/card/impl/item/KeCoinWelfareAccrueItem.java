/*
 * Shows an accumulating task card with a title, a label, the task's date range, one numbered cell
 * per progress step and an award button. bindView keeps the listener and passes the
 * TimedResourceDto to makeData. makeData fills the texts, rebuilds the day row through
 * createDayItem, and lets TaskAwardButtonManager set up the button from the task status.
 * createView must run first, because it inflates the layout and finds every view that makeData
 * writes to. The status codes are also read by KeCoinWelfareRecentGameItem.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.bind.CardEventListener;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.TaskAwardButtonManager;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.TimedResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class KeCoinWelfareAccrueItem extends BaseCardItem {

    /**
     * Status codes compared with the user task's getStatus(). KeCoinWelfareRecentGameItem treats 2
     * and 3 alike when it picks a row's description.
     */
    public static final int TASK_STATUS_NOT_START = 0;
    public static final int TASK_STATUS_UNFINISHED = 1;
    public static final int TASK_STATUS_WAITING_FOR_REWARD = 2;
    public static final int TASK_STATUS_FINISHED = 3;

    /**
     * One formatter is shared by every instance. It prints year/month/day without zero padding for
     * month and day.
     */
    private static final SimpleDateFormat simpleDateFormat;

    static {
        TraceWeaver.i(129784);
        simpleDateFormat = new SimpleDateFormat("yyyy/M/d", Locale.CHINA);
        TraceWeaver.o(129784);
    }

    private QgTextView mTitle;
    private QgTextView mTime;
    private QgButton mBtn;
    private QgTextView mDesc;
    private LinearLayout mDayContainer;
    private Context mContext;
    private Long mClickTime = 0L;
    private CardEventListener mCallback;

    public KeCoinWelfareAccrueItem() {
        TraceWeaver.i(129767);
        TraceWeaver.o(129767);
    }

    @Override
    public View createView(Context context, int type) {
        TraceWeaver.i(129769);
        mContext = context;
        // With a null root the attach flag has no effect, so the inflated view is returned
        // unattached and the card framework places it.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.card_ke_coin_welfare_accrue_item, null, true);
        mTitle = mItemRoot.findViewById(R.id.ke_coin_welfare_title);
        mTime = mItemRoot.findViewById(R.id.ke_coin_welfare_time);
        mBtn = mItemRoot.findViewById(R.id.task_btn);
        mDesc = mItemRoot.findViewById(R.id.ke_coin_welfare_desc);
        mDayContainer = mItemRoot.findViewById(R.id.ke_coin_welfare_day);
        TraceWeaver.o(129769);
        return mItemRoot;
    }

    @Override
    public void bindView(View view, int type, ResourceDto dto, CardEventListener listener) {
        TraceWeaver.i(129771);
        // The cast requires the card to supply a TimedResourceDto. Any other ResourceDto type
        // throws ClassCastException here.
        TimedResourceDto timedResourceDto = (TimedResourceDto) dto;
        mCallback = listener;
        makeData(timedResourceDto);

        TraceWeaver.o(129771);
    }

    public void makeData(TimedResourceDto timedResourceDto) {
        TraceWeaver.i(129774);
        mTitle.setText(timedResourceDto.getItem().getUserTaskDto().getTitle());
        mDesc.setText(timedResourceDto.getLabel());
        // Start and end times are boxed as Long so SimpleDateFormat.format(Object) treats them as
        // epoch milliseconds. The two formatted dates fill the placeholders of the time string
        // resource.
        mTime.setText(mContext.getString(R.string.ke_coin_welfare_time_text,
                simpleDateFormat.format(Long.valueOf(timedResourceDto.getStartTime())),
                simpleDateFormat.format(Long.valueOf(timedResourceDto.getEndTime()))));
        createDayItem(timedResourceDto);
        // A new manager is created for each bind. It receives the task status, the whole DTO and
        // the listener, with 0 as the last argument.
        TaskAwardButtonManager btnManager = new TaskAwardButtonManager();
        btnManager.refreshBtn(mContext, mBtn, timedResourceDto.getItem().getUserTaskDto().getStatus(), timedResourceDto, mCallback, 0);
        TraceWeaver.o(129774);
    }

    private void createDayItem(TimedResourceDto timedResourceDto) {
        TraceWeaver.i(129779);
        // This guard covers a call before createView, when the context and container are still
        // unset.
        if (mContext == null || mDayContainer == null) {
            TraceWeaver.o(129779);
            return;
        }
        // Old cells are removed first, so rebinding a recycled view does not add more cells after
        // the previous ones.
        mDayContainer.removeAllViews();
        TaskItemDto itemDto = timedResourceDto.getItem();
        int totalProgress = itemDto.getTotalProgress();
        int currentProgress;
        // Cells are numbered from 1 to totalProgress. A total of 0 or less leaves the row empty.
        for (int i = 1; i <= totalProgress; i++) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.resourcesDpToPx(mContext.getResources(), 58f), 1f);
            // With fewer than 5 steps each cell is a fixed 50dp wide. From 5 steps on, each cell
            // has weight 1 and the cells share the row width. Cells are 58dp tall either way.
            if (totalProgress < 5) {
                params = new LinearLayout.LayoutParams(
                        ScreenUtils.resourcesDpToPx(mContext.getResources(), 50f), ScreenUtils.resourcesDpToPx(mContext.getResources(), 58f));
            }
            // Every cell except the last gets a 12dp gap on its right, so there is no trailing
            // space at the row's end.
            if (i == totalProgress) {
                params.rightMargin = 0;
            } else {
                params.rightMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(), 12f);
            }

            params.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(params);
            textView.setPadding(0, ScreenUtils.resourcesDpToPx(mContext.getResources(), 4f), 0, 0);
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            currentProgress = itemDto.getCurrentProgress();
            // Worked case with total 3 and current 2: cells 1 and 2 get the complete colour and
            // the complete day background. Cell 3 is the last and is not reached, so it takes the
            // incomplete end-of-day background. With current 3, cell 3 instead gets the complete
            // end-of-day background.
            if (i <= currentProgress) {
                textView.setTextColor(mContext.getResources().getColor(R.color.card_ke_coin_welfare_accrue_complete_progress_text_color));
                if (i == currentProgress && currentProgress == totalProgress) {
                    textView.setBackgroundResource(R.drawable.shape_ke_coin_welfare_accrue_complete_end_of_day_bg);
                } else {
                    textView.setBackgroundResource(R.drawable.shape_ke_coin_welfare_accrue_complete_day_bg);
                }
            } else if (i < totalProgress) {
                textView.setTextColor(mContext.getResources().getColor(R.color.card_ke_coin_welfare_accrue_not_complete_progress_text_color));
                textView.setBackgroundResource(R.drawable.shape_ke_coin_welfare_accrue_incomplete_day_bg);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.card_ke_coin_welfare_accrue_not_complete_progress_text_color));
                textView.setBackgroundResource(R.drawable.shape_ke_coin_welfare_accrue_incomplete_end_of_day_bg);
            }
            // The cell text comes from BasicCommonCardUtil.transformationNum applied to the
            // 1-based step number.
            textView.setText(BasicCommonCardUtil.transformationNum(i));
            mDayContainer.addView(textView);
        }
        TraceWeaver.o(129779);
    }

}
