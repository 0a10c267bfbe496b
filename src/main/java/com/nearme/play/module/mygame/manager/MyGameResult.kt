/*
 * Pairs a my-game sub-page DTO with a trace id; either may be null.
 */
package com.nearme.play.module.mygame.manager

import com.heytap.instant.game.web.proto.card.MyGameSubPageDto

data class MyGameResult(val data: MyGameSubPageDto?, val traceId: String?)
