/*
 * Drives the game lifecycle by holding at most one current state and the session info that all
 * states share. changeState leaves the old state, builds the next one by reflection and enters it
 * with a parameter map. dispose leaves the current state once and then ends use of the machine.
 * States reach the shared info and a preference store through the machine.
 */
package com.nearme.play.module.game.lifecycle;

import android.content.Context;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import logging.Logger2;

public class GameLifecycleStateMachine implements Disposable {

    private final Context context;
    private boolean disposed;
    private GameLifecycleState currentState;
    private final GameLifecycleInfo info;
    private final IPreference preference;

    public GameLifecycleStateMachine(Context context) {
        TraceWeaver.i(116366);
        info = new GameLifecycleInfo();
        this.context = context;
        // Every state reaches this same named preference store through getPreference.
        preference = PreferenceHelper.getPreference("sp_gl_state_machine");
        TraceWeaver.o(116366);
    }

    public GameLifecycleInfo getInfo() {
        TraceWeaver.i(116355);
        GameLifecycleInfo gameLifecycleInfo = info;
        TraceWeaver.o(116355);
        return gameLifecycleInfo;
    }

    public GameLifecycleState getCurrentState() {
        TraceWeaver.i(116359);
        GameLifecycleState gameLifecycleState = currentState;
        TraceWeaver.o(116359);
        return gameLifecycleState;
    }

    public IPreference getPreference() {
        TraceWeaver.i(116362);
        IPreference preference = this.preference;
        TraceWeaver.o(116362);
        return preference;
    }

    /**
     * Next-state classes must declare an accessible constructor that takes only this machine,
     * because that is the one looked up by reflection.
     */
    public <T extends GameLifecycleState> void changeState(Class<T> cls, Map<String, Object> props) {
        TraceWeaver.i(116374);
        Logger2.debug("STATE_MACHINE", "change state: currState:" + (currentState != null ? currentState.getClass().getName() : "null") + ", nextState:" + (cls != null ? cls.getName() : "null"));
        // A null class only logs and returns, so the current state stays entered and is not marked
        // leaved.
        if (cls == null) {
            TraceWeaver.o(116374);
            return;
        }
        // The old state is left before the new one is built, so its timers and subscriptions are
        // released before the next state's onEnter registers its own.
        if (currentState != null) {
            currentState.onLeave();
            currentState.setLeaved(true);
        }

        try {
            currentState = cls.getDeclaredConstructor(new Class[]{GameLifecycleStateMachine.class}).newInstance(this);
        } catch (NoSuchMethodException e) {
            Logger2.error("APP_PLAY", "[GameLifecycleStateMachine.changeState1]" + e);
        } catch (IllegalAccessException e) {
            Logger2.error("APP_PLAY", "[GameLifecycleStateMachine.changeState2]" + e);
        } catch (InstantiationException e) {
            Logger2.error("APP_PLAY", "[GameLifecycleStateMachine.changeState3]" + e);
        } catch (InvocationTargetException e) {
            Logger2.error("APP_PLAY", "[GameLifecycleStateMachine.changeState4]" + e);
        }
        // A null map is replaced with an empty one, so onEnter always receives a non-null map.
        if (props == null) {
            props = new HashMap<>();
        }
        currentState.onEnter(props);

        TraceWeaver.o(116374);
    }

    @Override
    public boolean isDisposed() {
        TraceWeaver.i(116399);
        boolean isDisposed = disposed;
        TraceWeaver.o(116399);
        return isDisposed;
    }

    @Override // io.reactivex.disposables.Disposable
    public void dispose() {
        TraceWeaver.i(116393);
        // The disposed flag makes sure the current state is left only once, even if dispose is
        // called again. Unlike changeState, this path does not mark the state as leaved.
        if (!disposed) {
            if (currentState != null) {
                currentState.onLeave();
                currentState = null;
            }
            disposed = true;
        }
        TraceWeaver.o(116393);
    }
}
