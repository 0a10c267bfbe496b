/*
 * Renders a coupon card holding up to two vouchers from a VoucherBean. Each voucher gets a value,
 * type label, scope text, remaining count, expiry date and a claim button styled by the voucher's
 * rank. createItemView inflates the layout only when no view is given and caches children in a
 * CouponViewHolder tag. bindCouponList then fills the first slot, and fills or hides the second by
 * list size, each through bindCouponItem. Button taps send the voucher's config id through
 * onWelfareClicked, and the click area sends code 1 with the bean's total count through
 * onItemAction.
 */
package app.card3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.DateUtils2;
import com.oplus.play.standalone.uiwidget.QgButton;

import app.detail.VoucherBean;
import app.detail.VoucherInfo;
import app.drawable.ScaleRulerDrawable;
import app.game.format.GameDetailFormatter;
import dialog.ColorParser;
import adapter.CardAdapterBase;
import snippet.ComponentBase;

import java.util.List;

/**
 * discountFormat is reset to the condition pattern at each bindCouponItem call. Afterwards it
 * holds the formatted condition only for type 2, or for type 5 with a positive minimum.
 */
public class WelfareCouponAdapter extends CardAdapterBase {
    private final Context context;
    private String discountFormat;
    private final WelfareActionListener listener;

    /**
     * First-slot fields carry no prefix and second-slot fields start with second. couponTitle,
     * cardClickArea and countView have no second counterpart.
     */
    private static class CouponViewHolder {
        TextView cardClickArea;
        QgButton actionButton;
        LinearLayout actionContainer;
        ImageView actionIcon;
        TextView countView;
        TextView couponTitle;
        TextView dateView;
        TextView descView;
        TextView limitView;
        QgButton secondActionButton;
        ImageView secondActionIcon;
        LinearLayout secondActionContainer;
        TextView secondDateView;
        TextView secondDescView;
        TextView secondLimitView;
        TextView secondStatusView;
        TextView secondTitle;
        TextView secondTypeView;
        TextView secondValueView;
        TextView statusView;
        TextView typeView;
        TextView valueView;

        private CouponViewHolder() {
            TraceWeaver.i(120800);
            TraceWeaver.o(120800);
        }
    }

    public WelfareCouponAdapter(Context context, int order, WelfareActionListener listener) {
        super(context, order);
        TraceWeaver.i(120804);
        this.context = context;
        this.listener = listener;
        TraceWeaver.o(120804);
    }

    /**
     * The cast relies on the component being a VoucherBean. A null count is sent as 0, otherwise
     * the count itself, always with action code 1.
     */
    private void onCouponClick(ComponentBase componentBase, View view) {
        VoucherBean voucherBean = (VoucherBean) componentBase;
        if (voucherBean.getTotalCount() != null) {
            this.listener.onItemAction(1, voucherBean.getTotalCount());
        } else {
            this.listener.onItemAction(1, 0L);
        }
    }

    /**
     * Sizes the background image to the container's measured height and sets a new
     * ScaleRulerDrawable. It is posted from bindCouponItem so that it runs after the current pass,
     * when the container has been measured.
     */
    private void adjustBackgroundHeight(ImageView bgView, LinearLayout linearLayout) {
        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
        layoutParams.height = linearLayout.getMeasuredHeight();
        bgView.setLayoutParams(layoutParams);
        ViewCompat.setBackground(bgView, new ScaleRulerDrawable(this.context));
    }

    /**
     * Records the click with ClickTracker before forwarding the config id of the captured list's
     * first voucher; the list comes from the last bind.
     */
    private void onFirstCouponUse(List list, View view) {
        ClickTracker.trackClick(view);
        this.listener.onWelfareClicked(((VoucherInfo) list.get(0)).getConfigId());
    }

    private void onSecondCouponUse(List list, View view) {
        ClickTracker.trackClick(view);
        this.listener.onWelfareClicked(((VoucherInfo) list.get(1)).getConfigId());
    }

    /**
     * Binds one voucher into the given views. Rank selects the button state: 2 styles an enabled
     * claim button, while 1 and 3 disable it, each with its own label. Any other rank leaves the
     * button untouched but counts as active. buttonStatus 0 later greys the date, limit and status
     * texts; 1 gives them the normal color.
     */
    private void bindCouponItem(TextView statusView, TextView valueView, TextView typeView, TextView descView, TextView notShowDescView, TextView limitView, TextView dateView, final QgButton button, final VoucherInfo voucherInfo, final ImageView bgView, final LinearLayout linearLayout) {
        int buttonStatus;
        String format;
        String desc;
        String condition;
        String typeLabel;
        TraceWeaver.i(120830);
        if (voucherInfo.getRank() == 2) {
            button.setDrawableColor(ColorParser.parseColor(this.context.getString(2131100150)));
            button.setTextColor(this.context.getResources().getColor(2131102428));
            button.setClickable(true);
            button.setEnabled(true);
            button.setTextSize(14.0f);
            button.setText(this.context.getResources().getString(R.string.game_welfare_ke_coin_btn_text_not_receive));
            buttonStatus = 1;
        } else if (voucherInfo.getRank() == 1) {
            buttonStatus = 0;
            disableButton(button, R.string.game_welfare_ke_coin_btn_text_receive);
        } else if (voucherInfo.getRank() == 3) {
            buttonStatus = 0;
            disableButton(button, R.string.game_welfare_ke_coin_btn_text_loot_all);
        } else {
            buttonStatus = 1;
        }
        // Type 5 shows a discount; getVouDiscount is multiplied by 10, so 0.5 becomes "5.0" in the
        // count string.
        if (voucherInfo.getType() == 5) {
            format = this.context.getString(R.string.kebi_quan_item_count, String.valueOf(voucherInfo.getVouDiscount() * 10.0f));
            typeView.setText(this.context.getString(R.string.discount));
            desc = this.context.getString(R.string.kebi_quan_max_counteract, GameDetailFormatter.formatAmount(voucherInfo.getMaxCounteract()));
        } else {
            // The type label is set only for status 0 with a positive balance; otherwise it is
            // cleared.
            if (voucherInfo.getStatus() == 0 && voucherInfo.getBalance() > 0) {
                typeView.setText(this.context.getString(R.string.kebi));
            } else {
                typeView.setText("");
            }
            // Other types show the balance through the count pattern, with the fixed coin
            // description.
            format = GameDetailFormatter.formatAmountWithResource(this.context, R.string.kebi_quan_item_count, voucherInfo.getBalance());
            desc = this.context.getResources().getString(R.string.game_welfare_ke_coin_desc);
        }
        valueView.setText(format);
        // Resetting here makes each call format the raw pattern rather than text left by a
        // previous voucher.
        this.discountFormat = this.context.getString(R.string.kebi_quan_discount_use_judge);
        if (2 == voucherInfo.getType()) {
            typeLabel = this.context.getString(R.string.kebi_quan_deduction);
            // Type 2 always shows a condition built from the formatted minimum and the currency,
            // even when the minimum is 0.
            condition = String.format(this.discountFormat, GameDetailFormatter.formatAmount(voucherInfo.getMinConsumption()), voucherInfo.getCurrency());
            this.discountFormat = condition;
        } else if (5 == voucherInfo.getType()) {
            typeLabel = this.context.getString(R.string.kebi_quan_discount);
            int minCon = voucherInfo.getMinConsumption();
            // Type 5 shows a condition only for a positive minimum; 0 or less leaves it empty,
            // which hides descView below.
            if (minCon > 0) {
                this.discountFormat = String.format(this.discountFormat, GameDetailFormatter.formatAmount(minCon), voucherInfo.getCurrency());
                condition = this.discountFormat;
            } else {
                condition = "";
            }
        } else if (1 == voucherInfo.getType()) {
            typeLabel = this.context.getString(R.string.kebi_quan_shopping);
            condition = "";
        } else {
            typeLabel = "";
            condition = "";
        }
        // Shown first because a recycled view may have been hidden by an earlier voucher with no
        // scope name.
        limitView.setVisibility(View.VISIBLE);
        // getScopeType is unboxed, so it must be non-null. Types 0 and 2 use the all and part
        // labels; any other type uses the scope name, or hides the line when the name is empty.
        if (voucherInfo.getScopeType().intValue() == 0) {
            limitView.setText(this.context.getString(R.string.kebi_quan_type_all) + "游戏" + typeLabel);
        } else if (voucherInfo.getScopeType().intValue() == 2) {
            limitView.setText(this.context.getString(R.string.kebi_quan_type_part) + typeLabel);
        } else if (TextUtils.isEmpty(voucherInfo.getScope())) {
            limitView.setVisibility(View.GONE);
        } else {
            String scopeName = voucherInfo.getScope();
            // A name over 14 characters keeps characters 0 to 13 and gains the ellipsis string; a
            // 20-character name loses its last 6.
            if (scopeName.length() > 14) {
                scopeName = scopeName.substring(0, 14) + this.context.getString(R.string.kebi_quan_type_single_game_name_ellipsis);
            }
            limitView.setText(this.context.getString(R.string.kebi_quan_type_single_game_name, scopeName) + "游戏" + typeLabel);
        }
        if (voucherInfo.getMaxLevel() != null && voucherInfo.getMinLevel() != null) {
            // The remaining count is max level minus min level, floored at 0: 10 and 3 give 7,
            // while 3 and 10 give 0.
            int remaining = voucherInfo.getMaxLevel().intValue() - voucherInfo.getMinLevel().intValue();
            if (remaining <= 0) {
                remaining = 0;
            }
            statusView.setText(this.context.getResources().getString(R.string.game_welfare_ke_coin_count, String.valueOf(remaining)));
        } else {
            statusView.setText("");
        }
        // An empty text hides its view, and the text is set either way.
        descView.setVisibility(TextUtils.isEmpty(condition) ? View.GONE : View.VISIBLE);
        descView.setText(condition);
        notShowDescView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        notShowDescView.setText(desc);
        if (voucherInfo.getExpireTime() != null) {
            dateView.setText(this.context.getString(R.string.game_welfare_ke_coin_receive_date, DateUtils2.formatWithPattern(voucherInfo.getExpireTime().longValue(), "yyyy/MM/dd")));
        }
        // Ranks 1 and 3 set buttonStatus to 0, so those vouchers grey the three detail texts.
        if (buttonStatus == 0) {
            dateView.setTextColor(this.context.getResources().getColor(2131101764));
            limitView.setTextColor(this.context.getResources().getColor(2131101764));
            statusView.setTextColor(this.context.getResources().getColor(2131101764));
        } else {
            dateView.setTextColor(this.context.getResources().getColor(2131102705));
            limitView.setTextColor(this.context.getResources().getColor(2131102705));
            statusView.setTextColor(this.context.getResources().getColor(2131102705));
        }
        // The lambda captures this call's views and reads the height once layout has run.
        bgView.post(() -> adjustBackgroundHeight(bgView, linearLayout));
        // Sizing reads the text set above, so it has to come after the setText calls.
        adjustTextSize(descView);
        adjustTextSize(notShowDescView);
        TraceWeaver.o(120830);
    }

    /**
     * A null or empty list binds nothing and leaves both slots as they were. For one voucher the
     * second slot is hidden. For two or more, the second slot is bound and shown, and vouchers
     * past the second are ignored.
     */
    private void bindCouponList(CouponViewHolder holder, final List<VoucherInfo> vouchers) {
        TraceWeaver.i(120821);
        if (vouchers != null && vouchers.size() > 0) {
            bindCouponItem(holder.statusView, holder.valueView, holder.typeView, holder.descView, holder.limitView, holder.dateView, holder.countView, holder.actionButton, vouchers.get(0), holder.actionIcon, holder.actionContainer);
            holder.actionContainer.setVisibility(View.VISIBLE);
            holder.actionIcon.setVisibility(View.VISIBLE);
            if (this.listener != null) {
                // The lambda captures this bind's list, so a rebound view reports the voucher now
                // shown.
                holder.actionButton.setOnClickListener(view -> onFirstCouponUse(vouchers, view));
            }
            if (vouchers.size() > 1) {
                bindCouponItem(holder.secondDateView, holder.secondTitle, holder.secondValueView, holder.secondTypeView, holder.secondDescView, holder.secondLimitView, holder.secondStatusView, holder.secondActionButton, vouchers.get(1), holder.secondActionIcon, holder.secondActionContainer);
                holder.secondActionContainer.setVisibility(View.VISIBLE);
                holder.secondActionIcon.setVisibility(View.VISIBLE);
                if (this.listener != null) {
                    holder.secondActionButton.setOnClickListener(view -> onSecondCouponUse(vouchers, view));
                }
            } else {
                holder.secondActionContainer.setVisibility(View.GONE);
                holder.secondActionIcon.setVisibility(View.GONE);
            }
        }
        TraceWeaver.o(120821);
    }

    /**
     * Picks a size in sp by text length. Exactly 8 characters gives 11, more than 8 gives 10, and
     * shorter or empty gives 12; a 12-character text gets 10.
     */
    private void adjustTextSize(TextView textView) {
        TraceWeaver.i(120864);
        String text = textView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            if (text.length() == 8) {
                textView.setTextSize(11.0f);
            } else if (text.length() > 8) {
                textView.setTextSize(10.0f);
            } else {
                textView.setTextSize(12.0f);
            }
        } else {
            textView.setTextSize(12.0f);
        }
        TraceWeaver.o(120864);
    }

    /**
     * Applied for ranks 1 and 3. It shrinks the text, removes padding and applies the disabled
     * colors with the given label.
     */
    private void disableButton(QgButton button, int stringId) {
        TraceWeaver.i(120859);
        button.setTextSize(12.0f);
        button.setEnabled(false);
        button.setPadding(0, 0, 0, 0);
        button.setText(this.context.getResources().getString(stringId));
        button.setDisabledColor(this.context.getResources().getColor(2131101661));
        button.setTextColor(this.context.getResources().getColor(2131101662));
        TraceWeaver.o(120859);
    }

    /**
     * A non-null view must carry a CouponViewHolder tag from an earlier inflation here. Only a
     * VoucherBean is bound.
     */
    public View createItemView(LayoutInflater inflater, int viewType, View view, ViewGroup parent, final ComponentBase resourceDto) {
        TraceWeaver.i(120810);
        CouponViewHolder holder = null;
        if (view == null) {
            holder = new CouponViewHolder();
            view = inflater.inflate(2131493077, parent, false);
            holder.couponTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.cardClickArea = (TextView) view.findViewById(R.id.tv_clickArea);
            holder.valueView = (TextView) view.findViewById(R.id.tv_value);
            holder.typeView = (TextView) view.findViewById(R.id.tv_type);
            holder.descView = (TextView) view.findViewById(R.id.tv_desc);
            holder.limitView = (TextView) view.findViewById(R.id.tv_limit);
            holder.dateView = (TextView) view.findViewById(R.id.tv_date);
            holder.statusView = (TextView) view.findViewById(R.id.tv_status);
            holder.countView = (TextView) view.findViewById(R.id.tv_count);
            holder.actionButton = (QgButton) view.findViewById(R.id.action_btn);
            holder.actionContainer = (LinearLayout) view.findViewById(R.id.action_container);
            holder.actionIcon = (ImageView) view.findViewById(R.id.iv_action);
            holder.secondTitle = (TextView) view.findViewById(R.id.second_tv_title);
            holder.secondValueView = (TextView) view.findViewById(R.id.second_tv_value);
            holder.secondTypeView = (TextView) view.findViewById(R.id.second_tv_type);
            holder.secondDescView = (TextView) view.findViewById(R.id.second_tv_desc);
            holder.secondLimitView = (TextView) view.findViewById(R.id.second_tv_limit);
            holder.secondDateView = (TextView) view.findViewById(R.id.second_tv_date);
            holder.secondStatusView = (TextView) view.findViewById(R.id.second_tv_status);
            holder.secondActionButton = (QgButton) view.findViewById(R.id.second_action_btn);
            holder.secondActionContainer = (LinearLayout) view.findViewById(R.id.second_action_container);
            holder.secondActionIcon = (ImageView) view.findViewById(R.id.second_iv_action);
            view.setTag(holder);
        } else {
            holder = (CouponViewHolder) view.getTag();
        }
        if (resourceDto != null && (resourceDto instanceof VoucherBean)) {
            VoucherBean voucherBean = (VoucherBean) resourceDto;
            List<VoucherInfo> vouchers = voucherBean.getVouchers();
            bindCouponList(holder, vouchers);
        }
        if (this.listener != null) {
            // The handler captures this bind's resourceDto.
            holder.cardClickArea.setOnClickListener(clickedView -> onCouponClick(resourceDto, clickedView));
        }
        TraceWeaver.o(120810);
        return view;
    }
}
