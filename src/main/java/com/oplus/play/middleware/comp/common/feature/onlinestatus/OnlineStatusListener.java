package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import java.util.HashSet;
import java.util.List;

/**
 * User online status listener
 */
public interface OnlineStatusListener {

    /**
     * invoke after user's online status change
     *
     * @param userOnlineStatuses the online status list of user.
     */
    void onUsersOnlineStatusChange(List<UserOnlineStatus> userOnlineStatuses);


    /**
     * compute the uids that need to be subscribed
     * @return the uids to subscribe
     */
    HashSet<String> computeSubscribeUids();
}
