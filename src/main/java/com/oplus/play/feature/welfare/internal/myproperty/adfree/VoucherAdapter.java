/*
 * Backs the ad-free ticket ListView with two row kinds: text separator rows, and ticket rows whose
 * look follows each ticket's status and the current time. Callers fill it through replaceVouchers
 * or appendVouchers and supply the clock through setCurrentTime. The presenter they set is what
 * the use button calls to consume a ticket. A per-position claimed map remembers tickets used
 * successfully, so rebinding a recycled row keeps them marked. bindVoucherItem computes a derived
 * status into the voucherStatus field and applyStatusStyle reads it, so the two must run in that
 * order for each row.
 */
package com.oplus.play.feature.welfare.internal.myproperty.adfree;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import app.card.util.CountdownFormatter;

import app.resid2.ColorRes;
import app.resid2.LayoutIds;
import app.resid2.ResourceIds;
import app.resid2.ToolbarRes;

import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp;
import com.nearme.play.card.impl.util.FastClickProofUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper;
import com.oplus.play.module.welfare.databinding.QgAssetsVoucherPageItemLayoutBinding;
import com.oplus.play.standalone.uiwidget.QgTextView;

import dialog.ColorParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import strings.StringRes;

import util.DensityUtil;

import ui.placeholder.PlaceholderAdapter;

import welfare.voucher.VoucherPageStyler;

public class VoucherAdapter extends PlaceholderAdapter {
    /**
     * Backing rows in display order. Separators and tickets both live here, told apart by
     * getItemViewType.
     */
    final private List<VoucherInfoPbRsp> vouchers;

    private AdFreeTicketHelper presenter;

    /**
     * Keyed by list position, not ticket id; true once the ticket at that position was used
     * successfully. Only replaceVouchers clears it.
     */
    private final Map<Integer, Boolean> claimedMap;

    /**
     * Scratch value for the row being bound: the ticket's status, or -1 when the status is 1 but
     * the ticket has not started yet. Written by bindVoucherItem and read by applyStatusStyle.
     */
    private int voucherStatus;

    /**
     * Reference time in milliseconds for start and expiry checks. It stays 0 until setCurrentTime
     * is called, and with 0 every status-1 ticket whose start time is after the epoch is treated
     * as not started.
     */
    private long currentTime;

    private final Context context;

    public VoucherAdapter(Context context) {
        TraceWeaver.i(102691);
        vouchers = new ArrayList<>();
        claimedMap = new HashMap<>();
        this.context = context;
        TraceWeaver.o(102691);
    }

    /**
     * Ticket row views plus the position the row was last bound to. The use callback compares this
     * against its own position to detect that the view was recycled.
     */
    static class VoucherHolder {
        QgAssetsVoucherPageItemLayoutBinding binding;
        int position;

        VoucherHolder() {
            TraceWeaver.i(102672);
            TraceWeaver.o(102672);
        }
    }

    static class TextHolder {
        QgTextView titleView;
        TextHolder() {
            TraceWeaver.i(102682);
            TraceWeaver.o(102682);
        }
    }

    /**
     * Must match the two values getItemViewType returns, so ListView keeps separate recycle pools
     * for separator and ticket views.
     */
    @Override
    public int getViewTypeCount() {
        TraceWeaver.i(102703);
        TraceWeaver.o(102703);
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(102699);
        VoucherInfoPbRsp voucher = vouchers.get(position);
        // A null reason type counts as a ticket row, so only rows carrying that exact code become
        // text rows (type 0).
        boolean type = (voucher.getCanNotUseReasonType() == null || voucher.getCanNotUseReasonType()
                .intValue() != 10001); // 10001：分隔提示
        TraceWeaver.o(102699);
        return type ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        TraceWeaver.i(102705);
        super.getView(position, convertView, parent);
        int type = getItemViewType(position);
        VoucherInfoPbRsp voucher;
        // Every bound position gets a false entry unless it already has one, so a claimed true is
        // never overwritten here.
        if (claimedMap.get(position) == null) {
            claimedMap.put(position, false);
        }
        voucher = vouchers.get(position);
        if (type == 0) {
            TextHolder holder = null;
            if (convertView == null) {
                holder = new TextHolder();
                convertView = createTextHolder(holder, parent);
            } else {
                // The direct cast relies on ListView handing back only views of the same type,
                // whose tag is a TextHolder. The ticket branch instead checks the tag type and
                // skips binding on a mismatch.
                holder = (TextHolder) convertView.getTag();
            }
            if (holder != null) {
                bindTextItem(holder, voucher);
            }
        } else {
            VoucherHolder holder = null;
            if (convertView == null) {
                holder = new VoucherHolder();
                convertView = createVoucherHolder(holder, parent);
            } else {
                if (convertView.getTag() instanceof VoucherHolder) {
                    holder = (VoucherHolder) convertView.getTag();
                }
            }
            if (holder != null) {
                bindVoucherItem(holder, voucher, position);
            }
        }
        TraceWeaver.o(102705);
        return convertView;
    }

    public void replaceVouchers(List<VoucherInfoPbRsp> items) {
        TraceWeaver.i(102694);
        boolean dataChanged = !vouchers.isEmpty();
        // Claimed flags are cleared along with the data. An empty or null list clears everything
        // and still notifies the list when rows were shown before.
        claimedMap.clear();
        vouchers.clear();
        if(items != null && !items.isEmpty()) {
            vouchers.addAll(items);
            dataChanged = true;
        }
        if(dataChanged)
            notifyDataSetChanged();
        TraceWeaver.o(102694);
    }

    /**
     * Existing rows keep their positions because new ones go at the end, so claimedMap is left as
     * is. Null or empty input changes nothing and triggers no refresh.
     */
    public void appendVouchers(List<VoucherInfoPbRsp> items) {
        TraceWeaver.i(102696);
        boolean dataChanged = false;
        if(items != null && !items.isEmpty()) {
            vouchers.addAll(items);
            dataChanged = true;
        }
        if(dataChanged)
            notifyDataSetChanged();
        TraceWeaver.o(102696);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(102725);
        int size = vouchers.size(); 
        TraceWeaver.o(102725);
        return size;
    }

    @Override
    public Object getItem(int position) {
        TraceWeaver.i(102729);
        Object item = vouchers.get(position);
        TraceWeaver.o(102729);
        return item;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(102730);
        TraceWeaver.o(102730);
        return position;
    }

    private void bindVoucherItem(VoucherHolder holder, final VoucherInfoPbRsp voucher, final int position) {
        TraceWeaver.i(102716);
        if (holder == null || voucher == null) {
            TraceWeaver.o(102716);
            return;
        }
        // Example: status 1 with a start time of 2,000 ms and currentTime of 1,500 ms yields -1.
        // Once currentTime reaches 2,000, the raw status 1 is used.
        if (voucher.getVoucherStatus().intValue() == 1 && currentTime < voucher.getValidStartTime().getTime()) {
            voucherStatus = -1; // 未生效状态
        } else {
            voucherStatus = voucher.getVoucherStatus();
        }
        holder.position = position;
        // The formatter writes the duration text into titleText and expireText. The next line
        // reads titleText back to style its number, so it must run after this one.
        CountdownFormatter.instance.formatDuration(voucher.getTotalEffectTime(), holder.binding.titleText, holder.binding.expireText);
        WelfareDiscountHelper.INSTANCE.setSpannedNumber(holder.binding.titleText, holder.binding.titleText.getText().toString());
        holder.binding.descText.setText(this.context.getString(StringRes.voucherDesc));
        holder.binding.timeText.setText(this.context.getString(StringRes.voucherTime));
        // Clears any drawable an earlier binding may have left on timeText in this recycled view.
        holder.binding.timeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.binding.labelText.setText(voucher.getVoucherName());
        // The listener is replaced on every bind and captures this row's ticket and position. With
        // no network it only shows a toast. The click statistic is reported in both cases.
        holder.binding.button.setOnClickListener(v -> {
            FastClickProofUtil.proof(v);
            if (NetworkStateManager.isNetworkAvailable(context)) {
                presenter.consumeVoucher(voucher.getVoucherId(), new AdFreeResultCallback() {
                    @Override
                    public void onFailure() {
                        TraceWeaver.i(102650);
                        Toast.makeText(context, context.getString(StringRes.useVoucherFailed), Toast.LENGTH_SHORT).show();
                        TraceWeaver.o(102650);
                    }

                    @Override
                    public void onSuccess() {
                        TraceWeaver.i(102646);
                        Toast.makeText(context, context.getString(StringRes.useVoucherSuccess), Toast.LENGTH_SHORT).show();
                        // The flag is stored by position, so a later rebind through
                        // applyStatusStyle keeps the button hidden. The row is marked now only if
                        // its view was not recycled for another position meanwhile.
                        claimedMap.put(position, true);
                        if (holder.position == position) {
                            markClaimed(holder);
                        }
                        presenter.refreshTip();
                        TraceWeaver.o(102646);
                    }
                });
            } else {
                Toast.makeText(this.context, this.context.getString(StringRes.networkUnavailable), Toast.LENGTH_SHORT).show();
            }
            AdFreeVoucherStat.INSTANCE.clickVoucherUse(voucher.getConfigId());
        });
        applyStatusStyle(holder, voucher, position);
        TraceWeaver.o(102716);
    }

    @SuppressLint("ResourceType")
    private void applyStatusStyle(VoucherHolder holder, VoucherInfoPbRsp voucher, int position) {
        TraceWeaver.i(102718);
        boolean isHighlight = false;
        // Statuses 2 and 3 hide the button and show the used or expired icon. Status 1 shows the
        // use button and the highlighted name color, and -1 hides button, action text and icon.
        // Case 4 has no break: it sets its visibilities, then falls into case 5 to be highlighted.
        switch (voucherStatus) {
            case 2:
                isHighlight = false;
                holder.binding.button.setVisibility(View.GONE);
                holder.binding.actionText.setVisibility(View.GONE);
                holder.binding.iconView.setVisibility(View.VISIBLE);
                holder.binding.iconView.setBackground(context.getDrawable(ToolbarRes.voucherUsed));
                break;
            case 1:
                isHighlight = true;
                holder.binding.actionText.setVisibility(View.GONE);
                holder.binding.iconView.setVisibility(View.GONE);
                holder.binding.button.setVisibility(View.VISIBLE);
                holder.binding.button.setText(this.context.getString(StringRes.useVoucher));
                holder.binding.labelText.setTextColor(
                        ColorParser.parseColor(this.context.getString(ColorRes.voucherNameHighlight)));
                break;
            case 3:
                isHighlight = false;
                holder.binding.button.setVisibility(View.GONE);
                holder.binding.actionText.setVisibility(View.GONE);
                holder.binding.iconView.setVisibility(View.VISIBLE);
                holder.binding.iconView.setBackground(context.getDrawable(ToolbarRes.voucherExpired));
                break;
            case 4:
                holder.binding.button.setVisibility(View.GONE);
                holder.binding.actionText.setVisibility(View.VISIBLE);
                holder.binding.iconView.setVisibility(View.GONE);
            case 5:
                isHighlight = true;
                break;
            case -1: // 未生效
                holder.binding.button.setVisibility(View.GONE);
                holder.binding.actionText.setVisibility(View.GONE);
                holder.binding.iconView.setVisibility(View.GONE);
                isHighlight = true;
                break;
            default:
                isHighlight = true;
                break;
        }
        // Highlighted rows get the highlight style and show the tag only for new tickets. Other
        // rows get the normal style and never show the tag.
        if (isHighlight) {
            VoucherPageStyler.INSTANCE.applyHighlightStyle(context, holder.binding);
            if (voucher.isNewVoucher()) {
                holder.binding.tagView.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tagView.setVisibility(View.GONE);
            }
        } else {
            VoucherPageStyler.INSTANCE.applyNormalStyle(context, holder.binding);
            holder.binding.tagView.setVisibility(View.GONE);
        }
        // The remaining time is end minus currentTime. For example, an end of 10,000,000 ms and a
        // now of 6,400,000 ms gives 3,600,000 ms, passed along with the end time itself.
        WelfareDiscountHelper.INSTANCE.showCountdownOrDate(context, holder.binding.statusText, voucher.getValidEndTime().getTime() - currentTime, voucher.getValidEndTime().getTime(), isHighlight);
        // For a not-yet-started ticket, the status text is overwritten with its start date and
        // gets an icon sized 36 by 14 dp with 4 dp padding. setCompoundDrawables uses those
        // explicit bounds. Other rows clear any drawable a recycled view may still hold.
        if (this.voucherStatus == -1) {
            WelfareDiscountHelper.INSTANCE.showDateText(context, holder.binding.statusText, voucher.getValidStartTime().getTime());
            // 未生效状态显示单独的图标
            Drawable d = ResourcesCompat.getDrawable(context.getResources(), ToolbarRes.voucherNotStarted, context.getTheme());
            d.setBounds(0, 0, DensityUtil.dip2px(context, 36.0F), DensityUtil.dip2px(context, 14.0F));
            holder.binding.statusText.setCompoundDrawablePadding(DensityUtil.dip2px(context, 4.0F));
            holder.binding.statusText.setCompoundDrawables(d, null, null, null);
        } else {
            holder.binding.statusText.setCompoundDrawables(null, null, null, null);
        }
        // Runs last, so a claimed ticket keeps its button hidden and its action text shown
        // whatever the status branch above set.
        if(Boolean.TRUE.equals(claimedMap.get(position))) {
            markClaimed(holder);
        }
        TraceWeaver.o(102718);
    }

    /**
     * Gives the same button and action-text visibility as status 4. Used both by the success
     * callback and on rebinding a claimed position.
     */
    private void markClaimed(VoucherHolder holder) {
        TraceWeaver.i(102741);
        holder.binding.button.setVisibility(View.GONE);
        holder.binding.actionText.setVisibility(View.VISIBLE);
        TraceWeaver.o(102741);
    }

    /**
     * 绑定分隔提示项
     * @param holder 分隔提示项，用于复用视图
     * @param item 分隔提示项，用于展示
     */
    private void bindTextItem(TextHolder holder,final VoucherInfoPbRsp item) {
        TraceWeaver.i(102712);
        if(holder == null || item == null) {
            TraceWeaver.o(102712);
            return;
        }
        holder.titleView.setText(item.getVoucherName());
        TraceWeaver.o(102712);
    }

    /**
     * The holder is stored as the view's tag so getView can recover it when the view is recycled.
     */
    private View createVoucherHolder(VoucherHolder holder, ViewGroup parent) {
        TraceWeaver.i(102737);
        holder.binding = QgAssetsVoucherPageItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
        View view = holder.binding.getRoot();
        view.setTag(holder);
        TraceWeaver.o(102737);
        return view;
    }

    private View createTextHolder(TextHolder holder, ViewGroup parent) {
        TraceWeaver.i(102738);
        View view = LayoutInflater.from(context).inflate(LayoutIds.voucherTipItem, parent, false);
        holder.titleView = (QgTextView) view.findViewById(ResourceIds.voucherTip);
        view.setTag(holder);
        TraceWeaver.o(102738);
        return view;
    }

    /**
     * Receives the helper whose consumeVoucher and refreshTip the use button's handler calls.
     */
    public void setPresenter(AdFreeTicketHelper presenter) {
        TraceWeaver.i(102735);
        this.presenter = presenter;
        TraceWeaver.o(102735);
    }

    /**
     * Start and expiry checks read this on every bind, so it should be set before rows are bound.
     */
    public void setCurrentTime(long now) {
        TraceWeaver.i(102732);
        this.currentTime = now;
        TraceWeaver.o(102732);
    }
}
