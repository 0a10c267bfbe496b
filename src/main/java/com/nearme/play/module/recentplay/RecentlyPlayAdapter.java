/*
 * Feeds a RecyclerView with rows: a header card showing favorite-game icons, an optional banner
 * row, game rows, and an optional trailing section row. Each row's view type comes from its
 * RecentPlayItem. Game rows show a name, an icon, a subtitle and a play or download button. A tap
 * launches the game or opens a detail page. A long press opens a popup menu that toggles the
 * game's favorite state through RecentPlayCardManager, and the toggle is undone when the request
 * fails. As an Observer the adapter redraws or animates the header icons when notified, and as an
 * ItemProvider it maps package names and positions to rows; headerCount must stay in step with the
 * fixed rows at the top of items.
 */
package com.nearme.play.module.recentplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatPositionData;

import com.garberex.appcompat.poplist.g_2;
import com.garberex.appcompat.poplist.s_2;
import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tips.marquee.COUIMarqueeTopTips;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.SettingsHolder;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.GameShowUtils;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.install.GamesDownloadManager;
import app.navigation.BannerStatReporter;
import app.navigation.RecentPlayBannerManager;
import app.navigation.TransferUtil;
import app.exposure.ItemProvider;
import app.display.DisplayUtils;
import app.image.ColorImageLoader;
import launcher.MiniProgramLauncher;
import logging.Logger2;
import com.oplus.play.core.util.DarkModeUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class RecentlyPlayAdapter extends RecyclerView.Adapter implements Observer, ItemProvider {
    private final Context context;
    private final LinearLayoutManager layoutManager;
    /**
     * Matches view type 1, which onCreateViewHolder builds as a game row.
     */
    private final int gameViewType = 1;
    public PopupShowListener popupShowListener;
    /**
     * Row list read for count, view types and binding. addItems replaces it with a new list, so
     * any reference to the previous list stops following the adapter.
     */
    private List<RecentPlayItem> items;
    /**
     * itemWidth, offsetSmall and offsetLarge use 0 as "not measured yet". onItemLongClick fills
     * each one on the first long press and keeps it afterward.
     */
    private int itemWidth;
    private int offsetSmall;
    private int offsetLarge;
    /**
     * The x of the latest touch event on any game row, relative to that row. onTouch writes it and
     * onItemLongClick reads it.
     */
    private int touchX;
    /**
     * The most recently created header holder. update returns at once while this is still null.
     */
    private AnimationViewHolder animHolder;
    private final String tabType;
    /**
     * The three animations are loaded together on the first startAddAnimation and reused on later
     * runs.
     */
    private Animation containerAnim;
    private Animation iconAnim;
    private Animation hintAnim;
    /**
     * Decides whether onResume reports banner exposure. It is set by addBannerItem and by each
     * BannerViewHolder constructor, and cleared by removeBannerItem.
     */
    private boolean bannerShown = false;
    /**
     * Number of fixed rows ahead of the game rows: 1 for the header, plus 1 while the banner
     * placeholder is present.
     */
    private int headerCount = 0;
    /**
     * The last non-empty trace id passed to addItems. It goes into click stats, into type-4
     * download resources and into getItemAt's page code.
     */
    private String traceId;

    /**
     * The menu entry list handed to popList here; updatePopMenu clears and refills it before each
     * popup.
     */
    private final List<s_2> popItems;
    private final g_2 popList;

    /**
     * The header row is always at index 0. The banner placeholder goes at index 1 only when
     * getAddedState equals Boolean.FALSE, so a null or true state leaves headerCount at 1.
     */
    @SuppressLint("ClickableViewAccessibility")
    public RecentlyPlayAdapter(Context context, LinearLayoutManager layoutManager, String tabType) {
        TraceWeaver.i(122971);
        this.context = context;
        this.layoutManager = layoutManager;

        popList = new g_2(context);
        popList.h(true);
        popItems = new ArrayList<>();
        popItems.add(new s_2.a_2().x());
        popList.b0(popItems);

        this.tabType = tabType;

        items = new ArrayList<>();
        items.add(new RecentPlayItem.HeaderItem());
        headerCount++;

        if (Boolean.FALSE.equals(RecentPlayBannerManager.instance.getAddedState())) {
            items.add(new RecentPlayItem.PlaceholderItem());
            headerCount++;
        }
        TraceWeaver.o(122971);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(122991);
        // View types: 0 is the header card, 1 a game row, 4 the banner, 2 an empty row. Any other
        // value gets a bare FrameLayout placeholder.
        if (viewType == 0) {
            // Each header holder created here replaces animHolder, so update and startAddAnimation
            // always work on the newest one.
            animHolder = new AnimationViewHolder(LayoutInflater.from(context).inflate(2131493480, parent, false));
            TraceWeaver.o(122991);
            return animHolder;
        } else if (viewType == 1) {
            GameViewHolder holder = new GameViewHolder(LayoutInflater.from(context).inflate(2131493701, parent, false));
            TraceWeaver.o(122991);
            return holder;
        } else if (viewType == 4) {
            BannerViewHolder holder = new BannerViewHolder(LayoutInflater.from(context).inflate(2131493499, parent, false));
            TraceWeaver.o(122991);
            return holder;
        } else if (viewType == 2) {
            EmptyViewHolder2 holder = new EmptyViewHolder2(LayoutInflater.from(context).inflate(2131493501, parent, false));
            TraceWeaver.o(122991);
            return holder;
        } else {
            PlaceholderViewHolder holder = new PlaceholderViewHolder(new FrameLayout(parent.getContext()));
            TraceWeaver.o(122991);
            return holder;
        }
    }

    /**
     * Puts the first favorite icon in animLayer child 0 and runs the container, child 3 and icon
     * animations together. When the icon animation ends, children 1 to 3 show icons 0 to 2. Needs
     * animHolder to be set and getFavoriteIcons to return at least three entries.
     */
    private void startAddAnimation() {
        TraceWeaver.i(123055);
        View newIcon = animHolder.animLayer.getChildAt(0);
        View newIcon2 = animHolder.animLayer.getChildAt(3);

        String[] icons = RecentPlayCardManager.getInstance().getFavoriteIcons();
        ColorImageLoader.displayImageWithDrawable((ImageView) newIcon, icons[0], new ColorDrawable(0x0D000000));

        // The listener is attached only on this first pass. It keeps using the newIcon, newIcon2
        // and icons captured on the first call, even on later runs.
        if (containerAnim == null) {
            containerAnim = AnimationUtils.loadAnimation(context, 2130771983);
            iconAnim = AnimationUtils.loadAnimation(context, 2130771980);
            hintAnim = AnimationUtils.loadAnimation(context, 2130771981);
            iconAnim.setAnimationListener(new Animation.AnimationListener() {
                // Makes the real end callback and the delayed call share one cleanup per run:
                // whichever arrives first does the work, and the second returns early.
                private boolean animationEnded;

                {
                    TraceWeaver.i(122904);
                    TraceWeaver.o(122904);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    TraceWeaver.i(122908);
                    // Reset at every start so each new run can finish once.
                    animationEnded = false;
                    // 延时再调用一次结束回调，onAnimationEnd 内部会防止重复执行
                    var view = newIcon;
                    view.postDelayed(() -> delayedEnd(animation), 650);
                    Logger2.debug("RecentlyPlayAdapter", "onAnimationStart");
                    TraceWeaver.o(122908);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TraceWeaver.i(122911);
                    Logger2.debug("RecentlyPlayAdapter", "onAnimationEnd");
                    if (animationEnded) {
                        TraceWeaver.o(122911);
                        return;
                    }
                    // All three animations are cleared before the moving icon is hidden. The slots
                    // are then refilled from the captured array: icons[0] goes to child 1 and
                    // icons[2] to child 3.
                    newIcon.clearAnimation();
                    newIcon2.clearAnimation();
                    animHolder.animLayer.clearAnimation();

                    newIcon.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < 3; ++i) {
                        ColorImageLoader.displayImageWithDrawable((ImageView) animHolder.animLayer.getChildAt(i + 1), icons[i], new ColorDrawable(0x0D000000));
                    }
                    animationEnded = true;
                    TraceWeaver.o(122911);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    TraceWeaver.i(122917);
                    TraceWeaver.o(122917);
                }

                private void delayedEnd(Animation animation) {
                    onAnimationEnd(animation);
                }
            });
        }

        animHolder.animLayer.startAnimation(containerAnim);
        newIcon2.startAnimation(hintAnim);
        // The icon becomes visible just before its own animation starts; the end handler hides it
        // again.
        newIcon.setVisibility(View.VISIBLE);
        newIcon.startAnimation(iconAnim);
        TraceWeaver.o(123055);
    }

    /**
     * Called by the observed Observable and by onBindViewHolder with nulls. The add animation runs
     * only when o's text is "startAnimation" and the header is attached to a window. Any other
     * value, including null, stops the animations and redraws the three icon slots directly. Child
     * 4 is hidden first and shown again only when the third icon is empty.
     */
    @Override
    public void update(Observable observable, Object o) {
        TraceWeaver.i(123081);
        if (animHolder == null) {
            TraceWeaver.o(123081);
            return;
        }
        animHolder.animLayer.getChildAt(4).setVisibility(View.GONE);
        if (o != null && o.toString().equals("startAnimation") && animHolder.itemView.isAttachedToWindow()) {
            Logger2.debug("RecentlyPlayAdapter", "startAddAnimation");
            startAddAnimation();
        } else {
            Logger2.debug("RecentlyPlayAdapter", "clearAnimation");
            String[] favoriteIcons = RecentPlayCardManager.getInstance().getFavoriteIcons();
            ImageView newIcon = (ImageView) animHolder.animLayer.getChildAt(0);
            newIcon.clearAnimation();
            animHolder.animLayer.clearAnimation();

            newIcon.setVisibility(View.INVISIBLE);
            for (int i = 0; i < 3; ++i) {
                // Example: icons {"a", "", ""} put "a" in child 1 and call setImageResource(-1) on
                // children 2 and 3. Child 4 becomes visible because index 2 is empty.
                if (TextUtils.isEmpty(favoriteIcons[i])) {
                    if (i == 2) {
                        animHolder.animLayer.getChildAt(4).setVisibility(View.VISIBLE);
                    }
                    ((ImageView) animHolder.animLayer.getChildAt(i + 1)).setImageResource(-1);
                } else {
                    ColorImageLoader.displayImageWithDrawable((ImageView) animHolder.animLayer.getChildAt(i + 1), favoriteIcons[i], new ColorDrawable(0x0D000000));
                }
            }
        }
        TraceWeaver.o(123081);
    }

    /**
     * Rebuilds the single menu entry from the row's current state. A selected row gets the remove
     * entry with one drawable; an unselected row gets the add entry with another.
     */
    private void updatePopMenu(@NonNull final RecentPlayItem.GameItem2 item) {
        TraceWeaver.i(123065);
        popItems.clear();
        popItems.add(item.isSelected() ? new s_2.a_2()
                .B(context.getResources().getDrawable(2131232718))
                .H("取消收藏")
                .E(true)
                .x() : new s_2.a_2()
                .B(context.getResources().getDrawable(2131232717))
                .H("收藏")
                .E(true)
                .x());
        TraceWeaver.o(123065);
    }

    /**
     * Picks one of three subtitles, in order. Resource type 4 gets the install count and formatted
     * size. A non-recommended game on tab "8" with a positive session count gets the session text,
     * plus the play time when the duration is positive. Every other game gets the player count.
     * Null online and download counts are read as 0.
     */
    private String buildSubtitle(GameDto game) {
        TraceWeaver.i(123040);
        String subtitle = QgCardUtils.getPlayerCount(game.getOnlineCount() == null ? 0L : game.getOnlineCount());
        if (game.getResourceType() == 4) {
            subtitle = QgCardUtils.getInstallGameCount(game.getDownloadNum() == null ? 0 : game.getDownloadNum()) + "安装" + " | " + QgCardUtils.formatSize(game.getSize());
        } else if (!(game.isRecommend() != null && game.isRecommend())
                && "8".equals(tabType)
                && game.getUserGaming() != null && game.getUserGaming().getSessionCount() != null && game.getUserGaming().getSessionCount() > 0) {
            int gamingCount = game.getUserGaming().getSessionCount();
            // Caps the displayed count: 1500 sessions show as 999, while 12 stays 12.
            if (gamingCount >= 999) {
                gamingCount = 999;
            }
            if (game.getUserGaming().getGamingDuration() != null && game.getUserGaming().getGamingDuration() > 0) {
                // The duration is cast to int before GameShowUtils formats it.
                subtitle = String.format(context.getString(R.string.recent_play_session_count), gamingCount) + " | " + GameShowUtils.formatPlayTime((int) game.getUserGaming().getGamingDuration());
            } else {
                subtitle = String.format(context.getString(R.string.recent_play_session_count), gamingCount);
            }
        } else {
            if (game.getGameTags() != null && game.getGameTags().size() > 0
                    && !TextUtils.isEmpty(game.getGameTags().get(0).getName())) {
                // Other games get the first tag, when it has a name, in front of the player count,
                // for example "Puzzle | <count>".
                subtitle = game.getGameTags().get(0).getName() + " | " + subtitle;
            }
        }
        TraceWeaver.o(123040);
        return subtitle;
    }

    /**
     * Reverts the optimistic select and redraws the row at the position stored when the menu
     * opened. Error "5302" and error "5303" each pick their own message, and any other code keeps
     * the general one. The error must be non-null because equals is called on it.
     */
    private void onAddFavoriteFailed(@NonNull final RecentPlayItem.GameItem2 item, int adapterPosition, @NonNull final String error) {
        item.setSelected(false);
        notifyItemChanged(adapterPosition);
        String toast = "收藏失败，请稍后再试";
        if (error.equals("5302")) {
            toast = "你添加的游戏数量已经达到上限，请删除部分再试";
        }
        if (error.equals("5303")) {
            toast = "游戏已下架无法添加至收藏列表";
        }
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reverts the optimistic unselect and redraws the row. Every error code shows the same
     * message.
     */
    private void onRemoveFavoriteFailed(@NonNull final RecentPlayItem.GameItem2 item, int adapterPosition, @NonNull final String error) {
        item.setSelected(true);
        notifyItemChanged(adapterPosition);
        Toast.makeText(context, "取消收藏失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    private void onPopItemClick(@NonNull final RecentPlayItem.GameItem2 item, @NonNull final GameDto gameDto, int adapterPosition, AdapterView parent, View view, int position, long id) {
        // The state is flipped before the request as an optimistic update. The failure callbacks
        // restore it using the adapterPosition read when the menu was opened.
        item.setSelected(!item.isSelected());
        // button_content is read after the flip, so it names the action just chosen.
        StatContext.getInstance() .createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK, StatContext.getDefaultType(true))
                .add("page_id", "401").add("module_id", "40").add("type", "15").add("content_type", "app").add("action", "4")
                .add("button_content", item.isSelected() ? "收藏" : "取消收藏")
                .add("content_id", String.valueOf(gameDto.getvId())).send();
        // The request follows the new state: selected calls addLikedGame and unselected calls
        // delLikedGame. Only the failure path calls back into this adapter.
        if (item.isSelected()) {
            RecentPlayCardManager.getInstance().addLikedGame(String.valueOf(gameDto.getvId()),
                    String.valueOf(gameDto.getAppId()), gameDto.getIconUrl(), error -> onAddFavoriteFailed(item, adapterPosition, error));
        } else {
            RecentPlayCardManager.getInstance().delLikedGame(String.valueOf(gameDto.getvId()),
                    String.valueOf(gameDto.getAppId()), gameDto.getIconUrl(), error -> onRemoveFavoriteFailed(item, adapterPosition, error));
        }
        // The menu closes as soon as the request is started, without waiting for its result.
        popList.dismiss();
    }

    /**
     * Restores the row background that onItemLongClick changed. It re-reads isSelected so the dot
     * follows whatever the menu chose.
     */
    private void onPopDismissed(GameViewHolder holder, @NonNull final RecentPlayItem.GameItem2 item) {
        holder.itemView.setBackgroundColor(DarkModeUtils.isDarkMode(context) ? 0xff000000 : 0x11fafafa);
        holder.statusDot.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * Measures width and offsets on first use; 67 dp and 100 dp are converted to pixels only once.
     * It then notifies popupShowListener, highlights the row, rebuilds the menu, binds this row's
     * click and dismiss handlers, shows popList anchored on the row and reports a show stat.
     * Returning true consumes the long press.
     */
    private boolean onItemLongClick(@NonNull final RecentPlayItem.GameItem2 item, @NonNull final GameDto gameDto, int adapterPosition, GameViewHolder holder, View view) {
        if (itemWidth == 0) {
            itemWidth = view.getWidth();
        }
        if (offsetSmall == 0) {
            offsetSmall = ScreenUtils.dpToPx(context.getResources(), 67);
        }
        if (offsetLarge == 0) {
            offsetLarge = ScreenUtils.dpToPx(context.getResources(), 100);
        }

        if (popupShowListener != null) {
            popupShowListener.onPopupShow();
        }
        view.setBackgroundColor(DarkModeUtils.isDarkMode(context) ? 0x11ffffff : 0x11000000);
        updatePopMenu(item);
        // Both handlers are replaced on every long press, so the shared popList always acts on the
        // row that opened it.
        popList.f0((parent, view1, position, id) -> onPopItemClick(item, gameDto, adapterPosition, parent, view1, position, id));
        popList.setOnDismissListener(() -> onPopDismissed(holder, item));

        if (touchX - itemWidth / 2 > 0) {
            popList.k0(holder.itemView);
        } else {
            popList.k0(holder.itemView);
        }
        StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW, StatContext.getDefaultType(true))
                .add("page_id", "401").add("module_id", "40").add("type", "15").add("content_type", "app")
                .add("content_id", String.valueOf(gameDto.getvId())).send();
        return true;
    }

    /**
     * Type-4 resources open the detail page with their app id and stop there, with no stat data or
     * click event. Other games set the shared stat values, launch, and report a click with
     * click_type "container".
     */
    private void onGameCardClick(@NonNull final GameDto gameDto, int adapterPosition, @NonNull final GameInfo gameInfo, View v) {
        ClickTracker.track(v);
        if (gameDto.getResourceType() == 4) {
            TransferUtil.openGameDetail(context, gameDto.getAppId().toString(), StatCache.getInstance().getModule(), StatCache.getInstance().getPage(), gameDto.getOdsId(), "0", false);
            return;
        }

        setStatData(adapterPosition, gameDto);
        MiniProgramLauncher.INSTANCE.launch(gameInfo);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
            .add("page_id", "401").add("module_id", "40").add("experiment_id", null)
            .add("opt_obj", String.valueOf(gameDto.getvId())).add("app_id", String.valueOf(gameDto.getAppId()))
            .add("p_k", gameDto.getPkgName()).add("card_id", "").add("click_type", "container").add("trace_id", traceId)
            .add("card_pos", String.valueOf(adapterPosition)).add("pos", String.valueOf(adapterPosition)).add("source_key", gameDto.getSrcKey())
            .add("card_code", "0").add("ods_id", gameDto.getOdsId()).add("target_id", gameDto.getDeliveryId()).send();
    }

    /**
     * Writes the static fields of RalneLiaStatData that are read elsewhere. This must run
     * before the launch so the launch sees this click's values.
     */
    private static void setStatData(int position, GameDto recommendGame) {
        TraceWeaver.i(123049);
        RalneLiaStatData.MODULE_ID_VALUE = "40";
        RalneLiaStatData.PAGE_ID_VALUE = "401";
        RalneLiaStatData.ODS_ID_VALUE = recommendGame.getOdsId();
        RalneLiaStatData.POS_VALUE = String.valueOf(position);
        RalneLiaStatData.CARD_ID_VALUE = "0";
        TraceWeaver.o(123049);
    }

    /**
     * The launch path of onGameCardClick with click_type "button" and no type-4 branch.
     * onBindViewHolder wires it only for rows that are not type 4.
     */
    private void reportGameClick(final int position, @NonNull final GameDto gameDto, @NonNull final GameInfo g, View v) {
        ClickTracker.track(v);
        setStatData(position, gameDto);
        MiniProgramLauncher.INSTANCE.launch(g);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
            .add("page_id", "401").add("module_id", "40").add("experiment_id", null)
                .add("opt_obj", String.valueOf(gameDto.getvId())).add("app_id", String.valueOf(gameDto.getAppId()))
                .add("p_k", gameDto.getPkgName()).add("card_id", "").add("click_type", "button").add("trace_id", traceId)
                .add("card_pos", String.valueOf(position)).add("pos", String.valueOf(position)).add("source_key", gameDto.getSrcKey())
                .add("card_code", "0").add("ods_id", gameDto.getOdsId()).add("target_id", gameDto.getDeliveryId()).send();
    }

    /**
     * A game row's cast needs items[position] to be a GameItem2. This holds only while
     * getItemViewType returns 1 for GameItem2 rows alone.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(123001);
        if (holder instanceof AnimationViewHolder) {
            // 初始化状态
            update(null, null);
        } else if (holder instanceof GameViewHolder) {
            var item = (RecentPlayItem.GameItem2)items.get(position);
            GameViewHolder gameHolder = (GameViewHolder) holder;
            GameDto gameDto = item.getGame();

            // Every view is set on each bind because recycled holders may still show another
            // game's state.
            gameHolder.nameText.setVisibility(View.VISIBLE);
            gameHolder.nameText.setText(gameDto.getName());
            gameHolder.statusDot.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            // The casts need icon's parent to be a FrameLayout and the button's parent to be a
            // RelativeLayout. Both sides get a 16 dp margin.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)gameHolder.icon.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dpToPx(context.getResources(), 16);
            gameHolder.icon.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 =  (RelativeLayout.LayoutParams)gameHolder.progressButton.getLayoutParams();
            layoutParams2.rightMargin = ScreenUtils.dpToPx(context.getResources(), 16);
            gameHolder.progressButton.setLayoutParams(layoutParams2);
            GameInfo.setGifIconPicUrl(gameHolder.icon, gameDto.getDynamicIcon(), gameDto.getIconUrl(), new ColorDrawable(0x0D000000));

            if (gameDto.isRecommend() != null && gameDto.isRecommend()) {
                gameHolder.recommendTag.setVisibility(View.VISIBLE);
            } else {
                gameHolder.recommendTag.setVisibility(View.GONE);
            }

            gameHolder.playerCountText.setText(buildSubtitle(gameDto));

            // Cached entries from GamesDownloadManager, keyed by package name, are preferred.
            // Missing ones are rebuilt from gameDto, so dto and g are set below.
            GameInfo g = GamesDownloadManager.getInstance().getGameInfos().get(gameDto.getPkgName());
            ResourceDto dto = GamesDownloadManager.getInstance().getGameDtos().get(gameDto.getPkgName());
            if (dto == null) {
                dto = CardGameConverter.toGameDto(gameDto);
            }
            if (g == null) {
                g = CardGameConverter.toGameDto(gameDto).getGameInfo();
            }
            // Type-4 rows drop any play listener left from an earlier bind. The trace id and page
            // id 401 go on dto before the download setup, which gets flag true.
            if (gameDto.getResourceType() == 4) {
                gameHolder.progressButton.setOnClickListener(null);
                dto.setTraceId(traceId);
                dto.setPageId(Long.parseLong("401"));
                AppBusinessProxy.INSTANCE.getDataStore().initDownloadResource(context, gameHolder.progressButton, dto, g, position, true);
            } else {
                // Other rows reset the button text and progress to 0 before the setup with flag
                // false, since a recycled button may show an earlier state.
                gameHolder.progressButton.setTextId(R.string.card_text_play);
                gameHolder.progressButton.setProgress(0);
                AppBusinessProxy.INSTANCE.getDataStore().initDownloadResource(context, gameHolder.progressButton, dto, g, position, false);
                GameInfo finalG = g;
                // The holder's current adapter position is read at click time, so it stays
                // correct when rows move without a rebind.
                gameHolder.progressButton.setOnClickListener((View v) -> reportGameClick(gameHolder.getAdapterPosition(), gameDto, finalG, v));
            }
            // onTouch only records touchX and returns false, so taps and long presses still fire.
            gameHolder.itemView.setOnTouchListener(this::onTouch);
            GameInfo finalG1 = g;
            gameHolder.itemView.setOnClickListener((View v) -> onGameCardClick(gameDto, gameHolder.getAdapterPosition(), finalG1, v));
            gameDto.getCornerMarkerDtoList();
            // The long press reads the adapter position when it happens. That value is then kept
            // for the favorite failure callbacks.
            gameHolder.itemView.setOnLongClickListener(view -> onItemLongClick(item, gameDto, gameHolder.getAdapterPosition(), gameHolder, view));
        }
        TraceWeaver.o(123001);
    }

    /**
     * Inserts only when getAddedState equals Boolean.FALSE. Example: [header, g1, g2] becomes
     * [header, placeholder, g1, g2], and headerCount goes from 1 to 2.
     */
    public void addBannerItem() {
        TraceWeaver.i(123122);
        if (Boolean.FALSE.equals(RecentPlayBannerManager.instance.getAddedState())) {
            bannerShown = true;
            items.add(1, new RecentPlayItem.PlaceholderItem());
            headerCount++;
            notifyItemInserted(1);
        }
        TraceWeaver.o(123122);
    }

    /**
     * Removes the row at index 1 and lowers headerCount by one. Callers must use it only while the
     * banner row sits at index 1.
     */
    public void removeBannerItem() {
        TraceWeaver.i(123114);
        bannerShown = false;
        items.remove(1);
        notifyItemRemoved(1);
        headerCount--;
        TraceWeaver.o(123114);
    }

    /**
     * Records the event's x relative to the row. Returning false leaves the event unconsumed.
     */
    private boolean onTouch(View view, MotionEvent motionEvent) {
        touchX = (int) motionEvent.getX();
        return false;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(123078);
        int itemCount = items.size();
        TraceWeaver.o(123078);
        return itemCount;
    }

    /**
     * The value comes from RecentPlayItem.getType and selects an onCreateViewHolder branch.
     */
    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(123073);
        int type = items.get(position).getType();
        TraceWeaver.o(123073);
        return type;
    }

    public void addItems(List<RecentPlayItem> items, String traceId) {
        TraceWeaver.i(122983);
        // An empty or null trace id keeps the previous one.
        if (!TextUtils.isEmpty(traceId)) {
            this.traceId = traceId;
        }
        // Keeps only the header rows and drops the old game rows. The header rows are copied into
        // a new list, so the old list is not retained. When size is below headerCount, the header
        // rows are kept as they are and the new items are appended.
        if (this.items.size() >= headerCount) {
            this.items = new ArrayList<>(this.items.subList(0, headerCount));
        }
        this.items.addAll(items);

        // Example: headerCount 2 plus 29 new games makes 31 rows, so a SectionItem is appended,
        // giving 32. With 28 games the total is 30 and nothing is added.
        if (this.items.size() > 30) {
            this.items.add(new RecentPlayItem.SectionItem());
        }

        // The whole list may have been replaced, so a full refresh is sent rather than ranged
        // notifications.
        notifyDataSetChanged();
        TraceWeaver.o(122983);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        TraceWeaver.i(123108);
        if (holder instanceof BannerViewHolder) {
            ((BannerViewHolder)holder).marqueeTips.e();
        }
        super.onViewAttachedToWindow(holder);
        TraceWeaver.o(123108);
    }

    /**
     * Unselects each game row whose app id string equals appId, reloading favorite icons and
     * redrawing every match. An exception ends the loop at that row and is only logged.
     */
    public void resetFavoriteState(String appId) {
        TraceWeaver.i(123035);
        try {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof RecentPlayItem.GameItem2) {
                    RecentPlayItem.GameItem2 item = (RecentPlayItem.GameItem2) items.get(i);
                    if (item.getGame().getAppId().toString().equals(appId)) {
                        item.setSelected(false);
                        RecentPlayCardManager.getInstance().loadFavoriteIcons();
                        notifyItemChanged(i);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug("RecentlyPlayAdapter", e.toString());
        }
        TraceWeaver.o(123035);
    }

    /**
     * Linear search that skips non-game rows. It returns the first game row whose package equals
     * pkgName, or -1 when there is none.
     */
    @Override
    public int indexOfPackage(String pkgName) {
        TraceWeaver.i(123101);
        int i;
        for (i = 0; i < items.size(); ++i) {
            RecentPlayItem item = items.get(i);
            if (item instanceof RecentPlayItem.GameItem2) {
                var gameItem2 = (RecentPlayItem.GameItem2) item;
                if (gameItem2.getGame().getPkgName().equals(pkgName)) {
                    TraceWeaver.o(123101);
                    return i;
                }
            }
        }
        i = -1;
        TraceWeaver.o(123101);
        return i;
    }

    @Nullable
    @Override
    public StatPositionData getItemAt(int position) {
        TraceWeaver.i(123090);
        if (items == null || items.size() == 0 || position < 1 || position >= items.size() || position > 30) {
            TraceWeaver.o(123090);
            return null;
        }
        RecentPlayItem item = items.get(position);
        if (!(item instanceof RecentPlayItem.GameItem2)) {
            TraceWeaver.o(123090);
            return null;
        }
        GameDto dto = ((RecentPlayItem.GameItem2)item).getGame();
        StatPositionData data = new StatPositionData();
        Long vId = dto.getvId();
        data.setAppId(String.valueOf(position));
        data.setModuleId(String.valueOf(vId));
        data.setCardId("");
        data.setCardTitle("");
        data.setMainKey(String.valueOf(dto.getAppId()));
        data.setSrcKey(dto.getSrcKey());
        data.setOdsId(dto.getOdsId());
        data.setPageCode(traceId);
        TraceWeaver.o(123090);
        return data;
    }

    /**
     * Reports banner exposure again on every resume while bannerShown is set.
     */
    public void onResume() {
        TraceWeaver.i(123132);
        if (bannerShown) {
            BannerStatReporter.instance.reportInnerPageAddExpose();
        }
        TraceWeaver.o(123132);
    }

    /**
     * Called by onItemLongClick just before the popup menu is shown.
     */
    public interface PopupShowListener {
        void onPopupShow();
    }

    /**
     * Holder for view type 2; onBindViewHolder binds nothing to it.
     */
    class EmptyViewHolder2 extends RecyclerView.ViewHolder {
        public EmptyViewHolder2(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(122922);
            TraceWeaver.o(122922);
        }
    }

    /**
     * Looks up the row views once per holder. statusDot is created in code as a 12 dp square with
     * a 6 dp left margin and appended to the name container. Its visibility is set on each bind
     * and again when the popup is dismissed.
     */
    class GameViewHolder extends RecyclerView.ViewHolder {
        QgRoundedImageView icon;
        ImageView recommendTag;
        TextView nameText;
        TextView playerCountText;
        COUIInstallLoadProgress progressButton;
        RelativeLayout actionContainer;
        View statusDot;

        @SuppressLint("UseCompatLoadingForDrawables")
        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(122951);
            icon = itemView.findViewById(R.id.card_game_icon);
            recommendTag = itemView.findViewById(R.id.tag_img);
            nameText = itemView.findViewById(R.id.card_game_name_tv);
            playerCountText = itemView.findViewById(R.id.card_game_tag_tv);
            progressButton = itemView.findViewById(R.id.play_btn);
            actionContainer = itemView.findViewById(R.id.card_root_layout);

            actionContainer.setBackground(context.getResources().getDrawable(2131233055));

            LinearLayout vertical = itemView.findViewById(R.id.name_count_container);
            vertical.setGravity(Gravity.CENTER_VERTICAL);
            statusDot = new View(context);
            statusDot.setBackgroundResource(2131232716);
            int statusHeight = ScreenUtils.dpToPx(context.getResources(),12);
            LinearLayout.LayoutParams statusLayoutParams = new LinearLayout.LayoutParams(statusHeight, statusHeight);
            statusLayoutParams.leftMargin = ScreenUtils.dpToPx(context.getResources(), 6);
            vertical.addView(statusDot, statusLayoutParams);

            progressButton.setTextId(R.string.card_text_play);
            // The text size is passed as the pixel value of 14 dp from DisplayUtils.
            progressButton.setTextSize(DisplayUtils.dpToPx(14));
            progressButton.invalidate();
            TraceWeaver.o(122951);
        }
    }

    /**
     * Header card holder. A tap anywhere on it opens the collection page with module 40 and page
     * 401, then reports a click.
     */
    class AnimationViewHolder extends RecyclerView.ViewHolder {
        FrameLayout animLayer;
        ConstraintLayout cardLayout;

        public AnimationViewHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(122913);
            animLayer = itemView.findViewById(R.id.anim_layer);
            cardLayout = itemView.findViewById(R.id.animation_container);

            itemView.setOnClickListener(this::onCardClick);
            TraceWeaver.o(122913);
        }

        private void onCardClick(View v) {
            TransferUtil.openMyCollection(context, "", "40", "401");
            StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                    .add("page_id", "401").add("module_id", "40").add("experiment_id", null).add("type", "0")
                    .add("kind", "23").send();
        }
    }

    /**
     * Builds the marquee text from one of two labels, depending on whether the SettingsHolder
     * level is above 1. Its positive button adds the widget. The constructor sets bannerShown and
     * reports exposure, so each banner holder created counts as one exposure, apart from the
     * reports in onResume.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        COUIMarqueeTopTips marqueeTips;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(122931);
            marqueeTips = itemView.findViewById(R.id.marquee_top_tips);
            String content;
            if (SettingsHolder.getInstance().getLevel()>1) {
                content = String.format(itemView.getContext().getString(R.string.recent_play_widget_banner_scroll_content), "最近爱玩");
            } else {
                content = String.format(itemView.getContext().getString(R.string.recent_play_widget_banner_scroll_content), "最近在玩");
            }
            marqueeTips.setTipsText(content);
            marqueeTips.setStartIcon(ContextCompat.getDrawable(itemView.getContext(), 2131232671));
            marqueeTips.setNegativeButton(null);
            marqueeTips.setPositiveButton(itemView.getContext().getString(R.string.recent_play_widget_banner_add_text));
            marqueeTips.setPositiveButtonListener(this::onAddButtonClick);

            bannerShown = true;
            BannerStatReporter.instance.reportInnerPageAddExpose();
            TraceWeaver.o(122931);
        }

        private void onAddButtonClick(View v) {
            RecentPlayBannerManager.instance.addRecentPlayAppWidget(context, 2, false);
        }
    }

    /**
     * Holder for any unlisted view type: a bare FrameLayout with nothing bound.
     */
    class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(122946);
            TraceWeaver.o(122946);
        }
    }
}
