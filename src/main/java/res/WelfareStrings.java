package res;

/**
 * Strings of the welfare page and its task rewards.
 */
public final class WelfareStrings {
    public static final int coinRewardFormat = R.string.coinRewardFormat;
    public static final int rewardFailed = R.string.rewardFailed;
    public static final int lightCoinReward = R.string.lightCoinReward;
    public static final int instant_h5_task_card_sub = R.string.instant_h5_task_card_sub;
}
