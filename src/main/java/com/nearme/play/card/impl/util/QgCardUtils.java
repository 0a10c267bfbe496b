/*
 * Static helpers that turn numbers into display text and style the views of game cards. The
 * formatters build counts, byte sizes, durations, day labels and discounts by integer or
 * BigDecimal division, DecimalFormat patterns, zero padding or a Calendar comparison. The view
 * helpers take card DTOs and set text, colors, backgrounds, visibility, click listeners and
 * margins on views that are passed in. They keep no state between calls. Each method brackets its
 * body with TraceWeaver.i and TraceWeaver.o using one id, and every early return calls
 * TraceWeaver.o first.
 */
package com.nearme.play.card.impl.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.AdvertTitleManager;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgImageView;

import com.oplus.play.core.util.DarkModeUtils;
import id.StringRes;
import app.image.ColorImageLoader;
import app.card.bind.CardEventListener;
import dialog.ColorParser;
import dialog.ItemPaddingHelper;
import dialog.ShapeDrawableUtils;
import app.card.util.ViewUtils2;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 卡片帮助类
 */
public class QgCardUtils {
    /**
     * The class holds only static members; this constructor does nothing beyond the trace pair.
     */
    public QgCardUtils() {
        TraceWeaver.i(132486);
        TraceWeaver.o(132486);
    }

    /**
     * Returned by descriptiveData for a same-day timestamp, so callers can compare the result
     * against this constant.
     */
    public static final String TODAY = "today";
    
    /**
     * 游戏玩家人数
     */
    public static String getPlayerCount(long num) {
        // At 10000 or more, the count is integer-divided by 10000 and gets the large-unit suffix,
        // with the remainder dropped: 25300 gives "2" plus that suffix. Below 10000 the raw number
        // is used: 9999 stays "9999".
        TraceWeaver.i(132488);
        String playerCountStr = null;
        if (num >= 10000L) {
            long numCale = num / 10000L;
            playerCountStr = numCale + " \u4e07\u4eba\u5728\u73a9";
        } else {
            playerCountStr = num + " \u4eba\u5728\u73a9";
        }
        TraceWeaver.o(132488);
        return playerCountStr;
    }

    /**
     * 游戏收藏人数
     */
    public static String getFavoriteCount(long num) {
        // Splits counts of 10000 or more into quotient and remainder, then adds one truncated
        // decimal from the remainder's thousands digit. 25300 gives quotient 2 and remainder 5300,
        // and 5300/1000 = 5, so the text is "2.5". 10050 gives "1.0", because 50/1000 = 0. An
        // exact multiple such as 30000 shows no decimal.
        TraceWeaver.i(132491);
        String playerCountStr = null;
        if (num >= 10000L) {
            long numCale = num / 10000L;
            long small = num % 10000L;
            if (small == 0L) {
                playerCountStr = numCale + " \u4e07\u4eba\u6536\u85cf";
            } else {
                playerCountStr = numCale + "." + (small / 1000L) + " \u4e07\u4eba\u6536\u85cf";
            }
        } else {
            playerCountStr = num + " \u4eba\u6536\u85cf";
        }
        TraceWeaver.o(132491);
        return playerCountStr;
    }

    /**
     * 游戏安装次数
     */
    public static String getInstallCount(long num) {
        // Uses the same quotient, remainder and thousands-digit rule as getFavoriteCount, with
        // install-count suffixes. For example, 123456 gives 12 and 3456/1000 = 3, so the text is
        // "12.3".
        TraceWeaver.i(132493);
        String playerCountStr = null;
        if (num >= 10000L) {
            long numCale = num / 10000L;
            long small = num % 10000L;
            if (small == 0L) {
                playerCountStr = numCale + " \u4e07\u6b21\u5b89\u88c5";
            } else {
                playerCountStr = numCale + "." + (small / 1000L) + " \u4e07\u6b21\u5b89\u88c5";
            }
        } else {
            playerCountStr = num + " \u6b21\u5b89\u88c5";
        }
        TraceWeaver.o(132493);
        return playerCountStr;
    }

    /*
     * 游戏已安装次数
     * */
    public static String getInstallGameCount(long num) {
        // Three tiers. From 100000000 upward, BigDecimal division keeps one decimal with HALF_DOWN
        // rounding: 150000000 gives 1.5, and 125000000 gives 1.2 because the exact tie rounds
        // down. The double's toString keeps a trailing ".0", as in "2.0". The middle tier
        // truncates one decimal like getFavoriteCount, and below 10000 the raw count is printed.
        TraceWeaver.i(132495);
        String playerCountStr = null;
        if (num >= 100000000L) {
            double textNum = new BigDecimal(num).divide(new BigDecimal(100000000), 1, RoundingMode.HALF_DOWN).doubleValue();
            playerCountStr = textNum + " \u4ebf\u6b21";
        } else if (num >= 10000L) {
            long numCale = num / 10000L;
            long small = num % 10000L;
            if (small == 0L) {
                playerCountStr = numCale + " \u4e07\u6b21";
            } else {
                playerCountStr = numCale + "." + (small / 1000L) + " \u4e07\u6b21";
            }
        } else {
            playerCountStr = num + " \u6b21";
        }
        TraceWeaver.o(132495);
        return playerCountStr;
    }

    /*
     * 云游戏已安装次数
     * */
    public static String getInstallGameIntegerCount(long num) {
        // Matches getInstallGameCount at the top tier, but the middle tier prints only the integer
        // quotient. 25300 gives "2" with no decimal part.
        TraceWeaver.i(132497);
        String playerCountStr = null;
        if (num >= 100000000L) {
            double textNum = new BigDecimal(num).divide(new BigDecimal(100000000), 1, RoundingMode.HALF_DOWN).doubleValue();
            playerCountStr = textNum + " \u4ebf\u6b21";
        } else if (num >= 10000L) {
            long numCale = num / 10000L;
            long small = num % 10000L;
            playerCountStr = numCale + " \u4e07\u6b21";
        } else {
            playerCountStr = num + " \u6b21";
        }
        TraceWeaver.o(132497);
        return playerCountStr;
    }

    public static String formatSize(long size) {
        // Uses binary 1024 steps, and the largest threshold 1024^3 = 1073741824 still fits in an
        // int. Results have no space before the unit. 500 gives "500B", 1536 gives 1536/1024 =
        // 1.5, which is "1.5KB", and 3 GiB gives "3GB" because the '#' pattern drops a zero
        // decimal. DecimalFormat rounds with its default HALF_EVEN.
        TraceWeaver.i(132499);
        String suffix = "KB";
        float fileSize = size;
        int bit = 1024;
        DecimalFormat df;
        String result;
        if (size < bit) {
            suffix = "B";
            result = size + suffix;
            TraceWeaver.o(132499);
            return result;
        } else if (size < (bit * bit)) {
            fileSize = size / (float) bit;
            df = new DecimalFormat("###0.#");
            result = df.format(fileSize) + suffix;
            TraceWeaver.o(132499);
            return result;
        } else if (size < (bit * bit * bit)) {
            fileSize = size / (float) (bit * bit);
            suffix = "MB";
            df = new DecimalFormat("###0.#");
            result = df.format(fileSize) + suffix;
            TraceWeaver.o(132499);
            return result;
        } else {
            fileSize = size / (float) (bit * bit * bit);
            suffix = "GB";
            df = new DecimalFormat("#######0.#");
            result = df.format(fileSize) + suffix;
            TraceWeaver.o(132499);
            return result;
        }
    }

    /**
     * Like formatSize, but puts a space before the unit. KB values are truncated to whole numbers,
     * so 2047 bytes is 1.999, which becomes "1 KB". MB values of 100 or more are truncated too
     * (157286400 bytes is 150 MB exactly and prints "150 MB"). Smaller MB values keep one decimal,
     * so 2.5 MB stays "2.5 MB".
     */
    public static String formatIntSize(long size) {
        TraceWeaver.i(132502);
        String formatted = null;
        float fileSize = size;

        int downInt = 1024;
        DecimalFormat df;
        if (size < downInt) {
            formatted = size + " B";
        } else if (size < downInt * downInt) {
            fileSize = (float) size / (float) downInt;
            df = new DecimalFormat("###0");
            df.setRoundingMode(RoundingMode.DOWN);
            formatted = df.format(fileSize) + " KB";
        } else if (size < downInt * downInt * downInt) {
            fileSize = (float) size / (float) (downInt * downInt);
            // Chooses between an integer pattern with DOWN rounding and a one-decimal pattern with
            // default rounding.
            if (fileSize < 1 || fileSize >= 100) {
                df = new DecimalFormat("###0");
                df.setRoundingMode(RoundingMode.DOWN);
                formatted = df.format(fileSize) + " MB";
            }else {
                df = new DecimalFormat("###0.#");
                formatted = df.format(fileSize) + " MB";
            }
        } else {
            fileSize = (float) size / (float) (downInt * downInt * downInt);
            df = new DecimalFormat("#######0.#");
            formatted = df.format(fileSize) + " GB";
        }

        TraceWeaver.o(132502);
        return formatted;
    }

    public static String formatGameSize(long size) {
        // Keeps at most one decimal in every unit above bytes, with a space before the unit. 1536
        // gives "1.5 KB", and 5 MiB gives "5 MB" because the '#' pattern hides a zero decimal.
        TraceWeaver.i(132505);
        String formatted = null;
        float fileSize = size;

        int downInt = 1024;
        DecimalFormat df;
        if (size < downInt) {
            formatted = size + " B";
        } else if (size < downInt * downInt) {
            fileSize = (float) size / (float) downInt;
            df = new DecimalFormat("###0.#");
            formatted = df.format(fileSize) + " KB";
        } else if (size < downInt * downInt * downInt) {
            fileSize = (float) size / (float) (downInt * downInt);
            df = new DecimalFormat("###0.#");
            formatted = df.format(fileSize) + " MB";
        } else {
            fileSize = (float) size / (float) (downInt * downInt * downInt);
            df = new DecimalFormat("#######0.#");
            formatted = df.format(fileSize) + " GB";
        }

        TraceWeaver.o(132505);
        return formatted;
    }

    /**
     * Hides the symbol view when the global label switch is off or the game is not resource type
     * 3; otherwise it fills and shows the view. Both hide paths set GONE explicitly, so a recycled
     * view does not keep a symbol shown for an earlier game. A layout without the symbol id makes
     * every branch a no-op.
     */
    public static void showQuickGameSymbolIfNeed(View rootView, GameInfo info) {
        TraceWeaver.i(132506);
        if (rootView == null) {
            TraceWeaver.o(132506);
            return;
        }
        TextView symbolView = rootView.findViewById(R.id.tv_quick_game_symbol);
        if (!QgCardConfig.getInstance().getQucikGameLabelSwitch()) {
            if (symbolView != null) {
                symbolView.setVisibility(View.GONE);
            }
            TraceWeaver.o(132506);
            return;
        }
        // 仅资源类型为 3 的游戏展示快游戏标识
        if (info == null || info.getResourceType() != 3) {
            if (symbolView != null) {
                symbolView.setVisibility(View.GONE);
            }
            TraceWeaver.o(132506);
            return;
        }
        if (symbolView != null) {
            symbolView.setText("\u5feb");
            symbolView.setTextColor(Color.WHITE);
            symbolView.setBackgroundColor(-1426128896);
            // setPadding takes raw pixels, so this padding does not scale with screen density.
            symbolView.setPadding(4, 0, 4, 0);
            symbolView.setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(132506);
    }

    /**
     * 以 output 的不透明区域为形状，将 source 绘制到 output 上
     *
     * @return 绘制后的 output（不可变时为其可变副本）
     */
    public static Bitmap generateShapeImage(Bitmap source, Bitmap output, float radius) {
        // SRC_IN keeps source pixels only where the output bitmap already has alpha, so the
        // output's existing pixels act as a mask. The source is stretched to the output's full
        // bounds. Callers must use the returned bitmap, because an immutable input is replaced by
        // a mutable ARGB_8888 copy.
        TraceWeaver.i(132507);
        boolean mutable = output.isMutable();
        // A Canvas can only be built on a mutable bitmap, so an immutable output is copied first.
        if (!mutable) {
            output = output.copy(Bitmap.Config.ARGB_8888, true);
        }
        Paint paint = new Paint();
        Canvas canvas = new Canvas(output);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, null, new Rect(0, 0, output.getWidth(), output.getHeight()), paint);
        paint.setXfermode(null);
        TraceWeaver.o(132507);
        return output;
    }

    public static boolean isEnglish(String s) {
        TraceWeaver.i(132513);
        // True only when the whole string consists of ASCII letters. Spaces, digits or CJK text
        // give false, and a null argument throws a NullPointerException.
        boolean english = s.matches("^[a-zA-Z]*");
        TraceWeaver.o(132513);
        return english;
    }

    public static String getChangeTitleRight(Context context, int type, String moreUrl) {
        // A non-empty moreUrl is returned unchanged ahead of any type lookup. Otherwise type 2 and
        // type 3 map to string resources, and every other type yields an empty string.
        TraceWeaver.i(132524);
        if (!TextUtils.isEmpty(moreUrl)) {
            TraceWeaver.o(132524);
            return moreUrl;
        }
        String result = "";
        switch (type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                result = context.getResources().getString(StringRes.change_right_check_more);
                break;
            case 3:
                result = context.getResources().getString(StringRes.str_change_right);
                break;
            case 4:
                break;
            default:

                break;

        }
        TraceWeaver.o(132524);
        return result;
    }

    public static void changeTitleRight(CardDto card, int type, TextView changeTitleRight, CardEventListener mCardEventListener) {
        // Delegates to the six-argument form with no arrow view and no CardCallback, so type 3
        // clicks do nothing from this entry point.
        TraceWeaver.i(132526);
        changeTitleRight(card, type, changeTitleRight, null, mCardEventListener, null);
        TraceWeaver.o(132526);
    }

    /**
     * @param card              卡片数据
     * @param type              展示类型
     * @param changeTitleRight  箭头右边的文字
     */
    public static void changeTitleRight(CardDto card, int type, TextView changeTitleRight, CardEventListener mCardEventListener, CardCallback cardCallback) {
        TraceWeaver.i(132527);
        // Delegates with no arrow view, so only the text view is styled and wired.
        changeTitleRight(card, type, changeTitleRight, null, mCardEventListener, cardCallback);
        TraceWeaver.o(132527);
    }

    /**
     * @param card                  卡片数据
     * @param type                  展示类型
     * @param changeTitleRight      箭头右边的文字
     * @param changeTitleRightArrow 箭头
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void changeTitleRight(CardDto card, int type, TextView changeTitleRight, View changeTitleRightArrow, CardEventListener mCardEventListener, CardCallback cardCallback) {
        // The card's first resource must be a GameListDto, or the cast throws. Both views are
        // reset before styling so that recycled views do not keep an earlier type's listeners or
        // state. The right margin defaults to 16dp, and type 3 narrows it.
        TraceWeaver.i(132528);
        if (changeTitleRight == null) {
            TraceWeaver.o(132528);
            return;
        }
        GameListDto gameListDto = (GameListDto) card.getResourceDtoList().get(0);
        Context context = changeTitleRight.getContext();
        int rightMargin = 0;
        ViewUtils2.resetView(changeTitleRight);
        if (changeTitleRightArrow != null) {
            ViewUtils2.resetView(changeTitleRightArrow);
        }
        rightMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 16f);
        // Type 0 shows unlabelled small text and type 1 hides the view. Type 3 shows a refresh
        // action handled by cardCallback, types 2 and 4 show a "more" link handled by
        // mCardEventListener, and any other type only gets the margin.
        switch (type) {
            case 0:
                changeTitleRight.setVisibility(View.VISIBLE);
                changeTitleRight.setTextSize(12);
                changeTitleRight.setTextColor(context.getResources().getColor(R.color.black_30));
                break;
            case 1:
                changeTitleRight.setVisibility(View.GONE);
                break;
            case 3:
                changeTitleRight.setVisibility(View.VISIBLE);
                changeTitleRight.setText(getChangeTitleRight(context, type, gameListDto.getMoreUrl()));
                changeTitleRight.setTextSize(14);
                changeTitleRight.setTextColor(context.getResources().getColor(R.color.black_55));
                Drawable drawable = context.getResources().getDrawable(R.drawable.refresh);
                int reSize = ScreenUtils.resourcesDpToPx(context.getResources(), 20f);
                drawable.setBounds(0, 0, reSize, reSize);
                changeTitleRight.setCompoundDrawables(null, null, drawable, null);
                changeTitleRight.setPadding(ScreenUtils.resourcesDpToPx(context.getResources(), 7f), 0, 0, 0);
                // 16dp minus 4dp keeps the visible edge aligned, since the padded background added
                // next extends the view outward.
                rightMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 16f) - ScreenUtils.resourcesDpToPx(context.getResources(), 4f);
                ItemPaddingHelper.setPaddedBackground(changeTitleRight, ScreenUtils.resourcesDpToPx(context.getResources(), 16f), 12, 4, 4, 4);
                changeTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cardCallback!=null){
                            cardCallback.handleBindOrClick(type, v, gameListDto, mCardEventListener);
                        }
                    }
                });
                break;
            // Type 2 has no break and falls into type 4's code, so both get the same styling and
            // click handling. Only getChangeTitleRight's text differs between them.
            case 2:
                changeTitleRight.setVisibility(View.VISIBLE);
            case 4:
                changeTitleRight.setVisibility(View.VISIBLE);
                changeTitleRight.setText(getChangeTitleRight(context, type, gameListDto.getMoreUrl()));
                changeTitleRight.setTextSize(14);
                changeTitleRight.setTextColor(context.getResources().getColor(R.color.black_55));
                COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(context, changeTitleRight);
                changeTitleRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCardEventListener != null) {
                            mCardEventListener.onItemClick(v, null, gameListDto, null);
                        }
                    }
                });

                // Split cards skip the ViewUtils2 setup and the arrow's listener, so the arrow
                // stays in its reset state for split cards.
                if (!card.getSplitCard()) {
                    ViewUtils2.setupView(changeTitleRight, changeTitleRight.getRootView(), true);
                    if (changeTitleRightArrow != null) {
                        ViewUtils2.setupView(changeTitleRightArrow, changeTitleRight.getRootView(), true);
                        changeTitleRightArrow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mCardEventListener != null) {
                                    mCardEventListener.onItemClick(v, null, gameListDto, null);
                                }
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }

        // The computed margin is applied only under a ConstraintLayout or RelativeLayout parent.
        // Any other parent keeps its existing margin, and type 1 still gets the 16dp margin while
        // hidden.
        final ViewGroup viewGroup = (ViewGroup) changeTitleRight.getParent();
        if (viewGroup instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) changeTitleRight
                    .getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            changeTitleRight.setLayoutParams(layoutParams);
        } else if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) changeTitleRight.getLayoutParams();
            layoutParams.rightMargin = rightMargin;
            changeTitleRight.setLayoutParams(layoutParams);
        }
        TraceWeaver.o(132528);
    }

    public static void bindAdvertTitleMangerWithoutBody(AdvertTitleManager advertTitleManager, CardDto card) {
        TraceWeaver.i(132531);
        // The true flag is the only difference from a plain bindCard call and is what this helper
        // supplies.
        advertTitleManager.bindCard(card, true);
        TraceWeaver.o(132531);
    }

    public static void bindAdvertTitleManagerWithoutHeader(CardDto card, View statTrackRootView) {
        TraceWeaver.i(132532);
        // Top padding is requested only when the card's display title type is 1.
        final boolean paddingTop = card.getDisplayTitleType() == 1;
        if (!card.getSplitCard()) {
            AdvertTitleManager.CardHeaderBackgroundHelper.applyGradientBackground(statTrackRootView, paddingTop, true,
                    new int[]{352290068, 16745748}, 0);
        } else {

            // Split cards spread a gradient over the first half of the group. half is total/2
            // rounded up, so total 5 gives 3 and positions 0 to 2 are painted while 3 and 4 are
            // left untouched. A single-card group uses the same fixed colors as an unsplit card,
            // and a total of 0 paints nothing.
            int total = card.getMultCardtotalCount();
            int half;
            if (total % 2 != 0) {
                half = (total + 1) / 2;
            } else {
                half = total / 2;
            }
            if (total == 1) {
                AdvertTitleManager.CardHeaderBackgroundHelper.applyGradientBackground(statTrackRootView, paddingTop, true,
                        new int[]{352290068, 16745748}, 0);
            }
            if (total > 1 && card.getPosInMultCard() < half) {
                AdvertTitleManager.CardHeaderBackgroundHelper.applyGradientBackground(statTrackRootView, paddingTop, false,
                        AdvertTitleManager.CardHeaderBackgroundHelper.createGradientColors(statTrackRootView, card.getMultCardtotalCount(), card.getPosInMultCard()), 0);
            }
        }
        TraceWeaver.o(132532);
    }

    public static String descriptiveData(long dataValue) {
        // Compares day-of-year only when both instants fall in the same calendar year of the
        // default time zone. A difference of -1, 0 or 1 gives "tomorrow", TODAY or "yesterday",
        // and anything else gives null. Dec 31 against Jan 1 therefore gives null, because the
        // years differ.
        TraceWeaver.i(132533);
        String result = null;
        Calendar currentCalendar = Calendar.getInstance();
        Calendar inDateCalendar = Calendar.getInstance();
        inDateCalendar.setTimeInMillis(dataValue);
        boolean isSameYear = false;
        int diffDays = 0;
        int currentYear = currentCalendar.get(Calendar.YEAR);
        int inDateYear = inDateCalendar.get(Calendar.YEAR);
        if (currentYear == inDateYear) {
            isSameYear = true;
            diffDays = currentCalendar.get(Calendar.DAY_OF_YEAR) - inDateCalendar.get(Calendar.DAY_OF_YEAR);
        }
        if (isSameYear && diffDays == -1) {
            result = "tomorrow";
        }
        if (isSameYear && diffDays == 0) {
            result = TODAY;
        }
        if (isSameYear && diffDays == 1) {
            result = "yesterday";
        }
        if (!TextUtils.isEmpty(result)) {
            TraceWeaver.o(132533);
            return result;
        }
        TraceWeaver.o(132533);
        return null;
    }

    public static String formatStr(Object obj) {
        // Never returns null. A null object, an empty toString result or an exception thrown by
        // toString all yield an empty string.
        TraceWeaver.i(132534);
        String result = "";
        try {
            if (obj != null) {
                if (!TextUtils.isEmpty(obj.toString())) {
                    result = obj.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(132534);
        return result;
    }

    /**
     * 设置角标
     *
     * @param dto           GameDto
     * @param markLayout    角标布局
     * @param markerContent 内容
     * @param icon          图标
     */
    public static void setCornerMark(GameDto dto, View rootView, LinearLayout markLayout, TextView markerContent, QgImageView icon) {
        // Only the first marker is used. Its note supplies the background color, its comment the
        // text color, its nickname the text and its avatar the icon. An empty or null list hides
        // the whole mark layout, while a missing avatar hides only the icon.
        TraceWeaver.i(132508);
        if (dto.getCornerMarkerDtoList() != null && dto.getCornerMarkerDtoList().size() > 0) {
            // 设置角标背景
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(ScreenUtils.resourcesDpToPx(rootView.getResources(), 8.0f));
            drawable.setColor(ColorParser.parseColor(dto.getCornerMarkerDtoList().get(0).getNote()));
            markLayout.setBackgroundDrawable(drawable);
            markLayout.setVisibility(View.VISIBLE);
            // 角标文字
            String text = dto.getCornerMarkerDtoList().get(0).getNickname();
            // 角标英文和中文的字体大小不一样
            markerContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isEnglish(text) ? 10 : 9);
            markerContent.setText(text);
            markerContent.setTextColor(ColorParser.parseColor(dto.getCornerMarkerDtoList().get(0).getComment()));
            // 角标icon
            if (!TextUtils.isEmpty(dto.getCornerMarkerDtoList().get(0).getAvatar())) {
                icon.setVisibility(View.VISIBLE);
                ColorImageLoader.displayWithColorPlaceholder(icon, dto.getCornerMarkerDtoList().get(0).getAvatar());
            } else {
                icon.setVisibility(View.GONE);
            }
        } else {
            markLayout.setVisibility(View.GONE);
        }
        TraceWeaver.o(132508);
    }

    /**
     * 设置角标
     *
     * @param markLayout    角标布局
     * @param markerContent 内容
     * @param icon          图标
     */
    public static void setCornerMark(BannerDto dto, View rootView, LinearLayout markLayout, TextView markerContent, QgImageView icon) {
        // Same steps as the GameDto overload, reading the marker list from a banner instead.
        TraceWeaver.i(132512);
        if (dto.getCornerMarkerDtoList() != null && dto.getCornerMarkerDtoList().size() > 0) {
            // 设置角标背景
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(ScreenUtils.resourcesDpToPx(rootView.getResources(), 8.0f));
            drawable.setColor(ColorParser.parseColor(dto.getCornerMarkerDtoList().get(0).getNote()));
            markLayout.setBackgroundDrawable(drawable);
            markLayout.setVisibility(View.VISIBLE);
            // 角标文字
            String text = dto.getCornerMarkerDtoList().get(0).getNickname();
            // 角标英文和中文的字体大小不一样
            markerContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, QgCardUtils.isEnglish(text) ? 10 : 9);
            markerContent.setText(text);
            markerContent.setTextColor(ColorParser.parseColor(dto.getCornerMarkerDtoList().get(0).getComment()));
            // 角标icon
            if (!TextUtils.isEmpty(dto.getCornerMarkerDtoList().get(0).getAvatar())) {
                icon.setVisibility(View.VISIBLE);
                ColorImageLoader.displayWithColorPlaceholder(icon, dto.getCornerMarkerDtoList().get(0).getAvatar());
            } else {
                icon.setVisibility(View.GONE);
            }
        } else {
            markLayout.setVisibility(View.GONE);
        }
        TraceWeaver.o(132512);
    }

    public static void setGameMark(List<UserProfileDto> mCornerMarkerDtoList, ComponentCardLabelView markLayout) {
        // Shows the first profile's nickname on the label with its note as background color. An
        // empty list or a null first entry hides the label.
        TraceWeaver.i(132511);
        if (mCornerMarkerDtoList == null || mCornerMarkerDtoList.isEmpty()) {
            markLayout.setVisibility(View.GONE);
            TraceWeaver.o(132511);
            return;
        }
        UserProfileDto userProfile = mCornerMarkerDtoList.get(0);
        if (userProfile == null) {
            markLayout.setVisibility(View.GONE);
            TraceWeaver.o(132511);
            return;
        }
        markLayout.setText(userProfile.getNickname());
        markLayout.setBgColor(userProfile.getNote());
        markLayout.setVisibility(View.VISIBLE);
        TraceWeaver.o(132511);
    }

    public static void setSingleRowFourGameMark(Context context, List<UserProfileDto> mCornerMarkerDtoList, ComponentCardLabelView markLayout) {
        // Nicknames containing the quick-game tag string are replaced by its editor title before
        // the general tag is checked, so the first match wins. After any replacement, text longer
        // than two characters hides the label, because only short tags fit this layout.
        TraceWeaver.i(132509);
        if ( mCornerMarkerDtoList == null || mCornerMarkerDtoList.isEmpty()) {
            markLayout.setVisibility(View.GONE);
            TraceWeaver.o(132509);
            return;
        }
        UserProfileDto userProfile = mCornerMarkerDtoList.get(0);
        if (userProfile == null) {
            markLayout.setVisibility(View.GONE);
            TraceWeaver.o(132509);
            return;
        }
        String title = userProfile.getNickname();
        if (!TextUtils.isEmpty(title)) {
            if (title.contains(context.getString(StringRes.str_qg_gamelist_new_game_tag))) {
                title = context.getString(StringRes.str_qg_editor_new_game_title);
            } else if (title.contains(context.getString(StringRes.str_gamelist_new_game_tag))) {
                title = context.getString(StringRes.str_editor_new_game_title);
            }
            if (title.length() > 2) {
                markLayout.setVisibility(View.GONE);
            } else {
                markLayout.setText(title);
                markLayout.setTextSize(9);
                markLayout.setBgColor(userProfile.getNote());
                markLayout.setVisibility(View.VISIBLE);
            }
        }
        TraceWeaver.o(132509);
    }

    public static void setSingleRowFourGameMark(Context context, List<UserProfileDto> mCornerMarkerDtoList, COUITagView markLayout) {
        // Same tag replacement and two-character limit as the ComponentCardLabelView overload. The
        // color is applied as a ColorStateList parsed from the profile's note.
        TraceWeaver.i(132510);
        if (mCornerMarkerDtoList == null || mCornerMarkerDtoList.isEmpty()) {
            markLayout.setVisibility(View.GONE);
            TraceWeaver.o(132510);
            return;
        }
        UserProfileDto userProfile = mCornerMarkerDtoList.get(0);
        if (userProfile == null) {
            markLayout.setVisibility(View.GONE);
            TraceWeaver.o(132510);
            return;
        }
        String title = userProfile.getNickname();
        if (!TextUtils.isEmpty(title)) {
            if (title.contains(context.getString(StringRes.str_qg_gamelist_new_game_tag))) {
                title = context.getString(StringRes.str_qg_editor_new_game_title);
            } else if (title.contains(context.getString(StringRes.str_gamelist_new_game_tag))) {
                title = context.getString(StringRes.str_editor_new_game_title);
            }
            if (title.length() > 2) {
                markLayout.setVisibility(View.GONE);
            } else {
                markLayout.setTagText(title);
                markLayout.setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(userProfile.getNote())));
                markLayout.setVisibility(View.VISIBLE);
            }
        }
        TraceWeaver.o(132510);
    }

    /**
     * 获取主题色
     */
    public static int getThemeColor(Context context, boolean isTranslucent) {
        // The resource color is only a fallback. The drawableColor attribute of the chosen button
        // style (the light variant when isTranslucent) overrides it when present. The TypedArray
        // is recycled before returning, because styled-attribute arrays come from a pool.
        TraceWeaver.i(132521);
        int color = context.getResources().getColor(isTranslucent ? R.color.yellow_1AFD8326 : R.color.yellow_FD8326);
        TypedArray a = isTranslucent ? context.obtainStyledAttributes(R.style.Widget_COUI_Button_Small_Light,
                R.styleable.COUIButton) : context.obtainStyledAttributes(R.style.Widget_COUI_Button_Small, R.styleable.COUIButton);
        int colored = a.getColor(R.styleable.COUIButton_drawableColor, color);
        a.recycle();
        TraceWeaver.o(132521);
        return colored;
    }

    /**
     * 创建默认图标图片
     *
     * @param iconRadio 圆角值
     */
    public static Drawable createImgDefaultDrawable(Context context, int iconRadio) {
        // The radius is converted from dp to pixels, and dark mode only changes the fill color
        // passed to ShapeDrawableUtils.
        TraceWeaver.i(132519);
        boolean isDarkMode = DarkModeUtils.isDarkMode(context);
        int radius = ScreenUtils.resourcesDpToPx(context.getResources(), iconRadio);
        GradientDrawable imgbg = null;
        if (isDarkMode) {
            imgbg = ShapeDrawableUtils.createStrokedRoundDrawable(radius, 0, 0, ColorParser.parseColor("#99494A4B"));
        } else {
            imgbg = ShapeDrawableUtils.createStrokedRoundDrawable(radius, 0, 0, ColorParser.parseColor("#0d000000"));
        }
        TraceWeaver.o(132519);
        return imgbg;
    }

    /**
     * drawableId由颜色渲染
     */
    public static Drawable createTintDrawable(Context context, int drawableId, int tintColor) {
        TraceWeaver.i(132517);
        // Wrapping and then mutating gives the tint its own drawable state. Without mutate,
        // drawables built from the same resource id elsewhere could share the tint. Returns null
        // only when ContextCompat yields null.
        Drawable originalDrawable = ContextCompat.getDrawable(context, drawableId);
        if(originalDrawable == null){
            TraceWeaver.o(132517);
            return null;
        }
        Drawable wrapDrawable = DrawableCompat.wrap(originalDrawable);
        Drawable mutateDrawable = wrapDrawable.mutate();
        DrawableCompat.setTint(mutateDrawable, tintColor);
        TraceWeaver.o(132517);
        return mutateDrawable;
    }

    /**
     * 时间转换成00:00:00
     *
     * @param ms 毫秒值
     */
    public static String millisecondToTime(int ms) {
        // Integer division truncates to whole seconds, and each field is zero-padded to two
        // digits. 3725000 ms is 3725 s, which gives hh 1, remainder 125, mm 2 and ss 5, so the
        // result is "01:02:05". Hours of 100 or more print with three digits.
        TraceWeaver.i(132516);
        String msStr = "00:00:00";
        int totalSeconds = ms / 1000;
        int hh = 0;
        int mm = 0;
        int ss = 0;
        int diff = 0;
        String hhStr = "00";
        String mmStr = "00";
        String ssStr = "00";
        if (totalSeconds >= 60 * 60) {
            hh = totalSeconds / (60 * 60);
            diff = totalSeconds % (60 * 60);
            if (diff != 0) {
                if (diff >= 60) {
                    mm = diff / 60;
                    diff = diff % 60;
                    if (diff != 0) {
                        ss = diff;
                    }
                } else {
                    ss = diff;
                }
            }
        } else {
            mm = totalSeconds / 60;
            diff = totalSeconds % 60;
            if (diff != 0) {
                ss = diff;
            }
        }
        hhStr = hh < 10 ? "0" + hh : hh + "";
        mmStr = mm < 10 ? "0" + mm : mm + "";
        ssStr = ss < 10 ? "0" + ss : ss + "";
        msStr = hhStr + ":" + mmStr + ":" + ssStr;
        TraceWeaver.o(132516);
        return msStr;
    }

    /**
     * 时间转换成00:00
     *
     * @param ms 秒值
     */
    public static String formatDateTime(int ms) {
        // The input is already in seconds, and only minutes and seconds are printed. 125 gives mm
        // 2 and ss 5, which is "02:05". Exactly 3600 takes the else branch and gives "60:00".
        TraceWeaver.i(132514);
        int mm = 0;
        int ss = 0;
        int diff = 0;
        int hh = 0;
        String mmStr = "00";
        String ssStr = "00";
        if (ms > 60 * 60) {
            hh = ms / (60 * 60);
            diff = ms % (60 * 60);
            if (diff != 0) {
                if (diff >= 60) {
                    mm = diff / 60;
                    diff = diff % 60;
                    if (diff != 0) {
                        ss = diff;
                    }
                } else {
                    ss = diff;
                }
            }
        } else {
            mm = ms / 60;
            diff = ms % 60;
            if (diff != 0) {
                ss = diff;
            }
        }
        mmStr = mm < 10 ? "0" + mm : mm + "";
        ssStr = ss < 10 ? "0" + ss : ss + "";
        String dateTime = mmStr + ":" + ssStr;
        TraceWeaver.o(132514);
        return dateTime;
    }

    /**
     * 获取真实屏幕高度（包括虚拟按键和状态栏高度）
     */
    public static int getScreenRealHeight(Context context) {
        // Asks the default display for its real metrics through reflection. A null context, or any
        // failure during lookup or invocation, returns 0 after the stack trace is printed.
        TraceWeaver.i(132515);
        int heightPixels = 0;
        if (context == null) {
            TraceWeaver.o(132515);
            return heightPixels;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {

            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");

            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);

            method.invoke(display, dm);
            heightPixels = dm.heightPixels;

        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(132515);
        return heightPixels;
    }

    /**
     * 设置高亮文案
     */
    public static void highLightEditorCommentView(TextView commentView) {
        TraceWeaver.i(132535);
        commentView.setBackgroundResource(R.drawable.bg_editor_handpick_desc);
        // The size is given in pixels converted from 10dp, so the user's font scale setting does
        // not enlarge this text.
        commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.resourcesDpToPx(commentView.getResources(), 10f));
        int padding = ScreenUtils.resourcesDpToPx(commentView.getResources(), 3f);
        commentView.setPadding(padding, 0, padding, 0);
        commentView.setMaxWidth(ScreenUtils.resourcesDpToPx(commentView.getResources(), 146f));
        commentView.getPaint().setFakeBoldText(true);
        commentView.setTextColor(commentView.getResources().getColor(R.color.color_A47346));
        TraceWeaver.o(132535);
    }

    /**
     * 格式化兑换折扣
     */
    public static String formatVouDiscount(float discount) {
        // Scales the discount by 10 and tests whether the scaled value has no tenths. 0.5 becomes
        // 5.0, whose tenths are zero, so "#.0" gives "5.0". 0.85 becomes 8.5, whose tenths are 5,
        // so "#.#" gives "8.5".
        TraceWeaver.i(132536);
        discount = discount * 10f;
        if (discount * 10 % 10 == 0) {
            DecimalFormat format = new DecimalFormat("#.0");
            String result = format.format(discount);
            TraceWeaver.o(132536);
            return result;
        }

        DecimalFormat format = new DecimalFormat("#.#");
        String result = format.format(discount);
        TraceWeaver.o(132536);
        return result;
    }
}
