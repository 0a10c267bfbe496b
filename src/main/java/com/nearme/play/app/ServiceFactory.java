/*
 * Builds repository and DAO-wrapper objects on request from a single AppDatabase. create checks
 * the requested class against a fixed chain of types and constructs the first match around the DAO
 * that the database supplies for it. Anything unmatched returns null. Each call makes a new
 * instance, and nothing is cached here.
 */
package com.nearme.play.app;

import com.nearme.play.common.dao.AppDatabase;
import com.dalreren.perftest.trace.TraceWeaver;

import app.cache.InstanceFactory;

import app.gamedownload.ApkGameInstallRecordRepository;
import app.gamedownload.GamesDownloadRepository;

import app.data.video.VideoInfoRepository;

import app.message.store.ApplyFriendRepository;
import app.message.store.MessageRepository;

import game.GameDao;
import game.GameInfoRepository;
import game.SettingsDao;

public class ServiceFactory implements InstanceFactory {
    /**
     * Held for the factory's lifetime and asked for a DAO on every create call.
     */
    private final AppDatabase database;

    public ServiceFactory(AppDatabase database) {
        TraceWeaver.i(129351);
        this.database = database;
        TraceWeaver.o(129351);
    }

    /**
     * isAssignableFrom is tested from the requested class's side, so a request for a listed type
     * or for any supertype or interface of it matches. The order therefore decides the result:
     * create(Object.class) returns a GameInfoRepository because that check comes first. The
     * unchecked cast holds because the built object is an instance of the matched type, which
     * serviceClz accepts.
     */
    @Override
    public <T extends Object> T create(Class<T> serviceClz) {
        TraceWeaver.i(129353);
        if (serviceClz.isAssignableFrom(GameInfoRepository.class)) {
            GameInfoRepository gameInfoRepository = new GameInfoRepository(database.getUserTraceDao());
            TraceWeaver.o(129353);
            return (T) gameInfoRepository;
        }
        if (serviceClz.isAssignableFrom(MessageRepository.class)) {
            MessageRepository messageRepository = new MessageRepository(database.getNotifyDao());
            TraceWeaver.o(129353);
            return (T) messageRepository;
        }
        if (serviceClz.isAssignableFrom(GameDao.class)) {
            GameDao gameDao = new GameDao(database.getGameStatDao());
            TraceWeaver.o(129353);
            return (T) gameDao;
        }
        if (serviceClz.isAssignableFrom(SettingsDao.class)) {
            SettingsDao settingsDao = new SettingsDao(database.getVideoDao());
            TraceWeaver.o(129353);
            return (T) settingsDao;
        }
        if (serviceClz.isAssignableFrom(VideoInfoRepository.class)) {
            VideoInfoRepository videoInfoRepository = new VideoInfoRepository(database.getSubscribeDao());
            TraceWeaver.o(129353);
            return (T) videoInfoRepository;
        }
        if (serviceClz.isAssignableFrom(ApplyFriendRepository.class)) {
            ApplyFriendRepository applyFriendRepository = new ApplyFriendRepository(database.getTaskDao());
            TraceWeaver.o(129353);
            return (T) applyFriendRepository;
        }
        if (serviceClz.isAssignableFrom(GamesDownloadRepository.class)) {
            GamesDownloadRepository gamesDownloadRepository = new GamesDownloadRepository(database.getMiddlewareDao());
            TraceWeaver.o(129353);
            return (T) gamesDownloadRepository;
        }
        if (serviceClz.isAssignableFrom(ApkGameInstallRecordRepository.class)) {
            ApkGameInstallRecordRepository recordRepository = new ApkGameInstallRecordRepository(database.getPlayRecordDao());
            TraceWeaver.o(129353);
            return (T) recordRepository;
        }
        // Unlisted types yield null, so callers must handle a missing service.
        TraceWeaver.o(129353);
        return null;
    }
}
