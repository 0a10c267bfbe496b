/*
 * Shows a task card with a title, a progress bar, a time-left line and a row of three games, and
 * lets the user swap the row for the next three games with a staggered flip-and-fade animation.
 * createView inflates the layout, caches the views and wires the refresh button, so it must run
 * before bindView, which needs mContext and the cached views. bindView stores the game list and
 * callback, fills both game containers through replaceInitData and sets the progress header. A
 * refresh click rotates mGameList by three, fills the hidden container through clickReplaceData,
 * then runs replaceAnimator. The fields isChangeContainer and isAnimatorEnd carry state between
 * clicks and animations. notifyTaskProgress and notifyTaskComplete update the header after
 * binding.
 */
package com.nearme.play.card.impl.item;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;

import app.card.bind.CardEventListener;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.component.component.GameListItemCard;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.CardBackgroundDrawable;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameCardDto3;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import dialog.ColorParser;

import id.StringRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Two game containers hold the same three positions, and at rest only one of them is visible. A
 * refresh loads the hidden one and animates it over the visible one.
 */
public class TaskHorizontalScrollItem extends BaseCardItem {
    private Context mContext;
    private LinearLayout mCardSubTitleContainer;
    private LinearLayout mCardTaskContainer;
    private LinearLayout mCardTaskContainerChange;
    private View mTaskItemProgressFront;
    private QgTextView mTitle;
    private QgTextView mSubTitle;
    private TextView mTitleOther;
    /**
     * Full width of the progress bar in pixels (72dp), set in createView. getProgressWidth scales
     * it by the task ratio, and notifyTaskComplete uses it unscaled.
     */
    private int progressWidth;
    /**
     * Reordered and padded in place by replaceInitData and by the refresh click, so its order
     * decides which three games come next.
     */
    private List<GameDto> mGameList;
    /**
     * Games per row. replaceAnimator reads exactly this many children from each container, and its
     * end check on index 2 relies on the count being three.
     */
    private final int mShowGameNum = 3;
    private CardEventListener mCallback;
    /**
     * True when the change container is the one showing after the last animation, so
     * clickReplaceData loads the main container next. False loads the change container.
     * replaceAnimator sets it from the change container's text alpha.
     */
    private Boolean isChangeContainer = false;
    /**
     * Blocks refresh clicks while an animation runs. replaceAnimator clears it, and the final icon
     * stage of the third position sets it again.
     */
    private Boolean isAnimatorEnd = true;
    /**
     * Scratch fade direction shared by both fades inside each loop pass of replaceAnimator. It
     * keeps its old value when a title alpha is neither 0 nor 1.
     */
    private int startAlpha;
    private int endAlpha;
    /**
     * Last DTO passed to notifyTaskProgress. bindView reapplies it after rebinding so the latest
     * progress survives a new bind.
     */
    private GameCardDto3 mTaskCardDto = null;

    public TaskHorizontalScrollItem() {
        TraceWeaver.i(130665);
        TraceWeaver.o(130665);
    }


    /**
     * Replaces every child of the container with the given cards, in order, and skips null cards.
     * A null or empty list returns early and leaves the old children in place.
     */
    private void addGameListItemList(ViewGroup parent, List<GameListItemCard> cardItemList) {
        TraceWeaver.i(130677);
        if (null == cardItemList || cardItemList.size() <= 0) {
            TraceWeaver.o(130677);
            return;
        }

        parent.removeAllViews();
        for (int i = 0; i < cardItemList.size(); i++) {
            GameListItemCard cardItem = cardItemList.get(i);
            if (null != cardItem) {
                parent.addView(cardItem.getContainer());
            }
        }
        TraceWeaver.o(130677);
    }

    /**
     * Builds cards for the first three games with content alpha 0 and puts them into whichever
     * container is not currently showing. With fewer than three games it returns without touching
     * either container.
     */
    private void clickReplaceData(List<GameDto> gameDtoList) {
        TraceWeaver.i(130678);
        if (gameDtoList == null || gameDtoList.size() <= 0) {
            TraceWeaver.o(130678);
            return;
        }
        if (gameDtoList.size() < mShowGameNum) {
            TraceWeaver.o(130678);
            return;
        }

        List<GameListItemCard> gameListItemCardList = new ArrayList<>();

        for (int i = 0; i < mShowGameNum; i++) {
            // Content alpha 0 leaves the new row's texts hidden, and replaceAnimator reads that
            // title alpha to tell the incoming row from the outgoing one.
            GameListItemCard card = createItem(gameDtoList.get(i), 0);
            gameListItemCardList.add(card);
        }

        if (isChangeContainer) {
            addGameListItemList(mCardTaskContainer, gameListItemCardList);
        } else {
            addGameListItemList(mCardTaskContainerChange, gameListItemCardList);
        }
        TraceWeaver.o(130678);
    }

    /**
     * Turns one game into a row card: icon, display name, a subtitle of first tag plus player
     * count, and a label taken from the first corner marker. The card's button, icon and container
     * clicks all report the same gameDto to the stored callback.
     */
    private GameListItemCard createItem(GameDto gameDto, int contentAlpha) {
        TraceWeaver.i(130680);
        GameInfo info = gameDto.getGameInfo();
        // A null player count is formatted as 0.
        String sub = QgCardUtils.getPlayerCount(info.getPlayerCount() == null ? 0 : info.getPlayerCount());
        String label = null;
        String labelColor = null;
        if (gameDto.getCornerMarkerDtoList() != null && gameDto.getCornerMarkerDtoList().size() > 0) {
            // An empty nickname or note becomes null, so no label text or colour is passed when
            // the marker has none.
            label = TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNickname()) ? null : gameDto.getCornerMarkerDtoList().get(0).getNickname();
            labelColor = TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNote()) ? null : gameDto.getCornerMarkerDtoList().get(0).getNote();
        }
        if (info.getGameTags() != null && info.getGameTags().size() > 0) {
            // The first tag name goes in front of the count. A tag named "Puzzle" with count text
            // X gives "Puzzle | X".
            sub = info.getGameTags().get(0).name + " | " + sub;
        }
        GameListItemCard.Builder builder = getGameListItemBuilder()
                .setIconUrlExtra(info.getIconUrl())
                .setIconUrl(info.getDynamicIcon())
                .setTitle(info.getDisplayName())
                .setButtonType(1)
                .setLabelText(label)
                .setLabelBgColor(labelColor)
                .setContentAlpha(contentAlpha)
                .setSubTitle(sub);
        GameListItemCard card = builder.build();

        // mCallback is read when the click happens, not when the card is built, so a callback set
        // by a later bindView is used.
        card.setButtonClickListener(v -> {
            if (mCallback != null) {
                mCallback.onItemClick(v, null, gameDto, null);
            }
        });
        card.setIconClickListener(v -> {
            if (mCallback != null) {
                mCallback.onItemClick(v, null, gameDto, null);
            }
        });
        card.setContainerClickListener(v -> {
            if (mCallback != null) {
                mCallback.onItemClick(v, null, gameDto, null);
            }
        });
        TraceWeaver.o(130680);
        return card;
    }

    /**
     * Styles the header's side button as a refresh control and installs the click handler that
     * rotates the game list and starts the swap. notifyTaskComplete later replaces both the look
     * and the listener.
     */
    private void initOtherTitle() {
        TraceWeaver.i(130668);
        mTitleOther.setVisibility(View.VISIBLE);
        mTitleOther.setText(StringRes.task_refresh);
        mTitleOther.setTextSize(14f);
        mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_55));
        mTitleOther.setCompoundDrawablePadding(ScreenUtils.dpToPx(mContext, 12));
        mTitleOther.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.refresh,
                        mContext.getTheme()), null);
        mTitleOther.setOnClickListener((v) ->

        {
            // Pads the list to six by repeating entries from the front. [A,B,C,D] gets A and B
            // appended, giving [A,B,C,D,A,B]. This padding also runs while an animation is in
            // progress.
            if (mGameList.size() < 6) {
                int len = 6 - mGameList.size();
                for (int j = 0; j < len; j++) {
                    mGameList.add(mGameList.get(j));
                }
            }
            if (mGameList.size() < 5) {
                return;
            }

            // Clicks during a running swap change nothing beyond the padding above. No new data is
            // loaded and no new animation starts.
            if (isAnimatorEnd) {
                List<GameDto> gameDtoList = new ArrayList<>();
                for (int i = 0; i < mShowGameNum; i++) {
                    // With [A,B,C,D,E,F] this takes A, B and C and leaves [D,E,F,A,B,C].
                    gameDtoList.add(mGameList.get(0));
                    // Each removal shifts the later entries left, so the next pass reads the new
                    // head of the list; the taken games are then appended at the end so they come
                    // round again later.
                    mGameList.remove(0);
                }
                mGameList.addAll(gameDtoList);

                // The hidden container must hold its new children before replaceAnimator reads
                // them by index.
                clickReplaceData(gameDtoList);
                replaceAnimator();
            }
        });
        TraceWeaver.o(130668);
    }

    /**
     * For each of the three positions, replaceAnimator pairs the child of the main container with
     * the child of the change container. It flips both icons on the Y axis in three chained stages
     * (500ms, 500ms, then a 300ms decelerating settle to 0°) and fades the titles, subtitles and
     * labels. Each position starts 50ms after the previous one. The side whose texts are visible
     * is treated as outgoing.
     */
    private void replaceAnimator() {
        TraceWeaver.i(130693);
        List<Animator> nodeAnimations = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();

        // Both containers stay visible for the whole animation. The AnimatorSet end listener hides
        // the outgoing one afterwards.
        mCardTaskContainer.setVisibility(View.VISIBLE);
        mCardTaskContainerChange.setVisibility(View.VISIBLE);
        isAnimatorEnd = false;

        // These defaults apply when the change container is showing. The main icon then goes
        // 180→-20→5→0 with a small overshoot, while the change icon goes 0→-200→-175→0.
        int fromDegree = 180;
        int startDegree = 0;

        int startToDegree = 5;
        int endToDegree = -200;
        int colloDegree = -175;
        int eTtoDegree = -20;

        // When the main container is showing the roles mirror. The main icon goes 0→-200→-175→0
        // and the change icon goes 180→-20→5→0.
        if (!isChangeContainer) {
            fromDegree = 0;
            startDegree = 180;
            colloDegree = 5;
            startToDegree = -175;
            eTtoDegree = -200;
            endToDegree = -20;
        }


        // Start delay for the current position: 0, 50 and 100ms for the three positions.
        long delay = 0;
        for (int i = 0; i < mShowGameNum; i++) {
            final int index = i;
            final RelativeLayout itemChange = (RelativeLayout) mCardTaskContainerChange.getChildAt(i);
            final RelativeLayout item = (RelativeLayout) mCardTaskContainer.getChildAt(i);

            // If either container lacks a child at this index, the method returns without starting
            // the overall set.
            if (itemChange == null || item == null) {
                TraceWeaver.o(130693);
                return;
            }

            QgRoundedImageView iconChange = itemChange.findViewById(R.id.card_game_list_item_icon);
            QgTextView subTitleChange = itemChange.findViewById(R.id.card_game_list_item_sub_title);
            QgTextView titleChange = itemChange.findViewById(R.id.card_game_list_item_title);
            ComponentCardLabelView labelChange = itemChange.findViewById(R.id.card_game_list_item_label);
            ComponentCardButtonView btnChange = itemChange.findViewById(R.id.card_game_list_item_btn);

            // Hidden texts mark this child as incoming. Its icon stays invisible until the flip
            // passes 100°, and its button is shown if it has a title. A visible row keeps its icon
            // and hides its button.
            if (titleChange.getAlpha() == 0) {
                iconChange.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(titleChange.getText())) {
                    btnChange.setVisibility(View.VISIBLE);
                }
            } else {
                iconChange.setVisibility(View.VISIBLE);
                btnChange.setVisibility(View.INVISIBLE);
            }

            QgRoundedImageView icon = item.findViewById(R.id.card_game_list_item_icon);
            QgTextView subTitle = item.findViewById(R.id.card_game_list_item_sub_title);
            QgTextView title = item.findViewById(R.id.card_game_list_item_title);
            ComponentCardLabelView label = item.findViewById(R.id.card_game_list_item_label);
            ComponentCardButtonView btn = item.findViewById(R.id.card_game_list_item_btn);

            if (title.getAlpha() == 0) {
                icon.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(title.getText())) {
                    btn.setVisibility(View.VISIBLE);
                }
            } else {
                icon.setVisibility(View.VISIBLE);
                btn.setVisibility(View.INVISIBLE);
            }


            AnimatorSet animatorSetChange = new AnimatorSet();
            AnimatorSet animatorSet1 = new AnimatorSet();

            //前后图标的翻转
            final ObjectAnimator obAnimatorChange = ObjectAnimator.ofFloat(iconChange,
                    "rotationY", startDegree, endToDegree);
            obAnimatorChange.setDuration(500);
            obAnimatorChange.setStartDelay(delay);
            obAnimatorChange.setInterpolator(new PathInterpolator(0.3f, 0, 0.10f, 1.0f));

            final ObjectAnimator obAnimator1 = ObjectAnimator.ofFloat(icon,
                    "rotationY", fromDegree, eTtoDegree);
            obAnimator1.setDuration(500);
            obAnimator1.setStartDelay(delay);
            obAnimator1.setInterpolator(new PathInterpolator(0.3f, 0, 0.10f, 1.0f));

            final ObjectAnimator obAnimator1End = ObjectAnimator.ofFloat(iconChange,
                    "rotationY", endToDegree, colloDegree);
            obAnimator1End.setDuration(500);

            final ObjectAnimator obAnimatorEnd = ObjectAnimator.ofFloat(icon,
                    "rotationY", eTtoDegree, startToDegree);
            obAnimatorEnd.setDuration(500);

            obAnimator1End.setInterpolator(new PathInterpolator(0.3f, 0, 0.10f, 1.0f));
            obAnimatorEnd.setInterpolator(new PathInterpolator(0.3f, 0, 0.10f, 1.0f));

            // Only the main icon's first stage chains onward. Both second stages start from its
            // end, which works because the two first stages share duration and delay.
            obAnimator1.addListener(new Animator.AnimatorListener() {
                {
                    TraceWeaver.i(130605);
                    TraceWeaver.o(130605);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    TraceWeaver.i(130606);
                    TraceWeaver.o(130606);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TraceWeaver.i(130608);
                    obAnimator1End.start();
                    obAnimatorEnd.start();
                    TraceWeaver.o(130608);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    TraceWeaver.i(130610);
                    TraceWeaver.o(130610);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    TraceWeaver.i(130612);
                    TraceWeaver.o(130612);
                }
            });

            final ObjectAnimator obAnimatorChangeEnd = ObjectAnimator.ofFloat(iconChange,
                    "rotationY", colloDegree, 0);
            obAnimatorChangeEnd.setDuration(300);

            final ObjectAnimator obAnimatorEndEnd = ObjectAnimator.ofFloat(icon,
                    "rotationY", startToDegree, 0);
            obAnimatorEndEnd.setDuration(300);

            obAnimatorChangeEnd.setInterpolator(new DecelerateInterpolator());
            obAnimatorEndEnd.setInterpolator(new DecelerateInterpolator());

            // The third, settling stage of both icons is likewise driven by the change icon's
            // second stage.
            obAnimator1End.addListener(new Animator.AnimatorListener() {
                {
                    TraceWeaver.i(130616);
                    TraceWeaver.o(130616);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    TraceWeaver.i(130617);
                    TraceWeaver.o(130617);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TraceWeaver.i(130618);
                    obAnimatorChangeEnd.start();
                    obAnimatorEndEnd.start();
                    TraceWeaver.o(130618);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    TraceWeaver.i(130619);
                    TraceWeaver.o(130619);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    TraceWeaver.i(130620);
                    TraceWeaver.o(130620);
                }
            });
            // The swap listener goes on the first-stage animator of the icon that is currently
            // visible. Once that rotation passes 100° in either direction, visibility moves to the
            // other icon. Going from 0 toward -200, the swap happens as the angle crosses -100.
            if (icon.getVisibility() == View.VISIBLE) {
                obAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChange = false;

                    {
                        TraceWeaver.i(130624);
                        TraceWeaver.o(130624);
                    }

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        TraceWeaver.i(130625);
                        float currentValue = (Float) animation.getAnimatedValue();
                        float value = Math.abs(currentValue);
                        value = Math.abs(value);
                        // isChange makes the swap happen once per animation, even though later
                        // frames stay beyond 100°.
                        if (value > 100 && !isChange) {
                            isChange = true;
                            if (icon.getVisibility() == View.VISIBLE) {
                                icon.setVisibility(View.INVISIBLE);
                                iconChange.setVisibility(View.VISIBLE);
                            }
                        }
                        TraceWeaver.o(130625);
                    }
                });
            } else {
                obAnimatorChange.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChange = false;

                    {
                        TraceWeaver.i(130631);
                        TraceWeaver.o(130631);
                    }

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        TraceWeaver.i(130633);
                        float currentValue = (Float) animation.getAnimatedValue();
                        float value = Math.abs(currentValue);
                        value = Math.abs(value);
                        if (value > 100 && !isChange) {
                            isChange = true;
                            if (iconChange.getVisibility() == View.VISIBLE) {
                                icon.setVisibility(View.VISIBLE);
                                iconChange.setVisibility(View.INVISIBLE);
                            }
                        }
                        TraceWeaver.o(130633);
                    }
                });
            }

            obAnimatorChangeEnd.addListener(new Animator.AnimatorListener() {
                {
                    TraceWeaver.i(130638);
                    TraceWeaver.o(130638);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    TraceWeaver.i(130639);
                    TraceWeaver.o(130639);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    TraceWeaver.i(130640);
                    // The third position starts 100ms after the first and all its stages have the
                    // same lengths, so its chain finishes last and marks the whole swap as done.
                    if (index == 2) {
                        isAnimatorEnd = true;
                    }
                    TraceWeaver.o(130640);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    TraceWeaver.i(130641);
                    TraceWeaver.o(130641);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    TraceWeaver.i(130642);
                    TraceWeaver.o(130642);
                }
            });


            // Hidden change texts mean the change container is incoming, so isChangeContainer
            // becomes true. Both the end listener below and the next clickReplaceData rely on this
            // value.
            if (titleChange.getAlpha() == 0.0f) {
                isChangeContainer = true;
                startAlpha = 0;
                endAlpha = 1;
            } else if (titleChange.getAlpha() == 1.0f) {
                isChangeContainer = false;
                startAlpha = 1;
                endAlpha = 0;
            }

            // Fade of the change container's title, subtitle and label. Its direction is fixed by
            // the alpha read just above.
            final ValueAnimator valueAnimatorChange = ValueAnimator.ofFloat(startAlpha, endAlpha);
            valueAnimatorChange.setDuration(250);
            valueAnimatorChange.setStartDelay(delay);
            valueAnimatorChange.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                {
                    TraceWeaver.i(130646);
                    TraceWeaver.o(130646);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    TraceWeaver.i(130647);
                    float value = (float) animation.getAnimatedValue();
                    titleChange.setAlpha(value);
                    subTitleChange.setAlpha(value);
                    labelChange.setAlpha(value);
                    TraceWeaver.o(130647);
                }
            });

            // The same direction test for the main container's texts. It reuses the shared
            // startAlpha and endAlpha fields.
            if (title.getAlpha() == 0.0f) {
                startAlpha = 0;
                endAlpha = 1;
            } else if (title.getAlpha() == 1.0f) {
                startAlpha = 1;
                endAlpha = 0;
            }


            final ValueAnimator valueAnimator = ValueAnimator.ofFloat(startAlpha, endAlpha);
            valueAnimator.setDuration(250);
            valueAnimator.setStartDelay(delay);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                {
                    TraceWeaver.i(130651);
                    TraceWeaver.o(130651);
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    TraceWeaver.i(130652);
                    float value = (float) animation.getAnimatedValue();
                    title.setAlpha(value);
                    subTitle.setAlpha(value);
                    label.setAlpha(value);
                    TraceWeaver.o(130652);
                }
            });
            // When the change texts are outgoing, the main container's fade-in is posted to start
            // 100ms later, plus its own start delay. It runs outside the AnimatorSet.
            if (titleChange.getAlpha() == 1f) {
                titleChange.postDelayed(new Runnable() {
                    {
                        TraceWeaver.i(130660);
                        TraceWeaver.o(130660);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(130662);
                        valueAnimator.start();
                        TraceWeaver.o(130662);
                    }
                }, 100);
            }
            // The mirror case: when the main texts are outgoing, the change container's fade-in is
            // posted 100ms later.
            if (title.getAlpha() == 1f) {
                titleChange.postDelayed(new Runnable() {
                    {
                        TraceWeaver.i(130590);
                        TraceWeaver.o(130590);
                    }

                    @Override
                    public void run() {
                        TraceWeaver.i(130592);
                        valueAnimatorChange.start();
                        TraceWeaver.o(130592);
                    }
                }, 100);
            }

            // The fade joins this position's set only when those texts are fully visible. That
            // makes it the outgoing fade-out, while the incoming fade-in is started by the posted
            // runnable.
            if (titleChange.getAlpha() == 1f) {
                animatorSetChange.playTogether(obAnimatorChange, valueAnimatorChange);
            } else {
                animatorSetChange.playTogether(obAnimatorChange);
            }

            nodeAnimations.add(animatorSetChange);
            if (title.getAlpha() == 1f) {
                animatorSet1.playTogether(obAnimator1, valueAnimator);
            } else {
                animatorSet1.playTogether(obAnimator1);
            }
            nodeAnimations.add(animatorSet1);
            // Each later position starts 50ms later than the one before.
            delay = delay + 50;
        }
        // All six per-position sets start together, and the stagger comes from their start delays.
        // The set covers only the first icon stage and the outgoing fades, so it ends about 600ms
        // in, while the chained icon stages continue.
        animatorSet.playTogether(nodeAnimations);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(130599);
                TraceWeaver.o(130599);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(130601);
                TraceWeaver.o(130601);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(130602);
                // The container that faded in stays visible and the other becomes GONE. Because
                // isChangeContainer was updated inside the loop, it names the incoming side here.
                if (isChangeContainer) {
                    mCardTaskContainer.setVisibility(View.GONE);
                    mCardTaskContainerChange.setVisibility(View.VISIBLE);
                } else {
                    mCardTaskContainer.setVisibility(View.VISIBLE);
                    mCardTaskContainerChange.setVisibility(View.GONE);
                }
                TraceWeaver.o(130602);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(130603);
                TraceWeaver.o(130603);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(130604);
                TraceWeaver.o(130604);
            }
        });
        TraceWeaver.o(130693);
    }

    /**
     * Sets up the rest state for a new bind. The first three games go into the main container with
     * visible texts, and the next three go into the hidden change container with hidden texts.
     * Each group is moved to the end of mGameList so the list's head is the next batch. With
     * [A..I], main gets A,B,C, the list becomes [D..I,A,B,C], change gets D,E,F, and the list ends
     * as [G,H,I,A,B,C,D,E,F].
     */
    private void replaceInitData() {
        TraceWeaver.i(130675);
        if (mGameList == null || mGameList.size() <= 0) {
            TraceWeaver.o(130675);
            return;
        }
        // With fewer than three games both containers keep whatever children they had before.
        if (mGameList.size() < mShowGameNum) {
            TraceWeaver.o(130675);
            return;
        }

        List<GameListItemCard> gameListItemCardList = new ArrayList<>();
        List<GameListItemCard> gameListItemCardListChange = new ArrayList<>();

        List<GameDto> gameDtoList = new ArrayList<>();
        List<GameDto> gameDtoListChange = new ArrayList<>();

        for (int i = 0; i < mShowGameNum; i++) {
            GameListItemCard card = createItem(mGameList.get(i), 1);
            gameListItemCardList.add(card);
            gameDtoList.add(mGameList.get(i));
        }
        // removeAll drops every entry equal to one of the taken games, including duplicates added
        // by earlier padding, before they are appended once at the end.
        mGameList.removeAll(gameDtoList);
        mGameList.addAll(gameDtoList);

        addGameListItemList(mCardTaskContainer, gameListItemCardList);
        // Pads to nine by repeating entries from the front so that positions 3 to 5 exist. With
        // only three games, [A,B,C] becomes [A,B,C,A,B,C,A,B,C].
        if (mGameList.size() < 9) {
            int len = 9 - mGameList.size();
            for (int i = 0; i < len; i++) {
                mGameList.add(mGameList.get(i));
            }
        }

        // After padding to nine this always holds, because the early returns above guarantee at
        // least three games.
        if (mGameList.size() > 6) {
            for (int i = mShowGameNum; i < 2 * mShowGameNum; i++) {
                GameListItemCard card = createItem(mGameList.get(i), 0);
                gameListItemCardListChange.add(card);
                gameDtoListChange.add(mGameList.get(i));
            }

            mGameList.removeAll(gameDtoListChange);
            mGameList.addAll(gameDtoListChange);

            addGameListItemList(mCardTaskContainerChange, gameListItemCardListChange);
        }

        // Resets to the rest state: main shown, change gone. With isChangeContainer false, the
        // next refresh loads the change container.
        mCardTaskContainer.setVisibility(View.VISIBLE);
        mCardTaskContainerChange.setVisibility(View.GONE);
        isChangeContainer = false;

        TraceWeaver.o(130675);
    }

    /**
     * Binds a GameCardDto3 and ignores any other DTO type. It sets the title from desc plus the
     * formatted status, shows refresh only when there are more than three games, fills the rows
     * and computes progress from tag and subtitle.
     */
    @SuppressLint({"NewApi", "StringFormatMatches", "SetTextI18n"})
    @Override
    public void bindView(View itemRoot, int position, ResourceDto cardDto,
            CardEventListener callback) {
        TraceWeaver.i(130669);
        if (cardDto instanceof GameCardDto3) {
            mCallback = callback;
            GameCardDto3 data = (GameCardDto3) cardDto;
            mGameList = data.getGames();
            mTitle.setText(data.getDesc() + mContext.getResources()
                    .getString(StringRes.task_title_format, data.getStatus()));
            // initOtherTitle has already set a click listener in createView, so clickable is set
            // explicitly here in both branches.
            if (mGameList == null || mGameList.size() <= 3) {
                mTitleOther.setVisibility(View.INVISIBLE);
                mTitleOther.setClickable(false);
            } else {
                mTitleOther.setVisibility(View.VISIBLE);
                mTitleOther.setClickable(true);
            }

            replaceInitData();

            if (!TextUtils.isEmpty(data.getTag()) && !TextUtils.isEmpty(data.getSubtitle())) {
                try {
                    // The progress ratio is tag divided by subtitle, and the value passed to
                    // formatDateTime is subtitle minus tag. Tag "30" and subtitle "120" give 0.25
                    // and 90. A decimal tag such as "1.5" parses for the ratio but then fails
                    // Integer.parseInt and hides the subtitle.
                    float persent = Float.parseFloat(data.getTag()) / Integer
                            .parseInt(data.getSubtitle());
                    String stringTime = QgCardUtils.formatDateTime(
                            Integer.parseInt(data.getSubtitle()) - Integer.parseInt(data.getTag()));
                    mSubTitle.setVisibility(View.VISIBLE);
                    mSubTitle.setText(
                            mContext.getResources().getString(StringRes.task_time_left) + " " + stringTime);
                    mTaskItemProgressFront.getLayoutParams().width = getProgressWidth(progressWidth,
                            persent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    mSubTitle.setVisibility(View.GONE);
                }
            }
            // Reapplies the latest progress notification, which overrides the header computed from
            // this DTO.
            if (mTaskCardDto != null) {
                setTitleAndProgress(mTaskCardDto);
            }
        }
        TraceWeaver.o(130669);
    }

    /**
     * Inflates the card, applies a rounded, shadowed background to the content view and caches
     * every view the other methods use. The side button gets its refresh wiring here, before any
     * data is bound.
     */
    @Override
    public View createView(Context context, int position) {
        TraceWeaver.i(130666);
        // mItemRoot is inherited from BaseCardItem. It is inflated without a parent, so no parent
        // layout params apply at this point.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.horizontal_task_card_item, null, true);
        mContext = context;
        View contentRoot = mItemRoot.findViewById(R.id.v_bg);
        int radius = ScreenUtils.dpToPx(mContext, 8);
        int shadowColor = ColorParser.parseColor("#09000000");
        float shadowRadius = ScreenUtils.dpToPx(context, 16);
        CardBackgroundDrawable cardBackground = new CardBackgroundDrawable.Builder()
                .setShadowRadius((int) shadowRadius)
                .setShadowColor(shadowColor)
                .setColor(context.getResources().getColor(R.color.card_bg_color))
                .setCornerRadius(radius)
                .setDx(0)
                .setDy(0)
                .build();
        contentRoot.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(contentRoot, cardBackground);
        mTitleOther = mItemRoot.findViewById(R.id.card_other_title);

        mTitle = mItemRoot.findViewById(R.id.card_title);
        mSubTitle = mItemRoot.findViewById(R.id.card_sub_title);
        mTaskItemProgressFront = mItemRoot.findViewById(R.id.card_title_item_progress_front);
        mCardTaskContainer = mItemRoot.findViewById(R.id.card_task_content);
        mCardTaskContainerChange = mItemRoot.findViewById(R.id.card_task_content_change);
        // The bar's full width is computed once here, so a later bind or notification never
        // re-measures it.
        progressWidth = ScreenUtils.resourcesDpToPx(context.getResources(), 72f);

        // Must come after mTitleOther and mContext are set, because it styles that view with
        // resources from the context.
        initOtherTitle();
        RelativeLayout progressContainer = mItemRoot.findViewById(R.id.item_progress_container);
        mCardSubTitleContainer = mItemRoot.findViewById(R.id.card_sub_title_container);

        progressContainer.setVisibility(View.VISIBLE);
        mCardSubTitleContainer.setVisibility(View.VISIBLE);
        TraceWeaver.o(130666);
        return mItemRoot;
    }

    /**
     * Switches the header to its completed state. The bar is shown at full width, the subtitle
     * shows the completion text, and the refresh button becomes a "more" link. The new click
     * listener replaces the refresh handler, so refreshing stops for this view.
     */
    @SuppressLint("StringFormatMatches")
    public void notifyTaskComplete(GameCardDto3 data) {
        TraceWeaver.i(130690);
        mTitle.setText(data.getDesc() + mContext.getResources()
                .getString(StringRes.task_title_format, data.getStatus()));
        mTaskItemProgressFront.getLayoutParams().width = this.progressWidth;
        mCardSubTitleContainer.setVisibility(View.VISIBLE);
        mSubTitle.setVisibility(View.VISIBLE);
        mSubTitle.setText(mContext.getResources().getString(StringRes.task_complete));
        mTitleOther.setText(mContext.getResources().getString(StringRes.task_more));
        mTitleOther.setVisibility(View.VISIBLE);
        mTitleOther.setTextSize(14f);
        mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_55));
        mTitleOther.setCompoundDrawablePadding(
                ScreenUtils.resourcesDpToPx(mContext.getResources(), 12f));
        mTitleOther.setCompoundDrawablesWithIntrinsicBounds(null, null,
                mContext.getResources().getDrawable(R.drawable.arrow), null);
        mTitleOther.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(130588);
                TraceWeaver.o(130588);
            }

            @Override
            public void onClick(View view) {
                TraceWeaver.i(130589);
                if (mCallback != null) {
                    // The click sends a fresh GameCardDto3 whose content is "more_mission", not
                    // any stored task data.
                    GameCardDto3 moreTask = new GameCardDto3();
                    moreTask.setContent("more_mission");
                    mCallback.onItemClick(view, null, moreTask, null);
                }
                TraceWeaver.o(130589);
            }
        });
        TraceWeaver.o(130690);
    }

    /**
     * Stores the DTO and updates the header immediately. A null DTO is ignored and keeps the
     * previous one.
     */
    public void notifyTaskProgress(GameCardDto3 data) {
        TraceWeaver.i(130686);
        if (data != null) {
            mTaskCardDto = data;
            setTitleAndProgress(mTaskCardDto);
        }
        TraceWeaver.o(130686);
    }

    /**
     * A count of 0 updates the in-progress title and progress, a count of 1 switches to the
     * completed state, and any other count changes nothing.
     */
    @SuppressLint("StringFormatMatches")
    private void setTitleAndProgress(GameCardDto3 data) {
        TraceWeaver.i(130687);
        if (data.getCount() == 0) {

            mTitle.setText(data.getDesc() + mContext.getResources()
                    .getString(StringRes.task_title_format, data.getStatus()));

            // Without both tag and subtitle, only the title is refreshed and the bar keeps its
            // previous width.
            if (TextUtils.isEmpty(data.getTag()) || TextUtils.isEmpty(data.getSubtitle())) {
                TraceWeaver.o(130687);
                return;
            }

            try {
                final float persent = Float.parseFloat(data.getTag()) / Integer
                        .parseInt(data.getSubtitle());
                String stringTime = QgCardUtils.formatDateTime(
                        Integer.parseInt(data.getSubtitle()) - Integer.parseInt(data.getTag()));
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(
                        mContext.getResources().getString(StringRes.task_time_left) + " " + stringTime);
                mTaskItemProgressFront.getLayoutParams().width = getProgressWidth(progressWidth,
                        persent);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else if (data.getCount() == 1) {
            notifyTaskComplete(data);
        }
        TraceWeaver.o(130687);
    }

    /**
     * Scales maxWidth by progress. Values above 1 are clamped to 1, and the result is at least
     * 1px. With maxWidth 216, 0.25 gives 54, 0 gives 1, and 1.5 gives 216. A zero subtitle makes
     * tag/subtitle Infinity, which is clamped to full width. 0/0 gives NaN, which passes through
     * Math.max and casts to 0.
     */
    private int getProgressWidth(int maxWidth, float progress) {
        TraceWeaver.i(130672);
        progress = progress > 1.0f ? 1.0f : progress;
        int width = (int) Math.max(maxWidth * progress, 1.0f);
        TraceWeaver.o(130672);
        return width;
    }

    /**
     * Every row card starts from this builder, so a subclass that overrides it changes all rows at
     * once.
     */
    protected GameListItemCard.Builder getGameListItemBuilder() {
        TraceWeaver.i(130684);
        GameListItemCard.Builder builder = new GameListItemCard.Builder(mContext, 1);
        TraceWeaver.o(130684);
        return builder;
    }
}
