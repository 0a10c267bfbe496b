package resid;

/**
 * String-array ids of the voucher screens: the voucher package's tab titles and the voucher
 * history's tab names.
 */
public final class ArrayIds {
    public static final int ticketTabTitles = R.array.ticket_tab_titles;
    public static final int historyTicketTabNames = R.array.history_ticket_tab_names;
}
