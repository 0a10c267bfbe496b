/*
 * Binds an ActionResourceDto event to a card: a background picture, an optional coloured tag, an
 * optional icon, a title, and a second tag that is hidden once the event has ended. The time line
 * is driven by AutoRefreshHandler, which keeps the item's time view through a weak reference and
 * copies the event's timestamps on each bind. On each one-second tick, the handler works out the
 * current time as the dto's time plus the elapsed time since the bind. It then moves through state
 * 0 (not started), 1 (running) and 2 (ended), and updates the text. bindView restarts the handler
 * on every bind: update, an immediate refresh, clearing of any pending tick, then one new delayed
 * tick.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import app.card.util.ViewUtils2;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.ActionResourceDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import app.card.bind.CardEventListener;
import app.image.ColorImageLoader;
import dialog.ColorParser;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EventListCardItem extends BaseCardItem {
    private static final String TAG = "EventListCardItem";
    private Context mContext;
    private ImageView mBg;
    private QgRoundedImageView mIcon;
    private TextView mTitle;
    private COUITagView mTag;
    private COUITagView mTag1;
    private AutoRefreshHandler mHandler;
    private TextView mTimeTextView;
    /**
     * Tick interval of the countdown handler, in milliseconds.
     */
    public static final int DELAY_ONE_SECOND = 1000;
    /**
     * Wraps the time view so the handler's queued messages refer to it only weakly.
     */
    private WeakReference<TextView> mWeakReference;
    /**
     * The second tag's left margin as declared in the layout, saved so it can be restored after
     * being changed to 12 dp.
     */
    private int mTag1LeftMargin;

    @Override
    public View createView(Context context, int layoutId) {
        TraceWeaver.i(129045);
        mContext = context;
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.event_list_card_item, null, false);
        mBg = mItemRoot.findViewById(R.id.bg);
        mTag = mItemRoot.findViewById(R.id.tag);
        mTag1 = mItemRoot.findViewById(R.id.tag1);
        // The cast requires the second tag's parent in the layout to be a RelativeLayout.
        mTag1LeftMargin = ((RelativeLayout.LayoutParams) mTag1.getLayoutParams()).leftMargin;
        mIcon = mItemRoot.findViewById(R.id.icon);
        mTitle = mItemRoot.findViewById(R.id.title);
        mTimeTextView = mItemRoot.findViewById(R.id.time);
        // The no-argument Handler constructor uses the Looper of the calling thread, so createView
        // must run on the thread that owns the views.
        mHandler = new AutoRefreshHandler();
        mWeakReference = new WeakReference<>(mTimeTextView);
        TraceWeaver.o(129045);
        return mItemRoot;
    }

    public EventListCardItem() {
        TraceWeaver.i(129041);
        TraceWeaver.o(129041);
    }

    @Override
    public void bindView(final View itemView, int pos, final ResourceDto dto, final CardEventListener cardItemClickCallback) {
        TraceWeaver.i(129049);
        if (dto instanceof ActionResourceDto) {
            final ActionResourceDto eventListDto = (ActionResourceDto) dto;
            // Must run before refreshTimeCountDown below, which reads the state and timestamps set
            // here.
            mHandler.update(mWeakReference, eventListDto);
            ColorImageLoader.displayWithColorPlaceholder(mBg, eventListDto.getPicUrl());
            // Without tag text, the first tag is hidden and the second tag moves left to a 12 dp
            // margin; otherwise the saved margin is restored, so recycled views do not keep the
            // wrong offset.
            if (TextUtils.isEmpty(eventListDto.getTagText())) {
                mTag.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTag1.getLayoutParams();
                layoutParams.leftMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(), 12.0F);
                mTag1.setLayoutParams(layoutParams);
            } else {
                mTag.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams tag1Params = (RelativeLayout.LayoutParams) mTag1.getLayoutParams();
                tag1Params.leftMargin = mTag1LeftMargin;
                mTag1.setLayoutParams(tag1Params);
                mTag.setTagText(eventListDto.getTagText());
                try {
                    // Any exception from parsing the tag colour, including one from a malformed or
                    // missing colour, falls back to the red colour resource.
                    mTag.setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(eventListDto.getTagColor())));
                } catch (Exception e) {
                    e.printStackTrace();
                    mTag.setColorStateList(ColorStateList.valueOf(ResourcesCompat.getColor(mContext.getResources(), R.color.coui_color_red, null)));
                }
            }
            if (!TextUtils.isEmpty(eventListDto.getIconUrl())) {
                GameInfo.setGifIconPicUrl(mIcon,
                        eventListDto.getDynamicIcon(),
                        eventListDto.getIconUrl(),
                        new ColorDrawable(0x00000000));
                mIcon.setVisibility(View.VISIBLE);
            } else {
                mIcon.setVisibility(View.GONE);
            }
            mTitle.setText(eventListDto.getTitle());
            // Refreshes the text at once, drops any tick still pending from an earlier bind, then
            // schedules a single new tick, so only one tick chain runs per item.
            mHandler.refreshTimeCountDown();
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, DELAY_ONE_SECOND);
            // The event counts as starting today only when descriptiveData returns exactly "today"
            // for the start time.
            boolean today = TextUtils.equals(QgCardUtils.descriptiveData(eventListDto.getStartTime()), "today");

            // Uses the dto's own current time, not the handler's advancing clock, so this tag's
            // visibility is decided once per bind.
            if (eventListDto.getCurrentTime() > eventListDto.getEndTime()) {
                mTag1.setVisibility(View.GONE);
            } else {
                mTag1.setVisibility(View.VISIBLE);
                if (today) {
                    mTag1.setTagText(mContext.getResources().getString(R.string.event_today_start));
                    // The icon is cleared explicitly because a recycled view may still carry the
                    // drawable set by the other branch.
                    TextView tagTextView = mTag1.findViewById(R.id.tagTextView);
                    tagTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    mTag1.setTagText(mContext.getResources().getString(R.string.event_add_wishlist));
                    TextView tagTextView = mTag1.findViewById(R.id.tagTextView);
                    tagTextView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().
                            getDrawable(com.nearme.play.card.impl.R.drawable.event_list_in_progress), null, null, null);
                    tagTextView.setCompoundDrawablePadding(ScreenUtils.resourcesDpToPx(mContext.getResources(), 2.0F));
                }
            }

            ViewUtils2.setPressFeedback(itemView, itemView, true);
            final CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
            itemView.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(128976);
                    TraceWeaver.o(128976);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(128979);
                    if (cardItemClickCallback != null) {
                        cardItemClickCallback.onItemClick(itemView, null, eventListDto, gameClickExtra);
                    }
                    TraceWeaver.o(128979);
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(128981);
                    TraceWeaver.o(128981);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(128986);
                    if (cardItemClickCallback != null) {
                        cardItemClickCallback.bindView(itemView, eventListDto);
                    }
                    TraceWeaver.o(128986);
                    return false;
                }
            });
        }
        TraceWeaver.o(129049);
    }

    /**
     * Tracks one event's timing for the item and rewrites its time view once per second until the
     * event ends or the view is gone or hidden.
     */
    private static class AutoRefreshHandler extends Handler {


        WeakReference<TextView> mTextViewRef;
        /**
         * Time units in milliseconds, used to split a remaining duration into days, hours, minutes
         * and seconds.
         */
        private final long SECOND = 1000;
        private final long MIN = 1000 * 60L;
        private final long HOUR = 1000 * 60 * 60L;
        private final long DAY = 1000 * 60 * 60 * 24L;

        /**
         * -1 means no tick has been handled since the last update.
         */
        long lastReceiveTime = -1;
        long currentTimeStamp;
        long updateElapsedTime;
        long startTimeStamp;
        long endTimeStamp;
        ActionResourceDto eventListDto;
        boolean needShowCountDown;
        int mState;

        private AutoRefreshHandler() {
            TraceWeaver.i(129001);
            TraceWeaver.o(129001);
        }

        /**
         * Splits a millisecond duration by repeated division. For example, 90061000 gives 1 day, 1
         * hour, 1 minute and 1 second. Zero days, hours or minutes are left out, but seconds are
         * always appended, so 0 gives just the seconds part.
         */
        private String getRemainTimeString(long l) {
            TraceWeaver.i(129016);
            StringBuilder sb = new StringBuilder();
            long day = l / DAY;
            if (day != 0) {
                sb.append(day);
                sb.append("天");
                l -= day * DAY;
            }
            long hour = l / HOUR;
            if (hour != 0) {
                sb.append(hour);
                sb.append("小时");
                l -= hour * HOUR;
            }

            long min = l / MIN;
            if (min != 0) {
                sb.append(min);
                sb.append("分");
                l -= min * MIN;
            }
            long second = l / SECOND;
            sb.append(second);
            sb.append("秒");
            String s = sb.toString();
            TraceWeaver.o(129016);
            return s;
        }

        /**
         * A new SimpleDateFormat is built on each call, using the default time zone and locale.
         */
        private String getTimeString(long pTimeStamp) {
            TraceWeaver.i(129021);
            Date date = new Date(pTimeStamp);
            String time = new SimpleDateFormat("yyyy年MM月dd日").format(date);
            TraceWeaver.o(129021);
            return time;
        }

        private String getTimeStringTest(long pTimeStamp) {
            TraceWeaver.i(129022);
            Date date = new Date(pTimeStamp);
            String s = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss").format(date);
            TraceWeaver.o(129022);
            return s;
        }

        /**
         * State 0 shows either a live countdown to the start or the start date, depending on
         * needShowCountDown. State 1 shows the end date, and state 2 shows the ended text. Any
         * other state yields an empty string.
         */
        private void refreshTimeCountDown() {
            TraceWeaver.i(129010);
            String countDownStr = "";
            switch (mState) {
                case 0:
                    if (needShowCountDown) {
                        countDownStr = "距离开始：" + getRemainTimeString(startTimeStamp - currentTimeStamp);
                    } else {
                        countDownStr = "开始日期：" + getTimeString(startTimeStamp);
                    }
                    break;
                case 1:
                    countDownStr = "截止日期：" + getTimeString(endTimeStamp);
                    break;
                case 2:
                    countDownStr = "已结束";
                    break;
                default:
                    break;
            }

            // The text is written only while the view still exists and is visible.
            if (mTextViewRef.get() != null && mTextViewRef.get().getVisibility() == View.VISIBLE) {
                mTextViewRef.get().setText(countDownStr);
            }
            TraceWeaver.o(129010);
        }

        private void update(WeakReference<TextView> pTextViewRef, ActionResourceDto pEventListDto) {
            TraceWeaver.i(129025);
            mTextViewRef = pTextViewRef;
            eventListDto = pEventListDto;
            currentTimeStamp = pEventListDto.getCurrentTime();
            startTimeStamp = pEventListDto.getStartTime();
            endTimeStamp = pEventListDto.getEndTime();
            needShowCountDown = pEventListDto.isNeedShowCountDown();
            lastReceiveTime = -1;
            updateElapsedTime = SystemClock.elapsedRealtime();

            // The starting state comes from the dto's own clock. A current time equal to the start
            // or the end counts as running (state 1).
            if (currentTimeStamp < startTimeStamp) {
                mState = 0;
            } else if (currentTimeStamp > endTimeStamp) {
                mState = 2;
            } else {
                mState = 1;
            }
            TraceWeaver.o(129025);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            TraceWeaver.i(129004);
            // Time is the dto's getCurrentTime advanced by the time elapsed since the last update.
            currentTimeStamp = eventListDto.getCurrentTime() + (SystemClock.elapsedRealtime() - updateElapsedTime);
            // Clearing pending ticks before the possible reschedule below keeps at most one tick
            // queued.
            removeMessages(0);
            //update state
            if (mState == 0 && currentTimeStamp >= startTimeStamp) {
                mState = 1;
            } else if (mState == 1 && currentTimeStamp >= endTimeStamp) {
                mState = 2;
                refreshTimeCountDown();
                TraceWeaver.o(129004);
                return;
            } else if (mState == 2) {
                refreshTimeCountDown();
                TraceWeaver.o(129004);
                return;
            }

            // Ticking also stops when the view is collected or not visible; the next bindView
            // schedules a new tick.
            if (mTextViewRef.get() == null || mTextViewRef.get().getVisibility() != View.VISIBLE) {
                TraceWeaver.o(129004);
                return;
            }


            refreshTimeCountDown();
            if (lastReceiveTime > 0) {
                long interval = System.currentTimeMillis() - lastReceiveTime;
            }
            // Wall-clock time of this tick, so later ticks can tell that a tick has already run.
            lastReceiveTime = System.currentTimeMillis();
            // Schedules the next tick one second later, continuing the chain.
            sendEmptyMessageDelayed(0, DELAY_ONE_SECOND);
            TraceWeaver.o(129004);
        }
    }
}
