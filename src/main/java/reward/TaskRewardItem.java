package reward;

/**
 * One finished task in the task-reward pop-up: its title and the game coins and experience it
 * earned.
 */
public class TaskRewardItem {
    private String title;
    private Integer coinAmount;
    private Integer expAmount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(Integer coinAmount) {
        this.coinAmount = coinAmount;
    }

    public Integer getExpAmount() {
        return expAmount;
    }

    public void setExpAmount(Integer expAmount) {
        this.expAmount = expAmount;
    }
}
