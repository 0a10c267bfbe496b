/*
 * Builds the chat screen's prompts: a friend-request dialog, and the dialogs or toast shown when
 * sending a message fails. Each method checks its Context first and, when it is null, logs and
 * returns without showing anything. The send-failure dialogs share one two-button shape built
 * through DialogHelper2. The first button dismisses the dialog and hands the same MessageDetails
 * back to ImMessageSender.resendMessage, and the second only dismisses.
 * ImMessageSender.handleFailedMessage picks which of them to show from the message's error type.
 */
package app.im;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.card.view2.GameButtonCard;
import app.chat.callback.ConversationView;
import style.DialogConstants;
import app.stat2.StatContext;
import data.friend.ApplyInfo;
import dialog.DialogHelper2;
import res.StringRes;
import im.stat.ImStatReporter;
import logging.Logger2;
import message.model.MessageDetails;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;

public class ImDialogUtils {
    /**
     * Shows the request with applyInfo.nick filled into the message and two buttons. The first
     * button dismisses the dialog, passes applyInfo to conversationView.updateConversation and
     * sends a page stat. The second dismisses it and passes applyInfo to showConversation instead.
     * gameButtonCard is not read here. conversationView is captured by both listeners without a
     * null check, so it has to be non-null whenever a button can be pressed.
     */
    public static void showApplyFriendDialog(final Context context, final ApplyInfo applyInfo, final ConversationView conversationView, final GameButtonCard gameButtonCard) {
        TraceWeaver.i(92456);
        // A null context is logged and ends the call before the stat report or any dialog work.
        if (context == null) {
            Logger2.a("IMDialogUtils", "showApplyFriendsDialog context is null");
            TraceWeaver.o(92456);
            return;
        }
        // A null applyInfo returns silently: nothing is logged and no add-friend stat is sent.
        if (applyInfo == null) {
            TraceWeaver.o(92456);
            return;
        }
        // The stat is sent while the dialog is being built, before the user picks a button. It
        // therefore goes out whether the request is later accepted, ignored or the dialog is
        // dismissed another way.
        ImStatReporter.reportAddFriendResult(applyInfo.uid);
        // The text comes from the shared application resources with the nick as its format
        // argument. The third argument is null here, while showSendFailHateByFriendDialog passes
        // an empty string in the same place.
        DialogHelper2.INSTANCE.createDialogWithButtons(context, BaseApp.getSharedBaseApp().getResources().getString(StringRes.apply_friend_message, applyInfo.nick), null, new DialogHelper2.ButtonConfig("同意", new DialogInterface.OnClickListener() {
            {
                // The anonymous listener's instance initializer only brackets itself with trace
                // calls and sets no state; the same holds for every listener and runnable below.
                TraceWeaver.i(92404);
                TraceWeaver.o(92404);
            }

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                TraceWeaver.i(92408);
                // Dismissing comes first, so the dialog is already closed even if
                // updateConversation throws.
                dialogInterface.dismiss();
                conversationView.updateConversation(applyInfo);
                // Only the accept path sends this page stat; the ignore path sends none.
                ImStatReporter.sendPageStat("108", StatContext.getDefaultType(true));
                TraceWeaver.o(92408);
            }
        }), new DialogHelper2.ButtonConfig("忽略", new DialogInterface.OnClickListener() {
            {
                TraceWeaver.i(92254);
                TraceWeaver.o(92254);
            }

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int which) {
                TraceWeaver.i(92258);
                dialogInterface.dismiss();
                conversationView.showConversation(applyInfo);
                TraceWeaver.o(92258);
            }
        }), DialogConstants.STYLE_DEFAULT, true);
        TraceWeaver.o(92456);
    }

    /**
     * Unlike the other failure handlers, this shows a short toast with no resend choice.
     * messageDetails is never read, so the failed message keeps its FAIL status.
     */
    public static void showSendFailContentIllegalToast(Context context, MessageDetails messageDetails) {
        TraceWeaver.i(92451);
        if (context == null) {
            Logger2.a("IMDialogUtils", "showSendFailContentIllegalDialog context is null");
            TraceWeaver.o(92451);
        } else {
            // The text is taken from the shared application resources rather than from context;
            // only showing the toast uses the passed context.
            Toast.makeText(context, BaseApp.getSharedBaseApp().getResources().getString(StringRes.send_fail_content_illegal), Toast.LENGTH_SHORT).show();
            TraceWeaver.o(92451);
        }
    }

    /**
     * The resend button feeds the same object back into ImMessageSender.resendMessage. That call
     * resets it to LOADING, and if the send fails again the message can return here through
     * handleFailedMessage.
     */
    public static void showSendFailHateByFriendDialog(Context context, final MessageDetails messageDetails) {
        TraceWeaver.i(92431);
        if (context == null) {
            Logger2.a("IMDialogUtils", "showSendFailHateByFriendDialog context is null");
            TraceWeaver.o(92431);
        } else {
            // An empty string, not null, is passed as the third argument here, unlike the sibling
            // dialogs.
            DialogHelper2.INSTANCE.createDialogWithButtons(context, BaseApp.getSharedBaseApp().getResources().getString(StringRes.send_fail_hate_by_friend), "", new DialogHelper2.ButtonConfig("重发", new DialogInterface.OnClickListener() {
                {
                    TraceWeaver.i(92232);
                    TraceWeaver.o(92232);
                }

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int which) {
                    TraceWeaver.i(92236);
                    dialogInterface.dismiss();
                    // The sender is fetched through getInstance(), so the resend targets whatever
                    // conversation the shared instance holds when the button is pressed.
                    ImMessageSender.getInstance().resendMessage(messageDetails);
                    TraceWeaver.o(92236);
                }
            }), new DialogHelper2.ButtonConfig("取消", new DialogInterface.OnClickListener() {
                {
                    TraceWeaver.i(92282);
                    TraceWeaver.o(92282);
                }

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int which) {
                    TraceWeaver.i(92288);
                    // Cancel only dismisses the dialog. The message stays in FAIL and can be
                    // offered again later.
                    dialogInterface.dismiss();
                    TraceWeaver.o(92288);
                }
            }), DialogConstants.STYLE_DEFAULT, true);
            TraceWeaver.o(92431);
        }
    }

    /**
     * Same two-button layout as showSendFailHateByFriendDialog, but uses the send_fail_hater text
     * and null for the third argument.
     */
    public static void showSendFailHaterDialog(Context context, final MessageDetails messageDetails) {
        TraceWeaver.i(92439);
        if (context == null) {
            Logger2.a("IMDialogUtils", "showSendFailHaterDialog context is null");
            TraceWeaver.o(92439);
        } else {
            DialogHelper2.INSTANCE.createDialogWithButtons(context, BaseApp.getSharedBaseApp().getResources().getString(StringRes.send_fail_hater), null, new DialogHelper2.ButtonConfig("重发", new DialogInterface.OnClickListener() {
                {
                    TraceWeaver.i(92306);
                    TraceWeaver.o(92306);
                }

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int which) {
                    TraceWeaver.i(92309);
                    dialogInterface.dismiss();
                    ImMessageSender.getInstance().resendMessage(messageDetails);
                    TraceWeaver.o(92309);
                }
            }), new DialogHelper2.ButtonConfig("取消", new DialogInterface.OnClickListener() {
                {
                    TraceWeaver.i(92326);
                    TraceWeaver.o(92326);
                }

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int which) {
                    TraceWeaver.i(92330);
                    dialogInterface.dismiss();
                    TraceWeaver.o(92330);
                }
            }), DialogConstants.STYLE_DEFAULT, true);
            TraceWeaver.o(92439);
        }
    }

    /**
     * Same layout again, with the send_fail_no_network text. handleFailedMessage shows this one
     * for error type 1.
     */
    public static void showSendFailNoNetworkDialog(Context context, final MessageDetails messageDetails) {
        TraceWeaver.i(92447);
        if (context == null) {
            Logger2.a("IMDialogUtils", "showSendFailNoNetworkDialog context is null");
            TraceWeaver.o(92447);
        } else {
            DialogHelper2.INSTANCE.createDialogWithButtons(context, BaseApp.getSharedBaseApp().getResources().getString(StringRes.send_fail_no_network), null, new DialogHelper2.ButtonConfig("重发", new DialogInterface.OnClickListener() {
                {
                    TraceWeaver.i(92346);
                    TraceWeaver.o(92346);
                }

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int which) {
                    TraceWeaver.i(92348);
                    dialogInterface.dismiss();
                    ImMessageSender.getInstance().resendMessage(messageDetails);
                    TraceWeaver.o(92348);
                }
            }), new DialogHelper2.ButtonConfig("取消", new DialogInterface.OnClickListener() {
                {
                    TraceWeaver.i(92363);
                    TraceWeaver.o(92363);
                }

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int which) {
                    TraceWeaver.i(92365);
                    dialogInterface.dismiss();
                    TraceWeaver.o(92365);
                }
            }), DialogConstants.STYLE_DEFAULT, true);
            TraceWeaver.o(92447);
        }
    }

    /**
     * Same layout with the send_fail_not_friend text, used for error type 3. The resend path does
     * not check friendship before resending.
     */
    public static void showSendFailNotFriendDialog(Context context, final MessageDetails messageDetails) {
        TraceWeaver.i(92454);
        if (context == null) {
            Logger2.a("IMDialogUtils", "showSendFailNotFriendDialog context is null");
            TraceWeaver.o(92454);
        } else {
            DialogHelper2.INSTANCE.createDialogWithButtons(context, BaseApp.getSharedBaseApp().getResources().getString(StringRes.send_fail_not_friend), null, new DialogHelper2.ButtonConfig("重发", new DialogInterface.OnClickListener() {
                {
                    TraceWeaver.i(92371);
                    TraceWeaver.o(92371);
                }

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int which) {
                    TraceWeaver.i(92375);
                    dialogInterface.dismiss();
                    ImMessageSender.getInstance().resendMessage(messageDetails);
                    TraceWeaver.o(92375);
                }
            }), new DialogHelper2.ButtonConfig("取消", new DialogInterface.OnClickListener() {
                {
                    TraceWeaver.i(92390);
                    TraceWeaver.o(92390);
                }

                @Override // android.content.DialogInterface.OnClickListener
                public void onClick(DialogInterface dialogInterface, int which) {
                    TraceWeaver.i(92392);
                    dialogInterface.dismiss();
                    TraceWeaver.o(92392);
                }
            }), DialogConstants.STYLE_DEFAULT, true);
            TraceWeaver.o(92454);
        }
    }
}
