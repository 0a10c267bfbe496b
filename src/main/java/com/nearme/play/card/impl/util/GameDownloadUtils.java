/*
 * Binds the text and icons of game cards: it picks the show type and click exposure values, styles
 * a subtitle as a quoted selling point, a tag pill or plain text, and sets left icons from bundled
 * download drawables or from a URL loaded asynchronously. setSubTitleShowConfig sends
 * download-type resources (GAME_APK) to setSubTextDownload and all others to setGameSubTitleTag,
 * which may start loadTagIcon. The weakly keyed map sPendingTagIcon links these paths. loadTagIcon
 * records the URL it requested for each view. Every path that sets or clears the drawable directly
 * removes that entry. The load callbacks change the view only while the recorded URL still equals
 * their own.
 */
package com.nearme.play.card.impl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.card.bind.CardEventListener;
import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameDisplayInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import util.DensityUtil;

public class GameDownloadUtils {
    /**
     * Resource type that marks a downloadable game; it is compared with GameInfo.getResourceType,
     * and getGameShowType reads the second list entry for it.
     */
    public static final int GAME_APK = 4;

    /**
     * Icon URL most recently requested for each subtitle; a load result applies only while it
     * still matches, so a recycled view keeps the icon of its current item.
     */
    private static final Map<TextView, String> sPendingTagIcon =
            Collections.synchronizedMap(new WeakHashMap<TextView, String>());

    public GameDownloadUtils() {
        TraceWeaver.i(132395);
        TraceWeaver.o(132395);
    }

    /**
     * Returns a new params object on each call: location 2 gives an empty title and not exposed, 3
     * gives "9000" and exposed, and any other value, including 0 or a negative, gives "9000" and
     * not exposed.
     */
    public static CardEventListener.ExposureParams getGameClickExtra(int gameLocation) {
        TraceWeaver.i(132399);
        CardEventListener.ExposureParams params = new CardEventListener.ExposureParams();
        switch (gameLocation) {
            case 2:
                params.setTitle("");
                params.setExposed(false);
                break;
            case 3:
                params.setTitle("9000");
                params.setExposed(true);
                break;
            default:
                params.setTitle("9000");
                params.setExposed(false);
                break;
        }
        TraceWeaver.o(132399);
        return params;
    }

    /**
     * A null or empty list gives 0. Otherwise, for example with the list [7, 12], resource type 4
     * gives 12 and any other type gives 7. With the list [7], type 4 gives 0 because there is no
     * second entry.
     */
    public static Integer getGameShowType(int resourceType, List<Integer> gameShowTypeList) {
        TraceWeaver.i(132400);
        if (gameShowTypeList == null || gameShowTypeList.size() == 0) {
            Integer value = 0;
            TraceWeaver.o(132400);
            return value;
        }

        // The nested ternary reads: if APK then (size > 1 ? get(1) : 0) else get(0); index 0 is
        // safe here because the empty case has already returned.
        Integer value = resourceType == GAME_APK ? gameShowTypeList.size() > 1 ? gameShowTypeList.get(1) : 0 : gameShowTypeList.get(0);
        TraceWeaver.o(132400);
        return value;
    }


    /**
     * Starts an uncached load of iconUrl for the subtitle; the callbacks below apply the result
     * only if this call is still the latest one for that view.
     */
    private static void loadTagIcon(final TextView subTitle, String iconUrl) {
        TraceWeaver.i(132415);
        // The URL is recorded before the load starts, so a callback that arrives at once already
        // finds its own URL and is not discarded.
        sPendingTagIcon.put(subTitle, iconUrl);
        ColorImageLoader.preloadImageNoCache(subTitle.getContext(), iconUrl, new ImageLoadingListener() {
            {
                TraceWeaver.i(132382);
                TraceWeaver.o(132382);
            }

            @Override
            public void onLoadingStarted(String imageUri) {
                TraceWeaver.i(132384);
                TraceWeaver.o(132384);
            }

            @Override
            public boolean onLoadingFailed(String imageUri, Exception failReason) {
                TraceWeaver.i(132385);
                // If the view was rebound to another URL, or its entry was removed by a path that
                // sets its own icon, get returns another value or null, equals fails, and this
                // failure leaves the view alone.
                if (!iconUrl.equals(sPendingTagIcon.get(subTitle))) {
                    TraceWeaver.o(132385);
                    return false;
                }
                // A failed load removes any left drawable and its gap, so an icon left over from a
                // previous item does not stay on the view.
                subTitle.setCompoundDrawables(null, null, null, null);
                subTitle.setCompoundDrawablePadding(0);
                TraceWeaver.o(132385);
                return false;
            }

            @Override
            public boolean onLoadingComplete(String imageUri, Bitmap loadedImage) {
                TraceWeaver.i(132387);
                // The same check as in the failure case, so a late bitmap for a recycled view does
                // not replace the icon of the item now shown.
                if (!iconUrl.equals(sPendingTagIcon.get(subTitle))) {
                    TraceWeaver.o(132387);
                    return false;
                }
                Drawable bitmapDrawable = new BitmapDrawable(subTitle.getContext().getResources(), loadedImage);
                // The icon is drawn as a 10 dp square with a 3 dp gap before the text, whatever
                // the bitmap's own size.
                int width = ScreenUtils.resourcesDpToPx(subTitle.getContext().getResources(), 10.0f);
                int marginLeft = ScreenUtils.resourcesDpToPx(subTitle.getContext().getResources(), 3.0f);
                bitmapDrawable.setBounds(0, 0, width, width);
                subTitle.setCompoundDrawables(bitmapDrawable, null, null, null);
                subTitle.setCompoundDrawablePadding(marginLeft);
                // Text is aligned left beside the icon; the no-icon branch of setGameSubTitleTag
                // sets CENTER instead.
                subTitle.setGravity(Gravity.LEFT);
                TraceWeaver.o(132387);
                return false;
            }
        });
        TraceWeaver.o(132415);
    }

    /**
     * 根据展示配置切换副标题的可见性和图标尺寸
     */
    public static void setBasicTvDesc(TextView title, TextView subTitle, View imgBtn,
                                      int gameShowType, GameDto gameDto) {
        TraceWeaver.i(132397);
        // With the new show config, the subtitle shows when a summary show type is present and
        // more than one show type is counted; with the old config, it shows only when gameShowType
        // equals one of the two listed enum values.
        boolean countdownTime =
                (gameDto.isNewGameShowConfig()) ?
                        (GameDataUtils.hasSummaryShowType(gameDto) && GameDataUtils.getGameShowTypeCount(gameDto) > 1) :
                        (gameShowType == GameShowType.DOWNLOAD_TIME_AND_PACKAGE_ONE_WORD.getIntType()
                                || gameShowType == GameShowType.TAG_AND_ONLINE_COUNT_ONE_WORD.getIntType());

        // A visible subtitle makes the image 60×60 dp and fills it with the game summary; a hidden
        // one shrinks the image to 52×52 dp and leaves the subtitle text as it was.
        if (countdownTime) {
            subTitle.setVisibility(View.VISIBLE);
            GameDownloadUtils.setImageSize(imgBtn, 60, 60);
            subTitle.setText(gameDto.getGameInfo().getSummary());
        } else {
            subTitle.setVisibility(View.GONE);
            GameDownloadUtils.setImageSize(imgBtn, 52, 52);
        }
        // The title gets the show info in both branches.
        title.setText(gameDto.getGameShowInfo());
        TraceWeaver.o(132397);
    }

    /**
     * Picks one of three styles in order: a non-empty selling-point list gives orange quoted text
     * at the multi-game size. Otherwise code 24 or 25, outside a status model, gives a 10 sp tag
     * pill with a background. Anything else gives plain grey text at the single-game size. A
     * separate step then decides whether to load a left icon. A null gameDisplayInfo gives plain
     * text and no icon.
     */
    public static void setGameSubTitleTag(GameDisplayInfo gameDisplayInfo, TextView subtitle, int TEXT_SIZE_MULTI_GAME,
                                          int TEXT_SIZE_SINGLE_GAME, int gameShowType) {
        TraceWeaver.i(132406);
        if (subtitle == null) {
            TraceWeaver.o(132406);
            return;
        }
        boolean iecehit = false;
        String leftIcon = "";
        if (null != gameDisplayInfo) {
            Integer code = gameDisplayInfo.getCode();
            // The code is a boxed Integer, so the null check must come before the == comparisons
            // unbox it.
            if (code != null && (code == 24 || code == 25)) {
                iecehit = true;
            }
            leftIcon = gameDisplayInfo.getLeftIcon();
        }

        boolean isSellingPoint =
                (null != gameDisplayInfo) && (gameDisplayInfo.getSellingPointList() != null)
                        && (!gameDisplayInfo.getSellingPointList().isEmpty());

        // Show types 37, 38, 43 and 48 suppress both the tag pill and the left icon;
        // setSubTitleShowConfig passes -1, so calls from there never take this path.
        boolean isStatusModel = gameShowType == 37
                || gameShowType == 38
                || gameShowType == 43
                || gameShowType == 48;
        if (isSellingPoint) {
            subtitle.setTextSize(TEXT_SIZE_MULTI_GAME);
            subtitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            ViewGroup.LayoutParams lp = subtitle.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            subtitle.setLayoutParams(lp);
            subtitle.setTextColor(ContextCompat.getColor(subtitle.getContext(), R.color.coui_color_label_theme_orange));
            subtitle.setBackgroundColor(Color.TRANSPARENT);
            subtitle.setPadding(0, 0, 0, 0);
            // Only the first selling point is shown; a null subtitle gives empty text, otherwise
            // it is wrapped in double quotes, e.g. Fast becomes "Fast".
            String sellingPointSubtitle = gameDisplayInfo.getSellingPointList().get(0).getSubtitle();
            subtitle.setText(sellingPointSubtitle == null ? "" : "\"" + sellingPointSubtitle + "\"");
        } else {
            if (null != gameDisplayInfo && iecehit && !isStatusModel) {
                subtitle.setTextSize(10.0f);
                subtitle.setText(gameDisplayInfo.getMessage());
                subtitle.setTextColor(ContextCompat.getColor(subtitle.getContext(), R.color.card_display_tag_txt_color));
                subtitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                // The pill has 3 dp of horizontal and 1 dp of vertical padding around its text.
                int mPaddingV = ScreenUtils.resourcesDpToPx(subtitle.getContext().getResources(), 1.0f);
                int mPaddingH = ScreenUtils.resourcesDpToPx(subtitle.getContext().getResources(), 3.0f);
                subtitle.setBackground(ResourcesCompat.getDrawable(subtitle.getContext().getResources(), R.drawable.card_game_tag_bg_shape, subtitle.getContext().getTheme()));
                subtitle.setPadding(mPaddingH, mPaddingV, mPaddingH, mPaddingV);
                ViewGroup.LayoutParams lp2 = subtitle.getLayoutParams();
                lp2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                subtitle.setLayoutParams(lp2);
            } else {
                // The plain style resets typeface, background and padding, which may still carry
                // the pill or selling-point styling from an earlier bind of the same view.
                subtitle.setTextSize((float) TEXT_SIZE_SINGLE_GAME);
                subtitle.setTypeface(Typeface.DEFAULT);
                ViewGroup.LayoutParams lp3 = subtitle.getLayoutParams();
                lp3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                subtitle.setLayoutParams(lp3);
                subtitle.setTextColor(ContextCompat.getColor(subtitle.getContext(), R.color.black_40));
                subtitle.setBackgroundColor(Color.TRANSPARENT);
                subtitle.setPadding(0, 0, 0, 0);
            }
        }
        // TextUtils.isEmpty also covers a null left icon. Removing the map entry here makes any
        // load still running drop its result, so it cannot add an icon after this bind has cleared
        // it.
        if (isSellingPoint || TextUtils.isEmpty(leftIcon) || isStatusModel) {
            sPendingTagIcon.remove(subtitle);
            subtitle.setCompoundDrawables(null, null, null, null);
            subtitle.setCompoundDrawablePadding(0);
            subtitle.setGravity(Gravity.CENTER);
        } else {
            // Replaces any earlier pending URL for this view, so only the newest load can apply.
            loadTagIcon(subtitle, leftIcon);
        }
        TraceWeaver.o(132406);
    }

    /**
     * Converts the dp sizes to pixels and writes them into the view's current layout params, so
     * the view must already have layout params.
     */
    public static void setImageSize(View view, int width, int height) {
        TraceWeaver.i(132398);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = ScreenUtils.resourcesDpToPx(view.getContext().getResources(), width);
        lp.height = ScreenUtils.resourcesDpToPx(view.getContext().getResources(), height);
        view.setLayoutParams(lp);
        TraceWeaver.o(132398);
    }

    /**
     * Does nothing without a listener. Otherwise it reports an exposure of type 1 with a map
     * holding the game info, the progress view, the DTO hash code and the APK flag, using the
     * progress view's context.
     */
    public static void setNearInstallLoadProgress(CardEventListener listener,
                                                  COUIInstallLoadProgress nearInstallLoadProgress,
                                                  GameDto gameDto, boolean isApk) {
        TraceWeaver.i(132401);
        if (listener != null) {
            ConcurrentHashMap<String, Object> mapData = new ConcurrentHashMap<>();
            GameInfo data = gameDto.getGameInfo();
            // ConcurrentHashMap rejects null values, so gameInfo is added only when present, and
            // the listener must allow the key to be missing.
            if (data != null) {
                mapData.put("gameInfo", data);
            }
            mapData.put("nearInstallLoadProgress", nearInstallLoadProgress);
            mapData.put("hashCode", gameDto.hashCode());
            mapData.put("isApk", isApk);
            listener.onCardExpose(nearInstallLoadProgress.getContext(), 1, gameDto, mapData);
        }
        TraceWeaver.o(132401);
    }

    /**
     * APK resources get the large download icon (menuDisplay 0). Others lose any left drawable,
     * its gap and their padding; the text size is applied in both cases.
     */
    public static void setSubTextApkDrawable(TextView subTitle, int resourceType, int textSize) {
        TraceWeaver.i(132402);
        if (resourceType == GAME_APK) {
            GameDownloadUtils.setSubTextDownload(subTitle, textSize, 0);
        } else {
            // Removing the pending entry stops a tag-icon load still running from adding an icon
            // to this subtitle.
            sPendingTagIcon.remove(subTitle);
            subTitle.setTextSize((float) textSize);
            subTitle.setCompoundDrawables(null, null, null, null);
            subTitle.setCompoundDrawablePadding(0);
            subTitle.setPadding(0, 0, 0, 0);
        }
        TraceWeaver.o(132402);
    }

    /**
     * A menuDisplay of 1 uses the small download drawable at 12×12 dp with no gap. Any other value
     * uses the regular drawable at its own minimum size with a 4 dp gap. The text then gets the
     * plain download style.
     */
    public static void setSubTextDownload(TextView subTitle, int textSize, int menuDisplay) {
        TraceWeaver.i(132404);
        // Done first so a tag-icon callback arriving later cannot replace the download icon set
        // below.
        sPendingTagIcon.remove(subTitle);
        int drawableResId;
        if (menuDisplay == 1) {
            drawableResId = R.drawable.card_item_game_small_download;
        } else {
            drawableResId = R.drawable.card_item_game_download;
        }
        Drawable drawable = ContextCompat.getDrawable(subTitle.getContext(), drawableResId);
        // If the drawable cannot be resolved, only the text styling below is applied and any
        // existing compound drawable stays.
        if (drawable != null) {
            int height;
            int width;
            if (menuDisplay == 1) {
                width = DensityUtil.dpToPx(subTitle.getContext(), 12.0f);

            } else {
                width = drawable.getMinimumWidth();
            }
            if (menuDisplay == 1) {
                height = DensityUtil.dpToPx(subTitle.getContext(), 12.0f);
            } else {
                height = drawable.getMinimumHeight();
            }
            drawable.setBounds(0, 0, width, height);
            subTitle.setCompoundDrawables(drawable, null, null, null);
            int padding;
            if (menuDisplay == 1) {
                padding = ScreenUtils.resourcesDpToPx(subTitle.getContext().getResources(), 0);
            } else {
                padding = ScreenUtils.resourcesDpToPx(subTitle.getContext().getResources(), 4);
            }
            subTitle.setCompoundDrawablePadding(padding);
        }
        subTitle.setTextSize((float) textSize);
        ViewGroup.LayoutParams lp = subTitle.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        subTitle.setLayoutParams(lp);
        subTitle.setTextColor(ContextCompat.getColor(subTitle.getContext(), R.color.black_55));
        subTitle.setBackgroundColor(Color.TRANSPARENT);
        subTitle.setPadding(0, 0, 0, 0);
        TraceWeaver.o(132404);
    }

    /**
     * Returns early when the view, the DTO or its game info is null. Otherwise it sets the show
     * info as text and styles it: APK resources use the download look at the single-game size. The
     * rest use the tag logic with show type -1, which is never a status model, so a left icon may
     * be loaded.
     */
    public static void setSubTitleShowConfig(TextView subTitle, GameDto gameDto, int TEXT_SIZE_MULTI_GAME, int
            TEXT_SIZE_SINGLE_GAME, int menuDisplay) {
        TraceWeaver.i(132403);
        if (subTitle == null || gameDto == null || gameDto.getGameInfo() == null) {
            TraceWeaver.o(132403);
            return;
        }
        GameInfo gameInfo = gameDto.getGameInfo();
        int resourceType = gameInfo.getResourceType();
        subTitle.setText(gameDto.getGameShowInfo());
        if (resourceType == GAME_APK) {
            GameDownloadUtils.setSubTextDownload(subTitle, TEXT_SIZE_SINGLE_GAME,
                    menuDisplay);
        } else {
            GameDownloadUtils.setGameSubTitleTag(gameInfo.getPicDisplayInfo(), subTitle, TEXT_SIZE_MULTI_GAME,
                    TEXT_SIZE_SINGLE_GAME, -1);
        }
        TraceWeaver.o(132403);
    }

    /**
     * APK格式加载图标drawableLeft
     */
    public static void setTvDescDrawableLeft(Context context, TextView title, int resourceType, int menuDisplay) {
        TraceWeaver.i(132396);
        // Uses the same sizing and gap rules as setSubTextDownload, but on the title: the drawable
        // comes from the given context and the gap from the title's context. Non-APK types clear
        // the left drawable.
        if (resourceType == GameDownloadUtils.GAME_APK) {
            int drawableResId;
            if (menuDisplay == 1) {
                drawableResId = R.drawable.card_item_game_small_download;
            } else {
                drawableResId = R.drawable.card_item_game_download;
            }
            Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
            if (drawable != null) {
                int height;
                int width;
                if (menuDisplay == 1) {
                    width = DensityUtil.dpToPx(context, 12.0f);
                } else {
                    width = drawable.getMinimumWidth();
                }
                if (menuDisplay == 1) {
                    height = DensityUtil.dpToPx(context, 12.0f);
                } else {
                    height = drawable.getMinimumHeight();
                }
                drawable.setBounds(0, 0, width, height);
                title.setCompoundDrawables(drawable, null, null, null);
                int padding;
                if (menuDisplay == 1) {
                    padding = ScreenUtils.resourcesDpToPx(title.getContext().getResources(), 0);
                } else {
                    padding = ScreenUtils.resourcesDpToPx(title.getContext().getResources(), 4);
                }
                title.setCompoundDrawablePadding(padding);
            }
        } else {
            title.setCompoundDrawables(null, null, null, null);
            title.setCompoundDrawablePadding(0);
        }
        TraceWeaver.o(132396);
    }


}
