/*
 * Base holder for chat message rows that offers a long-press menu to delete or revoke a message.
 * bind stores the message both in a field and as a tag on the root view, and installs this holder
 * as the long-click listener. onLongClick reads the message back from the tag, builds the menu
 * text and shows it in a popup. The chosen entry is matched by its text and forwarded to the
 * MessageEventListener, and a revoke also updates the stored message through MessageDao.
 * Subclasses reach the bound message and callback through the protected getters.
 */
package com.oplus.play.module.im.component.im;

import android.view.View;
import android.widget.AdapterView;

import aw.ListPopupHelper;

import com.nearme.play.app.BaseApp;
import app.stat2.StatContext;
import com.nearme.play.module.base.holder.BaseViewHolder;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R$id;
import com.oplus.play.module.im.R$string;

import dc.ToastManager;

import java.util.ArrayList;
import java.util.List;

import pw.ChatMessage;

import qw.MessageDao;

import network.NetworkUtil;

import rw.MessageActionCallback;

import sv.MessageEventListener;

import yw.StatReporter;

/**
 * 聊天消息item的ViewHolder
 */
public class IMMessageViewHolder extends BaseViewHolder implements View.OnLongClickListener {
    private final MessageEventListener operationHandler;
    private ChatMessage message;
    private MessageActionCallback actionCallback;
    /**
     * Reused on every long press: it is cleared and refilled each time, and read by index when a
     * popup entry is chosen.
     */
    private final List<String> menuItems;

    public IMMessageViewHolder(View itemView, int type, MessageEventListener operationHandler) {
        super(itemView, type);
        TraceWeaver.i(101983);
        menuItems = new ArrayList<>();
        this.operationHandler = operationHandler;
        TraceWeaver.o(101983);
    }

    protected ChatMessage getMessage() {
        TraceWeaver.i(101990);
        ChatMessage message = this.message;
        TraceWeaver.o(101990);
        return message;
    }

    protected MessageActionCallback getActionCallback() {
        TraceWeaver.i(101991);
        MessageActionCallback messageActionCallback = this.actionCallback;
        TraceWeaver.o(101991);
        return messageActionCallback;
    }

    public void bind(int position, final ChatMessage message, MessageActionCallback actionCallback) {
        TraceWeaver.i(101986);
        // The tag lets onLongClick recover the message from the view it receives.
        getRootView().setTag(R$id.key_message, message);
        getRootView().setOnLongClickListener(this);
        this.message = message;
        this.actionCallback = actionCallback;
        TraceWeaver.o(101986);
    }

    @Override
    public boolean onLongClick(View v) {
        TraceWeaver.i(101989);
        Object obj = v.getTag(R$id.key_message);
        if (obj instanceof ChatMessage) {
            final ChatMessage message = (ChatMessage) obj;
            // 提示类消息不弹出操作菜单
            if (message.getMessageType() == 3000) {
                TraceWeaver.o(101989);
                // Returning true still consumes the long press, so no menu is shown for these
                // messages.
                return true;
            }
            menuItems.clear();
            // 自己发送的消息在两分钟内可撤回
            if (message.getMessageType() == 1000) {
                // 120 * 1000 ms is two minutes. A message sent 90 s ago gives 90000, which is not
                // above 120000, so revoke is offered; at 150 s only delete is offered. Every other
                // message type gets delete.
                if ((System.currentTimeMillis() - message.getSendTime().getTime()) > 120 * 1000) {
                    menuItems.add(BaseApp.getInstance().getResources().getString(R$string.im_operation_delete));
                } else {
                    menuItems.add(BaseApp.getInstance().getResources().getString(R$string.im_operation_revoke));
                }
            } else {
                menuItems.add(BaseApp.getInstance().getResources().getString(R$string.im_operation_delete));
            }
            // The menu always holds exactly one entry. The listener compares that entry's text
            // with the two resource strings rather than relying on a fixed index.
            ListPopupHelper.showPopup(menuItems, v, new AdapterView.OnItemClickListener() {
                {
                    TraceWeaver.i(101964);
                    TraceWeaver.o(101964);
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TraceWeaver.i(101965);
                    if (BaseApp.getInstance().getResources().getString(R$string.im_operation_delete).equals(menuItems.get(position))) {
                        operationHandler.deleteMessage(message);
                        StatReporter.report("111", StatContext.getDefaultType(true));
                    } else if (BaseApp.getInstance().getResources().getString(R$string.im_operation_revoke).equals(menuItems.get(position))) {
                        if (NetworkUtil.isNetworkAvailable(getContext2())) {
                            // The two-minute limit is checked again at selection, because the
                            // popup can stay open past the limit; a late choice only shows a
                            // timeout toast.
                            if ((System.currentTimeMillis() - message.getSendTime().getTime()) > 120 * 1000) {
                                ToastManager.getInstance(getContext2()).show(R$string.im_revoke_timeout);
                            } else {
                                // The event listener is told first, then the MessageDao service
                                // revokes the stored message by its id.
                                operationHandler.revokeMessage(message);
                                BaseApp.getInstance().getServiceManager().getService(MessageDao.class).revokeMessage(message.getMessageId());
                            }
                            // The revoke statistic is reported whenever the network check passes,
                            // including the timeout case.
                            StatReporter.report("110", StatContext.getDefaultType(true));
                        } else {
                            // Without a network, nothing is revoked and only a toast is shown.
                            ToastManager.getInstance(getContext2()).show(R$string.im_revoke_no_network);
                        }
                    }
                    TraceWeaver.o(101965);
                }
            });
        }
        TraceWeaver.o(101989);
        // Consumes the long press whether or not a menu was shown.
        return true;
    }
}
