/*
 * Disk error whose message is just the string passed in.
 */
package com.nearme.network.download.exception;

/**
 * Desc : sd卡空间处于只读状态。
 */

public class SDReadOnlyException extends DiskErrorException {

    public SDReadOnlyException(String message) {
        super(message);
    }

}
