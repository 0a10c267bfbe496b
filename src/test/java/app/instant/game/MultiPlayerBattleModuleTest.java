package app.instant.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.heytap.game.instant.platform.proto.battle.KickOffTable;
import com.heytap.game.instant.platform.proto.battle.ReMatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.codec.ProtoSerializer;
import engine.NetworkEngineProvider;

@RunWith(RobolectricTestRunner.class)
@Config(application = SocketRequestUtilsTest.AgreedApp.class)
public class MultiPlayerBattleModuleTest {

    /** The table pushes of a team battle reach the callback that waits for each kind. */
    @Test
    public void pushedKickOffAndRematchReachTheirCallbacks() {
        MultiPlayerBattleModule module = new MultiPlayerBattleModule();
        module.register(null);
        List<String> kickedOff = new ArrayList<>();
        List<String> rematched = new ArrayList<>();
        module.fetchSummaryError(kickedOff::add);
        module.fetchSummaryStatus(rematched::add);

        KickOffTable kickOff = new KickOffTable();
        kickOff.setTableId("table-1");
        NetworkEngineProvider.getInstance().onMessage(12037, ProtoSerializer.serialize(kickOff));
        ReMatch rematch = new ReMatch();
        rematch.setTableId("table-2");
        NetworkEngineProvider.getInstance().onMessage(12038, ProtoSerializer.serialize(rematch));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("table-1"), kickedOff);
        assertEquals(List.of("table-2"), rematched);
    }
}
