package app.resid2;

/**
 * Drawables of the welfare screens: sign-in days, task icons, voucher and ticket badges, and the
 * action icon of the Ke coin welfare page.
 */
public final class ToolbarRes {
    public static final int item_bg_checked = R.drawable.sign_in_item_bg_checked;
    public static final int item_bg_unchecked = R.drawable.sign_in_item_bg_unchecked;
    public static final int icon_signed = R.drawable.sign_in_icon_signed;
    public static final int icon_unsigned = R.drawable.sign_in_icon_unsigned;
    public static final int expireTipIcon = R.drawable.voucher_expire_tip_icon;
    public static final int usedBadge = R.drawable.voucher_used_badge;
    public static final int invalidBadge = R.drawable.voucher_expired_badge;
    public static final int pendingTag = R.drawable.voucher_not_started_tag;
    public static final int voucherUsed = R.drawable.voucher_used_badge;
    public static final int voucherExpired = R.drawable.voucher_expired_badge;
    public static final int voucherNotStarted = R.drawable.voucher_not_started_tag;
    public static final int iconTaskDone = R.drawable.task_icon_done;
    public static final int iconTaskPending = R.drawable.task_icon_pending;
    public static final int action_icon = R.drawable.ke_coin_welfare_action_icon;
    public static final int expiredBackground = R.drawable.ad_free_reminder_expired_bg;
    public static final int receivedBackground = R.drawable.ad_free_reminder_received_bg;
    public static final int itemBackground = R.drawable.ad_free_reminder_item_bg;

    private ToolbarRes() {
    }
}
