/*
 * Shows a list of entries, each carrying a game, in a RecyclerView row with the game's icon, name
 * and online-player count. The adapter keeps the caller's list by reference, and addItems appends
 * pages to it and tells the RecyclerView which range was inserted. Each holder looks up its views
 * and reads the entry at its position from that shared list on every bind. Tapping a row either
 * reports the click and launches the game through a service looked up by class, or shows a short
 * toast when the entry's game state is not 1.
 */
package com.nearme.play.module.firefly.adapter;

import app.view.GameLauncherService;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.stat2.StatCache;

import com.heytap.game.instant.platform.proto.response.GlowwormPreviousInfoRsp;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;

import java.util.List;

import app.exposure.GameClickReporter;
import app.instance.ServiceHolder;

public class PastReviewAdapter extends RecyclerView.Adapter<PastReviewAdapter.ReviewViewHolder> {

    /**
     * Held by reference, not copied: addItems appends to this same list, so the caller's list
     * grows too and must be mutable.
     */
    private final List<GlowwormPreviousInfoRsp> reviews;
    /**
     * Used to inflate rows and show toasts, and cast to Activity when a game is launched.
     */
    private final Context context;

    public PastReviewAdapter(Context context, List<GlowwormPreviousInfoRsp> reviews){
        TraceWeaver.i(118140);
        this.context = context;
        this.reviews = reviews;
        TraceWeaver.o(118140);
    }

    @NonNull
    @Override
    public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(118143);
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the row's layout params.
        ReviewViewHolder holder = new ReviewViewHolder(LayoutInflater.from(context).inflate(R.layout.item_firefly_past_review, parent, false));
        TraceWeaver.o(118143);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewViewHolder holder, int position) {
        TraceWeaver.i(118146);
        // Binding is delegated to the holder, which reads the entry at this position from the
        // shared list.
        holder.bind(position);
        TraceWeaver.o(118146);
    }



    @Override
    public int getItemCount() {
        TraceWeaver.i(118157);
        // The count is the list's current size, so it includes every page appended by addItems.
        int size = reviews.size();
        TraceWeaver.o(118157);
        return size;
    }

    /**
     * A null page returns without notifying; an empty page adds nothing and notifies a zero-length
     * range.
     */
    public void addItems(List<GlowwormPreviousInfoRsp> list) {
        TraceWeaver.i(118152);
        if (list == null) {
            TraceWeaver.o(118152);
            return;
        }
        reviews.addAll(list);
        // The start index is the old size: with 10 items and a page of 5, positions 10 to 14 are
        // notified as inserted.
        notifyItemRangeInserted(reviews.size() - list.size(), list.size());
        TraceWeaver.o(118152);
    }

    class ReviewViewHolder extends RecyclerView.ViewHolder {

        public ReviewViewHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(118138);
            TraceWeaver.o(118138);
        }

        public void bind(int position) {
            TraceWeaver.i(118144);
            // The views are found by id on every bind rather than cached in the holder.
            QgRoundedImageView image = itemView.findViewById(R.id.img_game_icon);
            TextView name = itemView.findViewById(R.id.tv_game_name);
            TextView people = itemView.findViewById(R.id.tv_players);

            final GlowwormPreviousInfoRsp recoveryGameVo = reviews.get(position);
            GameDto gameDto = recoveryGameVo.getGameDto();
            // Without a GameDto, the bind stops here and nothing is set on the row.
            if (gameDto == null) {
                TraceWeaver.o(118144);
                return;
            }
            ColorDrawable placeholder = new ColorDrawable(0xFFEDEFF7);
            // Both the animated and the static icon url are passed, with a solid color drawable as
            // the placeholder.
            GameInfo.setGifIconPicUrl(image, gameDto.getDynamicIcon(), gameDto.getIconUrl(), placeholder);

            name.setText(gameDto.getName());
            Long onlineCount = gameDto.getOnlineCount();
            // The count text is set only when a count is present; otherwise the text view keeps
            // whatever it already held.
            if (onlineCount != null) {
                people.setText(QgCardUtils.getPlayerCount(onlineCount));
            }

            // 设置跳转
            itemView.setOnClickListener(v -> onItemClick(recoveryGameVo, gameDto, v));
            TraceWeaver.o(118144);
        }

        private void onItemClick(GlowwormPreviousInfoRsp recoveryGameVo, GameDto gameDto, View v){
            // The state is unboxed with intValue, so the entry must carry a non-null game state.
            int gameState = recoveryGameVo.getGameState().intValue();
            // Only state 1 launches the game; any other value shows a fixed message that the game
            // is no longer listed.
            if(gameState == 1){
                GameInfo gameInfo = CardGameConverter.toGameInfo(gameDto);
                // The click is reported with the module and page held in the shared StatCache,
                // before the launch starts.
                GameClickReporter.reportGameClickWithoutCard(StatCache.getInstance().getModule(), StatCache.getInstance().getPage(),gameInfo);
                // The launcher service is fetched from ServiceHolder by its class, and the
                // adapter's context is cast to Activity, so it must be one.
                ServiceHolder.getInstance(GameLauncherService.class).launchGame((Activity) context, gameInfo);
            } else{
                Toast.makeText(context, "该游戏已下架，试试其他游戏吧", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
