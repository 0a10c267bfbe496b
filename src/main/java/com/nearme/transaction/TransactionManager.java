package com.nearme.transaction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import task.TaskExecutor;

/**
 * Starts transactions on an executor and keeps the running ones by id until they end or are
 * canceled.
 */
public class TransactionManager {

    private static final TransactionManager INSTANCE = new TransactionManager();
    private static final IoPool IO_POOL = new IoPool();

    private final Map<Integer, BaseTransaction> running = new ConcurrentHashMap<>();

    public static TransactionManager getInstance() {
        return INSTANCE;
    }

    public static IoPool getIoPool() {
        return IO_POOL;
    }

    public int startTransaction(BaseTransaction transaction, TaskExecutor executor) {
        transaction.setTransactionManager(this);
        running.put(transaction.getId(), transaction);
        transaction.setWorker(executor.execute(transaction));
        return transaction.getId();
    }

    public void removeTransaction(BaseTransaction transaction) {
        running.remove(transaction.getId(), transaction);
    }

    public void cancel(int transactionId) {
        BaseTransaction transaction = running.remove(transactionId);
        if (transaction != null) {
            transaction.setCanceled();
        }
    }

    /**
     * The shared pool for IO-bound transactions.
     */
    public static class IoPool {
        private final TaskExecutor executor = new TaskExecutor(Executors.newCachedThreadPool());

        public TaskExecutor getExecutor() {
            return executor;
        }
    }
}
