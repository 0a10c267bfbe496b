/*
 * Reacts to a force-offline event in one of two ways. For the first error kind it finishes every
 * tracked activity except the main one, posts a dialog on that main activity, sets the camp name
 * and broadcasts a game close event. For the second kind it only sets a static flag, which
 * autoReconnectIfNeed later reads, acts on once by calling runWhenLoggedIn(null), and clears. The
 * dialog's confirm button makes that same runWhenLoggedIn(null) call, while its decline button
 * finishes all activities.
 */
package force.offline;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.account.UserSession;
import app.flags.GameLifeCycleErrorCloseEvent;
import app.flags.ForceOffLineEvent;
import app.instance.ServiceHolder;
import dialog.DialogHelper2;
import logging.Logger2;
import view.CampView;

public class ForceOfflineManager {
    /**
     * Pending-reconnect flag: set to true only by a second-kind event and reset only after
     * autoReconnectIfNeed has run the reconnect, so one event causes at most one reconnect however
     * often autoReconnectIfNeed is called.
     */
    private static boolean autoReconnectPending;

    static {
        TraceWeaver.i(129053);
        autoReconnectPending = false;
        TraceWeaver.o(129053);
    }

    /**
     * 强制下线底层通知，现在有3个情况
     */
    public static void forceOffLineIfNeed(ForceOffLineEvent forceOffLineEvent) {
        TraceWeaver.i(129048);
        Logger2.debug("ForceOfflineManager", "forceOffLineIfNeed：event" + forceOffLineEvent);
        // A null event falls through with nothing done. The first error kind is tested before the
        // second, so an event that reports both takes only the dialog path.
        if (forceOffLineEvent != null) {
            if (forceOffLineEvent.isErrorCodeOne()) {
                Logger2.debug("ForceOfflineManager", "forceOffLineIfNeed:isShowForceOfflineDialog");
                //关闭除主页外的所有Activity

                Activity mainActivity = null;
                // Every activity that is not a BaseMainActivity is finished; any BaseMainActivity
                // stays alive, but if several are present only the last one seen gets the dialog.
                for (Activity activity : FeatureManager.getActivities()) {
                    if (activity instanceof BaseMainActivity) {//保留主页Activity
                        mainActivity = activity;
                    } else {
                        activity.finish();
                    }
                }
                if (mainActivity != null) {
                    Activity finalMainActivity = mainActivity;
                    // The local is copied into a final variable because a lambda may only capture
                    // effectively final locals. With no main activity no dialog appears, but the
                    // camp name and close event below still go out.
                    ThreadUtils.post(() -> ForceOfflineManager.showForceOfflineDialog(finalMainActivity));
                }
                ServiceHolder.getInstance(CampView.class).setCampName("force offline");
                EventBus2.post(new GameLifeCycleErrorCloseEvent());
            } else {
                if (forceOffLineEvent.isErrorCodeTwo()) {
                    Logger2.debug("ForceOfflineManager", "forceOffLineIfNeed:isForceOfflineAndAutoReconnect");
                    autoReconnectPending = true;
                } else {
                    Logger2.debug("ForceOfflineManager", "forceOffLineIfNeed:nothing");
                }
            }
        }
        TraceWeaver.o(129048);
    }

    /**
     * Builds a bottom-assigned two-button dialog from the force-offline string resources, with an
     * empty second text argument.
     */
    private static void showForceOfflineDialog(final Activity activity) {
        DialogHelper2 helper = DialogHelper2.INSTANCE;
        Resources resources = activity.getResources();
        helper.createDialogWithButtons(
                activity,
                resources.getString(R.string.MainActivity_force_offline),
                "",
                new DialogHelper2.ButtonConfig(
                        activity.getString(R.string.MainActivity_force_offline_yes),
                        new DialogInterface.OnClickListener() {
                            {
                                TraceWeaver.i(129035);
                                TraceWeaver.o(129035);
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TraceWeaver.i(129037);
                                // Confirm asks the user session to run with a null action once
                                // logged in, the same call autoReconnectIfNeed makes.
                                ServiceHolder.getInstance(UserSession.class).runWhenLoggedIn(null);
                                TraceWeaver.o(129037);
                            }
                        }
                ),
                new DialogHelper2.ButtonConfig(
                        activity.getString(R.string.MainActivity_force_offline_no),
                        new DialogInterface.OnClickListener() {
                            {
                                TraceWeaver.i(129042);
                                TraceWeaver.o(129042);
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                TraceWeaver.i(129044);
                                // Decline finishes all tracked activities, including the main one
                                // that was kept alive above.
                                FeatureManager.finishAllActivities();
                                TraceWeaver.o(129044);
                            }
                        }
                ),
                R.style.COUIAlertDialog_BottomAssignment,
                false
        );
    }

    /**
     * 如果需要，则进行自动重新连接
     */
    public static void autoReconnectIfNeed() {
        TraceWeaver.i(129050);
        Logger2.debug("ForceOfflineManager", "offlineAutoReconnectIfNeed");
        // The flag is cleared after the call, so a second call without a new event does nothing.
        if (autoReconnectPending) {
            Logger2.debug("ForceOfflineManager", "offlineAutoReconnect");
            ServiceHolder.getInstance(UserSession.class).runWhenLoggedIn(null);
            autoReconnectPending = false;
        }
        TraceWeaver.o(129050);
    }
}
