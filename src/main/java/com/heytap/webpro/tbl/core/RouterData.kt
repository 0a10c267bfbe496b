/*
 * Value holder pairing a target URI with fragment and activity classes, extra bundle and flag.
 */
package com.heytap.webpro.tbl.core

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

data class RouterData(
    val uri: Uri,
    val fragment: Class<out WebProFragment>,
    val activity: Class<out FragmentActivity>,
    val extBundle: Bundle,
    val flag: Int
)
