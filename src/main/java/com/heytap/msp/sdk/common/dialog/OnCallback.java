/*
 * Three user choices reported back: cancel, update and install, or install.
 */
package com.heytap.msp.sdk.common.dialog;

public interface OnCallback {
    /**
     * 取消
     */
    void cancel();

    /**
     * 更新&安装
     */
    void updateConfirm();

    /**
     * 安装
     */
    void confirm();
}
