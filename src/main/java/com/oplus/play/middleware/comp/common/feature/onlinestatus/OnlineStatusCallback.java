package com.oplus.play.middleware.comp.common.feature.onlinestatus;

import java.util.List;

public interface OnlineStatusCallback {

    /**
     *  status online change callback
     * @param data onlineStatus
     */
    void onStatusChanged(List<UserOnlineStatus> data);
}
