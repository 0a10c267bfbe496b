/*
 * Binds a user's game records into a list in which each row shows the game's icon and name plus
 * win and lose counts. A row whose record has players is view type 0 and gets a nested
 * QgRecyclerView filled by a new PlayerListAdapter, plus a PlayerScrollListener that reports
 * player exposure. A row without players is type 1, which hides that strip and is shorter. Two
 * clickable views per row carry the row position and the row's progress view as tags. onClick
 * hands the record's GameDto, that progress view, the position and which view was tapped to the
 * OnRecordActionListener, and the pageId from setPageId is passed to each nested adapter.
 */
package com.nearme.play.module.game.zone;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.list.COUIListView;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.usergame.response.UserGameRecordRsp;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.holder.BaseColorViewHolder;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import app.list.AnimatedListAdapter;

public class UserGameRecordAdapter extends AnimatedListAdapter<UserGameRecordRsp> implements View.OnClickListener {
    /**
     * Read at bind time, so setPageId must be called before rows bind or the nested adapters
     * receive null.
     */
    private String pageId;
    /**
     * When null, record clicks are ignored.
     */
    private OnRecordActionListener actionListener;
    public UserGameRecordAdapter(COUIListView cOUIListView) {

        super(cOUIListView);
        TraceWeaver.i(117241);
        TraceWeaver.o(117241);
    }

    @Override
    protected void bindItemView(BaseColorViewHolder baseColorViewHolder, int position) {

        TraceWeaver.i(117256);
        // A missing record skips all binding for the row.
        UserGameRecordRsp item = getItem(position);
        if (item == null) {
            TraceWeaver.o(117256);
            return;
        }
        QgRoundedImageView qgRoundedImageView = (QgRoundedImageView) baseColorViewHolder.getView(2131297592);
        TextView textView = (TextView) baseColorViewHolder.getView(2131298896);
        TextView winText = (TextView) baseColorViewHolder.getView(2131298974);
        TextView loseText = (TextView) baseColorViewHolder.getView(2131298923);
        CircleSweepProgressView circleSweepProgressView = (CircleSweepProgressView) baseColorViewHolder.getView(2131297618);
        GameDto gameDto = item.getGameDto();
        if (gameDto != null) {
            GameInfo.setGifIconPicUrl(qgRoundedImageView, item.getGameDto().getDynamicIcon(), item.getGameDto().getIconUrl(), this.context.getDrawable(2131233306));
            textView.setText(gameDto.getName());
        }
        // The counts are filled into the win_ and lose_ format strings.
        winText.setText(this.context.getString(R.string.win_, item.getWinCount()));
        loseText.setText(this.context.getString(R.string.lose_, item.getLoseCount()));
        // Both clickable views get the same two tags, the position under one key and the row's
        // progress view under another, and onClick reads both back.
        baseColorViewHolder.getView(2131298415).setTag(2131298679, Integer.valueOf(position));
        baseColorViewHolder.getView(2131298415).setTag(2131298675, circleSweepProgressView);
        baseColorViewHolder.getView(2131296538).setTag(2131298679, Integer.valueOf(position));
        baseColorViewHolder.getView(2131296538).setTag(2131298675, circleSweepProgressView);
        // Only type-0 rows have a player strip to fill.
        if (getViewTypeForPosition(position) == 0) {
            FrameLayout frameLayout = (HorizontalScrollView) baseColorViewHolder.getView(2131297420);
            QgRecyclerView qgRecyclerView = (QgRecyclerView) frameLayout.findViewById(2131298352);
            if (qgRecyclerView != null) {
                // A new adapter and a new scroll listener are made on every bind; the listener from
                // the previous bind is removed before the new one is added.
                PlayerListAdapter playerListAdapter = new PlayerListAdapter(frameLayout.getContext(), position, gameDto == null ? "" : gameDto.getPkgName(), this.pageId);
                playerListAdapter.setDataList(item.getPlayUsers());
                qgRecyclerView.setAdapter(playerListAdapter);
                // Without a game or an app id the exposure stat uses appId "0", just as the
                // adapter above gets an empty pkgName when there is no game.
                String appId = "0";
                if (gameDto != null && gameDto.getAppId() != null) {
                    appId = gameDto.getAppId().toString();
                }
                // The listener is kept as a tag so the next bind of this recycled view can find
                // and remove it; without that, listeners would pile up and each scroll would
                // report exposure once per earlier bind.
                Object oldListener = qgRecyclerView.getTag(R.id.ll_content);
                if (oldListener instanceof PlayerScrollListener) {
                    qgRecyclerView.removeOnScrollListener((PlayerScrollListener) oldListener);
                }
                PlayerScrollListener scrollListener = new PlayerScrollListener(playerListAdapter, appId);
                qgRecyclerView.setTag(R.id.ll_content, scrollListener);
                qgRecyclerView.addOnScrollListener(scrollListener);
            }
        }
        TraceWeaver.o(117256);
    }

    @Override
    protected int getViewTypeForPosition(int i) {

        TraceWeaver.i(117270);
        UserGameRecordRsp item = getItem(i);
        // A null or empty player list yields type 1 (no strip); anything else yields type 0.
        if (item.getPlayUsers() == null || item.getPlayUsers().size() == 0) {
            TraceWeaver.o(117270);
            return 1;
        }
        TraceWeaver.o(117270);
        return 0;
    }

    @Override
    protected int[] getViewTypes() {

        TraceWeaver.i(117263);
        // Must list every value getViewTypeForPosition returns, and getViewTypeCount must match
        // its length.
        int[] viewTypes = {0, 1};
        TraceWeaver.o(117263);
        return viewTypes;
    }

    @Override
    public int getViewTypeCount() {

        TraceWeaver.i(117268);
        TraceWeaver.o(117268);
        return 2;
    }

    @Override
    public BaseColorViewHolder createViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        TraceWeaver.i(117250);
        BaseColorViewHolder holder = BaseColorViewHolder.create(viewGroup.getContext(), viewGroup, 2131493477, viewType);
        // Type 0 shows the strip views; type 1 hides them.
        int stripVisibility = viewType == 0 ? View.VISIBLE : View.GONE;
        holder.getView(2131299082).setVisibility(stripVisibility);
        holder.getView(2131298942).setVisibility(stripVisibility);
        holder.getView(2131297420).setVisibility(stripVisibility);
        holder.getView(2131297420).setBackground(null);
        // Click listeners are attached once per holder here, while the tags they read are
        // refreshed on every bind.
        holder.getView(2131298415).setOnClickListener(this);
        holder.getView(2131296538).setOnClickListener(this);
        View contentView = holder.getView(R.id.ll_content);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Type-0 rows are 201.6dp tall to fit the player strip; type-1 rows are 84dp.
        layoutParams.height = ScreenUtils.resourcesDpToPx(holder.getItemView().getContext().getResources(), viewType == 0 ? 201.6f : 84.0f);
        contentView.setLayoutParams(layoutParams);
        TraceWeaver.o(117250);
        return holder;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {

        TraceWeaver.i(117273);
        int id = view.getId();
        // Only the two tagged views are handled, and other ids fall through.
        if (id == 2131296538 || id == 2131298415) {
            Object tag = view.getTag(2131298679);
            if (tag instanceof Integer) {
                int intValue = ((Integer) tag).intValue();
                UserGameRecordRsp item = getItem(intValue);
                // Without a record or its GameDto, nothing is forwarded.
                if (item == null || item.getGameDto() == null) {
                    TraceWeaver.o(117273);
                    return;
                }
                OnRecordActionListener onRecordActionListener = this.actionListener;
                if (onRecordActionListener != null) {
                    // forButton is true only for the view with id 2131296538.
                    onRecordActionListener.onRecordAction(item.getGameDto(), (CircleSweepProgressView) view.getTag(2131298675), intValue, view.getId() == 2131296538);
                }
            }
        }
        TraceWeaver.o(117273);
    }

    public void setActionListener(OnRecordActionListener onRecordActionListener) {

        TraceWeaver.i(117280);
        this.actionListener = onRecordActionListener;
        TraceWeaver.o(117280);
    }

    public void setPageId(String pageId) {

        TraceWeaver.i(117247);
        this.pageId = pageId;
        TraceWeaver.o(117247);
    }

    /**
     * Reports player exposure through GameRecordStatUtil on every scroll callback of a nested
     * strip, passing the strip, its adapter and the record's appId. RecyclerView also calls
     * onScrolled with zero deltas after a layout pass, so exposure is reported when the strip is
     * first laid out as well.
     */
    static final class PlayerScrollListener extends RecyclerView.OnScrollListener {
        private final PlayerListAdapter adapter;
        private final String appId;

        public PlayerScrollListener(PlayerListAdapter playerListAdapter, String appId) {

            TraceWeaver.i(117228);
            this.adapter = playerListAdapter;
            this.appId = appId;
            TraceWeaver.o(117228);
        }

        @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            TraceWeaver.i(117236);
            super.onScrolled(recyclerView, dx, dy);
            GameRecordStatUtil.reportUserExposure(recyclerView, this.adapter, this.appId);
            TraceWeaver.o(117236);
        }
    }

    public interface OnRecordActionListener {
        /**
         * itemPosition is the row position taken from the view tag, and forButton tells which of
         * the two clickable views was tapped.
         */
        void onRecordAction(GameDto gameDto, CircleSweepProgressView circleSweepProgressView, int itemPosition, boolean forButton);
    }
}
