package business;

import android.content.Context;

import app.host2.BasePresenter;

/**
 * The account-upgrade business: tells the server which account detail the user changed, and
 * shows the upgrade tip once it is due.
 */
public interface AccountUpgradeService extends BasePresenter {

    /** Reports an update of the given type (AccountUpgradeTypeEnum) with the tip's operator. */
    void requestAccountInfoUpdate(int type, int operator);

    void showUpgradeTip(Context context);

    boolean shouldShowUpgradeTip();

    void onDestroy();

    /** The business teardown is this service's onDestroy. */
    @Override
    default void release2() {
        onDestroy();
    }
}
