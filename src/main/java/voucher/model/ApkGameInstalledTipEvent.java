package voucher.model;

/**
 * Posted when a downloaded apk game has been installed and its install tip is waiting to be shown
 * (the main screen shows it when it is in front).
 */
public class ApkGameInstalledTipEvent {
}
