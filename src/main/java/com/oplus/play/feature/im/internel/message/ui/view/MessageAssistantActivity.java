/*
 * Shows a paged list of operation messages, with a tip card that counts down and hides itself.
 * onSafeCreate builds the presenter before the views, because the adapter's callback hands this
 * activity to that presenter. It then builds a MessageController around the list and requests the
 * first page. The presenter answers through onOperationMessages, onEmpty and onVoucherSummary.
 * Pages pass through handleMessages, which reverses each page and either replaces or extends the
 * adapter's contents. Further pages arrive through scrollListener, which issues the same request.
 */
package com.oplus.play.feature.im.internel.message.ui.view;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import br.MessageView;

import com.garberex.appcompat.cardview.COUICardView;
import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.heytap.game.instant.platform.proto.response.OperationMessageList;
import com.heytap.game.instant.platform.proto.response.VoucherSummaryRsp;
import com.nearme.play.emojicon.EmojiconTextView;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.uiwidget.QgListView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import dv.StatManager;

import dw.R;

import er.MessagePresenter;

import fv.AppUtils;
import fv.DataManager;
import fv.NotificationHelper;
import fv.TrackHelper;

import gt.MessageController;
import gt.PageChangeListener;

import hr.MessageAdapter;

import hu.Router;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import m00.TipResult;

import mr.ConfigManager;

import nr.ReportHelper;

import pagestat.StatPageInfo;

import network.NetworkUtil;

import wq.DateUtils;

public class MessageAssistantActivity extends BaseStatActivity implements MessageView, MessagePresenter.Callback {
    private MessageController messageController;
    private MessageAdapter adapter;
    private MessagePresenter presenter;

    private QgListView listView;
    private NotificationHelper tipTimer;
    /**
     * Number of delayed hides scheduled by showTimedTip that have not yet run.
     */
    private int pendingTipCount;

    private TextView titleText;
    private COUICardView tipCard;
    private QgTextView tipText;
    private LinearLayout emptyContainer;
    private EmojiconTextView emptyTextView;
    private LinearLayout noticeLayout;
    private QgTextView dateText;

    /**
     * Written by onOperationMessages just before handleMessages unboxes it, so that order must be
     * kept.
     */
    private Boolean isEnd;

    /**
     * MessageController calls this when another page is needed; hasMore is ignored and the request
     * goes through the same path as the first page.
     */
    private final PageChangeListener scrollListener = new PageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageSize, boolean hasMore) {
            loadMessages(page, pageSize);
        }
    };

    private void setTipText(String text) {
        tipText.setText(text);
    }

    /**
     * Posting to the view's queue makes the text update run on the UI thread, whichever thread the
     * timer tick comes from; null is returned only to satisfy the TipResult callback type.
     */
    private TipResult postTip(String text) {
        tipText.post(() -> setTipText(text));
        return null;
    }

    // Hides the tip card only when the last pending delayed hide runs
    private void hideTipIfDone() {
        // Example: two tips shown within 10 seconds raise the count to 2; the first delayed hide
        // only lowers it to 1, and the second sees 1, hides the card and leaves 0.
        if (pendingTipCount == 1) {
            tipCard.setVisibility(View.GONE);
        }
        pendingTipCount--;
    }

    private void loadInitialMessages() {
        loadMessages(messageController.getPage(), messageController.getPageSize());
    }

    /**
     * Also used when the device is offline at creation and when the presenter reports no messages;
     * the notice shows today's date as formatted by DateUtils.
     */
    private void showEmptyState() {
        listView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        emptyTextView.setText(R.string.empty_message);
        noticeLayout.setVisibility(View.VISIBLE);
        Date date = new Date(System.currentTimeMillis());
        String str = DateUtils.format(date);
        dateText.setText(str);
    }

    private void initTracking() {
        StatManager.getInstance().setPageId("2024");
        StatManager.getInstance().setParams(null);
    }

    /**
     * The timer is created once and reused; every call sets a new remaining time and restarts it,
     * with each tick posting tip text and completion hiding the card.
     */
    private void showTimedTip(Long leftTime) {
        if (tipTimer == null) {
            tipTimer = new NotificationHelper();
        }
        pendingTipCount++;
        Long leftMillis = leftTime;
        tipTimer.setLeftTime(leftMillis);
        tipTimer.start(() -> hideTipView(), text -> postTip(text));
        
        if (tipCard.getVisibility() == View.GONE) {
            tipCard.setVisibility(View.VISIBLE);
        }
        // The card also hides 10 seconds after the most recent call, even if the countdown has not
        // finished.
        tipCard.postDelayed(() -> hideTipIfDone(), 10000);
    }

    /**
     * A null list means no data: on the first page the empty state is shown, and paging stops with
     * a blank footer.
     */
    private void handleMessages(List<OperationMessage> messages) {
        if (messages != null) {
            messageController.startLoad();
            // Reverses the caller's list in place, so the adapter and the selection below both see
            // the reversed order.
            Collections.reverse(messages);
            if (messageController.isFirstPage()) {
                adapter.replaceMessages(messages);
            } else {
                adapter.addMessages(messages);
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (messages.size() != 0) {
                            // Runs after the appended rows are laid out; for example, 20 new
                            // messages select position 21. An empty page skips this step.
                            listView.setSelection(messages.size() + 1);
                        }
                    }
                });
            }

            // When the server marks the list as ended, loading stops and the controller shows its
            // end state.
            if (isEnd) {
                messageController.finishLoad();
                messageController.showEnd();
            }

        } else {
            messageController.startLoad();
            if (messageController.isFirstPage()) {
                showEmptyState();
            }
            messageController.finishLoad();
            messageController.setFooterText(" ");
        }
    }

    private void setTitle() {
        titleText.setText(getResources().getString(R.string.message_assistant_title));
    }

    private void initViews() {
        TextView search = findViewById(R.id.search);
        FrameLayout sort = findViewById(R.id.sort);
        titleText = findViewById(R.id.title_text);
        listView = findViewById(R.id.message_list);
        emptyContainer = findViewById(R.id.empty_container);
        emptyTextView = findViewById(R.id.empty_text);
        noticeLayout = findViewById(R.id.notice_layout);
        dateText = findViewById(R.id.date_text);
        tipCard = findViewById(R.id.tip_card);
        tipText = findViewById(R.id.tip_text);
        ImageView ico = findViewById(R.id.back_icon);
        search.setVisibility(View.GONE);
        sort.setVisibility(View.GONE);
        boolean tablet = AppUtils.isTablet(this);
        if (tablet) {
            titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            titleText.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.title_arrow), null);
        }
        ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The callback hands this activity to the presenter, so the presenter must already exist;
        // onSafeCreate creates it before initViews for that reason.
        adapter = new MessageAdapter(this, () -> bindCallback(MessageAssistantActivity.this));
        listView.setAdapter(adapter);
        // The controller drives paging from the list's scrolling through scrollListener, with
        // preload count and threshold both set to 0.
        messageController = new MessageController.Builder(listView, scrollListener).
                setPreloadCount(0).
                setThreshold(0).
                build();

        View bottomTips = LayoutInflater.from(this).inflate(R.layout.message_footer, null);
        listView.addFooterView(bottomTips);
    }

    private void bindCallback(MessagePresenter.Callback callback) {
        presenter.setCallback(callback);
    }

    private TipResult hideTipView() {
        tipCard.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void onVoucherSummary(VoucherSummaryRsp rsp) {
        // Only a response with a positive remaining time shows the tip; a null response or a zero
        // value leaves the card unchanged.
        if (rsp != null && rsp.getLeftTime() > 0) {
            showTimedTip(rsp.getLeftTime());
        }
    }

    protected void loadMessages(int page, int pageSize) {
        // Results come back to this activity as the presenter's Callback.
        presenter.requestMessages(page, pageSize, this);
    }

    @Override
    public void onOperationMessages(@NonNull OperationMessageList operationMessageList, @NonNull String lastId) {
        isEnd = operationMessageList.getEnd();
        // The adapter keeps the last message id reported with this page.
        adapter.setLastId(lastId);
        handleMessages(operationMessageList.getMsgList());
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return new StatPageInfo("2024", "1005");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_assistant);
        presenter = MessagePresenter.create();
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundWithCardColor());
        initViews();
        setTitle();
        // Uses the controller's current page and page size, so it must come after initViews has
        // built messageController.
        loadInitialMessages();
        initTracking();
        Router.getInstance().navigate("/message/assistant");
        ReportHelper.report(0, null, true);
        ConfigManager.init(getApplicationContext());
        DataManager.instance.getRepository().load();

        // Checked after the first request has been sent; when offline, the empty state is shown
        // whatever that request later returns.
        boolean available = NetworkUtil.isNetworkAvailable(this);
        if (available) {
            listView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            noticeLayout.setVisibility(View.GONE);
        } else {
            showEmptyState();
        }

        AppUtils.setGuideShown(getApplicationContext(), false);

        TrackHelper.trackPageView(this);

        Router.getInstance().onPageReady();
    }

    @Override
    public void onEmpty() {
        showEmptyState();
    }

    @Override
    public void onLoadFinished() {
    }
}
