package event

import app.download.DownloadInfo

/**
 * Posted on the event bus with each engine download update while an engine upgrade runs in
 * silent mode; the settings screen hands the item to its upgrade controller.
 */
class UpgradeEvent(val item: DownloadInfo?)
