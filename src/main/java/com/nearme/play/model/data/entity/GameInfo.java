/*
 * Holds one game's listing data as a Room entity in table tbl_game_infos keyed by package name,
 * and supplies static data-binding adapters that draw a badge, icon or tinted background into
 * Android views. Fields marked @ColumnInfo are persisted, while @Ignore fields live only in memory
 * and in Java serialization. Several getters turn a null number into zero, and the icon getters
 * fall back to iconUrl. Identity rests on pkgName alone, while sorting uses displayOrder. Every
 * method pairs TraceWeaver.i with TraceWeaver.o under one id on each exit path.
 */
package com.nearme.play.model.data.entity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.database.converter.GameTagsConverter;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.UrlUtil;

import java.io.Serializable;
import java.util.List;

import app.image.ColorImageLoader;
import app.image.GifLoadingListener;

/**
 * 游戏的展示信息实体类
 */
@Entity(tableName = "tbl_game_infos")
public final class GameInfo implements Comparable<GameInfo>, Serializable {

    /**
     * Primary key of the table and the only field that equals and hashCode read, so it must be set
     * before the entity is inserted or compared.
     */
    @NonNull
    @ColumnInfo(name = "pkgName")
    @PrimaryKey
    private String pkgName;

    @NonNull
    @ColumnInfo(name = "display_name")
    private String displayName;

    /**
     * Ignore fields are not columns, so a GameInfo read back through Room has them at their field
     * defaults. Java serialization still carries them, because none is transient.
     */
    @Ignore
    private String displayInfo;

    @NonNull
    @ColumnInfo(name = "game_url")
    private String gameUrl;

    @ColumnInfo(name = "vid")
    private Long vid;

    @ColumnInfo(name = "sign")
    private String sign;

    @ColumnInfo(name = "gkp_md5")
    private String gkpMD5;

    @ColumnInfo(name = "header_md5")
    private String headerMd5;

    @ColumnInfo(name = "description")
    private String description;

    @ColumnInfo(name = "versionCode")
    private int versionCode;

    @ColumnInfo(name = "rect_bg_pic_url")
    private String rectBgPicUrl;

    @ColumnInfo(name = "square_bg_pic_url")
    private String squareBgPicUrl;

    @ColumnInfo(name = "role_icon_pic_url")
    private String roleIconPicUrl;

    /**
     * Fallback source for getIconUrlVertical and getDynamicIcon when those fields give nothing
     * usable.
     */
    @ColumnInfo(name = "iconUrl")
    private String iconUrl;

    /**
     * 竖版icon
     */
    @ColumnInfo(name = "icon_url_vertical")
    private String iconUrlVertical;

    @ColumnInfo(name = "background_style")
    private int backgroundStyle;

    /**
     * play count
     */
    @ColumnInfo(name = "player_count")
    private Long playerCount;

    /**
     * Nullable here, but getSize reports null as 0.
     */
    @Ignore
    private Long size;

    @Ignore
    private Integer downloadNum;

    @Ignore
    private IntRange2 userGaming;

    @Ignore
    private GameDisplayInfo picDisplayInfo;

    /**
     * setGameDisplayType shows the new badge only when this equals 1.
     */
    @ColumnInfo(name = "tag")
    private Integer tag;

    /**
     * Sort key for compareTo. A null value sorts after any value that is set.
     */
    @ColumnInfo(name = "display_order")
    private Long displayOrder;

    /**
     * Public, so code can write it directly and bypass the setter and its trace calls. The same
     * applies to battleMode and settlementType.
     */
    @NonNull
    @ColumnInfo(name = "play_type")
    public int playType;

    @NonNull
    @ColumnInfo(name = "resource_type")
    private int resourceType;

    @ColumnInfo(name = "mini_platform_version")
    private Integer miniPlatformVersion;

    @Ignore
    private String miniProgramId;

    /**
     * Stored as a plain int code. The constructor fills in a starting value, and getPlatformType
     * and setPlatformType convert between this code and MiniProgramPlatform.
     */
    @Ignore
    private int miniProgramPlatform;


    @ColumnInfo(name = "game_introduction_url")
    private String gameIntroductionUrl;

    @ColumnInfo(name = "rank_id")
    private String rankId;

    /**
     * Persisted as a single column through GameTagsConverter. setGameDisplayType scans it for the
     * battle tag and tolerates a null list or null entries.
     */
    @ColumnInfo(name = "game_tags")
    @TypeConverters({GameTagsConverter.class})
    private List<GameTag> gameTags;

    @ColumnInfo(name = "battle_mode")
    public Integer battleMode;

    @ColumnInfo(name = "settlement_type")
    public Integer settlementType;

    @ColumnInfo(name = "max_camp_count")
    private Integer maxCampCount;

    @ColumnInfo(name = "max_camp_user_count")
    private Integer maxCampUserCount;

    @ColumnInfo(name = "rank_unit")
    private String rankUnit;

    @ColumnInfo(name = "src_key")
    private String srcKey;

    /**
     * getAppid maps a null value here to 0L.
     */
    @ColumnInfo(name = "appid")
    private Long appid;

    @ColumnInfo(name = "ods_id")
    private String odsId;

    @Ignore
    private boolean isPlayableOffline;
    @Ignore
    private String expItemId;
    /**
     * Read only by getDynamicIcon, which prefers it over iconUrl.
     */
    @Ignore
    private String dynamicIcon;

    /**
     * Binding adapter for the gameDisplayType attribute that picks at most one badge, and the new
     * tag wins over the battle tag. For example, tag 1 plus a battle tag shows the new badge, tag
     * 2 plus a battle tag shows the battle badge, and tag null with no battle tag hides the view.
     */
    @BindingAdapter("gameDisplayType")
    public static void setGameDisplayType(ImageView imageView, GameInfo info) {
        TraceWeaver.i(134355);
        // A null info returns without touching the view, so it keeps whatever visibility and image
        // an earlier binding gave it.
        if (info == null) {
            // Each exit closes the trace opened with the same id, so any added early return must
            // do the same.
            TraceWeaver.o(134355);
            return;
        }
        boolean isBattle = false;
        List<GameTag> gameTags = info.getGameTags();
        // A null or empty tag list leaves isBattle false, and the loop stops at the first match.
        if (gameTags != null && gameTags.size() > 0) {
            for (GameTag gameTag : gameTags) {
                // 60974 is the id of the battle tag
                if (gameTag != null && gameTag.id == 60974L) {
                    isBattle = true;
                    break;
                }
            }
        }

        Integer tag = info.getTag();
        // The null check must come first, because comparing the Integer with 1 unboxes it.
        if (tag != null && tag == 1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.drawable_tag_new_rect);
        } else if (isBattle) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.drawable_tag_battle_rect);
        } else {
            // GONE rather than INVISIBLE, so the badge also gives up its layout space.
            imageView.setVisibility(View.GONE);
        }
        TraceWeaver.o(134355);
    }

    /**
     * Binding adapter for iconBg. A null or empty URL gets the default shape at once; otherwise
     * ColorImageLoader derives a color from the image, and the background becomes a vertical
     * gradient of that color.
     */
    @BindingAdapter("iconBg")
    public static void setIconBg(View view, String url) {
        TraceWeaver.i(134354);
        if (TextUtils.isEmpty(url)) {
            view.setBackgroundResource(R.drawable.shape_game_bg_default);
        } else {
            // Width and height are read at call time, and before layout they can be 0. The
            // background is replaced only when the callback runs, so until then the view keeps its
            // previous one.
            ColorImageLoader.loadCategoryColor(view.getContext(), url, view.getWidth(), view.getHeight(), color -> {
                // Both stops keep the color's RGB and mask its alpha. An opaque 0xFF336699 gives
                // 0x99336699 at the top and a fully transparent 0x00336699 at the bottom, so the
                // tint fades out downward.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{
                                color & 0x99ffffff, color & 0x00ffffff
                        });
                // GradientDrawable takes this radius in pixels, so the rounding does not scale
                // with screen density.
                gradientDrawable.setCornerRadius(36);
                view.setBackgroundDrawable(gradientDrawable);
            });
        }
        TraceWeaver.o(134354);
    }

    /**
     * Binding adapter for iconPicUrl. A non-empty URL loads through ColorImageLoader with a faint
     * translucent black ColorDrawable as placeholder. A null or empty URL shows
     * rank_round_corner_mask directly instead.
     */
    @BindingAdapter("iconPicUrl")
    public static void setIconPicUrl(ImageView imageView, String iconPicUrl) {
        TraceWeaver.i(134353);
        if (!TextUtils.isEmpty(iconPicUrl)) {
            ColorImageLoader.displayImageWithDrawable(imageView, iconPicUrl, new ColorDrawable(0x0D000000));

        } else {
            imageView.setImageResource(R.drawable.rank_round_corner_mask);
        }
        TraceWeaver.o(134353);
    }

    /**
     * The same circular default icon serves both as the loading placeholder and as the image for a
     * null or empty URL, so both cases look alike.
     */
    @BindingAdapter("roleIconPicUrl")
    public static void setRoleIconPicUrl(ImageView imageView, String roleIconPicUrl) {
        TraceWeaver.i(134352);
        if (!TextUtils.isEmpty(roleIconPicUrl)) {

            ColorImageLoader.displayImage(imageView, roleIconPicUrl, R.drawable.drawable_default_game_icon_circle);
        } else {
            imageView.setImageResource(R.drawable.drawable_default_game_icon_circle);
        }
        TraceWeaver.o(134352);
    }

    /**
     * Not a binding adapter, so callers invoke it directly. It passes both the static iconUrl and
     * iconGifUrl to ColorImageLoader.displayGifOrImage. A null placeholder is replaced by a solid
     * color resolved from the view's resources on every call.
     */
    public static void setGifIconPicUrl(ImageView imageView, String iconUrl, String iconGifUrl, Drawable drawPlaceHolder) {
        TraceWeaver.i(134361);
        Drawable placeDrawable = drawPlaceHolder;
        if (placeDrawable == null) {
            placeDrawable = new ColorDrawable(imageView.getResources().getColor(R.color.coui_color_label_quaternary));
        }
        ColorImageLoader.displayGifOrImage(imageView, iconUrl, iconGifUrl, placeDrawable, new GifLoadingListener() {
            {
                TraceWeaver.i(134230);
                TraceWeaver.o(134230);
            }

            @Override
            public boolean onLoadingComplete(String url, GifDrawable resource) {
                TraceWeaver.i(134232);
                // After a GIF loads, a QgRoundedImageView has its current corner radius applied
                // again through setmRadius. Any other ImageView is left unchanged.
                if (imageView instanceof QgRoundedImageView) {
                    ((QgRoundedImageView) imageView).setmRadius(((QgRoundedImageView) imageView).getCornerRadius());
                }
                TraceWeaver.o(134232);
                return false;
            }

            @Override
            public boolean onLoadingFailed(String url, Exception e) {
                TraceWeaver.i(134231);
                TraceWeaver.o(134231);
                return false;
            }
        });
        TraceWeaver.o(134361);
    }

    /**
     * The only constructor, so Room builds instances through it. It sets miniProgramPlatform to
     * the code of a fixed MiniProgramPlatform constant, so the int default 0 appears only if a
     * setter stores it.
     */
    public GameInfo() {
        TraceWeaver.i(134237);
        miniProgramPlatform = MiniProgramPlatform.OPPO.getCode();
        TraceWeaver.o(134237);
    }

    /**
     * Returns dynamicIcon when it is non-empty or UrlUtil.isGifUrl accepts it. Otherwise it
     * returns iconUrl, which may itself be null.
     */
    public String getDynamicIcon() {
        TraceWeaver.i(134239);
        String iconUrlDyn = iconUrl;
        if (!TextUtils.isEmpty(dynamicIcon) || UrlUtil.isGifUrl(dynamicIcon)) {
            iconUrlDyn = dynamicIcon;
        }

        TraceWeaver.o(134239);
        return iconUrlDyn;
    }

    public void setDynamicIcon(String dynamicIcon) {
        TraceWeaver.i(134241);
        this.dynamicIcon = dynamicIcon;
        TraceWeaver.o(134241);
    }

    public String getExpItemId() {
        TraceWeaver.i(134242);
        String expItemId = this.expItemId;
        TraceWeaver.o(134242);
        return expItemId;
    }

    public void setExpItemId(String expItemId) {
        TraceWeaver.i(134243);
        this.expItemId = expItemId;
        TraceWeaver.o(134243);
    }

    /**
     * Never returns null: a null size unboxes to 0L and is boxed again, so callers cannot tell
     * unset from zero.
     */
    public Long getSize() {
        TraceWeaver.i(134244);
        long size = this.size == null ? 0L : this.size;
        TraceWeaver.o(134244);
        return size;
    }

    public void setSize(Long size) {
        TraceWeaver.i(134245);
        this.size = size;
        TraceWeaver.o(134245);
    }

    /**
     * Same null-to-zero rule as getSize, giving 0 for an unset download count.
     */
    public Integer getDownloadNum() {
        TraceWeaver.i(134246);
        int downloadNum = this.downloadNum == null ? 0 : this.downloadNum;
        TraceWeaver.o(134246);
        return downloadNum;
    }

    public void setDownloadNum(Integer downloadNum) {
        TraceWeaver.i(134247);
        this.downloadNum = downloadNum;
        TraceWeaver.o(134247);
    }

    public GameDisplayInfo getPicDisplayInfo() {
        TraceWeaver.i(134248);
        GameDisplayInfo picDisplayInfo = this.picDisplayInfo;
        TraceWeaver.o(134248);
        return picDisplayInfo;
    }

    public void setPicDisplayInfo(GameDisplayInfo picDisplayInfo) {
        TraceWeaver.i(134249);
        this.picDisplayInfo = picDisplayInfo;
        TraceWeaver.o(134249);
    }

    public IntRange2 getUserGaming() {
        TraceWeaver.i(134250);
        IntRange2 userGaming = this.userGaming;
        TraceWeaver.o(134250);
        return userGaming;
    }

    public void setUserGaming(IntRange2 userGaming) {
        TraceWeaver.i(134251);
        this.userGaming = userGaming;
        TraceWeaver.o(134251);
    }

    /**
     * Falls back to iconUrl when the vertical URL is null or empty, so the result is null only
     * when iconUrlVertical is null or empty and iconUrl is null.
     */
    public String getIconUrlVertical() {
        TraceWeaver.i(134252);
        if (TextUtils.isEmpty(iconUrlVertical)) {
            TraceWeaver.o(134252);
            return iconUrl;
        }
        TraceWeaver.o(134252);
        return iconUrlVertical;
    }

    public void setIconUrlVertical(String iconUrlVertical) {
        TraceWeaver.i(134253);
        this.iconUrlVertical = iconUrlVertical;
        TraceWeaver.o(134253);
    }

    @NonNull
    public String getDisplayName() {
        TraceWeaver.i(134254);
        String displayName = this.displayName;
        TraceWeaver.o(134254);
        return displayName;
    }

    public void setDisplayName(@NonNull String displayName) {
        TraceWeaver.i(134255);
        this.displayName = displayName;
        TraceWeaver.o(134255);
    }

    @NonNull
    public String getPkgName() {
        TraceWeaver.i(134256);
        String pkgName = this.pkgName;
        TraceWeaver.o(134256);
        return pkgName;
    }

    public void setPkgName(@NonNull String pkgName) {
        TraceWeaver.i(134257);
        this.pkgName = pkgName;
        TraceWeaver.o(134257);
    }

    public String getDisplayInfo() {
        TraceWeaver.i(134258);
        String displayInfo = this.displayInfo;
        TraceWeaver.o(134258);
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        TraceWeaver.i(134259);
        this.displayInfo = displayInfo;
        TraceWeaver.o(134259);
    }

    public Long getVid() {
        TraceWeaver.i(134260);
        Long vid = this.vid;
        TraceWeaver.o(134260);
        return vid;
    }

    public void setVid(Long vid) {
        TraceWeaver.i(134261);
        this.vid = vid;
        TraceWeaver.o(134261);
    }

    public int getVersionCode() {
        TraceWeaver.i(134262);
        int versionCode = this.versionCode;
        TraceWeaver.o(134262);
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        TraceWeaver.i(134263);
        this.versionCode = versionCode;
        TraceWeaver.o(134263);
    }

    public String getDescription() {
        TraceWeaver.i(134264);
        String description = this.description;
        TraceWeaver.o(134264);
        return description;
    }

    public void setDescription(String description) {
        TraceWeaver.i(134266);
        this.description = description;
        TraceWeaver.o(134266);
    }

    public String getSign() {
        TraceWeaver.i(134268);
        String sign = this.sign;
        TraceWeaver.o(134268);
        return sign;
    }

    public void setSign(String sign) {
        TraceWeaver.i(134270);
        this.sign = sign;
        TraceWeaver.o(134270);
    }

    public String getGkpMD5() {
        TraceWeaver.i(134271);
        String gkpMD5 = this.gkpMD5;
        TraceWeaver.o(134271);
        return gkpMD5;
    }

    public void setGkpMD5(String gkpMD5) {
        TraceWeaver.i(134272);
        this.gkpMD5 = gkpMD5;
        TraceWeaver.o(134272);
    }

    public String getHeaderMd5() {
        TraceWeaver.i(134274);
        String headerMd5 = this.headerMd5;
        TraceWeaver.o(134274);
        return headerMd5;
    }

    public void setHeaderMd5(String headerMd5) {
        TraceWeaver.i(134276);
        this.headerMd5 = headerMd5;
        TraceWeaver.o(134276);
    }

    @NonNull
    public String getGameUrl() {
        TraceWeaver.i(134277);
        String gameUrl = this.gameUrl;
        TraceWeaver.o(134277);
        return gameUrl;
    }

    public void setGameUrl(@NonNull String gameUrl) {
        TraceWeaver.i(134278);
        this.gameUrl = gameUrl;
        TraceWeaver.o(134278);
    }

    public String getIconUrl() {
        TraceWeaver.i(134279);
        String iconUrl = this.iconUrl;
        TraceWeaver.o(134279);
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(134281);
        this.iconUrl = iconUrl;
        TraceWeaver.o(134281);
    }

    public String getRoleIconPicUrl() {
        TraceWeaver.i(134282);
        String roleIconPicUrl = this.roleIconPicUrl;
        TraceWeaver.o(134282);
        return roleIconPicUrl;
    }

    public void setRoleIconPicUrl(String roleIconPicUrl) {
        TraceWeaver.i(134283);
        this.roleIconPicUrl = roleIconPicUrl;
        TraceWeaver.o(134283);
    }

    public String getSquareBgPicUrl() {
        TraceWeaver.i(134284);
        String squareBgPicUrl = this.squareBgPicUrl;
        TraceWeaver.o(134284);
        return squareBgPicUrl;
    }

    public void setSquareBgPicUrl(String squareBgPicUrl) {
        TraceWeaver.i(134285);
        this.squareBgPicUrl = squareBgPicUrl;
        TraceWeaver.o(134285);
    }

    public String getRectBgPicUrl() {
        TraceWeaver.i(134286);
        String rectBgPicUrl = this.rectBgPicUrl;
        TraceWeaver.o(134286);
        return rectBgPicUrl;
    }

    public void setRectBgPicUrl(String rectBgPicUrl) {
        TraceWeaver.i(134288);
        this.rectBgPicUrl = rectBgPicUrl;
        TraceWeaver.o(134288);
    }

    public int getBackgroundStyle() {
        TraceWeaver.i(134290);
        int backgroundStyle = this.backgroundStyle;
        TraceWeaver.o(134290);
        return backgroundStyle;
    }

    public void setBackgroundStyle(int backgroundStyle) {
        TraceWeaver.i(134291);
        this.backgroundStyle = backgroundStyle;
        TraceWeaver.o(134291);
    }

    /**
     * Null becomes 0, as in getSize, so an unset player count reads as zero.
     */
    public Long getPlayerCount() {
        TraceWeaver.i(134292);
        long playerCount = this.playerCount == null ? 0 : this.playerCount;
        TraceWeaver.o(134292);
        return playerCount;
    }

    public void setPlayerCount(Long playerCount) {
        TraceWeaver.i(134294);
        this.playerCount = playerCount;
        TraceWeaver.o(134294);
    }

    public Integer getTag() {
        TraceWeaver.i(134296);
        Integer tag = this.tag;
        TraceWeaver.o(134296);
        return tag;
    }

    public void setTag(Integer tag) {
        TraceWeaver.i(134297);
        this.tag = tag;
        TraceWeaver.o(134297);
    }

    public Long getDisplayOrder() {
        TraceWeaver.i(134298);
        Long displayOrder = this.displayOrder;
        TraceWeaver.o(134298);
        return displayOrder;
    }

    public void setDisplayOrder(Long displayOrder) {
        TraceWeaver.i(134300);
        this.displayOrder = displayOrder;
        TraceWeaver.o(134300);
    }

    @NonNull
    public int getPlayType() {
        TraceWeaver.i(134301);
        int playType = this.playType;
        TraceWeaver.o(134301);
        return playType;
    }

    public void setPlayType(@NonNull int playType) {
        TraceWeaver.i(134303);
        this.playType = playType;
        TraceWeaver.o(134303);
    }

    @NonNull
    public int getResourceType() {
        TraceWeaver.i(134304);
        int resourceType = this.resourceType;
        TraceWeaver.o(134304);
        return resourceType;
    }

    public void setResourceType(@NonNull int resourceType) {
        TraceWeaver.i(134305);
        this.resourceType = resourceType;
        TraceWeaver.o(134305);
    }

    public int getMiniProgramPlatform() {
        TraceWeaver.i(134307);
        int miniProgramPlatform = this.miniProgramPlatform;
        TraceWeaver.o(134307);
        return miniProgramPlatform;
    }

    public void setMiniProgramPlatform(int miniProgramPlatform) {
        TraceWeaver.i(134308);
        this.miniProgramPlatform = miniProgramPlatform;
        TraceWeaver.o(134308);
    }

    /**
     * Converts the stored int through MiniProgramPlatform.fromCode on every call; the enum itself
     * is not kept.
     */
    public MiniProgramPlatform getPlatformType() {
        TraceWeaver.i(134309);
        MiniProgramPlatform type = MiniProgramPlatform.fromCode(miniProgramPlatform);
        TraceWeaver.o(134309);
        return type;
    }

    /**
     * Stores only the enum's code. Passing null throws NullPointerException at getCode.
     */
    public void setPlatformType(MiniProgramPlatform miniProgramPlatform) {
        TraceWeaver.i(134311);
        this.miniProgramPlatform = miniProgramPlatform.getCode();
        TraceWeaver.o(134311);
    }

    public String getMiniProgramId() {
        TraceWeaver.i(134312);
        String miniProgramId = this.miniProgramId;
        TraceWeaver.o(134312);
        return miniProgramId;
    }

    public void setMiniProgramId(String miniProgramId) {
        TraceWeaver.i(134314);
        this.miniProgramId = miniProgramId;
        TraceWeaver.o(134314);
    }

    public Integer getMiniPlatformVersion() {
        TraceWeaver.i(134316);
        Integer miniPlatformVersion = this.miniPlatformVersion;
        TraceWeaver.o(134316);
        return miniPlatformVersion;
    }

    public void setMiniPlatformVersion(Integer miniPlatformVersion) {
        TraceWeaver.i(134318);
        this.miniPlatformVersion = miniPlatformVersion;
        TraceWeaver.o(134318);
    }

    public String getGameIntroductionUrl() {
        TraceWeaver.i(134320);
        String gameIntroductionUrl = this.gameIntroductionUrl;
        TraceWeaver.o(134320);
        return gameIntroductionUrl;
    }

    public void setGameIntroductionUrl(String gameIntroductionUrl) {
        TraceWeaver.i(134323);
        this.gameIntroductionUrl = gameIntroductionUrl;
        TraceWeaver.o(134323);
    }

    public String getRankId() {
        TraceWeaver.i(134325);
        String rankId = this.rankId;
        TraceWeaver.o(134325);
        return rankId;
    }

    public void setRankId(String rankId) {
        TraceWeaver.i(134327);
        this.rankId = rankId;
        TraceWeaver.o(134327);
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes alter this entity's
     * tags.
     */
    public List<GameTag> getGameTags() {
        TraceWeaver.i(134329);
        List<GameTag> list = this.gameTags;
        TraceWeaver.o(134329);
        return list;
    }

    /**
     * Keeps the caller's list reference as it is, with no copy or null check.
     */
    public void setGameTags(List<GameTag> gameTags) {
        TraceWeaver.i(134330);
        this.gameTags = gameTags;
        TraceWeaver.o(134330);
    }

    public Integer getBattleMode() {
        TraceWeaver.i(134332);
        Integer battleMode = this.battleMode;
        TraceWeaver.o(134332);
        return battleMode;
    }

    public void setBattleMode(Integer battleMode) {
        TraceWeaver.i(134333);
        this.battleMode = battleMode;
        TraceWeaver.o(134333);
    }

    public Integer getSettlementType() {
        TraceWeaver.i(134334);
        Integer settlementType = this.settlementType;
        TraceWeaver.o(134334);
        return settlementType;
    }

    public void setSettlementType(Integer settlementType) {
        TraceWeaver.i(134335);
        this.settlementType = settlementType;
        TraceWeaver.o(134335);
    }

    public Integer getMaxCampCount() {
        TraceWeaver.i(134337);
        Integer maxCampCount = this.maxCampCount;
        TraceWeaver.o(134337);
        return maxCampCount;
    }

    public void setMaxCampCount(Integer maxCampCount) {
        TraceWeaver.i(134338);
        this.maxCampCount = maxCampCount;
        TraceWeaver.o(134338);
    }

    public Integer getMaxCampUserCount() {
        TraceWeaver.i(134340);
        Integer maxCampUserCount = this.maxCampUserCount;
        TraceWeaver.o(134340);
        return maxCampUserCount;
    }

    public void setMaxCampUserCount(Integer maxCampUserCount) {
        TraceWeaver.i(134341);
        this.maxCampUserCount = maxCampUserCount;
        TraceWeaver.o(134341);
    }

    public String getRankUnit() {
        TraceWeaver.i(134342);
        String rankUnit = this.rankUnit;
        TraceWeaver.o(134342);
        return rankUnit;
    }

    public void setRankUnit(String rankUnit) {
        TraceWeaver.i(134343);
        this.rankUnit = rankUnit;
        TraceWeaver.o(134343);
    }

    public String getSrcKey() {
        TraceWeaver.i(134344);
        String srcKey = this.srcKey;
        TraceWeaver.o(134344);
        return srcKey;
    }

    public void setSrcKey(String srcKey) {
        TraceWeaver.i(134345);
        this.srcKey = srcKey;
        TraceWeaver.o(134345);
    }

    public String getOdsId() {
        TraceWeaver.i(134346);
        String odsId = this.odsId;
        TraceWeaver.o(134346);
        return odsId;
    }

    public void setOdsId(String odsId) {
        TraceWeaver.i(134347);
        this.odsId = odsId;
        TraceWeaver.o(134347);
    }

    /**
     * Returns 0L for a null appid, following the same zero-for-null rule as getSize.
     */
    public Long getAppid() {
        TraceWeaver.i(134348);
        Long appid;
        if (this.appid != null) {
            appid = this.appid;
        } else {
            appid = 0L;
        }
        TraceWeaver.o(134348);
        return appid;
    }

    public void setAppid(Long appid) {
        TraceWeaver.i(134349);
        this.appid = appid;
        TraceWeaver.o(134349);
    }

    public boolean isPlayableOffline() {
        TraceWeaver.i(134350);
        boolean playableOffline = isPlayableOffline;
        TraceWeaver.o(134350);
        return playableOffline;
    }

    public void setPlayableOffline(boolean playableOffline) {
        TraceWeaver.i(134351);
        isPlayableOffline = playableOffline;
        TraceWeaver.o(134351);
    }

    public String getSummary() {
        TraceWeaver.i(134356);
        String summary = this.summary;
        TraceWeaver.o(134356);
        return summary;
    }

    public void setSummary(String summary) {
        TraceWeaver.i(134357);
        this.summary = summary;
        TraceWeaver.o(134357);
    }

    /**
     * A persisted column like the fields at the top. Its position after the accessors does not
     * affect Room's mapping.
     */
    @ColumnInfo(name = "summary")
    private String summary;

    /**
     * Two instances are equal when they have the same runtime class and pkgName; all other fields,
     * including displayOrder, are ignored. This instance's pkgName must be non-null, or the call
     * throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        TraceWeaver.i(134358);
        if (this == o) {
            TraceWeaver.o(134358);
            return true;
        }
        // Compares runtime classes rather than using instanceof. The class is final, so no
        // subclass can appear anyway.
        if (o == null || getClass() != o.getClass()) {
            TraceWeaver.o(134358);
            return false;
        }
        GameInfo game = (GameInfo) o;
        boolean equals = getPkgName().equals(game.getPkgName());
        TraceWeaver.o(134358);
        return equals;
    }

    /**
     * Hashes only pkgName to match equals, which keeps HashMap and HashSet lookups consistent.
     * Changing pkgName after insertion into such a collection strands the entry.
     */
    @Override
    public int hashCode() {
        TraceWeaver.i(134359);
        int hashCode = getPkgName().hashCode();
        TraceWeaver.o(134359);
        return hashCode;
    }

    @Override
    public int compareTo(@NonNull GameInfo that) {
        TraceWeaver.i(134360);
        // Orders games ascending by displayOrder, so a smaller value sorts earlier. For example,
        // orders 3 and 7 give a negative result, which puts this game first. Games with no
        // displayOrder sort last. This ordering is separate from
        // equals, which looks only at pkgName.
        Long thisOrder = this.displayOrder;
        Long thatOrder = that.getDisplayOrder();
        // Traced cases: this null against that 7 gives 1, both null gives 0 so unordered games
        // tie, and 3 against 7 goes through Long.compare, which avoids the overflow that a
        // subtraction could hit.
        int result = thisOrder == null ? (thatOrder == null ? 0 : 1)
                : (thatOrder == null ? -1 : Long.compare(thisOrder, thatOrder));
        TraceWeaver.o(134360);
        return result;
    }
}
