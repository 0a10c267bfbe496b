/*
 * Renders one game in a horizontally scrolling card row. createView inflates a fixed 66dp-wide
 * item and caches the icon, title and container, and bindView later fills them from a GameDto. The
 * optional subtitle and play button are not in the layout. They are built the first time a bind
 * needs them, appended to the shared container, and from then on only shown or hidden, so one item
 * instance can be rebound to many games. Container and button clicks, and long presses on the row,
 * go to the CardEventListener given to the latest bind. createView must run before bindView, which
 * relies on the context and views it stores.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.json.JsonHelper;
import app.card.util.ViewUtils2;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDataUtils;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;
import app.card.bind.CardEventListener;
import app.card.bind.CardEventListener.ExposureParams;
import strings.StringRes;

import java.util.List;

public class HorizontalScrollCardItem extends BaseCardItem {
    /**
     * Listener from the most recent bind. The play-button handler reads this field when clicked,
     * so it reports to whichever listener the latest bind stored.
     */
    private CardEventListener mCallback;
    /**
     * Created by createBtn the first time a bind asks for the play button; stays null until then,
     * and later binds only toggle its visibility.
     */
    private COUIInstallLoadProgress mBtn;
    private QgRoundedImageView mIcon;
    private QgTextView mTitle;
    /**
     * Created by createSubTitle the first time a bind needs a subtitle; null until then and reused
     * afterwards.
     */
    private QgTextView mSubTitle;
    /**
     * Play-button setting of the last bound GameDto; only the value 1 shows the button.
     */
    private int mShowPlayButton;
    /**
     * Parent that receives the lazily created subtitle and button, and that carries the item click
     * listener.
     */
    private LinearLayout container;
    /**
     * Stored by createView and used by bindView for colours, drawables and new child views, so it
     * must be set before any bind.
     */
    Context mContext;
    /**
     * Show-type list of the last bound GameDto; a first entry of 0 switches the legacy subtitle
     * off.
     */
    private List<Integer> mGameShowTypeList;
    /**
     * Open type of the last bound GameDto, read when the container is clicked to build click
     * extras for resource type 4.
     */
    int mShowApkOpenType;

    public HorizontalScrollCardItem() {
        TraceWeaver.i(129645);
        TraceWeaver.o(129645);
    }

    /**
     * Inflates the item layout and caches its fixed child views; the root is kept in mItemRoot and
     * returned. The root's params are replaced with RelativeLayout params that are 66dp wide and
     * as tall as their content, and press feedback is set up for the root and the icon.
     */
    @Override
    public View createView(Context context, int i) {
        TraceWeaver.i(129646);
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_scroll_card_item, null, true);
        mContext = context;
        mIcon = (QgRoundedImageView) mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitle = (QgTextView) mItemRoot.findViewById(R.id.card_game_list_item_title);
       container = (LinearLayout) mItemRoot.findViewById(R.id.card_game_list_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.resourcesDpToPx(context.getResources(), 66), RelativeLayout.LayoutParams.WRAP_CONTENT);
        mItemRoot.setLayoutParams(params);
        ViewUtils2.setPressFeedback(mItemRoot, mIcon, true);
        TraceWeaver.o(129646);
        return mItemRoot;
    }

    /**
     * Fills the item only when data is a GameDto; any other ResourceDto leaves the views as they
     * were. The steps run in this order: icon, subtitle, play button, click handlers, title.
     * Because the subtitle and button persist across binds, each branch that doesn't use them has
     * to hide them explicitly.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void bindView(final View itemView, final int position, ResourceDto data, CardEventListener callback) {
        TraceWeaver.i(129649);
        if (data instanceof GameDto) {
            this.mCallback = callback;
            final GameDto gameDto = (GameDto) data;
            mShowApkOpenType = gameDto.getShowApkOpenType();
            mShowPlayButton= gameDto.getShowPlayButtonType();
            this.mGameShowTypeList = gameDto.getGameShowTypeList();
            // Solid colour from resources, passed as the placeholder together with the dynamic and
            // static icon URLs.
            ColorDrawable placeholder = new ColorDrawable(ContextCompat.getColor(mContext, R.color.horizontal_scroll_item_cd));
            GameInfo.setGifIconPicUrl(mIcon,gameDto.getGameInfo().getDynamicIcon(),gameDto.getGameInfo().getIconUrl(),placeholder);

            final int resourceType = gameDto.getGameInfo().getResourceType();
            GameInfo gameInfo = gameDto.getGameInfo();
            // The show type is derived from the resource type and the show-type list, but a list
            // whose first entry is 0 forces it to 0. For example, the list [0, 11] yields 0
            // whatever getGameShowType returned, which hides the legacy subtitle.
            int showType = GameDownloadUtils.getGameShowType(gameInfo.getResourceType(), mGameShowTypeList);
            if(mGameShowTypeList != null && mGameShowTypeList.size() > 0
                    && mGameShowTypeList.get(0).intValue() == 0){
                showType = 0;
            }
            // With the new show config the legacy showType is ignored. The subtitle shows only
            // when the show type isn't NONE and the show info text is non-empty.
            if (gameDto.isNewGameShowConfig()) { //新的展示元素配置的情况
                if (!GameDataUtils.checkGameShowType(gameDto, GameShowType.NONE) && !TextUtils.isEmpty(gameDto.getGameShowInfo())) {
                    if (mSubTitle == null) {
                        mSubTitle = createSubTitle(mContext, container);
                    }
                    mSubTitle.setVisibility(View.VISIBLE);

                    // Only the download-time type passes the resource type for the left drawable;
                    // every other type passes 0.
                    if (GameDataUtils.checkGameShowType(gameDto, GameShowType.DOWNLOAD_TIME)) {
                        GameDownloadUtils.setTvDescDrawableLeft(mContext, mSubTitle, resourceType, 1);
                    } else {
                        GameDownloadUtils.setTvDescDrawableLeft(mContext, mSubTitle, 0, 1);
                    }
                    mSubTitle.setText(gameDto.getGameShowInfo());
                } else {
                    // Hidden rather than removed, so a later bind can show it again without adding
                    // a second view to the container.
                    if (mSubTitle != null) {
                        mSubTitle.setVisibility(View.GONE);
                    }
                }
            }else if (showType != 0) {
                // Legacy path: any non-zero showType shows a subtitle, creating the view the first
                // time it is needed.
                if (mSubTitle == null) {
                    mSubTitle = createSubTitle(mContext, container);
                }
                mSubTitle.setVisibility(View.VISIBLE);
                // Resource type 4 shows either the formatted size (show type 11) or the install
                // count; getSize() is unboxed without a null check, a missing download count
                // counts as 0.
                if (resourceType == 4) {
                    if (showType == 11) {
                        GameDownloadUtils.setTvDescDrawableLeft(mContext, mSubTitle, 0, 1);
                        mSubTitle.setText(QgCardUtils.formatSize(gameDto.getGameInfo().getSize().longValue()));
                    } else {
                        GameDownloadUtils.setTvDescDrawableLeft(mContext, mSubTitle, resourceType, 1);
                        mSubTitle.setText(QgCardUtils.getInstallGameIntegerCount(JsonHelper.intOrZero(gameDto.getGameInfo().getDownloadNum())));
                    }
                } else {
                    GameDownloadUtils.setTvDescDrawableLeft(mContext, mSubTitle, 0, 1);
                    // For other resource types the tag names are joined with no separator, so tags
                    // "Puzzle" and "Casual" give "PuzzleCasual". With no tags, the player count is
                    // shown instead, a null count being treated as 0.
                    if (gameDto.getGameInfo().getGameTags() != null && gameDto.getGameInfo().getGameTags().size() != 0) {
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < gameDto.getGameInfo().getGameTags().size(); i++) {
                            builder.append(gameDto.getGameInfo().getGameTags().get(i).name);
                        }
                        mSubTitle.setText(builder.toString());
                    } else {
                        String playerCount = QgCardUtils.getPlayerCount(gameDto.getGameInfo().getPlayerCount() == null ? 0L : gameDto.getGameInfo().getPlayerCount().longValue());
                        mSubTitle.setText(playerCount);
                    }
                }
            } else if (mSubTitle != null) {
                // A showType of 0 without the new config hides a subtitle left from an earlier
                // bind.
                mSubTitle.setVisibility(View.GONE);
            }
            // Only the value 1 shows the button; the first such bind creates it.
            if (mShowPlayButton == 1) {
                if (mBtn == null) {
                    mBtn = createBtn(mContext, container);
                }
                mBtn.setVisibility(View.VISIBLE);
            } else {
                if (mBtn != null) {
                    mBtn.setVisibility(View.GONE);
                }
            }
            // The button is configured whenever it exists, including while the branch above has
            // just hidden it.
            if (mBtn != null) {
                // Resource type 4 hands the button to setNearInstallLoadProgress with true. Other
                // types get the play text, progress 0 and a click handler around the same call
                // with false.
                if (gameInfo.getResourceType() == 4) {
                    // Drops any listener attached by an earlier bind of another resource type.
                    mBtn.setOnClickListener(null);
                    GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtn, gameDto, true);
                } else {
                    // Reset before the download state is applied, so a reused button doesn't begin
                    // from the previous game's progress.
                    mBtn.setTextId(StringRes.play_button_text);
                    mBtn.setProgress(0);
                    //初始化下载状态
                    GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtn, gameDto, false);
                    // Reads mCallback at click time and passes the bound position as the exposure
                    // index.
                    mBtn.setOnClickListener((View.OnClickListener) view -> {
                        if (mCallback != null) {
                            ExposureParams exposureParams = new ExposureParams();
                            exposureParams.setIndex(position);
                            mCallback.onItemClick(view, null, gameDto, exposureParams);
                        }
                    });
                }
            }
            // Container clicks use the callback passed to this bind. Resource type 4 gets extras
            // from getGameClickExtra for the stored open type; other types get fresh params
            // holding only the position.
            container.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(129628);
                    TraceWeaver.o(129628);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(129629);
                    if (callback != null) {
                        ExposureParams exposureParams = null;
                        if (resourceType == 4) {
                            exposureParams = GameDownloadUtils.getGameClickExtra(mShowApkOpenType);
                        } else {
                            exposureParams = new ExposureParams();
                            exposureParams.setIndex(position);
                        }
                        callback.onItemClick(view, null, gameDto, exposureParams);
                    }
                    TraceWeaver.o(129629);
                }
            });

             // A long press forwards the row and its data to callback.bindView. Returning false
             // leaves the long-click event unconsumed.
             itemView.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(129634);
                    TraceWeaver.o(129634);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(129635);
                    if (callback != null) {
                        callback.bindView(itemView, data);
                    }
                    TraceWeaver.o(129635);
                    return false;
                }
            });
             // Set on every GameDto bind, so a reused item never keeps the previous game's title.
             mTitle.setText(gameDto.getGameInfo().getDisplayName());
        }
        TraceWeaver.o(129649);
    }

    /**
     * Builds the single-line subtitle and appends it to the container, so it lands after any child
     * already there. For example, if an earlier bind created the button first, the subtitle comes
     * after the button. Width is capped at 60dp with an end ellipsis, margins are 2dp above and
     * 4dp below, and the text is size 10.
     */
    private QgTextView createSubTitle(Context context, ViewGroup container) {
        TraceWeaver.i(129662);
        QgTextView button = new QgTextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 2), 0, ScreenUtils.resourcesDpToPx(context.getResources(), 4));
        params.gravity = Gravity.CENTER_HORIZONTAL;

        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setGravity(Gravity.CENTER);
        button.setId(R.id.card_game_list_item_sub_title);
        button.setMaxLines(1);
        button.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 60));
        button.setTextColor(context.getResources().getColor(R.color.black_55));
        button.setTextSize(10);

        container.addView(button, params);
        TraceWeaver.o(129662);
        return button;
    }

    /**
     * Builds the small install/progress button, 52 by 28dp with a 12dp top margin and centred
     * horizontally, and appends it after any existing child of the container. Its text size is
     * passed as the pixel value converted from 14dp.
     */
    private COUIInstallLoadProgress createBtn(Context context, ViewGroup container) {
        TraceWeaver.i(129660);
        COUIInstallLoadProgress button = new COUIInstallLoadProgress(context, null, R.attr.couiInstallLoadProgressSmallStyle);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.resourcesDpToPx(context.getResources(), 52), ScreenUtils.resourcesDpToPx(context.getResources(), 28));
        params.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 12), 0, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        button.setId(R.id.card_game_list_item_btn);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(ScreenUtils.resourcesDpToPx(context.getResources(), 14));
        button.invalidate();
        button.setTypeface(Typeface.create("sans-serif-medium",Typeface.NORMAL));

        container.addView(button, params);
        TraceWeaver.o(129660);
        return button;
    }

}
