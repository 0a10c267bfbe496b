/*
 * Renders one timed recharge-welfare card item: the first task's title, the group title, a date
 * range, the award button's state, and a row of up to three progress nodes with a filled bar and a
 * positioned bubble. createView must run before bindView, because binding writes into the views
 * and the Context it stores. bindView calls makeData, then refreshBtn, which reduces all task
 * statuses to one value for TaskAwardButtonManager and then calls createTaskProgress. That method
 * picks a three-item window through grouping, colours the nodes, places the bubble through
 * createPopupWindow and sets the bar width once layout has run.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.card.bind.CardEventListener;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.TaskAwardButtonManager;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.TimedGroupDto;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;
import logging.Logger;
import id.StringRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KeCoinWelfareRechargeItem extends BaseCardItem {

    private View mNotProgress;//未完成
    private View mProgress;//已完成
    private QgTextView mTitle;//标题
    private QgTextView mDesc;//描述
    private QgTextView mTime;//时间
    private RelativeLayout mProgressContainer;//进度
    private QgButton mBtn;//按钮
    private TextView mBubble;//气泡

    private CardEventListener mCallback;

    private Context mContext;

    private Long mClickTime = 0L;

    /**
     * Status codes compared against each item's getUserTaskDto().getStatus(); statuses 2 and 3
     * count as a reached node in the progress row.
     */
    public static final int TASK_STATUS_NOT_START = 0;
    public static final int TASK_STATUS_UNFINISHED = 1;
    public static final int TASK_STATUS_WAITING_FOR_REWARD = 2;
    public static final int TASK_STATUS_FINISHED = 3;
    /**
     * A single formatter shared by all instances; months and days are not zero-padded.
     */
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/d", Locale.CHINA);

    public KeCoinWelfareRechargeItem() {
    }

    @Override
    public View createView(Context context, int position) {
        // Kept for every later getString/getResources call; refreshBtn does nothing while it is
        // null.
        mContext = context;
        // Inflated without a parent, so the returned root is the inflated layout itself.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.card_ke_coin_welfare_recharge_item, null, true);
        mTitle = mItemRoot.findViewById(R.id.ke_coin_welfare_title);
        mTime = mItemRoot.findViewById(R.id.ke_coin_welfare_time);
        mBtn = mItemRoot.findViewById(R.id.task_btn);
        mDesc = mItemRoot.findViewById(R.id.ke_coin_welfare_desc);
        mNotProgress = mItemRoot.findViewById(R.id.not_progress);
        mProgress = mItemRoot.findViewById(R.id.progress);
        mProgressContainer = mItemRoot.findViewById(R.id.progress_container);
        mBubble = mItemRoot.findViewById(R.id.bubble);
        return mItemRoot;
    }

    @Override
    public void bindView(View itemView, int position, ResourceDto data, CardEventListener callBack) {
        // The bound data must be a TimedGroupDto, or the cast throws ClassCastException.
        TimedGroupDto cardDto = (TimedGroupDto) data;
        // Stored before makeData because refreshBtn passes it on to the button manager.
        this.mCallback = callBack;
        makeData(cardDto);
    }

    public void makeData(TimedGroupDto cardDto) {
        // Items must be non-empty: get(0) here, and get(size - 1) in refreshBtn, both throw on an
        // empty list.
        mTitle.setText(cardDto.getItems().get(0).getUserTaskDto().getTitle());
        mDesc.setText(cardDto.getTitle());
        // The start and end times fill the two arguments of the time-range string resource.
        String time = mContext.getString(StringRes.ke_coin_welfare_new_user_recharge_time_desc, simpleDateFormat.format(cardDto.getStartTime()), simpleDateFormat.format(cardDto.getEndTime()));
        mTime.setText(time);
        refreshBtn(cardDto);
    }

    private void refreshBtn(TimedGroupDto cardDto) {
        if (mContext == null || mBtn == null) {
            return;
        }
        List<TaskItemDto> taskItems = cardDto.getItems();
        // If the last item is finished, the whole card counts as finished; otherwise the loop
        // below picks a status.
        int taskStatus = TASK_STATUS_NOT_START;
        if (taskItems.get(taskItems.size() - 1).getUserTaskDto().getStatus() == TASK_STATUS_FINISHED) {
            taskStatus = TASK_STATUS_FINISHED;
        } else {
            // Stops at the first item if it is 0 or 1, or at any item waiting for reward;
            // otherwise the last item's status remains. For example, [3,2,0] gives 2, and [3,3,1]
            // runs through to give 1.
            for (int i = 0; i < taskItems.size(); i++) {
                taskStatus = taskItems.get(i).getUserTaskDto().getStatus();
                if ((i == 0 && (taskStatus == TASK_STATUS_NOT_START || taskStatus == TASK_STATUS_UNFINISHED)) || taskStatus == TASK_STATUS_WAITING_FOR_REWARD) {
                    break;
                }
            }
        }
        // A new manager is built on each refresh and handed the summarised status and this card;
        // the final argument is always 0 here.
        TaskAwardButtonManager taskAwardButtonManager = new TaskAwardButtonManager();
        taskAwardButtonManager.refreshBtn(mContext, mBtn, taskStatus, cardDto, mCallback, 0);
        createTaskProgress(cardDto);
    }

    @SuppressLint("StringFormatMatches")
    private void createTaskProgress(TimedGroupDto cardDto) {
        if (mProgressContainer == null || mNotProgress == null || mProgress == null) {
            return;
        }
        try {
            int bubbleIndex = 0;
            // At most three items, matching the three node slots and the thirds used for the bar
            // width.
            List<TaskItemDto> taskItems = grouping(cardDto.getItems());
            // Stays -1 when no node in the window is reached, which makes the filled bar width 0.
            int progressIndex = -1;
            int index = 3;
            boolean isBubbleClaim = false;
            for (int i = 0; i < taskItems.size(); i++) {
                // Node views start at child 3 of the container; children 0 to 2 are skipped.
                index = i + 3;
                View child = mProgressContainer.getChildAt(index);
                if (child == null) {
                    // Returning here also skips the bubble placement and the bar-width update for
                    // this bind.
                    return;
                }
                View progressIcon = child.findViewById(R.id.progress_icon);
                TextView progressDesc = child.findViewById(R.id.progress_desc);
                TaskItemDto taskItemDto = taskItems.get(i);
                int status = taskItemDto.getUserTaskDto().getStatus();
                // A reached node gets the filled style; progressIndex ends at the last reached
                // node in the window.
                if (status == TASK_STATUS_WAITING_FOR_REWARD || status == TASK_STATUS_FINISHED) {
                    progressIcon.setBackgroundResource(R.drawable.shape_ke_coin_welfare_recharge_progress_icon);
                    progressDesc.setTextColor(mContext.getResources().getColor(R.color.card_ke_coin_welfare_progress_text_bg_color));
                    progressIndex = i;
                } else {
                    progressIcon.setBackgroundResource(R.drawable.shape_ke_coin_welfare_recharge_not_progress_icon);
                    progressDesc.setTextColor(mContext.getResources().getColor(R.color.card_ke_coin_welfare_not_progress_text_bg_color));
                }
                // Integer division by 100 drops the remainder, so 5050 is shown as 50.
                progressDesc.setText(mContext.getResources().getString(StringRes.ke_coin_welfare_new_user_recharge_progress_desc, taskItemDto.getTotalProgress() / 100));

                try {
                    if (!TextUtils.isEmpty(taskItems.get(i).getTaskName())) {
                        // The task name is read as the current cumulative progress and compared
                        // against each node's total.
                        int curTotalProgress = Integer.parseInt(taskItems.get(i).getTaskName());
                        int curTaskTotal = taskItems.get(i).getTotalProgress();
                        int bubbleProgress;
                        if (i == 0) {
                            //当前进度小于第一个任务总进度时，气泡指向第一个任务
                            if (curTotalProgress < curTaskTotal) {
                                bubbleIndex = index;
                            }
                        }
                        //从第二个任务开始，看进度是否处于前一个任务总进度至当前总进度则按照前一个任务的总进度算
                        else {
                            int preTaskTotal = taskItems.get(i - 1).getTotalProgress();
                            //如果当前进度处于前一个任务总进度与当前任务总进度之间
                            if (curTotalProgress <= curTaskTotal && curTotalProgress >= preTaskTotal) {
                                // Example: previous total 100, this total 300, current 150. The
                                // span is 200 and the midpoint is 200; 150 is at or below it, so
                                // the bubble points at the previous node. A current value of 250
                                // would point at this node.
                                bubbleProgress = curTaskTotal - preTaskTotal;
                                if (curTotalProgress <= ((bubbleProgress / 2) + preTaskTotal)) {
                                    // Only the first in-range item may move the bubble back a
                                    // node; a later item can still set it to its own node.
                                    if (!isBubbleClaim) {
                                        bubbleIndex = index - 1;
                                        isBubbleClaim = true;
                                    }
                                } else {
                                    bubbleIndex = index;
                                }
                            }
                        }
                    } else {
                        // With no progress value, the bubble points at the first node.
                        bubbleIndex = 3;
                    }
                } catch (NumberFormatException e) {
                    // An unparsable name is logged, and bubbleIndex keeps whatever value earlier
                    // items gave it.
                    Logger.error(KeCoinWelfareRechargeItem.class.getName(), e.getMessage());
                }
            }

            // Subtracting 3 turns the child index into a slot from 0 to 2. If no rule matched,
            // bubbleIndex is still 0, which gives -3 and the default branch of createPopupWindow.
            createPopupWindow(cardDto.getSubtitle(), bubbleIndex - 3);

            // Copied into an effectively final local so the anonymous listener can capture it.
            int finalProgressIndex = progressIndex;
            // Widths are 0 until layout, so the bar is sized on the next global layout pass; the
            // listener removes itself after the first call.
            mProgress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //移除监听器
                    mProgress.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    // 已完成
                    int totalWidth = mNotProgress.getWidth();
                    int width = totalWidth / 3;
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
                    // Each reached node fills one third. For example, a width of 900 with
                    // progressIndex 1 gives 600; progressIndex -1 gives 0.
                    layoutParams.width = (finalProgressIndex + 1) * width;
                    mProgress.setLayoutParams(layoutParams);
                }
            });
        } catch (NumberFormatException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void createPopupWindow(String text, int index) {
        if (null == mBubble) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBubble.getLayoutParams();
        if (null == lp) {
            return;
        }

        Drawable drawable = null;
        // The margins and all three alignment rules are cleared first because the same layout
        // params carry over between binds; a rule value of 0 removes it.
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        // Slots 0, 1 and 2 anchor the bubble left with a 16dp margin, centred, and right with a
        // 16dp margin, each with its own background shape.
        switch (index) {
            case 0:
                drawable = mContext.getResources().getDrawable(R.drawable.shape_ke_coin_welfare_recharge_left_bg);
                lp.leftMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(), 16);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                break;
            case 1:
                drawable = mContext.getResources().getDrawable(R.drawable.shape_ke_coin_welfare_recharge_center_bg);
                lp.leftMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(), 0);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                break;
            case 2:
                drawable = mContext.getResources().getDrawable(R.drawable.shape_ke_coin_welfare_recharge_right_bg);
                lp.rightMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(), 16);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                break;
            // For any other index, the bubble gets no alignment rule, and the null drawable clears
            // its background.
            default:
                break;
        }

        mBubble.setLayoutParams(lp);
        mBubble.setText(text);
        mBubble.setBackground(drawable);
    }

    private List<TaskItemDto> grouping(List<TaskItemDto> source) {
        // With fewer than three items, the source is returned unchanged, and createTaskProgress
        // fills only that many nodes.
        if (source.size() < 3) {
            return source;
        }
        List<List<TaskItemDto>> rs = new ArrayList<>();
        // The first window is a subList view of the source, not a copy.
        rs.add(source.subList(0, 3));
        int j = 3;
        while (j < source.size()) {
            // Each later window takes two new items and prepends the previous window's last item,
            // so neighbouring windows share one node.
            int i = j + 2;
            int end = Math.min(i, source.size());
            List<TaskItemDto> tLastItems = rs.get(rs.size() - 1);
            TaskItemDto lastItem = tLastItems.get(tLastItems.size() - 1);
            List<TaskItemDto> taskItems = new ArrayList<>(source.subList(j, end));
            if (lastItem != null) {
                taskItems.add(0, lastItem);
            }
            rs.add(taskItems);
            j = i;
        }
        // A short final window is padded with the second item of the window before it. For six
        // items a to f, the windows are [a,b,c] and [c,d,e]; the last one starts as [e,f] and
        // becomes [d,e,f].
        if (rs.size() > 1) {
            List<TaskItemDto> lastItemAll = new ArrayList<>(rs.get(rs.size() - 1));
            int countAll = lastItemAll.size();
            List<TaskItemDto> lastItemAllPre = new ArrayList<>(rs.get(rs.size() - 2));
            if (countAll < 3) {
                lastItemAll.add(0, lastItemAllPre.get(1));
                rs.remove(rs.get(rs.size() - 1));
                rs.add(lastItemAll);
            }
        }

        // 选择要展示的任务分组
        List<TaskItemDto> lastItem = rs.get(rs.size() - 1);
        // If the last window starts unfinished, the first window is shown. Otherwise, if the last
        // window's final item is reached, the last window is shown.
        int status = lastItem.get(0).getUserTaskDto().getStatus();
        if (TASK_STATUS_UNFINISHED == status) {
            return rs.get(0);
        } else {
            status = lastItem.get(lastItem.size() - 1).getUserTaskDto().getStatus();
            if (status == TASK_STATUS_WAITING_FOR_REWARD || status == TASK_STATUS_FINISHED) {
                return rs.get(rs.size() - 1);
            }

            // Otherwise the first window, in order, that holds any unfinished item is shown.
            for (int i = 0; i < rs.size(); i++) {
                List<TaskItemDto> t = rs.get(i);
                for (int t2 = 0; t2 < t.size(); t2++) {
                    status = t.get(t2).getUserTaskDto().getStatus();
                    if (status == TASK_STATUS_UNFINISHED) {
                        return rs.get(i);
                    }
                }
            }
        }
        // Falls back to the first window when nothing above matched.
        return rs.get(0);
    }

    /**
     * Sets a button's width, text, text size, text colour and drawable colour in one call.
     */
    private void setButton(QgButton btn, int width,
                           String text, int textSize,
                           int textColor, int drawableColor) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) btn.getLayoutParams();
        // The cast requires the button's parent to be a RelativeLayout.
        lp.width = width;
        btn.setLayoutParams(lp);
        btn.setText(text);
        // 设置按钮字体的大小
        btn.setTextSize(textSize);
        // 设置按钮字体色
        btn.setTextColor(textColor);

        btn.setDrawableColor(drawableColor);
    }
}
