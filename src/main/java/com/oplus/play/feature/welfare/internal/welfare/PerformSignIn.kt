/*
 * Starts sign-in directly by having the fragment show its sign-in dialog for the dto and from
 * value.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto

/**
 * 直接进签到流程
 */
internal fun performSignIn(fragment: NewWelfareFragment, dto: CurrentTurnSignInDto, from: Int) {
    fragment.triggerShowSignInDialog(dto, from)
}
