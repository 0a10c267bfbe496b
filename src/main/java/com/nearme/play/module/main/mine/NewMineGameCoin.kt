/*
 * Fills the Mine header's game-coin slot from a coin DTO. A usable amount shows the formatted
 * total at text size 18 and binds it to the voucher text; otherwise an error string at text size
 * 14 is shown and -1 is bound.
 */
package com.nearme.play.module.main.mine

import app.account.LoginHelper
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.nearme.play.card.impl.R
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.app.BaseApp

/**
 * The suppressions let this extension reach NewMineFragment members that would otherwise not be
 * visible to it.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun NewMineFragment.updateGameCoinViewContent(gameCoinDto: MyVirtualPointDto?) {
    TraceWeaver.i(108356)
    val isBigMemory = LoginHelper.isUserLoggedIn() && !BaseApp.getSharedBaseApp().isLowMemory
    // This branch needs a logged-in user, no low-memory report and a non-null total; a null DTO or
    // a null total goes to the error branch.
    if (isBigMemory && gameCoinDto != null && gameCoinDto.totalAmount != null) {
        // Every view and viewModel access is null-safe, so a missing binding or viewModel skips
        // that step without an error.
        headerBinding?.assetsTab?.giftText?.text =
            viewModel?.formatGameCoinAmount(gameCoinDto.totalAmount.toInt())
        headerBinding?.assetsTab?.giftText?.textSize = 18f
        viewModel?.bindGameCoinView(gameCoinDto.totalAmount?.toInt() ?: 0, headerBinding?.assetsTab?.voucherText)
    } else {
        headerBinding?.assetsTab?.giftText?.text =
            context?.resources?.getString(R.string.new_welfare_game_coin_title_error_desc)
        headerBinding?.assetsTab?.giftText?.textSize = 14f
        // -1 marks the error state for bindGameCoinView, in place of a real amount.
        viewModel?.bindGameCoinView(-1, headerBinding?.assetsTab?.voucherText)
    }
    TraceWeaver.o(108356)
}
