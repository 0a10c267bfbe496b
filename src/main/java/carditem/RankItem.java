package carditem;

import o8.RankInfo;

/**
 * A ranking card of a game list, built from the page's rank item.
 */
public class RankItem extends BaseCardItem {
    private final RankInfo rankInfo;

    public RankItem(RankInfo rankInfo, int group) {
        super(group);
        this.rankInfo = rankInfo;
    }

    public RankInfo getRankInfo() {
        return rankInfo;
    }
}
