package app.install;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameDownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.callback5.OneArgCallback;
import app.download.DownloadInfo;
import logging.Logger2;

/**
 * The app-store downloads that web pages start, pause, resume and ask about, through
 * GamesDownloadManager: the callback of a download started here hears every change of that
 * package's download until its page stops following it (removeStartedPackage); a state query is
 * answered once, with the package's next reported state, or fails at once where the store can't
 * download.
 */
public class StoreDownloadUtils implements DownloadInfoListener {
    private static final String TAG = "StoreDownloadUtils";
    private static volatile StoreDownloadUtils instance;

    private final Map<String, OneArgCallback<DownloadInfo>> startedPackages = new ConcurrentHashMap<>();

    private StoreDownloadUtils() {
        DownloadListenerRegistry.INSTANCE.register(this);
    }

    public static StoreDownloadUtils getInstance() {
        if (instance == null) {
            synchronized (StoreDownloadUtils.class) {
                if (instance == null) {
                    instance = new StoreDownloadUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the download of pkg from the store; traceId is its source, tkCon and tkRef the page's
     * tracking values, handed on as the download's extra ("tkCon;tkRef").
     */
    public void startDownload(String pkg, String traceId, String channelId, String tkCon, String tkRef,
                              OneArgCallback<DownloadInfo> callback) {
        if (callback != null) {
            startedPackages.put(pkg, callback);
        }
        GamesDownloadManager.getInstance().startDownload(pkg, channelId, traceId, extra(tkCon, tkRef));
    }

    /**
     * Goes on with a paused download: the store picks a started task up where it stopped.
     */
    public void resumeDownload(String pkg, String traceId, String channelId, String tkCon, String tkRef) {
        GamesDownloadManager.getInstance().startDownload(pkg, channelId, traceId, extra(tkCon, tkRef));
    }

    public void pauseDownload(String pkg) {
        GamesDownloadManager.getInstance().pauseDownload(pkg);
    }

    public void removeStartedPackage(String pkg) {
        startedPackages.remove(pkg);
    }

    /**
     * Asks the store about pkg (an engine's upgrade check): the callback hears the package's
     * download info (status UPDATE where the store has a newer version), or a failure naming the
     * package where the store can't download.
     */
    public void startDownloadWithCallback(String pkg, ResultCallback<DownloadInfo> callback) {
        GamesDownloadManager manager = GamesDownloadManager.getInstance();
        if (!manager.isStoreAvailable()) {
            callback.onFailure(pkg, new IllegalStateException("store download unsupported"));
            return;
        }
        manager.queryDownloadInfo(pkg, info -> callback.onSuccess(toDownloadInfo(info)));
    }

    public void queryDownloadState(String pkg, FutureCallback<DownloadInfo> callback) {
        GamesDownloadManager manager = GamesDownloadManager.getInstance();
        if (!manager.isStoreAvailable()) {
            callback.onFailure(new IllegalStateException("store download unsupported"));
            return;
        }
        manager.queryDownloadInfo(pkg, info -> callback.onSuccess(toDownloadInfo(info)));
    }

    @Override
    public void onDownloadInfoReceived(GameDownloadInfo gameDownloadInfo) {
        OneArgCallback<DownloadInfo> callback = startedPackages.get(gameDownloadInfo.getPackageName());
        if (callback != null) {
            Logger2.debug(TAG, "download change " + gameDownloadInfo.getPackageName() + " " + gameDownloadInfo.getStatus());
            callback.invoke(toDownloadInfo(gameDownloadInfo));
        }
    }

    private static DownloadInfo toDownloadInfo(GameDownloadInfo info) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setPkgName(info.getPackageName());
        downloadInfo.setStatus(info.getStatus());
        downloadInfo.setPercent(info.getPercent());
        downloadInfo.setTotalLength(info.getSize());
        return downloadInfo;
    }

    private static String extra(String tkCon, String tkRef) {
        return (tkCon == null ? "" : tkCon) + ";" + (tkRef == null ? "" : tkRef);
    }
}
