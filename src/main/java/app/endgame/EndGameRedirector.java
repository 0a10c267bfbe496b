/*
 * Routes an activity at startup using end-of-game data passed as JSON in the intent's "Extra"
 * string. With a battle id, it selects that camp in the CampView service; otherwise it launches
 * the AppInfo2 provider activity and finishes. handleCreate acts at most once per instance,
 * guarded by the launched flag. onErrorEvent, delivered on the main thread through EventBus, shows
 * a toast and does the same relaunch-and-finish when the error code is 13.
 */
package app.endgame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.flags.MatchErrorCode;
import app.instance.ServiceHolder;
import app.platform.AppInfo2;
import view.CampView;

import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.json.JsonRalneLia;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EndGameRedirector {
    private final Activity activity;

    /**
     * Set at the end of the first handleCreate, so any later call returns at once without reading
     * the intent again.
     */
    private boolean launched;

    public EndGameRedirector(Activity activity) {
        TraceWeaver.i(116738);
        this.launched = false;
        this.activity = activity;
        TraceWeaver.o(116738);
    }

    public void handleCreate(Bundle savedInstanceState) {
        TraceWeaver.i(116741);

        if (launched) {
            TraceWeaver.o(116741);
            return;
        }

        Intent intent = activity.getIntent();
        String extra = intent.getStringExtra("Extra");

        // The parsed object's battleId field decides the branch below.
        JsonRalneLia.JsonRalneLiaEndInformation endInformation
                = JsonHelper.fromJsonDefault(extra, JsonRalneLia.JsonRalneLiaEndInformation.class);

        String battleId = endInformation.battleId;
        if (battleId != null) {
            CampView campView = ServiceHolder.getInstance(CampView.class);
            campView.setSelectedCamp(battleId);
        } else {
            Intent launchIntent = new Intent(activity, AppInfo2.getProviderClass());
            // NEW_TASK with CLEAR_TOP starts the provider activity and clears activities above an
            // existing instance of it in its task; this activity then finishes.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(launchIntent);
            activity.finish();
        }

        launched = true;

        TraceWeaver.o(116741);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(MatchErrorCode errorEvent) {
        TraceWeaver.i(116752);
        // Only code 13 triggers the redirect; all other codes return without effect here.
        if (errorEvent.getCode() != 13) {
            TraceWeaver.o(116752);
            return;
        }
        Toast.makeText(activity, R.string.get_data_error_for_endgame, Toast.LENGTH_SHORT).show();
        Intent launchIntent = new Intent(activity, AppInfo2.getProviderClass());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchIntent);
        activity.finish();
        TraceWeaver.o(116752);
    }
}
