package com.oplus.play.core.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object EventKeys {
    class KeyDelegateFactory {
        /**
         * 生成由属性名构成的 Key（基于 KProperty）
         */
        private fun buildKey(property: KProperty<*>, thisRef: Any?, kProperty: KProperty<*>): String {
            // The key depends only on the property name. For HOME_RENDER it is
            // "COROUTINE_EVENT_KEY_HOME_RENDER", so two properties with the same name in different
            // objects would collide.
            return "COROUTINE_EVENT_KEY_${property.name}"  // 格式：COROUTINE_EVENT_KEY_HOME_UPGRADE_DIALOG
        }

        /**
         * 创建只读的 Key 委托（每个属性独立）
         */
        operator fun provideDelegate(thisRef: Any?, property: KProperty<*>): ReadOnlyProperty<Any?, String> {
            // The key is rebuilt on each read from the property captured here, not from kProperty,
            // so every read returns the same string.
            return object : ReadOnlyProperty<Any?, String> {
                override fun getValue(thisRef: Any?, kProperty: KProperty<*>): String {
                    return buildKey(property, thisRef, kProperty)
                }
            }
        }
    }
    // 使用 by 委托，每个属性通过工厂创建独立的 Key 委托
    val HOME_UPGRADE_DIALOG: String by KeyDelegateFactory()

    val HOME_MASK_DIALOG: String by KeyDelegateFactory()

    val HOME_NAVIGATION: String by KeyDelegateFactory()

    val HOME_RED_UPDATE: String by KeyDelegateFactory()

    val HOME_LOGIN_AFTER_SPLASH: String by KeyDelegateFactory()

    val HOME_RENDER: String by KeyDelegateFactory()

    val HOME_SPLASH: String by KeyDelegateFactory()

    val HOME_PERMISSION_PASS_SPEECH_ASSIST: String by KeyDelegateFactory()

    val HOME_RECENT_PLAY_SECOND_PAGE_COLLECT_STATUS: String by KeyDelegateFactory()

    val HOME_SEARCH_TIP_BUBBLE: String by KeyDelegateFactory()

    /** A home card changed (the also-play card is to update). */
    val HOME_CARD: String by KeyDelegateFactory()

    /** A route for the welfare page to serve (a RouteEvent). */
    val WELFARE_ROUTE: String by KeyDelegateFactory()

    /**
     * The key text contains "MINE", so using it as a jobName files the job under mineJobs.
     */
    val MINE_PAGE: String by KeyDelegateFactory()

    /**
     * The key text contains "WELFARE", so using it as a jobName files the job under welfareJobs.
     */
    val NEW_WELFARE_UPDATE_GAME_COIN: String by KeyDelegateFactory()

    val NEW_WELFARE_REWARD_TASK: String by KeyDelegateFactory()

    /** The welfare page is to reload its data. */
    val NEW_WELFARE_REFRESH: String by KeyDelegateFactory()

    /** The welfare page's exchange status (false once an exchange has ended). */
    val NEW_WELFARE_STATUS: String by KeyDelegateFactory()

    /** Game coins were left unexchanged into light coins. */
    val NEW_WELFARE_COIN_NOT_EXCHANGED: String by KeyDelegateFactory()

    /** Whether the game-coin conversion completed. */
    val NEW_WELFARE_GAME_COIN_CONVERT_STATE: String by KeyDelegateFactory()

    /** The game-coin total queried for the welfare page. */
    val NEW_WELFARE_GAME_COIN_DATA: String by KeyDelegateFactory()

    /** The welfare container is to reselect its visible child. */
    val WELFARE_CONTAINER_SWITCH: String by KeyDelegateFactory()

    /** The welfare tab's red dot was shown. */
    val WELFARE_TAB_RED_DOT: String by KeyDelegateFactory()
}
