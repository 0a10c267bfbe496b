/*
 * Feeds a list view with voucher rows and header rows taken from one list of KebiVoucherInfo.
 * updateVouchers replaces the list and addMoreVouchers appends to it; both then refresh the view.
 * getView picks a header or card layout by view type and reuses holders kept in the view tag. For
 * each bind it copies the item into a KebiVoucherEntity and binds it. Binding sets the value text
 * by voucher type, usability by used and status flags, and a pending marker by comparing
 * serverTime with the voucher's effective time.
 */
package app.welfare.ticket;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import app.card.util.ViewUtils2;
import logging.Logger2;
import app.resid2.LayoutIds;
import app.resid2.ResourceIds;
import app.resid2.ToolbarRes;
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.feature.welfare.internal.activity.DraleRelDetailActivity;
import com.oplus.play.feature.welfare.internal.welfare.WelfareDiscountHelper;
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity;
import com.oplus.play.module.welfare.databinding.QgAssetsVoucherPageItemLayoutBinding;
import com.oplus.play.standalone.uiwidget.QgTextView;
import util.DensityUtil;
import ui.placeholder.PlaceholderAdapter;
import welfare.voucher.VoucherPageStyler;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券适配器
 */
public class DraleRelAdapter extends PlaceholderAdapter {
    private static final String TAG = "KeDraleRelAdapter";
    /**
     * Used to inflate layouts, resolve strings, drawables and theme, and start the detail
     * activity.
     */
    private final Context context;
    // 当前列表
    private final List<KebiVoucherInfo> vouchers = new ArrayList<>();
    /**
     * Compared with the parsed effective time in bindVoucherView; it is 0 until setServerTime
     * runs, so any voucher with a positive effective time is shown as pending until then.
     */
    private long serverTime;

    public DraleRelAdapter(Context context) {
        TraceWeaver.i(103061);
        this.context = context;
        TraceWeaver.o(103061);
    }

    /**
     * Logs the size on the caller's thread but reads the list later on the UI thread, so the
     * caller must not change it after handing it over.
     */
    public void addMoreVouchers(List<KebiVoucherInfo> vouchers) {
        TraceWeaver.i(103067);
        Logger2.log(TAG, "addMore " + vouchers.size());
        ThreadUtils.runOnUiThread(() -> appendVouchers(vouchers));
        TraceWeaver.o(103067);
    }

    /**
     * Runs on the UI thread via addMoreVouchers, so the list is appended and refreshed there.
     */
    private void appendVouchers(List<KebiVoucherInfo> data) {
        vouchers.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(103071);
        KebiVoucherInfo info = vouchers.get(position);
        // 10001 类型为标题行（类型 0），其余为卡券（类型 1）
        int viewType = (info != null && info.getType() == 10001) ? 0 : 1;
        TraceWeaver.o(103071);
        return viewType;
    }

    /**
     * Unlike addMoreVouchers, this does not post to the UI thread; it clears and refills the list
     * on whichever thread calls it.
     */
    public void updateVouchers(List<KebiVoucherInfo> list) {
        TraceWeaver.i(103064);
        Logger2.log(TAG, "update " + list.size());
        vouchers.clear();
        vouchers.addAll(list);
        notifyDataSetChanged();
        TraceWeaver.o(103064);
    }

    @Override
    public int getViewTypeCount() {
        TraceWeaver.i(103077);
        TraceWeaver.o(103077);
        // Must cover both values getItemViewType returns, 0 and 1, so that recycled views are only
        // handed back to rows of the same type.
        return 2;
    }

    @Override
    public int getCount() {
        TraceWeaver.i(103116);
        int size = vouchers.size();
        TraceWeaver.o(103116);
        return size;
    }

    @Override
    public Object getItem(int position) {
        TraceWeaver.i(103118);
        Object item = vouchers.get(position);
        TraceWeaver.o(103118);
        return item;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(103121);
        TraceWeaver.o(103121);
        // The position doubles as the id, so ids shift whenever rows are inserted or removed ahead
        // of an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(103079);
        // The base result is ignored; the view returned below is built here.
        super.getView(position, convertView, parent);
        final int type = getItemViewType(position);
        // A fresh entity is copied for each bind, and the click listeners capture this copy rather
        // than the list entry.
        KebiVoucherEntity data = new KebiVoucherEntity().copyFrom(vouchers.get(position));
        View view;
        if (type == 0) {
            TextHolder holder;
            // A new view is inflated and tagged with its holder; a recycled view has the same
            // type, so its tag can be cast to TextHolder.
            if (convertView == null) {
                holder = new TextHolder();
                convertView = LayoutInflater.from(context).inflate(LayoutIds.voucherHeaderItem, parent, false);
                holder.textView = (QgTextView) convertView.findViewById(ResourceIds.headerText);
                convertView.setTag(holder);
            } else {
                holder = (TextHolder) convertView.getTag();
            }
            view = convertView;
            if (holder != null) {
                holder.textView.setText(data.getName());
            }
        } else {
            BindingHolder holder;
            // Same recycling scheme for card rows, with the data-binding object kept as the
            // holder.
            if (convertView == null) {
                holder = new BindingHolder();
                holder.binding = QgAssetsVoucherPageItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false);
                convertView = holder.binding.getRoot();
                convertView.setTag(holder);
            } else {
                holder = (BindingHolder) convertView.getTag();
            }
            view = convertView;
            if (holder != null) {
                bindVoucherView(holder, data);
            }
        }
        TraceWeaver.o(103079);
        return view;
    }

    /**
     * Fills every field of a card row, and resets each field on every branch, because recycled
     * rows keep whatever the previous item set.
     */
    private void bindVoucherView(BindingHolder holder, KebiVoucherEntity data) {
        TraceWeaver.i(103085);
        if (holder == null) {
            TraceWeaver.o(103085);
            return;
        }
        // Type 5 shows a discount rate with minimum spend and a maximum deduction line.
        if (data.getType() == 5) {
            String discountStr = context.getString(id.StringRes.voucherValueFormat, QgCardUtils.formatVouDiscount(data.getVouDiscount()));
            holder.binding.expireText.setText(context.getString(id.StringRes.discountTypeLabel));
            WelfareDiscountHelper.INSTANCE.setSpannedNumber(holder.binding.titleText, discountStr);
            holder.binding.descText.setText(String.format(context.getString(id.StringRes.minConsumptionFormat), WelfareDiscountHelper.INSTANCE.formatDiscount(data.getMinConsumption())));
            WelfareDiscountHelper.INSTANCE.applyPriceTextSize(context, holder.binding.descText, data.getMinConsumption());
            holder.binding.amountText.setText(context.getString(id.StringRes.maxCounteractFormat, WelfareDiscountHelper.INSTANCE.formatDiscount(data.getMaxCounteract())));
            holder.binding.amountText.setVisibility(View.VISIBLE);
        } else if (data.getType() == 2) {
            String discountStr = WelfareDiscountHelper.INSTANCE.formatDiscountText(
                    context,
                    id.StringRes.voucherValueFormat,
                    data.getCount()
            );
            WelfareDiscountHelper.INSTANCE.applyDiscountTextSize(context, holder.binding.titleText, data.getCount());
            WelfareDiscountHelper.INSTANCE.setSpannedNumber(holder.binding.titleText, discountStr);
            holder.binding.expireText.setText(context.getString(id.StringRes.amountTypeLabel));
            holder.binding.descText.setText(String.format(context.getString(id.StringRes.minConsumptionFormat), WelfareDiscountHelper.INSTANCE.formatDiscount(data.getMinConsumption())));
            WelfareDiscountHelper.INSTANCE.applyPriceTextSize(context, holder.binding.descText, data.getMinConsumption());
            holder.binding.amountText.setVisibility(View.GONE);
        } else if (data.getType() == 1) {
            String discountStr = WelfareDiscountHelper.INSTANCE.formatDiscountText(
                    context,
                    id.StringRes.voucherValueFormat,
                    data.getCount()
            );
            WelfareDiscountHelper.INSTANCE.applyDiscountTextSize(context, holder.binding.titleText, data.getCount());
            WelfareDiscountHelper.INSTANCE.setSpannedNumber(holder.binding.titleText, discountStr);
            holder.binding.expireText.setText(context.getString(id.StringRes.amountTypeLabel));
            holder.binding.descText.setText(context.getString(id.StringRes.noMinConsumptionLabel));
            WelfareDiscountHelper.INSTANCE.applyPriceTextSize(context, holder.binding.descText, 0);
            holder.binding.amountText.setVisibility(View.GONE);
        } else {
            String discountStr = context.getString(id.StringRes.voucherValueFormat, QgCardUtils.formatVouDiscount(data.getVouDiscount()));
            WelfareDiscountHelper.INSTANCE.setSpannedNumber(holder.binding.titleText, discountStr);
            holder.binding.expireText.setText(context.getString(id.StringRes.discountTypeLabel));
            holder.binding.descText.setText(context.getString(id.StringRes.noMinConsumptionLabel));
            WelfareDiscountHelper.INSTANCE.applyPriceTextSize(context, holder.binding.descText, 0);
            holder.binding.amountText.setText(context.getString(id.StringRes.balanceFormat, WelfareDiscountHelper.INSTANCE.formatDiscount(data.getBalance())));
            holder.binding.amountText.setVisibility(View.VISIBLE);
        }

        // The new tag shows only for a new voucher whose status is 0 and which is unused.
        if (data.getNewVoucher() && data.getStatus() == 0 && !data.getHasUsed()) {
            holder.binding.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tagView.setVisibility(View.GONE);
        }

        holder.binding.labelText.setText(data.getName());

        // Scope types 0 and 2 both show the all-scope label; other values format getScope into the
        // text.
        if (data.getScopeType().intValue() == 0) {
            holder.binding.timeText.setText(context.getString(id.StringRes.allScopeLabel));
        } else if (data.getScopeType().intValue() == 2) {
            holder.binding.timeText.setText(context.getString(id.StringRes.allScopeLabel));
        } else {
            holder.binding.timeText.setText(context.getString(id.StringRes.scopeFormat, data.getScope()));
        }

        // Used vouchers get the used badge; an unused voucher with status 1 gets the invalid
        // badge; any other status counts as usable. For example, hasUsed false with status 0 shows
        // the button and the highlight style.
        boolean usable;
        if (data.getHasUsed()) {
            holder.binding.iconView.setVisibility(View.VISIBLE);
            holder.binding.iconView.setBackground(context.getDrawable(ToolbarRes.usedBadge));
            usable = false;
            VoucherPageStyler.INSTANCE.applyNormalStyle(context, holder.binding);
            holder.binding.button.setVisibility(View.GONE);
        } else if (data.getStatus() != 1) {
            holder.binding.button.setVisibility(View.VISIBLE);
            holder.binding.iconView.setVisibility(View.GONE);
            usable = true;
            VoucherPageStyler.INSTANCE.applyHighlightStyle(context, holder.binding);
        } else {
            holder.binding.iconView.setVisibility(View.VISIBLE);
            holder.binding.iconView.setBackground(context.getDrawable(ToolbarRes.invalidBadge));
            usable = false;
            VoucherPageStyler.INSTANCE.applyNormalStyle(context, holder.binding);
            holder.binding.button.setVisibility(View.GONE);
        }

        // Both times are turned into millisecond values, so they can be compared with serverTime
        // below.
        long expireTs = WelfareDiscountHelper.INSTANCE.parseTimeMillis(data.getExpireTime());
        long validTs = WelfareDiscountHelper.INSTANCE.parseTimeMillis(data.getEffectiveTime());
        WelfareDiscountHelper.INSTANCE.showCountdownOrDate(
                context,
                holder.binding.statusText,
                data.getLeftTime(),
                expireTs,
                usable
        );
        // With serverTime 5000 and validTs 8000, the voucher is not yet effective and gets the
        // pending marker. An offline-game voucher gets the marker regardless of time.
        if (serverTime >= validTs && !data.getCanNotUseByGameOffline()) {
            // The drawables are cleared so a recycled row does not keep the pending marker from an
            // earlier item.
            holder.binding.statusText.setCompoundDrawables(null, null, null, null);
        } else {
            if (data.getCanNotUseByGameOffline()) {
                // Overwrites the text just set by showCountdownOrDate; the offline label takes
                // priority over the date.
                holder.binding.statusText.setText(id.StringRes.offlineGameLabel);
            } else {
                WelfareDiscountHelper.INSTANCE.showDateText(context, holder.binding.statusText, validTs);
            }
            Drawable dr = ResourcesCompat.getDrawable(context.getResources(), ToolbarRes.pendingTag, context.getTheme());
            // setCompoundDrawables uses the drawable's own bounds, so they are set here to 36 by
            // 14 dp before it is attached.
            dr.setBounds(0, 0, DensityUtil.dip2px(context, 36.0F), DensityUtil.dip2px(context, 14.0F));
            holder.binding.statusText.setCompoundDrawablePadding(DensityUtil.dip2px(context, 4.0F));
            holder.binding.statusText.setCompoundDrawables(dr, null, null, null);
        }

        holder.binding.button.setText(context.getString(id.StringRes.voucherButtonLabel));
        // Both the button and the row open the same detail handling for this entity copy.
        holder.binding.button.setOnClickListener(v -> onVoucherButtonClick(data, v));

        // setEnabled(false) is undone for usable rows, so a recycled row that moves from unusable
        // to usable is enabled again when it gets a listener.
        if (usable) {
            // Pairs with setEnabled(false) in the other branch, so a recycled row that becomes
            // usable is enabled again.
            holder.binding.getRoot().setEnabled(true);
            ViewUtils2.bindClickEffect(
                    holder.binding.getRoot(),
                    holder.binding.getRoot(),
                    false
            );
            holder.binding.getRoot().setOnClickListener(v -> onVoucherItemClick(data, v));
        } else {
            // The listener is removed so an unusable row does not keep the handler of an earlier
            // usable item.
            holder.binding.getRoot().setOnClickListener(null);
            holder.binding.getRoot().setEnabled(false);
        }
        TraceWeaver.o(103085);
    }

    /**
     * An offline-game voucher only shows a short toast; otherwise the detail screen opens and the
     * click is reported with the config id, which must be non-null.
     */
    private void onVoucherButtonClick(KebiVoucherEntity item, View view) {
        if (item.getCanNotUseByGameOffline()) {
            Toast.makeText(context, context.getString(id.StringRes.offlineGameToast), Toast.LENGTH_SHORT).show();
        } else {
            DraleRelDetailActivity.Companion.start(context, item);
            VoucherStats.reportDetailClick(item.getConfigId().toString());
        }
    }

    /**
     * Same behaviour as onVoucherButtonClick, for a tap on the whole row.
     */
    private void onVoucherItemClick(KebiVoucherEntity item, View view) {
        if (item.getCanNotUseByGameOffline()) {
            Toast.makeText(context, context.getString(id.StringRes.offlineGameToast), Toast.LENGTH_SHORT).show();
        } else {
            DraleRelDetailActivity.Companion.start(context, item);
            VoucherStats.reportDetailClick(item.getConfigId().toString());
        }
    }

    /**
     * Does not refresh the list; the new time applies only when rows are next bound.
     */
    public void setServerTime(long time) {
        TraceWeaver.i(103113);
        this.serverTime = time;
        TraceWeaver.o(103113);
    }

    /**
     * Cached in the header view's tag so a recycled header skips findViewById.
     */
    static class TextHolder {
        QgTextView textView;

        TextHolder() {
            TraceWeaver.i(103030);
            TraceWeaver.o(103030);
        }
    }

    /**
     * Cached in the card view's tag so a recycled card reuses its binding.
     */
    static class BindingHolder {
        QgAssetsVoucherPageItemLayoutBinding binding;

        BindingHolder() {
            TraceWeaver.i(103050);
            TraceWeaver.o(103050);
        }
    }
}
