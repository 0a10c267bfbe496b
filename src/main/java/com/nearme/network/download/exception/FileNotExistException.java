/*
 * Download failure whose message is a fixed prefix followed by the path, a null path printing as
 * null.
 */
package com.nearme.network.download.exception;

public class FileNotExistException extends DownloadException {

    private String path;

    public FileNotExistException(String path) {
        super();
        this.path = path;

    }

    @Override
    public String getMessage() {
        return "file not exist :" + path;
    }
}
