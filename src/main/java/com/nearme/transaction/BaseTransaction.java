/*
 * Base for a unit of background work run through TransactionManager: a subclass puts its work in
 * onTask, and execute or executeAsIO hand the transaction to the manager with an executor. run()
 * moves the status from PENDING to RUNNING, calls onTask unless cancelled, sets TASK_FINISHED in a
 * finally block and then calls onEnd, which detaches it from its manager and cancels its worker.
 * Results reach the end listener through notifySuccess or notifyFailed, both silenced once
 * setCanceled has run. compareTo orders higher priorities first.
 */
package com.nearme.transaction;

import androidx.annotation.Keep;
import task.Cancelable;
import task.TaskExecutor;

@Keep
public abstract class BaseTransaction<T>  implements Runnable, Comparable<BaseTransaction<T>> {

    /**
     * 异步事务处理成功
     */
    @Keep
    public final static int SUCCESS_CODE = 1;
    /**
     * 异步事务处理失败
     */
    @Keep
    public final static int FAILED_CODE = 0;

    /**
     * id的记数器
     */
    private static int NextId = 0;

    /**
     * Linked through setResult; setCanceled cancels it together with the transaction.
     */
    private Cancelable mResult = null;
    /**
     * Volatile for readers, while every write happens under the instance lock.
     */
    private volatile Status mStatus;

    /**
     * 事务ID
     */
    private final int mId;
    /**
     * 事务的类型
     */
    private final int mType;
    /**
     * 事务的优先级
     */
    private final Priority mPriority;
    private volatile boolean mIsCancel = false;
    /**
     * Set by setTransactionManager; onEnd skips removal when it is still null.
     */
    private TransactionManager mTaskManager;

    private TaskExecutor.Worker mWorker;

    private TransactionEndListener<T> mEndListener;

    public static enum Status {
        PENDING, //等待加入线程池
        RUNNING, //运行
        TASK_FINISHED //已经结束
    }

    public static enum Priority {
        LOW, NORMAL, HIGH,
        IMMEDIATE
    }

    public BaseTransaction() {
        // Default transactions have type 0 and NORMAL priority.
        this(0, Priority.NORMAL);
    }

    public BaseTransaction(int type, Priority priority) {
        mId = requestNextId();
        mType = type;
        mPriority = priority;
        mStatus = Status.PENDING;
    }

    public int getId() {
        return mId;
    }

    private Priority getPriority() {
        return mPriority;
    }
    @Override
    public int compareTo(BaseTransaction<T> another) {
        Priority left = getPriority();
        Priority right = another.getPriority();
        // Reversed ordinal difference: this HIGH (2) against LOW (0) gives 0 - 2 = -2, so HIGH
        // comes first in an ascending sort.
        return left == right ? 0 : right.ordinal() - left.ordinal();
    }
    protected abstract T onTask();
    /**
     * Static and synchronized so threads share one counter; ids run 1 to 32766, since reaching
     * 32767 resets to 1, and then repeat.
     */
    protected static synchronized int requestNextId() {
        NextId = NextId + 1;
        if (NextId >= 32767) {
            NextId = 1;
        }
        return NextId;
    }
    /**
     * 判断事务是否被取消
     */
    public boolean isCancel() {
        return mIsCancel;
    }
    protected int getType() {
        return mType;
    }
    public void execute(TaskExecutor taskExecutor) {
        TransactionManager.getInstance().startTransaction(this, taskExecutor);
    }
    public void executeAsIO() {
        TransactionManager.getInstance().startTransaction(this, TransactionManager.getIoPool().getExecutor());
    }

    protected void notifySuccess(T result, int outState) {
        // A cancelled transaction or a missing listener gets no callback.
        if (isCancel()) {
            return;
        }
        if (mEndListener != null) {
            mEndListener.onTransactionSuccess(getType(), getId(), outState, result);
        }
    }

    protected void notifyFailed(int outState, Object errMsg) {
        if (isCancel()) {
            return;
        }
        if (mEndListener != null) {
            mEndListener.onTransactionFailed(getType(), getId(), outState, errMsg);
        }
    }

    /**
     * 事件结束
     */
    protected void onEnd() {
        if (getTransactionManager() != null) {
            getTransactionManager().removeTransaction(this);
        }
        // Cancels the worker only when it is not already cancelled, which setCanceled may have
        // done.
        if (mWorker != null && !mWorker.isCanceled()) {
            mWorker.cancel();
        }

    }

    /**
     * 获取事务管理器
     *
     * @return 管理器
     */
    protected TransactionManager getTransactionManager() {
        return mTaskManager;
    }

    /**
     * 设置事务管理器
     *
     * @param manager 管理器
     */
    public void setTransactionManager(TransactionManager manager) {
        mTaskManager = manager;
    }
    public void setResult(Cancelable r) {
        mResult = r;
    }
    /**
     * Sets the flag first so onTask and the notify methods see it; a later run() keeps
     * TASK_FINISHED, skips onTask and still calls onEnd.
     */
    public final void setCanceled() {
        mIsCancel = true;
        if (mResult != null && !mResult.isCanceled()) {
            mResult.cancel();
        }
        if (mWorker != null && !mWorker.isCanceled()) {
            mWorker.cancel();
        }
        synchronized (this) {
            mStatus = Status.TASK_FINISHED;
        }
    }
    public void setWorker(TaskExecutor.Worker worker) {
        mWorker = worker;
    }

    public final Status getStatus() {
        synchronized (this) {
            return mStatus;
        }
    }

    protected void setStatusRunning(){
        synchronized (this) {
            mStatus = Status.RUNNING;
        }
    }

    @Override
    public void run() {
        synchronized (this) {
            // Only PENDING moves to RUNNING, so a transaction already marked finished by
            // setCanceled is not revived.
            if (mStatus == Status.PENDING) {
                mStatus = Status.RUNNING;
            }
        }
        try {
            if (!isCancel()) {
                // The return value is dropped; subclasses report through notifySuccess or
                // notifyFailed.
                onTask();
            }
        } finally {
            // The finally block marks the transaction finished even when onTask throws, but onEnd
            // sits after it and so runs only when onTask returns normally.
            synchronized (this) {
                mStatus = Status.TASK_FINISHED;
            }
        }
        onEnd();
    }

    public void setEndListener(TransactionEndListener<T> listener) {
        mEndListener = listener;
    }
}
