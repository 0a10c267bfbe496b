/*
 * Shows a list of games as rows in a RecyclerView, with every row using one of two layouts picked
 * by layoutType. Callers replace the list with setGames, add a page with appendGames, or empty it
 * with clearGames, and each call sends the matching RecyclerView change notification. Binding
 * fills the name, online player count, icon and an optional corner tag, and wires row and button
 * taps. A tap rechecks the position, writes shared statistics values, starts the game and reports
 * the click, using the source key, tag id and experiment id set on the adapter.
 */
package com.nearme.play.module.category.current;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.tagview.COUITagView;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import launcher.MiniProgramLauncher;

import java.util.ArrayList;
import java.util.List;

import app.report2.StatReporter2;

import dialog.ColorParser;

public class CategoryGameRecyclerViewAdapter extends RecyclerView.Adapter<CategoryGameRecyclerViewAdapter.ViewHolder> {

    private final Context context;

    /**
     * Allocated in the constructor and never set to null in this class, so getItemCount reads its
     * size directly.
     */
    private List<GameDto> games;

    private final int layoutType;

    /**
     * Source key from the latest setGames or appendGames call. It is used in the click report for
     * every row, including rows from earlier pages.
     */
    private String trackSource;

    /**
     * Picks the page id written by fillStatData: "106_" plus statTagId when true, otherwise
     * "5039".
     */
    private final boolean inCategoryPage;

    private int statTagId;

    private String keyExperimentId;

    /**
     * One instance is shared by all rows and passed to the icon loader as the placeholder on each
     * bind.
     */
    ColorDrawable placeholderDrawable;

    public CategoryGameRecyclerViewAdapter(Context context, boolean inCategoryPage,
            int layoutType) {
        TraceWeaver.i(115987);
        games = new ArrayList();
        this.placeholderDrawable = new ColorDrawable(218103808);
        this.context = context;
        this.inCategoryPage = inCategoryPage;
        this.layoutType = layoutType;
        TraceWeaver.o(115987);
    }

    private void onItemContainerClick(int position, GameInfo game, View item) {
        ClickTracker.trackClick(item);
        // Positions are captured when a row is bound, so after clearGames or a shorter setGames, a
        // tap on a stale row can point past the end of the list. This check makes such a tap do
        // nothing. Example: after 5 games are cleared, a tap at position 3 sees size 0 and
        // returns.
        if (games != null && games.size() != 0 && games.size() > position && position >= 0) {
            fillStatData(position, games.get(position));
            MiniProgramLauncher.INSTANCE.startGame(game);
            StatReporter2.reportVideoFullscreenOpenGame("container",
                    String.valueOf(position), games.get(position), trackSource, keyExperimentId,
                    inCategoryPage, statTagId, layoutType);
        }
    }

    private void onItemButtonClick(int position, GameInfo game, View item) {
        ClickTracker.trackClick(item);
        if (games != null && games.size() != 0 && games.size() > position && position >= 0) {
            fillStatData(position, games.get(position));
            MiniProgramLauncher.INSTANCE.startGame(game);
            // Same flow as a container tap. Only the "button" label in the report differs.
            StatReporter2.reportVideoFullscreenOpenGame("button",
                    String.valueOf(position), games.get(position), trackSource, keyExperimentId,
                    inCategoryPage, statTagId, layoutType);
        }
    }

    /**
     * Shows only the first corner marker and relies on the caller having checked that the marker
     * list is not empty. A name containing the new or hot rank text is replaced by the short new
     * or hot label. Any result longer than two characters hides the tag, so a three-character name
     * is never shown. Both hiding branches matter because holders are reused and a tag from a
     * previous row would otherwise stay visible.
     */
    private void bindCornerMarker(ViewHolder view, int position) {
        TraceWeaver.i(116025);
        String text = games.get(position).getCornerMarkerDtoList().get(0)
                .getCornerMarkerName();
        if (TextUtils.isEmpty(text)) {
            view.cornerTagView.setVisibility(View.GONE);
        } else {
            if (text.contains(context.getString(R.string.new_game_rank))) {
                text = context.getString(R.string.new_game_label);
            } else if (text.contains(context.getString(R.string.hot_game_rank))) {
                text = context.getString(R.string.hot_game_label);
            }

            if (text.length() > 2) {
                view.cornerTagView.setVisibility(View.GONE);
            } else {
                view.cornerTagView.setVisibility(View.VISIBLE);
                BasicCommonCardUtil.setCornerText(view.cornerTagView, text);
                BasicCommonCardUtil.setLabelBg(view.cornerTagView,
                        games.get(position).getCornerMarkerDtoList()
                                .get(0).getBgColor());
                view.cornerTagView.setTagTextColor(ColorParser.parseColor(
                        games.get(position).getCornerMarkerDtoList()
                                .get(0).getWordColor()));
            }
        }
        TraceWeaver.o(116025);
    }

    /**
     * Writes this tap's values into shared statistics fields. Example: on a category page with
     * statTagId 12, a tap on row 4 sets the page to "106_12" and both position fields to "4". A
     * null game leaves the previous values in place.
     */
    private void fillStatData(int position, GameDto game) {
        TraceWeaver.i(116032);
        if (game != null) {
            RalneLiaStatData.setModuleIdValue("20");
            RalneLiaStatData.setPageIdValue(
                    inCategoryPage ? ("106_" + statTagId)
                            : "5039");
            RalneLiaStatData.setOdsIdValue(game.getOdsId());
            RalneLiaStatData.setPosValue(String.valueOf(position));
            RalneLiaStatData.setCardPosValue(String.valueOf(position));
            RalneLiaStatData.setCardIdValue("0");
            RalneLiaStatData.setSourceKeyValue(game.getSrcKey());
            RalneLiaStatData.setKeyExperimentIdValue(keyExperimentId);
        }
        TraceWeaver.o(116032);
    }

    /**
     * Appends one page of games and notifies their positions as inserted. For example, adding 3
     * to 10 notifies positions 10 to 12.
     */
    public void appendGames(List<GameDto> games, String srcKey) {
        TraceWeaver.i(116019);
        if (this.games == null) {
            this.games = new ArrayList<>();
        }
        this.games.addAll(games);
        trackSource = srcKey;
        notifyItemRangeInserted(this.games.size() - games.size(), games.size());
        TraceWeaver.o(116019);
    }

    public void clearGames() {
        TraceWeaver.i(116009);
        List<GameDto> list = this.games;
        if (list != null) {
            list.clear();
            // A full refresh, since the removed range is not tracked here.
            notifyDataSetChanged();
        }
        TraceWeaver.o(116009);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        TraceWeaver.i(115998);
        List<GameDto> games = this.games;
        // An empty list or an out-of-range position skips binding, and the holder keeps its old
        // content.
        if (games != null && !games.isEmpty() && position < this.games.size()) {
            // A game with no online count shows the text for zero players.
            long playerNum = 0L;
            if (this.games.get(position).getOnlineCount() != null) {
                playerNum = this.games.get(position).getOnlineCount();
            }
            String onlineText = QgCardUtils.getPlayerCount(playerNum);
            viewHolder.titleView.setText(this.games.get(position).getName());
            viewHolder.playerCountView.setText(onlineText);
            GameInfo.setGifIconPicUrl(viewHolder.iconView,
                    this.games.get(position).getDynamicIcon(),
                    this.games.get(position).getIconUrl(), placeholderDrawable);
            // Converted once per bind. The lambdas capture this game and the bind-time position,
            // not the holder's current position.
            GameInfo game = CardGameConverter.toGameInfo(this.games.get(position));
            viewHolder.container.setOnClickListener(
                    v -> CategoryGameRecyclerViewAdapter.this.onItemContainerClick(position, game, v));
            viewHolder.actionButton.setOnClickListener(
                    v -> CategoryGameRecyclerViewAdapter.this.onItemButtonClick(position, game, v));
            // The tag is hidden when there is no marker, because a recycled holder may still show
            // a tag from its previous row.
            if (position < this.games.size() && this.games.get(position)
                    .getCornerMarkerDtoList() != null
                    && this.games.get(position).getCornerMarkerDtoList().size() > 0) {
                bindCornerMarker(viewHolder, position);
            } else {
                viewHolder.cornerTagView.setVisibility(View.GONE);
            }
        }
        TraceWeaver.o(115998);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(115991);
        // getItemViewType returns layoutType for every position, so all rows share one layout: 1
        // selects one layout and any other value selects the other.
        View view = layoutType == 1 ? LayoutInflater.from(context)
                .inflate(2131493467, parent, false)
                : LayoutInflater.from(context).inflate(2131493462, parent,
                        false);
        ViewHolder holder = new ViewHolder(view);
        TraceWeaver.o(115991);
        return holder;
    }

    public void setGames(List<GameDto> list, String srcKey) {
        TraceWeaver.i(116014);
        if (games == null) {
            games = new ArrayList<>();
        }
        // Clears and copies instead of keeping the caller's list, so later changes to that list do
        // not reach the adapter without a notification.
        games.clear();
        games.addAll(list);
        trackSource = srcKey;
        notifyDataSetChanged();
        TraceWeaver.o(116014);
    }

    public void setKeyExperimentId(String keyExperimentId) {
        TraceWeaver.i(116035);
        this.keyExperimentId = keyExperimentId;
        TraceWeaver.o(116035);
    }

    public void setStatTagId(int statTagId) {
        TraceWeaver.i(116037);
        this.statTagId = statTagId;
        TraceWeaver.o(116037);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(115995);
        int count = games.size();
        TraceWeaver.o(115995);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(116006);
        TraceWeaver.o(116006);
        return layoutType;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ViewGroup container;

        QgTextView playerCountView;

        QgButton actionButton;

        QgTextView titleView;

        QgRoundedImageView iconView;

        COUITagView cornerTagView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(115977);
            this.titleView = (QgTextView) itemView.findViewById(R.id.game_name);
            this.playerCountView = (QgTextView) itemView.findViewById(R.id.download_title);
            this.container = (ViewGroup) itemView.findViewById(R.id.container);
            this.iconView = (QgRoundedImageView) itemView.findViewById(R.id.thumbnail);
            ViewStub viewStub = (ViewStub) itemView.findViewById(R.id.tag_stubView);
            // The tag stub is inflated once when the holder is built, so binding only has to
            // switch the tag's visibility.
            this.cornerTagView = (COUITagView) viewStub.inflate();
            this.actionButton = (QgButton) itemView.findViewById(R.id.ripple_layout);
            TraceWeaver.o(115977);
        }
    }
}
