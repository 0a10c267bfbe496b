/*
 * Backs a list of voucher rows. The adapter owns one list: replaceVouchers clears and refills it,
 * appendVouchers extends it, and each then calls notifyDataSetChanged so the list view asks again
 * for the count and the rows. getView reuses rows through a ViewHolder kept in the row's tag and
 * repaints each row from its voucher, choosing the icon, background and text colours from the
 * voucher status. getCount, getItem and getItemId all read that same list by position.
 */
package ticket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.instant.game.web.proto.voucher.rsp.VoucherRsp;
import com.dalreren.perftest.trace.TraceWeaver;

import app.resid2.ColorRes;
import res.DownloadListItem;
import app.resid2.LayoutIds;
import app.resid2.ResourceIds;
import id.StringRes;
import logging.Logger2;
import ui.placeholder.PlaceholderAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TicketAdapter extends PlaceholderAdapter {

    /**
     * Used to inflate rows and to look up colour resources in getView.
     */
    private final Context context;
    /**
     * Starts empty; in this class only appendVouchers and replaceVouchers change it, so the rows
     * shown match the last replace plus any later appends.
     */
    private final List<VoucherRsp> vouchers;


    public TicketAdapter(Context context, int vouchersType) {
        TraceWeaver.i(103881);
        this.vouchers = new ArrayList<>();
        this.context = context;
        TraceWeaver.o(103881);
    }

    /**
     * Formats as a four-digit year, then a two-digit month and day, separated by slashes. A new
     * formatter is built on each call, so rows share no formatter state.
     */
    public static String formatDate(Date calendar) {
        TraceWeaver.i(103913);
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy/MM/dd");
        String time = dateformat.format(calendar);

        TraceWeaver.o(103913);
        return time;

    }

    /**
     * 载入更多数据回调
     */
    public void appendVouchers(List<VoucherRsp> list) {
        TraceWeaver.i(103891);
        // A null list is ignored and nothing is refreshed; an empty list adds nothing but still
        // triggers a refresh.
        if (list != null) {
            Logger2.log("MartTicketAdapter", "mList.size=a " + vouchers.size());
            vouchers.addAll(list);
            Logger2.log("MartTicketAdapter", "mList.size=b " + vouchers.size());
            notifyDataSetChanged();
        }
        TraceWeaver.o(103891);
    }

    /**
     * 刷新数据
     */
    public void replaceVouchers(List<VoucherRsp> list) {
        TraceWeaver.i(103887);
        // A null list leaves the current rows in place; an empty list clears every row and still
        // refreshes.
        if (list != null) {
            vouchers.clear();
            vouchers.addAll(list);
            notifyDataSetChanged();
        }
        TraceWeaver.o(103887);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(103895);
        super.getView(position, convertView, parent);
        ViewHolder holder;
        // Fetched before any view work, so a position past the list size throws here.
        VoucherRsp voucherRsp = vouchers.get(position);
        // Only a new row inflates the layout and looks up its child views. A recycled row reuses
        // the holder stored in its tag, which avoids repeated findViewById calls while scrolling.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attach set to false gives the row its layout params from the
            // list without adding it, because the list view adds returned rows itself.
            convertView = LayoutInflater.from(context).inflate(LayoutIds.ticketItem, parent, false);
            holder.background = (ImageView) convertView.findViewById(ResourceIds.ticketBackground);
            holder.contentText = (TextView) convertView.findViewById(ResourceIds.ticketContent);
            holder.dateText = (TextView) convertView.findViewById(ResourceIds.ticketDate);
            holder.root = (RelativeLayout) convertView.findViewById(ResourceIds.ticketRoot);
            holder.statusText = (TextView) convertView.findViewById(ResourceIds.ticketLabel);
            holder.titleText = (TextView) convertView.findViewById(ResourceIds.ticketTitle);
            holder.bottomLayout = (LinearLayout) convertView.findViewById(ResourceIds.ticketBottom);
            holder.statusIcon = (ImageView) convertView.findViewById(ResourceIds.ticketStatusIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every shown field is set on each call, because a recycled row still holds the text of
        // the voucher it showed before.
        holder.statusText.setText(StringRes.voucherLabel);
        holder.titleText.setText(voucherRsp.getTitle());
        holder.contentText.setText(voucherRsp.getContent());
        // Shows the validity range as the start and end dates joined by a spaced dash, each
        // formatted by formatDate.
        holder.dateText.setText(formatDate(voucherRsp.getStartTime()) + " - " + formatDate(voucherRsp.getEndTime()));
        // Status 2 or 3 shows the status icon, with a separate image for each, plus the
        // unavailable background and colours. Any other status value gets the available look.
        if (voucherRsp.getVoucherStatus() == 2 || voucherRsp.getVoucherStatus() == 3) {
            holder.statusIcon.setVisibility(View.VISIBLE);

            if (voucherRsp.getVoucherStatus().intValue() == 3) {
                holder.statusIcon.setImageResource(DownloadListItem.ticketStatus3Icon);
            } else {
                holder.statusIcon.setImageResource(DownloadListItem.ticketStatus2Icon);
            }
            holder.background.setBackgroundResource(DownloadListItem.ticketBackgroundUnavailable);
            holder.statusText.setTextColor(context.getResources().getColor(ColorRes.labelUnavailable));
            holder.titleText.setTextColor(context.getResources().getColor(ColorRes.titleUnavailable));
            holder.contentText.setTextColor(context.getResources().getColor(ColorRes.textUnavailable));
            holder.dateText.setTextColor(context.getResources().getColor(ColorRes.textUnavailable));
        } else {
            // a recycled row may still show the icon of a used or expired voucher
            holder.statusIcon.setVisibility(View.GONE);
            // Both branches set the background and all four text colours, so a recycled row that
            // switches between the two looks keeps nothing from the old one.
            holder.background.setBackgroundResource(DownloadListItem.ticketBackgroundAvailable);
            holder.statusText.setTextColor(context.getResources().getColor(ColorRes.labelAvailable));
            holder.titleText.setTextColor(context.getResources().getColor(ColorRes.titleAvailable));
            holder.contentText.setTextColor(context.getResources().getColor(ColorRes.textAvailable));
            holder.dateText.setTextColor(context.getResources().getColor(ColorRes.textAvailable));
        }

        TraceWeaver.o(103895);
        return convertView;
    }

    @Override
    public int getCount() {
        TraceWeaver.i(103903);
        int count = vouchers.size();
        TraceWeaver.o(103903);
        return count;
    }

    @Override
    public Object getItem(int position) {
        TraceWeaver.i(103906);
        Object item = vouchers.get(position);
        TraceWeaver.o(103906);
        return item;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(103909);
        TraceWeaver.o(103909);
        // The id is just the position, so ids shift when rows are replaced and do not stay with a
        // voucher.
        return position;
    }

    /**
     * Caches the child views of one row; getView stores it as the row's tag right after inflation.
     */
    static class ViewHolder {

        RelativeLayout root;
        ImageView background;
        ImageView statusIcon;
        TextView statusText;
        TextView dateText;
        TextView contentText;
        TextView titleText;
        LinearLayout bottomLayout;

        ViewHolder() {
            TraceWeaver.i(103866);
            TraceWeaver.o(103866);
        }
    }
}
