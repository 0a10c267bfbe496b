/*
 * Adapter that renders one row per voucher record, showing its value, subtitle, usage rule, scope,
 * expiry, remaining count and a receive button. updateVouchers copies new records into the backing
 * list and notifies. getView then reads a record by position and fills a ViewHolder cached in the
 * row's tag. Pressing the button reports a click, checks the network and calls
 * VoucherApi.getVoucher; the success callback greys the button only if the holder still shows the
 * same record. Card sizing and the ruler background are applied later through a post to the cover
 * image.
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
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.heytap.game.instant.platform.proto.response.KebiConfigVoucherInfo;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.net.ResponseStatus;
import com.oplus.play.middleware.comp.common.util.DateUtils2;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.drawable.ScaleRulerDrawable;
import dialog.ColorParser;
import game.voucher.VoucherApi;
import game.voucher.VoucherGrantCallback;
import game.voucher.VoucherStatReporter;

import java.util.ArrayList;
import java.util.List;

import ui.placeholder.PlaceholderAdapter;

/**
 * 可用券信息展示适配器
 */
public class KebiVoucherAdapter extends PlaceholderAdapter {

    /**
     * Used to inflate rows, read strings and colors, show toasts and check the network; the click
     * handlers keep using it after getView returns.
     */
    final Context context;
    /**
     * Passed to every click report as the page identifier.
     */
    final String pageId;
    /**
     * Backing list read by getCount, getItem and getView; updateVouchers refills it in place.
     */
    private List<KebiConfigVoucherInfo> vouchers;
    /**
     * Rebuilt from scratch on each getView call, so after binding it holds the rule text of the
     * last row bound, not of any particular row.
     */
    private String judgeText;

    /**
     * The list starts empty, so getCount returns 0 until updateVouchers is called.
     */
    public KebiVoucherAdapter(Context ctx, String pageId) {
        TraceWeaver.i(121715);
        vouchers = new ArrayList<>();
        this.context = ctx;
        this.pageId = pageId;
        TraceWeaver.o(121715);
    }

    /**
     * Converts an amount in hundredths into display text: multiples of 100 print as whole numbers,
     * others as a double. For example, 1500 gives "15", 1550 gives "15.5", 5 gives "0.05" and 0
     * gives "0".
     */
    private String formatAmount(int num) {
        TraceWeaver.i(121786);
        String result;
        if (num == 0) {
            result = String.valueOf(0);
        } else if (num % 100 == 0) {
            result = String.valueOf(num / 100);
        } else {
            double doubleResult = num / 100.00;
            result = String.valueOf(doubleResult);
        }
        TraceWeaver.o(121786);
        return result;
    }

    /**
     * Uses the same split as formatAmount, but the value fills the format string from resId. The
     * whole-number case passes an Integer and the other case a Double, so the resource format must
     * accept both; %s does and %d does not. With 250 the argument is 2.5.
     */
    private String formatCountText(int resId, int num) {
        TraceWeaver.i(121781);
        String result;
        if (num == 0) {
            result = String.format(context.getString(resId), 0);
        } else if (num % 100 == 0) {
            result = String.format(context.getString(resId), num / 100);
        } else {
            double doubleResult = num / 100.00;
            result = String.format(context.getString(resId), doubleResult);
        }
        TraceWeaver.o(121781);
        return result;
    }

    /**
     * Sets the cover container and the image to 104 dp tall, converted to pixels for this device,
     * and gives the image a new ScaleRulerDrawable background on each call. getView runs it
     * through a post, so it happens after the current bind returns.
     */
    private void applyCardStyle(final ViewHolder holder) {
        ViewGroup.LayoutParams layoutParamsTmp1 = holder.coverLayout.getLayoutParams();
        float defaultDp = 104.0F;
        layoutParamsTmp1.height = ScreenUtils.resourcesDpToPx(context.getResources(), defaultDp);
        holder.coverLayout.setLayoutParams(layoutParamsTmp1);

        ViewGroup.LayoutParams layoutParamsTmp2 = holder.coverImage.getLayoutParams();
        layoutParamsTmp2.height = ScreenUtils.resourcesDpToPx(context.getResources(), defaultDp);
        holder.coverImage.setLayoutParams(layoutParamsTmp2);

        ScaleRulerDrawable drawable = new ScaleRulerDrawable(context);
        ViewCompat.setBackground(holder.coverImage, drawable);
    }

    /**
     * Picks a text size in sp from the current text length, so it must run after setText. Exactly
     * 8 characters gives 11, more gives 10, and fewer or empty gives 12; a 6-character rule text,
     * for instance, ends at 12.
     */
    private void fitTextSize(TextView textView) {
        TraceWeaver.i(121790);
        String ruleText = textView.getText().toString();
        if (!TextUtils.isEmpty(ruleText)) {
            if (ruleText.length() == 8) {
                textView.setTextSize(11);
            } else if (ruleText.length() > 8) {
                textView.setTextSize(10);
            } else {
                textView.setTextSize(12);
            }
        } else {
            textView.setTextSize(12);
        }
        TraceWeaver.o(121790);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(121745);
        final ViewHolder holder;
        View result;
        // First use of a row: inflate without attaching to the parent, look up each child view
        // once and keep them in a ViewHolder stored as the row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            result = LayoutInflater.from(context).inflate(R.layout.game_instant_card_kebi_voucher_item, parent, false);
            holder.titleText = (QgTextView) result.findViewById(R.id.tv_kebi_title);
            holder.subtitleText = (TextView) result.findViewById(R.id.tv_kebi_name);
            holder.useRuleText = (TextView) result.findViewById(R.id.tv_judge);
            holder.descText = (TextView) result.findViewById(R.id.tv_desc);
            holder.scopeText = (TextView) result.findViewById(R.id.tv_scope);
            holder.expireText = (TextView) result.findViewById(R.id.tv_time);
            holder.receiveButton = (QgButton) result.findViewById(R.id.tv_get);
            holder.coverImage = (ImageView) result.findViewById(R.id.iv_cover);
            holder.coverLayout = (RelativeLayout) result.findViewById(R.id.rl_visual);
            holder.countText = (TextView) result.findViewById(R.id.tv_count);
            result.setTag(holder);
        } else {
            // Recycled row: the holder comes back from the tag, so convertView must be a row this
            // adapter inflated.
            holder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        final KebiConfigVoucherInfo voucherInfo = vouchers.get(position);
        // Records which record this row now shows; the grant callback compares against it by
        // identity to detect that the row was rebound.
        holder.boundVoucher = voucherInfo;

        String content;
        String desc;
        // Type 5 multiplies the discount by 10f and passes it through String.valueOf, which yields
        // a floating-point string, and describes the max-counteract amount. Every other type shows
        // the balance and a fixed description.
        if (voucherInfo.getType() == 5) {
            // 折扣券
            content = context.getString(R.string.kebi_quan_item_count, String.valueOf(voucherInfo.getVouDiscount() * 10f));
            holder.subtitleText.setText(context.getString(R.string.discount));

            desc = context.getString(R.string.kebi_quan_max_counteract, formatAmount(voucherInfo.getMaxCounteract()));
        } else {
            // The subtitle is set only in this case; otherwise it is cleared.
            if (voucherInfo.getStatus() == 0 && voucherInfo.getBalance() > 0) {
                holder.subtitleText.setText(context.getString(R.string.kebi));
            } else {
                holder.subtitleText.setText("");
            }
            content = formatCountText(R.string.kebi_quan_item_count, voucherInfo.getBalance());
            desc = context.getResources().getString(R.string.game_welfare_ke_coin_desc);
        }

        String countText = "";
        String name = "";
        // Both values are nullable boxed Integers; the remaining count and the button are set
        // only when both are present, else the button is cleared.
        if (voucherInfo.getMaxStorage() != null && voucherInfo.getGrantNum() != null) {
            // Unboxing happens only after both null checks. For example, a max storage of 100 with
            // 97 granted gives 3, an active button and a count of 3. 100 with 100 gives 0, which,
            // like any negative result, takes the sold-out branch.
            int amount = voucherInfo.getMaxStorage() - voucherInfo.getGrantNum();
            // 剩余可领取数量
            countText = context.getResources().getString(R.string.game_welfare_ke_coin_count, String.valueOf(amount));
            if (amount > 0) {
                // 未领取
                QgButton receiveButton = holder.receiveButton;
                // The active color is read as a color resource string and parsed, while the greyed
                // states use getColor.
                receiveButton.setDrawableColor(ColorParser.parseColor(context.getString(R.color.kebi_home_color)));
                receiveButton.setTextColor(context.getResources().getColor(R.color.kebi_home_text_color));
                receiveButton.setText(context.getResources().getString(R.string.game_welfare_ke_coin_btn_text_not_receive));
                receiveButton.setClickable(true);
                // The click listener captures this row's voucher and holder. A callback that
                // arrives after the row is recycled leaves the holder as it is.
                receiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TraceWeaver.i(121680);
                        // The click is reported before the network check, so presses made offline
                        // are reported too.
                        VoucherStatReporter.reportVoucherGetClick(pageId, voucherInfo.getConfigId(), "5305");
                        // - 网络正常时，点击领取，发起领取请求，弹出领取成功Toast
                        if (!NetworkStateManager.isNetworkAvailable(context)) {
                            // Offline, only a toast appears; the button and its listener stay, so
                            // the user can press again.
                            Toast.makeText(context, R.string.kebi_quan_get_not_network_tips, Toast.LENGTH_SHORT).show();
                            TraceWeaver.o(121680);
                            return;
                        }
                        // Each press that passes the network check creates its own VoucherApi and
                        // sends its own request; the listener stays attached until a success
                        // callback removes it.
                        VoucherApi voucherApi = new VoucherApi(context);
                        voucherApi.getVoucher(voucherInfo.getConfigId(), new VoucherGrantCallback() {
                            @Override
                            public void onGrantSuccess(Long voucherId) {
                                TraceWeaver.i(121638);
                                // The success toast shows even when the row has since been rebound
                                // to another record.
                                Toast.makeText(context, R.string.kebi_quan_get_success, Toast.LENGTH_SHORT).show();
                                if (holder.boundVoucher != voucherInfo) {
                                    TraceWeaver.o(121638);
                                    return;
                                }
                                // 领取成功，按钮变灰，显示已领取
                                holder.receiveButton.setDrawableColor(context.getResources().getColor(R.color.classify_item_color));
                                holder.receiveButton.setTextColor(context.getResources().getColor(R.color.load_more_has_no_more_data));
                                holder.receiveButton.setText(context.getResources().getString(R.string.game_welfare_ke_coin_btn_text_receive));
                                holder.receiveButton.setTextSize(Float.valueOf(12));
                                // Only the views change here; vouchers is untouched, so when this
                                // row is bound again the button is drawn from the record data
                                // passed to updateVouchers.
                                holder.receiveButton.setOnClickListener(null);
                                TraceWeaver.o(121638);
                            }

                            @Override
                            public void onGrantError(ResponseStatus responseStatus, Long voucherId) {
                                TraceWeaver.i(121643);
                                // - 领取失败
                                if (responseStatus.getCode().equals("5600")) {
                                    Toast.makeText(context, R.string.kebi_quan_get_failure, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, R.string.kebi_quan_get_error, Toast.LENGTH_SHORT).show();
                                }
                                TraceWeaver.o(121643);
                            }
                        });
                        TraceWeaver.o(121680);
                    }
                });
            } else {
                // 已领完
                QgButton receiveButton = holder.receiveButton;
                // Sold out or over-granted: the button is greyed and made unclickable, and its
                // listener is removed so a recycled row cannot fire a grant for the record it
                // showed before.
                receiveButton.setDrawableColor(context.getResources().getColor(R.color.classify_item_color));
                receiveButton.setTextColor(context.getResources().getColor(R.color.load_more_has_no_more_data));
                receiveButton.setText(context.getResources().getString(R.string.game_welfare_ke_coin_btn_text_loot_all));
                receiveButton.setTextSize(Float.valueOf(12));
                receiveButton.setClickable(false);
                receiveButton.setOnClickListener(null);
            }
        } else {
            // Without both counts the button text is emptied and its listener dropped, so a press
            // cannot grant the record this row showed earlier.
            holder.receiveButton.setText("");
            holder.receiveButton.setOnClickListener(null);
        }

        // The title comes from the content chosen above. The expiry line below fills in an empty
        // string when the record has no expire time. judgeText is then reset to its format
        // template before the type checks fill or clear it.
        holder.titleText.setText(content);
        // 失效时间
        holder.expireText.setText(context.getString(R.string.game_welfare_ke_coin_receive_date, voucherInfo.getExpireTime() == null ? "" : DateUtils2.formatDate(voucherInfo.getExpireTime())));
        // 使用条件
        judgeText = context.getString(R.string.kebi_quan_discount_use_judge);
        // 类型描述
        String typeText = "";
        // - 类型为代金券的情况
        if (2 == voucherInfo.getType()) {
            // Type 2 always formats the rule, even for a minimum of 0, which shows "0". Type 5
            // shows a rule only for a positive minimum, and type 1 and all other types show none.
            typeText = context.getString(R.string.kebi_quan_deduction);
            judgeText = String.format(judgeText, formatAmount(voucherInfo.getMinConsumption()), voucherInfo.getCurrency());
        } else if (5 == voucherInfo.getType()) {
            // - 类型为折扣券的情况
            typeText = context.getString(R.string.kebi_quan_discount);

            int minConsumption = voucherInfo.getMinConsumption();
            if (minConsumption > 0) {
                judgeText = String.format(judgeText, formatAmount(minConsumption), voucherInfo.getCurrency());
            } else {
                judgeText = "";
            }

        } else if (1 == voucherInfo.getType()) {
            // - 类型为优惠券的情况
            typeText = context.getString(R.string.kebi_quan_shopping);
            judgeText = "";
        } else {
            judgeText = "";
        }

        // countText stays empty when either count was null, which hides the count line.
        if (!TextUtils.isEmpty(countText)) {
            holder.countText.setText(countText);
            holder.countText.setVisibility(View.VISIBLE);
        } else {
            holder.countText.setVisibility(View.GONE);
        }

        // 使用范围
        holder.scopeText.setVisibility(View.VISIBLE);
        // Scope types 0 and 2 build a fixed prefix plus typeText, which is empty for types other
        // than 1, 2 and 5. Any other scope type shows the scope name, or hides the line when that
        // name is empty.
        if (voucherInfo.getScopeType() == 0) {
            holder.scopeText.setText(context.getString(R.string.kebi_quan_type_all) + "游戏" + typeText);
        } else if (voucherInfo.getScopeType() == 2) {
            holder.scopeText.setText(context.getString(R.string.kebi_quan_type_part) + "游戏" + typeText);
        } else {
            if (TextUtils.isEmpty(voucherInfo.getScope())) {
                holder.scopeText.setVisibility(View.GONE);
            } else {
                // Length is counted in UTF-16 units: a 20-character name keeps its first 14
                // characters and gains the ellipsis string.
                if (voucherInfo.getScope().length() > 14) {
                    // 限制游戏名称最多维持14个字符
                    String mayEllipsis = voucherInfo.getScope().substring(0, 14) + context.getString(R.string.kebi_quan_type_single_game_name_ellipsis);
                    name = mayEllipsis;
                } else {
                    name = voucherInfo.getScope();
                }
                name = context.getString(R.string.kebi_quan_type_single_game_name, name);
                name = name + "游戏" + typeText;
                holder.scopeText.setText(name);
            }
        }
        // Empty rule or description text hides its view, and the text is still set, so a hidden
        // view holds the current value.
        holder.useRuleText.setVisibility(TextUtils.isEmpty(judgeText) ? View.GONE : View.VISIBLE);
        holder.useRuleText.setText(judgeText);
        holder.descText.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        holder.descText.setText(desc);
        // Posted to the cover image's queue so the sizing runs after this call returns; every bind
        // posts another run and builds another drawable.
        holder.coverImage.post(new Runnable() {
            @Override
            public void run() {
                applyCardStyle(holder);
            }
        });

        // Runs after the texts were set, since the size depends on their new length; hidden views
        // are sized too.
        fitTextSize(holder.useRuleText);
        fitTextSize(holder.descText);
        TraceWeaver.o(121745);
        return result;
    }

    /**
     * 刷新数据
     */
    public void updateVouchers(List<KebiConfigVoucherInfo> data) {
        TraceWeaver.i(121725);
        if (vouchers == null) {
            vouchers = new ArrayList<>();
        }
        // Clearing and then calling addAll copies the elements, so later edits to data do not
        // reach the adapter; a null data list makes addAll throw NullPointerException.
        vouchers.clear();
        vouchers.addAll(data);
        // Notifies only after the list is fully replaced, so redraws see the new count and
        // records.
        notifyDataSetChanged();
        TraceWeaver.o(121725);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(121734);
        int size = vouchers.size();
        TraceWeaver.o(121734);
        return size;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(121740);
        // The id is just the position, so ids follow positions rather than records across updates.
        long itemId = (long) position;
        TraceWeaver.o(121740);
        return itemId;
    }

    @Override
    public KebiConfigVoucherInfo getItem(int position) {
        TraceWeaver.i(121738);
        // Same lookup as getView; a position outside 0 to size-1 throws IndexOutOfBoundsException.
        KebiConfigVoucherInfo kebiConfigVoucherInfo = vouchers.get(position);
        TraceWeaver.o(121738);
        return kebiConfigVoucherInfo;
    }

    // 保存控件的ViewHolder类
    static class ViewHolder {
        QgTextView titleText;
        TextView subtitleText;
        TextView useRuleText;
        TextView scopeText;
        TextView expireText;
        TextView descText;
        QgButton receiveButton;
        ImageView coverImage;
        RelativeLayout coverLayout;
        TextView countText;
        /**
         * Set on each bind and read by the grant callback to check whether the row still shows the
         * record it was pressed for.
         */
        KebiConfigVoucherInfo boundVoucher;

        /**
         * Private, yet the enclosing adapter can still create holders, as Java allows within one
         * top-level class.
         */
        private ViewHolder() {
            TraceWeaver.i(121736);
            TraceWeaver.o(121736);
        }
    }
}
