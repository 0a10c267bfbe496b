package res;

/**
 * Drawables of the voucher list rows (ticket.TicketAdapter: status 2 used, 3 expired) and of the
 * list's empty state (ticket.VoucherListController).
 */
public final class DownloadListItem {
    public static final int ticketStatus2Icon = R.drawable.voucher_used_badge;
    public static final int ticketStatus3Icon = R.drawable.voucher_expired_badge;
    public static final int ticketBackgroundAvailable = R.drawable.ticket_bg_available;
    public static final int ticketBackgroundUnavailable = R.drawable.ticket_bg_unavailable;
    public static final int emptyIcon = R.drawable.pic_empty;

    private DownloadListItem() {
    }
}
