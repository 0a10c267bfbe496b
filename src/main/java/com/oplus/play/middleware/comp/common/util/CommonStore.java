package com.oplus.play.middleware.comp.common.util;

import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.nearme.common.util.DeviceUtil;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.middleware.comp.common.app.BaseApp;

/**
 * The app-wide state that the shared code asks before it loads, signs in or requests
 * ({@link AppBusinessProxy#getCommonStore()}): the permission pass, the account SDK, the network
 * and the device's OS.
 */
public final class CommonStore {

    /**
     * Whether the app config may be fetched: only once the user has agreed at start (the permission
     * pass of the start-up, DeviceUtil.setPermissionPassed).
     */
    public boolean isEnabled() {
        return DeviceUtil.isPermissionPassed();
    }

    /** The app config's loading is on: the same permission pass as {@link #isEnabled()}. */
    public boolean isTracing() {
        return isEnabled();
    }

    /** The account SDK has been set up (the INIT_ACCOUNT task), so accounts may be registered and checked. */
    public boolean isAccountInitEnabled() {
        return AccountAgentClient.get().getConfig() != null;
    }

    /** Whether the network is available. */
    public boolean isConnected() {
        return NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp());
    }

    /** The device runs the vendor's own OS (a vendor ROM), where games ask for the account. */
    public boolean isRhinoOs() {
        return DeviceUtil.isVendorRom();
    }
}
