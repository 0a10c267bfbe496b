/*
 * Keeps the apply-friend ids stored through PreferenceHelper in step with conversation events, and
 * sends a system chat message when a friend record is updated. One lazily created instance holds a
 * single listener. register attaches that listener to the ConversationView taken from the app data
 * store, and unregister detaches it. Register and unregister should go through the same instance,
 * because each instance builds its own listener object and only that object can be removed.
 */
package app.play;

import app.im.ImMessageHelper;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.SdkVersion;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import id.StringRes;

import app.chat.callback.ConversationView;
import app.chat.callback.EmptyConversationListener;
import data.friend.FriendInfo;

public class PlayEventSubscriber {
    /**
     * Created on the first getInstance call and then reused.
     */
    private static PlayEventSubscriber instance;
    /**
     * Built once per instance and reused, so unregister passes removeListener the same object that
     * register passed to setListener.
     */
    private final EmptyConversationListener listener;

    public PlayEventSubscriber() {
        TraceWeaver.i(87858);
        listener = new EmptyConversationListener() {

            {
                TraceWeaver.i(87833);
                TraceWeaver.o(87833);
            }

            @Override
            public void onTimeChanged(long friendId, boolean success) {
                TraceWeaver.i(87840);
                // The stored id is removed only when the change succeeded and the network is
                // supported. Otherwise it stays stored.
                if (success && SdkVersion.isNetworkSupported()) {
                    PreferenceHelper.removeApplyFriendId(BaseApp.getSharedBaseApp(), friendId);
                }
                TraceWeaver.o(87840);
            }

            @Override
            public void onItemAdded(FriendInfo friendInfo) {
                TraceWeaver.i(87844);
                // A null friendInfo is ignored. Otherwise its oid is added to the stored ids.
                if (friendInfo != null) {
                    PreferenceHelper.addApplyFriendId(BaseApp.getSharedBaseApp(), friendInfo.oid);
                }
                TraceWeaver.o(87844);
            }

            @Override
            public void onItemUpdated(FriendInfo friendInfo) {
                TraceWeaver.i(87837);
                if (friendInfo != null) {
                    // This handler removes the id through the application context, then sends the
                    // friend-added message built from a string resource.
                    PreferenceHelper.removeApplyFriendId(BaseApp.getSharedBaseApp().getApplicationContext(), friendInfo.oid);
                    ImMessageHelper.sendSystemMessage(friendInfo, BaseApp.getSharedBaseApp().getString(StringRes.friendAddedMessage));
                }
                TraceWeaver.o(87837);
            }
        };
        TraceWeaver.o(87858);
    }

    public static PlayEventSubscriber getInstance() {
        TraceWeaver.i(87862);
        // The check has no lock, and the public constructor still allows other instances, each
        // with its own listener.
        if (instance == null) {
            instance = new PlayEventSubscriber();
        }
        PlayEventSubscriber playEventSubscriber = instance;
        TraceWeaver.o(87862);
        return playEventSubscriber;
    }

    /**
     * register event
     */
    public void register() {
        TraceWeaver.i(87865);
        // The view is looked up from the data store on every call instead of being cached.
        ConversationView conversationView = AppBusinessProxy.INSTANCE.getDataStore().get(ConversationView.class);
        conversationView.setListener(listener);
        TraceWeaver.o(87865);
    }

    /**
     * unregister event
     */
    public void unregister() {
        TraceWeaver.i(87868);
        ConversationView conversationView = AppBusinessProxy.INSTANCE.getDataStore().get(ConversationView.class);
        conversationView.removeListener(listener);
        TraceWeaver.o(87868);
    }
}
