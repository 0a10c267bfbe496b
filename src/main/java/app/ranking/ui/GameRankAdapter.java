/*
 * Adapts a list of game ranking entries to list rows, each showing an icon, the game name and its
 * rank, where a tap opens the rank detail screen for that entry's package name. getView reuses a
 * recycled row through the holder stored in the row's tag and creates a new holder, which inflates
 * and tags the row, only when no row is passed in. It then binds the entry at that position on
 * every call. The list given to the constructor is kept by reference, so later changes to it show
 * through getCount and getItem.
 */
package app.ranking.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.log.R;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.others.rank.RankDetailActivity;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonSingleGameRankDto;

import java.util.List;

import ui.placeholder.PlaceholderAdapter;

public class GameRankAdapter extends PlaceholderAdapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Read directly by getCount, getItem and getView, so it must be non-null, and a position past
     * its end makes List.get throw.
     */
    private final List<JsonSingleGameRankDto> items;

    public GameRankAdapter(Context context, List<JsonSingleGameRankDto> items) {
        super();
        TraceWeaver.i(123469);
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        TraceWeaver.o(123469);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(123472);
        int size =
                items.size();
        TraceWeaver.o(123472);
        return size;
    }

    @Override
    public Object getItem(int position) {
        TraceWeaver.i(123476);
        Object item =
                items.get(position);
        TraceWeaver.o(123476);
        return item;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(123478);
        TraceWeaver.o(123478);
        // Row ids are just positions, so an id follows the slot, not the entry, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(123481);
        super.getView(position, convertView, parent);

        GameRankViewHolder holder;
        // A null convertView means a new row must be inflated; a recycled row is cast straight to
        // the holder set in the holder constructor.
        if (convertView == null) {
            holder = new GameRankViewHolder(parent);
        } else {
            holder = (GameRankViewHolder) convertView.getTag();
        }

        // Binding runs on every call, so a reused row has its icon, name, rank and click target
        // overwritten with this position's entry.
        holder.bind(items.get(position));
        View itemView = holder.itemView;
        TraceWeaver.o(123481);
        return itemView;
    }

    private class GameRankViewHolder {
        private final View itemView;
        QgRoundedImageView iconView;
        TextView nameView;
        TextView rankView;

        public GameRankViewHolder(ViewGroup parent) {
            super();
            TraceWeaver.i(123424);
            // The parent is passed for its layout params, but attachToRoot is false, so the list
            // adds the row itself.
            itemView = inflater.inflate(2131493691, parent, false);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(2131297962);
            rankView = itemView.findViewById(R.id.rank);
            // The tag links the row back to this holder so getView can recover it when the row is
            // recycled.
            itemView.setTag(this);
            TraceWeaver.o(123424);
        }

        private void loadIcon(JsonSingleGameRankDto item, QgRoundedImageView imageView) {
            TraceWeaver.i(123442);
            final String iconUrl = item.getIconUrl();
            final String dynamicIcon = item.getDynamicIcon();
            // Hands both the dynamic icon and the static icon URL, plus a fallback drawable, to
            // GameInfo, which decides what is shown.
            GameInfo.setGifIconPicUrl(imageView, dynamicIcon, iconUrl, context.getDrawable(2131232240));
            TraceWeaver.o(123442);
        }

        private void bindRanking(JsonSingleGameRankDto item, TextView rankView) {
            TraceWeaver.i(123448);
            final Long rank = item.getRanking();
            // A null rank or any rank above 1000 shows as "1000+": 1000 shows as "1000", but 1001
            // shows as "1000+".
            rankView.setText(rank == null || rank > 1000 ? "1000+" : String.valueOf(rank));
            TraceWeaver.o(123448);
        }

        public void bind(JsonSingleGameRankDto item) {
            TraceWeaver.i(123430);
            loadIcon(item, iconView);
            final String gameName = item.getName();
            nameView.setText(gameName);
            bindRanking(item, rankView);
            String pkgName = item.getPkgName();
            // The package name is captured at each bind, and setting the listener replaces the old
            // one, so a reused row opens the detail for the entry bound last.
            itemView.setOnClickListener(v -> openDetail(pkgName, v));
            TraceWeaver.o(123430);
        }

        private void openDetail(String pkgName, View v) {
            RankDetailActivity.startRankDetail(context, pkgName);
        }
    }
}
