/*
 * Carries the boolean result that AppUpgradeManager posts through UpgradeEventHub.
 */
package update.dialog;

public class UpgradeEvent {
    private boolean success;

    public UpgradeEvent(boolean result) {
        this.success = result;
    }

    public boolean getSuccess() {
        return success;
    }
}
