/*
 * Download exception that carries a patch error code and its PatchInfo.
 */
package com.nearme.download.InstallManager;

import com.nearme.network.download.exception.DownloadException;

import patch.PatchInfo;

public class PatchException extends DownloadException {

    private int errorCode;
    private PatchInfo patchInfo;

    public PatchException(int code, PatchInfo info) {
        this.errorCode = code;
        this.patchInfo = info;
    }

    /**
     * The message reports only the code; code 3 gives "patch exception:3".
     */
    @Override
    public String getMessage() {
        return "patch exception:" + errorCode;
    }

}
