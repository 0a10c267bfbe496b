package com.nearme.transaction;

import java.util.concurrent.TimeUnit;

import androidx.annotation.Keep;

import callback.TransactionCallback;

/**
 * Kept so tools that strip unused code leave this interface in place.
 */
@Keep
public interface ITransactionManager {
    /**
     * start a transaction
     * @return transaction id,use to cancel transaction by {@link ITransactionManager#cancel(int)}
     */
    int startTransaction(BaseTransaction transaction, TransactionCallback priority);

    /**
     * Same as above, but the start is delayed by delayMills in the given unit.
     */
    int startTransaction(BaseTransaction transaction, TransactionCallback priority,
        long delayMills, TimeUnit unit);

    /**
     * Takes the id returned by startTransaction.
     */
    void cancel(int transcationID);
}
