/*
 * Receives hooks for a transaction's submission with its delay in milliseconds, its start and its
 * end.
 */
package com.nearme.transaction;

@androidx.annotation.Keep
public interface ITransactionInterceptor {

    void onSubmit(BaseTransaction transaction, long delayInMs);

    void onStart(BaseTransaction transaction);

    void onEnd(BaseTransaction transaction);
}
