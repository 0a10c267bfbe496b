package carditem;

import o8.GameCardInfo;

/**
 * A game card of a game list, built from the page's game card item.
 */
public class GameCardItem extends BaseCardItem {
    private final GameCardInfo cardInfo;

    public GameCardItem(GameCardInfo cardInfo, int group) {
        super(group);
        this.cardInfo = cardInfo;
    }

    public GameCardInfo getCardInfo() {
        return cardInfo;
    }
}
