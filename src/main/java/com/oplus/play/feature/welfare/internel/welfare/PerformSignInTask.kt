/*
 * Deferred action that, when run, has the fragment show the sign-in dialog for the stored turn
 * data and source.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto

internal class PerformSignInTask(
    private val fragment: NewWelfareFragment,
    private val dto: CurrentTurnSignInDto,
    private val from: Int,
) {
    fun run() {
        fragment.triggerSignInDialog(dto, from)
    }
}
