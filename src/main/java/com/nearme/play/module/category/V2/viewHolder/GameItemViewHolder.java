/*
 * Holder for one game grid cell. The constructor resolves the background, icon, name, player
 * count, sweep progress and tag views once, directly rather than through getView's cache. create
 * inflates the grid item layout against the parent without attaching it and uses view type 0.
 * bindItem is called by the adapter with the card config, the game data, the position and the
 * click callback.
 */
package com.nearme.play.module.category.V2.viewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.app_common.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.base.holder.BaseViewHolder;
import com.nearme.play.uiwidget.CircleSweepProgressView;
import com.dalreren.perftest.trace.TraceWeaver;

import callback.GameItemCallback;

import cardconfig.CardConfig;

public class GameItemViewHolder extends BaseViewHolder {
    ImageView tag;
    ImageView icon;
    TextView name;
    TextView playerNumber;
    View itemBg;
    CircleSweepProgressView swipeProgress;

    GameItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        TraceWeaver.i(128110);
        itemBg = itemView.findViewById(R.id.game_grid_item_bg);
        icon = itemView.findViewById(R.id.game_grid_item_gameicon);
        name = itemView.findViewById(R.id.game_grid_item_name);
        playerNumber = itemView.findViewById(R.id.game_grid_item_playernumber);
        swipeProgress = itemView.findViewById(R.id.game_grid_item_swipe_progress);
        tag = itemView.findViewById(R.id.game_grid_item_tag);
        TraceWeaver.o(128110);
    }

    public static GameItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        TraceWeaver.i(128113);
        // attachToRoot is false because RecyclerView attaches the row itself, and the parent only
        // supplies the layout params.
        GameItemViewHolder holder = new GameItemViewHolder(inflater.inflate(R.layout.home_fragment_game_grid_item, parent, false), 0);
        TraceWeaver.o(128113);
        return holder;
    }

    public void bindItem(CardConfig config, GameInfo item, final int position, GameItemCallback listener) {
        TraceWeaver.i(128111);
        // 0 is View.VISIBLE, so the background is made visible before the rest of the binding.
        itemBg.setVisibility(0);
        new GameItemCallback.Builder();
        throw null;
    }
}
