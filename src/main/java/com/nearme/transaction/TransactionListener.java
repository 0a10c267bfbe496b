/*
 * Deprecated callback pair reporting success with typed result data, or failure with untyped data.
 */
package com.nearme.transaction;

@Deprecated
@androidx.annotation.Keep
public interface TransactionListener<T> {
    void onTransactionSucess(int tag, int key, int stateCode, T resultData);

    void onTransactionFailed(int tag, int key, int stateCode, Object resultData);
}
