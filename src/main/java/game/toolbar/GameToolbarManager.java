/*
 * Drives the in-game toolbar panel: it collects game metadata through setters, builds the dialog
 * model that the inherited attach call displays, and manages two microphone icons. The first icon
 * stands for the local microphone and the second for the remote one; their on/off states are
 * persisted in the default preferences under keys scoped to the logged-in user. Clicks on either
 * icon and the initial state at setup are turned into battle microphone events on the event bus.
 * showToolbarDialog must run before the microphone methods, because it is the only place that
 * obtains the preference store and sets the user scope.
 */
package game.toolbar;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.account.AccountFacade;
import app.account.LoginHelper;
import bridge.GameBridge;
import bridge.MenuCallback;
import app.flags.BattleLocalMicStatusEvent;
import app.flags.BattleRemoteMicStatusEvent;
import logging.Logger2;
import app.service.InstanceCache;
import app.stat2.StatContext;
import o9.VisibilityListener;

import com.nearme.play.sdk.game.toolbar.DialogDataWrapper;
import com.nearme.play.sdk.game.toolbar.DialogListItem;
import com.nearme.play.sdk.game.toolbar.GameToolbarPanel;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;

public class GameToolbarManager extends GameToolbarPanel {
    private final String logTag = "QgGameToolbarManager";
    /**
     * Prefix of every persisted microphone key; the scope key and the icon tag key are appended to
     * it.
     */
    private final String voiceStatusKey = "BATTLE_1V1_VOICE_STATUS";
    private final boolean forceLocalOnly = false;
    private String gameIcon;
    private String gameName;
    private String appId;
    private String serviceNote;
    private String gameVersion;
    private String gameId;
    private String pkgName;
    /**
     * Stays "_default_" until showToolbarDialog replaces it with the user id, so microphone state
     * is kept per user.
     */
    private String scopeKey = "_default_";
    /**
     * Assigned only in showToolbarDialog; the get and save helpers dereference it without a check.
     */
    private IPreference preference;

    public GameToolbarManager() {
        TraceWeaver.i(116917);
        TraceWeaver.o(116917);
    }

    public String getAppId() {
        TraceWeaver.i(116921);
        // Null becomes "" so the app_id stat parameter never carries null.
        String result = (appId != null) ? appId : "";
        TraceWeaver.o(116921);
        return result;
    }

    public void setAppId(String appId) {
        TraceWeaver.i(116923);
        this.appId = appId;
        TraceWeaver.o(116923);
    }

    public void setGameName(String gameName) {
        TraceWeaver.i(116929);
        this.gameName = gameName;
        TraceWeaver.o(116929);
    }

    public void setGameIcon(String gameIcon) {
        TraceWeaver.i(116932);
        this.gameIcon = gameIcon;
        TraceWeaver.o(116932);
    }

    /**
     * Builds the dialog with mark-game and online-service items in the first group and phone
     * service in the second, then attaches it to the activity.
     */
    public void showToolbarDialog(Activity activity, GameBridge gameToolbarActions) {
        TraceWeaver.i(116936);
        ArrayList<DialogListItem> firstItems = new ArrayList<>();
        ArrayList<DialogListItem> secondItems = new ArrayList<>();
        firstItems.add(DialogListItem.MARK_GAME);
        firstItems.add(DialogListItem.ONLINE_SERVICE);
        secondItems.add(DialogListItem.SERVICE_PHONE);

        preference = PreferenceHelper.getDefaultPreference();

        String token = "";
        // If either lookup throws, the values set so far stay: the token may remain "" and
        // scopeKey keeps its previous value.
        try {
            token = AccountFacade.getUserName();
            scopeKey = LoginHelper.getUserId();
        } catch (Exception e) {
            Logger2.error("GameToolbar", " getPlatToken e =" + e);
        }
        // Only whether a token exists is logged, never the token itself.
        Logger2.info("GameToolbar", " plat token present =" + !TextUtils.isEmpty(token));
        // The wrapper receives the current field values, so the setters must be called before
        // this; later setter calls do not change what it already holds.
        DialogDataWrapper dialogDataWrapper =
                new DialogDataWrapper(
                        gameIcon, gameName, appId, gameVersion, token, gameToolbarActions, firstItems, secondItems, new MenuCallback() {
                    {
                        TraceWeaver.i(116872);
                        TraceWeaver.o(116872);
                    }

                    // Game-more, online-service, phone-service and quit clicks each send one stat
                    // event tagged with app_id; cancel, dismiss and check changes are ignored.
                    @Override
                    public void onGameMore() {
                        TraceWeaver.i(116874);
                        StatContext.getInstance()
                                .createEvent(
                                        StatConstant.StatEvent.DIALOG_CLICK_GAME_MORE,
                                        StatContext.getDefaultType(true))
                                .addParam("app_id", getAppId())
                                .send();
                        TraceWeaver.o(116874);
                    }

                    @Override
                    public void onCancel() {
                        TraceWeaver.i(116877);
                        TraceWeaver.o(116877);
                    }

                    @Override
                    public void onOnlineService() {
                        TraceWeaver.i(116879);
                        StatContext.getInstance()
                                .createEvent(
                                        StatConstant.StatEvent.DIALOG_CLICK_ONLINE_SERVICE,
                                        StatContext.getDefaultType(true))
                                .addParam("app_id", getAppId())
                                .send();
                        TraceWeaver.o(116879);
                    }

                    @Override
                    public void onPhoneService() {
                        TraceWeaver.i(116881);
                        StatContext.getInstance()
                                .createEvent(
                                        StatConstant.StatEvent.DIALOG_CLICK_PHONE_SERVICE,
                                        StatContext.getDefaultType(true))
                                .addParam("app_id", getAppId())
                                .send();
                        TraceWeaver.o(116881);
                    }

                    @Override
                    public void onQuitGame() {
                        TraceWeaver.i(116875);
                        StatContext.getInstance()
                                .createEvent(
                                        StatConstant.StatEvent.DIALOG_CLICK_QUIT_GAME,
                                        StatContext.getDefaultType(true))
                                .addParam("app_id", getAppId())
                                .send();
                        TraceWeaver.o(116875);
                    }

                    @Override
                    public void onDismiss() {
                        TraceWeaver.i(116886);
                        TraceWeaver.o(116886);
                    }

                    @Override
                    public void onCheckChanged(boolean isChecked) {
                        TraceWeaver.i(116887);
                        TraceWeaver.o(116887);
                    }
                });
        dialogDataWrapper.setServiceNote(serviceNote);
        dialogDataWrapper.setGameId(gameId);
        dialogDataWrapper.setPkgName(pkgName);

        attach(activity, dialogDataWrapper, -1, null);
        TraceWeaver.o(116936);
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setServiceNote(String serviceNote) {
        TraceWeaver.i(116920);
        this.serviceNote = serviceNote;
        TraceWeaver.o(116920);
    }

    /**
     * Type 0 drives the first (local) icon and type 1 the second (remote) icon; any other type
     * does nothing. A running microphone sets the icon and stores STATE_OFF, a stopped one resets
     * it and stores STATE_ON.
     */
    public void switchMicrophone(Context context, int type, boolean isRunning) {
        TraceWeaver.i(116948);
        if (type == 0) {
            if (isRunning) {
                setFirstIcon(context, 0, "");
                saveLocalMicStatus(context, ToolbarConstants.STATE_OFF);
            } else {
                resetFirstIcon(context, 0, "");
                saveLocalMicStatus(context, ToolbarConstants.STATE_ON);
            }
        } else if (type == 1) {
            if (isRunning) {
                setSecondIcon(context, 0);
                saveRemoteMicStatus(context, ToolbarConstants.STATE_OFF);
            } else {
                resetSecondIcon(context, 0);
                saveRemoteMicStatus(context, ToolbarConstants.STATE_ON);
            }
        }
        TraceWeaver.o(116948);
    }

    private int getLocalMicStatus(Context context) {
        TraceWeaver.i(116954);
        // The key joins prefix, scope and the icon tag key in decimal, for example
        // "BATTLE_1V1_VOICE_STATUS_default_" followed by the tag key digits before any user id is
        // known.
        int status = (int) preference.get(voiceStatusKey + scopeKey + ToolbarConstants.firstIconTagKey, IPreference.DataType.INTEGER);
        // A stored -1 is mapped to STATE_ON, so an absent or unset value reads as on.
        if (status == -1) {
            status = ToolbarConstants.STATE_ON;
        }
        TraceWeaver.o(116954);
        return status;
    }

    private int getRemoteMicStatus(Context context) {
        TraceWeaver.i(116957);
        int status = (int) preference.get(voiceStatusKey + scopeKey + ToolbarConstants.secondIconTagKey, IPreference.DataType.INTEGER);
        if (status == -1) {
            status = ToolbarConstants.STATE_ON;
        }
        TraceWeaver.o(116957);
        return status;
    }

    /**
     * The context argument is not read; both save helpers write through the preference obtained in
     * showToolbarDialog.
     */
    private void saveLocalMicStatus(Context context, int status) {
        TraceWeaver.i(116961);
        preference.putInt(voiceStatusKey + scopeKey + ToolbarConstants.firstIconTagKey, status);
        TraceWeaver.o(116961);
    }

    private void saveRemoteMicStatus(Context context, int status) {
        TraceWeaver.i(116963);
        preference.putInt(voiceStatusKey + scopeKey + ToolbarConstants.secondIconTagKey, status);
        TraceWeaver.o(116963);
    }

    public void initMicrophoneButtons(Context context) {
        TraceWeaver.i(116942);
        Bundle bundle = new Bundle();
        // The first icon's listener reads the status held in the view's tag and posts a local
        // microphone event with the matching on/off flag.
        setFirstIconClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(116878);
                TraceWeaver.o(116878);
            }

            @Override
            public void onClick(View view) {
                TraceWeaver.i(116882);
                Logger2.info(logTag, "click local microphone");
                // The view is disabled while the handler runs and re-enabled before it returns;
                // the whole handler runs synchronously.
                view.setEnabled(false);
                Object tag = view.getTag(ToolbarConstants.firstIconTagKey);
                boolean visible = InstanceCache.getProvider(VisibilityListener.class).isVisible();
                // A missing tag, a non-Integer tag or any value other than STATE_OFF or STATE_ON
                // posts no event.
                if (tag instanceof Integer) {
                    Integer status = (Integer) tag;
                    // STATE_OFF posts false and STATE_ON posts true; the third argument stays
                    // false for clicks.
                    if (status == ToolbarConstants.STATE_OFF) {
                        Logger2.info(logTag, "click local microphone off");
                        EventBus2.post(new BattleLocalMicStatusEvent(false, visible, false));
                    } else if (status == ToolbarConstants.STATE_ON) {
                        Logger2.info(logTag, "click local microphone on");
                        EventBus2.post(new BattleLocalMicStatusEvent(true, visible, false));
                    }
                }
                view.setEnabled(true);
                TraceWeaver.o(116882);
            }
        });
        setSecondIconClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(116883);
                TraceWeaver.o(116883);
            }

            @Override
            public void onClick(View view) {
                TraceWeaver.i(116889);
                Logger2.info(logTag, "click remote microphone");
                view.setEnabled(false);
                // The second icon's listener mirrors the first but reads the second tag key and
                // posts remote microphone events.
                Object tag = view.getTag(ToolbarConstants.secondIconTagKey);
                boolean visible = InstanceCache.getProvider(VisibilityListener.class).isVisible();
                if (tag instanceof Integer) {
                    Integer status = (Integer) tag;
                    if (status == ToolbarConstants.STATE_OFF) {
                        Logger2.info(logTag, "click remote microphone off");
                        EventBus2.post(new BattleRemoteMicStatusEvent(false, visible));
                    } else if (status == ToolbarConstants.STATE_ON) {
                        Logger2.info(logTag, "click remote microphone on");
                        EventBus2.post(new BattleRemoteMicStatusEvent(true, visible));
                    }
                }
                view.setEnabled(true);
                TraceWeaver.o(116889);
            }
        });

        // The stored states decide which microphones start on, and each is read with the -1-to-on
        // default.
        int localStatus = getLocalMicStatus(context);
        int remoteStatus = getRemoteMicStatus(context);
        boolean visible = InstanceCache.getProvider(VisibilityListener.class).isVisible();
        // Only local OFF posts a local true event; only remote OFF posts a remote true event; both
        // OFF posts one local event with the third flag true; neither OFF posts nothing. For
        // example, local OFF and remote ON takes the first branch.
        if (localStatus == ToolbarConstants.STATE_OFF && remoteStatus != ToolbarConstants.STATE_OFF) {
            Logger2.info(logTag, "default only local microphone on");
            EventBus2.post(new BattleLocalMicStatusEvent(true, visible, false));
        } else if (remoteStatus == ToolbarConstants.STATE_OFF && localStatus != ToolbarConstants.STATE_OFF) {
            Logger2.info(logTag, "default only remote microphone on");
            EventBus2.post(new BattleRemoteMicStatusEvent(true, visible));
        } else if (localStatus == ToolbarConstants.STATE_OFF && remoteStatus == ToolbarConstants.STATE_OFF) {
            Logger2.info(logTag, "default double microphone on");
            EventBus2.post(new BattleLocalMicStatusEvent(true, visible, true));
        }

        boolean isAudioPermission = true;
        // Below API 23 the permission is granted at install, so it is treated as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isAudioPermission = context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
        }

        // Bundle keys are the icon tag keys written as decimal strings.
        bundle.putInt(String.valueOf(ToolbarConstants.firstIconTagKey), localStatus);
        bundle.putInt(String.valueOf(ToolbarConstants.secondIconTagKey), remoteStatus);
        // Without RECORD_AUDIO both icons are shown as STATE_ON whatever was stored; the
        // preferences stay unchanged, and the startup events above were already posted from the
        // stored values.
        if (!isAudioPermission) {
            bundle.putInt(String.valueOf(ToolbarConstants.firstIconTagKey), ToolbarConstants.STATE_ON);
            bundle.putInt(String.valueOf(ToolbarConstants.secondIconTagKey), ToolbarConstants.STATE_ON);
        }
        // The bundle carries each icon's status under its tag key; 0 is passed as given.
        bindButtons(context, 0, bundle);

        TraceWeaver.o(116942);
    }

    public void setGameVersion(String gameVersion) {
        TraceWeaver.i(116925);
        this.gameVersion = gameVersion;
        TraceWeaver.o(116925);
    }

}
