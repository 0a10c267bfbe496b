/*
 * RecyclerView adapter that lists FriendApply items, each carrying a GameInfo, and shows their
 * icons and download progress. Through ItemProvider it also supplies stat data for exposure
 * tracking. setItems copies the given list into the adapter's own list and redraws everything, and
 * binding reads items by position. Progress updates arrive by package name: indexOfPackage finds
 * the row, and updateProgress sets the percent and redraws the list. Clicks go to the presenter
 * set on each binding.
 */
package com.nearme.play.module.ucenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.stat2.StatPositionData;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.databinding.UserRecentlyPlayItemBinding;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

import carditem.FriendApply;

import pd.ItemClickListener;

import gameres.BaseGameItem;
import gameres.GameItemDisplayData;

import app.exposure.ItemProvider;

public class RecentGameForUserAdapter extends RecyclerView.Adapter<BaseViewHolder> implements ItemProvider {

    /**
     * Set as the click handler on every inflated binding.
     */
    private final ItemClickListener presenter;
    /**
     * Null until the first setItems; getItemCount and getItemAt treat null as empty.
     */
    private List<FriendApply> items;

    public RecentGameForUserAdapter(ItemClickListener presenter) {
        TraceWeaver.i(119602);
        this.presenter = presenter;
        TraceWeaver.o(119602);
    }

    class RecentGameViewHolder extends BaseViewHolder {

        private final UserRecentlyPlayItemBinding binding;

        /**
         * findPointType is the viewType given to onCreateViewHolder, passed on to BaseViewHolder.
         */
        RecentGameViewHolder(UserRecentlyPlayItemBinding binding, int findPointType) {
            super(binding.getRoot(), findPointType);
            TraceWeaver.i(119606);
            this.binding = binding;
            TraceWeaver.o(119606);
        }
    }


    /**
     * 得到对应包名的应用的位置
     *
     */
    @Override
    public int indexOfPackage(String pkgName) {
        TraceWeaver.i(119630);
        // Scans every item without stopping, so with several matches the result comes from indexOf
        // on the last match; -1 means no item has that package name. updateProgressByPackage
        // checks that items is non-null before calling this.
        int index = -1;
        for (BaseGameItem item : items) {
            if (item instanceof GameItemDisplayData) {
                GameItemDisplayData recent = (GameItemDisplayData) item;
                if (recent.getGameInfo() != null && pkgName.equals(recent.getGameInfo().getPkgName())) {
                    index = items.indexOf(item);
                }
            }

        }
        TraceWeaver.o(119630);
        return index;
    }

    /**
     * 根据位置得到埋点相关的信息
     */
    @Nullable
    @Override
    public StatPositionData getItemAt(int position) {
        TraceWeaver.i(119635);
        // An empty or missing list, an out-of-range position or an item without GameInfo each
        // yield null.
        if (items == null || items.size() == 0) {
            TraceWeaver.o(119635);
            return null;
        }
        if (position >= 0 && position < items.size()) {
            FriendApply recentPlay = items.get(position);
            GameInfo baseGameItem = recentPlay.getGameInfo();
            if (baseGameItem == null) {
                TraceWeaver.o(119635);
                return null;
            }
            StatPositionData statPositionData = new StatPositionData();
            // String.valueOf turns a null vid into the text "null" for the module id.
            Long originType = baseGameItem.getVid();
            String originKey = "";
            // The app id carries the row position, e.g. the third row sends "2", and the card id
            // is fixed at 100000.
            statPositionData.setAppId(String.valueOf(position));
            statPositionData.setModuleId(String.valueOf(originType));
            statPositionData.setCardId(String.valueOf("100000"));
            statPositionData.setCardTitle(String.valueOf(originKey));
            statPositionData.setMainKey(String.valueOf(baseGameItem.getAppid()));
            statPositionData.setSrcKey(baseGameItem.getSrcKey());
            statPositionData.setOdsId(baseGameItem.getOdsId());
            statPositionData.setRequestId(recentPlay.getRequestId());
            TraceWeaver.o(119635);
            return statPositionData;
        }
        TraceWeaver.o(119635);
        return null;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(119607);
        UserRecentlyPlayItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.user_recently_play_item, parent, false);
        // Every row gets the same presenter as its click handler.
        binding.setClickHandler(presenter);
        RecentGameViewHolder viewHolder = new RecentGameViewHolder(binding, viewType);
        TraceWeaver.o(119607);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TraceWeaver.i(119613);
        final FriendApply recentPlay = items.get(position);
        final RecentGameViewHolder recentGameViewHolder = (RecentGameViewHolder) holder;

        recentGameViewHolder.binding.setRecentPlayItem(recentPlay);
        recentGameViewHolder.binding.progressView.setProgress(recentPlay.getProgress());
        // Runs the bindings now instead of on the next frame, so the row shows this item at once.
        recentGameViewHolder.binding.executePendingBindings();
        if (null != recentPlay.getGameInfo() && recentPlay.getGameInfo().getPlayType() == 2
                && null != recentPlay.getGameInfo().getBattleMode() && recentPlay.getGameInfo().getBattleMode() == 1) {
            recentGameViewHolder.binding.shadowView.setVisibility(View.GONE);
            recentGameViewHolder.binding.winRateText.setVisibility(View.GONE);
        } else {
            recentGameViewHolder.binding.shadowView.setVisibility(View.GONE);
            recentGameViewHolder.binding.winRateText.setVisibility(View.GONE);
        }
        //加载最近应用iconUrl图片
        if (null != recentPlay.getGameInfo()) {
            // The icon and the cover image both get the dynamic icon and the icon URL, with the
            // same placeholder drawable. Rows without GameInfo keep whatever these views already
            // show.
            QgRoundedImageView iconView = (QgRoundedImageView) holder.getView(R.id.game_icon);
            QgRoundedImageView iconView2 = (QgRoundedImageView) holder.getView(R.id.game_text_cover_img);
            GameInfo.setGifIconPicUrl(iconView, recentPlay.getGameInfo().getDynamicIcon(), recentPlay.getGameInfo().getIconUrl(),
                    iconView.getContext().getDrawable(R.drawable.qg_app_icon_place_holder));
            GameInfo.setGifIconPicUrl(iconView2, recentPlay.getGameInfo().getDynamicIcon(), recentPlay.getGameInfo().getIconUrl(),
                    iconView2.getContext().getDrawable(R.drawable.qg_app_icon_place_holder));
        }
        TraceWeaver.o(119613);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(119621);
        int itemCount = items == null ? 0 : items.size();
        TraceWeaver.o(119621);
        return itemCount;
    }

    public void setItems(List<FriendApply> items) {
        TraceWeaver.i(119625);
        // The first call creates the adapter's own list, and later calls clear and refill it, so
        // the caller's list is copied rather than kept.
        if (this.items == null) {
            this.items = new ArrayList<>();
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
        TraceWeaver.o(119625);
    }

    /**
     * 更新进度
     */
    public void updateProgress(int index, int percent) {
        TraceWeaver.i(119629);
        // index must be a valid position in a non-null list; updateProgressByPackage only passes
        // an index found by indexOfPackage.
        items.get(index).setProgress(percent);
        // Redraws the whole list, not just the changed row.
        notifyDataSetChanged();
        TraceWeaver.o(119629);
    }

    public void updateProgressByPackage(String pkgName, int percent) {
        TraceWeaver.i(119627);
        // A null list or an empty package name is ignored. A package that is not in the list logs
        // position -1 and changes nothing.
        if (items == null || TextUtils.isEmpty(pkgName)) {
            TraceWeaver.o(119627);
            return;
        }
        int position = indexOfPackage(pkgName);
        Logger2.debug("RecentGameForUserAdapter", "setProgress: position," + position + ",percent:" + percent);
        if (position >= 0) {
            updateProgress(position, percent);
        }
        TraceWeaver.o(119627);
    }

}
