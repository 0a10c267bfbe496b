/*
 * Posts an app-scoped navigation-selected event the first time the navigation item is selected,
 * and records that selection in persistent storage.
 */
package com.oplus.play.feature.welfare.internal.welfare

import android.app.Application
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.EventPoster
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.mmkv.NewWelfareSpUtils

internal fun onNavigationItemSelected() {
    // The flag is set before posting, so later calls do nothing while it stays stored.
    if (!NewWelfareSpUtils.isNavigationSelected()) {
        NewWelfareSpUtils.setNavigationSelected(true)
        EventPoster.postWithApp(EventKeys.navigationSelectedKey(), BaseApp.getInstance().applicationContext as Application, false)
    }
}
