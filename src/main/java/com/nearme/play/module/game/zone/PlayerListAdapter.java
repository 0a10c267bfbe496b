/*
 * Adapter for a row of players in which each item shows a nickname and an avatar, with margins
 * that depend on the item's place in the list. setDataList replaces the backing list and redraws,
 * ignoring null or empty input. Every bound item stores its position as a view tag and uses this
 * adapter as its click listener. onClick reads that tag and calls the game engine's startUserById
 * with the player's uid. It also asks UserGameRecordPresenter for the game info of pkgName, so the
 * click can be reported with pageId once that info arrives.
 */
package com.nearme.play.module.game.zone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.instant.game.web.proto.usergame.response.PlayUserRsp;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import app.image.ColorImageLoader;

public class PlayerListAdapter extends RecyclerView.Adapter<PlayerListAdapter.PlayerItemViewHolder> implements View.OnClickListener {
    /**
     * Created once in the constructor and afterwards only cleared and refilled, so getPlayers
     * always returns the same list instance.
     */
    private final List<PlayUserRsp> players;
    private final String pageId;
    private final String pkgName;
    private final Context context;
    private final int position;
    private final int edgeSpacing;
    private int itemSpacing;
    public PlayerListAdapter(Context context, int position, String pkgName, String pageId) {

        TraceWeaver.i(117101);
        this.itemSpacing = 0;
        this.position = position;
        this.context = context;
        this.pkgName = pkgName;
        this.pageId = pageId;
        this.players = new ArrayList<>();
        this.edgeSpacing = ScreenUtils.resourcesDpToPx(context.getResources(), 16.0f);
        this.itemSpacing = ScreenUtils.resourcesDpToPx(context.getResources(), 6.0f);
        TraceWeaver.o(117101);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(PlayerItemViewHolder playerItemViewHolder, int position) {

        TraceWeaver.i(117134);
        List<PlayUserRsp> list = this.players;
        // An index beyond the list hides the item with INVISIBLE, which keeps its space in the
        // layout.
        if (list != null && list.size() > position) {
            playerItemViewHolder.itemView.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) playerItemViewHolder.itemView.getLayoutParams();
            // The first item gets 12dp left and 10dp right, the last gets 0 and 12dp, and the rest
            // get 0 and 10dp; with three players the margins are 12/10, 0/10, 0/12. A single
            // player takes the first branch, so its right margin is 10dp.
            if (position == 0) {
                marginLayoutParams.leftMargin = ScreenUtils.resourcesDpToPx(this.context.getResources(), 12.0f);
                marginLayoutParams.rightMargin = ScreenUtils.resourcesDpToPx(this.context.getResources(), 10.0f);
            } else if (position == getItemCount() - 1) {
                marginLayoutParams.rightMargin = ScreenUtils.resourcesDpToPx(this.context.getResources(), 12.0f);
                marginLayoutParams.leftMargin = 0;
            } else {
                marginLayoutParams.leftMargin = 0;
                marginLayoutParams.rightMargin = ScreenUtils.resourcesDpToPx(this.context.getResources(), 10.0f);
            }
            PlayUserRsp playUserVo = this.players.get(position);
            ((TextView) playerItemViewHolder.itemView.findViewById(2131298928)).setText(playUserVo.getNickName());
            ColorImageLoader.displayImage((ImageView) playerItemViewHolder.itemView.findViewById(2131297578), playUserVo.getAvatar(), 2131233306);
            // Set on every bind because holders are reused at other positions; onClick reads this
            // tag.
            playerItemViewHolder.itemView.setTag(2131298679, Integer.valueOf(position));
            playerItemViewHolder.itemView.setOnClickListener(this);
            TraceWeaver.o(117134);
            return;
        }
        playerItemViewHolder.itemView.setVisibility(View.INVISIBLE);
        TraceWeaver.o(117134);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public PlayerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        TraceWeaver.i(117126);
        PlayerItemViewHolder playerItemViewHolder = new PlayerItemViewHolder(LayoutInflater.from(this.context).inflate(2131493478, viewGroup, false));
        TraceWeaver.o(117126);
        return playerItemViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {

        TraceWeaver.i(117153);
        Object tag = view.getTag(2131298679);
        // Views without an Integer position tag are ignored.
        if (!(tag instanceof Integer)) {
            TraceWeaver.o(117153);
            return;
        }
        int intValue = ((Integer) tag).intValue();
        PlayUserRsp playUserVo = this.players.get(intValue);
        // The click stat depends on the game info lookup and may be reported after startUserById
        // has already been called; no report is made when the game info is null.
        UserGameRecordPresenter.requestGameInfo(this.pkgName, gameInfo -> onGameInfoReady(playUserVo, intValue, gameInfo));
        BaseApp.getSharedBaseApp().getGameEngine().startUserById(view.getContext(), playUserVo.getUid(), null);
        TraceWeaver.o(117153);
    }

    public void setDataList(List<PlayUserRsp> list) {

        TraceWeaver.i(117106);
        // Null or empty input keeps the current players, so an empty update never clears the row.
        if (list == null || list.size() == 0) {
            TraceWeaver.o(117106);
            return;
        }
        this.players.clear();
        this.players.addAll(list);
        notifyDataSetChanged();
        TraceWeaver.o(117106);
    }

    public String getPageId() {

        TraceWeaver.i(117105);
        String pageId = this.pageId;
        TraceWeaver.o(117105);
        return pageId;
    }

    /**
     * Returns the live list, so changes made by callers bypass notifyDataSetChanged.
     */
    public List<PlayUserRsp> getPlayers() {

        TraceWeaver.i(117119);
        List<PlayUserRsp> list = this.players;
        TraceWeaver.o(117119);
        return list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {

        TraceWeaver.i(117149);
        int size = this.players.size();
        TraceWeaver.o(117149);
        return size;
    }

    public class PlayerItemViewHolder extends RecyclerView.ViewHolder {

        public PlayerItemViewHolder(View view) {

            super(view);
            TraceWeaver.i(117092);
            TraceWeaver.o(117092);
        }
    }

    /**
     * i is the position read from the tag at click time and is passed on to the click report.
     */
    private void onGameInfoReady(PlayUserRsp playUserVo, int i, GameInfo gameInfo) {

        if (gameInfo == null) {
            return;
        }
        GameRecordStatUtil.reportUserClick(playUserVo, gameInfo, i, this.pageId);
    }
}
