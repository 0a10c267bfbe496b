/*
 * Download failure whose message is a fixed prefix followed by the given url, null printing as
 * null.
 */
package com.nearme.network.download.exception;

/**
 * Desc : 地址错误
 */
public class UrlErrorException extends DownloadException {

    private String url;

    public UrlErrorException(String url) {
        super();
        this.url = url;
    }

    @Override
    public String getMessage() {
        return "url is error:" + url;
    }

}
