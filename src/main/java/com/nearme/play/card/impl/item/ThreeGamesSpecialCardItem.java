/*
 * Builds a card of game tiles laid out three per row and, in effect mode (row count 3), lets a
 * change click flip the tiles to another batch with a staggered icon rotation and text fade.
 * bindView reads the card settings and games, initData fills the main container or, in effect
 * mode, both the main and the change container, and createItem turns each game into a tile wired
 * to the callback. In effect mode mGameList works as a rotating queue: each batch put on screen is
 * moved to its end, so the next batch sits at its front, while mStatGameList collects shown
 * batches for exposure reporting. A change click runs replaceAnimator, whose last animated tile
 * calls changeData to load the next batch into the container that went hidden; isAnimatorEnd
 * blocks further clicks until then.
 */
package com.nearme.play.card.impl.item;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.card.bind.CardEventListener;
import com.nearme.play.card.base.component.component.AbstractComponentCardItem;
import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.component.component.GameListItemCard;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;
import id.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 3列多游戏特效卡片
 */
public class ThreeGamesSpecialCardItem extends AbstractComponentCardItem {

    private static final String TAG = "ThreeGamesSpecialCardItem";

    /**
     * Games per container, read from the card's show-style value; it also sets how many tiles one
     * flip covers and how many games one exposure batch reports.
     */
    protected int mShowGameNum;
    /**
     * Read from the card's total-count value.
     */
    protected int mShowGameType;
    /**
     * Working copy of the card's games; in effect mode its front mShowGameNum entries are the next
     * batch to show.
     */
    protected List<GameDto> mGameList;
    /**
     * Games shown so far, in display order; getExposureData reports its first mShowGameNum
     * entries.
     */
    protected List<GameDto> mStatGameList;
    /**
     * True when the change container is showing, or will show once the running flip ends;
     * replaceAnimator sets it from the change container's title alpha.
     */
    protected Boolean isChangeContainer;//默认是第一个容器
    /**
     * False while a flip runs; onClickChange ignores clicks until the last tile's final stage sets
     * it back to true.
     */
    private Boolean isAnimatorEnd;
    /**
     * 1 turns on the welfare label and sends extra params on icon clicks; any other value uses the
     * corner-marker label.
     */
    private int mCanJumpDetail;
    /**
     * 1 shows a play button and hides the subtitle on each tile.
     */
    private int mShowPlayButton;
    /**
     * Card row count; 3 marks effect mode and, once a change has been clicked, lets
     * getExposureData drop games it has reported.
     */
    private int resourceExpand;
    /**
     * Set by an accepted change click and not cleared anywhere in this class.
     */
    private boolean isClickChange;
    /**
     * Column of the last tile to animate in the final row; that tile's closing rotation triggers
     * changeData.
     */
    private int mAnimatorIndex;
    /**
     * Scratch fade bounds shared by both alpha animators of each tile; left unchanged when a
     * title's alpha is neither 0 nor 1.
     */
    private int startAlpha;
    private int endAlpha;

    /**
     * Starts idle, with the main container as the showing one and no change click yet.
     */
    public ThreeGamesSpecialCardItem() {
        TraceWeaver.i(130895);
        isAnimatorEnd = Boolean.TRUE;
        isChangeContainer = Boolean.FALSE;
        isClickChange = false;
        TraceWeaver.o(130895);
    }

    /**
     * Only GameListDto resources fill the card; other types get just the base binding. The
     * settings must be read before initData, since it and createItem depend on mShowGameNum,
     * mShowPlayButton and mCanJumpDetail. Both lists are recreated on every bind, so a rebound
     * view starts with a fresh queue and an empty exposure history.
     */
    @Override
    public void bindView(View convertView, int stateCode, ResourceDto resourceDto, CardEventListener callback) {
        TraceWeaver.i(130898);
        super.bindView(convertView, stateCode, resourceDto, callback);
        if (resourceDto instanceof GameListDto) {
            GameListDto cardDto = (GameListDto) resourceDto;
            //背景样式
            mShowContainerType = cardDto.getCardStyle();
            //游戏类型
            mShowGameType = cardDto.getTotalCount();
            //游戏个数
            mShowGameNum = cardDto.getShowStyle();
            //图标是否可点击
            mCanJumpDetail = cardDto.getCanJumpDetail();
            //是否显示按钮
            mShowPlayButton = cardDto.getOffset();
            //是否换一换
            resourceExpand = cardDto.getRowCount();

            mGameList = new ArrayList<>();
            mStatGameList = new ArrayList<>();
            // mGameList is a copy, so rotating it leaves the card's own list in place;
            // replaceInitData may still pad the card's list itself.
            mGameList.addAll(cardDto.getGameList());

            changeTitleRight(cardDto, cardDto.getRowCount());
            setTitleText(cardDto.getTitle());
            setSubTitleText(cardDto.getSubTitle());
            initData(cardDto);

            // A long press hands the view and card to the callback's bindView and returns false,
            // so the event is not marked as consumed.
            mItemRoot.setOnLongClickListener((v) -> {
                if (mCallback != null) {
                    mCallback.bindView(convertView, cardDto);
                }
                return false;
            });
        }
        TraceWeaver.o(130898);
    }

    /**
     * Row count 3 selects effect mode with two containers; any other value puts every game into
     * the main container, content fully visible, in rows of three, and records them all for
     * exposure.
     */
    private void initData(GameListDto cardDto) {
        TraceWeaver.i(130899);
        // Shadows the field: this is the card's own list, not the working copy.
        List<GameDto> mGameList = cardDto.getGameList();
        if (cardDto.getRowCount() == 3) { //特效
            replaceInitData(cardDto.getGameList());
        } else { //三个默认的gameList
            if (mGameList != null && mGameList.size() > 0) {
                //第一个container

                mStatGameList.addAll(mGameList);
                //第一个容器为0
                List<GameListItemCard> mGameListItemCardList = new ArrayList<>();
                for (int i = 0; i < mGameList.size(); i++) {
                    mGameListItemCardList.add(createItem(mGameList.get(i), 1));
                }
                addHorizontalGameListItemList(mGameListItemCardList, 3, mShowPlayButton);
            }
        }
        TraceWeaver.o(130899);
    }

    // 特效模式下初始化两个容器的数据
    protected void replaceInitData(List<GameDto> mGameList) {
        TraceWeaver.i(130900);
        // Needs at least mShowGameNum games, otherwise nothing is built. The parameter is the
        // card's own list and shadows the field; this.mGameList is the working queue.
        if (mGameList != null && mGameList.size() > 0 && mGameList.size() >= mShowGameNum) {
            List<GameListItemCard> mGameListItemCardList = new ArrayList<>();
            List<GameListItemCard> changeGameList = new ArrayList<>();
            List<GameDto> tempList = new ArrayList<>();
            List<GameDto> changeGames = new ArrayList<>();
            for (int i = 0; i < mShowGameNum; i++) {
                mGameListItemCardList.add(createItem(mGameList.get(i), 1));
                tempList.add(mGameList.get(i));
            }
            // Moving the first batch to the queue's end brings the next unshown game to its front.
            // With 3 per container and queue A to G, this leaves D,E,F,G,A,B,C. removeAll drops
            // every equal entry.
            this.mGameList.removeAll(tempList);
            this.mGameList.addAll(tempList);
            mStatGameList.addAll(tempList);

            addHorizontalGameListItemList(mGameListItemCardList, 3, mShowPlayButton);
            // Two containers plus one following batch need three batches, 9 games for 3 per
            // container. A shorter card list is padded by repeating from its start, so A to G
            // becomes A to G,A,B; this appends to the card's own list. The loop may read entries
            // it appended itself, which lets even a 3-game list grow to 9.
            int num = mShowGameNum * 1 + mShowGameNum * 2;
            if (mGameList.size() < num) {
                int size = num - mGameList.size();
                for (int i = 0; i < size; i++) {
                    mGameList.add(mGameList.get(i));
                }
            }
            // 将第二个container添加到list
            if (mGameList.size() > mShowGameNum * 2) {
                for (int i = mShowGameNum; i < mShowGameNum * 2; i++) {
                    changeGameList.add(createItem(mGameList.get(i), 0));
                    changeGames.add(mGameList.get(i));
                }
                this.mGameList.removeAll(changeGames);
                this.mGameList.addAll(changeGames);
                mStatGameList.addAll(changeGames);

                addHorizontalChangeGameListItemList(changeGameList, 3, mShowPlayButton);
            }
            // The main container starts as the visible one, matching isChangeContainer false.
            mContentContainer.setVisibility(View.VISIBLE);
            mContentChangeContainer.setVisibility(View.GONE);
            isChangeContainer = false;
        }
        TraceWeaver.o(130900);
    }

    /**
     * isFirst becomes the tile's content alpha: 1 for tiles shown at once, 0 for tiles that fade
     * in during a flip.
     */
    protected GameListItemCard createItem(final GameDto gameDto, int isFirst) {
        TraceWeaver.i(130901);
        GameInfo gameInfo = gameDto.getGameInfo();
        String subTitleText = "";
        // The subtitle is the first tag's name, or else the formatted player count, with a missing
        // count taken as 0.
        if (gameInfo != null && gameInfo.getGameTags() != null && gameInfo.getGameTags().size() > 0) {
            subTitleText = gameInfo.getGameTags().get(0).name;
        } else {
            Long num = gameInfo.getPlayerCount() == null ? 0L : gameInfo.getPlayerCount();
            subTitleText = QgCardUtils.getPlayerCount(num);
        }

        List<UserProfileDto> friendList = gameDto.getCornerMarkerDtoList();
        String labelText = null;
        String labelBgColor = null;

        // Only the first corner marker is used: its nickname becomes the label text and its note
        // the label background colour; empty values leave them null.
        if (friendList != null && gameDto.getCornerMarkerDtoList().size() > 0) {
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNickname())) {
                labelText = gameDto.getCornerMarkerDtoList().get(0).getNickname();
            }
            if (!TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNote())) {
                labelBgColor = gameDto.getCornerMarkerDtoList().get(0).getNote();
            }
        }

        // The static icon goes in as the extra URL and the dynamic icon as the main URL.
        GameListItemCard.Builder builder = getGameListItemBuilder()
                .setIconUrlExtra(gameInfo.getIconUrl())
                .setIconUrl(gameInfo.getDynamicIcon())
                .setTitle(gameInfo.getDisplayName())
                .setIconSize(2)
                .setContainerType(2).setTitleStyle(1).setContentAlpha(isFirst);
        // A play button replaces the subtitle; otherwise the subtitle is shown, capped at width 84
        // and text size 12.
        if (mShowPlayButton == 1) {
            builder.setButtonType(1);
            builder.setSubTitleVisibility(View.GONE);
        } else {
            builder.setButtonType(0);
            builder.setSubTitle(subTitleText);
            builder.setSubTitleMaxWidth(84);
            builder.setSubTitleSize(12);
        }

        //开启可跳转开关
        if (mCanJumpDetail == 1) {
            // With jumping on, a label shows only for a welfare that has not expired: the flag is
            // set, an end time exists and the current time is not past it. It then carries the
            // not-received text on a fixed orange colour; the corner-marker label is never used in
            // this branch.
            if (gameDto.isHasWelfare() && gameDto.getWelfareLastValidTime() != null && System.currentTimeMillis() <= gameDto.getWelfareLastValidTime()) {
                builder.setLabelText(mContext.getResources().getString(StringRes.not_received));
                builder.setLabelBgColor("#FD8326");
            } else {
                builder.setLabelVisibility(View.GONE);
            }
        } else {
            // With jumping off, the corner-marker label applies, whose text and colour may be
            // null.
            builder.setLabelText(labelText);
            builder.setLabelBgColor(labelBgColor);
        }


        GameListItemCard gameListItemCard = builder.build();
        //点击按钮事件
        gameListItemCard.setButtonClickListener((v) -> {
            // Each listener reads mCallback at click time, not when the tile is built, and stamps
            // the game through getCommonGameDto before reporting it.
            if (mCallback != null) {
                GameDto gameDtoCommon = getCommonGameDto(gameDto);
                mCallback.onItemClick(v, null, gameDtoCommon, null);
            }
        });
        //点击ICON事件
        gameListItemCard.setIconClickListener((v) -> {
            if (mCallback != null) {
                GameDto gameDtoCommon = getCommonGameDto(gameDto);
                //是否打开福利开关
                if (mCanJumpDetail == 1) {
                    // Only icon clicks with jumping on carry params, with a fixed title code.
                    CardEventListener.ExposureParams params = new CardEventListener.ExposureParams();
                    params.setTitle("9000");
                    mCallback.onItemClick(v, null, gameDtoCommon, params);
                } else {
                    mCallback.onItemClick(v, null, gameDtoCommon, null);
                }
            }
        });

        //点击整个事件
        gameListItemCard.setContainerClickListener((v) -> {
            if (mCallback != null) {
                GameDto gameDtoCommon = getCommonGameDto(gameDto);
                mCallback.onItemClick(v, null, gameDtoCommon, null);
            }
        });

        TraceWeaver.o(130901);
        return gameListItemCard;
    }

    /**
     * Sets the card code on the given game itself and returns that same object, so the code stays
     * on the instance held in the lists.
     */
    private GameDto getCommonGameDto(final GameDto gameDto) {
        TraceWeaver.i(130909);
        gameDto.setGameCardCode("7");
        TraceWeaver.o(130909);
        return gameDto;
    }

    /**
     * Pads the queue to at least two batches by repeating from its start; 4 games with 3 per
     * container become 6 by appending the first two. With an empty list and a positive count the
     * method returns. A click during a flip is dropped; an accepted one starts the animation, then
     * reports the click with the card resource.
     */
    @Override
    protected void onClickChange(View v, ResourceDto resourceDto) {
        TraceWeaver.i(130914);
        int num = mShowGameNum * 2;
        if (mGameList != null && mGameList.size() > 0 && mGameList.size() < num) {
            int size = num - mGameList.size();
            for (int i = 0; i < size; i++) {
                mGameList.add(mGameList.get(i));
            }
        }
        if (mGameList != null && mGameList.size() < mShowGameNum * 2) {
            TraceWeaver.o(130914);
            return;
        }
        if (isAnimatorEnd) {
            isClickChange = true;
            replaceAnimator();
            mCallback.onItemClick(v, null, resourceDto, null);
        }
        TraceWeaver.o(130914);
    }

    /**
     * 换成功之后更新数据
     */
    private void changeData() {
        TraceWeaver.i(130918);
        // Runs when the last tile finishes flipping: takes the queue's front batch, moves it to
        // the end, records it as shown and loads it into the container that just went hidden.
        // Example: queue G,A,B,C,D,E,F becomes C,D,E,F,G,A,B and G,A,B are loaded.
        List<GameDto> gameDtos = new ArrayList<>();
        List<GameDto> removeList = new ArrayList<>();
        for (int i = 0; i < mShowGameNum; i++) {
            gameDtos.add(mGameList.get(i));
            removeList.add(mGameList.get(i));
        }
        mGameList.removeAll(removeList);
        mGameList.addAll(gameDtos);
        mStatGameList.addAll(gameDtos);
        clickReplaceData(gameDtos);
        TraceWeaver.o(130918);
    }

    // 点击换一换时重新设置第一个list
    private void clickReplaceData(List<GameDto> gameDtos) {
        TraceWeaver.i(130911);
        // Tiles are built with content alpha 0, so they stay hidden until the next flip fades them
        // in. If the change container is showing the main container is refilled, otherwise the
        // change container; fewer than mShowGameNum games changes neither.
        if (gameDtos != null && gameDtos.size() > 0) {
            if (gameDtos.size() < mShowGameNum) {
                TraceWeaver.o(130911);
                return;
            }
            List<GameListItemCard> mGameListItemCardList = new ArrayList<>();
            for (int i = 0; i < mShowGameNum; i++) {
                mGameListItemCardList.add(createItem(gameDtos.get(i), 0));
            }
            // 只需要设置透明度为0就行
            if (isChangeContainer) {
                addHorizontalGameListItemList(mGameListItemCardList, 3, mShowPlayButton);
            } else {
                addHorizontalChangeGameListItemList(mGameListItemCardList, 3, mShowPlayButton);
            }
        }
        TraceWeaver.o(130911);
    }

    /**
     * Reports the first mShowGameNum shown games with positions starting at 1, or an empty list
     * when fewer are recorded. After a change click in effect mode those games are removed, so the
     * next call reports the next batch; removeAll drops every equal entry.
     */
    @Override
    public List<ExposureInfo> getExposureData(final CardDto cardDto, int pos, int resourcePos, int cardPos) {
        TraceWeaver.i(130927);
        List<ExposureInfo> list = new ArrayList<>();
        final List<GameDto> gameDtoList = mStatGameList;
        List<GameDto> exposureGameList = new ArrayList<>();
        if (gameDtoList == null || gameDtoList.size() < mShowGameNum) {
            TraceWeaver.o(130927);
            return list;
        }
        for (int i = 0; i < mShowGameNum; i++) {
            ExposureInfo e = new ExposureInfo(i + 1, gameDtoList.get(i));
            list.add(e);
            exposureGameList.add(gameDtoList.get(i));
        }
        //移除已经统计的数据
        if (isClickChange && resourceExpand == 3) {
            mStatGameList.removeAll(exposureGameList);
        }
        TraceWeaver.o(130927);
        return list;
    }

    /**
     * Flips each tile of the showing container to the tile in the same place in the other
     * container, row by row. Both containers stay visible during the flip, and isAnimatorEnd is
     * cleared so clicks wait until the last tile's final stage calls changeData.
     */
    protected void replaceAnimator() {
        TraceWeaver.i(130921);
        List<Animator> animators = new ArrayList<>();
        AnimatorSet set1 = new AnimatorSet();// 组合上下图片动画
        mContentChangeContainer.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.VISIBLE);
        isAnimatorEnd = false;
        // Rows to flip is mShowGameNum divided by 3, rounded up: 3 games give 1 row, 4 give 2.
        int lineCount = 0;
        // 首先计算需要翻转的行数
        if (mShowGameNum % 3 == 0) {// 3（每行排列得游戏个数）
            lineCount = mShowGameNum / 3;
        } else {
            lineCount = mShowGameNum / 3 + 1;
        }
        // Each icon turns in three chained stages: a 500 ms swing past its target, a 500 ms step
        // back and a 300 ms decelerating settle at 0. The outgoing icon runs 0, -200, -175, 0 and
        // the incoming one 180, -20, 5, 0. These defaults make the change container's icons the
        // outgoing ones; when the main container is showing, the sets are swapped.
        int topStartRotation = 0;
        int topMidRotation = -200;
        int topEndRotation = -175;
        int bottomStart = 180;
        int bottomMid = -20;
        int bottomEndRotation = 5;
        if (!isChangeContainer) {
            topStartRotation = 180;
            topMidRotation = -20;
            topEndRotation = 5;
            bottomStart = 0;
            bottomMid = -200;
            bottomEndRotation = -175;
        }
        // Start delay in ms, growing by 50 per tile across all rows, so tiles flip one after
        // another; with 3 tiles the delays are 0, 50 and 100.
        long i = 0;
        for (int x = 0; x < lineCount; x++) {// 行
            // lineView2 rows belong to the change container and lineView1 rows to the main one; a
            // row missing from either makes the method return before set1 is started.
            LinearLayout lineView2 = (LinearLayout) mContentChangeContainer.getChildAt(x);
            LinearLayout lineView1 = (LinearLayout) mContentContainer.getChildAt(x);
            if (lineView1 == null || lineView2 == null) {
                TraceWeaver.o(130921);
                return;
            }
            // Defaults to the row's last column and is overwritten for each row, so only the final
            // row's value counts when stages end.
            mAnimatorIndex = lineView1.getChildCount() - 1;
            for (int j = 0; j < lineView1.getChildCount(); j++) {// 列
                final LinearLayout childView2 = (LinearLayout) lineView2.getChildAt(j);
                FrameLayout iconContainer2 = childView2.findViewById(R.id.card_game_list_item_icon_container);
                final QgTextView subTitle2 = childView2.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView title2 = childView2.findViewById(R.id.card_game_list_item_title);
                final ComponentCardLabelView label2 = childView2.findViewById(R.id.card_game_list_item_label);
                final ComponentCardButtonView button2 = childView2.findViewById(R.id.card_game_list_item_btn);

                // Buttons are hidden for the flip, except on a hidden tile without a title; a tile
                // whose text is hidden also hides its icon, so each place shows a single face at
                // the start.
                if (title2.getAlpha() == 0) {
                    iconContainer2.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title2.getText())) {
                        button2.setVisibility(View.GONE);
                    }
                } else {
                    iconContainer2.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.GONE);
                }
                //如果将要被换的游戏content为空则不执行动画;不换为空的
                if (TextUtils.isEmpty(title2.getText())) {
                    mAnimatorIndex = j - 1;
                    break;
                }
                final LinearLayout childView1 = (LinearLayout) lineView1.getChildAt(j);
                FrameLayout iconContainer1 = childView1.findViewById(R.id.card_game_list_item_icon_container);
                final QgTextView subTitle1 = childView1.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView title1 = childView1.findViewById(R.id.card_game_list_item_title);
                final ComponentCardLabelView label1 = childView1.findViewById(R.id.card_game_list_item_label);
                final ComponentCardButtonView button1 = childView1.findViewById(R.id.card_game_list_item_btn);

                if (title1.getAlpha() == 0) {
                    iconContainer1.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title1.getText())) {
                        button1.setVisibility(View.GONE);
                    }
                } else {
                    iconContainer1.setVisibility(View.VISIBLE);
                    button1.setVisibility(View.GONE);
                }

                AnimatorSet set2 = new AnimatorSet();// 换一换容器中的图标动画
                AnimatorSet set3 = new AnimatorSet();// 当前容器中的图标动画
                // 换一换容器图标旋转
                ObjectAnimator firstImageRotation = ObjectAnimator.ofFloat(iconContainer2, "rotationY", topStartRotation, topMidRotation);
                firstImageRotation.setDuration(500);
                firstImageRotation.setStartDelay(i);
                firstImageRotation.setInterpolator(new PathInterpolator(0.3f, 0.00f, 0.1f, 1f));
                // 当前容器图标旋转
                ObjectAnimator secondImageRotation = ObjectAnimator.ofFloat(iconContainer1, "rotationY", bottomStart, bottomMid);
                secondImageRotation.setDuration(500);
                secondImageRotation.setStartDelay(i);
                secondImageRotation.setInterpolator(new PathInterpolator(0.3f, 0.00f, 0.1f, 1f));


                final ObjectAnimator endSecondImageRotation = ObjectAnimator.ofFloat(iconContainer1, "rotationY", bottomMid, bottomEndRotation);
                endSecondImageRotation.setDuration(500);
                final ObjectAnimator endFirstImageRotation = ObjectAnimator.ofFloat(iconContainer2, "rotationY", topMidRotation, topEndRotation);
                endFirstImageRotation.setDuration(500);
                endSecondImageRotation.setInterpolator(new PathInterpolator(0.3f, 0.00f, 0.1f, 1f));
                endFirstImageRotation.setInterpolator(new PathInterpolator(0.3f, 0.00f, 0.1f, 1f));


                // When the main icon's first stage ends, the second stage of both icons starts
                // together.
                secondImageRotation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        TraceWeaver.i(130813);
                        TraceWeaver.o(130813);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        TraceWeaver.i(130814);
                        endFirstImageRotation.start();
                        endSecondImageRotation.start();
                        TraceWeaver.o(130814);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        TraceWeaver.i(130815);
                        TraceWeaver.o(130815);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        TraceWeaver.i(130816);
                        TraceWeaver.o(130816);
                    }
                });
                // 最后减速回到0度
                final ObjectAnimator instepSecondImageRotation = ObjectAnimator.ofFloat(iconContainer1, "rotationY", bottomEndRotation, 0);
                instepSecondImageRotation.setDuration(300);
                final ObjectAnimator instepFirstImageRotation = ObjectAnimator.ofFloat(iconContainer2, "rotationY", topEndRotation, 0);
                instepFirstImageRotation.setDuration(300);
                instepSecondImageRotation.setInterpolator(new DecelerateInterpolator());
                instepFirstImageRotation.setInterpolator(new DecelerateInterpolator());

                // When the change icon's second stage ends, both icons start their settle to 0.
                endFirstImageRotation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        TraceWeaver.i(130835);
                        TraceWeaver.o(130835);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        TraceWeaver.i(130836);
                        instepFirstImageRotation.start();
                        instepSecondImageRotation.start();
                        TraceWeaver.o(130836);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        TraceWeaver.i(130837);
                        TraceWeaver.o(130837);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        TraceWeaver.i(130838);
                        TraceWeaver.o(130838);
                    }
                });

                /*
                 *调整图片的时候，需要判断一下哪部分图片可见，
                 *如果保证了当前图片的合理可见，就可以实现图片的融合效果。
                 */
                if (iconContainer1.getVisibility() == View.VISIBLE) {
                    // Only the icon visible at the start gets this listener. Once its angle passes
                    // 100 degrees, just beyond edge-on, it is hidden and the other icon shown,
                    // once per flip; the main icon turning from 0 to -200 swaps at its first frame
                    // beyond -100.
                    secondImageRotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            TraceWeaver.i(130843);
                            float value = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(value)) > 100 && !isChange) {
                                isChange = true;
                                if (iconContainer1.getVisibility() == View.VISIBLE) {
                                    iconContainer1.setVisibility(View.INVISIBLE);
                                    iconContainer2.setVisibility(View.VISIBLE);
                                }
                            }
                            TraceWeaver.o(130843);
                        }
                    });
                } else {
                    // The same swap, for when the change container's icon is the visible one.
                    firstImageRotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            TraceWeaver.i(130852);
                            float value = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(value)) > 100 && !isChange) {
                                isChange = true;
                                if (iconContainer2.getVisibility() == View.VISIBLE) {
                                    iconContainer1.setVisibility(View.VISIBLE);
                                    iconContainer2.setVisibility(View.INVISIBLE);
                                }
                            }
                            TraceWeaver.o(130852);
                        }
                    });
                }

                // Captured for the end listener, which must know whether this is the last tile:
                // final row, column mAnimatorIndex.
                final int curRow = x;
                final int curColum = j;
                final int rowCount = lineCount;
                instepFirstImageRotation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        TraceWeaver.i(130865);
                        TraceWeaver.o(130865);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        TraceWeaver.i(130866);
                        // Only the last tile's settle loads the next batch and re-enables clicks;
                        // its delay is the largest, so it ends after the others.
                        if (curRow == rowCount - 1 && curColum == mAnimatorIndex) {
                            changeData();
                            isAnimatorEnd = true;
                        }
                        TraceWeaver.o(130866);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        TraceWeaver.i(130868);
                        TraceWeaver.o(130868);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        TraceWeaver.i(130870);
                        TraceWeaver.o(130870);
                    }
                });

                // The change container's title alpha picks the direction: hidden (0) means it
                // fades in and will be showing afterwards, so isChangeContainer becomes true;
                // shown (1) means it fades out.
                if (title2.getAlpha() == 0) {
                    isChangeContainer = true;
                    startAlpha = 0;
                    endAlpha = 1;
                } else if (title2.getAlpha() == 1) {
                    isChangeContainer = false;
                    startAlpha = 1;
                    endAlpha = 0;
                }

                //将alpha事件设置成为动画
                final ValueAnimator alphaAnimator1 = ValueAnimator.ofFloat(startAlpha, endAlpha);
                alphaAnimator1.setDuration(250);
                alphaAnimator1.setStartDelay(i);
                alphaAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        TraceWeaver.i(130878);
                        float alpha = (float) animation.getAnimatedValue();
                        title2.setAlpha(alpha);
                        subTitle2.setAlpha(alpha);
                        label2.setAlpha(alpha);
                        TraceWeaver.o(130878);
                    }
                });

                // Same choice for the main tile's text, which alphaAnimator2 fades.
                if (title1.getAlpha() == 0) {
                    startAlpha = 0;
                    endAlpha = 1;
                } else if (title1.getAlpha() == 1) {
                    startAlpha = 1;
                    endAlpha = 0;
                }
                final ValueAnimator alphaAnimator2 = ValueAnimator.ofFloat(startAlpha, endAlpha);
                alphaAnimator2.setDuration(250);
                alphaAnimator2.setStartDelay(i);
                alphaAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        TraceWeaver.i(130880);
                        float alpha = (float) animation.getAnimatedValue();
                        title1.setAlpha(alpha);
                        subTitle1.setAlpha(alpha);
                        label1.setAlpha(alpha);
                        TraceWeaver.o(130880);
                    }
                });
                // The fading-in animator is posted to start 100 ms later, while the fading-out one
                // runs inside this tile's set below, so old text starts fading before new text
                // appears. Both are posted on title2's view.
                if (title2.getAlpha() == 1) {
                    title2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TraceWeaver.i(130882);
                            alphaAnimator2.start();
                            TraceWeaver.o(130882);
                        }
                    }, 100);
                }
                if (title1.getAlpha() == 1) {
                    title2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TraceWeaver.i(130884);
                            alphaAnimator1.start();
                            TraceWeaver.o(130884);
                        }
                    }, 100);
                }
                // set2 holds the change icon's first stage plus its fade-out when its text is
                // showing; set3 does the same for the main tile.
                if (title2.getAlpha() == 1) {
                    set2.playTogether(firstImageRotation, alphaAnimator1);
                } else {
                    set2.playTogether(firstImageRotation);
                }
                animators.add(set2);
                if (title1.getAlpha() == 1) {
                    set3.playTogether(secondImageRotation, alphaAnimator2);
                } else {
                    set3.playTogether(secondImageRotation);
                }
                animators.add(set3);
                i += 50;
            }
        }
        // set1 holds only the first rotation stages and in-set fades, so its end can fire while
        // later chained stages and posted fades still run. On end the container named by
        // isChangeContainer stays visible and the other is set to GONE, removing it from layout.
        set1.playTogether(animators);
        set1.start();
        set1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(130823);
                TraceWeaver.o(130823);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(130824);
                if (isChangeContainer) {
                    mContentContainer.setVisibility(View.GONE);
                    mContentChangeContainer.setVisibility(View.VISIBLE);
                } else {
                    mContentContainer.setVisibility(View.VISIBLE);
                    mContentChangeContainer.setVisibility(View.GONE);
                }
                TraceWeaver.o(130824);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(130825);
                TraceWeaver.o(130825);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(130827);
                TraceWeaver.o(130827);
            }
        });
        TraceWeaver.o(130921);
    }
}
