/*
 * Backs a list of voucher rows built from KebiVoucherInfo items, held in an internal list that
 * setVouchers replaces wholesale before asking the list to redraw. getView inflates or reuses a
 * row and resets its colours and button. It then picks the amount, title, condition, hint and
 * scope texts by the voucher's type and scope type, converting amounts stored in hundredths with
 * formatAmount and formatAmountRes. After binding, it sizes the condition and description text by
 * length and posts a layout pass that fixes the cover height and background.
 */
package game.voucher2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.drawable.ScaleRulerDrawable;

import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.DimenUtil;
import com.oplus.play.middleware.comp.common.util.TimeUtil;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import ui.placeholder.PlaceholderAdapter;

public class VoucherAdapter extends PlaceholderAdapter {
    private final Context context;
    /**
     * Scratch text shared across binds: reset to the usage template on every getView and, for type
     * 2 and type 5 rows, overwritten with the filled-in rule.
     */
    private String useJudgeText;

    private static class ViewHolder {
        QgTextView amountText;
        TextView titleText;
        TextView conditionText;
        TextView descText;
        TextView scopeText;
        TextView expireText;
        QgButton actionButton;
        ImageView coverImage;
        RelativeLayout coverContainer;
        TextView hintText;

        private ViewHolder() {
            TraceWeaver.i(121808);
            TraceWeaver.o(121808);
        }
    }

    /**
     * The adapter's own list of rows; getCount, getItem and getView all index into it, so
     * positions must lie in 0..size-1.
     */
    private List<KebiVoucherInfo> vouchers;

    public VoucherAdapter(Context context) {
        TraceWeaver.i(121852);
        vouchers = new ArrayList<>();
        this.context = context;
        TraceWeaver.o(121852);
    }

    /**
     * The passed list must not be null, since its items are copied with addAll; clearing first
     * makes repeated calls replace rather than append, and later changes to the caller's list do
     * not reach the adapter.
     */
    public void setVouchers(List<KebiVoucherInfo> list) {
        TraceWeaver.i(121858);
        if(vouchers == null)
            vouchers = new ArrayList<>();
        vouchers.clear();
        vouchers.addAll(list);
        notifyDataSetChanged();
        TraceWeaver.o(121858);
    }

    @Override
    public KebiVoucherInfo getItem(int i) {
        TraceWeaver.i(121870);
        KebiVoucherInfo info = vouchers.get(i);
        TraceWeaver.o(121870);
        return info;
    }

    @Override
    public int getCount() {
        TraceWeaver.i(121867);
        int size = vouchers.size();
        TraceWeaver.o(121867);
        return size;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(121873);
        TraceWeaver.o(121873);
        // Positions double as ids, so an id follows the position, not the voucher, across
        // setVouchers calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(121877);
        ViewHolder vh = null;

        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.game_voucher_item_2, parent,
                    false);
            vh.amountText = convertView.findViewById(R.id.kebi_quan_item_count);
            vh.titleText = convertView.findViewById(R.id.kebi_quan_type);
            vh.conditionText = convertView.findViewById(R.id.kebi_quan_item_counteract);
            vh.descText = convertView.findViewById(R.id.kebi_quan_item_judge);
            vh.scopeText = (TextView) convertView.findViewById(R.id.kebi_quan_type_game_name);
            vh.expireText = convertView.findViewById(R.id.kebi_quan_type_end_time);
            vh.actionButton = (QgButton) convertView.findViewById(R.id.kebi_quan_opt_btn);
            vh.coverImage = (ImageView) convertView.findViewById(R.id.welfare_cover_image);
            vh.coverContainer = (RelativeLayout) convertView.findViewById(R.id.welfare_cover_container);
            vh.hintText = (TextView) convertView.findViewById(R.id.hint_text);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // These colours, the button label and its 12sp size are set on every bind because a reused
        // row may carry state from another item.
        vh.scopeText.setTextColor(context.getResources().getColor(R.color.game_white_or_50));
        vh.expireText.setTextColor(context.getResources().getColor(R.color.game_white_or_50));
        vh.actionButton.setDrawableColor(context.getResources().getColor(R.color.game_statement_btn_agree_normal));
        vh.actionButton.setTextColor(context.getResources().getColor(R.color.game_statement_btn_text_normal));
        vh.actionButton.setText(context.getResources().getString(R.string.game_welfare_ke_coin_btn_text_receive));
        vh.actionButton.setTextSize(12);

        KebiVoucherInfo info = vouchers.get(position);

        String amountCount;
        String title;
        String discountJudge;

        // Type 5 rows show a formatted discount as the amount and a maximum counteract line as the
        // description; every other type passes the balance converted from hundredths to the amount
        // template, so a balance of 1500 passes 15.
        if (info.getType() == 5) {
            amountCount =  context.getString(R.string.kebi_quan_item_count, QgCardUtils.formatVouDiscount(info.getVouDiscount()));
            title = context.getString(R.string.discount);
            vh.titleText.setText(title);
            discountJudge = context.getString(R.string.kebi_quan_max_counteract, formatAmount(info.getMaxCounteract()));

        } else {
            // The kebi title is set only for status 0 with a positive balance; otherwise it is
            // cleared.
            if (info.getStatus() == 0 && info.getBalance() > 0) {
                title = context.getString(R.string.kebi);
                vh.titleText.setText(title);
            } else {
                // Cleared explicitly because the row may be reused from one that had a title.
                vh.titleText.setText("");
            }
            amountCount = formatAmountRes(R.string.kebi_quan_item_count, info.getBalance());
            discountJudge = context.getResources().getString(R.string.game_welfare_ke_coin_desc);
        }

        vh.amountText.setText(amountCount);

        // A null expire time is passed to the format string as an empty string rather than
        // skipped.
        vh.expireText.setText(context.getString(R.string.game_welfare_ke_coin_time_date, info.getExpireTime() == null ? "" : TimeUtil.formatTime(info.getExpireTime())));

        String useTypeStr = "";
        String useRuleStr = "";
        String hintStr = "";

        // Restored from the template here so that a previous row's filled rule is not used as the
        // format for this one.
        useJudgeText = context.getString(R.string.kebi_quan_discount_use_judge);

        if (2 == info.getType()) {
            useTypeStr = context.getString(R.string.kebi_quan_deduction);
            useRuleStr = String.format(useJudgeText, formatAmount(info.getMinConsumption()), info.getCurrency());
            useJudgeText = useRuleStr;
            hintStr = context.getResources().getString(R.string.game_welfare_ke_coin_loot_all_desc);

        } else if (5 == info.getType()) {
            useTypeStr = context.getString(R.string.kebi_quan_discount);
            int minConsumption = info.getMinConsumption();
            hintStr = context.getResources().getString(R.string.game_welfare_ke_coin_loot_all_desc);
            // Type 5 shows a usage condition only when a minimum spend is set; with 0, useRuleStr
            // stays empty and the condition view is hidden below.
            if (minConsumption > 0) {
                useRuleStr = useJudgeText = String.format(useJudgeText, formatAmount(minConsumption), info.getCurrency());
            }
        } else if (1 == info.getType()) {
            // Type 1 puts its balance into the hint instead of a usage condition, so a balance of
            // 250 appears as 2.5.
            useTypeStr = context.getString(R.string.kebi_quan_shopping);
            String balance = formatAmount(info.getBalance());
            hintStr = context.getResources().getString(R.string.game_welfare_ke_coin_loot_all_num, balance);
        }

        // Only types 1, 2 and 5 fill the hint; any other type hides it.
        if (!TextUtils.isEmpty(hintStr)) {
            vh.hintText.setText(hintStr);
            vh.hintText.setTextColor(context.getResources().getColor(R.color.game_white_or_50));
            vh.hintText.setVisibility(View.VISIBLE);
        } else {
            vh.hintText.setVisibility(View.GONE);
        }

        // The scope type is unboxed, so it must be non-null; 0 and 2 use the all and partial
        // labels, and any other value falls back to the named scope text.
        if (info.getScopeType().intValue() == 0) {
            String scopeName = context.getString(R.string.kebi_quan_type_all);

            String scope = scopeName + "游戏" + useTypeStr;
            vh.scopeText.setVisibility(View.VISIBLE);
            vh.scopeText.setText(scope);
        } else if (info.getScopeType().intValue() == 2) {
            String scopeName = context.getString(R.string.kebi_quan_type_part);
            String scope = scopeName + "游戏" + useTypeStr;
            vh.scopeText.setVisibility(View.VISIBLE);
            vh.scopeText.setText(scope);
        } else {
            // An empty scope hides the line entirely; otherwise the game name is inserted into the
            // single-game template after truncation, followed by the same suffix and type text as
            // the other branches.
            if (TextUtils.isEmpty(info.getScope())) {
                vh.scopeText.setVisibility(View.GONE);
            } else {
                vh.scopeText.setVisibility(View.VISIBLE);
                String gameName = info.getScope();
                // long game names are cut to 14 characters
                if (gameName.length() > 14)
                    gameName = gameName.substring(0,14) + context.getString(R.string.kebi_quan_type_single_game_name_ellipsis);
                String scope = context.getString(R.string.kebi_quan_type_single_game_name, gameName) + "游戏" + useTypeStr;
                vh.scopeText.setText(scope);
            }

        }

        // An empty condition or description hides its view so it takes no space in the row.
        vh.conditionText.setVisibility(TextUtils.isEmpty(useRuleStr) ? View.GONE : View.VISIBLE);
        vh.conditionText.setText(useRuleStr);
        vh.descText.setVisibility(TextUtils.isEmpty(discountJudge) ? View.GONE : View.VISIBLE);
        vh.descText.setText(discountJudge);

        // Copied to an effectively final local so the lambda can capture it; posting defers the
        // height change until the view's message queue runs it, after this bind returns.
        ViewHolder finalVh = vh;
        vh.coverImage.post(() -> {
            adjustItemLayout(finalVh);
        });
        // Runs after setText so the lengths measured are those of this row's text.
        adjustTextSize(vh.conditionText);
        adjustTextSize(vh.descText);

        TraceWeaver.o(121877);
        return convertView;
    }

    // amounts come in hundredths; whole values are shown without decimals
    private String formatAmount(int amount) {
        TraceWeaver.i(121919);
        String amountStr;
        // Worked values: 0 gives "0", 1500 gives "15", and 1550 gives "15.5" through the double
        // division.
        if(amount == 0) {
            amountStr = String.valueOf(0);
        } else if(amount%100 == 0) {
            amountStr = String.valueOf(amount/100);
        } else {
            amountStr = String.valueOf(amount/100.0);
        }
        TraceWeaver.o(121919);
        return amountStr;
    }

    /**
     * Same hundredths conversion as formatAmount, but the number is passed to the resource's
     * format pattern as an Integer for whole values and as a Double otherwise.
     */
    private String formatAmountRes(int resId, int amount) {
        TraceWeaver.i(121914);
        String amountStr;
        if(amount == 0) {
            amountStr = String.format(context.getString(resId), 0);
        } else if(amount%100 == 0) {
            amountStr = String.format(context.getString(resId), amount/100);
        } else {
            amountStr = String.format(context.getString(resId), amount/100.0);
        }
        TraceWeaver.o(121914);
        return amountStr;
    }

    /**
     * Sets both the cover container and the cover image to 104dp tall and gives the image a newly
     * created ScaleRulerDrawable background on each call.
     */
    private void adjustItemLayout(ViewHolder vh){
        ViewGroup.LayoutParams layoutParams = vh.coverContainer.getLayoutParams();
        layoutParams.height = DimenUtil.dpToPx(context.getResources(), 104);
        vh.coverContainer.setLayoutParams(layoutParams);

        layoutParams = vh.coverImage.getLayoutParams();
        layoutParams.height = DimenUtil.dpToPx(context.getResources(), 104);
        vh.coverImage.setLayoutParams(layoutParams);
        ScaleRulerDrawable drawable = new ScaleRulerDrawable(context);
        ViewCompat.setBackground(vh.coverImage, drawable);
    }

    // shrinks the text for longer contents
    private void adjustTextSize(TextView textView){
        TraceWeaver.i(121921);
        String text = textView.getText().toString();
        // Exactly 8 characters gives 11sp, 9 or more gives 10sp, and shorter or empty text gives
        // 12sp, so every call sets a size and a reused view never keeps an old one.
        if(!TextUtils.isEmpty(text)){
            if(text.length() == 8) {
                textView.setTextSize(11);
            } else if(text.length() > 8){
                textView.setTextSize(10);
            }  else {
                textView.setTextSize(12);
            }
        } else {
            textView.setTextSize(12);
        }
        TraceWeaver.o(121921);
    }
}
