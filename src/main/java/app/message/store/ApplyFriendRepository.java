package app.message.store;

import com.dalreren.perftest.trace.TraceWeaver;

import data.friend.ApplyInfo;

import cw.m_2;
import cw.n_2;

import gw.g_2;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps ApplyInfoDao with logging and reactive wrappers. Most database failures are logged here
 * rather than passed to callers.
 */
public class ApplyFriendRepository {

    private final ApplyInfoDao dao;

    public ApplyFriendRepository(ApplyInfoDao dao) {
        TraceWeaver.i(87279);
        this.dao = dao;
        TraceWeaver.o(87279);
    }

    /**
     * 查询数据库中该id的所有申请好友信息列表
     */
    public m_2<List<ApplyInfo>> observeApplyInfos(String uid) {
        TraceWeaver.i(87281);
        // The query runs only when the returned stream is subscribed to, and on whatever thread
        // the subscriber chooses.
        m_2<List<ApplyInfo>> rxObservable = m_2.e(em -> queryApplyInfos(uid, em));
        TraceWeaver.o(87281);
        return rxObservable;
    }

    /**
     * 写入一条申请好友信息
     */
    public void insertApplyInfo(ApplyInfo info) {
        TraceWeaver.i(87286);
        try {
            dao.insertApplyInfo(info);
            Logger2.info("DATABASE", "[NewApplyFriendRepository.insertApplyInfo] success: fOid=" + info.fOid);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("DATABASE", "[NewApplyFriendRepository.insertApplyInfo] error:" + e.getMessage());
        }
        TraceWeaver.o(87286);
    }

    /**
     * 写入申请好友信息列表,并发出该列表
     */
    public m_2<List<ApplyInfo>> observeInsertApplyInfos(List<ApplyInfo> applyFriendIds) {
        TraceWeaver.i(87283);
        m_2<List<ApplyInfo>> rxObservable = m_2.e(em -> insertApplyInfos(applyFriendIds, em));
        TraceWeaver.o(87283);
        return rxObservable;
    }

    public void saveApplyInfos(List<ApplyInfo> applyFriendIds,
                               g_2<? super List<ApplyInfo>> consumer) {
        TraceWeaver.i(87289);
        // The database work runs on the scheduler from lw.a_2.c(), and consumer is invoked on the
        // scheduler from ew.a_2.a().
        observeInsertApplyInfos(applyFriendIds)
                .E(lw.a_2.c())
                .x(ew.a_2.a())
                .A(consumer);
        TraceWeaver.o(87289);
    }

    /**
     * 更新数据库中该id信息
     */
    public void updateApplyInfoAsync(ApplyInfo applyInfo,
                                     g_2<? super ApplyInfo> consumer) {
        TraceWeaver.i(87291);
        // consumer always receives the original applyInfo, whether or not the update succeeded.
        m_2.e(em -> updateApplyInfo(applyInfo, em))
                .E(lw.a_2.c())
                .x(ew.a_2.a())
                .A(consumer);
        TraceWeaver.o(87291);
    }

    private void queryApplyInfos(String uid, n_2<List<ApplyInfo>> emitter) throws Exception {
        List<ApplyInfo> list = dao.getApplyInfosByMyUid(uid);
        // A null from the DAO is replaced with an empty list, so subscribers never receive null.
        emitter.onNext(list == null ? new ArrayList<>() : list);
    }

    private void insertApplyInfos(List<ApplyInfo> applyInfos, n_2<List<ApplyInfo>> emitter) throws Exception {
        // Each insert is its own transaction. If one fails partway, earlier rows stay written, the
        // failure is only logged, and nothing is emitted.
        try {
            for (ApplyInfo info:applyInfos){
                dao.insertApplyInfo(info);
            }
            emitter.onNext(applyInfos);
        }catch (Exception e){
            Logger2.error("DATABASE", "[NewApplyFriendRepository.insertApplyInfo]" + e);
        }
    }

    private void updateApplyInfo(ApplyInfo info, n_2<ApplyInfo> emitter) throws Exception {
        try {
            dao.updateApplyInfo(info);
        } catch (Exception e) {
            Logger2.error("DATABASE", "[NewApplyFriendRepository.updateRecentPlayGame]" + e);
        }
        // This emission happens even after a logged failure, unlike insertApplyInfos.
        emitter.onNext(info);
    }
}
