/*
 * Decides message red-dot visibility and badge counts from counts that `RedPointManager` keeps
 * under path keys. Those keys are `/message` and its two children, `/message/friends_message` and
 * `/message/friends_apply`. `updateMessageRedPoint` and `updateRedPointNumber` sum the child
 * counts and pass them through two private predicates, which also check login state and the
 * `/message` node. The result either sets view visibility or sends a badge count, either as an
 * `EventBus2` event or through `NotificationHelper`. `updateEditInfoRedPoints` syncs one profile
 * red point per user field, and `hasAboutRedPoint` checks the about-screen paths. Everything is
 * static and keeps no state of its own.
 */
package app.redpoint;

import android.text.TextUtils;
import android.view.View;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.heytap.msp.push.mode.DataMessage;
import com.nearme.play.app.App;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;

import app.message.DownloadListItem;

import app.game.InstantUtils;

import app.account.LoginHelper;

import logging.Logger2;

public class RedPointHelper {
    /**
     * Returns false when `allRedNum` is not positive. It also returns false when there are no
     * unread friend messages and the assistant message switch is off. If the user is logged in,
     * the result is true exactly when `/message` is dismissed or its count is at most 0. If the
     * user is logged out, the same test applies only when `groupMessNum` is positive; otherwise
     * the result is false. Example: counts 3 and 3, logged in, `/message` count 5 and not
     * dismissed gives false.
     */
    public static boolean isShowTitleMessageRedPoint(int groupMessNum, int allRedNum, int unreadFriendMessNumInDB) {
        TraceWeaver.i(128970);
        if (allRedNum <= 0) {
            TraceWeaver.o(128970);
            return false;
        }
        if (unreadFriendMessNumInDB == 0 && !PreferenceHelper.isAssistantMessageSwitch(App.getInstance())) {
            TraceWeaver.o(128970);
            return false;
        }
        if (LoginHelper.isUserLoggedIn()) {
            Logger2.debug("TAG", "isShowTitleMessageRedPoint: " + RedPointManager.getInstance().getCount("/message"));
            boolean result = RedPointManager.getInstance().isDismissed("/message") || RedPointManager.getInstance().getCount("/message") <= 0;
            TraceWeaver.o(128970);
            return result;
        } else if (groupMessNum > 0) {
            boolean result2 = RedPointManager.getInstance().isDismissed("/message") || RedPointManager.getInstance().getCount("/message") <= 0;
            TraceWeaver.o(128970);
            return result2;
        } else {
            TraceWeaver.o(128970);
            return false;
        }
    }

    /**
     * Returns true only when all of these hold: `groupMessNum` is positive, the user is logged in,
     * and `/message` is neither dismissed nor at a count of 0 or less. On top of that, either
     * `allRedNum` is positive, or it is 0 and the assistant switch is on. Example: group 2,
     * `allRedNum` 0, assistant off gives false, and a negative `allRedNum` also gives false.
     */
    private static boolean isShowTitleMessageRedPointNum(int groupMessNum, int allRedNum) {
        TraceWeaver.i(128969);
        // The switch is read up front, on every call, even when an early branch makes it
        // irrelevant.
        boolean isOpenAssistant = PreferenceHelper.isAssistantMessageSwitch(App.getInstance());
        if (groupMessNum > 0) {
            if (LoginHelper.isUserLoggedIn()) {
                Logger2.debug("TAG", "isShowTitleMessageRedPointNum: " + RedPointManager.getInstance().getCount("/message"));
                if (RedPointManager.getInstance().isDismissed("/message") || RedPointManager.getInstance().getCount("/message") <= 0) {
                    TraceWeaver.o(128969);
                    return false;
                } else if (allRedNum > 0) {
                    TraceWeaver.o(128969);
                    return true;
                } else if (allRedNum == 0 && isOpenAssistant) {
                    TraceWeaver.o(128969);
                    return true;
                } else if (allRedNum != 0 || isOpenAssistant) {
                    TraceWeaver.o(128969);
                    return false;
                } else {
                    TraceWeaver.o(128969);
                    return false;
                }
            }
            TraceWeaver.o(128969);
            return false;
        }
        TraceWeaver.o(128969);
        return false;
    }

    public static void updateMessageRedPoint(COUIHintRedDot messageRedHint, View mineHint) {
        TraceWeaver.i(128968);
        // Both sums are computed the same way. For example, 2 friend messages plus 1 friend
        // request makes both `mineRedNum` and `allRedNum` equal 3.
        int mineRedNum = RedPointManager.getInstance().getCount("/message/friends_message") + RedPointManager.getInstance().getCount("/message/friends_apply");
        int allRedNum = RedPointManager.getInstance().getCount("/message/friends_message") + RedPointManager.getInstance().getCount("/message/friends_apply");
        messageRedHint.setPointMode(1);
        // The same sum is passed as both the group count and the red count, so this dot depends
        // only on the child counts, login state and the `/message` node.
        messageRedHint.setVisibility(isShowTitleMessageRedPointNum(allRedNum, mineRedNum) ? View.VISIBLE : View.GONE);
        // The group count is fixed at 0 here, so a logged-out user always gets this hint hidden.
        mineHint.setVisibility(isShowTitleMessageRedPoint(0, allRedNum, mineRedNum) ? View.VISIBLE : View.GONE);
        TraceWeaver.o(128968);
    }

    /**
     * `groupMessNum` is the `/message` count and is the only nonzero badge value ever sent. When
     * `isCTA` is true, the count goes out as a `DownloadListItem` event carrying `dataMessage`;
     * otherwise the app badge is set directly.
     */
    public static void updateRedPointNumber(DataMessage dataMessage, boolean isCTA) {
        TraceWeaver.i(128973);
        Logger2.debug("app_push", "updateRedPointNumber 1");
        int groupMessNum = RedPointManager.getInstance().getCount("/message");
        int mineMessNumInDB = RedPointManager.getInstance().getCount("/message/friends_message") + RedPointManager.getInstance().getCount("/message/friends_apply");
        int allRedNum = RedPointManager.getInstance().getCount("/message/friends_message") + RedPointManager.getInstance().getCount("/message/friends_apply");
        Logger2.debug("app_push", "updateRedPointNumber 2 allRedNum=" + allRedNum);
        // If the predicate rejects a positive sum, the badge is cleared to 0. The predicate is
        // evaluated again in the next branch, reading the manager and preferences a second time.
        if (allRedNum > 0 && !isShowTitleMessageRedPointNum(allRedNum, mineMessNumInDB)) {
            Logger2.debug("app_push", "updateRedPointNumber 2.1");
            if (isCTA) {
                EventBus2.post(new DownloadListItem(0, dataMessage));
            } else {
                NotificationHelper.setAppBadgeCount(0, App.getInstance().getApplicationContext());
            }
        } else if (allRedNum > 0 && isShowTitleMessageRedPointNum(allRedNum, mineMessNumInDB)) {
            Logger2.debug("app_push", "updateRedPointNumber 2.2");
            // Both arms of the assistant-switch check send the same `groupMessNum`. Example: a sum
            // of 1, logged in, `/message` at 4 and not dismissed gives a badge of 4.
            if (PreferenceHelper.isAssistantMessageSwitch(App.getInstance())) {
                if (isCTA) {
                    EventBus2.post(new DownloadListItem(groupMessNum, dataMessage));
                } else {
                    NotificationHelper.setAppBadgeCount(groupMessNum, App.getInstance().getApplicationContext());
                }
            } else if (isCTA) {
                EventBus2.post(new DownloadListItem(groupMessNum, dataMessage));
            } else {
                NotificationHelper.setAppBadgeCount(groupMessNum, App.getInstance().getApplicationContext());
            }
        } else if (allRedNum == 0) {
            Logger2.debug("app_push", "updateRedPointNumber 2.3");
            if (isCTA) {
                EventBus2.post(new DownloadListItem(0, dataMessage));
            } else {
                NotificationHelper.setAppBadgeCount(0, App.getInstance().getApplicationContext());
            }
        }
        TraceWeaver.o(128973);
    }

    /**
     * Each field adds its red point when empty and removes it when filled. Calling this after any
     * profile change therefore brings all six points back in sync. `user` must be non-null.
     */
    public static void updateEditInfoRedPoints(User user) {
        TraceWeaver.i(128965);
        RedPointManager manager = RedPointManager.getInstance();
        if (TextUtils.isEmpty(user.getActualNickName())) {
            manager.addRedPoint("/mine/edit_info/nickname");
        } else {
            manager.removeRedPoint("/mine/edit_info/nickname");
        }
        if (TextUtils.isEmpty(user.getActualAvatar())) {
            manager.addRedPoint("/mine/edit_info/icon");
        } else {
            manager.removeRedPoint("/mine/edit_info/icon");
        }
        if (user.getBirthday() == null) {
            manager.addRedPoint("/mine/edit_info/birthday");
        } else {
            manager.removeRedPoint("/mine/edit_info/birthday");
        }
        if (TextUtils.isEmpty(user.getLocation())) {
            manager.addRedPoint("/mine/edit_info/location");
        } else {
            manager.removeRedPoint("/mine/edit_info/location");
        }
        // Only `M` or `F` count as set. Null or any other value keeps the sex red point.
        if ("M".equals(user.getSex()) || "F".equals(user.getSex())) {
            manager.removeRedPoint("/mine/edit_info/sex");
        } else {
            manager.addRedPoint("/mine/edit_info/sex");
        }
        if (TextUtils.isEmpty(user.getSignature())) {
            manager.addRedPoint("/mine/edit_info/sign");
        } else {
            manager.removeRedPoint("/mine/edit_info/sign");
        }
        TraceWeaver.o(128965);
    }

    public static boolean hasAboutRedPoint() {
        TraceWeaver.i(128978);
        // Returns true if the old-engine point or the app-version point is present. The new-engine
        // point also counts, but only while `InstantUtils.isNewEngine()` is true.
        if (!RedPointManager.getInstance().hasRedPoint("/mine/setting/about/old_engine_verrsion") && (!InstantUtils.isNewEngine() || !RedPointManager.getInstance().hasRedPoint("/mine/setting/about/new_engine_verrsion")) && !RedPointManager.getInstance().hasRedPoint("/mine/setting/about/app_verrsion")) {
            TraceWeaver.o(128978);
            return false;
        }
        TraceWeaver.o(128978);
        return true;
    }
}
