package com.nearme.play.common.model.business.impl.voiceRoomBusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.game.instant.platform.proto.response.ForceOfflineRsp;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.cache.InstanceFactory;
import app.flags.ForceOffLineEvent;
import app.instance.ServiceHolder;
import bg.VoiceBusiness;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import sf.VoiceRoomEvent;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomStateMachineTest {

    /** The voice service as the room sees it: it only records the calls. */
    public static class RecordingVoice implements VoiceBusiness {
        final List<String> calls = new ArrayList<>();

        @Override
        public void joinChannel(String uniqueToken, JoinCallback callback) {
            calls.add("join:" + uniqueToken);
        }

        @Override
        public void leaveChannel() {
            calls.add("leave");
        }
    }

    private final RecordingVoice voice = new RecordingVoice();
    private final List<Integer> posted = new ArrayList<>();
    private final TestScheduler timers = new TestScheduler();

    @Subscribe
    public void onVoiceRoomEvent(VoiceRoomEvent event) {
        posted.add(event.getType());
    }

    @Before
    public void setUp() {
        ServiceHolder.setFactory(new InstanceFactory() {
            @Override
            public <T> T create(Class<T> clazz) {
                return clazz == VoiceBusiness.class ? clazz.cast(voice) : null;
            }
        });
        RxJavaPlugins.setComputationSchedulerHandler(s -> timers);
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        EventBus2.register(this);
    }

    @After
    public void tearDown() {
        EventBus2.unregister(this);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Self enters with the channel token, the friend enters, both microphones go on. */
    private VoiceRoomStateMachine bothReady() {
        VoiceRoomStateMachine machine = new VoiceRoomStateMachine();
        machine.sendEvent(4, params("self_room_state", 1, "unique_token", "room-42"));
        machine.sendEvent(1, params("friend_room_state", 1));
        machine.sendEvent(2, params("friend_microphone_state", 1));
        machine.sendEvent(5, params("self_microphone_state", 1));
        return machine;
    }

    @Test
    public void roomJoinsTheChannelWhenBothAreInWithMicrophonesOnAndLeavesWhenTheFriendGoes() {
        VoiceRoomStateMachine machine = new VoiceRoomStateMachine();
        assertEquals(VoiceRoomState.State.IDLE, machine.getCurrentState());
        // a friend entering before self is ignored
        assertTrue(machine.sendEvent(1, params("friend_room_state", 1)));
        assertEquals(VoiceRoomState.State.IDLE, machine.getCurrentState());

        machine.sendEvent(4, params("self_room_state", 1, "unique_token", "room-42"));
        assertEquals(VoiceRoomState.State.SINGLEIN, machine.getCurrentState());
        machine.sendEvent(1, params("friend_room_state", 1));
        assertEquals(VoiceRoomState.State.BOTHIN, machine.getCurrentState());
        machine.sendEvent(2, params("friend_microphone_state", 1));
        assertEquals(VoiceRoomState.State.BOTHIN, machine.getCurrentState());
        machine.sendEvent(5, params("self_microphone_state", 1));
        assertEquals(VoiceRoomState.State.BOTHREADY, machine.getCurrentState());
        assertEquals(List.of("join:room-42"), voice.calls);
        assertEquals(List.of(5), posted);

        machine.sendEvent(3, params("friend_room_state", 3));
        assertEquals(VoiceRoomState.State.SINGLEIN, machine.getCurrentState());
        assertEquals(List.of("join:room-42", "leave"), voice.calls);
    }

    @Test
    public void bothMicrophonesOffLeaveTheChannelOnceAndStayInTheRoom() {
        VoiceRoomStateMachine machine = bothReady();
        machine.sendEvent(2, params("friend_microphone_state", 2));
        assertEquals(VoiceRoomState.State.BOTHIN, machine.getCurrentState());
        machine.sendEvent(5, params("self_microphone_state", 2));
        machine.sendEvent(5, params("self_microphone_state", 2));
        assertEquals(VoiceRoomState.State.BOTHIN, machine.getCurrentState());
        assertEquals(List.of("join:room-42", "leave"), voice.calls);
        assertTrue(posted.contains(10));
    }

    @Test
    public void withoutATokenTheChannelIsNotJoined() {
        VoiceRoomStateMachine machine = new VoiceRoomStateMachine();
        machine.sendEvent(4, params("self_room_state", 1));
        machine.sendEvent(1, params("friend_room_state", 1));
        machine.sendEvent(2, params("friend_microphone_state", 1));
        machine.sendEvent(5, params("self_microphone_state", 1));
        assertEquals(VoiceRoomState.State.BOTHREADY, machine.getCurrentState());
        assertTrue(voice.calls.isEmpty());
    }

    @Test
    public void aFriendWhoDropsIsWaitedForThirtySecondsThenCountedAsGone() {
        VoiceRoomStateMachine machine = bothReady();
        // reconnecting within the wait keeps the room as it was
        machine.sendEvent(11, params());
        machine.sendEvent(12, params("friend_room_state", 1));
        timers.advanceTimeBy(30, TimeUnit.SECONDS);
        assertEquals(VoiceRoomState.State.BOTHREADY, machine.getCurrentState());

        machine.sendEvent(11, params());
        assertEquals(4, machine.getContext().getFriendRoomState());
        timers.advanceTimeBy(29, TimeUnit.SECONDS);
        assertEquals(VoiceRoomState.State.BOTHREADY, machine.getCurrentState());
        timers.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(VoiceRoomState.State.SINGLEIN, machine.getCurrentState());
        assertEquals(3, machine.getContext().getFriendRoomState());
        assertEquals(List.of("join:room-42", "leave"), voice.calls);
    }

    @Test
    public void aFriendWhoDropsThenLeavesAndComesBackIsNotCountedAsGoneLater() {
        VoiceRoomStateMachine machine = bothReady();
        machine.sendEvent(11, params());
        // within the wait the friend leaves the room and enters again
        machine.sendEvent(3, params("friend_room_state", 3));
        machine.sendEvent(1, params("friend_room_state", 1));
        VoiceRoomState.State back = machine.getCurrentState();
        timers.advanceTimeBy(30, TimeUnit.SECONDS);
        assertEquals(back, machine.getCurrentState());
        assertEquals(1, machine.getContext().getFriendRoomState());
    }

    @Test
    public void selfDroppingIsWaitedForThirtySecondsThenTheRoomIsLeft() {
        VoiceRoomStateMachine machine = bothReady();
        // back within the wait: the room stays as it was
        machine.sendEvent(8, params());
        machine.sendEvent(9, params("self_room_state", 1));
        timers.advanceTimeBy(30, TimeUnit.SECONDS);
        assertEquals(VoiceRoomState.State.BOTHREADY, machine.getCurrentState());

        machine.sendEvent(8, params());
        assertEquals(4, machine.getContext().getSelfRoomState());
        timers.advanceTimeBy(30, TimeUnit.SECONDS);
        // gone: the channel is left and, self being out, the room is idle
        assertEquals(VoiceRoomState.State.IDLE, machine.getCurrentState());
        assertEquals(List.of("join:room-42", "leave"), voice.calls);
        assertTrue(posted.containsAll(List.of(7, 9)));
    }

    @Test
    public void aForcedOfflineTakesTheRoomBackToIdle() {
        VoiceRoomStateMachine machine = bothReady();
        EventBus2.post(new ForceOffLineEvent(new ForceOfflineRsp()));
        assertEquals(VoiceRoomState.State.IDLE, machine.getCurrentState());
        assertEquals(List.of("join:room-42", "leave"), voice.calls);
        // IDLE starts the next room afresh
        assertEquals(0, machine.getContext().getFriendRoomState());
    }
}
