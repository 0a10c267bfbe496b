/*
 * Callback pair for a finished transaction: success delivers a typed result T, failure an untyped
 * error object.
 */
package com.nearme.transaction;

import annotation.BasePresenter;

/**
 * Description: Transaction execution finish call back
 *
 */
@BasePresenter
public interface TransactionEndListener<T> {

    void onTransactionSuccess(int biz, int requestType, int totalScene, T t);

    void onTransactionFailed(int biz, int requestType, int totalScene, Object errMsg);
}
