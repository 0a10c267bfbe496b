package com.nearme.play.module.game.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameLifecycleStateMachineTest {

    static final List<String> events = new ArrayList<>();

    public static class First extends GameLifecycleState {
        public First(GameLifecycleStateMachine machine) {
            super(machine);
        }

        @Override
        public void onEnter(Map<String, Object> param) {
            events.add("enter First " + param);
        }

        @Override
        public void onLeave() {
            events.add("leave First");
        }
    }

    public static class Second extends GameLifecycleState {
        public Second(GameLifecycleStateMachine machine) {
            super(machine);
        }

        @Override
        public void onEnter(Map<String, Object> param) {
            events.add("enter Second " + param);
        }

        @Override
        public void onLeave() {
            events.add("leave Second");
        }
    }

    @Test
    public void changeStateLeavesTheOldStateBeforeEnteringTheNewOneAndDisposeLeavesOnce() {
        events.clear();
        GameLifecycleStateMachine machine = new GameLifecycleStateMachine(RuntimeEnvironment.getApplication());

        machine.changeState(First.class, null);
        GameLifecycleState first = machine.getCurrentState();
        machine.changeState(Second.class, Collections.singletonMap("k", (Object) "v"));
        machine.changeState(null, null);

        assertTrue(first.isLeaved());
        assertTrue(machine.getCurrentState() instanceof Second);
        assertSame(machine, machine.getCurrentState().getStatemachine());

        machine.dispose();
        machine.dispose();

        assertTrue(machine.isDisposed());
        assertNull(machine.getCurrentState());
        assertEquals(List.of("enter First {}", "leave First", "enter Second {k=v}", "leave Second"), events);
    }
}
