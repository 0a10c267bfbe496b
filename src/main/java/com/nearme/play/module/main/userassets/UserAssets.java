/*
 * Holds a user's asset figures as an observable, serializable object: five AssetStore instances
 * for coupon, voucher, keCoin, point and card each keep their own text, ids or update state, and
 * UserAssets forwards setters to them and reads display text through getText(loggedIn). The public
 * loggedIn field gates most reads that show text, counts or red points, so callers set it before
 * reading. The download count is not stored but summed from GameDownloadManager on each call.
 * resetKeCoinAndCards calls reset on two stores, while resetAll calls clear on all five.
 */
package com.nearme.play.module.main.userassets;

import androidx.databinding.BaseObservable;

import logging.Logger;

import com.dalreren.perftest.trace.TraceWeaver;

import gl.GameDownloadManager;

import java.io.Serializable;
import java.util.List;

import rl.AssetStore;

import sl.CouponStore;
import sl.KeCoinStore;
import sl.PointStore;
import sl.CardStore;
import sl.VoucherStore;

public class UserAssets extends BaseObservable implements Serializable {
    /**
     * Passed to the stores' text and enabled getters and checked by the count, hasAssets and
     * red-point methods; hasCardUpdate ignores it.
     */
    public boolean loggedIn;
    /**
     * Fields are typed as AssetStore, but the card and keCoin ones are cast to CardStore and
     * KeCoinStore for ids, balance and enabled calls, so the classes built in the constructor must
     * match those casts.
     */
    private final AssetStore couponStore;
    private final AssetStore voucherStore;
    private final AssetStore keCoinStore;
    private final AssetStore pointStore;
    private final AssetStore cardStore;

    public UserAssets() {
        TraceWeaver.i(118935);
        couponStore = new CouponStore();
        voucherStore = new VoucherStore();
        keCoinStore = new KeCoinStore();
        pointStore = new PointStore();
        cardStore = new CardStore();
        TraceWeaver.o(118935);
    }

    public void setCardIds(List<Long> newIds) {
        TraceWeaver.i(118972);
        ((CardStore) cardStore).setIds(newIds);
        TraceWeaver.o(118972);
    }

    public void removeCardIds(List<Long> removedIds) {
        TraceWeaver.i(118984);
        ((CardStore) cardStore).removeIds(removedIds);
        TraceWeaver.o(118984);
    }

    public void setKeCoinIds(List<Integer> newIds) {
        TraceWeaver.i(118964);
        ((KeCoinStore) keCoinStore).setIds(newIds);
        TraceWeaver.o(118964);
    }

    public void removeKeCoinIds(List<Integer> removedIds) {
        TraceWeaver.i(118976);
        ((KeCoinStore) keCoinStore).removeIds(removedIds);
        TraceWeaver.o(118976);
    }

    public String getKeCoinText() {
        TraceWeaver.i(118998);
        // The store picks the text from loggedIn; the cast needs getText to return a String here.
        String s = (String) keCoinStore.getText(loggedIn);
        TraceWeaver.o(118998);
        return s;
    }

    public String getAssetCountText() {
        TraceWeaver.i(119012);
        String ret;
        if (loggedIn) {
            // The count adds the item list size to getItemCount(false); for example 9990 listed
            // items plus 15 gives 10005, shown as 9999+, while exactly 9999 is shown as the number
            // itself.
            int count = GameDownloadManager.getInstance().getItemList().size()
                    + GameDownloadManager.getInstance().getItemCount(false);
            ret = (count > 9999) ? ("9999+") : (String.valueOf(count));
        } else {
            // Logged-out users see this placeholder instead of a count, even when downloads exist.
            ret = "--";
        }
        TraceWeaver.o(119012);
        return ret;
    }

    public String getCouponText() {
        TraceWeaver.i(118993);
        String s = (String) couponStore.getText(loggedIn);
        TraceWeaver.o(118993);
        return s;
    }

    public String getVoucherText() {
        TraceWeaver.i(118989);
        String s = (String) voucherStore.getText(loggedIn);
        TraceWeaver.o(118989);
        return s;
    }

    public Boolean getKeCoinEnabled() {
        TraceWeaver.i(118995);
        Boolean enabled = ((KeCoinStore) keCoinStore).getEnabled(loggedIn);
        TraceWeaver.o(118995);
        return enabled;
    }

    public boolean hasCardUpdate() {
        TraceWeaver.i(119003);
        // Unlike shouldShowRedPoint, this does not check loggedIn.
        boolean s = cardStore.hasUpdate();
        TraceWeaver.o(119003);
        return s;
    }

    public void resetKeCoinAndCards() {
        TraceWeaver.i(118986);
        // Only keCoin and card are touched here, through reset rather than clear; coupon, voucher
        // and point keep their state.
        keCoinStore.reset();
        cardStore.reset();
        TraceWeaver.o(118986);
    }

    public void resetAll() {
        TraceWeaver.i(119000);
        couponStore.clear();
        voucherStore.clear();
        keCoinStore.clear();
        pointStore.clear();
        cardStore.clear();
        TraceWeaver.o(119000);
    }

    public void setCardText(String text) {
        TraceWeaver.i(118949);
        cardStore.setText(text);
        TraceWeaver.o(118949);
    }

    public void setKeCoinBalance(int amount) {
        TraceWeaver.i(118945);
        ((KeCoinStore) keCoinStore).setBalance(amount);
        TraceWeaver.o(118945);
    }

    public void setAssetByType(int type, String assetText) {
        TraceWeaver.i(118951);
        // Type codes 0 to 3 map to coupon, voucher, keCoin and point; any other code, cards
        // included, changes nothing.
        switch (type) {
            case 0: {
                couponStore.setText(assetText);
                break;
            }
            case 1: {
                voucherStore.setText(assetText);
                break;
            }
            case 2: {
                keCoinStore.setText(assetText);
                break;
            }
            case 3: {
                pointStore.setText(assetText);
                break;
            }
        }
        TraceWeaver.o(118951);
    }

    public void setKeCoinText(String text) {
        TraceWeaver.i(118942);
        keCoinStore.setText(text);
        TraceWeaver.o(118942);
    }

    public void setCouponText(String text) {
        TraceWeaver.i(118938);
        couponStore.setText(text);
        TraceWeaver.o(118938);
    }

    public void setPointText(String text) {
        TraceWeaver.i(118947);
        pointStore.setText(text);
        TraceWeaver.o(118947);
    }

    public void setVoucherText(String text) {
        TraceWeaver.i(118940);
        voucherStore.setText(text);
        TraceWeaver.o(118940);
    }

    public boolean hasAssets() {
        TraceWeaver.i(119005);
        int downloadCount = GameDownloadManager.getInstance().getItemList().size()
                + GameDownloadManager.getInstance().getItemCount(false);
        // Uses the same sum as getAssetCountText; false when logged out or when both download
        // sources are empty.
        boolean hasAssets = loggedIn && downloadCount > 0;
        TraceWeaver.o(119005);
        return hasAssets;
    }

    public boolean shouldShowRedPoint() {
        TraceWeaver.i(118958);
        boolean newKeCoin = keCoinStore.hasUpdate();
        boolean newCard = cardStore.hasUpdate();
        Logger.debug("UserAssetsManager",
                "showRedPoint newKeCoin = " + newKeCoin + " isLogin = " + loggedIn);
        // True when either the keCoin or the card store reports an update and the user is logged
        // in; the log line above shows only the keCoin flag.
        boolean result = (newKeCoin || newCard) && loggedIn;
        TraceWeaver.o(118958);
        return result;
    }
}
