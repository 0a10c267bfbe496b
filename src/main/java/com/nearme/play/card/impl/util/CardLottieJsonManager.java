/*
 * Keeps JSON strings for cards in a two-level store, mapping each card key to a map of JSON key to
 * JSON, and tells listeners registered for a card key about each new entry. addCardJson writes the
 * entry and then notifies listeners on the calling thread; getCardJson and getCardJsonMap read
 * entries back. Listeners receive only adds made after they register, so a late registrant must
 * read existing entries itself. getInstance returns one shared instance.
 */
package com.nearme.play.card.impl.util;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CardLottieJsonManager {
    private static volatile CardLottieJsonManager sInstance;
    /**
     * Card key to a HashMap of JSON key to JSON; addCardJson writes the inner maps while holding
     * this map's lock.
     */
    private final ConcurrentHashMap mCardJsonMap;
    /**
     * Card key to a list of listeners. Every change to a list happens under this map's lock, and
     * notification copies the list under the same lock before iterating.
     */
    private final ConcurrentHashMap mOnCardJsonListeners;

    static {
        TraceWeaver.i(131723);
        sInstance = null;
        TraceWeaver.o(131723);
    }

    /**
     * Called once for each addCardJson on the card key the listener was registered under, with the
     * JSON key and JSON just stored.
     */
    public interface OnCardJsonListener {
        void onAdd(String jsonKey, String json);
    }

    public CardLottieJsonManager() {
        TraceWeaver.i(131715);
        this.mCardJsonMap = new ConcurrentHashMap();
        this.mOnCardJsonListeners = new ConcurrentHashMap();
        TraceWeaver.o(131715);
    }

    public static synchronized CardLottieJsonManager getInstance() {
        CardLottieJsonManager cardLottieJsonManager;
        synchronized (CardLottieJsonManager.class) {
            TraceWeaver.i(131716);
            if (sInstance == null) {
                sInstance = new CardLottieJsonManager();
            }
            cardLottieJsonManager = sInstance;
            TraceWeaver.o(131716);
        }
        return cardLottieJsonManager;
    }

    /**
     * Skips empty card keys. Otherwise it copies the listener list under the lock and calls each
     * listener outside it, so a listener that adds or removes listeners during onAdd neither
     * disturbs the loop nor runs while holding the lock.
     */
    private void postOnCardJson(String cardKey, String jsonKey, String json) {
        TraceWeaver.i(131720);
        if (TextUtils.isEmpty(cardKey)) {
            TraceWeaver.o(131720);
            return;
        }
        List list = (List) this.mOnCardJsonListeners.get(cardKey);
        if (list != null && list.size() > 0) {
            Iterator it;
            synchronized (this.mOnCardJsonListeners) {
                it = new ArrayList(list).iterator();
            }
            while (it.hasNext()) {
                ((OnCardJsonListener) it.next()).onAdd(jsonKey, json);
            }
        }
        TraceWeaver.o(131720);
    }

    /**
     * Read-modify-write on the inner HashMap is done under a lock, so concurrent adds for the same
     * card key keep every entry. A later add for the same jsonKey replaces the earlier JSON, and
     * listeners are notified on every add, even when the value is unchanged.
     */
    public void addCardJson(String cardKey, String jsonKey, String json) {
        TraceWeaver.i(131717);
        synchronized (this.mCardJsonMap) {
            Object jsonMap = this.mCardJsonMap.get(cardKey);
            HashMap hashMap = new HashMap();
            if (jsonMap != null) {
                hashMap = (HashMap) jsonMap;
            }
            hashMap.put(jsonKey, json);
            this.mCardJsonMap.put(cardKey, hashMap);
        }
        postOnCardJson(cardKey, jsonKey, json);
        TraceWeaver.o(131717);
    }

    /**
     * Ignores an empty key or a null listener. A listener already in the list (compared by equals)
     * is not added twice, and the first registration for a key creates its list.
     */
    public void addOnCardJsonListeners(String cardKey, OnCardJsonListener onCardJsonListener) {
        TraceWeaver.i(131722);
        if (!TextUtils.isEmpty(cardKey) && onCardJsonListener != null) {
            synchronized (this.mOnCardJsonListeners) {
                List list = (List) this.mOnCardJsonListeners.get(cardKey);
                if (list != null) {
                    if (!list.contains(onCardJsonListener)) {
                        list.add(onCardJsonListener);
                    }
                } else {
                    list = new ArrayList();
                    list.add(onCardJsonListener);
                }
                this.mOnCardJsonListeners.put(cardKey, list);
            }
            TraceWeaver.o(131722);
            return;
        }
        TraceWeaver.o(131722);
    }

    /**
     * Returns null both when the card has no entries and when the JSON key is missing; it reads
     * without taking the lock.
     */
    public String getCardJson(String cardKey, String jsonKey) {
        TraceWeaver.i(131718);
        Object jsonMap = this.mCardJsonMap.get(cardKey);
        if (jsonMap == null) {
            TraceWeaver.o(131718);
            return null;
        }
        String json = (String) ((HashMap) jsonMap).get(jsonKey);
        TraceWeaver.o(131718);
        return json;
    }

    /**
     * Returns the stored inner map itself rather than a copy, or null when the card has no
     * entries; it is the same object addCardJson later writes into.
     */
    public HashMap<String, String> getCardJsonMap(String cardKey) {
        TraceWeaver.i(131719);
        Object jsonMap = this.mCardJsonMap.get(cardKey);
        if (jsonMap == null) {
            TraceWeaver.o(131719);
            return null;
        }
        HashMap<String, String> hashMap = (HashMap) jsonMap;
        TraceWeaver.o(131719);
        return hashMap;
    }

    /**
     * Removes one matching listener (compared by equals) when present; an empty key, a null
     * listener or an unregistered listener changes nothing.
     */
    public void removeOnCardJsonListeners(String cardKey, OnCardJsonListener onCardJsonListener) {
        TraceWeaver.i(131721);
        if (!TextUtils.isEmpty(cardKey) && onCardJsonListener != null) {
            synchronized (this.mOnCardJsonListeners) {
                List list = (List) this.mOnCardJsonListeners.get(cardKey);
                if (list != null && list.size() > 0 && list.contains(onCardJsonListener)) {
                    list.remove(onCardJsonListener);
                    this.mOnCardJsonListeners.put(cardKey, list);
                }
            }
            TraceWeaver.o(131721);
            return;
        }
        TraceWeaver.o(131721);
    }
}
