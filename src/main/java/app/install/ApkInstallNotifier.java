/*
 * Shows an in-app snack bar tip that offers to open a newly installed game, and posts a system
 * notification that lists the installed games. The notifier holds its InstallTipView only through
 * a weak reference. Construction calls showSnackBar, which builds a tip on the current activity;
 * bindSnackBarData and updateSnackBar then fill that tip with a GameInfo and show it. Dismissing
 * the tip, unless done silently, removes the game's tip record from GamesDownloadManager and can
 * ask it for the next tip. showInstallNotification merges the game into a list kept in preferences
 * and posts a single notification once the icon load ends.
 */
package app.install;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;
import app.platform.AppInfo2;
import res.Drawables;
import app.resid.LayoutIds;
import res.Mipmaps;
import app.resid.ViewIds;
import app.stat2.StatContext;

import com.google.gson.reflect.TypeToken;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;
import com.oplus.play.middleware.comp.common.feature.apkdownload.receiver.ApkInstallNotificationClearReceiver;
import com.oplus.play.middleware.comp.common.feature.apkdownload.view.CustomSnackBar;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import id.StringRes;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import logging.Logger;

public class ApkInstallNotifier {
    /**
     * Every public method treats a null reference, or a referent that has been collected, as "no
     * tip".
     */
    private WeakReference<InstallTipView> snackBarRef;

    /**
     * Wraps a CustomSnackBar whose content is the inflated install-tip layout. The game and the
     * two flags stay on the instance, so one view can be bound and shown more than once.
     */
    private static class InstallTipView {
        /**
         * Set by dismissSilently and cleared when the tip is bound again. When true, the dismiss
         * callback skips removing the tip record and skips showing the next tip.
         */
        private boolean dismissedByUser;
        private final ImageView closeButton;
        private final QgButton confirmButton;
        private final Context context;
        /**
         * Copied from bind's continueWhenClosed. When true, a non-silent dismissal asks
         * GamesDownloadManager to show the next install tip.
         */
        private boolean showNextOnDismiss;
        /**
         * Holds the last non-null data passed to bind, so a bind with null keeps showing the
         * previous game.
         */
        private GameInfo gameInfo;
        private final RoundedImageView iconView;
        private final CustomSnackBar snackBar;
        private final QgTextView titleView;

        InstallTipView(@NonNull Activity activity) {
            TraceWeaver.i(102863);
            this.context = activity;
            View view = LayoutInflater.from(activity).inflate(LayoutIds.installTip, null);
            this.iconView = (RoundedImageView) view.findViewById(ViewIds.tipIcon);
            this.titleView = (QgTextView) view.findViewById(ViewIds.tipTitle);
            this.confirmButton = (QgButton) view.findViewById(ViewIds.tipConfirm);
            this.closeButton = (ImageView) view.findViewById(ViewIds.tipClose);
            // If the activity has a snack bar anchor view, the tip uses it with a 67 dp offset.
            // Otherwise it falls back to the window's decor view with a 73 dp offset.
            View anchorView = activity.findViewById(ViewIds.snackBarAnchor);
            int bottomOffset = ScreenUtils.resourcesDpToPx(activity.getResources(), 67.0f);
            if (anchorView == null) {
                anchorView = activity.getWindow().getDecorView();
                bottomOffset = ScreenUtils.resourcesDpToPx(activity.getResources(), 73.0f);
            }
            this.snackBar = CustomSnackBar.make(anchorView, view, 10000, bottomOffset);
            this.snackBar.setOnDismissCallback(new CustomSnackBar.DismissCallback() {
                {
                    TraceWeaver.i(102809);
                    TraceWeaver.o(102809);
                }

                @Override
                public void onDismiss() {
                    TraceWeaver.i(102811);
                    if (InstallTipView.this.dismissedByUser) {
                        TraceWeaver.o(102811);
                        return;
                    }
                    // Runs for every non-silent dismissal, including a button press or a failed
                    // show. It drops this game's tip record, keyed by package name.
                    if (InstallTipView.this.gameInfo != null) {
                        GamesDownloadManager.getInstance().removeInstallTip(InstallTipView.this.gameInfo.getPkgName());
                    }
                    if (InstallTipView.this.showNextOnDismiss) {
                        GamesDownloadManager.getInstance().showNextInstallTip();
                    }
                    TraceWeaver.o(102811);
                }
            });
            TraceWeaver.o(102863);
        }

        private GameDto findGameDto(String pkgName) {
            TraceWeaver.i(102885);
            // Checks containsKey first, so a package missing from GamesDownloadManager's map
            // yields null. The stat report then receives that null.
            GameDto gameDto = GamesDownloadManager.getInstance().getGameDtos().containsKey(pkgName) ? GamesDownloadManager.getInstance().getGameDtos().get(pkgName) : null;
            TraceWeaver.o(102885);
            return gameDto;
        }

        /**
         * Both buttons use this animated dismissal. Since dismissedByUser stays false here, the
         * dismiss callback still removes the record and may show the next tip.
         */
        private void dismissFromAction() {
            TraceWeaver.i(102889);
            dismiss(true);
            TraceWeaver.o(102889);
        }

        public void dismiss(boolean animate) {
            TraceWeaver.i(102873);
            this.snackBar.setDismissWithAnim(animate);
            this.snackBar.dismiss();
            TraceWeaver.o(102873);
        }

        /**
         * The flag is set before dismissing so that the dismiss callback sees it and returns
         * early.
         */
        public void dismissSilently() {
            TraceWeaver.i(102892);
            this.dismissedByUser = true;
            dismiss(false);
            TraceWeaver.o(102892);
        }

        /**
         * Returns false without showing when the game lacks a display name, package name or icon
         * URL. By that point both flags have already been overwritten. If no game was ever bound,
         * the icon and title keep their layout defaults and the tip is still shown.
         */
        public boolean bind(Object data, boolean continueWhenClosed) {
            TraceWeaver.i(102877);
            if (data != null) {
                this.gameInfo = (GameInfo) data;
            }
            this.showNextOnDismiss = continueWhenClosed;
            this.dismissedByUser = false;
            if (this.gameInfo != null) {
                if (TextUtils.isEmpty(this.gameInfo.getDisplayName()) || TextUtils.isEmpty(this.gameInfo.getPkgName()) || TextUtils.isEmpty(this.gameInfo.getIconUrl())) {
                    TraceWeaver.o(102877);
                    return false;
                }
                ColorImageLoader.displayImage(this.iconView, this.gameInfo.getIconUrl(), Drawables.iconPlaceholder);
                String displayName = this.gameInfo.getDisplayName();
                // A name longer than 8 characters keeps its first 6 plus "...". For example,
                // "ABCDEFGHIJ" becomes "ABCDEF...". Names of 8 characters or fewer are kept whole.
                if (displayName.length() > 8) {
                    displayName = displayName.substring(0, 6) + "...";
                }
                // The title is the quoted name followed by the install-tip suffix string.
                this.titleView.setText("\"" + displayName + "\"" + getContext().getResources().getString(StringRes.installTipSuffix));
            }
            this.confirmButton.setText(StringRes.installTipConfirm);
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(102828);
                    TraceWeaver.o(102828);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(102832);
                    // Opens the game in whichever activity is current at click time, dismisses
                    // with animation, then reports a "yes" click and a card click with the game's
                    // GameDto.
                    GamesDownloadManager.getInstance().openInstalledGame(FeatureManager.getCurrentActivity(), InstallTipView.this.gameInfo.getPkgName());
                    InstallTipView.this.dismissFromAction();
                    GamesDownloadStatUtil.INSTANCE.reportSuspensionInstallClick("yes");
                    InstallTipView installTipView = InstallTipView.this;
                    GamesDownloadStatUtil.INSTANCE.reportCardClick(installTipView.findGameDto(installTipView.gameInfo.getPkgName()), "20000004", "apk_game", "button");
                    TraceWeaver.o(102832);
                }
            });
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(102854);
                    TraceWeaver.o(102854);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(102858);
                    InstallTipView.this.dismissFromAction();
                    // Closing counts as a "no" answer, and the dismiss callback still removes the
                    // record.
                    GamesDownloadStatUtil.INSTANCE.reportSuspensionInstallClick("no");
                    TraceWeaver.o(102858);
                }
            });
            // Exposure is reported before showing, so it is counted even when show throws.
            GamesDownloadStatUtil.INSTANCE.reportSuspensionInstallExpose();
            if (getContext() != null) {
                try {
                    // If show throws, the tip is dismissed without animation, and bind still
                    // returns true.
                    this.snackBar.show();
                } catch (Exception e) {
                    dismiss(false);
                }
            }
            TraceWeaver.o(102877);
            return true;
        }

        public Context getContext() {
            TraceWeaver.i(102871);
            Context context = this.context;
            TraceWeaver.o(102871);
            return context;
        }

        public boolean isShowing() {
            TraceWeaver.i(102868);
            boolean isSnackBarShowing = this.snackBar.isSnackBarShowing();
            TraceWeaver.o(102868);
            return isSnackBarShowing;
        }
    }

    /**
     * Creating the notifier immediately tries to attach a tip to the current activity.
     */
    public ApkInstallNotifier() {
        TraceWeaver.i(102939);
        init();
        TraceWeaver.o(102939);
    }

    /**
     * Reads the stored JSON string list. It returns a new empty list when nothing is stored or
     * when parsing yields null, so callers can always add to the result.
     */
    private ArrayList<String> loadPendingNames(Context context) {
        TraceWeaver.i(102982);
        String apkGameNameList = PreferenceHelper.getApkGameNameList(context);
        if (TextUtils.isEmpty(apkGameNameList)) {
            ArrayList<String> emptyList = new ArrayList<>();
            TraceWeaver.o(102982);
            return emptyList;
        }
        ArrayList<String> nameList = (ArrayList<String>) JsonHelper.fromJsonType(apkGameNameList, new TypeToken<ArrayList<String>>() {
            {
                TraceWeaver.i(102805);
                TraceWeaver.o(102805);
            }
        }.getType());
        if (nameList == null) {
            ArrayList<String> fallbackList = new ArrayList<>();
            TraceWeaver.o(102982);
            return fallbackList;
        }
        TraceWeaver.o(102982);
        return nameList;
    }

    /**
     * Skips entry 0, which holds the icon URL. A single name is returned as is. Otherwise at most
     * three names are joined with "、", and the "more" suffix is added when there are more than
     * three. For example, [url, A, B, C, D] gives "A、B、C" plus that suffix, [url, A, B] gives
     * "A、B", and [url] alone gives "".
     */
    private String buildNameSummary(ArrayList<String> nameList) {
        String suffix;
        TraceWeaver.i(102985);
        if (nameList == null || nameList.isEmpty()) {
            TraceWeaver.o(102985);
            return "";
        }
        ArrayList<String> realorder = new ArrayList<>(nameList);
        // The first entry is the icon URL, not a name.
        realorder.remove(0);
        if (realorder.size() == 1) {
            String singleName = realorder.get(0);
            TraceWeaver.o(102985);
            return singleName;
        }
        int size = realorder.size();
        if (realorder.size() > 3) {
            suffix = BaseApp.getSharedBaseApp().getString(StringRes.moreSuffix);
            size = 3;
        } else {
            suffix = "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append("、");
            }
            sb.append(realorder.get(i));
        }
        String summary = sb.append(suffix).toString();
        TraceWeaver.o(102985);
        return summary;
    }

    private void init() {
        TraceWeaver.i(102943);
        showSnackBar();
        TraceWeaver.o(102943);
    }

    /**
     * Cuts at the first ASCII "(" if it lies after index 0, otherwise at the first full-width "（"
     * if it lies after index 0. A bracket at index 0 is never cut. For example, "Chess (Lite)"
     * becomes "Chess " with the trailing space kept.
     */
    private String trimDisplayName(String displayName) {
        String trimmed;
        TraceWeaver.i(102990);
        if (TextUtils.isEmpty(displayName)) {
            TraceWeaver.o(102990);
            return "";
        }
        int parenIndex = displayName.indexOf("(");
        int fullWidthParenIndex = displayName.indexOf("（");
        if (parenIndex > 0) {
            trimmed = displayName.substring(0, parenIndex);
        } else if (fullWidthParenIndex <= 0) {
            trimmed = displayName;
        } else {
            trimmed = displayName.substring(0, fullWidthParenIndex);
        }
        TraceWeaver.o(102990);
        return trimmed;
    }

    /**
     * Dismisses without animation but leaves dismissedByUser as it is, so the callback still
     * removes the record. Clearing the reference makes the next showSnackBar build a fresh view.
     */
    public void dismissSnackBar() {
        TraceWeaver.i(102958);
        if (!(this.snackBarRef == null || this.snackBarRef.get() == null)) {
            this.snackBarRef.get().dismiss(false);
            this.snackBarRef = null;
        }
        TraceWeaver.o(102958);
    }

    /**
     * showSnackBar compares this context with the current activity to decide whether the tip must
     * be rebuilt.
     */
    public Context getSnackBarContext() {
        TraceWeaver.i(102967);
        if (this.snackBarRef == null || this.snackBarRef.get() == null) {
            TraceWeaver.o(102967);
            return null;
        }
        Context context = this.snackBarRef.get().getContext();
        TraceWeaver.o(102967);
        return context;
    }

    public boolean isSnackBarShowing() {
        TraceWeaver.i(102963);
        boolean showing = this.snackBarRef != null && this.snackBarRef.get() != null && this.snackBarRef.get().isShowing();
        TraceWeaver.o(102963);
        return showing;
    }

    /**
     * A silent dismissal keeps the tip record and suppresses the next tip. The reference is kept,
     * so a later bind resets the flag and shows the same view again.
     */
    public void closeSnackBar() {
        TraceWeaver.i(102968);
        if (this.snackBarRef != null) {
            InstallTipView installTipView = this.snackBarRef.get();
            if (installTipView != null) {
                installTipView.dismissSilently();
            }
        }
        TraceWeaver.o(102968);
    }

    /**
     * Returns false only for null data. It returns true even when no tip exists or when bind
     * rejects the game, because bind's result is not passed on.
     */
    public boolean bindSnackBarData(Object data, boolean continueWhenClosed) {
        TraceWeaver.i(102953);
        if (data == null) {
            TraceWeaver.o(102953);
            return false;
        }
        if (!(this.snackBarRef == null || this.snackBarRef.get() == null)) {
            this.snackBarRef.get().bind(data, continueWhenClosed);
        }
        TraceWeaver.o(102953);
        return true;
    }

    /**
     * Stops without posting when the context is null, when notifications are disabled (in which
     * case it logs), when the record's JSON does not parse to a GameDto, or when that GameDto has
     * no GameInfo.
     */
    public void showInstallNotification(Context context, ApkGameInstallRecordInfo apkGameInstallRecordInfo) {
        TraceWeaver.i(102971);
        if (context == null) {
            TraceWeaver.o(102971);
        } else if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Logger.log("GamesDownloadStatUtil", "没有apk安装成功的通知权限");
            TraceWeaver.o(102971);
        } else {
            GameDto gameDto = JsonHelper.fromJsonDefault(apkGameInstallRecordInfo.getDataJson(), GameDto.class);
            if (gameDto == null) {
                TraceWeaver.o(102971);
                return;
            }
            GameInfo gameInfo = gameDto.getGameInfo();
            if (gameInfo == null) {
                TraceWeaver.o(102971);
                return;
            }
            // The first entry holds the icon URL, the following ones the game names.
            ArrayList<String> loadPendingNames = loadPendingNames(context);
            // Only an empty list is seeded with this game's icon URL. Later games reuse the first
            // game's icon.
            if (loadPendingNames.size() == 0) {
                loadPendingNames.add(gameInfo.getIconUrl());
            }
            String trimDisplayName = trimDisplayName(gameInfo.getDisplayName());
            // A name already in the list is not added again, so the count does not grow when the
            // same game installs twice.
            if (!loadPendingNames.contains(trimDisplayName)) {
                loadPendingNames.add(trimDisplayName);
            }
            String buildNameSummary = buildNameSummary(loadPendingNames);
            // A size above 2 means at least two names after the icon entry, so the multiple-games
            // action text is used.
            String actionText = context.getString(loadPendingNames.size() > 2 ? StringRes.multipleGamesAction : StringRes.singleGameAction);
            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created again on every call. The platform allows re-creating a
            // channel with the same id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // It has no sound and shows a badge.
                NotificationChannel notificationChannel = new NotificationChannel("apk_install_tip", context.getString(StringRes.installChannelName), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // The install record is attached only when the list holds a single game. With several
            // games, the splash activity receives just the action.
            boolean attachRecord = loadPendingNames.size() <= 2;
            Intent intent = new Intent(context, AppInfo2.getSplashActivity());
            if (attachRecord) {
                intent.putExtra("data", apkGameInstallRecordInfo);
            }
            intent.setAction(AppBusinessProxy.INSTANCE.getDataStore().getApkInstallNotificationAction());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 31 on, the immutable flag is added, which Android requires there.
            int pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            }
            // Request code 0 together with FLAG_UPDATE_CURRENT makes each call update the extras
            // of the same pending intent.
            final PendingIntent activity = PendingIntent.getActivity(context, 0, intent, pendingFlags);
            // Swiping the notification away sends a broadcast to the clear receiver.
            final PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, new Intent(context, ApkInstallNotificationClearReceiver.class), pendingFlags);
            // The title count excludes the icon entry. For example, [url, A, B] gives a count of
            // 2.
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "apk_install_tip").setContentTitle(context.getString(StringRes.installedGamesTitle, Integer.valueOf(loadPendingNames.size() - 1))).setContentText(buildNameSummary).setSmallIcon(Mipmaps.appIcon).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), Mipmaps.appIcon)).setContentIntent(activity).setWhen(System.currentTimeMillis()).setAutoCancel(true).setDeleteIntent(broadcast).addAction(new NotificationCompat.Action(Mipmaps.appIcon, actionText, activity));
            int iconSize = ScreenUtils.resourcesDpToPx(context.getResources(), 48.0f);
            // Loads the URL at index 0 as a 48 dp square. The notification is posted, and the list
            // saved, only from the failure or completion callback.
            ColorImageLoader.loadImageSized(context, loadPendingNames.get(0), iconSize, iconSize, new ImageLoadingListener() {
                {
                    TraceWeaver.i(102773);
                    TraceWeaver.o(102773);
                }

                @Override
                public void onLoadingStarted(String uri) {
                    TraceWeaver.i(102776);
                    TraceWeaver.o(102776);
                }

                @Override
                public boolean onLoadingFailed(String uri, Exception exception) {
                    TraceWeaver.i(102780);
                    applyIconAndNotify(null);
                    TraceWeaver.o(102780);
                    return false;
                }

                @Override
                public boolean onLoadingComplete(String uri, Bitmap bitmap) {
                    TraceWeaver.i(102783);
                    applyIconAndNotify(bitmap);
                    TraceWeaver.o(102783);
                    return false;
                }

                // Keeps the app icon set on the builder when no bitmap is given. The fixed id 100
                // makes each post replace the previous notification. The list is saved only after
                // posting.
                private void applyIconAndNotify(Bitmap bitmap) {
                    TraceWeaver.i(102786);
                    if (bitmap != null) {
                        builder.setLargeIcon(bitmap);
                    }
                    notificationManager.notify(100, builder.build());
                    PreferenceHelper.setApkGameNameList(context, JsonHelper.toJsonDefault(loadPendingNames));
                    TraceWeaver.o(102786);
                }
            });
            // The exposure event is sent right after the icon load starts, whatever the load's
            // outcome.
            StatContext.getInstance().createDefaultEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE).add("page_id", "100").add("mod_id", "10").add("cont_type", "popup").add("cont_desc", "download_completion_notification").send();
            TraceWeaver.o(102971);
        }
    }

    /**
     * Does nothing while a tip is showing. It builds a new view only when the tip's context
     * differs from the current activity, which includes the case of no tip at all.
     */
    public void showSnackBar() {
        TraceWeaver.i(102947);
        if (isSnackBarShowing()) {
            TraceWeaver.o(102947);
            return;
        }
        Activity currentActivity = FeatureManager.getCurrentActivity();
        if (getSnackBarContext() != currentActivity) {
            this.snackBarRef = new WeakReference<>(new InstallTipView(currentActivity));
        }
        TraceWeaver.o(102947);
    }

    /**
     * Binds with continueWhenClosed set to false, so dismissing this tip does not advance to the
     * next one.
     */
    public boolean updateSnackBar(Object data) {
        TraceWeaver.i(102952);
        boolean bindSnackBarData = bindSnackBarData(data, false);
        TraceWeaver.o(102952);
        return bindSnackBarData;
    }
}
