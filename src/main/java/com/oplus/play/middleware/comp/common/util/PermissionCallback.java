package com.oplus.play.middleware.comp.common.util;

import java.util.List;

/**
 * 权限申请结果回调
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied(List<String> deniedPermissions);

    /**
     * 需要向用户说明理由的权限被拒绝；默认按拒绝处理
     */
    default void onRationale(List<String> deniedPermissions) {
        onDenied(deniedPermissions);
    }
}
