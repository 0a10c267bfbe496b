/*
 * Builds and binds one ranking card item: a podium of three top games followed by three rows for
 * the next three. createView inflates the layout, caches every view it needs and creates the three
 * GameCardChildItem rows, so it must run before bindView, which reads those fields and mItems.
 * bindView accepts only RankCardDto2 data. It fills the podium, wires each podium view to report
 * its game through callback.onItemClick after tagging it with modifyData, and then hands list
 * positions 3 to 5 to the child rows. getExposureData reports a single exposure entry for the
 * resource at the given index.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.RankCardDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;
import id.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * One item view per bind target; the podium views and child rows are reused across binds, so
 * anything a bind does not overwrite stays from the previous one.
 */
public class RankHorizontalScrollItem extends BaseCardItem {
    /**
     * Podium slots one to three, each set with an icon, button, name and container; slot one shows
     * list index 0, slot two index 1, slot three index 2.
     */
    private QgRoundedImageView mTopGameIconOne;
    private QgRoundedImageView mTopGameIconTwo;
    private QgRoundedImageView mTopGameIconThree;
    private ComponentCardButtonView mTopGameBtnOne;
    private ComponentCardButtonView mTopGameBtnTwo;
    private ComponentCardButtonView mTopGameBtnThree;
    private QgTextView mTopGameNameOne;
    private QgTextView mTopGameNameTwo;
    private QgTextView mTopGameNameThree;
    /**
     * Clicking a slot's container behaves exactly like clicking its icon or button: all three
     * report the same game and position.
     */
    private RelativeLayout mRankCardItemGameContainerOne;
    private RelativeLayout mRankCardItemGameContainerTwo;
    private RelativeLayout mRankCardItemGameContainerThree;
    /**
     * Saved by createView and used by bindView to load the podium's placeholder drawable, so
     * bindView needs createView to have run first.
     */
    private Context mContext;
    /**
     * The three child rows in layout order; row 0 shows list position 3, row 1 position 4 and row
     * 2 position 5.
     */
    private final List<GameCardChildItem> mItems;

    /**
     * Starts with an empty row list; createView adds the three rows.
     */
    public RankHorizontalScrollItem() {
        TraceWeaver.i(130338);
        mItems = new ArrayList<>();
        TraceWeaver.o(130338);
    }

    /**
     * Any dto that is not a RankCardDto2 returns at once and leaves every view as it was.
     * Otherwise this sets the podium button colours, then fills the podium (only with at least
     * three games), sets the long-click handler and finally binds as many child rows as the list
     * size allows.
     */
    @Override
    public void bindView(View view, int position, ResourceDto dto, CardEventListener callback) {
        TraceWeaver.i(130343);
        if (!(dto instanceof RankCardDto2)) {
            TraceWeaver.o(130343);
            return;
        }

        // The list from getGameDto() should hold six entries. The podium uses indices 0 to
        // 2 and the child rows use 3 to 5. The size check below skips the podium for a null
        // list or one with fewer than three entries.
        RankCardDto2 rank = (RankCardDto2) dto;
        try {
            // Packed ARGB ints with a fully opaque alpha byte; these are set on every bind, even
            // when the podium data is missing.
            mTopGameBtnOne.setTextColor(0xFFF26600);
            mTopGameBtnTwo.setTextColor(0xFFFFBA0D);
            mTopGameBtnThree.setTextColor(0xFF006FF2);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // When the list is null or holds fewer than three games, the podium keeps whatever text,
        // icons and listeners it had from an earlier bind. The long-click handler and the child
        // rows further down still run.
        if (null != rank.getGameDto() && rank.getGameDto().size() > 2) {
            List<GameDto> gameDtos = rank.getGameDto();

            mTopGameNameOne.setText(gameDtos.get(0).getGameInfo().getDisplayName());
            mTopGameNameTwo.setText(gameDtos.get(1).getGameInfo().getDisplayName());
            mTopGameNameThree.setText(gameDtos.get(2).getGameInfo().getDisplayName());

            // One placeholder drawable is shared by all three podium icons and is shown when no
            // remote icon loads.
            Drawable defaultDrawable = ContextCompat.getDrawable(mContext, R.drawable.user_default);
            GameInfo.setGifIconPicUrl(mTopGameIconOne, gameDtos.get(0).getGameInfo().getDynamicIcon(),
                    gameDtos.get(0).getGameInfo().getIconUrl(), defaultDrawable);
            GameInfo.setGifIconPicUrl(mTopGameIconTwo, gameDtos.get(1).getGameInfo().getDynamicIcon(),
                    gameDtos.get(1).getGameInfo().getIconUrl(), defaultDrawable);
            GameInfo.setGifIconPicUrl(mTopGameIconThree, gameDtos.get(2).getGameInfo().getDynamicIcon(),
                    gameDtos.get(2).getGameInfo().getIconUrl(), defaultDrawable);

            // Every podium listener is replaced on each bind and captures this bind's gameDtos.
            // For example, tapping icon two calls modifyData(gameDtos.get(1), "1"), so the GameDto
            // reaching onItemClick carries game position "1" and card code "6".
            mTopGameIconOne.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130269);
                    TraceWeaver.o(130269);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(130270);
                    // With a null callback the click does nothing; the same check guards each
                    // podium listener.
                    if (callback != null) {
                        GameDto modifyGameDto = modifyData(gameDtos.get(0), "0");
                        callback.onItemClick(v, null, modifyGameDto, null);
                    }
                    TraceWeaver.o(130270);
                }
            });
            mRankCardItemGameContainerOne.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130279);
                    TraceWeaver.o(130279);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(130280);
                    if (callback != null) {
                        GameDto modifyGameDto = modifyData(gameDtos.get(0), "0");
                        callback.onItemClick(v, null, modifyGameDto, null);
                    }
                    TraceWeaver.o(130280);
                }
            });
            mTopGameIconTwo.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130284);
                    TraceWeaver.o(130284);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(130285);
                    if (callback != null) {
                        GameDto modifyGameDto = modifyData(gameDtos.get(1), "1");
                        callback.onItemClick(v, null, modifyGameDto, null);
                    }
                    TraceWeaver.o(130285);
                }
            });
            mRankCardItemGameContainerTwo.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130290);
                    TraceWeaver.o(130290);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(130291);
                    if (callback != null) {
                        GameDto modifyGameDto = modifyData(gameDtos.get(1), "1");
                        callback.onItemClick(v, null, modifyGameDto, null);
                    }
                    TraceWeaver.o(130291);
                }
            });
            mTopGameIconThree.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130292);
                    TraceWeaver.o(130292);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(130294);
                    if (callback != null) {
                        GameDto modifyGameDto = modifyData(gameDtos.get(2), "2");
                        callback.onItemClick(v, null, modifyGameDto, null);
                    }
                    TraceWeaver.o(130294);
                }
            });
            mRankCardItemGameContainerThree.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130301);
                    TraceWeaver.o(130301);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(130302);
                    if (callback != null) {
                        GameDto modifyGameDto = modifyData(gameDtos.get(2), "2");
                        callback.onItemClick(v, null, modifyGameDto, null);
                    }
                    TraceWeaver.o(130302);
                }
            });

            mTopGameBtnOne.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130308);
                    TraceWeaver.o(130308);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(130310);
                    if (callback != null) {
                        GameDto modifyGameDto = modifyData(gameDtos.get(0), "0");
                        callback.onItemClick(v, null, modifyGameDto, null);
                    }
                    TraceWeaver.o(130310);
                }
            });

            mTopGameBtnTwo.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130316);
                    TraceWeaver.o(130316);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(130317);
                    if (callback != null) {
                        GameDto modifyGameDto = modifyData(gameDtos.get(1), "1");
                        callback.onItemClick(v, null, modifyGameDto, null);
                    }
                    TraceWeaver.o(130317);
                }
            });

            mTopGameBtnThree.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(130318);
                    TraceWeaver.o(130318);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(130319);
                    if (callback != null) {
                        GameDto modifyGameDto = modifyData(gameDtos.get(2), "2");
                        callback.onItemClick(v, null, modifyGameDto, null);
                    }
                    TraceWeaver.o(130319);
                }
            });
        }

        // Registered on every valid bind, whatever the list size, and replaces any earlier
        // long-click handler on the item root.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            {
                TraceWeaver.i(130273);
                TraceWeaver.o(130273);
            }

            @Override
            public boolean onLongClick(View v) {
                TraceWeaver.i(130275);
                if (callback != null) {
                    // The whole ranking dto is passed, not a single game.
                    callback.bindView(v, rank);
                }
                TraceWeaver.o(130275);
                // Returning false leaves the long click unconsumed, so Android's normal long-press
                // handling still runs.
                return false;
            }
        });

        // A null list counts as zero games, so no child row is bound. With five games, for
        // example, rows 0 and 1 get positions 3 and 4 while row 2 keeps what it showed before.
        int gameCount = rank.getGameDto() == null ? 0 : rank.getGameDto().size();
        if (gameCount > 3) {
            // The true argument lets the row set its root and play-button click listeners.
            mItems.get(0).bindView(rank, 3, callback, true);
        }
        if (gameCount > 4) {
            mItems.get(1).bindView(rank, 4, callback, true);
        }
        if (gameCount > 5) {
            mItems.get(2).bindView(rank, 5, callback, true);
        }
        TraceWeaver.o(130343);
    }

    /**
     * Mutates the GameDto inside the bound list and returns that same object, so the card code and
     * position stay on it after the click; each later click writes them again.
     */
    private GameDto modifyData(GameDto gameDto, String position){
        TraceWeaver.i(130347);
        gameDto.setGameCardCode("6");
        gameDto.setGamePos(position);
        TraceWeaver.o(130347);
        return gameDto;
    }

    /**
     * Creates the item root and caches every view that bindView uses. The view ids belong to the
     * horizontal_rank_card_item layout.
     */
    @Override
    public View createView(Context context, int resourceType) {
        TraceWeaver.i(130339);
        // With a null parent, LayoutInflater ignores the attach flag and returns the inflated root
        // itself, without parent layout params.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_rank_card_item, null, true);
        mContext = context;
        mTopGameIconOne = mItemRoot.findViewById(R.id.rank_card_item_icon_one);
        mTopGameIconTwo = mItemRoot.findViewById(R.id.rank_card_item_icon_two);
        mTopGameIconThree = mItemRoot.findViewById(R.id.rank_card_item_icon_three);
        mTopGameNameOne = mItemRoot.findViewById(R.id.rank_card_item_game_name_one);
        mTopGameNameTwo = mItemRoot.findViewById(R.id.rank_card_item_game_name_two);
        mTopGameNameThree = mItemRoot.findViewById(R.id.rank_card_item_game_name_three);

        mRankCardItemGameContainerOne = mItemRoot.findViewById(R.id.rank_card_item_game_container_one);
        mRankCardItemGameContainerTwo = mItemRoot.findViewById(R.id.rank_card_item_game_container_two);
        mRankCardItemGameContainerThree = mItemRoot.findViewById(R.id.rank_card_item_game_container_three);

        mTopGameBtnOne = mItemRoot.findViewById(R.id.btn_item_game_one);
        mTopGameBtnTwo = mItemRoot.findViewById(R.id.btn_item_game_two);
        mTopGameBtnThree = mItemRoot.findViewById(R.id.btn_item_game_three);
        // The row containers are cast to ViewGroup because GameCardChildItem looks up its own
        // child views under the given root.
        mItems.add(new GameCardChildItem((ViewGroup) mItemRoot.findViewById(R.id.item_1)));
        mItems.add(new GameCardChildItem((ViewGroup) mItemRoot.findViewById(R.id.item_2)));
        mItems.add(new GameCardChildItem((ViewGroup) mItemRoot.findViewById(R.id.item_3)));
        // Press feedback goes on the podium icons and buttons only; the containers and child rows
        // get none here.
        ViewUtils2.applyPressFeedback(mTopGameIconOne, mTopGameIconOne, true);
        ViewUtils2.applyPressFeedback(mTopGameIconTwo, mTopGameIconTwo, true);
        ViewUtils2.applyPressFeedback(mTopGameIconThree, mTopGameIconThree, true);
        ViewUtils2.applyPressFeedback(mTopGameBtnOne, mTopGameBtnOne, true);
        ViewUtils2.applyPressFeedback(mTopGameBtnTwo, mTopGameBtnTwo, true);
        ViewUtils2.applyPressFeedback(mTopGameBtnThree, mTopGameBtnThree, true);
        TraceWeaver.o(130339);
        return mItemRoot;
    }

    /**
     * Wraps one child row: the constructor finds the row's views under its root once, and bindView
     * fills them for a given list position.
     */
    public static class GameCardChildItem {
        ViewGroup mRoot;
        QgRoundedImageView mIcon;
        QgTextView mTitle;
        QgTextView mSubTitle;
        COUIInstallLoadProgress mBtnPlay;
        /**
         * The callback from the latest bind, also handed to GameDownloadUtils for the play button.
         */
        CardEventListener mCallback;
        ComponentCardLabelView labelView;
        ComponentCardLabelView labelView0;
        QgTextView mRankCardItemNumber;
        QgTextView mGameSubTitle;

        public GameCardChildItem(ViewGroup root) {
            TraceWeaver.i(130320);
            mRoot = root;
            mIcon = root.findViewById(R.id.card_game_list_item_icon);
            mTitle = root.findViewById(R.id.card_game_list_item_title);
            mSubTitle = root.findViewById(R.id.card_game_list_item_sub_title);
            mBtnPlay = root.findViewById(R.id.card_game_list_item_progress);
            labelView = root.findViewById(R.id.card_game_list_item_label);
            labelView0 = root.findViewById(R.id.card_game_list_item_label0);
            mRankCardItemNumber = root.findViewById(R.id.card_game_list_item_number);
            mGameSubTitle = root.findViewById(R.id.card_game_download_list_item_sub_title);
            // Converts 14 dp to pixels for the current screen density before setting it on the
            // install button, then redraws the button so the new size shows.
            mBtnPlay.setTextSize(ScreenUtils.dpToPx(root.getContext().getResources(), 14.0F));
            mBtnPlay.invalidate();
            TraceWeaver.o(130320);
        }

        /**
         * position indexes into rank.getGameDto() with no bounds check here, so the caller must
         * confirm the list is long enough. The rank number shown is position + 1; position 3, for
         * example, shows "4".
         */
        public void bindView(RankCardDto2 rank, int position, CardEventListener callback, boolean whole) {
            TraceWeaver.i(130323);
            mCallback = callback;
            GameDto gameDto = rank.getGameDto().get(position);
            GameInfo gameInfo = gameDto.getGameInfo();
            // A new ColorDrawable has colour 0, fully transparent, so the row shows an empty icon
            // area until the image loads.
            GameInfo.setGifIconPicUrl(mIcon, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(),
                    new ColorDrawable());
            mTitle.setText(gameInfo.getDisplayName());
            mRankCardItemNumber.setText(String.valueOf(position + 1));
            mSubTitle.setText(gameDto.getGameShowInfo());
            // Games with resource type 4 take the first branch: their card code is copied into the
            // download card code, and the button is set up with the flag true and no click
            // listener of its own. All other games get the play text, zero progress and the flag
            // false.
            if (gameInfo.getResourceType() == 4) {
                gameDto.setGameDownloadCardCode(gameDto.getGameCardCode());
                // Clears any listener left from an earlier bind in the other branch.
                mBtnPlay.setOnClickListener(null);
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnPlay, gameDto, true);
            } else {
                mBtnPlay.setTextId(StringRes.game_to_play);
                mBtnPlay.setProgress(0);
                GameDownloadUtils.setNearInstallLoadProgress(mCallback, mBtnPlay, gameDto, false);

                // The play button reports a click only when there is a callback and whole is true.
                if (callback != null && whole) {
                    mBtnPlay.setOnClickListener(v -> {
                        // Passes the row root, not the button, as the clicked view.
                        callback.onItemClick(mRoot, null, gameDto, null);
                    });
                }
            }

            // When whole is false the row root keeps whatever click listener it had before.
            if (whole) {
                mRoot.setOnClickListener(view -> {
                    if (callback != null) {
                        callback.onItemClick(view, null, gameDto, null);
                    }
                });
            }
            TraceWeaver.o(130323);
        }
    }

    /**
     * The result depends only on cardDto and index. It always holds exactly one ExposureInfo, for
     * the resource at index, and none for the individual games.
     */
    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int index, int layoutIndex, int dotIndex) {
        TraceWeaver.i(130351);
        List<ExposureInfo> exposureInfos = new ArrayList<>();
        ResourceDto resourceDto = cardDto.getResourceDtoList().get(index);
        exposureInfos.add(new ExposureInfo(index, resourceDto));
        TraceWeaver.o(130351);
        return exposureInfos;
    }

    /**
     * Always returns null, so this item supplies no background view.
     */
    public View getBackground() {
        TraceWeaver.i(130349);
        TraceWeaver.o(130349);
        return null;
    }
}
