package game.list;

import app.host2.ComponentLifecycle;

/**
 * Marker type adding nothing beyond the component lifecycle.
 */
public interface GameListComponent extends ComponentLifecycle {
}
