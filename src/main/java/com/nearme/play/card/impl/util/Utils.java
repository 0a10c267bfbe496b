/*
 * Static helpers that bind card data to Android views and turn raw numbers into display text. The
 * view binders read a DTO, usually only the first corner marker in its list, and set text,
 * colours, backgrounds and visibility on views the caller passes in. The formatters turn byte
 * counts, durations, timestamps and counts into short labels, some with Chinese unit suffixes.
 * Pixel conversion and night-mode checks are shared by several helpers here. The class keeps no
 * state apart from one constant, and every method enters and leaves a TraceWeaver section with its
 * own id.
 */
package com.nearme.play.card.impl.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import drawing.ShapeDrawableHelper;
import dialog.ColorParser;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.CornerMarkerDto;
import com.nearme.play.model.data.TitledResourceDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;

import advert.AdvertTitleManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import util.DensityUtil;
import uiutil.ImageLoader;
import app.card.util.ViewUtils2;

public class Utils {
    /**
     * Equals the string descriptiveData returns when the timestamp falls on the current day, so
     * callers can compare against it.
     */
    public static final String TODAY = "today";

    public Utils() {
        TraceWeaver.i(128062);
        TraceWeaver.o(128062);
    }

    /**
     * The title data is always set first; the background then depends on split mode. For a split
     * card the cut-off is half the total, rounded up: with 5 parts the cut-off is 3, so positions
     * below 3 get colours from getTitleColors and later positions get no background call. A split
     * card with a total of 1 gets the default colours, and a total of 0 gets no background call.
     */
    public static void bindAdvertTitleManager(AdvertTitleManager advertTitleManager, CardDto cardDto, View view) {
        TraceWeaver.i(128103);
        int[] defaultColors = {352290068, 16745748};
        advertTitleManager.setTitleData(cardDto, true);
        if (!cardDto.getSplitCard()) {
            advertTitleManager.setTitleBackground(view, true, defaultColors, 0.0f);
        } else {
            int multCardtotalCount = cardDto.getMultCardtotalCount();
            int i = multCardtotalCount % 2 != 0 ? (multCardtotalCount + 1) / 2 : multCardtotalCount / 2;
            if (multCardtotalCount == 1) {
                advertTitleManager.setTitleBackground(view, true, defaultColors, 0.0f);
            }
            if (multCardtotalCount > 1 && cardDto.getPosInMultCard() < i) {
                advertTitleManager.setTitleBackground(view, false, advertTitleManager.getTitleColors(cardDto.getMultCardtotalCount(), cardDto.getPosInMultCard()), 0.0f);
            }
        }
        TraceWeaver.o(128103);
    }

    @SuppressLint({"UseCompatLoadingForDrawables"})
    @RequiresApi(api = 16)
    public static void changeTitleRight(final ResourceDto resourceDto, final int i, TextView textView, final CardEventListener cardItemClickCallback) {
        TraceWeaver.i(128100);
        if (textView == null) {
            TraceWeaver.o(128100);
            return;
        }
        TitledResourceDto titledResourceDto = (TitledResourceDto) resourceDto;
        Context context = textView.getContext();
        if (i != 0) {
            if (i == 1) {
                textView.setVisibility(8);
            } else if (i == 2 || i == 4) {
                textView.setVisibility(0);
                // With empty moreText, mode 2 falls back to the "more" string, but mode 4 yields
                // an empty string because getChangeTitleRight maps only 2 and 3.
                String changeTitleRight = getChangeTitleRight(context, i, titledResourceDto.getMoreText());
                textView.setText(changeTitleRight);
                textView.setTextSize(14.0f);
                // The single-argument setTextSize used here takes sp.
                textView.setTextColor(context.getResources().getColor(R.color.black_55));
                COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(context, textView);
                textView.setOnClickListener(view -> {
                    if (cardItemClickCallback != null) {
                        cardItemClickCallback.onItemClick(view, null, resourceDto, null);
                    }
                });
                ViewUtils2.attachIconToRoot(textView, textView.getRootView(), true);
            }
        } else {
            textView.setVisibility(0);
            textView.setTextSize(12.0f);
            textView.setTextColor(context.getResources().getColor(R.color.black_30));
        }
        TraceWeaver.o(128100);
    }

    /**
     * The size i is in dp and is converted to pixels before being passed to the shape helper.
     * Night mode picks the second colour string over the first.
     */
    public static Drawable createImgDefaultDrawable(Context context, int i) {
        TraceWeaver.i(128096);
        boolean isNightMode = isNightMode(context);
        int dpToPx = dpToPx(context, i);
        String colorString = "#0d000000";
        if (isNightMode) {
            colorString = "#99494A4B";
        }
        GradientDrawable drawable = ShapeDrawableHelper.createShape(dpToPx, 0, 0, ColorParser.parseColor(colorString));
        TraceWeaver.o(128096);
        return drawable;
    }

    /**
     * Returns null when the resource cannot be loaded.
     */
    public static Drawable createTintDrawable(Context context, int i, int tint) {
        TraceWeaver.i(128095);
        Drawable drawable = ContextCompat.getDrawable(context, i);
        if (drawable == null) {
            TraceWeaver.o(128095);
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable mutate = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(mutate, tint);
        TraceWeaver.o(128095);
        return mutate;
    }

    /**
     * Only timestamps in the current calendar year are labelled; compare DAY_OF_YEAR values there.
     * A difference of -1, 0 or 1 gives tomorrow, today or yesterday, and anything else, including
     * a day across a year boundary such as Dec 31 against Jan 1, gives null.
     */
    public static String descriptiveData(long j) {
        String result;
        TraceWeaver.i(128104);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(j);
        if (now.get(1) == target.get(1)) {
            int i = now.get(6) - target.get(6);
            if (i == -1) {
                result = "tomorrow";
            } else if (i == 0) {
                result = "today";
            } else {
                result = i == 1 ? "yesterday" : null;
            }
        } else {
            result = null;
        }
        if (!TextUtils.isEmpty(result)) {
            TraceWeaver.o(128104);
            return result;
        }
        TraceWeaver.o(128104);
        return null;
    }

    /**
     * On the main thread the runnable runs at once, before this method returns; from any other
     * thread it is posted to the main looper and runs later.
     */
    public static void doInMainThread(Runnable runnable) {
        TraceWeaver.i(128078);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else if (runnable != null) {
            runnable.run();
        }
        TraceWeaver.o(128078);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 10 dp gives
     * 27.5 + 0.5 = 28 px.
     */
    public static int dpToPx(Context context, float f) {
        TraceWeaver.i(128075);
        int i = (int) ((context.getResources().getDisplayMetrics().density * f) + 0.5f);
        TraceWeaver.o(128075);
        return i;
    }

    /**
     * Takes seconds and returns "mm:ss". Trace for 3725: 3725 % 3600 = 125, giving 2 minutes and 5
     * seconds, so "02:05". For exactly 3600 the else branch runs and gives "60:00".
     */
    public static String formatDateTime(int i) {
        TraceWeaver.i(128090);
        // Hours are dropped; only minutes and seconds are shown.
        int seconds = i % 3600;
        int minutes = 0;
        if (i > 3600) {
            // When more than an hour remains under 60 seconds, minutes stays 0: 3630 gives
            // "00:30".
            if (seconds >= 60) {
                minutes = seconds / 60;
                seconds %= 60;
            }
        } else {
            minutes = i / 60;
            seconds = i % 60;
        }
        String minutesText = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondsText = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        String result = minutesText + ":" + secondsText;
        TraceWeaver.o(128090);
        return result;
    }

    /**
     * Uses binary steps of 1024 with at most one decimal place: 1536 gives "1.5 KB". The float
     * literal in the last branch is 2^30, so that branch gives GB.
     */
    public static String formatGameSize(long j) {
        String format;
        TraceWeaver.i(128072);
        if (j < 1024) {
            format = j + " B";
        } else if (j < 1048576) {
            format = new DecimalFormat("###0.#").format(((float) j) / 1024.0f) + " KB";
        } else if (j < 1073741824) {
            format = new DecimalFormat("###0.#").format(((float) j) / 1048576.0f) + " MB";
        } else {
            format = new DecimalFormat("#######0.#").format(((float) j) / 1.07374182E9f) + " GB";
        }
        TraceWeaver.o(128072);
        return format;
    }

    /**
     * Like formatGameSize, but KB values are truncated to whole numbers: 1536 gives "1 KB".
     */
    public static String formatIntSize(long j) {
        String format;
        TraceWeaver.i(128071);
        if (j < 1024) {
            format = j + " B";
        } else if (j < 1048576) {
            DecimalFormat decimalFormat = new DecimalFormat("###0");
            decimalFormat.setRoundingMode(RoundingMode.DOWN);
            format = decimalFormat.format(((float) j) / 1024.0f) + " KB";
        } else if (j < 1073741824) {
            float f = ((float) j) / 1048576.0f;
            DecimalFormat decimalFormat;
            // Only MB values from 1 up to below 100 keep one decimal; larger ones are truncated,
            // so 150.7 MB shows as "150 MB".
            if (f >= 1.0f && f < 100.0f) {
                decimalFormat = new DecimalFormat("###0.#");
            } else {
                decimalFormat = new DecimalFormat("###0");
                decimalFormat.setRoundingMode(RoundingMode.DOWN);
            }
            format = decimalFormat.format(f) + " MB";
        } else {
            format = new DecimalFormat("#######0.#").format(((float) j) / 1.07374182E9f) + " GB";
        }
        TraceWeaver.o(128071);
        return format;
    }

    /**
     * Same thresholds and rounding as formatGameSize, but the unit follows the number with no
     * space, such as "1.5KB".
     */
    public static String formatSize(long j) {
        String format;
        TraceWeaver.i(128070);
        if (j < 1024) {
            format = j + "B";
        } else if (j < 1048576) {
            format = new DecimalFormat("###0.#").format(((float) j) / 1024.0f) + "KB";
        } else if (j < 1073741824) {
            format = new DecimalFormat("###0.#").format(((float) j) / 1048576.0f) + "MB";
        } else {
            format = new DecimalFormat("#######0.#").format(((float) j) / 1.07374182E9f) + "GB";
        }
        TraceWeaver.o(128070);
        return format;
    }

    /**
     * Returns "" for null or for an empty toString result. An exception thrown by toString is
     * printed and also gives "".
     */
    public static String formatStr(Object obj) {
        TraceWeaver.i(128105);
        if (obj != null) {
            try {
                if (!TextUtils.isEmpty(obj.toString())) {
                    String text = obj.toString();
                    TraceWeaver.o(128105);
                    return text;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(128105);
        return "";
    }

    /**
     * Draws bitmap scaled over the mask with SRC_IN, so the result keeps the bitmap's pixels only
     * where the mask is opaque. An immutable mask is first copied, because a Canvas needs a
     * mutable bitmap; a mutable mask is drawn into directly, so the caller's mask object is
     * changed and returned.
     */
    public static Bitmap generateShapeImage(Bitmap bitmap, Bitmap mask, float f) {
        TraceWeaver.i(128076);
        if (!mask.isMutable()) {
            mask = mask.copy(Bitmap.Config.ARGB_8888, true);
        }
        Paint paint = new Paint();
        Canvas canvas = new Canvas(mask);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, (Rect) null, new Rect(0, 0, mask.getWidth(), mask.getHeight()), paint);
        paint.setXfermode(null);
        TraceWeaver.o(128076);
        return mask;
    }

    /**
     * A non-empty str always wins. Otherwise 2 gives the "more" string, 3 the replace-game string,
     * and any other value "".
     */
    public static String getChangeTitleRight(Context context, int i, String str) {
        TraceWeaver.i(128099);
        if (!TextUtils.isEmpty(str)) {
            TraceWeaver.o(128099);
            return str;
        }
        String string = i != 2 ? i != 3 ? "" : context.getResources().getString(R.string.card_text_replace_game) : context.getResources().getString(R.string.card_text_more);
        TraceWeaver.o(128099);
        return string;
    }

    /**
     * Counts of 10000 and up are shown in units of ten thousand (万), with one truncated decimal
     * added only when the remainder is non-zero. 12345 gives "1.2 万人收藏", and 10500 gives "1.0
     * 万人收藏" because 500 / 1000 is 0.
     */
    public static String getFavoriteCount(long j) {
        String str;
        TraceWeaver.i(128066);
        if (j >= 10000) {
            long tenThousands = j / 10000;
            long remainder = j % 10000;
            if (remainder == 0) {
                str = tenThousands + " 万人收藏";
            } else {
                str = tenThousands + "." + (remainder / 1000) + " 万人收藏";
            }
        } else {
            str = j + " 人收藏";
        }
        TraceWeaver.o(128066);
        return str;
    }

    /**
     * Uses the same ten-thousand rule as getFavoriteCount with a different suffix: 25000 gives
     * "2.5 万次安装".
     */
    public static String getInstallCount(long j) {
        String str;
        TraceWeaver.i(128067);
        if (j >= 10000) {
            long tenThousands = j / 10000;
            long remainder = j % 10000;
            if (remainder == 0) {
                str = tenThousands + " 万次安装";
            } else {
                str = tenThousands + "." + (remainder / 1000) + " 万次安装";
            }
        } else {
            str = j + " 次安装";
        }
        TraceWeaver.o(128067);
        return str;
    }

    /**
     * Adds a hundred-million (亿) tier on top of the ten-thousand rule. That tier rounds to one
     * decimal with HALF_DOWN, so 150000000 gives "1.5 亿次", and 100000000 prints "1.0 亿次" through
     * the double's string form.
     */
    public static String getInstallGameCount(long j) {
        String str;
        TraceWeaver.i(128068);
        if (j >= 100000000) {
            str = new BigDecimal(j).divide(new BigDecimal(100000000), 1, RoundingMode.HALF_DOWN).doubleValue() + " 亿次";
        } else if (j >= 10000) {
            long tenThousands = j / 10000;
            long remainder = j % 10000;
            if (remainder == 0) {
                str = tenThousands + " 万次";
            } else {
                str = tenThousands + "." + (remainder / 1000) + " 万次";
            }
        } else {
            str = j + " 次";
        }
        TraceWeaver.o(128068);
        return str;
    }

    /**
     * Like getInstallGameCount, but the ten-thousand tier drops the decimal entirely: 19999 gives
     * "1 万次".
     */
    public static String getInstallGameIntegerCount(long j) {
        String str;
        TraceWeaver.i(128069);
        if (j >= 100000000) {
            str = new BigDecimal(j).divide(new BigDecimal(100000000), 1, RoundingMode.HALF_DOWN).doubleValue() + " 亿次";
        } else {
            if (j >= 10000) {
                str = (j / 10000) + " 万次";
            } else {
                str = j + " 次";
            }
        }
        TraceWeaver.o(128069);
        return str;
    }

    /**
     * Uses integer division, so anything from 10000 to 19999 shows as "1 万人在玩".
     */
    public static String getPlayerCount(long j) {
        String str;
        TraceWeaver.i(128064);
        if (j >= 10000) {
            str = (j / 10000) + " 万人在玩";
        } else {
            str = j + " 人在玩";
        }
        TraceWeaver.o(128064);
        return str;
    }

    /**
     * Returns 0 for a null context, and also if the reflective call fails, since the exception is
     * caught and height keeps its initial 0.
     */
    public static int getScreenRealHeight(Context context) {
        TraceWeaver.i(128093);
        int height = 0;
        if (context == null) {
            TraceWeaver.o(128093);
            return 0;
        }
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // getRealMetrics is called by reflection; it fills in the full display size rather
            // than the size returned by getMetrics.
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(defaultDisplay, displayMetrics);
            height = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(128093);
        return height;
    }

    /**
     * z picks the light button style together with its fallback colour. The fallback applies only
     * when the style does not define the drawableColor attribute.
     */
    public static int getThemeColor(Context context, boolean z) {
        TraceWeaver.i(128098);
        int color = context.getResources().getColor(z ? R.color.yellow_1AFD8326 : R.color.yellow_FD8326);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(z ? R.style.Widget_COUI_Button_Small_Light : R.style.Widget_COUI_Button_Small, R.styleable.COUIButton);
        int themeColor = obtainStyledAttributes.getColor(R.styleable.COUIButton_drawableColor, color);
        // The TypedArray must be recycled once the colour has been read.
        obtainStyledAttributes.recycle();
        TraceWeaver.o(128098);
        return themeColor;
    }

    /**
     * Sizes are computed in pixels through DensityUtil, so setTextSize uses unit 0, which means
     * raw pixels.
     */
    public static void highLightEditorCommentView(TextView textView) {
        TraceWeaver.i(128107);
        textView.setBackgroundResource(R.drawable.bg_editor_handpick_desc);
        textView.setTextSize(0, DensityUtil.dp2px(textView.getResources(), 10.0f));
        int padding = DensityUtil.dp2px(textView.getResources(), 3.0f);
        textView.setPadding(padding, 0, padding, 0);
        textView.setMaxWidth(DensityUtil.dp2px(textView.getResources(), 146.0f));
        textView.getPaint().setFakeBoldText(true);
        textView.setTextColor(textView.getResources().getColor(R.color.color_A47346));
        TraceWeaver.o(128107);
    }

    /**
     * matches needs the whole string to fit the pattern, so the result is true only when every
     * character is an ASCII letter. A null argument throws.
     */
    public static boolean isEnglish(String str) {
        TraceWeaver.i(128089);
        boolean matches = str.matches("^[a-zA-Z]*");
        TraceWeaver.o(128089);
        return matches;
    }

    /**
     * Masks uiMode with UI_MODE_NIGHT_MASK (48) and compares the result with UI_MODE_NIGHT_YES
     * (32).
     */
    public static boolean isNightMode(Context context) {
        TraceWeaver.i(128097);
        boolean z = true;
        if (32 != (context.getResources().getConfiguration().uiMode & 48)) {
            z = false;
        }
        TraceWeaver.o(128097);
        return z;
    }

    /**
     * Takes milliseconds, truncates to whole seconds and returns "hh:mm:ss". For 3725000: 3725 s
     * gives 1 hour, and the remainder of 125 gives 2 minutes and 5 seconds, so "01:02:05". Hours
     * past 99 print with more digits.
     */
    public static String millisecondToTime(int i) {
        TraceWeaver.i(128094);
        int totalSeconds = i / 1000;
        int seconds = totalSeconds % 3600;
        int hours = 0;
        int minutes = 0;
        if (totalSeconds >= 3600) {
            hours = totalSeconds / 3600;
            if (seconds >= 60) {
                minutes = seconds / 60;
                seconds %= 60;
            }
        } else {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
        }
        String str = (hours < 10 ? "0" + hours : String.valueOf(hours)) + ":" + (minutes < 10 ? "0" + minutes : String.valueOf(minutes)) + ":" + (seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        TraceWeaver.o(128094);
        return str;
    }

    /**
     * Inverse of dpToPx with the same round-half-up: at density 3, 100 px gives 33.33 + 0.5, which
     * truncates to 33.
     */
    public static int px2dp(Context context, float f) {
        TraceWeaver.i(128074);
        int i = (int) ((f / context.getResources().getDisplayMetrics().density) + 0.5f);
        TraceWeaver.o(128074);
        return i;
    }

    /**
     * Only the first corner marker is shown. With no markers, the whole container is hidden and
     * the other views are not touched.
     */
    public static void setCornerMark(GameDto gameDto, View view, LinearLayout linearLayout, TextView textView, QgImageView qgImageView) {
        TraceWeaver.i(128080);
        if (gameDto.getCornerMarkerDtoList() == null || gameDto.getCornerMarkerDtoList().size() <= 0) {
            linearLayout.setVisibility(8);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // Shape 0 is a rectangle; with the corner radius set it becomes a rounded badge of 8
            // dp.
            gradientDrawable.setShape(0);
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(view.getResources(), 8.0f));
            gradientDrawable.setColor(ColorParser.parseColor(gameDto.getCornerMarkerDtoList().get(0).getBgColor()));
            linearLayout.setBackgroundDrawable(gradientDrawable);
            linearLayout.setVisibility(0);
            String text = gameDto.getCornerMarkerDtoList().get(0).getText();
            // Unit 1 is sp. Text made only of letters gets 10 sp and all other text gets 9 sp.
            textView.setTextSize(1, isEnglish(text) ? 10.0f : 9.0f);
            textView.setText(text);
            textView.setTextColor(ColorParser.parseColor(gameDto.getCornerMarkerDtoList().get(0).getTextColor()));
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getImageUrl())) {
                qgImageView.setVisibility(0);
                ImageLoader.loadImage(qgImageView, gameDto.getCornerMarkerDtoList().get(0).getImageUrl());
            } else {
                qgImageView.setVisibility(8);
            }
        }
        TraceWeaver.o(128080);
    }

    /**
     * Shows only the first marker's text and background colour. An empty list or a null first
     * element hides the label.
     */
    public static void setGameMark(List<CornerMarkerDto> list, ComponentCardLabelView componentCardLabelView) {
        TraceWeaver.i(128086);
        if (list == null || list.isEmpty()) {
            componentCardLabelView.setVisibility(8);
            TraceWeaver.o(128086);
            return;
        }
        CornerMarkerDto cornerMarkerDto = list.get(0);
        if (cornerMarkerDto == null) {
            componentCardLabelView.setVisibility(8);
            TraceWeaver.o(128086);
            return;
        }
        componentCardLabelView.setText(cornerMarkerDto.getText());
        componentCardLabelView.setBgColor(cornerMarkerDto.getBgColor());
        componentCardLabelView.setVisibility(0);
        TraceWeaver.o(128086);
    }

    /**
     * Rank texts are swapped for the short new-game or hot-game labels. Any text longer than two
     * characters then hides the label, which keeps this compact layout to short tags. When the
     * marker text is empty, visibility is left as it was.
     */
    public static void setSingleRowFourGameMark(Context context, List<CornerMarkerDto> list, ComponentCardLabelView componentCardLabelView) {
        TraceWeaver.i(128081);
        if (list == null || list.isEmpty()) {
            componentCardLabelView.setVisibility(8);
            TraceWeaver.o(128081);
            return;
        }
        CornerMarkerDto cornerMarkerDto = list.get(0);
        if (cornerMarkerDto == null) {
            componentCardLabelView.setVisibility(8);
            TraceWeaver.o(128081);
            return;
        }
        String text = cornerMarkerDto.getText();
        if (!TextUtils.isEmpty(text)) {
            if (text.contains(context.getString(R.string.new_game_rank))) {
                text = context.getString(R.string.new_game_label);
            } else if (text.contains(context.getString(R.string.hot_game_rank))) {
                text = context.getString(R.string.hot_game_label);
            }
            if (text.length() > 2) {
                componentCardLabelView.setVisibility(8);
            } else {
                componentCardLabelView.setText(text);
                componentCardLabelView.setTextSize(9.0f);
                componentCardLabelView.setBgColor(cornerMarkerDto.getBgColor());
                componentCardLabelView.setVisibility(0);
            }
        }
        TraceWeaver.o(128081);
    }

    /**
     * The symbol is shown only when the global quick-game label switch is on and the game's type
     * equals 3. Otherwise it is hidden.
     */
    public static void showQuickGameSymbolIfNeed(View view, GameInfo coverImageLoader) {
        TraceWeaver.i(128073);
        if (view == null) {
            TraceWeaver.o(128073);
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_quick_game_symbol);
        if (!QgCardConfig.getInstance().getQucikGameLabelSwitch()) {
            textView.setVisibility(8);
            TraceWeaver.o(128073);
        } else if (textView != null && (coverImageLoader == null || coverImageLoader.getGameType() != 3)) {
            textView.setVisibility(8);
            TraceWeaver.o(128073);
        } else {
            if (textView != null) {
                // The label's look is set in code every time: the text, white text colour, a fixed
                // background colour and 4 px horizontal padding.
                textView.setText("快");
                textView.setTextColor(-1);
                textView.setBackgroundColor(-1426128896);
                textView.setPadding(4, 0, 4, 0);
                textView.setVisibility(0);
            }
            TraceWeaver.o(128073);
        }
    }

    /**
     * Same steps as the GameDto overload, reading the first corner marker from the banner instead.
     */
    public static void setCornerMark(BannerDto bannerDto, View view, LinearLayout linearLayout, TextView textView, QgImageView qgImageView) {
        TraceWeaver.i(128087);
        if (bannerDto.getCornerMarkerDtoList() == null || bannerDto.getCornerMarkerDtoList().size() <= 0) {
            linearLayout.setVisibility(8);
        } else {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(view.getResources(), 8.0f));
            gradientDrawable.setColor(ColorParser.parseColor(bannerDto.getCornerMarkerDtoList().get(0).getBgColor()));
            linearLayout.setBackgroundDrawable(gradientDrawable);
            linearLayout.setVisibility(0);
            String text = bannerDto.getCornerMarkerDtoList().get(0).getText();
            textView.setTextSize(1, isEnglish(text) ? 10.0f : 9.0f);
            textView.setText(text);
            textView.setTextColor(ColorParser.parseColor(bannerDto.getCornerMarkerDtoList().get(0).getTextColor()));
            if (!TextUtils.isEmpty(bannerDto.getCornerMarkerDtoList().get(0).getImageUrl())) {
                qgImageView.setVisibility(0);
                ImageLoader.loadImage(qgImageView, bannerDto.getCornerMarkerDtoList().get(0).getImageUrl());
            } else {
                qgImageView.setVisibility(8);
            }
        }
        TraceWeaver.o(128087);
    }

    /**
     * Follows the same mapping and two-character rule as the ComponentCardLabelView overload. The
     * background colour here is applied through a single-colour ColorStateList, and no text size
     * is set.
     */
    public static void setSingleRowFourGameMark(Context context, List<CornerMarkerDto> list, COUITagView tagView) {
        TraceWeaver.i(128082);
        if (list == null || list.isEmpty()) {
            tagView.setVisibility(8);
            TraceWeaver.o(128082);
            return;
        }
        CornerMarkerDto cornerMarkerDto = list.get(0);
        if (cornerMarkerDto == null) {
            tagView.setVisibility(8);
            TraceWeaver.o(128082);
            return;
        }
        String text = cornerMarkerDto.getText();
        if (!TextUtils.isEmpty(text)) {
            if (text.contains(context.getString(R.string.new_game_rank))) {
                text = context.getString(R.string.new_game_label);
            } else if (text.contains(context.getString(R.string.hot_game_rank))) {
                text = context.getString(R.string.hot_game_label);
            }
            if (text.length() > 2) {
                tagView.setVisibility(8);
            } else {
                tagView.setTagText(text);
                tagView.setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(cornerMarkerDto.getBgColor())));
                tagView.setVisibility(0);
            }
        }
        TraceWeaver.o(128082);
    }
}
