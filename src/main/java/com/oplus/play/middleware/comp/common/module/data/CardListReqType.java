package com.oplus.play.middleware.comp.common.module.data;

/**
 * Why a card list page is requested: a plain page load, or a refresh by the user, by the app itself, or
 * one that drops what is cached.
 */
public enum CardListReqType {
    NORMAL,
    MANUAL_REFRESH,
    AUTO_REFRESH,
    HARD_REFRESH
}
