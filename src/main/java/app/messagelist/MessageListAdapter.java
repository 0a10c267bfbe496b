/*
 * Shows conversation summaries in a list view with headers, keeping them in a copy-on-write list
 * sorted so topped conversations come first and the rest newest first. Callers fill it with
 * setMessages or mergeMessages, then patch it through the online-status, removal and topping
 * calls. Each change reorders the list and calls notifyDataSetChanged, which rebinds rows through
 * bindItem. Topping changes are saved through the MessageRepository looked up at construction.
 * Binding wires long-press and touch callbacks to the listeners passed in and also does the
 * click-timing and selectedItems bookkeeping.
 */
package app.messagelist;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import im.chat.IndexListener;
import im.chat.ItemActionListener;
import im.chat.ItemViewListener;

import com.garberex.appcompat.list.COUIListView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;
import com.oplus.play.middleware.comp.common.feature.onlinestatus.UserOnlineStatus;
import com.oplus.play.module.im.databinding.MessageFragmentItemBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.image.ColorImageLoader;
import app.instance.RequiredServiceHolder;
import app.message.store.MessageRepository;
import app.message.store.MessageSummaryInfo;
import app.res3.ColorIds;
import app.res3.DrawableRes2;
import app.res3.LayoutIds2;
import app.res3.ViewIds;
import app.resources2.ColorRes;
import app.card.view2.ImBindingAdapters;
import app.storage.GameStorage;
import logging.Logger2;
import themecolor.ResourceColors;

public class MessageListAdapter extends HeaderListAdapter {
    private final IndexListener touchHandler;
    private final ItemViewListener menuHandler;
    private final ItemActionListener topHandler;
    private final MessageComparator comparator;
    /**
     * Null until setMessages or mergeMessages first runs; getItemCount treats null as zero rows.
     */
    private CopyOnWriteArrayList<MessageSummaryInfo> messageList;
    private final MessageRepository presenter;
    /**
     * Timestamp in milliseconds of the last isRapidClick call, or whatever setLastClick stored.
     */
    private long lastClickTime;
    private boolean showAvatar = false;
    /**
     * A one-shot flag set by setPendingCancel and consumed by the next matching toggleTopping call
     * with a true argument.
     */
    private boolean pendingCancel = false;
    /**
     * Collects items bound within a burst of binds, with no duplicates, and is emptied by bindItem
     * whenever more than a second passes between binds.
     */
    private final CopyOnWriteArrayList<MessageSummaryInfo> selectedItems = new CopyOnWriteArrayList<>();

    public MessageListAdapter(COUIListView view, ItemActionListener topHandler, ItemViewListener menuHandler, IndexListener touchHandler) {
        super(view);
        TraceWeaver.i(94537);
        this.topHandler = topHandler;
        this.menuHandler = menuHandler;
        this.touchHandler = touchHandler;
        this.comparator = new MessageComparator();
        this.presenter = RequiredServiceHolder.getInstance(MessageRepository.class);
        TraceWeaver.o(94537);
    }

    @Override
    public void notifyDataSetChanged() {
        TraceWeaver.i(94540);
        Logger2.info("cgp-Message", "已调用");
        super.notifyDataSetChanged();
        TraceWeaver.o(94540);
    }


    /**
     * Sets the topping value on the given item and on the entry at index i. It saves the given
     * item, then re-sorts by sorting a copy and replacing the list contents.
     */
    private void updateItemStatus(int i, MessageSummaryInfo msgSummaryInfo, String msg) {
        TraceWeaver.i(94562);
        if (messageList != null && messageList.size() > 0) {
            msgSummaryInfo.setTop(msg);
            messageList.get(i).setTop(msg);
            if (presenter != null) {
                presenter.saveMessageSummaryInfoAsync(msgSummaryInfo);
            }
            List<MessageSummaryInfo> list = new ArrayList<>(messageList);
            Collections.sort(list, comparator);
            messageList.clear();
            messageList.addAll(list);
        }
        TraceWeaver.o(94562);
    }

    /**
     * Returns true when this call comes less than 1000 ms after the previous one, and always
     * records the current time. For example, a previous call at 5000 and now 5600 gives 600, so
     * true; a call at 6700 then gives 1100, so false.
     */
    private boolean isRapidClick(){
        TraceWeaver.i(94535);
        long currtime=System.currentTimeMillis();
        boolean rapidClick=true;
        if (currtime-lastClickTime<1000){
            rapidClick=true;
        }else {
            rapidClick=false;
        }
        lastClickTime=currtime;
        TraceWeaver.o(94535);
        return rapidClick;
    }

    /**
     * The caller's list is modified and sorted in place, and it must not be null, because
     * Collections.sort is called on it directly.
     */
    public void setMessages(List<MessageSummaryInfo> message) {
        TraceWeaver.i(94543);
        if (messageList == null) {
            messageList = new CopyOnWriteArrayList<>();
        } else {
            messageList.clear();
        }
        markUnsetStatus(message);
        Collections.sort(message, comparator);
        messageList.addAll(message);
        notifyDataSetChanged();
        TraceWeaver.o(94543);
    }

    public void markUnsetStatus(List<MessageSummaryInfo> message) {
        TraceWeaver.i(94572);
        if (message != null && message.size() > 0) {
            for (int i = 0; i < message.size(); i++) {
                // A null or empty topping value becomes "cancel", so the comparator sees a
                // non-empty value on both sides.
                if (message.get(i).getTop() == null || message.get(i).getTop().isEmpty()) {
                    message.get(i).setTop("cancel");
                }
            }
        }
        TraceWeaver.o(94572);
    }

    /**
     * Updates the first conversation whose friend id matches and repaints the status view inside
     * the given row. Nothing changes when convertView is null. messageList must already be set.
     */
    public void onOnlineStatusChanged(UserOnlineStatus onlineStatus, View convertView) {
        TraceWeaver.i(94628);
        Logger2.debug("MessageFragment", "after updateWhenOnlineStatusChange onlineStatus:" + onlineStatus + "convertView:" + convertView);
        if (convertView != null) {
            for (MessageSummaryInfo item : messageList) {
                if (item.getFriendId().equals(onlineStatus.uid)) {
                    item.setUserOnlineState(onlineStatus.onlineStatus);
                    break;
                }
            }
            LinearLayout llStatus = convertView.findViewById(ViewIds.ONLINE_STATUS_LAYOUT);
            if (llStatus != null) {
                ImBindingAdapters.setOnlineStatus(llStatus, onlineStatus.onlineStatus);
            }
        }
        Logger2.debug("MessageFragment", "after updateWhenOnlineStatusChange list: " + messageList);
        TraceWeaver.o(94628);
    }

    /**
     * Matched statuses are removed from the caller's list through its iterator, so afterwards it
     * holds only statuses with no matching conversation. The passed list must therefore support
     * removal.
     */
    public void onOnlineStatusListChanged(List<UserOnlineStatus> onlineStatusList) {
        TraceWeaver.i(94623);
        Iterator<UserOnlineStatus> iterator = onlineStatusList.iterator();
        while (iterator.hasNext()) {
            UserOnlineStatus onlineStatus = iterator.next();
            for (MessageSummaryInfo message : messageList) {
                if (message.getFriendId().equals(onlineStatus.uid)) {
                    message.setUserOnlineState(onlineStatus.onlineStatus);
                    iterator.remove();
                }
            }
        }
        Collections.sort(messageList, comparator);
        notifyDataSetChanged();
        Logger2.debug("MessageFragment", "updateWhenOnlineStatusListChange list: " + this.messageList);
        TraceWeaver.o(94623);
    }

    @Override
    protected int getItemCount() {
        TraceWeaver.i(94593);
        int len = messageList == null ? 0 : messageList.size();
        TraceWeaver.o(94593);
        return len;
    }

    @Override
    protected int getItemType(int i) {
        TraceWeaver.i(94620);
        TraceWeaver.o(94620);
        // Every row uses the same single view type.
        return 1002;
    }

    @Override
    protected void bindItem(BaseColorViewHolder holder, int i) {
        TraceWeaver.i(94601);
        Logger2.info("MessageFragment", messageList.get(i).toString());
        // The timing check runs on each bind, so selectedItems is reset when binds are more than a
        // second apart.
        if(!isRapidClick()){
            selectedItems.clear();
        }
        // The avatar image is loaded only when showAvatar is true.
        if (showAvatar) {
            ColorImageLoader.displayImage((ImageView) holder.getView(ViewIds.AVATAR), messageList.get(i).getAvatarUrl(),
                    DrawableRes2.DEFAULT_AVATAR);
        }
        ((MessageViewHolder) holder).binding.setMessageSummaryInfo(messageList.get(i));
        ((MessageViewHolder) holder).binding.setPosition(i);
        ((MessageViewHolder) holder).binding.setItem(topHandler);
        ((MessageViewHolder) holder).binding.executePendingBindings();
        holder.getView(ViewIds.ITEM_CONTAINER).setOnLongClickListener(v -> onItemLongClick(i, holder, v));
        holder.getView(ViewIds.ITEM_CONTAINER).setOnTouchListener((v, event) -> onItemTouch(v, event));
        // Stores the friend id on the row view under a keyed tag, alongside the holder kept in the
        // untyped tag.
        holder.getItemView().setTag(GameStorage.IntConstants.second, messageList.get(i).getFriendId());
        if (!selectedItems.contains(messageList.get(i))) {
            selectedItems.add(messageList.get(i));
        }
        // An account state of 1 shows the time text in the inactive color attribute; any other
        // state uses the normal time color.
        if (messageList.get(i).getUserAccountState() == 1) {
            (((MessageViewHolder) holder).binding).timeText.setTextColor(
                    ResourceColors.getAttrColor(BaseApp.getSharedBaseApp(), ColorRes.INACTIVE_TEXT_ATTR));
        } else {
            (((MessageViewHolder) holder).binding).timeText.setTextColor(ContextCompat.getColor(
                    BaseApp.getSharedBaseApp(), ColorIds.TIME_TEXT_NORMAL));
        }
        TraceWeaver.o(94601);
    }

    private boolean onItemLongClick(int i, BaseColorViewHolder holder, View view) {
        menuHandler.onItemViewAction(i, messageList.get(i), view, holder.getView(ViewIds.LONG_PRESS_ANCHOR),holder.getView(ViewIds.LONG_PRESS_TARGET));
        // Returning true consumes the long press, so no click is dispatched after the menu opens.
        return true;
    }

    // 记录触摸的横坐标，供长按菜单定位使用
    private boolean onItemTouch(View view, MotionEvent event) {
        final int i =(int)event.getX();
        touchHandler.onIndexSelected(i);
        // Returns false so the touch still reaches the long-click handling on the same view.
        return false;
    }

    /**
     * Each incoming item replaces the entry with the same friend id, or is appended if there is
     * none, and then the whole list is re-sorted. For example, existing A and B with incoming B'
     * and C give A, B' and C in sorted order. An empty or null current list is filled like
     * setMessages.
     */
    public void mergeMessages(List<MessageSummaryInfo> message) {
        TraceWeaver.i(94546);
        if (messageList == null) {
            messageList = new CopyOnWriteArrayList<>();
            markUnsetStatus(message);
            Collections.sort(message, comparator);
            messageList.addAll(message);
            notifyDataSetChanged();
            TraceWeaver.o(94546);
            return;
        }
        if (messageList.size() != 0) {
            for (int i = 0; i < message.size(); ++i) {
                boolean flag = false;
                for (int j = 0; j < messageList.size(); ++j) {
                    // The default to "cancel" sits inside the inner loop, which always runs here
                    // because the list is non-empty, so every incoming item is normalized before
                    // matching.
                    if (message.get(i).getTop() == null || message.get(i).getTop().isEmpty()) {
                        message.get(i).setTop("cancel");
                    }
                    if (messageList.get(j).getFriendId().equals(message.get(i).getFriendId())) {
                        messageList.set(j, message.get(i));
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    messageList.add(message.get(i));
                }
            }
            List<MessageSummaryInfo> list = new ArrayList<>(messageList);
            Collections.sort(list, comparator);
            messageList.clear();
            messageList.addAll(list);
            notifyDataSetChanged();
        } else {
            markUnsetStatus(message);
            Collections.sort(message, comparator);
            messageList.addAll(message);
            notifyDataSetChanged();
        }
        TraceWeaver.o(94546);
    }

    @Override
    protected BaseColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(94595);
        // The row is inflated without attaching it to the parent, as the list view attaches rows
        // itself. The view type is passed as the holder's int argument.
        MessageFragmentItemBinding itemViewBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        LayoutIds2.MESSAGE_FRAGMENT_ITEM, parent, false);
        MessageViewHolder holder = new MessageViewHolder(itemViewBinding, viewType);
        TraceWeaver.o(94595);
        return holder;
    }


    public void removeMessage(MessageSummaryInfo messageSummaryInfo) {
        TraceWeaver.i(94551);
        if (messageList == null || messageList.size() == 0) {
            TraceWeaver.o(94551);
            return;
        }
        boolean isRemove = false;
        // The for-each walks a snapshot of the copy-on-write list, so removing inside it does not
        // disturb iteration.
        for (MessageSummaryInfo item : messageList) {
            if (item.getFriendId().equals(messageSummaryInfo.getFriendId())) {
                isRemove = true;
                messageList.remove(item);
                notifyDataSetChanged();
                break;
            }
        }
        if (!isRemove) {
            Logger2.error("MessageListAdapter", "Try to delete a messageSummaryInfo which is not exist.");
        }
        notifyDataSetChanged();
        TraceWeaver.o(94551);
    }

    /**
     * With a false flag and a non-negative position, the matching item is moved to the top. With a
     * true flag, it is marked "cancel" and re-sorted, but only if pendingCancel was set, and that
     * flag is cleared.
     */
    public void toggleTopping(int position, MessageSummaryInfo msgSummaryInfo, Boolean a) {
        TraceWeaver.i(94556);
        if (messageList != null && messageList.size() != 0) {
            // Both moveToTop and updateItemStatus replace the list contents, which this snapshot
            // iteration does not see.
            for (MessageSummaryInfo item : messageList) {
                if (position >= 0 && item.getFriendId().equals(msgSummaryInfo.getFriendId()) && !a) {
                    moveToTop(position, item);
                    notifyDataSetChanged();
                }
                if (item.getFriendId().equals(msgSummaryInfo.getFriendId()) && a && pendingCancel) {
                    pendingCancel = false;
                    updateItemStatus(position, item, "cancel");
                    notifyDataSetChanged();
                }

            }
        }
        TraceWeaver.o(94556);
    }

    /**
     * position indexes messageList itself, not the header-offset list view, and must be below its
     * size. For example, A, B, C with position 2 becomes C, A, B. Nothing is re-sorted here, and
     * the moved entry and the given item are both set to "topping" before saving.
     */
    private void moveToTop(int position, MessageSummaryInfo msgSummaryInfo) {
        TraceWeaver.i(94566);
        if (messageList != null && messageList.size() > 0) {
            CopyOnWriteArrayList<MessageSummaryInfo> list = new CopyOnWriteArrayList<>(messageList);
            list.add(0, list.remove(position));
            messageList.clear();
            messageList.addAll(list);
            msgSummaryInfo.setTop("topping");
            messageList.get(0).setTop("topping");
            if (presenter != null) {
                presenter.saveMessageSummaryInfoAsync(msgSummaryInfo);
            }
        }
        TraceWeaver.o(94566);
    }



    /**
     * Keeps the data binding so bindItem can set variables and reach views such as timeText.
     */
    static class MessageViewHolder extends BaseColorViewHolder {
        private final MessageFragmentItemBinding binding;

        MessageViewHolder(MessageFragmentItemBinding binding, int color) {
            super(binding.getRoot(), color);
            TraceWeaver.i(94505);
            this.binding = binding;
            TraceWeaver.o(94505);
        }
    }


    /**
     * Converts a data index to a list-view position by adding the header count; for example, 1
     * header and data position 3 give 4.
     */
    public void refreshPosition(int position) {
        TraceWeaver.i(94587);
        refresh(getHeaderCount() + position);
        TraceWeaver.o(94587);
    }


    // 置顶的会话排在前面，其余按最后消息时间倒序
    public static class MessageComparator implements Comparator<MessageSummaryInfo> {

        public MessageComparator() {
            TraceWeaver.i(94485);
            TraceWeaver.o(94485);
        }

        @Override
        public int compare(MessageSummaryInfo lm, MessageSummaryInfo rm) {
            TraceWeaver.i(94488);
            int compareValue = 0;
            if (!TextUtils.isEmpty(lm.getTop()) && !TextUtils.isEmpty(rm.getTop())) {
                if ("topping".equals(lm.getTop()) || "topping".equals(rm.getTop())) {
                    compareValue = rm.getTop().compareTo(lm.getTop());
                    if (compareValue == 0) {
                        compareValue = -lm.getLastMsgTime().compareTo(rm.getLastMsgTime());
                    } else {
                        compareValue = compareValue > 0 ? 1 : -1;
                    }
                } else {
                    compareValue = -lm.getLastMsgTime().compareTo(rm.getLastMsgTime());
                }
            } else {
                compareValue = -lm.getLastMsgTime().compareTo(rm.getLastMsgTime());
            }
            TraceWeaver.o(94488);
            return compareValue;
        }
    }

    /**
     * The Boolean is unboxed on assignment, so null throws a NullPointerException.
     */
    public void setPendingCancel(Boolean a) {
        TraceWeaver.i(94579);
        pendingCancel = a;
        TraceWeaver.o(94579);
    }

    /**
     * Sets the baseline for isRapidClick. A value more than a second in the past makes the next
     * bind non-rapid, which clears selectedItems.
     */
    public void setLastClick(long lastClickTime) {
        TraceWeaver.i(94533);
        this.lastClickTime = lastClickTime;
        TraceWeaver.o(94533);
    }
}
