package game.data;

import static org.junit.Assert.assertEquals;

import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import org.junit.Test;

public class ConvertersTest {

    @Test
    public void storedStatesReadBackAsTheSameConstants() {
        String stored = Converters.invitationStateToString(GameInvitationState.OPPONENT_NOT_RESPONSE);
        assertEquals(GameInvitationState.OPPONENT_NOT_RESPONSE, Converters.stringToInvitationState(stored));
        assertEquals(OnlineStatusEnum.ONLINE,
                Converters.stringToOnlineStatus(Converters.onlineStatusToString(OnlineStatusEnum.ONLINE).toLowerCase()));
    }
}
