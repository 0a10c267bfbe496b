package com.nearme.play.card.impl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.databinding.WelfareWaresContentItemBinding;
import com.nearme.play.card.impl.databinding.WelfareWaresItemBinding;
import com.nearme.play.model.data.GameDetailDto;
import com.nearme.play.model.data.GameSectionDto2;
import com.nearme.play.model.data.NoticeDto2;

import java.util.ArrayList;
import java.util.List;

import app.card.bind.CardEventListener;
import app.image.ColorImageLoader;

/**
 * The pages of the welfare wares card: one page per section (a tab), each a horizontal list of
 * the section's wares (at most the card's limit). While the wares can't be exchanged (no data),
 * each shows as sold out. A ware tap goes to the card's listener. Each page's list carries the tag
 * "inner_" plus its page index, which the card item looks up.
 */
public class WelfareWaresAdapter extends RecyclerView.Adapter<WelfareWaresAdapter.PageHolder> {
    private final Context context;
    private final CardEventListener listener;
    private final Boolean hasMore;
    private final int limit;
    private final List<GameSectionDto2> sections = new ArrayList<>();
    private boolean hasData = true;

    public WelfareWaresAdapter(Context context, List<GameSectionDto2> sections, CardEventListener listener,
                               Boolean hasMore, int limit) {
        this.context = context;
        this.listener = listener;
        this.hasMore = hasMore;
        this.limit = limit;
        if (sections != null) {
            this.sections.addAll(sections);
        }
    }

    /** Replaces the sections; hasData false shows every ware as sold out. */
    public void setDate(List<GameSectionDto2> sections, boolean hasData) {
        this.sections.clear();
        if (sections != null) {
            this.sections.addAll(sections);
        }
        this.hasData = hasData;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @NonNull
    @Override
    public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        WelfareWaresContentItemBinding binding = WelfareWaresContentItemBinding.inflate(LayoutInflater.from(context), parent, false);
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.waresItemList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        return new PageHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PageHolder holder, int position) {
        holder.binding.waresItemList.setTag("inner_" + position);
        List<GameDetailDto> wares = new ArrayList<>();
        List<GameDetailDto> games = sections.get(position).getGames();
        if (games != null) {
            int count = limit > 0 ? Math.min(limit, games.size()) : games.size();
            wares.addAll(games.subList(0, count));
        }
        holder.binding.waresItemList.setAdapter(new WareAdapter(wares, hasData));
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final WelfareWaresContentItemBinding binding;

        PageHolder(WelfareWaresContentItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class WareAdapter extends RecyclerView.Adapter<WareHolder> {
        private final List<GameDetailDto> wares;
        private final boolean available;

        WareAdapter(List<GameDetailDto> wares, boolean available) {
            this.wares = wares;
            this.available = available;
        }

        @Override
        public int getItemCount() {
            return wares.size();
        }

        @NonNull
        @Override
        public WareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WareHolder(WelfareWaresItemBinding.inflate(LayoutInflater.from(context), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WareHolder holder, int position) {
            GameDetailDto ware = wares.get(position);
            WelfareWaresItemBinding b = holder.binding;
            b.waresName.setText(ware.getTitle());
            b.waresPrice.setText(ware.getPrice() != null ? ware.getPrice().stripTrailingZeros().toPlainString() : "");
            ColorImageLoader.displayWithColorPlaceholder(b.waresIcon, ware.getIcon());
            List<NoticeDto2> tags = ware.getTags();
            setTag(b.waresTag1, tags, 0);
            setTag(b.waresTag2, tags, 1);
            b.waresLabel.setVisibility(View.GONE);
            b.waresExchangeNothing.setTagText(context.getString(R.string.welfare_wares_exchange_nothing));
            b.waresExchangeNothing.setVisibility(available ? View.GONE : View.VISIBLE);
            b.waresExchangeNothingTranslucent.setVisibility(available ? View.GONE : View.VISIBLE);
            b.getRoot().setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, null, ware, null);
                }
            });
        }

        private void setTag(android.widget.TextView view, List<NoticeDto2> tags, int index) {
            if (tags != null && tags.size() > index && tags.get(index) != null) {
                view.setText(tags.get(index).getContent());
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    static class WareHolder extends RecyclerView.ViewHolder {
        final WelfareWaresItemBinding binding;

        WareHolder(WelfareWaresItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
