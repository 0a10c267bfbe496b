/*
 * RecyclerView adapter that holds one list of MessageDetails rows and hands view creation and
 * binding to IMMessageViewHolderFactory. setData and the first addData build the list through
 * buildItems, which can put a config tip row and a time header row in front of the real messages.
 * addData, updateData and deleteData then change single rows and notify only the affected
 * positions. A Handler on the looper of the thread that builds the adapter runs two deferred jobs:
 * a coalesced scroll to the last row (what 1000) and download progress updates (what 1001) queued
 * by postProgressUpdate. A scroll listener calls loadMoreListener.onLoadMore whenever the first
 * row is fully visible.
 */
package com.oplus.play.feature.im.internel.im.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.DownloadListItem;
import app.card.view2.ImBindingAdapters;
import app.content.ReportData;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import im.chat.ItemClickListener;
import im.message.SessionHolder;
import imui.IMMessageViewHolderFactory;
import logging.Logger2;
import message.model.MessageDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for message
 *
 */
public class IMMessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Rows in display order, synthetic rows first; getItemCount is its size, so every change here
     * must be followed by a notify call.
     */
    private List<MessageDetails> messages;

    protected RecyclerView recyclerView;

    protected IMMessageViewHolderFactory viewDelegate;
    /**
     * Only assigned outside the constructor; while it stays null, scrolling never asks for more
     * data.
     */
    protected DownloadListItem loadMoreListener;
    private final ReportData userProvider;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the adapter.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mainHandler = new Handler() {
        {
            TraceWeaver.i(89799);
            TraceWeaver.o(89799);
        }

        @Override
        public void handleMessage(Message msg) {
            TraceWeaver.i(89801);
            super.handleMessage(msg);
            // 1000 scrolls to the last row, and does nothing while the list is empty.
            if (msg.what == 1000) {
                if (getItemCount() > 0) {
                    recyclerView.scrollToPosition(getItemCount() - 1);
                }
            } else if (msg.what == 1001) {
                // The row is looked up again by message id, so a list changed in between does not
                // move the update to another row.
                UpdateMessage updateMsg = (UpdateMessage) msg.obj;
                if (updateMsg != null) {
                    int position = indexOfMessage(updateMsg.messageId);
                    if (position >= 0) {
                        updateProgress(position, updateMsg.progress, updateMsg.text);
                    }
                }
            }
            TraceWeaver.o(89801);
        }
    };

    public IMMessageAdapter(RecyclerView recyclerView, ItemClickListener clickListener, ReportData userProvider) {
        TraceWeaver.i(89814);
        messages = new ArrayList<>();
        addConfigTip(messages);
        this.recyclerView = recyclerView;
        // onScrolled fires on every scroll step, so onLoadMore may be called several times while
        // row 0 stays fully visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                TraceWeaver.i(89787);
                TraceWeaver.o(89787);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(89790);
                super.onScrolled(recyclerView, dx, dy);
                // loadMoreListener 为 null，不加载更多
                if (loadMoreListener == null) {
                    TraceWeaver.o(89790);
                    return;
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only a LinearLayoutManager is checked; with any other layout manager, load-more
                // never fires.
                if (layoutManager instanceof LinearLayoutManager) {
                    // 当前第一个完全可见的 item 的位置
                    int firstCompletelyVisibleItem = ((LinearLayoutManager) layoutManager)
                            .findFirstCompletelyVisibleItemPosition();
                    if (firstCompletelyVisibleItem == 0) {
                        loadMoreListener.onLoadMore();
                    }
                }
                TraceWeaver.o(89790);
            }
        });

        viewDelegate = new IMMessageViewHolderFactory(recyclerView.getContext(), this);
        viewDelegate.setCallback(clickListener);
        this.userProvider = userProvider;
        TraceWeaver.o(89814);
    }

    /**
     * Adds a tip row (owner 3000, type 11) only in child or teen mode and only when the config tip
     * is non-empty; its id is the current time in milliseconds.
     */
    private void addConfigTip(List<MessageDetails> items) {
        TraceWeaver.i(89845);
        if (SessionHolder.getInstance().isChildMode() || SessionHolder.getInstance().isTeenMode()) {
            String configTip = CommonConfigUtil.getConfigTip();
            if (TextUtils.isEmpty(configTip)) {
                TraceWeaver.o(89845);
                return;
            }
            MessageDetails localMsg = new MessageDetails();
            localMsg.setMessageId(String.valueOf(System.currentTimeMillis()));
            localMsg.setOwner(3000);
            localMsg.setType(11);
            localMsg.setMessageContent(configTip);
            items.add(localMsg);
        }
        TraceWeaver.o(89845);
    }

    /**
     * Prepends the synthetic rows to the given messages. For example, in teen mode with a tip and
     * input [m1, m2], the result is [tip, header showing m1's time, m1, m2]. A null or empty input
     * gives only the tip row, or an empty list outside those modes. The header row has owner 3000
     * and no type set.
     */
    private List<MessageDetails> buildItems(List<MessageDetails> messageDetails) {
        TraceWeaver.i(89839);
        List<MessageDetails> messageItems = new ArrayList<>();
        addConfigTip(messageItems);
        if (messageDetails != null && messageDetails.size() > 0) {
            MessageDetails localMsg = new MessageDetails();
            localMsg.setMessageId(String.valueOf(System.currentTimeMillis()));
            localMsg.setOwner(3000);
            String timeStr = ImBindingAdapters.formatDateTime(messageDetails.get(0).getTime());
            localMsg.setMessageContent(timeStr);
            messageItems.add(localMsg);

            messageItems.addAll(messageDetails);
        }
        TraceWeaver.o(89839);
        return messageItems;
    }

    /**
     * Scans the whole list and keeps the last match, or -1 if none; messageId must be non-null or
     * equals throws.
     */
    private int indexOfMessage(String messageId) {
        TraceWeaver.i(89877);
        int result = -1;
        for (MessageDetails item : messages) {
            if (messageId.equals(item.getMessageId())) {
                result = messages.indexOf(item);
            }
        }
        TraceWeaver.o(89877);
        return result;
    }

    /**
     * Carries the existing row's id, image path and image size onto the incoming object and
     * returns that same mutated object.
     */
    private MessageDetails copyMessageFields(MessageDetails src, MessageDetails dest) {
        TraceWeaver.i(89821);
        dest.setMessageId(src.getMessageId());
        dest.setImagePath(src.getImagePath());
        dest.setImageSizeString(src.getImageSizeString());
        TraceWeaver.o(89821);
        return dest;
    }

    /**
     * Payload of a 1001 message; the row is found by id when the handler runs, not by a saved
     * position.
     */
    static class UpdateMessage {
        String messageId;
        int progress;
        String text;

        public UpdateMessage(String messageId, int progress, String text) {
            TraceWeaver.i(89806);
            this.messageId = messageId;
            this.progress = progress;
            this.text = text;
            TraceWeaver.o(89806);
        }
    }

    public void addData(MessageDetails messageDetail) {
        TraceWeaver.i(89818);
        if (messageDetail == null) {
            TraceWeaver.o(89818);
            return;
        }
        Logger2.log("IMMessageAdapter", "addData:" + messageDetail);
        // buildItems(null).size() is the number of synthetic rows (1 with a tip, else 0), so this
        // branch runs only when real messages already exist. For example, [tip, header, m1] has
        // size 3 > 1, so the new row goes in at index 3 and row 2 is rebound. With only [tip], the
        // list is rebuilt so that a time header is added for the new message.
        if (messages != null && messages.size() > buildItems(null).size()) {
            int position = messages.size() - 1;
            messages.add(messageDetail);
            notifyItemInserted(position + 1);
            notifyItemChanged(position);
            scheduleScrollToBottom();
        } else {
            List<MessageDetails> messageDetails = new ArrayList<>();
            messageDetails.add(messageDetail);
            Logger2.log("IMMessageAdapter", "addData:messageDetails=" + messageDetails);
            messages = buildItems(messageDetails);
            notifyDataSetChanged();
        }
        TraceWeaver.o(89818);
    }

    /**
     * Ignores messages whose friend id differs from the session id. userProvider.getSessionId()
     * and messageDetail must be non-null.
     */
    public void updateData(MessageDetails messageDetail) {
        TraceWeaver.i(89816);
        //判断是否为该会话的消息
        if (userProvider.getSessionId().equals(messageDetail.getFriendId())) {
            boolean updated = false;
            if (messages != null) {
                for (int i = 0; i < messages.size(); i++) {
                    MessageDetails item = messages.get(i);
                    // A row matches on the same local id or, when its remote id is set, on the
                    // same remote id; only the first match is replaced.
                    if ((item.getMessageId() != null && item.getMessageId().equals(messageDetail.getMessageId())) || (item.getRemoteMessageId() != null && item.getRemoteMessageId().equals(messageDetail.getRemoteMessageId()))) {
                        messageDetail = copyMessageFields(item, messageDetail);
                        Logger2.log("IMMessageAdapter", "updateData:" + messageDetail);
                        messages.set(i, messageDetail);
                        updated = true;
                        notifyItemChanged(i);
                        scheduleScrollToBottom();
                        break;
                    }
                }
            }

            // An unmatched message in this session is treated as new and appended.
            if (!updated) {
                addData(messageDetail);
            }
        }
        TraceWeaver.o(89816);
    }

    /**
     * Also removes the synthetic rows, so the next addData rebuilds them with a time header.
     */
    public void clearData() {
        TraceWeaver.i(89823);
        if (messages != null) {
            messages.clear();
            Logger2.log("IMMessageAdapter", "clearData");
            notifyDataSetChanged();
        }
        TraceWeaver.o(89823);
    }

    /**
     * Every row scanned must have a non-null message id. Only the first row with a matching id is
     * removed.
     */
    public void deleteData(MessageDetails messageDetail) {
        TraceWeaver.i(89826);
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                MessageDetails item = messages.get(i);
                if (item.getMessageId().equals(messageDetail.getMessageId())) {
                    messages.remove(i);
                    Logger2.log("IMMessageAdapter", "deleteData:position=" + i);
                    notifyItemRemoved(i);
                    // Rebinds the last two rows after removal; for example, with 5 rows, removing
                    // one leaves 4 and positions 2 and 3 are rebound.
                    notifyItemRangeChanged(messages.size() - 2, 2);
                    scheduleScrollToBottom();
                    break;
                }
            }
        }
        TraceWeaver.o(89826);
    }

    /**
     * Returns null for an out-of-range position, and callers below pass that null on to the
     * factory.
     */
    protected MessageDetails getMessageItem(int pos) {
        TraceWeaver.i(89851);
        if (pos >= 0 && pos < messages.size()) {
            MessageDetails messageDetail = messages.get(pos);
            TraceWeaver.o(89851);
            return messageDetail;
        }

        Logger2.log("IMMessageAdapter", "getMessageItem null position= " + pos);
        TraceWeaver.o(89851);
        return null;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(89852);
        BaseViewHolder holder = viewDelegate.createViewHolder(parent, viewType);
        TraceWeaver.o(89852);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(89854);
        int viewType = viewDelegate.computeViewType(position, getMessageItem(position));
        TraceWeaver.o(89854);
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TraceWeaver.i(89850);
        MessageDetails item = getMessageItem(position);
        viewDelegate.onBindViewHolder(holder, position, item);
        TraceWeaver.o(89850);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(89857);
        int size = messages.size();
        TraceWeaver.o(89857);
        return size;
    }

    /**
     * Returns the live list; changes made through it bypass the notify calls.
     */
    public List<MessageDetails> getMessages() {
        TraceWeaver.i(89859);
        List<MessageDetails> list = messages;
        TraceWeaver.o(89859);
        return list;
    }

    /**
     * Dropping any pending 1000 first collapses a burst of calls into one scroll 10 ms after the
     * last call.
     */
    public void scheduleScrollToBottom() {
        TraceWeaver.i(89882);
        mainHandler.removeMessages(1000);
        mainHandler.sendEmptyMessageDelayed(1000, 10);
        TraceWeaver.o(89882);
    }

    /**
     * Clears and refills the same list object, so references from getMessages see the new
     * contents.
     */
    public void setData(List<MessageDetails> items) {
        TraceWeaver.i(89837);
        messages.clear();
        messages.addAll(buildItems(items));
        notifyDataSetChanged();
        scheduleScrollToBottom();
        TraceWeaver.o(89837);
    }

    /**
     * The position must be in range, or getMessageItem returns null and the setters throw. For
     * example, progress 3 sets game summary type 30 and the loading flag, 50 sets only the loading
     * flag, and 100 clears the flag.
     */
    public void updateProgress(int position, int progress, String text) {
        TraceWeaver.i(89873);
        getMessageItem(position).setDownloadDescription(text);
        getMessageItem(position).setProgress(progress);
        if (progress < 5) {
            getMessageItem(position).setGameSummaryType(30);
        }
        getMessageItem(position).setLoadingFlag(progress < 100);
        notifyItemChanged(position);
        TraceWeaver.o(89873);
    }

    /**
     * Drops the update when the id is empty or not present now; otherwise it queues a 1001 message
     * so the row change runs on the handler's thread.
     */
    public void postProgressUpdate(String messageId, int progress, String text) {
        TraceWeaver.i(89867);
        if (messages == null || TextUtils.isEmpty(messageId)) {
            TraceWeaver.o(89867);
            return;
        }
        int position = indexOfMessage(messageId);
        if (position >= 0) {
            // obtainMessage takes a Message from the shared pool and targets it at this handler.
            Message msg = mainHandler.obtainMessage();
            msg.what = 1001;
            msg.obj = new UpdateMessage(messageId, progress, text);
            mainHandler.sendMessage(msg);
        }
        TraceWeaver.o(89867);
    }
}
