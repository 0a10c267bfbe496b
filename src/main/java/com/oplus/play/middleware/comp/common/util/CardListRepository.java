/*
 * Converts a server PageDto into a CardPage, either directly via convertToResult or through
 * fetchCardList, which wraps the same conversion in an Observable that emits one page on the io
 * scheduler. Card parsing is delegated to the app data store through getCardList. saveRawData
 * separately writes a response's raw bytes to a cache file named after the url, on a task handed
 * to ThreadUtils.executeWork. The only shared state is the lazily created instance from
 * getInstance.
 */
package com.oplus.play.middleware.comp.common.util;

import com.heytap.instant.game.web.proto.card.PageDto;
import com.nearme.play.card.base.dto.card.CardDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.model.CardPage;
import app.model.ReportState;
import logging.Logger2;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
public class CardListRepository {

    /**
     * Null until the first getInstance call creates it; later calls return that same object.
     */
    private static CardListRepository sCardListRepository;

    static {
        TraceWeaver.i(117476);
        sCardListRepository = null;
        TraceWeaver.o(117476);
    }

    public static CardListRepository getInstance() {
        TraceWeaver.i(117426);
        if (sCardListRepository == null) {
            sCardListRepository = new CardListRepository();
        }
        CardListRepository cardListRepository = sCardListRepository;
        TraceWeaver.o(117426);
        return cardListRepository;
    }

    /**
     * Emits one CardPage and then completes; an exception from convertToResult reaches the
     * subscriber's onError instead.
     */
    private void emitCardList(PageDto pageDto, int start, int count, String key, String url,
            ReportState reportState, ObservableEmitter<CardPage> emitter) throws Exception {
        CardPage result = convertToResult(pageDto, start, count, key, url, reportState);
        emitter.onNext(result);
        emitter.onComplete();
    }

    public void saveRawData(String url, byte[] rawData) {
        TraceWeaver.i(117467);
        Logger2.debug("qg_card_list",
                "saveRawData urlKey=" + url + ", rawData.size=" + (rawData == null ? -1 : rawData.length));
        // A null array is logged with size -1 and the method returns before anything is scheduled.
        if (rawData == null) {
            TraceWeaver.o(117467);
            return;
        }
        // The Runnable reads the caller's array itself, not a copy, so the bytes written are
        // whatever it holds when the task runs.
        com.oplus.play.core.util.ThreadUtils.executeWork(new Runnable() {
            {
                TraceWeaver.i(117393);
                TraceWeaver.o(117393);
            }

            public void run() {
                TraceWeaver.i(117396);
                try {
                    // Example: url "home" gives "home.dat", or "home_debug.dat" while dev mode is
                    // on, under the cache directory.
                    String name = url + ".dat";
                    if (AppBusinessProxy.INSTANCE.getDevModeHelper().isEnabled()) {
                        name = url + "_debug.dat";
                    }
                    File file = new File(FileUtil2.getCacheDir(), name);
                    Logger2.debug("qg_card_list", "saveRawData, path=" + file.getAbsolutePath());
                    // Separators in the url put the file in subdirectories, which must exist
                    // before createNewFile.
                    file.getParentFile().mkdirs();
                    // A path that exists but is not a regular file, such as a directory, is
                    // removed so the file can take its place.
                    if (!file.isFile()) {
                        file.delete();
                    }
                    file.createNewFile();
                    // Append is false, so an existing cache file is overwritten rather than
                    // extended.
                    FileOutputStream out = new FileOutputStream(file, false);
                    try {
                        out.write(rawData);
                        out.flush();
                    } catch (Throwable t) {
                        try {
                            out.close();
                        } catch (Throwable suppressed) {
                            t.addSuppressed(suppressed);
                        }
                        TraceWeaver.o(117396);
                        throw t;
                    }
                    out.close();
                    Logger2.debug("qg_card_list", "saveRawData success");
                } catch (Throwable t) {
                    Logger2.error("qg_card_list", "saveRawData error, " + t.getMessage());
                    t.printStackTrace();
                }
                TraceWeaver.o(117396);
            }
        });
        TraceWeaver.o(117467);
    }

    public CardPage convertToResult(PageDto pageDto, int start, int count, String key, String url, ReportState reportState) {
        TraceWeaver.i(117439);
        CardPage result = new CardPage(start);
        // A null pageDto still yields a CardPage holding only the start offset, with no cards, end
        // or title set.
        if (pageDto == null) {
            Logger2.error("qg_card_list", " pageDto is null");
            // The error is reported only when a reportState is given and enabled.
            if (reportState != null && reportState.isEnabled()) {
                HotPageStatReporter.INSTANCE.reportReqError("0", "svrCardDto2CardListResult pageDto is null");
            }
            TraceWeaver.o(117439);
            return result;
        }
        result.setCards(getCardList(pageDto, start, count, url, reportState));
        result.setEnd(pageDto.getEnd());
        result.setTitle(key);
        TraceWeaver.o(117439);
        return result;
    }

    public Observable<CardPage> fetchCardList(PageDto pageDto, int start, int count, String key, String url,
            ReportState reportState) {
        TraceWeaver.i(117445);
        // Nothing runs until subscription, and each subscription repeats the conversion and
        // parsing on an io thread.
        Observable<CardPage> observable = Observable.<CardPage>create(emitter -> {
            emitCardList(pageDto, start, count, key, url, reportState, emitter);
        }).subscribeOn(Schedulers.io());
        TraceWeaver.o(117445);
        return observable;
    }

    public CardListRepository() {
        TraceWeaver.i(117424);
        TraceWeaver.o(117424);
    }

    public List<CardDto> getCardList(PageDto pageDto, int start, int count, String url, ReportState reportState) {
        TraceWeaver.i(117428);
        List<CardDto> cardList = AppBusinessProxy.INSTANCE.getDataStore().parseCardList(pageDto, start, count, url, reportState);
        TraceWeaver.o(117428);
        return cardList;
    }
}
