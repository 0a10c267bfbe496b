package sampling

import o4.Logger2

/**
 * Stands in for the http SDK's network-quality sampler and reporter (hubble; shrunk name
 * sampling.BasePresenter, also imported as app.network2.BasePresenter): one per process, told by
 * the hubble config whether reporting is on. No hubble service here, so it never reports.
 */
class BasePresenter private constructor(private val logger: Logger2?) {

    @Volatile
    private var reportEnabled = false

    fun setReportEnabled(enabled: Boolean) {
        reportEnabled = enabled
        logger?.debug("HubbleLog", "report enabled: $enabled")
    }

    companion object {
        @Volatile
        private var instance: BasePresenter? = null

        @JvmStatic
        fun getInstance(logger: Logger2?): BasePresenter? =
            instance ?: synchronized(this) { instance ?: BasePresenter(logger).also { instance = it } }
    }
}
