/*
 * Shows the user's recently played games as a RecyclerView list of header text rows, game rows and
 * footer rows. The row's own type picks the view holder, and each holder reads its row straight
 * from the items list when bound. Game rows show a name, a subtitle built from play or install
 * data, a corner tag, an icon and an install-or-play button. Taps either open a detail page or
 * launch the game and send click events tagged with the trace id given to setData. Through
 * ItemProvider, the adapter also maps package names to positions and positions to exposure-stat
 * data.
 */
package com.nearme.play.module.main.mine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.display.DisplayUtils;
import app.exposure.ItemProvider;
import app.install.GamesDownloadManager;
import app.navigation.TransferUtil;

import launcher.MiniProgramLauncher;

import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatPositionData;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.recentplay.RecentPlayItem;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.GameShowUtils;
import com.oplus.play.standalone.stat.constant.StatConstant;

import dialog.ColorParser;

import java.util.ArrayList;
import java.util.List;

public class GameFootPrintAdapter
        extends RecyclerView.Adapter
        implements ItemProvider {
    private Context context;
    /**
     * Each row's getType decides its holder. The holders cast the row to TextItem or GameItem, so
     * a row's type and class must agree.
     */
    private List<RecentPlayItem> items;
    private String traceId;
    /**
     * Corner text and color are scratch values of the last bindCornerTag call; they don't belong
     * to any one row.
     */
    private String cornerText;
    private String cornerColor;

    public GameFootPrintAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /** Replaces the rows with the given ones; traceId goes with their stat events. */
    public void setData(List<RecentPlayItem> items, String traceId) {
        // Kept by reference; every row is rebound through notifyDataSetChanged.
        this.items = items;
        this.traceId = traceId;
        notifyDataSetChanged();
    }

    /**
     * The subtitle starts as the online player count, with a missing count shown as 0. One of
     * three cases may then replace or extend it, checked in order: installable resource, the
     * user's past sessions, or the first game tag.
     */
    private String buildSubtitle(GameDto gameDto) {
        String str;
        TraceWeaver.i(123937);
        if (gameDto.getOnlineCount() == null) {
            str = QgCardUtils.getPlayerCount(0L);
        } else {
            str = QgCardUtils.getPlayerCount(gameDto.getOnlineCount().longValue());
        }
        // Resource type 4 shows the download count and the package size instead of players,
        // whatever session data exists.
        if (gameDto.getResourceType() == 4) {
            str = QgCardUtils.getInstallGameCount(gameDto.getDownloadNum() != null ? gameDto.getDownloadNum() : 0) + "安装 | " + QgCardUtils.formatSize(gameDto.getSize());
        } else if ((gameDto.getUserGaming() != null && gameDto.getUserGaming().getSessionCount() != null && gameDto.getUserGaming().getSessionCount() > 0)) {
            // Session counts are capped for display. For example, 1500 sessions show as 999 and 12
            // sessions show as 12. Play time is appended only when a positive duration exists.
            int sessionCount = gameDto.getUserGaming().getSessionCount() < 999
                    ? gameDto.getUserGaming().getSessionCount()
                    : 999;
            if (gameDto.getUserGaming().getGamingDuration() != null && gameDto.getUserGaming().getGamingDuration() > 0) {
                str = String.format(context.getString(R.string.recent_play_session_count), Integer.valueOf(sessionCount)) + " | " + GameShowUtils.formatPlayTime(gameDto.getUserGaming().getGamingDuration());
            } else {
                str = String.format(context.getString(R.string.recent_play_session_count), Integer.valueOf(sessionCount));
            }
        } else if (gameDto.getGameTags() != null && gameDto.getGameTags().size() > 0) {
            // With no sessions, the first tag name is put in front of the player count, as "tag |
            // players".
            str = ((GameTagDto) gameDto.getGameTags().get(0)).getName() + " | " + str;
        }
        TraceWeaver.o(123937);
        return str;
    }

    /**
     * Uses only the first corner marker. The tag is hidden when the list is empty or that first
     * entry is null; otherwise it is shown with the marker's name and background color.
     */
    private void bindCornerTag(COUITagView cOUITagView, GameDto gameDto) {
        TraceWeaver.i(123930);
        List<CornerMarkerDto> cornerMarkerDtoList = gameDto.getCornerMarkerDtoList();
        if (cornerMarkerDtoList == null || cornerMarkerDtoList.isEmpty()) {
            cOUITagView.setVisibility(8);
        } else {
            CornerMarkerDto first = cornerMarkerDtoList.get(0);
            if (first == null) {
                cOUITagView.setVisibility(8);
            } else {
                this.cornerText = first.getCornerMarkerName();
                this.cornerColor = first.getBgColor();
                // Marker names containing one of the rank strings are replaced by the matching
                // short label. The online-rank case keeps the tag visible but with empty text and
                // a fully transparent color.
                if (this.cornerText.contains(this.context.getString(R.string.new_game_rank))) {
                    this.cornerText = this.context.getString(R.string.new_game_label);
                } else if (this.cornerText.contains(this.context.getString(R.string.hot_game_rank))) {
                    this.cornerText = this.context.getString(R.string.hot_game_label);
                } else if (this.cornerText.contains(this.context.getString(R.string.online_game_rank))) {
                    this.cornerText = "";
                    this.cornerColor = "#00000000";
                }
                cOUITagView.setTagText(this.cornerText);
                cOUITagView.setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(this.cornerColor)));
                cOUITagView.setVisibility(0);
            }
        }
        TraceWeaver.o(123930);
    }

    /**
     * Writes the click's stat values into static fields of RalneLiaStatData, shared by the whole
     * app. Both click handlers call it just before launching a game, with page "500", card "0" and
     * the row position.
     */
    private static void setStatData(int i, GameDto gameDto) {
        TraceWeaver.i(123951);
        RalneLiaStatData.MODULE_ID_VALUE = StatCache.getInstance().getModule();
        RalneLiaStatData.PAGE_ID_VALUE = "500";
        RalneLiaStatData.ODS_ID_VALUE = gameDto.getOdsId();
        RalneLiaStatData.POS_VALUE = String.valueOf(i);
        RalneLiaStatData.CARD_ID_VALUE = "0";
        TraceWeaver.o(123951);
    }

    @Override
    public int indexOfPackage(String str) {
        TraceWeaver.i(123926);
        int i = 0;
        while (true) {
            if (i >= this.items.size()) {
                i = -1;
                break;
            }
            RecentPlayItem recentPlayItem = this.items.get(i);
            if ((recentPlayItem instanceof RecentPlayItem.GameItem) && ((RecentPlayItem.GameItem) recentPlayItem).getGame().getPkgName().equals(str)) {
                break;
            }
            i++;
        }
        TraceWeaver.o(123926);
        return i;
    }

    /**
     * Returns null for position 0, for positions past the list, and for positions above 30. For
     * example, with 50 rows, 31 gives null. Non-game rows give an empty StatPositionData rather
     * than null.
     */
    @Nullable
    @Override
    public StatPositionData getItemAt(int i) {
        StatPositionData statPositionData;
        TraceWeaver.i(123918);
        List<RecentPlayItem> list = this.items;
        if (list == null || list.size() == 0 || i < 1 || i >= this.items.size() || i > 30) {
            TraceWeaver.o(123918);
            return null;
        }
        RecentPlayItem recentPlayItem = this.items.get(i);
        statPositionData = new StatPositionData();
        if (recentPlayItem instanceof RecentPlayItem.GameItem) {
            GameDto game = ((RecentPlayItem.GameItem) recentPlayItem).getGame();
            Long vId = game.getvId();
            // The row position goes into the app id slot and the game's vId into the module id
            // slot; the game's own app id goes into the main key.
            statPositionData.setAppId(String.valueOf(i));
            statPositionData.setModuleId(String.valueOf(vId));
            statPositionData.setCardId("");
            statPositionData.setCardTitle("");
            statPositionData.setMainKey(String.valueOf(game.getAppId()));
            statPositionData.setSrcKey(game.getSrcKey());
            statPositionData.setOdsId(game.getOdsId());
            statPositionData.setPageCode(this.traceId);
        }
        TraceWeaver.o(123918);
        return statPositionData;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        TraceWeaver.i(123909);
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).bind(i);
        } else if (viewHolder instanceof GameItemViewHolder) {
            ((GameItemViewHolder) viewHolder).bind(i);
        }
        TraceWeaver.o(123909);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        TraceWeaver.i(123906);
        RecyclerView.ViewHolder viewHoderFoot;
        if (i == 3) {
            viewHoderFoot = new HeaderViewHolder(LayoutInflater.from(this.context).inflate(com.nearme.play.card.impl.R.layout.item_header_layout, viewGroup, false));
        } else if (i == 1) {
            viewHoderFoot = new GameItemViewHolder(LayoutInflater.from(this.context).inflate(com.nearme.play.card.impl.R.layout.view_recent_play_game_item, viewGroup, false));
        } else {
            viewHoderFoot = new FooterViewHolde(LayoutInflater.from(this.context).inflate(com.nearme.play.card.impl.R.layout.item_footer_layout, viewGroup, false));
        }
        TraceWeaver.o(123906);
        return viewHoderFoot;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(123916);
        int size = this.items.size();
        TraceWeaver.o(123916);
        return size;
    }

    @Override
    public int getItemViewType(int mType) {
        TraceWeaver.i(123913);
        int i = items.get(mType).getType();
        TraceWeaver.o(123913);
        return i;
    }

    class FooterViewHolde extends RecyclerView.ViewHolder {
        public FooterViewHolde(@NonNull View view) {
            super(view);
            TraceWeaver.i(123863);
            TraceWeaver.o(123863);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View divider;
        Drawable dividerBackground;

        public HeaderViewHolder(@NonNull View view) {
            super(view);
            TraceWeaver.i(123875);
            // Captured once, when the holder is created, so it is the layout's own background
            // before any bind replaces it. Because holders are reused across positions, bind needs
            // it to restore the divider.
            this.dividerBackground = view.findViewById(com.nearme.play.card.impl.R.id.header_divider).getBackground();
            TraceWeaver.o(123875);
        }

        public void bind(int i) {
            TraceWeaver.i(123878);
            this.titleView = (TextView) this.itemView.findViewById(com.nearme.play.card.impl.R.id.header_title);
            this.divider = this.itemView.findViewById(com.nearme.play.card.impl.R.id.header_divider);
            RecentPlayItem.TextItem textItem = (RecentPlayItem.TextItem) GameFootPrintAdapter.this.items.get(i);
            this.titleView.setText(textItem.getText());
            // Only the first header hides its divider; other headers get the layout's original
            // divider background back.
            if (i == 0) {
                this.divider.setBackground(new ColorDrawable(GameFootPrintAdapter.this.context.getResources().getColor(com.heytap.msp.sdk.R.color.transparent)));
            } else {
                this.divider.setBackground(this.dividerBackground);
            }
            TraceWeaver.o(123878);
        }
    }

    class GameItemViewHolder extends RecyclerView.ViewHolder {
        QgRoundedImageView iconView;
        TextView nameView;
        TextView subtitleView;
        COUIInstallLoadProgress progressView;
        COUITagView tagView;

        public GameItemViewHolder(@NonNull View view) {
            super(view);
            TraceWeaver.i(123881);
            this.iconView = (QgRoundedImageView) view.findViewById(com.nearme.play.card.impl.R.id.icon_view);
            this.nameView = (TextView) view.findViewById(com.nearme.play.card.impl.R.id.name_view);
            this.subtitleView = (TextView) view.findViewById(com.nearme.play.card.impl.R.id.subtitle_view);
            this.progressView = (COUIInstallLoadProgress) view.findViewById(com.nearme.play.card.impl.R.id.progress_view);
            this.tagView = (COUITagView) view.findViewById(com.nearme.play.card.impl.R.id.cou_tag_view);
            // The button starts with the play label at 14dp. Bind resets the label for
            // non-installable games, since holders are reused.
            this.progressView.setTextId(com.nearme.play.card.impl.R.string.card_text_play);
            this.progressView.setTextSize(DisplayUtils.dpToPx(14));
            this.progressView.invalidate();
            TraceWeaver.o(123881);
        }

        /**
         * Handles a tap on the play button: records the tap, writes the shared stat values,
         * launches the game, then sends a game-click event with the row position and the trace id.
         */
        private void onPlayClicked(int i, GameDto gameDto, GameInfo gameInfo, View view) {
            ClickTracker.track(view);
            GameFootPrintAdapter.setStatData(i, gameDto);
            MiniProgramLauncher.launch(gameInfo);
            StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.buildParams(true)).add("module_id", "50").add("page_id", "500").add("card_id", "0").add("click_type", "button").add("pos", String.valueOf(i)).add("target_id", gameDto.getDeliveryId()).add("source_key", gameDto.getSrcKey()).add("trace_id", GameFootPrintAdapter.this.traceId).add("app_id", String.valueOf(gameDto.getAppId())).add("opt_obj", String.valueOf(gameDto.getvId())).add("experiment_id", null).add("p_k", gameDto.getPkgName()).send();
        }

        /**
         * Handles a tap on the row. Resource type 4 opens the game's detail page and sends a
         * resource-click event, then returns without launching. Any other type does the same as
         * the play button.
         */
        private void onItemClicked(GameDto gameDto, int i, GameInfo gameInfo, View view) {
            ClickTracker.track(view);
            if (gameDto.getResourceType().intValue() == 4) {
                TransferUtil.openGameDetail(GameFootPrintAdapter.this.context, gameDto.getAppId().toString(), StatCache.getInstance().getModule(), StatCache.getInstance().getPage(), gameDto.getOdsId(), "0", false);
                StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.buildParams(true)).add("mod_id", StatCache.getInstance().getModule()).add("page_id", StatCache.getInstance().getPage()).add("card_id", "0").add("card_pos", "0").add("pos", String.valueOf(i)).add("card_code", "0").add("cont_type", "widget").add("cont_desc", "normal_jump").add("rela_cont_type", "card").add("rela_cont_desc", "detail_in").add("experiment_id", null).add("target_id", gameDto.getDeliveryId()).add("trace_id", GameFootPrintAdapter.this.traceId).send();
                return;
            }
            GameFootPrintAdapter.setStatData(i, gameDto);
            MiniProgramLauncher.launch(gameInfo);
            StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.buildParams(true)).add("module_id", "50").add("page_id", "500").add("card_id", "0").add("click_type", "button").add("pos", String.valueOf(i)).add("target_id", gameDto.getDeliveryId()).add("source_key", gameDto.getSrcKey()).add("trace_id", GameFootPrintAdapter.this.traceId).add("app_id", String.valueOf(gameDto.getAppId())).add("opt_obj", String.valueOf(gameDto.getvId())).add("experiment_id", null).add("p_k", gameDto.getPkgName()).send();
        }

        public void bind(int i) {
            TraceWeaver.i(123885);
            // Assumes the row at this position is a GameItem, which holds while view types match
            // the row classes.
            GameDto game = ((RecentPlayItem.GameItem) GameFootPrintAdapter.this.items.get(i)).getGame();
            this.nameView.setText(game.getName());
            this.subtitleView.setText(GameFootPrintAdapter.this.buildSubtitle(game));
            GameFootPrintAdapter.this.bindCornerTag(this.tagView, game);
            GameInfo.setGifIconPicUrl(this.iconView, game.getDynamicIcon(), game.getIconUrl(), new ColorDrawable(218103808));
            // Prefers the info and model already tracked by the download manager under this
            // package name. Each one that is missing is converted from the card game on its own.
            GameInfo gameInfo = (GameInfo) GamesDownloadManager.getInstance().getGameInfos().get(game.getPkgName());
            com.nearme.play.model.data.GameDto gameDto = (com.nearme.play.model.data.GameDto) GamesDownloadManager.getInstance().getGameDtos().get(game.getPkgName());
            if (gameDto == null) {
                gameDto = CardGameConverter.fromCardGame(game);
            }
            if (gameInfo == null) {
                gameInfo = CardGameConverter.fromCardGame(game).getGameInfo();
            }
            GameInfo finalGameInfo = gameInfo;
            // Installable resources get the trace id and page id 500 set on the model before the
            // install progress is bound, and this branch sets no click listener on the button
            // here.
            if (game.getResourceType().intValue() == 4) {
                gameDto.setTraceId(GameFootPrintAdapter.this.traceId);
                gameDto.setPageId(Long.parseLong("500"));
                AppBusinessProxy.INSTANCE.getDataStore().bindInstallProgress(GameFootPrintAdapter.this.context, this.progressView, gameDto, gameInfo, i, true);
            } else {
                // Resets the label and progress left over from whatever row this holder showed
                // before, then binds with the install flag off and wires the button to launch the
                // game.
                this.progressView.setTextId(com.nearme.play.card.impl.R.string.card_text_play);
                this.progressView.setProgress(0);
                AppBusinessProxy.INSTANCE.getDataStore().bindInstallProgress(GameFootPrintAdapter.this.context, this.progressView, gameDto, gameInfo, i, false);
                this.progressView.setOnClickListener(view -> onPlayClicked(i, game, finalGameInfo, view));
            }
            // The whole row uses the same game and the same info as the button, captured through a
            // final copy so the lambda can use it.
            this.itemView.setOnClickListener(view -> onItemClicked(game, i, finalGameInfo, view));
            TraceWeaver.o(123885);
        }
    }
}
