/*
 * Starts the chat-related screens through Android intents. openChat checks the login state first,
 * packs the friend and conversation details into intent extras and launches the chat activity in a
 * new task through a null-guarded helper. The message-center and new-friends entry points start
 * their activities directly from the given context.
 */
package app.chat.helper;

import android.content.Context;
import android.content.Intent;

import app.account.AccountHelper2;
import app.account.LoginHelper;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.friends.ui.activity.NewFriendActivity;
import com.oplus.play.feature.im.internel.im.ui.view.IMActivity;
import com.oplus.play.feature.im.internel.message.ui.view.MessageActivity;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

public class ChatNavigator {

    /**
     * Does nothing when context or intent is null, so a missing context drops the launch instead
     * of throwing.
     */
    protected static void startActivitySafely(Context context, Intent intent) {
        TraceWeaver.i(97983);
        if (context != null && intent != null) {
            context.startActivity(intent);
        }
        TraceWeaver.o(97983);
    }

    /**
     * When not logged in, this starts login instead of the chat.
     */
    public static void openChat(Context context, String friendName,
                                String friendId, String friendIconUrl, String conversationId,
                                long friendOid, OnlineStatusEnum onlineStatus,
                                boolean isExchangingGame, int type,
                                int source, int userAccountState) {
        TraceWeaver.i(97976);
        // When logged out no intent is built, and nothing here resumes the chat after login.
        if (LoginHelper.isUserLoggedIn()) {
            Intent intent = new Intent(context, IMActivity.class);
            intent.putExtra("friendName", friendName);
            intent.putExtra("friendId", friendId);
            intent.putExtra("friendIconUrl", friendIconUrl);
            intent.putExtra("conversationId", conversationId);
            // The receiving screen must read these exact keys; friendOid is stored under "fOid"
            // and onlineStatus under "onlineState".
            intent.putExtra("fOid", friendOid);
            intent.putExtra("onlineState", onlineStatus);
            intent.putExtra("isExchangingGame", isExchangingGame);
            intent.putExtra("type", type);
            intent.putExtra("source", source);
            intent.putExtra("userAccountState", userAccountState);
            // Android requires this flag when the context is not an Activity, such as an
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivitySafely(context, intent);
        } else {
            AccountHelper2.showLogin();
        }
        TraceWeaver.o(97976);
    }

    public static void openMessageCenter(Context context) {
        TraceWeaver.i(97986);
        Intent intent = new Intent(context, MessageActivity.class);
        // Unlike openChat, this has no null guard and no login check, so context must be non-null.
        context.startActivity(intent);
        TraceWeaver.o(97986);
    }

    public static void openNewFriends(Context context) {
        TraceWeaver.i(97984);
        Intent intent = new Intent(context, NewFriendActivity.class);
        context.startActivity(intent);
        TraceWeaver.o(97984);
    }
}
