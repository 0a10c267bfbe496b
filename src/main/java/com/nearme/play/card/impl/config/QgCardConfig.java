/*
 * Maps integer card codes to card class names taken from CardInfoEnum, and builds card views from
 * those names by reflection. getInstance lazily creates one shared instance and runs init, which
 * fills the code-to-enum map and the array of every registered code; getCard then looks a code up
 * and calls that class's Context constructor. The class also holds two flags, dev mode and the
 * quick game label switch, that callers set and read.
 */
package com.nearme.play.card.impl.config;

import app.card.CardFactory;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;
import com.dalreren.perftest.trace.TraceWeaver;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import logging.Logger2;

public class QgCardConfig implements CardFactory {
    private boolean mIsDevMode;
    private boolean qucikGameLabelSwitch;
    private final HashMap<Integer, CardInfoEnum> mCardInfoMap;
    private static QgCardConfig instance;
    // 所有已注册卡片的卡片码
    private int[] mCardCodes;

    public QgCardConfig() {
        TraceWeaver.i(121181);
        mCardInfoMap = new HashMap<>();
        // Holds a single zero entry until init replaces it, so an instance made with the public
        // constructor alone reports codes [0] and has an empty map.
        mCardCodes = new int[1];
        mIsDevMode = false;
        TraceWeaver.o(121181);
    }

    public static QgCardConfig getInstance() {
        TraceWeaver.i(121186);
        if (instance == null) {
            instance = new QgCardConfig();
            instance.init();
        }
        QgCardConfig qgCardConfig = instance;
        TraceWeaver.o(121186);
        return qgCardConfig;

    }

    private void init() {
        TraceWeaver.i(121191);
        for (CardInfoEnum cardInfo : CardInfoEnum.values()) {
            // Keyed by cardCode: if two enum entries share a code, the later one in values() order
            // replaces the earlier.
            mCardInfoMap.put(cardInfo.cardCode, cardInfo);
        }

        // Codes come from the HashMap key set, so mCardCodes has one entry per distinct code, in
        // hash order rather than enum order.
        Integer[] temp = mCardInfoMap.keySet().toArray(new Integer[0]);
        if (temp != null) {
            mCardCodes = new int[temp.length];
            for (int i = 0; i < temp.length; i++) {
                mCardCodes[i] = temp[i];
            }
        }

        TraceWeaver.o(121191);
    }

    @Override
    public BaseCard2 getCard(Context context, int cardType) {
        TraceWeaver.i(121203);
        String className = getCardClassName(cardType);
        BaseCard2 card = null;
        if (className != null) {
            try {
                // Needs a public constructor taking exactly one Context; a missing class, a
                // missing constructor, a constructor that throws, or a class that is not a
                // BaseCard2 is caught below and leaves card null.
                Class clax = Class.forName(className);
                Constructor constructor = clax.getConstructor(Context.class);
                card = (BaseCard2) constructor.newInstance(context);
                Logger2.a(QgConstants.TAG, " GET CARD card = " + card.getClass().getSimpleName());
            } catch (Exception e) {
                Logger2.b(QgConstants.TAG, " GET CARD exception = " + e);
                e.printStackTrace();
            }
        }
        TraceWeaver.o(121203);
        return card;
    }

    public void setDevMode(boolean isDevMode) {
        TraceWeaver.i(121211);
        mIsDevMode = isDevMode;
        TraceWeaver.o(121211);
    }

    public void setQucikGameLabelSwitch(boolean qucikGameLabelSwitch) {
        TraceWeaver.i(121215);
        this.qucikGameLabelSwitch = qucikGameLabelSwitch;
        TraceWeaver.o(121215);
    }

    public String getCardClassName(int cardType) {
        TraceWeaver.i(121200);
        String className = mCardInfoMap.get(cardType) != null ? mCardInfoMap.get(cardType).cardClassName : null;
        TraceWeaver.o(121200);
        return className;
    }

    public int[] getCardCodes() {
        TraceWeaver.i(121197);
        int[] cardCodes = mCardCodes;
        TraceWeaver.o(121197);
        return cardCodes;
    }

    public boolean getQucikGameLabelSwitch() {
        TraceWeaver.i(121213);
        boolean result = qucikGameLabelSwitch;
        TraceWeaver.o(121213);
        return result;
    }

    public boolean isDevMode() {
        TraceWeaver.i(121208);
        boolean isDevMode = mIsDevMode;
        TraceWeaver.o(121208);
        return isDevMode;
    }

}
