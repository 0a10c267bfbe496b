/*
 * Shows an add-friend button for the person a report card is about, and keeps its look in step
 * with the friend-request state. bindView finds the views and registers downloadCallback with the
 * ConversationView service. It then sets the first state from isFriend, from the request ids
 * stored through PreferenceHelper, and from an asynchronous status load. Service callbacks that
 * match cardData's timestamp update the stored ids and either hide the container or switch the
 * button between its add and requested looks. clearActivity unregisters the listener and drops the
 * service, so it belongs after bindView.
 */
package app.card.view2;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.card.util.ViewUtils2;
import app.chat.callback.ConversationView;
import app.chat.callback.EmptyConversationListener;
import app.content.ReportData;
import app.im.ImDialogUtils;
import id.StringRes;
import app.res3.ColorIds;
import app.res3.ViewIds;
import app.stat2.StatContext;
import app.task.TaskHelper;
import toast.ToastHelper;
import com.google.common.util.concurrent.FutureCallback;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.standalone.uiwidget.QgButton;

import data.friend.ApplyInfo;
import data.friend.FriendInfo;

import im.message.SessionHolder;
import im.stat.ImStatReporter;

import java.util.List;
import java.util.Objects;

public class GameButtonCard extends BaseCard implements View.OnClickListener {
    /**
     * Looked up once in the constructor and set to null by clearActivity; after that, onClick
     * skips the service call.
     */
    private ConversationView gameService;
    private QgButton button;
    private ViewGroup container;

    public GameButtonCard(FragmentActivity act, ReportData data) {
        super(act, data);
        TraceWeaver.i(90088);
        gameService = AppBusinessProxy.INSTANCE.getDataStore().getService(ConversationView.class);
        TraceWeaver.o(90088);
    }


    /**
     * Except onMessageReceived, each handler acts only when cardData and its timestamp are
     * present, so callbacks about other people change nothing.
     */
    EmptyConversationListener downloadCallback = new EmptyConversationListener() {

        @Override
        public void onTimeChanged(long time, boolean cleared) {
            TraceWeaver.i(90055);
            super.onTimeChanged(time, cleared);
            // Only a cleared change forgets the stored request. updateVisibility(false) then reads
            // the preference again, so the button goes back to the enabled add look.
            if (cardData != null && cardData.getTimestamp() != null && cleared) {
                PreferenceHelper.removeApplyFriendId(activity, cardData.getTimestamp());
                updateVisibility(false);
            }
            TraceWeaver.o(90055);

        }

        @Override
        public void onMessageReceived(boolean from, int total, ApplyInfo lastGames, String identifier) {
            TraceWeaver.i(90059);
            super.onMessageReceived(from, total, lastGames, identifier);
            // A false flag shows the identifier as a toast; a true flag does nothing beyond the
            // superclass call.
            if (!from) {
                ToastHelper.getInstance(activity).show(identifier);
            }
            TraceWeaver.o(90059);
        }

        @Override
        public void onItemUpdated(FriendInfo friendInfo) {
            TraceWeaver.i(90052);
            //添加还是删除
            if (cardData != null && cardData.getTimestamp() != null && friendInfo != null && cardData.getTimestamp().longValue() == friendInfo.oid) {
                PreferenceHelper.removeApplyFriendId(activity, cardData.getTimestamp());
                updateVisibility(true);
            }
            TraceWeaver.o(90052);
        }

        @Override
        public void onGroupsLoaded(List<ApplyInfo> applyInfos, long g) {
            TraceWeaver.i(90044);
            if (gameService != null && cardData != null && cardData.getTimestamp() != null) {
                // Status 0 opens the apply-friend dialog with this card passed in. Any other
                // status, or no conversation found, shows nothing.
                ApplyInfo applyInfo = gameService.findConversation(cardData.getTimestamp());
                if (applyInfo != null && applyInfo.status == 0) {
                    ImDialogUtils.showApplyFriendDialog(activity, applyInfo, gameService, GameButtonCard.this);
                }
            }
            TraceWeaver.o(90044);
        }

        @Override
        public void onItemAdded(FriendInfo friendInfo) {
            TraceWeaver.i(90063);
            // Storing the timestamp keeps the button in its requested look on later
            // updateVisibility calls too.
            if (cardData != null && cardData.getTimestamp() != null && friendInfo != null && cardData.getTimestamp().longValue() == friendInfo.oid) {
                PreferenceHelper.addApplyFriendId(activity, cardData.getTimestamp());
                applyButtonEnabled(true);
            }
            TraceWeaver.o(90063);
        }


    };

    /**
     * Maps a loaded status to a look: 0 enables the add button, 1 disables it as requested, and
     * any other value leaves it as it was. Returns early if the activity was cleared or the button
     * was not yet found.
     */
    private void applyButtonState(int state) {
        TraceWeaver.i(90097);
        if (activity == null || button == null) {
            TraceWeaver.o(90097);
            return;
        }
        switch (state) {
            case 0: {// not requested yet
                button.setEnabled(true);
                button.setText(activity.getResources().getString(StringRes.ADD_FRIEND));
                button.setTextColor(activity.getResources().getColor(ColorIds.ENABLED_TEXT_COLOR));
                button.setDrawableColor(activity.getResources().getColor(ColorIds.ENABLED_BG_COLOR));
                break;
            }
            case 1: {// already requested
                button.setEnabled(false);
                button.setText(activity.getResources().getString(StringRes.FRIEND_REQUESTED));
                button.setTextColor(activity.getResources().getColor(ColorIds.DISABLED_TEXT_COLOR));
                button.setDrawableColor(activity.getResources().getColor(ColorIds.DISABLED_BG_COLOR));
                break;
            }
        }
        TraceWeaver.o(90097);
    }

    /**
     * True means a request is stored and gives the disabled requested look; false gives the
     * enabled add look. It has no null checks, so bindView must have set button and activity must
     * not be cleared.
     */
    private void applyButtonEnabled(boolean enabled) {
        TraceWeaver.i(90106);
        if (enabled) {
            button.setEnabled(false);
            button.setText(activity.getResources().getString(StringRes.FRIEND_REQUESTED));
            button.setTextColor(activity.getResources().getColor(ColorIds.DISABLED_TEXT_COLOR));
            button.setDrawableColor(activity.getResources().getColor(ColorIds.DISABLED_BG_COLOR));
        } else{
            button.setEnabled(true);
            button.setText(activity.getResources().getString(StringRes.ADD_FRIEND));
            button.setTextColor(activity.getResources().getColor(ColorIds.ENABLED_TEXT_COLOR));
            button.setDrawableColor(activity.getResources().getColor(ColorIds.ENABLED_BG_COLOR));
        }
        TraceWeaver.o(90106);
    }

    @Override
    public void clearActivity() {
        TraceWeaver.i(90116);
        // Removing the listener stops later callbacks from touching this card. bindView calls
        // setListener without a check, so it must run before this.
        super.clearActivity();
        if (gameService != null) {
            gameService.removeListener(downloadCallback);
            gameService = null;
        }
        TraceWeaver.o(90116);
    }

    public void bindView(View view) {
        TraceWeaver.i(90091);
        this.container = (ViewGroup)view.findViewById(ViewIds.BUTTON_CONTAINER);
        button = view.findViewById(ViewIds.ADD_FRIEND_BUTTON);
        ViewUtils2.setButtonStyle(button,button,true);
        container.setOnClickListener(this);
        button.setOnClickListener(this);
        gameService.setListener(downloadCallback);
        if(cardData!=null) {
            // Visibility starts from isFriend on the session id, while the request state is keyed
            // by the timestamp. The async status may then change the button: status 1 arriving
            // after an empty preference leaves it disabled with the requested text.
            updateVisibility(gameService.isFriend(cardData.getSessionId()));
            TaskHelper.loadStatus(cardData.getTimestamp(), SessionHolder.getInstance().getSessionTime(), new FutureCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    TraceWeaver.i(90018);
                    // A null result, like a failure, leaves the look that updateVisibility set.
                    if (!Objects.isNull(result)) {
                        applyButtonState(result);
                    }
                    TraceWeaver.o(90018);
                }

                @Override
                public void onFailure(Throwable t) {
                    TraceWeaver.i(90022);
                    TraceWeaver.o(90022);
                }
            });
        }
        TraceWeaver.o(90091);
    }

    /**
     * Example: friended false, errorCode 0 and a stored timestamp give a visible container, the
     * disabled requested button and one exposure report. ErrorCode 2 hides the container but still
     * sets the button look.
     */
    public void updateVisibility(boolean friended) {
        TraceWeaver.i(90103);
        if (friended) {
            container.setVisibility(View.GONE);
        } else {
            if (cardData != null) {
                applyButtonEnabled(PreferenceHelper.containsApplyFriendId(activity, cardData.getTimestamp()));
                if (cardData.getErrorCode() == 2) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                    ImStatReporter.reportAddFriendExposure();
                }
            } else {
                container.setVisibility(View.GONE);
            }
        }
        TraceWeaver.o(90103);
    }

    @Override
    public void onClick(View view) {
        TraceWeaver.i(90111);
        // The container also uses this listener, but its clicks fail this id check. After
        // clearActivity, the click is still reported but nothing is sent.
        if (view.getId() == ViewIds.ADD_FRIEND_BUTTON) {
            ImStatReporter.reportAddFriendClick();
            if (gameService != null) {
                gameService.setOnlineTime(cardData.getTimestamp());
                ImStatReporter.sendPageStat("107", StatContext.getDefaultType(true));
            }
        }
        TraceWeaver.o(90111);
    }
}
