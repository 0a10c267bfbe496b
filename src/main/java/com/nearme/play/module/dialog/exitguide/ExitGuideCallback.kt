package com.nearme.play.module.dialog.exitguide

/**
 * What ExitGuideAnimUtils tells a card row once its flip animation has ended, so the row can
 * refill the faces that are now hidden with the next page of games.
 */
interface ExitGuideCallback {

    fun animatorEnd()
}
