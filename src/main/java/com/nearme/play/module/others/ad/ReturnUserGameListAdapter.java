/*
 * A RecyclerView adapter that lists games as GameListItemCard rows, taking at most four games from
 * each setGames call. onCreateViewHolder builds one card per row, and onBindViewHolder fills in
 * the icon, title, a subtitle of first tag plus player count, and an optional label from the first
 * corner-marker entry. Tapping a row or its button records the click in RalneLiaStatData and sends
 * a GAME_CLICK event, then starts the game with MiniProgramLauncher, and finally calls the outside
 * listener.
 */
package com.nearme.play.module.others.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.game.InstantUtils;

import launcher.MiniProgramLauncher;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.nearme.play.card.base.component.component.GameListItemCard;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.module.data.GameItem;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.ArrayList;
import java.util.List;

public class ReturnUserGameListAdapter extends RecyclerView.Adapter {


    private final Context context;
    /**
     * Filled only through setGames, and getItemCount returns its size.
     */
    private final ArrayList<GameItem> gameItems;
    /**
     * A null or empty name passed to setGames leaves the earlier value in place.
     */
    private String sourceName;

    private View.OnClickListener itemClickListener;
    /**
     * Zero means not yet computed; onBindViewHolder sets it to 8 dp on the first bind.
     */
    private int cornerRadius;


    @SuppressLint("ClickableViewAccessibility")
    public ReturnUserGameListAdapter(Context context) {
        TraceWeaver.i(123168);
        this.context = context;
        gameItems = new ArrayList<>();
        TraceWeaver.o(123168);
    }

    /**
     * items must be non-null because size is called on it. From six items only the first four are
     * added, and notifyDataSetChanged then rebinds every row.
     */
    public void setGames(ArrayList<GameItem> items, String sourceName) {
        TraceWeaver.i(123178);
        if (!TextUtils.isEmpty(sourceName)) {
            this.sourceName = sourceName;
        }
        if (items.size() > 4) {
            gameItems.addAll(items.subList(0, 4));
        } else {
            gameItems.addAll(items);
        }
        // 完了，刷新列表
        notifyDataSetChanged();
        TraceWeaver.o(123178);
    }

    /**
     * The listener runs in onItemClick after the game start, and it receives the clicked view.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        TraceWeaver.i(123213);
        this.itemClickListener = listener;
        TraceWeaver.o(123213);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TraceWeaver.i(123188);
        if (holder instanceof CardViewHolder2) {
            if (cornerRadius == 0) {
                cornerRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 8.f);
            }


            GameItem gameItem = gameItems.get(position);
            CardViewHolder2 cardViewHolder2 = (CardViewHolder2) holder;
            GameDto gameDto = gameItem.getDto();
            // An item without a dto hides the recycled view and drops its click listener.
            if (gameDto == null) {
                cardViewHolder2.itemView.setVisibility(View.INVISIBLE);
                cardViewHolder2.itemView.setOnClickListener(null);
                TraceWeaver.o(123188);
                return;
            }
            // A recycled holder may have been made INVISIBLE by an item without a dto, so
            // visibility is reset on every bind.
            cardViewHolder2.itemView.setVisibility(View.VISIBLE);

            GameInfo gameInfo = gameDto.getGameInfo();



            GameListItemCard gameListCard = cardViewHolder2.card;
            gameListCard.loadIcon(gameInfo.getDynamicIcon(), gameInfo.getIconUrl());
            gameListCard.setTitle(gameInfo.getDisplayName());
            gameListCard.setSubTitle(buildSubtitle(gameInfo));
            //点击
            View.OnClickListener onClickListener = view -> onItemClick(gameDto, gameInfo, view);
            gameListCard.setButtonClickListener(onClickListener);
            cardViewHolder2.itemView.setOnClickListener(onClickListener);


            List<UserProfileDto> cornerMarkerDtoList = gameDto.getCornerMarkerDtoList();
            // The label is hidden when the list is null or empty, or when its first entry is null.
            // Otherwise the nickname becomes the label text and the note becomes its background
            // colour.
            if (cornerMarkerDtoList == null || cornerMarkerDtoList.isEmpty()) {
                gameListCard.setLabelVisible(false);
            } else {
                UserProfileDto userProfileDto = cornerMarkerDtoList.get(0);
                if (userProfileDto == null) {
                    gameListCard.setLabelVisible(false);
                } else {
                    gameListCard.setLabelVisible(true);
                    gameListCard.setLabelText(userProfileDto.getNickname());
                    gameListCard.setLabelBgColor(userProfileDto.getNote());
                }
            }


        }
        TraceWeaver.o(123188);
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(123185);
        GameListItemCard.Builder builder = new GameListItemCard.Builder(context, 1);
        GameListItemCard gameListItemCardView = builder
                .setContentAlpha(1)
                .build();
        TraceWeaver.o(123185);
        return new CardViewHolder2(gameListItemCardView);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(123208);
        int size = gameItems.size();
        TraceWeaver.o(123208);
        return size;
    }

    /**
     * With a first tag named "Puzzle" the result is "Puzzle | " followed by the player-count text.
     * When there are no tags, or reading them throws, only the player-count text is returned.
     */
    private String buildSubtitle(GameInfo gameInfo) {
        TraceWeaver.i(123200);
        try {
            List<GameTag> gameTags = gameInfo.getGameTags();
            if (gameTags != null && !gameTags.isEmpty()) {
                String subtitle = gameTags.get(0).name + " | " +  QgCardUtils.getPlayerCount(gameInfo.getPlayerCount());
                TraceWeaver.o(123200);
                return subtitle;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String subtitle = QgCardUtils.getPlayerCount(gameInfo.getPlayerCount());
        TraceWeaver.o(123200);
        return subtitle;
    }




    /**
     * The holder's itemView is the card's container, so visibility and click changes on itemView
     * apply to that container. Background and padding (8, 2, 8, 2) are set once, when the holder
     * is created.
     */
    static class CardViewHolder2 extends RecyclerView.ViewHolder {
        GameListItemCard card;

        public CardViewHolder2(GameListItemCard itemView) {
            super(itemView.getContainer());
            TraceWeaver.i(123140);
            this.card = itemView;
            itemView.getContainer().setBackgroundResource(R.drawable.quick_game_rec_card_bg);
            itemView.setContainerPadding(8, 2, 8, 2);
            TraceWeaver.o(123140);
        }
    }

    /**
     * The steps run in order: track the view, report the click, start the game, then notify the
     * outside listener.
     */
    private void onItemClick(GameDto gameDto, GameInfo gameInfo, View v) {

        ClickTracker.trackClick(v);
        // 上报游戏
        reportGameClick(gameDto);
        MiniProgramLauncher.INSTANCE.startGame(gameInfo);
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }


    }

    /**
     * Returns quietly when the dto or its game info is null. RalneLiaStatData is filled before the
     * event is built, so getClickId is read after all the setters have run. The event reports
     * card_pos as "0" while RalneLiaStatData gets getCardPos. Both pos_in_card and pos carry
     * getSrcPosInCard. ods_id comes from gameInfo here, while RalneLiaStatData takes it from
     * gameDto.
     */
    private void reportGameClick(GameDto gameDto) {
        TraceWeaver.i(123218);
        if (gameDto == null) {
            TraceWeaver.o(123218);
            return;
        }
        GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo == null) {
            TraceWeaver.o(123218);
            return;
        }

        // An empty source key is reported as "0" in the event, while the raw value is what goes
        // into RalneLiaStatData.
        String srcKey = gameInfo.getSrcKey();
        String sourceKey = TextUtils.isEmpty(srcKey) ? "0" : srcKey;

        RalneLiaStatData.setModuleIdValue(StatCache.getInstance().getModule());
        RalneLiaStatData.setPageIdValue(String.valueOf(gameDto.getPageId()));
        RalneLiaStatData.setCardIdValue(String.valueOf(gameDto.getCardId()));
        RalneLiaStatData.setCardPosValue(String.valueOf(gameDto.getCardPos()));
        RalneLiaStatData.setCardCodeValue("0");
        RalneLiaStatData.setPosValue(String.valueOf(gameDto.getSrcPosInCard()));
        RalneLiaStatData.setKeyTargetIdValue(gameDto.getDeliveryId());
        RalneLiaStatData.setSourceKeyValue(gameInfo.getSrcKey());
        RalneLiaStatData.setTraceId(gameDto.getTraceId());
        RalneLiaStatData.setKeyAppIdValue(String.valueOf(gameInfo.getAppid()));
        RalneLiaStatData.setKeyExperimentIdValue(gameDto.getExperimentId());
        RalneLiaStatData.setOdsIdValue(gameDto.getOdsId());
        RalneLiaStatData.setKeyRefreshTimesValue("0");



        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .add("module_id", "2022")
                .add("page_id", String.valueOf(gameDto.getPageId()))
                .add("card_id", String.valueOf(gameDto.getCardId()))
                .add("card_pos", String.valueOf(0))
                .add("card_code", "0")
                .add("click_type", "list")
                .add("pos_in_card", String.valueOf(gameDto.getSrcPosInCard()))
                .add("target_id", gameDto.getDeliveryId())
                .add("source_key", sourceKey)
                .add("trace_id", gameDto.getTraceId())
                .add("app_id", String.valueOf(gameInfo.getAppid()))
                .add("opt_obj", String.valueOf(gameInfo.getVid()))
                .add("experiment_id", gameDto.getExperimentId())
                .add("p_k", gameInfo.getPkgName())
                .add("pos", String.valueOf(gameDto.getSrcPosInCard()))
                .add("ods_id", gameInfo.getOdsId())
                .add("engine_version", InstantUtils.getPlatformVersion())
                .add("engine_pkg_name", InstantUtils.getPlatformPackage())
                .add("click_id", RalneLiaStatData.getClickId())


                .send();
        TraceWeaver.o(123218);
    }
}
