package carditem;

import java.util.List;

import gameres.BaseGameItem;
import gameres.GameItemDisplayData;

/**
 * A card of a game list: its games as shown, and the slot of the card among the list's cards.
 */
public abstract class BaseCardItem extends BaseGameItem {
    private final int group;
    private List<GameItemDisplayData> gameItems;

    protected BaseCardItem(int group) {
        this.group = group;
    }

    public void setGameItems(List<GameItemDisplayData> gameItems) {
        this.gameItems = gameItems;
    }

    public List<GameItemDisplayData> getGameItems() {
        return gameItems;
    }

    public int getGroup() {
        return group;
    }
}
