/*
 * Shows the light coin amount dialog, using only the light coin number from the convert status.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.content.Context
import com.oplus.play.feature.welfare.internel.welfare.domain.WelfareConvertStatus

internal fun showOfflineAndRevisionDialog(context: Context, welfareConvertStatus: WelfareConvertStatus) {
    NewWelfareUtils.showLightCoinNumDialog(
        context,
        welfareConvertStatus.lightCoinNum
    )
}
