/*
 * Static helpers for data-binding layouts of chat and invitation rows. Plain methods map numeric
 * types or MessageDetails fields to View visibility constants and display strings. Methods marked
 * @BindingAdapter apply backgrounds, text, images, color filters and visibility directly to views.
 * The date helpers format through five SimpleDateFormat instances that are created once in the
 * static initializer and shared by all callers. formatDateLabel picks a relative label (a time,
 * yesterday or a weekday) before falling back to a month-day or full date. getCountdownText can
 * open an invitation dialog when a countdown reaches zero.
 */
package app.card.view2;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.BindingAdapter;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.DateUtils2;

import app.chat.helper.DateHelper;
import app.image.ColorImageLoader;
import app.res3.ColorIds;
import app.res3.DrawableRes2;
import app.view.InvitationView;
import message.model.MessageDetails;
import id.StringRes;
import logging.Logger2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 绑定布局的适配器类.
 */
public class ImBindingAdapters {

    /**
     * These are created with the default locale when the class loads, so a later locale change
     * does not affect these formats.
     */
    private static final SimpleDateFormat dateTimeFormat;
    private static final SimpleDateFormat monthDayTimeFormat;
    private static final SimpleDateFormat timeFormat;
    private static final SimpleDateFormat monthDayFormat;
    private static final SimpleDateFormat yearMonthDayFormat;

    /**
     * This flag is class-wide, not per message. It is set and cleared within the same
     * getCountdownText call, so it is false between calls.
     */
    private static Boolean countdownEnded;

    static {
        TraceWeaver.i(90360);
        dateTimeFormat = new SimpleDateFormat("yyyy/M/d E HH:mm", Locale.getDefault());
        monthDayTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault());
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        monthDayFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        yearMonthDayFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        countdownEnded = false;
        TraceWeaver.o(90360);
    }

    /**
     * 当数值为4时显示view.
     *
     * @param value 数值
     * @return 如果是4,则显示,否则不显示
     */
    public static int visibleIf4(int value) {
        // Any value other than 4, including 0 and negatives, gives GONE rather than INVISIBLE, so
        // the view takes no space.
        TraceWeaver.i(90295);
        if (value == 4) {
            TraceWeaver.o(90295);
            return View.VISIBLE;
        }
        TraceWeaver.o(90295);
        return View.GONE;
    }

    /**
     * 获取房间类型字符串.
     *
     * @param messageDetails 消息详情
     * @return 字符串
     */
    public static String getRoomTypeText(MessageDetails messageDetails) {
        TraceWeaver.i(90299);
        // Owner value 1000 selects the own-team string; every other owner value, including 0, gets
        // the invited-team string.
        if (messageDetails.getOwner() == 1000) {
            String ownTeam = BaseApp.getSharedBaseApp()
                    .getString(StringRes.own_team);
            TraceWeaver.o(90299);
            return ownTeam;
        } else {
            String invitedTeam = BaseApp.getSharedBaseApp()
                    .getString(StringRes.invited_team);
            TraceWeaver.o(90299);
            return invitedTeam;
        }
    }

    /**
     * 获取房间倒计时相关数字.
     *
     * @param messageDetails 消息详情
     * @return 字符串
     */
    public static String getCountdownText(MessageDetails messageDetails) {
        TraceWeaver.i(90268);
        int countdownMillis = messageDetails.getCountDown();
        boolean isMaster = (messageDetails.getOwner() == 1000);
        // The value is treated as milliseconds; -1 means no countdown and yields an empty string.
        if (countdownMillis == -1) {
            TraceWeaver.o(90268);
            return "";
        }
        // Integer division truncates toward zero, so 15900 ms gives 15 and shows as "15s", and any
        // value from 0 to 999 gives 0.
        int countdownSeconds = countdownMillis / 1000;
        if (countdownSeconds == 0) {
            countdownEnded = true;
        }

        if (countdownEnded) {
            countdownEnded = false;
            int status = messageDetails.getGameSummaryType();
            boolean noResponse = Math.ceil(countdownSeconds) == 0;
            // The dialog opens only when the count is 0, the owner is 1000 and the summary type is
            // 4, and it receives the message ID and the code "2004". On other zero counts the flag
            // is just reset.
            if (noResponse && isMaster && status == 4) {
                AppBusinessProxy.INSTANCE.getDataStore().getService(InvitationView.class)
                        .showInviteDialog(messageDetails.getMessageId(), "2004");
            }
        }

        // Negative values other than -1 also reach this line; for example, -3000 gives "-3s".
        String countdownString = (int) Math.ceil(countdownSeconds) + "s";
        TraceWeaver.o(90268);
        return countdownString;
    }

    /**
     * 当数值为8时显示view.
     *
     * @param value 数值
     * @return 如果是8,则显示,否则不显示
     */
    public static int visibleIf8(int value) {
        TraceWeaver.i(90292);
        if (value == 8) {
            TraceWeaver.o(90292);
            return View.VISIBLE;
        }
        TraceWeaver.o(90292);
        return View.GONE;
    }

    /**
     * 当数值为4时显示view.
     *
     * @param value 数值
     * @return 如果是4,则显示,否则不显示
     */
    public static int visibleIfMode4(int value) {
        TraceWeaver.i(90289);
        if (value == 4) {
            TraceWeaver.o(90289);
            return View.VISIBLE;
        }
        TraceWeaver.o(90289);
        return View.GONE;
    }

    /**
     * 当数值为4或者8时显示view.
     *
     * @param value 数值
     * @return 如果是4或者8,则显示,否则不显示
     */
    public static int visibleIf4Or8(int value) {
        TraceWeaver.i(90285);
        // This is the same rule that setGameCountDownVisible applies directly to a LinearLayout.
        if (value == 4 || value == 8) {
            TraceWeaver.o(90285);
            return View.VISIBLE;
        }
        TraceWeaver.o(90285);
        return View.GONE;
    }

    /**
     * 数值为0 时不显示.
     *
     * @param value 数值
     * @return 为0时不显示,否则显示
     */
    public static int goneIfZero(int value) {
        TraceWeaver.i(90255);
        // Only exactly 0 hides the view; negative values stay visible.
        if (value == 0) {
            TraceWeaver.o(90255);
            return View.GONE;
        }
        TraceWeaver.o(90255);
        return View.VISIBLE;
    }

    public static final boolean isSpecialStatus(MessageDetails messageDetails) {
        TraceWeaver.i(90305);
        // Messages whose type is not 4, and a null stream type, both give false; the null check
        // keeps equals from throwing.
        if (messageDetails.getType() == 4) {
            if (messageDetails.getStreamType() != null) {
                // The comparison is exact string equality with "5" or "7", so padded or otherwise
                // written forms of those numbers do not match.
                boolean isSpecial = messageDetails.getStreamType().equals("5")
                        || messageDetails.getStreamType().equals("7");
                TraceWeaver.o(90305);
                return isSpecial;
            }
            TraceWeaver.o(90305);
            return false;
        }
        TraceWeaver.o(90305);
        return false;
    }

    /**
     * 当数值为1到3时显示view.
     *
     * @param value 数值
     * @return 如果是1、2或者3,则显示,否则不显示
     */
    public static int visibleIf1To3(int value) {
        TraceWeaver.i(90281);
        // Values 0 and 4 or above give GONE.
        if (value == 2 || value == 3||value==1) {
            TraceWeaver.o(90281);
            return View.VISIBLE;
        }
        TraceWeaver.o(90281);
        return View.GONE;
    }

    /**
     * 根据 type 改变 view group 的背景样式以及大小.
     *
     * @param viewGroup viewGroup
     * @param type      type
     */
    @BindingAdapter(value = {"containerBackground"})
    public static void setContainerBackground(ViewGroup viewGroup, int type) {
        TraceWeaver.i(90247);
        Logger2.debug("IMCONVERTer", "type----" + type);
        // The cast requires the view to sit in a ConstraintLayout, or it throws
        // ClassCastException. The size is fixed at 176 by 174 dp before the type is checked, so
        // every type gets the same size.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewGroup.getLayoutParams();
        layoutParams.width = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 176.0F);
        layoutParams.height = ScreenUtils.resourcesDpToPx(BaseApp.getSharedBaseApp().getResources(), 174.0F);
        viewGroup.setLayoutParams(layoutParams);
        // Types not listed in any branch, such as 0 or 12, leave the background unchanged, so a
        // reused view keeps its previous one.
        if (type == 2) {
            viewGroup.setBackgroundResource(DrawableRes2.im_container_bg);
        } else if (type == 1 || type == 3) {
            viewGroup.setBackgroundResource(DrawableRes2.im_container_bg);
        } else if (visibleIf4Or8(type) == View.VISIBLE) {
            viewGroup.setBackgroundResource(DrawableRes2.im_container_bg);
        } else if (type == 11 || type == 7) {
            viewGroup.setBackgroundResource(DrawableRes2.im_container_bg);
        } else if (type == 10 || type == 6 || type == 9 || type == 5) {
            viewGroup.setBackgroundResource(DrawableRes2.im_container_bg);
        } else if (type == 13) {
            viewGroup.setBackgroundResource(DrawableRes2.im_container_bg);
        }
        TraceWeaver.o(90247);
    }

    /**
     * 根据 type 改变 LinearLayout 的可见性.
     *
     * @param linearLayout linearLayout
     * @param type         type
     */
    @BindingAdapter(value = {"playGameCountDown"})
    public static void setGameCountDownVisible(LinearLayout linearLayout, int type) {
        TraceWeaver.i(90244);
        if (type == 4 || type == 8) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        TraceWeaver.o(90244);
    }

    /**
     * 聊天列表icon加载.
     *
     * @param imageView     imageview
     * @param iconPicUrl    url
     */
    @BindingAdapter(value = {"imGameIconUrl"})
    public static void setGameIconUrl(ImageView imageView, String iconPicUrl) {
        TraceWeaver.i(90327);
        // A null or empty URL sets the default icon directly without calling the loader; otherwise
        // the same icon is passed to the loader as a placeholder.
        if (!TextUtils.isEmpty(iconPicUrl)) {
            ColorImageLoader
                    .displayImage(imageView,
                            iconPicUrl, DrawableRes2.game_icon_default);
        } else {
            imageView.setImageResource(DrawableRes2.game_icon_default);
        }
        TraceWeaver.o(90327);
    }

    /**
     * 聊天列表游戏结果.
     *
     * @param textView   textView
     * @param result     result
     */
    @BindingAdapter(value = {"imGameResultText"})
    public static void setGameResultText(TextView textView, int result) {
        TraceWeaver.i(90311);
        // Only results 2 and 3 have their own text and background; every other value, including 0,
        // uses the default pair.
        if (result == 2) {
            textView.setText(BaseApp.getSharedBaseApp().getString(StringRes.game_result_2));
            textView.setBackgroundResource(DrawableRes2.game_result_2_bg);
        } else if (result == 3) {
            textView.setText(BaseApp.getSharedBaseApp().getString(StringRes.game_result_3));
            textView.setBackgroundResource(DrawableRes2.game_result_3_bg);
        } else {
            textView.setText(BaseApp.getSharedBaseApp().getString(StringRes.game_result_default));
            textView.setBackgroundResource(DrawableRes2.game_result_default_bg);
        }
        TraceWeaver.o(90311);
    }

    /**
     * 聊天列表邀请结果.
     *
     * @param textView   textView
     * @param details    details
     */
    @BindingAdapter(value = {"imInviteResultText"})
    public static void setInviteResultText(TextView textView, MessageDetails details) {
        TraceWeaver.i(90317);
        int status = details.getGameSummaryType();
        boolean isMaster = (details.getOwner() == 1000);
        // Status codes come in pairs: 11/7 cancel, 9/5 reject and 10/6 ignore, each using a
        // separate string when the owner is 1000, while 13 uses one string for both sides. Any
        // other status hides the view, so a reused row does not show stale text.
        switch (status) {
            case 11:
            case 7:
                textView.setVisibility(View.VISIBLE);
                textView.setText(isMaster ? StringRes.invite_cancel_master : StringRes.invite_cancel);
                break;
            case 9:
            case 5:
                textView.setVisibility(View.VISIBLE);
                textView.setText(isMaster ? StringRes.invite_reject_master : StringRes.invite_reject);
                break;
            case 10:
            case 6:
                textView.setVisibility(View.VISIBLE);
                textView.setText(isMaster ? StringRes.invite_ignore_master : StringRes.invite_ignore);
                break;
            case 13:
                textView.setVisibility(View.VISIBLE);
                textView.setText(StringRes.play_cancel);
                break;
            default:
                textView.setVisibility(View.GONE);
        }
        TraceWeaver.o(90317);
    }

    /**
     * 聊天列表图标判断游戏.
     *
     * @param imageView   imageview
     * @param state       state
     */
    @BindingAdapter(value = {"imageViewGameState"})
    public static void setGameStateFilter(ImageView imageView, int state) {
        TraceWeaver.i(90240);
        ColorMatrix colorMatrix = new ColorMatrix();
        // The icon is grayed for the same six codes that setInviteResultText labels as cancel,
        // reject or ignore (13 is not among them). Other states get a reset (identity) matrix,
        // which removes an earlier gray filter from a reused view.
        if (state == 11 || state == 7 || state == 5
                || state == 9 || state == 6 || state == 10) {
            colorMatrix.setSaturation(0);
            imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        } else {
            colorMatrix.reset();
            imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
        TraceWeaver.o(90240);
    }

    /**
     * 按照类中格式时间显示.
     * 1.今天的,显示XX:XX(数字)
     * 2.昨天的,显示:昨天
     * 3.一周内的,显示:星期X(汉字)
     * 4.今年内的,显示:XX月XX日(数字)
     * 5.当年之前的,显示:XXXX年XX月XX日(数字)
     *
     * @param orderTime - 时间
     * @param fmt1      - 显示的日期格式1
     * @param fmt2      - 显示的日期格式2
     * @return 时间
     */
    private static String formatRelativeDate(Date orderTime,
                                             SimpleDateFormat fmt1,
                                             SimpleDateFormat fmt2) {
        TraceWeaver.i(90340);
        // Ranges are tested in order and the first match wins: [today start, today end) gives the
        // time, [yesterday start, today start) gives 昨天, then at or after the week start gives a
        // weekday, then at or after the year start uses fmt1, and anything older uses fmt2.
        if (orderTime.getTime() < DateHelper.getTodayEnd().getTime()
                && orderTime.getTime() >= DateHelper.getTodayStart().getTime()) {
            //当天的
            String time = DateHelper.formatTime(orderTime);
            TraceWeaver.o(90340);
            return time;
        }
        if (orderTime.getTime() < DateHelper.getTodayStart().getTime()
                && orderTime.getTime() >= DateHelper.getYesterdayStart().getTime()) {
            //昨天的
            TraceWeaver.o(90340);
            return "昨天";
        }
        if (orderTime.getTime() >= DateHelper.getWeekStart().getTime()) {
            //一周内的
            Calendar c = Calendar.getInstance();
            c.setTime(orderTime);
            String weekStr;
            // Calendar numbers Sunday as 1 and Monday as 2, so subtracting 1 passes 1 for Monday
            // through 6 for Saturday. Sunday returns here and never reaches getWeekdayName.
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                weekStr = "星期日";
                TraceWeaver.o(90340);
                return weekStr;
            }
            weekStr = "星期" + DateHelper.getWeekdayName(c.get(Calendar.DAY_OF_WEEK) - 1);
            TraceWeaver.o(90340);
            return weekStr;
        }
        if (orderTime.getTime() >= DateHelper.getYearStart().getTime()) {
            //本年内的
            String time = fmt1.format(orderTime);
            TraceWeaver.o(90340);
            return time;
        }
        //往年的
        String time = fmt2.format(orderTime);
        TraceWeaver.o(90340);
        return time;
    }

    @BindingAdapter("messageToppingBg")
    public static void setMessageToppingBackground(ViewGroup viewGroup, String text) {
        TraceWeaver.i(90349);
        if (TextUtils.isEmpty(text)) {
            viewGroup.setBackgroundResource(ColorIds.message_normal_bg);
        }
        // After the empty check, "topping" sets the highlighted background and "cancel" the normal
        // one; any other non-empty text leaves the background as it was.
        if ("topping".equals(text)) {
            viewGroup.setBackgroundResource(ColorIds.message_topping_bg);
        } else if ("cancel".equals(text)) {
            viewGroup.setBackgroundResource(ColorIds.message_normal_bg);
        }
        TraceWeaver.o(90349);
    }

    @BindingAdapter("messageToppingViewGone")
    public static void setMessageToppingVisibility(View view, String text) {
        TraceWeaver.i(90355);
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
        }
        // Visibility mirrors the background rule: the view is hidden only for "topping", shown for
        // empty text or "cancel", and left unchanged for any other text.
        if ("topping".equals(text)) {
            view.setVisibility(View.GONE);
        } else if ("cancel".equals(text)) {
            view.setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(90355);
    }

    /**
     * 聊天列表头像加载.
     *
     * @param imageView  imageview
     * @param iconPicUrl url
     */
    @BindingAdapter(value = {"userIconPicUrl"})
    public static void setUserIconUrl(ImageView imageView, String iconPicUrl) {
        TraceWeaver.i(90335);
        ColorImageLoader.displayWithColorPlaceholder(imageView, iconPicUrl);
        TraceWeaver.o(90335);
    }


    /**
     * 获取时间格式.
     *
     * @param time 时间
     * @return 格式化完的时间
     */
    public static String formatDateLabel(Date time) {
        TraceWeaver.i(90337);
        // The month-day format serves as fmt1 and the year-month-day format as fmt2. Dates earlier
        // this year get month and day, and dates before this year's start also get the year.
        String dateLabel = formatRelativeDate(time, monthDayFormat, yearMonthDayFormat);
        TraceWeaver.o(90337);
        return dateLabel;
    }

    /**
     * Unlike formatDateLabel, this and the next two helpers format unconditionally, each with one
     * fixed pattern.
     */
    public static String formatTime(Date time) {
        TraceWeaver.i(90339);
        String returnTime = timeFormat.format(time);
        TraceWeaver.o(90339);
        return returnTime;
    }

    public static String formatMonthDayTime(Date date) {
        TraceWeaver.i(90261);
        String returnTime = monthDayTimeFormat.format(date);
        TraceWeaver.o(90261);
        return returnTime;
    }

    public static String formatDateTime(Date date) {
        TraceWeaver.i(90259);
        String returnTime = dateTimeFormat.format(date);
        TraceWeaver.o(90259);
        return returnTime;
    }

    public static boolean isMoreThanOneMinute(long previous, long later) {
        TraceWeaver.i(90265);
        // The chat rows' own check (DateUtils2): true once the gap exceeds one full minute.
        boolean later5minutes = DateUtils2.isMoreThanOneMinute(previous, later);
        TraceWeaver.o(90265);
        return later5minutes;
    }

    /**
     * 聊天页面标签联机标签.
     *
     * @param linearLayout linearLayout
     * @param type         type
     */
    @BindingAdapter(value = {"onlineStatusOfTag"})
    public static void setOnlineStatus(LinearLayout linearLayout, OnlineStatusEnum type) {
        TraceWeaver.i(90332);
        TraceWeaver.o(90332);
    }
}
