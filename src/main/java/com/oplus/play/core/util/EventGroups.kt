package com.oplus.play.core.util

/**
 * The event keys of each page (home, mine, welfare), whose flows and jobs are dropped together
 * when the page goes.
 */
object EventGroups {

    fun home(): Set<String> = linkedSetOf(
        EventKeys.HOME_UPGRADE_DIALOG,
        EventKeys.HOME_MASK_DIALOG,
        EventKeys.HOME_NAVIGATION,
        EventKeys.HOME_RED_UPDATE,
        EventKeys.HOME_LOGIN_AFTER_SPLASH,
        EventKeys.HOME_RENDER,
        EventKeys.HOME_SPLASH,
        EventKeys.HOME_PERMISSION_PASS_SPEECH_ASSIST,
        EventKeys.HOME_RECENT_PLAY_SECOND_PAGE_COLLECT_STATUS,
        EventKeys.HOME_SEARCH_TIP_BUBBLE
    )

    fun mine(): Set<String> = linkedSetOf(EventKeys.MINE_PAGE)

    fun welfare(): Set<String> = linkedSetOf(
        EventKeys.NEW_WELFARE_UPDATE_GAME_COIN,
        EventKeys.NEW_WELFARE_REWARD_TASK
    )
}
