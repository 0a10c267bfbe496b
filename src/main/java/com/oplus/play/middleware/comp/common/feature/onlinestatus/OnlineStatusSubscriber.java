/*
 * Process-wide singleton that sits between a visible screen and OnlineStatusManager. subscribe
 * records the screen as the current listener and asks the manager to watch the uids that screen
 * computes, retrying in the background while that set is still empty. The manager reports changes
 * through statusCallback, which forwards them to the current listener. unsubscribe drops the
 * listener and resets the manager. It implements OnlineStatusListener itself so that uid
 * computation and change delivery simply relay to whichever listener is current.
 */
package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import logging.Logger2;

import java.util.HashSet;
import java.util.List;

public class OnlineStatusSubscriber implements OnlineStatusListener {

    private static OnlineStatusSubscriber instance;
    /**
     * Example: the first attempt uses retryCount 0 and retries run with 1, 2 and 3, so at most
     * four attempts are made, the last about 4.5 seconds after the first.
     */
    private final int maxRetryCount = 3;
    // delay time to retry
    private final int retryDelayMillis = 1500;
    // whether the subscription has started
    private boolean subscribed = false;

    /**
     * Canonical class name of the listener from the last subscribe; while subscribed is true, a
     * later subscribe with a listener of the same class is ignored.
     */
    private String subscribedClassName = "";
    private OnlineStatusListener listener;


    private OnlineStatusSubscriber() {
        TraceWeaver.i(106607);
        TraceWeaver.o(106607);
    }

    public static synchronized OnlineStatusSubscriber getInstance() {
        TraceWeaver.i(106609);
        if (instance == null) {
            instance = new OnlineStatusSubscriber();
        }
        OnlineStatusSubscriber onlineStatusSubscriber = instance;
        TraceWeaver.o(106609);
        return onlineStatusSubscriber;
    }

    private void subscribeWithRetry(OnlineStatusListener listener, int retryCount) {
        TraceWeaver.i(106615);
        // Each attempt hands the manager the current uids, even when they are null or empty.
        HashSet<String> uids = startSubscription(listener);
        if ((uids == null || uids.isEmpty() )&& retryCount < maxRetryCount) {
            ThreadUtils.executeWork(new Runnable()  {
                {
                    TraceWeaver.i(106552);
                    TraceWeaver.o(106552);
                }

                @Override
                public void run() {
                    TraceWeaver.i(106558);
                    try {
                        // Sleeps on the thread that ThreadUtils.executeWork runs it on, not in the
                        // caller of subscribeWithRetry.
                        Thread.sleep(retryDelayMillis);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The retry runs only if no unsubscribe happened and the same listener is
                    // still current. Taking the monitor also makes it wait until the subscribe
                    // call that scheduled it has set subscribed to true.
                    synchronized (OnlineStatusSubscriber.this) {
                        if (subscribed && listener == OnlineStatusSubscriber.this.listener) {
                            Logger2.log("online_status", "startSubscribe , the uids id empty , retry time : " + (retryCount + 1));
                            subscribeWithRetry(listener, retryCount + 1);
                        }
                    }
                    TraceWeaver.o(106558);
                }

            });
        }
        TraceWeaver.o(106615);
    }


    @Override
    public void onUsersOnlineStatusChange(List<UserOnlineStatus> userOnlineStatuses) {
        TraceWeaver.i(106627);
        if (listener != null) {
            Logger2.log("online_status", "onUsersOnlineStatusChange , the lifecycler is " + listener.getClass().getCanonicalName());
            listener.onUsersOnlineStatusChange(userOnlineStatuses);
        } else {
            Logger2.log("online_status", "onUsersOnlineStatusChange , the lifecycler is null");
        }
        TraceWeaver.o(106627);
    }

    @Override
    public HashSet<String> computeSubscribeUids() {
        TraceWeaver.i(106623);
        // Read into a local once, so an unsubscribe that sets listener to null between the check
        // and the call cannot cause a null dereference.
        OnlineStatusListener tempListener = listener;
        if (tempListener != null) {
            HashSet<String> uids = tempListener.computeSubscribeUids();
            TraceWeaver.o(106623);
            return uids;
        } else {
            Logger2.log("online_status", "onComputeSubscribeUids , the lifecycler is null");
        }
        TraceWeaver.o(106623);
        return null;
    }

    /**
     * subscribe when the lifecycler becomes visible
     */
    public synchronized void subscribe(OnlineStatusListener listener) {
        TraceWeaver.i(106611);
        // A listener of a different class replaces the current one even while subscribed;
        // subscribed is set only after the first attempt has been made.
        if (!subscribed || !subscribedClassName.equals(listener.getClass().getCanonicalName())) {
            subscribeWithRetry(listener, 0);
            subscribed = true;
            subscribedClassName = listener.getClass().getCanonicalName();
        }
        TraceWeaver.o(106611);
    }

    /**
     * start the uid to the subscription online status
     */
    public HashSet<String> startSubscription(OnlineStatusListener l) {
        TraceWeaver.i(106618);
        // Not synchronized. It also replaces the current listener, which is how the scroll
        // listeners point the subscriber back at their screen after scrolling stops.
        listener = l;
        HashSet<String> uids = computeSubscribeUids();
        OnlineStatusManager.getInstance().subscribe(uids, statusCallback);
        TraceWeaver.o(106618);
        return uids;
    }

    /**
     * unsubscribe when the lifecycler becomes invisible
     */
    public synchronized void unsubscribe() {
        TraceWeaver.i(106621);
        listener = null;
        subscribed = false;
        // reset is called whether or not anything was subscribed.
        OnlineStatusManager.getInstance().reset();
        TraceWeaver.o(106621);
    }

    OnlineStatusCallback statusCallback = new OnlineStatusCallback() {
        {
            TraceWeaver.i(106583);
            TraceWeaver.o(106583);
        }

        @Override
        public void onStatusChanged(List<UserOnlineStatus> list) {
            TraceWeaver.i(106588);
            if (list != null) {
                Logger2.log("online_status", "UserOnlineStatusChange  list:" + list);
            }
            // Null lists are forwarded too; only the log line is skipped for them.
            OnlineStatusSubscriber.this.onUsersOnlineStatusChange(list);
            TraceWeaver.o(106588);

        }
    };

}
