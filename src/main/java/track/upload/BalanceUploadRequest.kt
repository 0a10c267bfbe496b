package track.upload

/** One app id's balance upload: sent like its event uploads. */
class BalanceUploadRequest(appId: Long) : TrackUploadRequest(appId)
