package com.nearme.play.module.firefly;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;
import com.nearme.play.R;

import java.util.List;

import app.transition2.FireflyRepository;

/**
 * The firefly list: every loaded period with its award, newest first; the repository is loaded
 * from the newest period when it holds none. A row opens that period's detail page.
 */
public class FireflyAwardListActivity extends AppCompatActivity {

    private RecyclerView list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.firefly_award_list_title);
        FireflyRepository repository = FireflyRepository.getInstance();
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        RowAdapter adapter = new RowAdapter(repository.getItems());
        list.setAdapter(adapter);
        setContentView(list);
        if (repository.getItems().isEmpty()) {
            repository.initializeWith(0, () -> list.setAdapter(new RowAdapter(repository.getItems())));
        }
    }

    private void openDetail(GlowwormInfoRsp item) {
        Intent intent = new Intent(this, FireflyDetailActivity.class);
        intent.putExtra("key_firefly_mode", 0);
        intent.putExtra("key_firefly_period", item.getPeriods() == null ? 0 : item.getPeriods());
        intent.putExtra("key_firefly_detail_id", item.getId() == null ? "" : String.valueOf(item.getId()));
        startActivity(intent);
    }

    private class RowAdapter extends RecyclerView.Adapter<RowAdapter.RowHolder> {
        private final List<GlowwormInfoRsp> items;

        RowAdapter(List<GlowwormInfoRsp> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            GlowwormInfoRsp item = items.get(position);
            holder.award.setText(item.getAwardsName());
            holder.period.setText(getString(R.string.firefly_period, item.getPeriods()));
            holder.itemView.setOnClickListener(v -> openDetail(item));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class RowHolder extends RecyclerView.ViewHolder {
            final TextView award;
            final TextView period;

            RowHolder(LinearLayout row) {
                super(row);
                award = new TextView(row.getContext());
                period = new TextView(row.getContext());
                row.addView(award);
                row.addView(period);
            }
        }
    }
}
