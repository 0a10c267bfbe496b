package vx;

import com.oplus.play.feature.welfare.internal.welfare.WelfareStatReport;

/**
 * Handles what the sign-in reminder hands on when it is tapped (SignInNotificationClickReceiver).
 */
public class CreditUpgradeManager {

    /**
     * The reminder's "data" is where it came from ("client" or "server", as NotificationHelper's
     * exposure report names it); its tap is reported as the reminder's click.
     */
    public static void handleData(String data) {
        WelfareStatReport.reportCheckNoticeClick(data);
    }
}
