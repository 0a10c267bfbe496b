/*
 * Wraps MessageDao so callers can save, delete and read chat messages and per-friend summaries.
 * Writes are fire-and-forget: each public *Async method builds an Observable whose body calls a
 * private do* helper, runs it on the Rx io scheduler and subscribes at once, returning the
 * Disposable, while saveMessageInfo hands its insert to ThreadUtils.executeSingle instead. Reads
 * come in two forms: getMessageInfos queries directly on the calling thread, and the observe*
 * methods return an Observable that queries once per subscription. The only shared state is the
 * injected DAO.
 */
package app.message.store;

import com.google.common.base.Preconditions;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import logging.Logger2;
public class MessageRepository {

    /**
     * Sole state; every read and write goes through this DAO, set once in the constructor.
     */
    private final MessageDao messageDao;

    public MessageRepository(final MessageDao messageDao) {
        TraceWeaver.i(87035);
        this.messageDao = messageDao;
        TraceWeaver.o(87035);
    }

    /**
     * Each delete helper catches and logs its own exceptions because the subscribe() calls below
     * pass no error handler; an error reaching such a subscriber would be routed to
     * RxJavaPlugins.onError instead.
     */
    private void doDeleteMessageInfo(MessageInfo messageInfo, ObservableEmitter emitter) throws Exception {
        try {
            messageDao.deleteMessage(messageInfo);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[MessageRepository.deleteMessageInfo]" + e.getMessage());
        }
    }

    private void doDeleteMessageInfoByKeys(String ownId, String friendId, ObservableEmitter emitter) throws Exception {
        try {
            messageDao.deleteMessages(ownId, friendId);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[MessageRepository.deleteMessageInfo]" + e.getMessage());
        }
    }

    private void doDeleteMessageInfoByUniqueId(String uniqueId, ObservableEmitter emitter) throws Exception {
        try {
            messageDao.deleteByUniqueId(uniqueId);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[MessageRepository.deleteMessageInfoByUniqueId]" + e.getMessage());
        }
    }

    private void doDeleteMessageSummaryInfo(MessageSummaryInfo messageSummaryInfo, ObservableEmitter emitter) throws Exception {
        try {
            messageDao.deleteSummary(messageSummaryInfo);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[MessageRepository.deleteMessageSummaryInfo]" + e.getMessage());
        }
    }

    /**
     * Deletes one summary per DAO call; the first failing delete ends the loop, so summaries after
     * it in the list stay in the table. A null list throws inside the try and is only logged.
     */
    private void doDeleteMessageSummaryInfoBatch(List<MessageSummaryInfo> messageSummaryInfos, ObservableEmitter emitter) throws Exception {
        try {
            for (MessageSummaryInfo messageSummaryInfo : messageSummaryInfos) {
                messageDao.deleteSummary(messageSummaryInfo);
            }
        } catch (Exception e) {
            Logger2.error("DATABASE", "[MessageRepository.deleteMessageSummaryInfoBatch]" + e.getMessage());
        }
    }

    /**
     * Fills null NOT NULL fields with defaults before the insert so the row passes Room's
     * constraints; a null summary skips the fill and goes straight to insertSummary, and anything
     * thrown is logged as the whole exception rather than only its message.
     */
    private void doSaveMessageSummaryInfo(MessageSummaryInfo messageSummaryInfo, ObservableEmitter emitter) throws Exception {
        try {
            if (null != messageSummaryInfo) {
                messageSummaryInfo.validateNonNullFields();
            }
            messageDao.insertSummary(messageSummaryInfo);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[MessageRepository.saveMessageSummaryInfo]" + e);
        }
    }

    /**
     * 异步保存个人聊天窗口消息
     */
    public void saveMessageInfo(final MessageInfo messageInfo) {
        TraceWeaver.i(87051);
        if (null != messageInfo) {
            // sender_id is a NOT NULL column, so a missing sender is stored as an empty string; a
            // null messageInfo itself is passed on unchanged.
            if (null == messageInfo.getSenderId()) {
                messageInfo.setSenderId("");
            }
        }
        // doSaveMessageInfo has no try/catch, so exceptions from insertMessage surface to
        // ThreadUtils.executeSingle rather than being logged here.
        ThreadUtils.executeSingle(() -> doSaveMessageInfo(messageInfo));
        TraceWeaver.o(87051);
    }

    public Disposable saveMessageSummaryInfoAsync(MessageSummaryInfo messageSummaryInfo) {
        TraceWeaver.i(87048);
        // subscribeOn moves the DAO work to the io scheduler; observeOn only moves downstream
        // signals to the main thread, and the save and delete helpers emit none. Disposing the
        // returned handle cannot undo a write that has already run.
        Disposable disposable = Observable.create(emitter -> doSaveMessageSummaryInfo(messageSummaryInfo, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        TraceWeaver.o(87048);
        return disposable;
    }

    /**
     * 异步删除个人聊天窗口消息
     */
    public Disposable deleteMessageInfoAsync(MessageInfo messageInfo) {
        TraceWeaver.i(87055);
        Disposable disposable = Observable.create(emitter -> doDeleteMessageInfo(messageInfo, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        TraceWeaver.o(87055);
        return disposable;
    }

    public Disposable deleteMessageInfoByKeysAsync(String ownId, String friendId) {
        TraceWeaver.i(87058);
        Disposable disposable = Observable.create(emitter -> doDeleteMessageInfoByKeys(ownId, friendId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        TraceWeaver.o(87058);
        return disposable;
    }

    /**
     * 异步删除个人聊天窗口消息
     */
    public Disposable deleteMessageInfoByUniqueIdAsync(String uniqueId) {
        TraceWeaver.i(87060);
        Disposable disposable = Observable.create(emitter -> doDeleteMessageInfoByUniqueId(uniqueId, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        TraceWeaver.o(87060);
        return disposable;
    }

    public Disposable deleteMessageSummaryInfoAsync(MessageSummaryInfo messageSummaryInfo) {
        TraceWeaver.i(87062);
        Disposable disposable = Observable.create(emitter -> doDeleteMessageSummaryInfo(messageSummaryInfo, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        TraceWeaver.o(87062);
        return disposable;
    }

    public Disposable deleteMessageSummaryInfoBatchAsync(List<MessageSummaryInfo> messageSummaryInfos) {
        TraceWeaver.i(87065);
        Disposable disposable = Observable.create(emitter -> doDeleteMessageSummaryInfoBatch(messageSummaryInfos, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        TraceWeaver.o(87065);
        return disposable;
    }

    /**
     * 根据user id和friend id获取个人聊天窗口消息列表
     */
    public Observable<List<MessageInfo>> observeMessageInfos(final String ownId, final String friendId) {
        TraceWeaver.i(87038);
        Preconditions.checkNotNull(ownId);
        Preconditions.checkNotNull(friendId);
        // No scheduler is set here, so the query runs on whichever thread subscribes unless the
        // caller adds subscribeOn; each subscription emits one list through onNext and this code
        // sends no onComplete.
        Observable observable = Observable.create(emitter -> doObserveMessageInfos(ownId, friendId, emitter));
        TraceWeaver.o(87038);
        return observable;
    }

    /**
     * Synchronous variant: queries on the calling thread and returns the DAO's list as is. Both
     * ids are checked first, so a null argument throws NullPointerException before any query.
     */
    public List<MessageInfo> getMessageInfos(final String ownId, final String friendId) {
        TraceWeaver.i(87041);
        Preconditions.checkNotNull(ownId);
        Preconditions.checkNotNull(friendId);
        List<MessageInfo> messageInfos = messageDao.getMessages(ownId, friendId);
        TraceWeaver.o(87041);
        return messageInfos;
    }

    /**
     * 根据user id获取消息概要信息
     */
    public Observable<List<MessageSummaryInfo>> observeMessageSummaries(final String ownId) {
        TraceWeaver.i(87044);
        // A null ownId fails here when the Observable is built, not later at subscription.
        Preconditions.checkNotNull(ownId);
        Observable observable = Observable.create(emitter -> doObserveMessageSummaries(ownId, emitter));
        TraceWeaver.o(87044);
        return observable;
    }

    private void doObserveMessageInfos(final String ownId, final String friendId, ObservableEmitter emitter) throws Exception {
        emitter.onNext(messageDao.getMessages(ownId, friendId));
    }

    private void doObserveMessageSummaries(final String ownId, ObservableEmitter emitter) throws Exception {
        emitter.onNext(messageDao.getSummariesByOwner(ownId));
    }

    private void doSaveMessageInfo(final MessageInfo messageInfo) {
        messageDao.insertMessage(messageInfo);
    }


}
