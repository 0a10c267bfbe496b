/*
 * Shows a horizontal strip of recently played games and, below it, the task panel for the selected
 * game. bindView gives the rankings to a new adapter and builds the panel for the game at mIndex.
 * It also wires an icon click that scrolls the tapped game toward the left edge, stores its
 * position in mIndex and rebuilds the panel. createTaskPanel fills mTaskContainer with a title row
 * for the game and one row per task, styled by award type and status. A scroll listener calls
 * OnScrollStopListener when the strip comes to rest, and getExposureData reports the games in the
 * visible positions.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.bind.CardEventListener;
import app.image.ColorImageLoader;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.adapter.KeCoinWelfareRecentGameAdapter;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.util.TaskAwardButtonManager;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameRankDto;
import com.nearme.play.model.data.RankGroupDto;
import com.nearme.play.model.data.TaskItemDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KeCoinWelfareRecentGameItem extends BaseCardItem {
    /**
     * A task whose getButton() equals this value is drawn as a voucher row. The TICKET_ codes
     * below are its getSort() values and choose the unit labels and amount shown.
     */
    private static final String TASK_AWARD_KE_COIN_QUAN = "kebi_quan";
    private static final int TICKET_EXPEND = 1;
    private static final int TICKET_HOCK = 2;
    private static final int TICKET_DISCOUNT = 5;
    private static final int TICKET_QUAN_CONSUME_DISCOUNT = 7;
    private static final int TICKET_RED_PACKET = 8;

    private static final String TASK_AWARD_MARKET_VOUCHER = "market_voucher";
    private static final String TASK_AWARD_GOLD = "gold";
    private static final String TASK_AWARD_EXP = "exp";

    /**
     * One formatter is shared by every instance and is used for each task row's start and end
     * dates.
     */
    private static final SimpleDateFormat simpleDateFormat;

    static {
        TraceWeaver.i(129810);
        simpleDateFormat = new SimpleDateFormat("yyyy/M/d", Locale.CHINA);
        TraceWeaver.o(129810);
    }

    private Context mContext;
    private COUIRecyclerView mRecyclerView;
    private LinearLayout mTaskContainer;
    private RankGroupDto mDto;
    /**
     * Index of the game whose tasks are shown; on rebind it falls back to the first game when it
     * is outside the list.
     */
    private int mIndex = 0;
    private OnScrollStopListener mOnScrollStopListener;
    private CardEventListener mCallBack;
    /**
     * Keyed by adapter position and filled only in getExposureData. Each call adds or overwrites
     * entries for the positions it visits.
     */
    private Map<Integer, GameDto> mExposureStatMap = new HashMap<>();
    /**
     * A single instance that adds a 2dp right offset after every game. It is kept in a field so
     * bindView can remove it before adding it again.
     */
    private final SpacesItemDecoration mSpacesItemDecoration = new SpacesItemDecoration(2);
    /**
     * The listener added by the last bind, kept so the next bind can remove it first. Without
     * that, each rebind would stack another listener and call onStop once more per scroll stop.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    public KeCoinWelfareRecentGameItem() {
        TraceWeaver.i(129798);
        TraceWeaver.o(129798);
    }

    @Override
    public View createView(Context context, int type) {
        TraceWeaver.i(129799);
        mContext = context;
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.card_ke_coin_welfare_recent_game_item, null, true);
        mRecyclerView = mItemRoot.findViewById(R.id.ke_coin_welfare_game_container);
        mTaskContainer = mItemRoot.findViewById(R.id.ke_coin_welfare_task_container);
        TraceWeaver.o(129799);
        return mItemRoot;
    }

    @Override
    public void bindView(View view, int type, ResourceDto dto, CardEventListener listener) {
        TraceWeaver.i(129800);
        mCallBack = listener;
        RankGroupDto rankGroupDto = (RankGroupDto) dto;
        this.mDto = rankGroupDto;
        // A new adapter is created on every bind and replaces any adapter from an earlier bind.
        KeCoinWelfareRecentGameAdapter sAdapter = new KeCoinWelfareRecentGameAdapter(mContext);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(sAdapter);
        // The same decoration is reused on every bind, so rebinding the same view keeps a single
        // 2dp gap.
        mRecyclerView.removeItemDecoration(mSpacesItemDecoration);
        mRecyclerView.addItemDecoration(mSpacesItemDecoration);

        sAdapter.setDataList(rankGroupDto.getRankings());
        // Falls back to the first game if the rankings list is shorter than mIndex + 1; an empty
        // list builds no panel.
        if (mIndex >= mDto.getRankings().size()) {
            mIndex = 0;
        }
        if (!mDto.getRankings().isEmpty()) {
            createTaskPanel(mDto.getRankings().get(mIndex));
        }

        // The click scrolls the tapped game so its decorated left edge lands 16dp inside the
        // list's start. For example, at density 3 with the item's decorated left at 300px, zero
        // padding and the list's left at 0, it scrolls by 300 - 0 - 48 - 0 = 252px. The
        // PathInterpolator gives an ease-out curve. If the item has no laid-out view, only the
        // selection and panel change.
        sAdapter.setOnClickIconListener((rankDto, position) -> {
            if (mRecyclerView.getLayoutManager() == null) {
                return;
            }
            View targetView = mRecyclerView.getLayoutManager().findViewByPosition(position);
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            if (targetView != null) {
                int itemLeft = layoutManager.getDecoratedLeft(targetView)- layoutManager.getPaddingLeft() -ScreenUtils.resourcesDpToPx(mContext.getResources(), 16f) - mRecyclerView.getLeft();
                mRecyclerView.smoothScrollBy(itemLeft, 0, new PathInterpolator(0.3f, 0.0f, 0.1f, 1));
            }
            // The position is stored before the panel is rebuilt, so a later rebind reopens the
            // same game while it is still in range.
            mIndex = position;
            createTaskPanel(rankDto);
        });

        if (mScrollListener != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mRecyclerView.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
            {
                TraceWeaver.i(129788);
                TraceWeaver.o(129788);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                TraceWeaver.i(129789);
                // Only the idle state triggers the callback. Dragging and settling states are
                // ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mOnScrollStopListener != null) {
                        mOnScrollStopListener.onStop();
                    }
                }
                TraceWeaver.o(129789);
            }
        });
        TraceWeaver.o(129800);
    }

    private void createTaskPanel(GameRankDto dto) {
        TraceWeaver.i(129801);
        List<TaskItemDto> taskItemDtos = dto.getItems();
        GameDto gameDto =  dto.getGame();
        // The old panel is cleared before this check, so missing tasks or game info leave the
        // panel empty.
        mTaskContainer.removeAllViews();
        // The container is a LinearLayout, so rows inflated with it as parent and attachToRoot
        // false carry LinearLayout.LayoutParams. The casts further down rely on that.
        if (mContext == null || taskItemDtos == null || taskItemDtos.isEmpty() || gameDto == null || gameDto.getGameInfo() == null) {
            TraceWeaver.o(129801);
            return;
        }
        View titleView = LayoutInflater.from(mContext).inflate(R.layout.ke_coin_welfare_recent_game_task_title, mTaskContainer, false);
        QgTextView textName = titleView.findViewById(R.id.title);
        QgTextView textDesc = titleView.findViewById(R.id.description);
        QgButton btn = titleView.findViewById(R.id.play);
        textName.setText(gameDto.getGameInfo().getDisplayName());
        textDesc.setText(gameDto.getGameShowInfo());
        // A fresh, unfilled ExposureParams object is captured per panel. The play button forwards
        // it, the clicked view and the game to the listener.
        CardEventListener.ExposureParams expose = new CardEventListener.ExposureParams();
        btn.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onItemClick(view, null, gameDto, expose);
            }
        });
        mTaskContainer.addView(titleView);

        for (int i = 0; i < taskItemDtos.size(); i++) {
            TaskItemDto taskItemDto = taskItemDtos.get(i);
            View item = LayoutInflater.from(mContext).inflate(R.layout.ke_coin_welfare_recent_game_task_item, mTaskContainer, false);
            QgRoundedImageView taskIcon = item.findViewById(R.id.task_icon);
            TextView taskName = item.findViewById(R.id.task_title);
            TextView taskDesc = item.findViewById(R.id.description);
            TextView taskTime = item.findViewById(R.id.task_time);
            TextView kebi = item.findViewById(R.id.task_number);
            TextView kebiUnit = item.findViewById(R.id.task_unit);
            TextView kebiTicketUnit = item.findViewById(R.id.task_ticket_unit);
            QgButton taskBtn = item.findViewById(R.id.btn);
            // The button is shown on every row, and the divider line is hidden only on the last
            // row.
            taskBtn.setVisibility(View.VISIBLE);
            if (i == taskItemDtos.size() - 1) {
                item.findViewById(R.id.line).setVisibility(View.GONE);
            }
            if (TextUtils.equals(taskItemDto.getButton(), TASK_AWARD_KE_COIN_QUAN)) {
                // Sorts 1, 2 and 8 show a coin amount from getState() through formatKebi. Sorts 5
                // and 7 show a discount from getRatio() through QgCardUtils.formatVouDiscount. Any
                // other sort keeps the layout's own texts but still gets the fixed icon with 12dp
                // corners.
                int sort = taskItemDto.getSort();
                taskIcon.setImageResource(R.drawable.ke_coin_welfare_task_icon_bg);
                taskIcon.setCornerRadius(ScreenUtils.resourcesDpToPx(mContext.getResources(), 12f));
                switch (sort) {
                    case TICKET_EXPEND:
                        kebiUnit.setText(mContext.getResources().getText(R.string.ke_coin));
                        kebiTicketUnit.setText(mContext.getResources().getText(R.string.ke_coin_expend_ticket));
                        kebi.setText(formatKebi(taskItemDto.getState()));
                        break;
                    case TICKET_HOCK:
                        kebiUnit.setText(mContext.getResources().getText(R.string.ke_coin));
                        kebiTicketUnit.setText(mContext.getResources().getText(R.string.ke_coin_hock_ticket));
                        kebi.setText(formatKebi(taskItemDto.getState()));
                        break;
                    case TICKET_DISCOUNT:
                        kebiUnit.setText(mContext.getResources().getText(R.string.discount));
                        kebiTicketUnit.setText(mContext.getResources().getText(R.string.ke_coin_discount_ticket));
                        kebi.setText(QgCardUtils.formatVouDiscount(taskItemDto.getRatio()));
                        break;
                    case TICKET_QUAN_CONSUME_DISCOUNT:
                        kebiUnit.setText(mContext.getResources().getText(R.string.discount));
                        kebiTicketUnit.setText(mContext.getResources().getText(R.string.ke_coin_quan_consume_discount));
                        kebi.setText(QgCardUtils.formatVouDiscount(taskItemDto.getRatio()));
                        break;
                    case TICKET_RED_PACKET:
                        kebiUnit.setText(mContext.getResources().getText(R.string.ke_coin));
                        kebiTicketUnit.setText(mContext.getResources().getText(R.string.ke_coin_quan));
                        kebi.setText(formatKebi(taskItemDto.getState()));
                        break;
                     default:
                        break;
                }
            } else {
                // Rows of other award types load the task icon from the user task, showing a faint
                // translucent black until the image arrives.
                Drawable placeHolder = new ColorDrawable(0x0D000000);
                ColorImageLoader.displayImageWithDrawable(taskIcon, taskItemDto.getUserTaskDto().getIcon(), placeHolder);
            }
            taskName.setText(taskItemDto.getUserTaskDto().getTitle());

            // The description starts hidden. Status 2 or 3 shows a fixed string resource, and
            // otherwise a non-empty progress string is shown. Both cases raise the row height to
            // 76dp. With neither, the row keeps the height from its layout.
            taskDesc.setVisibility(View.GONE);
            if (taskItemDto.getUserTaskDto().getStatus() == KeCoinWelfareAccrueItem.TASK_STATUS_WAITING_FOR_REWARD || taskItemDto.getUserTaskDto().getStatus() == KeCoinWelfareAccrueItem.TASK_STATUS_FINISHED) {
                taskDesc.setText(mContext.getResources().getString(R.string.ke_coin_welfare_accrue_not_start_progress_text));
                taskDesc.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
                lp.height = ScreenUtils.resourcesDpToPx(mContext.getResources(), 76f);
                item.setLayoutParams(lp);
            } else if (!TextUtils.isEmpty(taskItemDto.getProgress())) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
                lp.height = ScreenUtils.resourcesDpToPx(mContext.getResources(), 76f);
                item.setLayoutParams(lp);
                taskDesc.setText(taskItemDto.getProgress());
                taskDesc.setVisibility(View.VISIBLE);
            }
            // Both ends use the shared yyyy/M/d formatter and are joined with " - ".
            taskTime.setText(simpleDateFormat.format(taskItemDto.getStartTime()) + " - " + simpleDateFormat.format(taskItemDto.getEndTime()));

            TaskAwardButtonManager btnManager = new TaskAwardButtonManager();
            // Each row gets its own manager call with the whole GameRankDto and the row's index in
            // the task list.
            btnManager.refreshBtn(mContext, taskBtn, taskItemDto.getUserTaskDto().getStatus(), dto, mCallBack, i);
            mTaskContainer.addView(item);
        }
        TraceWeaver.o(129801);
    }


    // Amounts come in hundredths; whole values are shown without decimals
    private String formatKebi(int kebi) {
        // Zero returns "0" directly. For example, 300 gives 300 % 100 == 0 and prints "3", while
        // 150 goes through 150 / 100.0 and prints "1.5".
        TraceWeaver.i(129806);
        String result;
        if (kebi == 0) {
            result = String.valueOf(0);
        } else {
            if (kebi % 100 == 0) {
                result = String.valueOf(kebi / 100);
            } else {
                double count = kebi / 100.0;
                result = String.valueOf(count);
            }
        }
        TraceWeaver.o(129806);
        return result;
    }

    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * The offset is kept in dp and converted to pixels with the resources of the view being
         * measured on each call.
         */
        private final int spaceDp;

        public SpacesItemDecoration(int space) {
            TraceWeaver.i(129792);
            this.spaceDp = space;
            TraceWeaver.o(129792);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            TraceWeaver.i(129793);
            // Only the right side is set, so every item, including the last, gets the gap after
            // it.
            outRect.right = ScreenUtils.resourcesDpToPx(view.getResources(), spaceDp);
            TraceWeaver.o(129793);
        }
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int tabId, int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        TraceWeaver.i(129807);
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int firstPosion = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            for (int i = firstPosion; i <= lastPosition; i++) {
                // Positions index mDto's rankings, the same list given to the adapter in bindView.
                GameRankDto itemDto =  mDto.getRankings().get(i);
                if (itemDto != null) {
                    mExposureStatMap.put(i, itemDto.getGame());
                    ExposureInfo exposureInfo = new ExposureInfo(i, itemDto.getGame());
                    exposureInfoList.add(exposureInfo);
                }
            }
        }
        TraceWeaver.o(129807);
        return exposureInfoList;
    }

    /**
     * The listener is read when the strip goes idle, so it can be set before or after bindView.
     */
    public void setOnScrollStopListener(OnScrollStopListener mOnScrollStopListener) {
        TraceWeaver.i(129808);
        this.mOnScrollStopListener = mOnScrollStopListener;
        TraceWeaver.o(129808);
    }

    /**
     * Called with no arguments each time the game strip stops scrolling.
     */
    public interface OnScrollStopListener {
        void onStop();
    }
}
