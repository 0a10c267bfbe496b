package com.nearme.transaction;

@annotation.Keep
public interface ITagable {
    /**
     * Tag this object is identified by.
     */
    String getTag();
}
