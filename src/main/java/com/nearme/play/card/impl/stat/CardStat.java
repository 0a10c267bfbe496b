package com.nearme.play.card.impl.stat;

/**
 * Statistics a card reports from inside itself (the host hands one out through CardCallback2.getStat).
 */
public interface CardStat {
    void exposureRecentAlsoPlayCloseBtn(String pageId, String cardId, String cardPos, String cardCode, String experimentId);

    void clickRecentAlsoPlayCloseBtn(String pageId, String cardId, String cardPos, String cardCode, String experimentId);
}
