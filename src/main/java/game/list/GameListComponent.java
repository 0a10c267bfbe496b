/*
 * Marker type that adds no members to BasePresenter.
 */
package game.list;

import app.host2.BasePresenter;

public interface GameListComponent extends BasePresenter {
}
