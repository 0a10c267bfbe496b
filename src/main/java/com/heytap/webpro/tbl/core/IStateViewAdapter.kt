/*
 * Callbacks a state view gets over a page's life: creation in a container, state saving, page
 * start, finish, errors and progress, resume, pause, destroy, and cross-domain issue reports.
 */
package com.heytap.webpro.tbl.core

import android.os.Bundle
import android.view.ViewGroup

interface IStateViewAdapter {
    fun onCreate(
        container: ViewGroup?,
        savedInstanceState: Bundle?
    )

    fun onSaveInstanceState(outState: Bundle)

    fun onPageStarted()
    fun onPageFinished()
    fun onReceivedError(errorCode: Int, description: CharSequence?)
    fun onProgressChanged(progress: Int)

    fun onResume()
    fun onPause()
    fun onDestroy()

    fun onFindCrossDomainIssue(
        fromUrl: String?,
        toUrl: String?,
        handler: String?,
        message: String?
    )
}
