/*
 * Shows a chat as a RecyclerView list whose rows are held in one list of ChatMessage. The list may
 * start with a prompt row, and a time row goes before the first real message. Choosing a view
 * type, creating the holder and binding it are all handed to MessageViewTypeFactory. Changes to
 * the list send fine-grained or full notifications and then schedule a scroll to the bottom
 * through a Handler. The same Handler also applies posted progress updates. A scroll listener asks
 * for older messages when the top row is fully visible.
 */
package com.oplus.play.module.im.component.container.message;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.module.base.holder.BaseViewHolder;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import loadmore.LoadMoreCallback;

import imcore.CurrentUserProvider;
import imcore.MessageUtils;

import events.EventHub;

import chatmodel.ChatMessage;

import action.MessageActionCallback;

import listener.MessageEventListener;

import viewtype.MessageViewTypeFactory;

import prompt.ImPromptProvider;

/**
 * Adapter positions are indexes into messages, so every change to that list must be followed by
 * the matching notify call.
 */
public class IMMessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * When this is null, the scroll listener returns without doing anything.
     */
    protected LoadMoreCallback loadMoreListener;

    protected MessageViewTypeFactory viewTypeFactory;

    protected RecyclerView recyclerView;

    /**
     * Rows in display order: an optional prompt row, then a time row, then real messages.
     * addMessage may swap in a new list, while clearMessages and replaceMessages change this list
     * in place.
     */
    private List<ChatMessage> messages;

    private final MessageEventListener eventListener;

    private final CurrentUserProvider userProvider;

    /**
     * onLoadMore fires on every scroll event that leaves row 0 fully visible, so it can be called
     * several times during one drag. Only a LinearLayoutManager is checked; any other layout
     * manager never triggers loading.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(95898);
            super.onScrolled(recyclerView, dx, dy);

            if (loadMoreListener == null) {
                TraceWeaver.o(95898);
                return;
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int first = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                if (first == 0) {
                    loadMoreListener.onLoadMore();
                }
            }
            TraceWeaver.o(95898);
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TraceWeaver.i(95949);
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // Skips the scroll on an empty list, which would otherwise ask for position
                    // -1.
                    if (getItemCount() > 0) {
                        recyclerView.scrollToPosition(getItemCount() - 1);
                    }
                    break;
                case 1001:
                    ProgressUpdate update = (ProgressUpdate) msg.obj;
                    if (update != null) {
                        // The position is found again by id at handling time, because rows may
                        // have been inserted or removed since the update was posted.
                        int position = findMessagePosition(update.targetId);
                        if (position >= 0) {
                            updateMessageProgress(position, update.progress, update.text);
                        }
                    }
                    break;
            }
            TraceWeaver.o(95949);
        }
    };

    /**
     * Seeds the list with the prompt row, if there is one, so an empty chat still shows it. The
     * scroll listener is registered on the RecyclerView passed in here.
     */
    public IMMessageAdapter(RecyclerView recyclerView, MessageActionCallback callback,
            MessageEventListener listener, CurrentUserProvider userProvider) {
        TraceWeaver.i(95985);
        this.recyclerView = recyclerView;
        messages = new ArrayList<>();
        addPromptMessage(this.messages);

        recyclerView.addOnScrollListener(scrollListener);

        this.viewTypeFactory = new MessageViewTypeFactory(recyclerView.getContext(), this);
        this.viewTypeFactory.setActionCallback(callback);
        this.eventListener = listener;
        this.userProvider = userProvider;
        TraceWeaver.o(95985);
    }

    /**
     * Adds a synthetic row with message type 3000 and content type 11 when either EventHub flag is
     * set and the prompt text is non-empty. Its id is the current time in milliseconds.
     */
    private void addPromptMessage(List<ChatMessage> chatMessageList) {
        TraceWeaver.i(96055);
        if (EventHub.getInstance().isPromptEnabled() || EventHub.getInstance().isPromptRequested()) {
            String promptText = ImPromptProvider.getPromptText();
            if (TextUtils.isEmpty(promptText)) {
                TraceWeaver.o(96055);
                return;
            }
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setMessageId(String.valueOf(System.currentTimeMillis()));
            chatMessage.setMessageType(3000);
            chatMessage.setContentType(11);
            chatMessage.setContent(promptText);
            chatMessageList.add(chatMessage);
        }
        TraceWeaver.o(96055);
    }

    /**
     * The result is the prompt row, if any, followed by a time row and rawList when rawList is
     * non-empty. For example, two messages with the prompt enabled give 4 rows: prompt, time,
     * message, message. A null or empty rawList gives only the prompt rows, which addMessage uses
     * as its baseline size.
     */
    private List<ChatMessage> buildMessageList(List<ChatMessage> rawList) {
        TraceWeaver.i(96046);
        List<ChatMessage> list = new ArrayList<>();
        addPromptMessage(list);

        if (rawList != null && rawList.size() > 0) {
            // This time row also has type 3000, but no content type is set on it. Its text is the
            // formatted time of the first raw message.
            ChatMessage tempMessageForTimeCalculateFirstMessage = new ChatMessage();
            tempMessageForTimeCalculateFirstMessage.setMessageId(String.valueOf(System.currentTimeMillis()));
            tempMessageForTimeCalculateFirstMessage.setMessageType(3000);
            String conversation = rawList.get(0).getTime();
            tempMessageForTimeCalculateFirstMessage.setContent(MessageUtils.formatTime(conversation));
            list.add(tempMessageForTimeCalculateFirstMessage);

            list.addAll(rawList);
        }
        TraceWeaver.o(96046);
        return list;
    }

    /**
     * Returns -1 when no id matches. targetId must be non-null, because equals is called on it.
     */
    private int findMessagePosition(String targetId) {
        TraceWeaver.i(96123);
        int position = -1;
        for (ChatMessage msg : messages) {
            if (targetId.equals(msg.getMessageId())) {
                position = messages.indexOf(msg);
            }
        }
        TraceWeaver.o(96123);
        return position;
    }

    /**
     * Writes the list entry's id, create time and local data into the incoming message and returns
     * that same object, which then replaces the entry.
     */
    private ChatMessage copyMessageFields(ChatMessage source, ChatMessage target) {
        TraceWeaver.i(96019);
        target.setMessageId(source.getMessageId());
        target.setCreateTime(source.getCreateTime());
        target.setLocalData(source.getLocalData());
        TraceWeaver.o(96019);
        return target;
    }

    /**
     * The baseline is 0 rows, or 1 when a prompt row exists. With the prompt enabled and only the
     * prompt row held, the size 1 is not greater than 1, so the list is rebuilt as prompt, time
     * and message with a full refresh. The next add sees size 3, appends at 3, and refreshes row
     * 2. The rebuild branch does not schedule a scroll.
     */
    public void addMessage(ChatMessage message) {
        TraceWeaver.i(96006);
        if (message == null) {
            TraceWeaver.o(96006);
            return;
        }

        Logger.debug("IMMessageAdapter", "addData:" + message);
        // For a list that already holds messages the previous last row is also refreshed, since its
        // look may depend on no longer being last (see the bottom margin in IMContainerViewHolder).
        if (messages != null && messages.size() > buildMessageList(null).size()) {
            final int positionStart = messages.size() - 1;
            messages.add(message);
            notifyItemInserted(positionStart + 1);
            notifyItemChanged(positionStart);

            scrollToBottomDelayed();
        } else {
            List<ChatMessage> list = new ArrayList<>();
            list.add(message);
            Logger.debug("IMMessageAdapter", "addData:messageDetails=" + list);
            this.messages = buildMessageList(list);
            notifyDataSetChanged();
        }
        TraceWeaver.o(96006);
    }

    /**
     * Acts only when the sender is the current user; other messages are ignored. A match on either
     * message id or local id replaces that row in place. With no match, the message is appended
     * through addMessage. getCurrentUserId must not return null.
     */
    public void updateMessage(ChatMessage message) {
        TraceWeaver.i(95995);
        String currentUserId = userProvider.getCurrentUserId();
        if (currentUserId.equals(message.getSenderId())) {
            boolean updateData = false;
            if (messages != null) {
                for (int i = 0; i < messages.size(); i++) {
                    final ChatMessage inMessage = messages.get(i);
                    if ((inMessage.getMessageId() != null && inMessage.getMessageId().equals(message.getMessageId()))
                            || (inMessage.getLocalId() != null && inMessage.getLocalId().equals(message.getLocalId()))) {
                        ChatMessage newMessage = copyMessageFields(inMessage, message);
                        Logger.debug("IMMessageAdapter", "updateData:" + newMessage);
                        messages.set(i, newMessage);
                        notifyItemChanged(i);
                        scrollToBottomDelayed();
                        updateData = true;
                        break;
                    }
                }
            }
            if (!updateData) {
                addMessage(message);
            }
        }
        TraceWeaver.o(95995);
    }

    /**
     * This also removes the prompt and time rows. They come back only when addMessage or
     * replaceMessages rebuilds the list.
     */
    public void clearMessages() {
        TraceWeaver.i(96023);
        if (messages != null) {
            messages.clear();
            Logger.debug("IMMessageAdapter", "clearData");
            notifyDataSetChanged();
        }
        TraceWeaver.o(96023);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(96082);
        // messages is set in the constructor and is only ever replaced by non-null lists.
        int size = messages.size();
        TraceWeaver.o(96082);
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(96080);
        ChatMessage message = getMessageItem(position);
        int type = viewTypeFactory.getItemViewType(position, message);
        TraceWeaver.o(96080);
        return type;
    }

    /**
     * Matches by message id, so every row must have a non-null id. After a removal the last two
     * rows are refreshed so that the new last row gets the bottom margin. For example, 5 rows with
     * index 1 removed leave 4, and rows 2 and 3 are rebound.
     */
    public void removeMessage(final ChatMessage message) {
        TraceWeaver.i(96028);
        if (messages != null) {
            for (int i = 0; i < messages.size(); i++) {
                final ChatMessage inMessage = messages.get(i);
                if (inMessage.getMessageId().equals(message.getMessageId())) {
                    messages.remove(i);
                    Logger.debug("IMMessageAdapter", "deleteData:position=" + i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(messages.size() - 2, 2);
                    scrollToBottomDelayed();
                    break;
                }
            }
        }
        TraceWeaver.o(96028);
    }

    /**
     * Returns the live backing list. Changes made through it send no notifications.
     */
    public List<ChatMessage> getMessages() {
        TraceWeaver.i(96085);
        List<ChatMessage> list = messages;
        TraceWeaver.o(96085);
        return list;
    }

    public MessageEventListener getEventListener() {
        TraceWeaver.i(95989);
        MessageEventListener listener = eventListener;
        TraceWeaver.o(95989);
        return listener;
    }

    /**
     * Out-of-range positions are logged and give null. That null is then passed on to the factory
     * when binding.
     */
    protected ChatMessage getMessageItem(int position) {
        TraceWeaver.i(96069);
        if (position >= 0 && position < messages.size()) {
            ChatMessage chatMessage = messages.get(position);
            TraceWeaver.o(96069);
            return chatMessage;
        }
        Logger.debug("IMMessageAdapter", "getMessageItem null position= " + position);
        TraceWeaver.o(96069);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TraceWeaver.i(96062);
        ChatMessage message = getMessageItem(position);
        this.viewTypeFactory.bindViewHolder(holder, position, message);
        TraceWeaver.o(96062);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        TraceWeaver.i(96075);
        BaseViewHolder container = this.viewTypeFactory.createViewHolder(viewGroup, viewType);
        TraceWeaver.o(96075);
        return container;
    }

    /**
     * Removing any pending 1000 first means a burst of changes produces one scroll, 10 ms after
     * the last change. The scroll runs after the notify calls made just before it.
     */
    public void scrollToBottomDelayed() {
        TraceWeaver.i(96129);
        handler.removeMessages(1000);
        handler.sendEmptyMessageDelayed(1000, 10);
        TraceWeaver.o(96129);
    }

    /**
     * Clearing and refilling in place keeps any reference obtained from getMessages pointing at
     * the current rows.
     */
    public void replaceMessages(List<ChatMessage> messageEntities) {
        TraceWeaver.i(96042);
        messages.clear();
        final List<ChatMessage> list = buildMessageList(messageEntities);
        messages.addAll(list);
        notifyDataSetChanged();
        scrollToBottomDelayed();
        TraceWeaver.o(96042);
    }

    /**
     * The position must be in range, because each getMessageItem result is used without a null
     * check. A progress of 3 forces display progress to 30 and marks the row in progress. A
     * progress of 100 clears the in-progress flag.
     */
    public void updateMessageProgress(int position, int progress, String state) {
        TraceWeaver.i(96114);
        getMessageItem(position).setState(state);
        getMessageItem(position).setProgress(progress);
        if (progress < 5) {
            getMessageItem(position).setDisplayProgress(30);
        }
        getMessageItem(position).setInProgress(progress < 100);
        notifyItemChanged(position);
        TraceWeaver.o(96114);
    }

    /**
     * The message id is checked now and looked up again on the handler, so an insert or removal in
     * between does not move the update to another row.
     */
    public void postProgressUpdate(String targetId, int progress, String text) {
        TraceWeaver.i(96104);
        // Nothing is posted for an empty id or an id that is not found. Otherwise the change is
        // sent through the handler, so it runs on the handler's thread.
        if (messages != null && !TextUtils.isEmpty(targetId)) {
            int position = findMessagePosition(targetId);
            if (position >= 0) {
                Message message = handler.obtainMessage();
                message.what = 1001;
                message.obj = new ProgressUpdate(targetId, progress, text);
                handler.sendMessage(message);
            }
            TraceWeaver.o(96104);
            return;
        }
        TraceWeaver.o(96104);
    }

    /**
     * Carries the id, progress and text of one update as the obj of a 1001 message.
     */
    static class ProgressUpdate {

        String targetId;
        int progress;
        String text;

        public ProgressUpdate(String id, int prog, String txt) {
            TraceWeaver.i(95963);
            this.targetId = id;
            this.progress = prog;
            this.text = txt;
            TraceWeaver.o(95963);
        }
    }
}
