/*
 * Callback that receives a GameDownloadInfo when download information arrives.
 */
package app.install;

import com.nearme.play.model.data.entity.GameDownloadInfo;

public interface DownloadInfoListener {
    void onDownloadInfoReceived(GameDownloadInfo gameDownloadInfo);
}
