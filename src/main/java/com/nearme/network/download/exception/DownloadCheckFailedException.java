/*
 * Download failure carrying an integer code, read back through getCode, with no message of its
 * own.
 */
package com.nearme.network.download.exception;

public class DownloadCheckFailedException extends DownloadException {

    private int code;

    public DownloadCheckFailedException(int code){
        this.code = code;
    }

    public int getCode(){
        return this.code;
    }

}
