package gameaction;

import app.gameaction.BooleanCallback;

/**
 * The answer of the game-engine check: true when the game is to run on the old engine (the instant
 * platform), false for the new engine.
 */
public interface EngineCheckCallback extends BooleanCallback {
}
