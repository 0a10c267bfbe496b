/*
 * Binds a list of GameInfo entries to row views, showing each game's display name and an icon
 * loaded from its URL or a default drawable. getView reuses recycled rows through a ViewHolder
 * kept in the view tag, so child views are looked up only when a row is first inflated. getCount
 * and getItem read the same list the constructor received, which getGames also hands out. A row
 * gets a click handler only if a listener is set when that row is bound, and the handler forwards
 * the row's position and entry to that listener.
 */
package app.ui.adapter2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import java.util.List;

import app.callback4.GameItemClickListener;
import app.image.ColorImageLoader;
import app.res3.DrawableRes2;
import app.res3.LayoutIds2;
import app.res3.ViewIds;
import ui.placeholder.PlaceholderAdapter;

public class GameListAdapter extends PlaceholderAdapter {
    private GameItemClickListener clickListener;
    /**
     * Kept as the caller's list rather than a copy, so changes made to it through the caller or
     * getGames reach the adapter once it is told to refresh.
     */
    private final List<GameInfo> games;

    public GameListAdapter(List<GameInfo> games) {
        TraceWeaver.i(89745);
        this.games = games;
        TraceWeaver.o(89745);
    }

    public void setClickListener(GameItemClickListener listener) {
        TraceWeaver.i(89747);
        this.clickListener = listener;
        TraceWeaver.o(89747);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(89755);
        super.getView(position, convertView, parent);
        View view = convertView;
        ViewHolder holder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children cached in a holder stored as the tag. A reused view is assumed to come from
        // this adapter, because the tag is cast straight to this ViewHolder.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(parent.getContext(), LayoutIds2.GAME_ITEM, null);
            holder.title = view.findViewById(ViewIds.GAME_NAME);
            holder.icon = view.findViewById(ViewIds.GAME_ICON);
            holder.progress = view.findViewById(ViewIds.GAME_PROGRESS);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The position must be below getCount, or the list lookup throws.
        GameInfo info = games.get(position);
        holder.title.setText(info.getDisplayName());
        // An empty or null icon URL falls back to the bundled default icon so that a reused row
        // does not keep the previous game's image.
        if (!TextUtils.isEmpty(info.getIconUrl())) {
            ColorImageLoader.displayWithColorPlaceholder(holder.icon, info.getIconUrl());
        } else {
            holder.icon.setImageResource(DrawableRes2.DEFAULT_GAME_ICON);
        }

        // A listener set after a row was bound reaches that row only once it is bound again.
        if (this.clickListener != null) {
            // init click listener
            view.setOnClickListener(v -> onItemClick(position, info, v));
        }

        TraceWeaver.o(89755);
        return view;
    }

    private void onItemClick(int position, GameInfo info, View v) {
        this.clickListener.onGameClick(v, position, info);
    }

    @Override
    public GameInfo getItem(int position) {
        TraceWeaver.i(89752);
        GameInfo info = this.games.get(position);
        TraceWeaver.o(89752);
        return info;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(89753);
        TraceWeaver.o(89753);
        // The id is just the position, so ids change whenever the list is reordered or entries are
        // inserted.
        return position;
    }

    @Override
    public int getCount() {
        TraceWeaver.i(89750);
        int size = this.games.size();
        TraceWeaver.o(89750);
        return size;
    }

    public List<GameInfo> getGames() {
        TraceWeaver.i(89759);
        List<GameInfo> list = this.games;
        TraceWeaver.o(89759);
        return list;
    }

    static class ViewHolder {
        private TextView title;
        private ImageView icon;
        private CircleSweepProgressView progress;

        ViewHolder() {
            TraceWeaver.i(89725);
            TraceWeaver.o(89725);
        }

    }
}
