/*
 * Builds and drives a floating game toolbar and its item dialog. attach stores the wrapper's item
 * lists and callbacks, then hands a ShowPanelTask to the activity's UI thread; that task inflates
 * contentView and adds it to the activity's content root. Until contentView exists, bindButtons
 * queues its view updates in pendingActions, which ShowPanelTask runs after building the view;
 * once the view exists, they are posted to contentView instead. show filters the items by the
 * online-service and phone settings, then creates the FavoriteDialog once and shows it. The icon
 * set and reset methods post drawable and tag changes, and they do nothing while contentView is
 * still null.
 */
package com.nearme.play.sdk.game.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

import app.favorite.FavoriteDialog;
import app.resid.ViewIds;
import bridge.BitmapCallback;
import bridge.GameBridge;
import bridge.MenuCallback;
import sdkbase.ToastType;

public class GameToolbarPanel {
    /**
     * Starts true. ShowPanelTask reads it to pick showPanel or hidePanel, so a hidePanel call made
     * before the view exists still keeps the panel hidden once it is built.
     */
    boolean visible = true;

    /**
     * When false, ShowPanelTask inflates the panel with both icons GONE. A later type-1
     * bindButtons action makes them VISIBLE again.
     */
    boolean iconsVisible = false;

    /**
     * ShowPanelTask also forwards this id to its data wrapper when it is non-empty.
     */
    String onlineServiceId;

    /**
     * Only setOnlineServiceId sets this to true. filterItems keeps the online item only when this
     * is true and the id is non-empty.
     */
    private boolean onlineServiceEnabled;

    /**
     * filterItems copies this into the service phone item's extraData when it is non-empty.
     */
    public String phoneNumber;

    /**
     * Taken from the wrapper in attach. filterItems removes entries from this list in place on
     * each show.
     */
    private ArrayList<DialogListItem> primaryItems;

    private ArrayList<DialogListItem> secondaryItems;

    /**
     * Created on the first show and reused after that. It also receives configuration changes and
     * service-info updates, but only once it exists.
     */
    private FavoriteDialog dialog;

    /**
     * Set by ShowPanelTask on the UI thread and null before that. The bind methods queue their
     * work while it is null, and the icon set and reset methods skip it.
     */
    View contentView;

    /**
     * Taken from the wrapper. DismissClickListener calls onBackAction on it, and reportEvent calls
     * loadBitmap on it.
     */
    GameBridge statsReporter;

    /**
     * Taken from the wrapper. The toolbar buttons call onDismiss and onGameMore on it when it is
     * set.
     */
    MenuCallback listener;

    /**
     * The bind action reads this field when it runs, not when it is queued, so the listener in
     * place at run time is the one attached.
     */
    private View.OnClickListener firstIconClickListener;

    private View.OnClickListener secondIconClickListener;

    /**
     * A null value here makes the close-button bind action hide the button.
     */
    private View.OnClickListener closeClickListener;

    private DialogDataWrapper dataWrapper;

    private boolean autoShowEnabled = true;

    /**
     * Created on first need. ShowPanelTask runs every queued action once and then clears the list.
     */
    List<Runnable> pendingActions;

    public GameToolbarPanel() {
        TraceWeaver.i(557);
        TraceWeaver.o(557);
    }

    /**
     * The icon tag keys serve two purposes: String.valueOf(key) is the lookup key in the state
     * Bundle, and the key itself is the view-tag key on the icon. The STATE_ values are stored
     * under those keys.
     */
    public static class ToolbarConstants {
        /**
         * Default tag key for first icon, value should be one of STATE_ON or STATE_OFF.
         */
        public static int firstIconTagKey = ViewIds.firstIconTag;

        /**
         * Default tag key for second icon, value should be one of STATE_ON or STATE_OFF.
         */
        public static int secondIconTagKey = ViewIds.secondIconTag;

        /**
         * Set toolbar's icon to ON state.
         */
        public static int STATE_ON = 0x30;

        /**
         * Set toolbar's icon to OFF state.
         */
        public static int STATE_OFF = 0x31;

        /**
         * bindIconButtons has no branch for this value. An icon given this state stays VISIBLE and
         * keeps its current drawable and tag, the same as any other unmatched value.
         */
        public static int STATE_RESERVED = 0x33;

        /**
         * Hide this icon.
         */
        public static int STATE_HIDDEN = 0x34;

        static {
            TraceWeaver.i(538);
            TraceWeaver.o(538);
        }
    }

    /**
     * index is the child position handed to addView on android.R.id.content, and a non-null icon
     * replaces the menu button's drawable. With a null activity, no view is built and queued bind
     * actions never run.
     */
    public void attach(Activity activity, DialogDataWrapper wrapper,
                       int index, Drawable icon) {
        TraceWeaver.i(583);
        dataWrapper = wrapper;
        // The panel is registered and the mark reset to UNMARK before the lists and callbacks are
        // read from the wrapper.
        dataWrapper.setPanel(this);
        dataWrapper.setMarkState(DialogDataWrapper.MARK_STATE.UNMARK);
        primaryItems = wrapper.getPrimaryItems();
        secondaryItems = wrapper.getSecondaryItems();
        statsReporter = wrapper.getGameBridge();
        listener = wrapper.getMenuCallback();
        if (activity != null) {
            // runOnUiThread runs the task at once if called on the UI thread; otherwise it queues
            // the task on that thread.
            activity.runOnUiThread(new ShowPanelTask(this, activity, wrapper, icon, index));
        }
        TraceWeaver.o(583);
    }

    /**
     * Filtering runs first, on every call. Only null lists stop the dialog: lists that filtering
     * left empty still show it.
     */
    final void show(Context context, DialogDataWrapper wrapper) {
        TraceWeaver.i(620);
        filterItems();
        if (primaryItems == null && secondaryItems == null) {
            TraceWeaver.o(620);
            return;
        }
        // The dialog is bound to the wrapper from the first call. Later calls reuse it even if
        // they pass a different wrapper.
        if (dialog == null) {
            dialog = new FavoriteDialog(context, wrapper);
        }
        dialog.show();
        TraceWeaver.o(620);
    }

    public void showPanel() {
        TraceWeaver.i(629);
        // The flag is set even when there is no view yet, so ShowPanelTask can apply it when it
        // builds the view.
        visible = true;
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(629);
    }

    public void hidePanel() {
        TraceWeaver.i(637);
        visible = false;
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        TraceWeaver.o(637);
    }

    /**
     * Example: if the Bundle holds STATE_OFF under String.valueOf(firstIconTagKey), the first icon
     * gets the firstIconOff drawable and an OFF tag. If the key is missing, the default is
     * STATE_ON. STATE_HIDDEN sets the icon to GONE.
     */
    private void bindIconButtons(final Context context, final Bundle state) {
        TraceWeaver.i(670);
        Runnable action = new Runnable() {
            {
                TraceWeaver.i(387);
                TraceWeaver.o(387);
            }

            @Override
            public void run() {
                TraceWeaver.i(396);
                ImageView firstIcon = (ImageView) contentView
                        .findViewById(ViewIds.firstIcon);
                // Each icon is made VISIBLE first, so every state except STATE_HIDDEN leaves it
                // shown.
                firstIcon.setVisibility(View.VISIBLE);
                int firstState = state.getInt(String.valueOf(ToolbarConstants.firstIconTagKey),
                        ToolbarConstants.STATE_ON);
                if (firstState == ToolbarConstants.STATE_OFF) {
                    firstIcon.setImageDrawable(
                            context.getResources().getDrawable(ToastType.firstIconOff));
                    firstIcon.setTag(ToolbarConstants.firstIconTagKey,
                            ToolbarConstants.STATE_OFF);
                } else if (firstState == ToolbarConstants.STATE_ON) {
                    firstIcon.setImageDrawable(
                            context.getResources().getDrawable(ToastType.firstIconOn));
                    firstIcon.setTag(ToolbarConstants.firstIconTagKey,
                            ToolbarConstants.STATE_ON);
                } else if (firstState == ToolbarConstants.STATE_HIDDEN) {
                    firstIcon.setVisibility(View.GONE);
                }
                // The click listener is attached whatever the state, including a hidden icon.
                firstIcon.setOnClickListener(firstIconClickListener);

                ImageView secondIcon = (ImageView) contentView.findViewById(ViewIds.secondIcon);
                secondIcon.setVisibility(View.VISIBLE);
                int secondState = state.getInt(String.valueOf(ToolbarConstants.secondIconTagKey),
                        ToolbarConstants.STATE_ON);
                if (secondState == ToolbarConstants.STATE_OFF) {
                    secondIcon.setImageDrawable(context.getResources().getDrawable(ToastType.secondIconOff));
                    secondIcon.setTag(ToolbarConstants.secondIconTagKey,
                            ToolbarConstants.STATE_OFF);
                } else if (secondState == ToolbarConstants.STATE_ON) {
                    secondIcon.setImageDrawable(context.getResources().getDrawable(ToastType.secondIconOn));
                    secondIcon.setTag(ToolbarConstants.secondIconTagKey,
                            ToolbarConstants.STATE_ON);
                } else if (secondState == ToolbarConstants.STATE_HIDDEN) {
                    secondIcon.setVisibility(View.GONE);
                }
                secondIcon.setOnClickListener(secondIconClickListener);
                TraceWeaver.o(396);
            }
        };
        // Posted actions run later on the UI thread. Queued actions run in order inside
        // ShowPanelTask right after the view is added.
        if (contentView != null) {
            contentView.post(action);
        } else {
            if (pendingActions == null) {
                pendingActions = new ArrayList<>();
            }
            pendingActions.add(action);
        }
        TraceWeaver.o(670);
    }

    /**
     * When the action runs, it shows the button and attaches the listener if a close listener is
     * set. Otherwise it hides the button and removes its listener.
     */
    private void bindCloseButton(final Context context) {
        TraceWeaver.i(678);
        Runnable action = new Runnable() {
            {
                TraceWeaver.i(420);
                TraceWeaver.o(420);
            }

            @Override
            public void run() {
                TraceWeaver.i(424);
                View closeButton = contentView.findViewById(ViewIds.closeButton);
                if (closeClickListener != null) {
                    closeButton.setVisibility(View.VISIBLE);
                    closeButton.setOnClickListener(closeClickListener);
                } else {
                    closeButton.setVisibility(View.GONE);
                    closeButton.setOnClickListener(null);
                }
                TraceWeaver.o(424);
            }
        };
        if (contentView != null) {
            contentView.post(action);
        } else {
            if (pendingActions == null) {
                pendingActions = new ArrayList<>();
            }
            pendingActions.add(action);
        }
        TraceWeaver.o(678);
    }

    public void bindButtons(Context context, int buttonType,
                            @NonNull Bundle state) {
        // Any other buttonType is ignored. The Bundle is only read for type 1.
        TraceWeaver.i(663);
        // 1 binds the two icons, 2 binds the close button
        switch (buttonType) {
            case 1:
                bindIconButtons(context, state);
                break;
            case 2:
                bindCloseButton(context);
                break;
            default:
                break;
        }
        TraceWeaver.o(663);
    }

    /**
     * This only stores the listener. It reaches the view when a type-1 bind action runs
     * afterwards.
     */
    public void setFirstIconClickListener(View.OnClickListener listener) {
        TraceWeaver.i(700);
        this.firstIconClickListener = listener;
        TraceWeaver.o(700);
    }

    public void setSecondIconClickListener(View.OnClickListener listener) {
        TraceWeaver.i(696);
        this.secondIconClickListener = listener;
        TraceWeaver.o(696);
    }

    /**
     * This changes no view by itself. It takes effect only when a type-2 bind action runs after
     * it.
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        this.closeClickListener = listener;
    }

    /**
     * Always restores the ON drawable and tag on the UI thread. Before contentView exists the call
     * is dropped, not queued.
     */
    public void resetFirstIcon(final Context context, final int index,
                               final String dimension) {
        TraceWeaver.i(711);
        if (contentView != null) {
            contentView.post(new Runnable() {
                {
                    TraceWeaver.i(467);
                    TraceWeaver.o(467);
                }

                @Override
                public void run() {
                    TraceWeaver.i(473);
                    ImageView firstIcon = (ImageView) contentView.findViewById(ViewIds.firstIcon);
                    firstIcon.setImageDrawable(context.getResources()
                            .getDrawable(ToastType.firstIconOn));
                    firstIcon.setTag(ToolbarConstants.firstIconTagKey,
                            ToolbarConstants.STATE_ON);
                    TraceWeaver.o(473);
                }
            });
        }
        TraceWeaver.o(711);
    }

    public void setFirstIcon(final Context context, final int index,
                             final String dimension) {
        TraceWeaver.i(707);
        if (contentView != null) {
            contentView.post(new Runnable() {
                {
                    TraceWeaver.i(442);
                    TraceWeaver.o(442);
                }

                @Override
                public void run() {
                    TraceWeaver.i(447);
                    ImageView firstIcon = (ImageView) contentView.findViewById(ViewIds.firstIcon);
                    // index 0 selects OFF, and every other value, such as 1 or -1, selects ON.
                    if (index == 0) {
                        firstIcon.setImageDrawable(context.getResources()
                                .getDrawable(ToastType.firstIconOff));
                        firstIcon.setTag(ToolbarConstants.firstIconTagKey,
                                ToolbarConstants.STATE_OFF);
                    } else {
                        firstIcon.setImageDrawable(context.getResources()
                                .getDrawable(ToastType.firstIconOn));
                        firstIcon.setTag(ToolbarConstants.firstIconTagKey,
                                ToolbarConstants.STATE_ON);
                    }
                    TraceWeaver.o(447);
                }
            });
        }
        TraceWeaver.o(707);
    }

    /**
     * Always restores the second icon to ON, and does nothing before contentView exists.
     */
    public void resetSecondIcon(final Context context, final int index) {
        TraceWeaver.i(721);
        if (contentView != null) {
            contentView.post(new Runnable() {
                {
                    TraceWeaver.i(513);
                    TraceWeaver.o(513);
                }

                @Override
                public void run() {
                    TraceWeaver.i(518);
                    ImageView secondIcon = (ImageView) contentView.findViewById(ViewIds.secondIcon);
                    secondIcon.setImageDrawable(context.getResources()
                            .getDrawable(ToastType.secondIconOn));
                    secondIcon.setTag(ToolbarConstants.secondIconTagKey,
                            ToolbarConstants.STATE_ON);
                    TraceWeaver.o(518);
                }
            });
        }
        TraceWeaver.o(721);
    }

    public void setSecondIcon(final Context context, final int index) {
        TraceWeaver.i(714);
        if (contentView != null) {
            contentView.post(new Runnable() {
                {
                    TraceWeaver.i(490);
                    TraceWeaver.o(490);
                }

                @Override
                public void run() {
                    TraceWeaver.i(497);
                    ImageView secondIcon = (ImageView) contentView.findViewById(ViewIds.secondIcon);
                    // As with the first icon: 0 means OFF and any other index means ON.
                    if (index == 0) {
                        secondIcon.setImageDrawable(context.getResources()
                                .getDrawable(ToastType.secondIconOff));
                        secondIcon.setTag(ToolbarConstants.secondIconTagKey,
                                ToolbarConstants.STATE_OFF);
                    } else {
                        secondIcon.setImageDrawable(context.getResources()
                                .getDrawable(ToastType.secondIconOn));
                        secondIcon.setTag(ToolbarConstants.secondIconTagKey,
                                ToolbarConstants.STATE_ON);
                    }
                    TraceWeaver.o(497);
                }
            });
        }
        TraceWeaver.o(714);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        TraceWeaver.i(684);
        // Nothing is forwarded until show has created the dialog.
        if (dialog != null) {
            dialog.onConfigChanged(newConfig);
        }
        TraceWeaver.o(684);
    }

    /**
     * Passes the service info to the data wrapper and to the open dialog.
     *
     * @param serviceId the service info; empty clears the favorite mark.
     */
    public void updateServiceInfo(String serviceId) {
        TraceWeaver.i(691);
        if (dataWrapper != null) {
            dataWrapper.updateServiceInfo(serviceId);
        }
        if (dialog != null) {
            // The dialog's own wrapper is updated separately because the dialog keeps the wrapper
            // it was created with.
            dialog.getDataWrapper().updateServiceInfo(serviceId);
            if (TextUtils.isEmpty(serviceId)) {
                dialog.updateFavoriteMark(false);
            } else {
                // A non-empty id makes the dialog check the favorite state again.
                dialog.checkFavoriteState();
            }
        }
        TraceWeaver.o(691);
    }

    public void reportEvent(String eventCode, BitmapCallback callback) {
        TraceWeaver.i(689);
        // A null callback means no request is made.
        if (callback != null) {
            statsReporter.loadBitmap(eventCode, callback);
        }
        TraceWeaver.o(689);
    }

    /**
     * Applies the same rules to both lists. The online item is kept only when onlineServiceId is
     * non-empty and enabled, and the phone item is removed in exactly that case. Example: after
     * setOnlineServiceId with a non-empty id, the online item stays and the phone item goes. With
     * no id, the online item goes and the phone item stays, carrying phoneNumber.
     */
    private void filterItems() {
        TraceWeaver.i(599);
        if (primaryItems != null) {
            // Removals are collected and applied after the loop, because removing from the list
            // during the for-each would throw a ConcurrentModificationException.
            ArrayList<DialogListItem> removed = new ArrayList<>();
            for (DialogListItem item : primaryItems) {
                if (item.itemId == DialogListItem.ONLINE_SERVICE.itemId) {
                    if (TextUtils.isEmpty(onlineServiceId)
                            || !onlineServiceEnabled) {
                        removed.add(item);
                    }
                    continue;
                }
                if (item.itemId == DialogListItem.SERVICE_PHONE.itemId) {
                    // The service phone item carries the phone number
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // extraData is set before the removal check, so a phone item that is then
                        // removed has still been changed.
                        item.extraData = phoneNumber;
                    }
                    if (!TextUtils.isEmpty(onlineServiceId) && onlineServiceEnabled) {
                        removed.add(item);
                    }
                    continue;
                }
            }
            primaryItems.removeAll(removed);
        }
        if (secondaryItems != null) {
            // Same rules as for the primary list.
            ArrayList<DialogListItem> removed = new ArrayList<>();
            for (DialogListItem item : secondaryItems) {
                if (item.itemId == DialogListItem.ONLINE_SERVICE.itemId) {
                    if (TextUtils.isEmpty(onlineServiceId)
                            || !onlineServiceEnabled) {
                        removed.add(item);
                    }
                    continue;
                }
                if (item.itemId == DialogListItem.SERVICE_PHONE.itemId) {
                    // The service phone item carries the phone number
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        item.extraData = phoneNumber;
                    }
                    if (!TextUtils.isEmpty(onlineServiceId) && onlineServiceEnabled) {
                        removed.add(item);
                    }
                    continue;
                }
            }
            secondaryItems.removeAll(removed);
        }
        TraceWeaver.o(599);
    }

    /**
     * Read at the next show, when filterItems copies it into the phone item.
     */
    public void setPhoneNumber(String phoneNumber) {
        TraceWeaver.i(573);
        this.phoneNumber = phoneNumber;
        TraceWeaver.o(573);
    }

    /**
     * Setting the id enables the online service, so a non-empty id shows the online item in place
     * of the phone item.
     */
    public void setOnlineServiceId(String onlineServiceId) {
        TraceWeaver.i(564);
        this.onlineServiceId = onlineServiceId;
        // The service is enabled even for a null or empty id. filterItems still needs a non-empty
        // id to show the online item.
        this.onlineServiceEnabled = true;
        // Before attach, dataWrapper is null. ShowPanelTask forwards a non-empty id when it builds
        // the view.
        if (dataWrapper != null) {
            dataWrapper.setOnlineServiceId(onlineServiceId);
        }
        TraceWeaver.o(564);
    }
}
