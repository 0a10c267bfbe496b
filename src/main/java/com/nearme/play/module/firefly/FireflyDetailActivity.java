package com.nearme.play.module.firefly;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.nearme.play.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.transition2.FireflyListener;
import app.transition2.FireflyRepository;
import app.transition2.GlowwormListResult;
import qi.ImageLoader;

/**
 * The firefly detail pages: one page per period, from the shared FireflyRepository, opened at the
 * period the launch asks for ("key_firefly_period"; 0 is the newest). Paging near either end of
 * the loaded periods asks the repository for the next page, and pages it adds show at once.
 */
public class FireflyDetailActivity extends AppCompatActivity implements Observer, FireflyListener {

    private final FireflyRepository repository = FireflyRepository.getInstance();
    private RecyclerView pager;
    private LinearLayoutManager layoutManager;
    private PageAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int period = getIntent().getIntExtra("key_firefly_period", 0);
        repository.setSelectedPeriod(period);
        repository.seekToPeriod(period);

        pager = new RecyclerView(this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        adapter = new PageAdapter(repository.getItems());
        pager.setAdapter(adapter);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onPageShown(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
        setContentView(pager);
        pager.scrollToPosition(repository.getCurrentIndex());

        repository.addObserver(this);
        repository.setListener(this);
    }

    private void onPageShown(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        repository.setCurrentIndex(position);
        repository.loadPage(true);
        repository.loadPage(false);
    }

    /**
     * A page of periods the repository added: a newer page (up) stands at the head of the list, an
     * older one (down, operator 1) at its tail.
     */
    @Override
    public void update(Observable observable, Object arg) {
        if (arg instanceof GlowwormListResult) {
            List<GlowwormInfoRsp> added = ((GlowwormListResult) arg).getGlowwormList();
            int count = added == null ? 0 : added.size();
            boolean down = ((GlowwormListResult) arg).getTotalCount() == 1;
            adapter.notifyItemRangeInserted(down ? repository.getItems().size() - count : 0, count);
            pager.scrollToPosition(repository.getCurrentIndex());
        }
    }

    @Override
    public void onDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        repository.deleteObserver(this);
        if (repository.getListener() == this) {
            repository.clearListener();
        }
        super.onDestroy();
    }

    /** One full-screen page per period: its picture, its award and its period number. */
    private static class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {
        private final List<GlowwormInfoRsp> items;

        PageAdapter(List<GlowwormInfoRsp> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout page = new LinearLayout(parent.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new PageHolder(page);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            GlowwormInfoRsp item = items.get(position);
            holder.award.setText(item.getAwardsName());
            holder.period.setText(holder.itemView.getContext().getString(R.string.firefly_period, item.getPeriods()));
            String picture = item.getBannerPic() != null ? item.getBannerPic() : item.getPictureUrl();
            if (picture != null) {
                ImageLoader.load(holder.picture, picture);
            } else {
                // Cancels a load still running for the period this page showed before, and clears
                // its picture.
                Glide.with(holder.picture).clear(holder.picture);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class PageHolder extends RecyclerView.ViewHolder {
            final ImageView picture;
            final TextView award;
            final TextView period;

            PageHolder(LinearLayout page) {
                super(page);
                picture = new ImageView(page.getContext());
                award = new TextView(page.getContext());
                period = new TextView(page.getContext());
                page.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                page.addView(award);
                page.addView(period);
                award.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
        }
    }
}
