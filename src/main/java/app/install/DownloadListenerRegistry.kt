package app.install

import com.nearme.play.model.data.entity.GameDownloadInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The screens that follow game downloads (download manager, install page, web download calls):
 * GamesDownloadManager records each download change here and every registered listener hears it.
 */
object DownloadListenerRegistry {

    private val listeners = CopyOnWriteArrayList<DownloadInfoListener>()

    fun register(listener: DownloadInfoListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: DownloadInfoListener) {
        listeners.remove(listener)
    }

    fun record(info: GameDownloadInfo) {
        for (listener in listeners) {
            listener.onDownloadInfoReceived(info)
        }
    }
}
