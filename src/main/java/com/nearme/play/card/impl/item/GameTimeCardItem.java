/*
 * Renders one card item that pairs a two-game recommendation row with a stepped task progress
 * track. createView inflates the layout and caches each child view in fields, so it must run
 * before bindView. bindView reads a GameGroupDto, fills the titles, icons and descriptions of the
 * first two games, wires the click callbacks and passes the task list to addTaskBos. addTaskBos
 * either shows an animated placeholder or rebuilds up to four step views and sizes the
 * mTaskProgress bar in pixels, then lets updateTaskDes and updateTaskTime pick the two task text
 * lines. The bar geometry lives in the shared fields progressWidth and progressLastWidth, which
 * addTaskBos recomputes on each bind before using them. Each method brackets its body with paired
 * TraceWeaver i/o calls that share one id, and every early return closes its pair first.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.GifImageView;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.nearme.play.model.data.GameGroupDto;
import com.nearme.play.model.data.TaskItemDto;
import com.nearme.play.model.data.UserTaskDto2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import id.StringRes;
import app.card.bind.CardEventListener;

import java.util.List;

/**
 * 游戏时光
 */

public class GameTimeCardItem extends BaseCardItem {
    /**
     * Set in createView. Every resource lookup, inflation and dp conversion in the bind path goes
     * through it, and marginBottom does nothing while it is still null.
     */
    private Context mContext;
    private QgTextView mTaskTile;
    private QgTextView mGameTile;
    /**
     * Bar whose layout width encodes progress. addTaskBos casts its params to
     * RelativeLayout.LayoutParams, resets the width to 0 and then overwrites it step by step, so
     * the last assignment made in the loop is the one shown.
     */
    private View mTaskProgress;
    /**
     * Shown and hidden together with mTaskProgress and mTaskStatusContainer, and its size is never
     * changed.
     */
    private View mTaskNotProgress;
    /**
     * Holds one inflated game_time_card_progress_item per visible step. Steps are reached only by
     * child index 0 to 3, so the order of addView calls defines the slots.
     */
    private LinearLayout mTaskStatusContainer;

    /**
     * Second-game row, filled from games index 1 and mirroring the first-game fields below.
     */
    private QgTextView mGameNameTwo;
    private QgTextView mGameDescribeTwo;
    private QgRoundedImageView mIconTwo;
    /**
     * Main task line. On the track path it is written first by the all-complete check and then by
     * updateTaskDes, so the later writer wins. The placeholder states set it directly.
     */
    private QgTextView mTaskDescribe;
    /**
     * Secondary task line. The placeholder states give it a fixed string, and otherwise
     * updateTaskTime sets it.
     */
    private QgTextView mTaskTimeDescribe;
    private QgTextView mGameName;
    private QgTextView mGameDescribe;
    private QgRoundedImageView mIcon;

    /**
     * Animated placeholder shown instead of the track when isReceived is false or the first task's
     * progress is 0.
     */
    private GifImageView mGifImageView;
    /**
     * Clickable area around the task section. Its click reports the whole GameGroupDto.
     */
    private RelativeLayout mGameTimeTaskContainer;


    //一个进度条的宽度
    private int progressWidth;
    //最后一段的宽度
    private int progressLastWidth;

    /**
     * Builds no views. Every view field starts as null until createView runs, so createView must
     * be called before bindView.
     */
    public GameTimeCardItem() {
        TraceWeaver.i(129295);
        TraceWeaver.o(129295);
    }

    /**
     * Casts the item to GameGroupDto, so a ResourceDto of another type throws ClassCastException,
     * and a null item only closes the trace. Both titles fall back to string resources when the
     * DTO text is empty; for example, an empty getDesc() shows game_time_card_task_tile.
     */
    @Override
    public void bindView(View convertView, int position, ResourceDto itemDto, CardEventListener listener) {
        TraceWeaver.i(129305);
        GameGroupDto contentDto = (GameGroupDto) itemDto;
        if (contentDto != null) {
            mTaskTile.setText(TextUtils.isEmpty(contentDto.getDesc()) ? mContext.getResources().getString(StringRes.game_time_card_task_tile) : contentDto.getDesc());
            mGameTile.setText(TextUtils.isEmpty(contentDto.getName()) ? mContext.getResources().getString(StringRes.game_time_card_game_tile) : contentDto.getName());
            // With fewer than two games the game rows are cleared, so icons, names, descriptions
            // and click handlers from an earlier bind do not stay on screen.
            if (contentDto.getGames() != null && contentDto.getGames().size() >= 2) {
                // Placeholder while the icons load: black with alpha 0x0d. One instance is shared
                // by both icon calls.
                ColorDrawable colorDrawable = new ColorDrawable(0x0d000000);
                if (contentDto.getGames().get(0).getGameInfo() != null && contentDto.getGames().get(1).getGameInfo() != null) {
                    // Both the dynamic icon and the static icon URL are passed; GameInfo decides
                    // which one is shown.
                    GameInfo.setGifIconPicUrl(mIcon,
                            contentDto.getGames().get(0).getGameInfo().getDynamicIcon(),
                            contentDto.getGames().get(0).getGameInfo().getIconUrl(), colorDrawable);
                    GameInfo.setGifIconPicUrl(mIconTwo,
                            contentDto.getGames().get(1).getGameInfo().getDynamicIcon(),
                            contentDto.getGames().get(1).getGameInfo().getIconUrl(), colorDrawable);
                }

                // Like the icon block above, descriptions are set only when both games carry a
                // GameInfo.
                if (contentDto.getGames().get(0).getGameInfo() != null && contentDto.getGames().get(1).getGameInfo() != null) {
                    List<GameTag> gameTagsFirst = contentDto.getGames().get(0).getGameInfo().getGameTags();
                    // With no tags, the description is the formatted player count. A null count is
                    // treated as 0 before QgCardUtils.getPlayerCount formats it.
                    if (gameTagsFirst == null || contentDto.getGames().get(0).getGameInfo().getGameTags().size() == 0) {
                        long playerCount=contentDto.getGames().get(0).getGameInfo().getPlayerCount() == null ? 0 :
                                contentDto.getGames().get(0).getGameInfo().getPlayerCount();
                        String playerCountValue = QgCardUtils.getPlayerCount(playerCount);
                        mGameDescribe.setText(playerCountValue);
                    } else {
                        // Tag names are appended back to back with no separator, so tags "A" and
                        // "B" show as "AB".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < contentDto.getGames().get(0).getGameInfo().getGameTags().size(); i++) {
                            stringBuilder.append(contentDto.getGames().get(0).getGameInfo().getGameTags().get(i).name);
                        }
                        mGameDescribe.setText(stringBuilder.toString());
                    }
                    // Same rule as for the first game, applied to index 1.
                    List<GameTag> gameTagsSecond = contentDto.getGames().get(1).getGameInfo().getGameTags();
                    if (gameTagsSecond == null || contentDto.getGames().get(1).getGameInfo().getGameTags().size() == 0) {
                        long playerCount =contentDto.getGames().get(1).getGameInfo().getPlayerCount() != null ?
                                contentDto.getGames().get(1).getGameInfo().getPlayerCount() : 0;
                        final String playerCountValue = QgCardUtils.getPlayerCount(playerCount);
                        mGameDescribeTwo.setText(playerCountValue);
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < contentDto.getGames().get(1).getGameInfo().getGameTags().size(); i++) {
                            stringBuilder.append(contentDto.getGames().get(1).getGameInfo().getGameTags().get(i).name);
                        }
                        mGameDescribeTwo.setText(stringBuilder.toString());
                    }
                }
                if (contentDto.getGames().get(0).getGameInfo() != null && contentDto.getGames().get(1).getGameInfo() != null) {
                    mGameName.setText(contentDto.getGames().get(0).getGameInfo().getDisplayName());
                    mGameNameTwo.setText(contentDto.getGames().get(1).getGameInfo().getDisplayName());
                }
                // The lambda reads getGames().get(0) when tapped, not at bind time, and reports it
                // as the clicked item. With no listener the tap is ignored.
                mIcon.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(v, null, contentDto.getGames().get(0), null);
                    }
                });
                mIconTwo.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(v, null, contentDto.getGames().get(1), null);
                    }
                });

            } else {
                mIcon.setImageDrawable(null);
                mIconTwo.setImageDrawable(null);
                mGameName.setText("");
                mGameNameTwo.setText("");
                mGameDescribe.setText("");
                mGameDescribeTwo.setText("");
                mIcon.setOnClickListener(null);
                mIconTwo.setOnClickListener(null);
            }
            // The DTO fields map by position onto the addTaskBos parameters: jumpUrl becomes the
            // zero-progress text, pic the no-task text, cover the all-complete text, and isHasMore
            // decides whether the track is drawn at all.
            addTaskBos(contentDto.getItems(), contentDto.getJumpUrl(), contentDto.getPic(),contentDto.getCover(), contentDto.isHasMore());
            // Set on every bind, even with fewer than two games, and it replaces the previous
            // listener.
            mGameTimeTaskContainer.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, null, contentDto, null);
                }
            });
        }
        TraceWeaver.o(129305);
    }

    /**
     * Chooses one of three task-area states: a placeholder with the no-task text when isReceived
     * is false, a placeholder with start text when item 0 has zero progress, and the step track
     * otherwise. For the track it rebuilds the step views from the item count, resets the bar
     * width, walks the items in order setting icons and width, and then calls updateTaskDes and
     * updateTaskTime.
     */
    public void addTaskBos(List<TaskItemDto> items, String taskZeroProgress, final String taskZeroDescribe, String taskAllComplete, boolean isReceived) {
        TraceWeaver.i(129321);
        if (isReceived) {
            // These two guards return before touching any view. With a null container or an empty
            // list, the task area keeps what the previous bind showed.
            if (mTaskStatusContainer == null) {
                TraceWeaver.o(129321);
                return;
            }
            if (items == null || items.size() == 0) {
                TraceWeaver.o(129321);
                return;
            }
            // Only item 0's progress is checked. When it is 0, the track is hidden, the GIF is
            // shown, and the method returns before updateTaskDes and updateTaskTime, so the two
            // text lines keep the values set here.
            if (items.get(0).getCurrentProgress() == 0) {
                mTaskNotProgress.setVisibility(View.GONE);
                mTaskProgress.setVisibility(View.GONE);
                mTaskStatusContainer.setVisibility(View.GONE);
                mGifImageView.setVisibility(View.VISIBLE);
                mGifImageView.setGifResource(R.drawable.game_time_task_gif, null);
                mTaskDescribe.setText(TextUtils.isEmpty(taskZeroProgress) ?
                        mContext.getResources().getString(StringRes.game_time_card_task_start) :
                        taskZeroProgress);
                // In this state the second line is always the fixed game_time_card_task_time
                // string.
                mTaskTimeDescribe.setText(mContext.getResources().getString(StringRes.game_time_card_task_time));
                TraceWeaver.o(129321);
                return;
            } else {
                // Re-shows the track views that the placeholder states hide, since the same view
                // may have shown a placeholder in an earlier bind.
                mTaskNotProgress.setVisibility(View.VISIBLE);
                mTaskProgress.setVisibility(View.VISIBLE);
                mTaskStatusContainer.setVisibility(View.VISIBLE);
                mGifImageView.setVisibility(View.GONE);
                // If the last item's status is 3, the all-complete text is set first.
                // updateTaskDes replaces it only when it finds a status 1 item, or a status 2 item
                // that is last or followed by status 0 or 1.
                if (items.get(items.size() - 1).getUserTaskDto().getStatus() == 3) {
                    final String taskDescription = TextUtils.isEmpty(taskAllComplete) ?
                            mContext.getResources().getString(StringRes.game_time_card_task_over) :
                            taskAllComplete;
                    mTaskDescribe.setText(taskDescription);
                }
                // Step views are cleared and added again on every bind, so rebinding the same item
                // adds no extra children. The getChildAt indexes below rely on
                // the first children being the ones laid out by this sizing.
                mTaskStatusContainer.removeAllViews();
                // Each layout sums to the same 132dp track (4 × 33, 3 × 44, 2 × 66), which is why
                // a finished last step sets the bar to 132dp. progressLastWidth is how far short
                // of a step's end the bar stops when the next step is still at status 1; for
                // example, with four steps and j = 1 the bar is 2 × 33 − 8.5 = 57.5dp.
                if (items.size() >= 4) {
                    progressWidth = ScreenUtils.resourcesDpToPx(mContext.getResources(), 33);
                    progressLastWidth = ScreenUtils.resourcesDpToPx(mContext.getResources(), 8.5f);
                    for (int i = 0; i < 4; i++) {
                        // Inflated without a parent and attached in loop order, so child i is slot
                        // i.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.game_time_card_progress_item, null);
                        mTaskStatusContainer.addView(view);
                    }
                } else if (items.size() == 3) {
                    progressWidth = ScreenUtils.resourcesDpToPx(mContext.getResources(), 44);
                    progressLastWidth = ScreenUtils.resourcesDpToPx(mContext.getResources(), 14.5f);
                    for (int i = 0; i < 3; i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.game_time_card_progress_item, null);
                        // Three steps get 5.5dp of horizontal padding per side; the two-step case
                        // below uses 16.5dp.
                        view.setPadding(ScreenUtils.resourcesDpToPx(mContext.getResources(), 5.5f), 0, ScreenUtils.resourcesDpToPx(mContext.getResources(), 5.5f), 0);
                        mTaskStatusContainer.addView(view);
                    }
                } else if (items.size() == 2) {
                    progressWidth = ScreenUtils.resourcesDpToPx(mContext.getResources(), 66);
                    progressLastWidth = ScreenUtils.resourcesDpToPx(mContext.getResources(), 25.5f);
                    for (int i = 0; i < 2; i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.game_time_card_progress_item, null);
                        view.setPadding(ScreenUtils.resourcesDpToPx(mContext.getResources(), 16.5f), 0, ScreenUtils.resourcesDpToPx(mContext.getResources(), 16.5f), 0);
                        mTaskStatusContainer.addView(view);
                    }
                }
                // With exactly one item none of the size branches match: no step views are added
                // and the loop below has no branch for that size, so the bar width stays 0.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTaskProgress.getLayoutParams();
                params.width = 0;
                mTaskProgress.setLayoutParams(params);
                // Guards the one-time setup of slots 0 and 1 in window mode. It is a local, so
                // each bind repeats that setup.
                boolean isFirstTime = false;
                // Items with a null getUserTaskDto are skipped. Status 1 steps change icons but
                // never the width, so after the loop the width comes from the last status 2 or 3
                // step processed.
                for (int j = 0; j < items.size(); j++) {
                    UserTaskDto2 task = items.get(j).getUserTaskDto();
                    if (task != null) {


                        if (items.size() >= 4) {
                            // Item 3's status picks the mode. When it is 2 or 3 and there are more
                            // than four items, the four slots show a sliding window over the later
                            // items. Otherwise only items 0 to 3 are drawn in slots 0 to 3, and
                            // later items are ignored.
                            boolean isMoreThanFourTask = items.get(3).getUserTaskDto().getStatus() == 2 || items.get(3).getUserTaskDto().getStatus() == 3;
                            boolean isMoreThanOnLine = items.size() > 4;
                            if (isMoreThanFourTask && isMoreThanOnLine) {
                                // In window mode only items from index 4 on are processed. The
                                // first of them also fills slots 0 and 1 and starts the bar at 2 ×
                                // 33 − 8.5 = 57.5dp.
                                if (j > 3) {
                                    if (!isFirstTime) {
                                        params.width = progressWidth * 2 - progressLastWidth;
                                        mTaskProgress.setLayoutParams(params);
                                        for (int i = 0; i < 2; i++) {
                                            View view = mTaskStatusContainer.getChildAt(i);
                                            final QgImageView topBox = view.findViewById(R.id.top_box);
                                            final QgImageView box = view.findViewById(R.id.box);
                                            // Slot 0 shows the status of item j − 2, which on this
                                            // first pass is item 2. A status other than 2 or 3
                                            // leaves the inflated icon.
                                            if (i == 0) {
                                                marginBottom(box, false);
                                                topBox.setVisibility(View.INVISIBLE);
                                                UserTaskDto2 taskDeg = items.get(j - 2).getUserTaskDto();
                                                if (taskDeg.getStatus() == 2) {
                                                    box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                } else if (taskDeg.getStatus() == 3) {
                                                    box.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                                }
                                            } else {
                                                // Slot 1 is updated only when item j is not the last
                                                // item; with exactly five items it keeps its
                                                // inflated look.
                                                if (items.size() - 1 > j) {
                                                    UserTaskDto2 taskDeg = items.get(j).getUserTaskDto();
                                                    // When item j has status 2 or 3, the box icon set
                                                    // from item j is then overwritten by the icon for
                                                    // item j − 1, so item j − 1 decides what the box
                                                    // shows.
                                                    if (taskDeg.getStatus() == 2 || taskDeg.getStatus() == 3) {
                                                        topBox.setVisibility(View.INVISIBLE);
                                                        marginBottom(box, false);
                                                        if (taskDeg.getStatus() == 2) {
                                                            box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);

                                                        } else if (taskDeg.getStatus() == 3) {
                                                            box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);

                                                        }
                                                        UserTaskDto2 taskDegOne = items.get(j - 1).getUserTaskDto();
                                                        if (taskDegOne.getStatus() == 2) {
                                                            box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                        } else if (taskDegOne.getStatus() == 3) {
                                                            box.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                                        }
                                                    } else {

                                                        // Otherwise slot 1 becomes the marker step: the logo
                                                        // goes in the box and item j − 1's status icon goes
                                                        // in the top box, with marginBottom(true) shrinking
                                                        // the box to 15dp with no margin.
                                                        marginBottom(box, true);
                                                        topBox.setVisibility(View.VISIBLE);
                                                        box.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                                        UserTaskDto2 taskDegone = items.get(j - 1).getUserTaskDto();
                                                        if (taskDegone.getStatus() == 2) {
                                                            topBox.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                        } else if (taskDegone.getStatus() == 3) {
                                                            topBox.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                        isFirstTime = true;
                                    }
                                    // Slot choice: even j go to slot 2, odd j to slot 3, and the
                                    // last item is forced to slot 3. For seven items, j = 4 goes
                                    // to 2, j = 5 to 3 and j = 6 to 3, so the last item overwrites
                                    // what j = 5 drew.
                                    int postError;
                                    if (j % 2 == 0) {
                                        postError = 2;
                                    } else {
                                        postError = 3;
                                    }
                                    int lastTasks = items.size() - 1;
                                    if (j == lastTasks) {
                                        postError = 3;
                                    }
                                    View view = mTaskStatusContainer.getChildAt(postError);
                                    if (view != null) {
                                        final QgImageView topBox = view.findViewById(R.id.top_box);
                                        final QgImageView box = view.findViewById(R.id.box);
                                        if (task.getStatus() == 2) {
                                            // Same per-step rules as fixed mode, but widths use
                                            // the slot index rather than j; for example, a status
                                            // 2 step in slot 2 before a status 1 step gives (2 +
                                            // 1) × 33 − 8.5 = 90.5dp.
                                            if (items.size() - 1 >= j + 1) {
                                                UserTaskDto2 taskDeg = items.get(j + 1).getUserTaskDto();
                                                if (taskDeg.getStatus() == 1) {
                                                    topBox.setVisibility(View.VISIBLE);
                                                    marginBottom(box, true);
                                                    box.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                                    topBox.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                    params.width = (postError + 1) * progressWidth - progressLastWidth;
                                                } else {
                                                    topBox.setVisibility(View.INVISIBLE);
                                                    box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                    marginBottom(box, false);
                                                    params.width = (postError + 1) * progressWidth;
                                                }
                                            } else {
                                                // A status 2 item in the last position fills the
                                                // whole 132dp track.
                                                if (items.size() - 1 == j) {
                                                    topBox.setVisibility(View.INVISIBLE);
                                                    box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                    params.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 132);
                                                    marginBottom(box, false);
                                                }
                                            }
                                        } else if (task.getStatus() == 1) {
                                            // Status 1 only resets the icons and leaves
                                            // params.width as an earlier step set it.
                                            topBox.setVisibility(View.INVISIBLE);
                                            marginBottom(box, false);
                                            box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                        } else if (task.getStatus() == 3) {
                                            // Status 3 follows the status 2 rules, using the
                                            // received icon where status 2 uses the unreceived
                                            // one.
                                            if (items.size() - 1 >= j + 1) {
                                                UserTaskDto2 taskDeg = items.get(j + 1).getUserTaskDto();
                                                if (taskDeg.getStatus() == 1) {
                                                    topBox.setVisibility(View.VISIBLE);
                                                    topBox.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                                    box.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                                    params.width = (postError + 1) * progressWidth - progressLastWidth;
                                                    marginBottom(box, true);
                                                } else {
                                                    topBox.setVisibility(View.INVISIBLE);
                                                    box.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                                    params.width = (postError + 1) * progressWidth;
                                                    marginBottom(box, false);
                                                }
                                            } else {
                                                if (items.size() - 1 == j) {
                                                    topBox.setVisibility(View.INVISIBLE);
                                                    box.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                                    params.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 132);
                                                    marginBottom(box, false);
                                                }
                                            }
                                        }
                                        mTaskProgress.setLayoutParams(params);
                                    }
                                }
                            } else {
                                // Fixed mode: item j maps straight to child j. getChildAt returns
                                // null past the added children, and the null check below skips
                                // that case.
                                if (j <= 3) {
                                    View view = mTaskStatusContainer.getChildAt(j);
                                    if (view != null) {
                                        final QgImageView topBox = view.findViewById(R.id.top_box);
                                        final QgImageView box = view.findViewById(R.id.box);
                                        // Status 2 followed by status 1 marks the current
                                        // position: the top box appears with this step's icon, the
                                        // box shows the logo, and the bar ends progressLastWidth
                                        // before the step's end. Followed by any other status, the
                                        // bar runs to the end of step j; for example, j = 2 gives
                                        // 3 × 33 = 99dp.
                                        if (task.getStatus() == 2) {
                                            if (items.size() - 1 >= j + 1) {
                                                UserTaskDto2 taskDeg = items.get(j + 1).getUserTaskDto();
                                                if (taskDeg.getStatus() == 1) {
                                                    topBox.setVisibility(View.VISIBLE);
                                                    box.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                                    topBox.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                    params.width = (j + 1) * progressWidth - progressLastWidth;
                                                    marginBottom(box, true);
                                                } else {
                                                    topBox.setVisibility(View.INVISIBLE);
                                                    box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                    params.width = (j + 1) * progressWidth;
                                                    marginBottom(box, false);
                                                }
                                            } else {
                                                if (items.size() - 1 == j) {
                                                    topBox.setVisibility(View.INVISIBLE);
                                                    box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                                    params.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 132);
                                                    marginBottom(box, false);
                                                }
                                            }
                                        } else if (task.getStatus() == 1) {
                                            topBox.setVisibility(View.INVISIBLE);
                                            marginBottom(box, false);
                                            box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                        } else if (task.getStatus() == 3) {
                                            if (items.size() - 1 >= j + 1) {
                                                UserTaskDto2 taskDeg = items.get(j + 1).getUserTaskDto();
                                                if (taskDeg.getStatus() == 1) {
                                                    topBox.setVisibility(View.VISIBLE);
                                                    topBox.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                                    box.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                                    params.width = (j + 1) * progressWidth - progressLastWidth;
                                                    marginBottom(box, true);
                                                } else {
                                                    topBox.setVisibility(View.INVISIBLE);
                                                    box.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                                    params.width = (j + 1) * progressWidth;
                                                    marginBottom(box, false);
                                                }
                                            } else {
                                                if (items.size() - 1 == j) {
                                                    topBox.setVisibility(View.INVISIBLE);
                                                    box.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                                    params.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 132);
                                                    marginBottom(box, false);
                                                }
                                            }
                                        }
                                        mTaskProgress.setLayoutParams(params);
                                    }
                                }
                            }

                        } else if (items.size() == 3) {
                            View view = mTaskStatusContainer.getChildAt(j);
                            if (view != null) {
                                final QgImageView topBox = view.findViewById(R.id.top_box);
                                final QgImageView box = view.findViewById(R.id.box);
                                if (task.getStatus() == 2) {
                                    if (items.size() - 1 >= j + 1) {
                                        UserTaskDto2 taskDeg = items.get(j + 1).getUserTaskDto();
                                        if (taskDeg.getStatus() == 1) {
                                            topBox.setVisibility(View.VISIBLE);
                                            box.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                            topBox.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            params.width = (j + 1) * progressWidth - progressLastWidth;
                                            marginBottom(box, true);
                                        } else {
                                            topBox.setVisibility(View.INVISIBLE);
                                            box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            params.width = (j + 1) * progressWidth;
                                            marginBottom(box, false);
                                        }
                                    } else {
                                        if (items.size() - 1 == j) {
                                            topBox.setVisibility(View.INVISIBLE);
                                            box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            params.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 132);
                                            marginBottom(box, false);
                                        }
                                    }
                                } else if (task.getStatus() == 1) {
                                    topBox.setVisibility(View.INVISIBLE);
                                    marginBottom(box, false);
                                    box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);

                                } else if (task.getStatus() == 3) {
                                    if (items.size() - 1 >= j + 1) {
                                        UserTaskDto2 taskDeg = items.get(j + 1).getUserTaskDto();
                                        if (taskDeg.getStatus() == 1) {
                                            topBox.setVisibility(View.VISIBLE);
                                            topBox.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            box.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                            params.width = (j + 1) * progressWidth - progressLastWidth;
                                            marginBottom(box, true);
                                        } else {
                                            topBox.setVisibility(View.INVISIBLE);
                                            box.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            if (items.size() - 1 == j) {
                                                params.width = (j + 1) * progressWidth - progressLastWidth;
                                            } else {
                                                params.width = (j + 1) * progressWidth;
                                            }
                                            marginBottom(box, false);
                                        }
                                    } else {
                                        if (items.size() - 1 == j) {
                                            topBox.setVisibility(View.INVISIBLE);
                                            box.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            params.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 132);
                                            marginBottom(box, false);
                                        }
                                    }
                                }
                                mTaskProgress.setLayoutParams(params);
                            }
                        } else if (items.size() == 2) {
                            View view = mTaskStatusContainer.getChildAt(j);
                            if (view != null) {

                                final QgImageView topBox = view.findViewById(R.id.top_box);
                                final QgImageView box = view.findViewById(R.id.box);
                                if (task.getStatus() == 2) {
                                    if (items.size() - 1 >= j + 1) {
                                        UserTaskDto2 taskDeg = items.get(j + 1).getUserTaskDto();
                                        if (taskDeg.getStatus() == 1) {
                                            topBox.setVisibility(View.VISIBLE);
                                            box.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                            topBox.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            params.width = (j + 1) * progressWidth - progressLastWidth;
                                            marginBottom(box, true);
                                        } else {
                                            topBox.setVisibility(View.INVISIBLE);
                                            box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            params.width = (j + 1) * progressWidth;
                                            marginBottom(box, false);
                                        }
                                    } else {
                                        if (items.size() - 1 == j) {
                                            topBox.setVisibility(View.INVISIBLE);
                                            box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                            params.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 132);
                                            marginBottom(box, false);
                                        }
                                    }
                                } else if (task.getStatus() == 1) {
                                    topBox.setVisibility(View.INVISIBLE);
                                    marginBottom(box, false);
                                    box.setImageResource(R.drawable.game_time_card_progress_unreceived_icon);
                                } else if (task.getStatus() == 3) {
                                    if (items.size() - 1 >= j + 1) {
                                        UserTaskDto2 taskDeg = items.get(j + 1).getUserTaskDto();
                                        if (taskDeg.getStatus() == 1) {
                                            topBox.setVisibility(View.VISIBLE);
                                            topBox.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            box.setImageResource(R.drawable.game_time_card_progress_logo_icon);
                                            params.width = (j + 1) * progressWidth - progressLastWidth;
                                            marginBottom(box, true);
                                        } else {
                                            topBox.setVisibility(View.INVISIBLE);
                                            box.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            params.width = (j + 1) * progressWidth;
                                            marginBottom(box, false);
                                        }
                                    } else {
                                        if (items.size() - 1 == j) {
                                            topBox.setVisibility(View.INVISIBLE);
                                            box.setImageResource(R.drawable.game_time_card_progress_received_icon);
                                            params.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 132);
                                            marginBottom(box, false);
                                        }
                                    }
                                }
                                mTaskProgress.setLayoutParams(params);
                            }
                        }
                    }
                }
            }
            // Reached only on the track path. Both helpers read items, which the guards above keep
            // non-empty.
            updateTaskDes(items);
            updateTaskTime(items);
        } else {
            // Same placeholder as the zero-progress state, but with the no-task text, and without
            // checking items or the container first.
            mTaskNotProgress.setVisibility(View.GONE);
            mTaskProgress.setVisibility(View.GONE);
            mTaskStatusContainer.setVisibility(View.GONE);
            mGifImageView.setVisibility(View.VISIBLE);
            mGifImageView.setGifResource(R.drawable.game_time_task_gif, null);
            mTaskDescribe.setText(TextUtils.isEmpty(taskZeroDescribe) ?
                    mContext.getResources().getString(StringRes.game_time_task_nameless) :
                    taskZeroDescribe);
            mTaskTimeDescribe.setText(mContext.getResources().getString(StringRes.game_time_card_task_time));
        }
        TraceWeaver.o(129321);
    }

    /**
     * Takes, in list order, the first item that is status 1, status 2 followed by status 0 or 1,
     * or status 2 in last position, and shows its extra tag. If none qualifies, for example when
     * every item is status 3, the text set earlier stays.
     */
    private void updateTaskDes(List<TaskItemDto> tasks) {
        TraceWeaver.i(129355);
        for (int i = 0; i < tasks.size(); i++) {
            UserTaskDto2 taskDto = tasks.get(i).getUserTaskDto();
            if (taskDto != null) {
                if (taskDto.getStatus() == 2) {
                    // The length check runs first, so index i + 1 is read only when it exists.
                    if ((tasks.size() - 1 >= i + 1)
                            && (tasks.get(i + 1).getUserTaskDto().getStatus() == 1
                            || tasks.get(i + 1).getUserTaskDto().getStatus() == 0)) {
                        mTaskDescribe.setText(taskDto.getExtraTag());
                        break;
                    } else {
                        if (tasks.size() - 1 == i) {
                            mTaskDescribe.setText(taskDto.getExtraTag());
                            break;
                        }
                    }
                } else if (taskDto.getStatus() == 1) {
                    mTaskDescribe.setText(taskDto.getExtraTag());
                    break;
                }
            }
        }
        TraceWeaver.o(129355);
    }

    /**
     * Shows the last task's name once that task is status 2 or 3, otherwise the name of the first
     * status 1 task. When neither applies, the earlier text stays. tasks must be non-empty, since
     * its last element is read directly.
     */
    @SuppressLint("StringFormatMatches")
    private void updateTaskTime(final List<TaskItemDto> tasks) {
        TraceWeaver.i(129357);
        UserTaskDto2 taskDto = tasks.get(tasks.size() - 1).getUserTaskDto();
        if (taskDto.getStatus() == 2 || taskDto.getStatus() == 3) {
            mTaskTimeDescribe.setText(tasks.get(tasks.size() - 1).getTaskName());
        } else {
            for (int i = 0; i < tasks.size(); i++) {
                UserTaskDto2 taskDto2 = tasks.get(i).getUserTaskDto();
                if (taskDto2 != null && taskDto2.getStatus() == 1) {
                    mTaskTimeDescribe.setText(tasks.get(i).getTaskName());
                    break;
                }
            }
        }
        TraceWeaver.o(129357);
    }

    /**
     * Inflates game_time_item without a parent and caches its children in fields. mItemRoot is
     * inherited from BaseCardItem and is returned to the caller.
     */
    @Override
    public View createView(Context context, int index) {
        TraceWeaver.i(129298);
        mContext = context;
        mItemRoot = LayoutInflater.from(mContext).inflate(R.layout.game_time_item, null);
        mTaskTile = mItemRoot.findViewById(R.id.game_time_card_task_tile);
        mTaskProgress = mItemRoot.findViewById(R.id.game_time_card_task_progress);
        mTaskNotProgress = mItemRoot.findViewById(R.id.game_time_card_task_not_progress);
        mTaskStatusContainer = mItemRoot.findViewById(R.id.game_time_card_task_status_container);
        mTaskDescribe = mItemRoot.findViewById(R.id.game_time_card_task_describe);
        mTaskTimeDescribe = mItemRoot.findViewById(R.id.game_time_card_task_time_describe);
        mGifImageView = mItemRoot.findViewById(R.id.game_time_card_ip);
        mGameTile = mItemRoot.findViewById(R.id.game_time_card_game_tile);
        mIcon = mItemRoot.findViewById(R.id.iv_icon);
        mGameName = mItemRoot.findViewById(R.id.game_name);
        mGameDescribe = mItemRoot.findViewById(R.id.game_describe);
        mIconTwo = mItemRoot.findViewById(R.id.iv_icon_two);
        mGameNameTwo = mItemRoot.findViewById(R.id.game_name_two);
        mGameDescribeTwo = mItemRoot.findViewById(R.id.game_describe_two);
        mGameTimeTaskContainer = mItemRoot.findViewById(R.id.game_time_Card_task_container);
        TraceWeaver.o(129298);
        return mItemRoot;
    }

    /**
     * Switches a step box between two sizes. flag true gives 0 bottom margin and 15dp height, the
     * size used when the box shows the logo under a visible top box; false gives 1dp margin and
     * 20dp height; the width is 33dp either way. The params are cast to LinearLayout.LayoutParams,
     * so the box's parent must be a LinearLayout.
     */
    private void marginBottom(View view, boolean flag) {
        TraceWeaver.i(129363);
        if (mContext == null || view == null) {
            TraceWeaver.o(129363);
            return;
        }
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.bottomMargin = flag ? 0 : ScreenUtils.resourcesDpToPx(mContext.getResources(), 1);
        params.width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 33);
        params.height = flag ? ScreenUtils.resourcesDpToPx(mContext.getResources(), 15) :
                ScreenUtils.resourcesDpToPx(mContext.getResources(), 20);
        view.setLayoutParams(params);
        TraceWeaver.o(129363);
    }
}
