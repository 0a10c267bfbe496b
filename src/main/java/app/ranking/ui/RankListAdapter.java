/*
 * Feeds a user ranking list. updateData appends to or replaces the adapter's own entry list, and
 * bindHeader adds one header row to the list view on first use, then fills it with the supplied
 * user's rank, score, avatar, nickname and update time. getView fills each ranking row and
 * highlights the row whose uid matches the user id read at construction, and setUnit supplies the
 * unit appended to each row's score. The adapter is also the click listener for every row: onClick
 * recovers the row's uid through the view tag and passes it, with that uid's online status, to
 * TransferUtil.openUserWithStatus.
 */
package app.ranking.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.garberex.appcompat.list.COUIListView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfo;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfoDto;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.account.UserSession;
import app.exposure.ExposureSource;
import app.image.ColorImageLoader;
import app.im.facade.ImFacade;
import app.instance.ServiceHolder;
import app.navigation.TransferUtil;
import ui.placeholder.PlaceholderAdapter;

public class RankListAdapter extends PlaceholderAdapter implements View.OnClickListener {
    /**
     * The adapter's own list: updateData adds the caller's elements into it instead of keeping the
     * caller's list.
     */
    private final ArrayList<JsonUserInRankInfo> items = new ArrayList<>();
    private final COUIListView listView;
    private final String emptyText;
    private final String ageUnit;
    /**
     * Created on the first bindHeader call and reused afterwards, so the header is added to the
     * list view only once.
     */
    private RankHeaderViewHolder headerHolder = null;
    /**
     * Stays null if UserSession has no user at construction; then no row's uid equals it and no
     * row is highlighted.
     */
    private String currentUserId;

    /**
     * Should be set before rows are bound, because getView appends it to every row's score text.
     */
    private String unit;

    private final Context context;

    public RankListAdapter(Context context, COUIListView listView, String emptyText) {
        super();
        TraceWeaver.i(123404);
        this.context = context;
        this.listView = listView;
        this.emptyText = emptyText;
        ageUnit = context.getResources().getString(R.string.rank_unit_age);
        // The user id is read only here, so highlighting follows the user present when the adapter
        // was built.
        User user = ServiceHolder.getInstance(UserSession.class).getUser();
        if (user != null) {
            currentUserId = user.getId();
        }
        TraceWeaver.o(123404);
    }

    /**
     * With reset false, new entries go after the existing ones; with reset true, the old ones are
     * dropped first. A null list with reset true empties the adapter, and with reset false it only
     * triggers a refresh.
     */
    public void updateData(List<JsonUserInRankInfo> items, boolean reset) {
        TraceWeaver.i(123412);
        if (reset) {
            this.items.clear();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
        TraceWeaver.o(123412);
    }

    public void setUnit(String unit) {
        TraceWeaver.i(123417);
        this.unit = unit;
        TraceWeaver.o(123417);
    }

    public void bindHeader(JsonUserInRankInfoDto jsonUserInRankInfoDto) {
        TraceWeaver.i(123420);
        // On the first call only, the header is created and added, and the change is notified so
        // the list refreshes with it.
        if (headerHolder == null) {
            headerHolder = new RankHeaderViewHolder(context);
            listView.addHeaderView(headerHolder.rootView);
            notifyDataSetChanged();
        }

        // The empty message is fixed at construction, so it is shown or hidden the same way on
        // every call.
        if (!TextUtils.isEmpty(emptyText)) {
            headerHolder.emptyLayout.setVisibility(View.VISIBLE);
            headerHolder.emptyView.setText(emptyText);
        } else {
            headerHolder.emptyLayout.setVisibility(View.GONE);
        }

        final SimpleDateFormat sdf =
                new SimpleDateFormat(context.getResources().getString(R.string.rank_update_desc), Locale.getDefault());
        // Element 1 of scoreParam is taken as seconds and multiplied by 1000L, which makes the
        // product a long: 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
        String timeStr = sdf.format(new Date(jsonUserInRankInfoDto.getScoreParam().get(1) * 1000L));
        headerHolder.updateTimeView.setText(timeStr);
        String avatar = jsonUserInRankInfoDto.getUserInRankInfo().getPlatUserInfo().getAvatar();

        // An empty or null avatar URL skips the loader and shows the same resource the loader is
        // given as its fallback.
        if (!TextUtils.isEmpty(avatar)) {
            ColorImageLoader
                    .displayImage(headerHolder.avatarView, avatar, 2131233306);
        } else {
            headerHolder.avatarView.setImageResource(2131233306);
        }

        headerHolder.nameView
                .setText(jsonUserInRankInfoDto.getUserInRankInfo().getPlatUserInfo().getNickName());
        // Same cap as the item rows: a null rank or any rank above 1000 shows "1000+", and 1000
        // itself shows "1000".
        String rank = (jsonUserInRankInfoDto.getRanking() == null
                || jsonUserInRankInfoDto.getRanking() > 1000L) ? "1000+"
                : jsonUserInRankInfoDto.getRanking().toString();
        headerHolder.rankView.setText(rank);
        headerHolder.unitView.setText(jsonUserInRankInfoDto.getRankUnit());
        // Element 0 of scoreParam is the score, next to the update time read from element 1 above.
        headerHolder.scoreView
                .setText(String.valueOf(jsonUserInRankInfoDto.getScoreParam().get(0)));
        TraceWeaver.o(123420);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(123452);
        super.getView(position, convertView, parent);
        final RankItemViewHolder holder;
        // A view whose tag is not a RankItemViewHolder (the header root is never tagged) is not
        // reused, and a new row is inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof RankItemViewHolder)) {
            holder = new RankItemViewHolder(context);
            convertView = holder.rootView;
        } else {
            holder = (RankItemViewHolder) convertView.getTag();
        }

        // getItem returns null for an out-of-range position, and the row is then returned without
        // binding.
        final JsonUserInRankInfo item = getItem(position);
        if (item == null) {
            TraceWeaver.o(123452);
            return convertView;
        }

        // The rank shown is the 1-based position, not a field of the entry, so list order decides
        // it: index 0 shows "1".
        holder.rankView.setText(String.valueOf(position + 1));

        // A non-empty URL goes to the loader with one fallback resource, while an empty one sets a
        // different resource directly.
        String avatar = item.getPlatUserInfo().getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            ColorImageLoader
                    .displayImage(holder.avatarView, avatar, 2131233306);
        } else {
            holder.avatarView.setImageResource(2131232240);
        }
        holder.nameView.setText(item.getPlatUserInfo().getNickName());
        Integer age = item.getPlatUserInfo().getAge();
        String location = item.getPlatUserInfo().getLocation();
        // Age 25 with location "X" gives "25" + ageUnit + " X". An age of 0 or below is dropped,
        // leaving just the location. An empty location with no usable age leaves the text empty. A
        // lone non-positive age, or neither value, leaves it null. Empty or null text falls back
        // to rank_empty_desc below.
        String text = null;
        if (age != null && location != null) {
            if (age > 0) {
                text = age + ageUnit + " " + location;
            } else {
                text = location;
            }
        } else if (age != null) {
            if (age > 0) {
                text = age + ageUnit;
            }
        } else if (location != null) {
            text = location;
        }
        if (TextUtils.isEmpty(text)) {
            text = context.getResources().getString(R.string.rank_empty_desc);
        }
        holder.locationView.setText(text);

        String sex = item.getPlatUserInfo().getSex();
        // Only the exact strings "M" and "F" show an icon; anything else, including null, hides
        // it, which also clears an icon left on a reused row.
        if ("M".equals(sex)) {
            holder.sexView.setImageResource(2131232519);
            holder.sexView.setVisibility(View.VISIBLE);
        } else if ("F".equals(sex)) {
            holder.sexView.setImageResource(2131232518);
            holder.sexView.setVisibility(View.VISIBLE);
        } else {
            holder.sexView.setVisibility(View.GONE);
        }


        // A null score is shown as 0.
        Integer score = item.getScoreParam().get(0);
        holder.scoreView.setText((score != null ? score : 0) + " " + unit);
        holder.uid = item.getUid();
        // Every row shares this adapter as listener, and onClick finds the uid through the row's
        // tag, which is why uid is kept on the holder.
        holder.rootView.setOnClickListener(this);

        // A row without a uid is never highlighted.
        if (holder.uid != null && holder.uid.equals(currentUserId)) {
            holder.rootView.setBackgroundResource(2131233033);
        } else {
            // The background is cleared on reused rows so a highlight left from the current user's
            // row does not carry over to another user.
            holder.rootView.setBackgroundDrawable(null);
        }

        switch (position) {
            // 前3名字体颜色
            case 0:
                holder.rankView.setTextColor(ContextCompat.getColor(context, R.color.red_E32E27));
                holder.scoreView.setTextColor(ContextCompat.getColor(context, R.color.red_E32E27));
                break;
            case 1:
                holder.rankView.setTextColor(ContextCompat.getColor(context, 2131102770));
                holder.scoreView.setTextColor(ContextCompat.getColor(context, 2131102770));
                break;
            case 2:
                holder.rankView.setTextColor(ContextCompat.getColor(context, R.color.yellow_FFC014));
                holder.scoreView.setTextColor(ContextCompat.getColor(context, R.color.yellow_FFC014));
                break;
            // Positions after the top three reset both colours to black, undoing a colour left on
            // a reused top-three row.
            default:
                holder.rankView.setTextColor(Color.BLACK);
                holder.scoreView.setTextColor(Color.BLACK);
                break;
        }

        TraceWeaver.o(123452);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        TraceWeaver.i(123474);
        // Only item rows carry a RankItemViewHolder tag; any other view, or a row whose uid is
        // null or empty, does nothing.
        if (v.getTag() instanceof RankItemViewHolder) {
            RankItemViewHolder holder = (RankItemViewHolder) v.getTag();
            if (!TextUtils.isEmpty(holder.uid)) {
                final OnlineStatusEnum status = ImFacade.getOnlineStatus(holder.uid);
                TransferUtil.openUserWithStatus(context, holder.uid, status, ExposureSource.RANK_LIST);
            }
        }
        TraceWeaver.o(123474);
    }

    @Override
    public JsonUserInRankInfo getItem(int i) {
        TraceWeaver.i(123441);
        // Bounds-checked, so a negative or too-large index returns null instead of throwing.
        JsonUserInRankInfo info = i >= 0 && i < items.size() ? items.get(i) : null;
        TraceWeaver.o(123441);
        return info;
    }

    @Override
    public int getCount() {
        TraceWeaver.i(123435);
        int size =
                items.size();
        TraceWeaver.o(123435);
        return size;
    }

    @Override
    public long getItemId(int i) {
        TraceWeaver.i(123446);
        TraceWeaver.o(123446);
        // Every row reports id 0.
        return 0;
    }

    private static class RankItemViewHolder {
        public View rootView;
        public TextView rankView;
        public ImageView avatarView;
        public View badgeView;
        public TextView nameView;
        public TextView locationView;
        public TextView scoreView;
        public ImageView sexView;
        public String uid;

        public RankItemViewHolder(Context context) {
            super();
            TraceWeaver.i(123395);
            // Inflated with no parent, so the layout root's own layout params are not applied.
            rootView = LayoutInflater.from(context).inflate(2131493688, null);
            rankView = rootView.findViewById(R.id.item_rank_num);
            avatarView = rootView.findViewById(R.id.head);
            badgeView = rootView.findViewById(R.id.vip);
            nameView = rootView.findViewById(R.id.name);
            locationView = rootView.findViewById(R.id.area);
            scoreView = rootView.findViewById(R.id.score);
            // The tag is what getView checks for reuse and what onClick reads to find the uid.
            rootView.setTag(this);
            sexView = rootView.findViewById(R.id.iv_sex);
            TraceWeaver.o(123395);
        }
    }

    private static class RankHeaderViewHolder {
        public View rootView;
        public View emptyLayout;
        public TextView emptyView;
        public ImageView avatarView;
        public TextView nameView;
        public TextView rankView;
        public TextView scoreView;
        public TextView unitView;
        public TextView updateTimeView;

        public RankHeaderViewHolder(Context context) {
            super();
            TraceWeaver.i(123382);
            // The header root is not tagged, so getView never mistakes it for an item row.
            rootView =
                    LayoutInflater.from(context).inflate(2131493687, null);
            emptyLayout = rootView.findViewById(R.id.list_empty_view);
            emptyView = rootView.findViewById(R.id.empty);
            avatarView = rootView.findViewById(R.id.head);
            nameView = rootView.findViewById(R.id.name);
            rankView = rootView.findViewById(R.id.item_rank_num);
            scoreView = rootView.findViewById(R.id.score);
            unitView = rootView.findViewById(R.id.unit);
            updateTimeView = rootView.findViewById(R.id.update_time);
            TraceWeaver.o(123382);
        }
    }
}
