/*
 * Builds one page of a horizontally scrolling card that shows up to three games side by side.
 * createView inflates the page into the container's recycler view and creates one GameDataAdapter
 * per slot, each bound to its own set of view ids. bindView puts a right margin on the last page
 * only and hands the first three games of a ResourceListDto2 to the slots in order. Each slot
 * stores its game in a view tag, and its click and long-click handlers read that tag back before
 * calling the CardEventListener.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.nearme.play.card.base.body.container.impl.RecyclerHorizontalScrollFocusContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.EmptyClickView;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.ResourceListDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import app.card.bind.CardEventListener;

import java.util.List;

public class EditorHandpickCardItem extends BaseCardItem {
    /**
     * The container's recycler view, used only as the parent when inflating so the root gets
     * layout params from it.
     */
    private final ViewGroup containerView;
    private final RecyclerHorizontalScrollFocusContainer container;
    private GameDataAdapter dataAdapter_0;
    private GameDataAdapter dataAdapter_1;
    private GameDataAdapter dataAdapter_2;
    /**
     * Right margin in pixels, given only to the last page so the row ends with a gap.
     */
    private int rightMargin;

    public EditorHandpickCardItem(RecyclerHorizontalScrollFocusContainer container) {
        TraceWeaver.i(128957);
        this.containerView = container.getRecyclerView();
        this.container = container;
        TraceWeaver.o(128957);
    }

    @Override
    public View createView(Context context, int layoutId) {
        TraceWeaver.i(128958);
        rightMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 16.0F);

        // attachToRoot is false, so the view is not added here, but it still gets the parent's
        // layout params, which bindView casts to MarginLayoutParams.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.item_editor_handpick_content, containerView, false);
        dataAdapter_0 = new GameDataAdapter(mItemRoot,
                R.id.iv_icon_0, R.id.iv_progress_0, R.id.tv_game_name_0, R.id.tv_game_desc_0, R.id.fl_game_item_0);
        dataAdapter_1 = new GameDataAdapter(mItemRoot,
                R.id.iv_icon_1, R.id.iv_progress_1, R.id.tv_game_name_1, R.id.tv_game_desc_1, R.id.fl_game_item_1);
        dataAdapter_2 = new GameDataAdapter(mItemRoot,
                R.id.iv_icon_2, R.id.iv_progress_2, R.id.tv_game_name_2, R.id.tv_game_desc_2, R.id.fl_game_item_2);
        TraceWeaver.o(128958);
        return mItemRoot;
    }

    @Override
    public void bindView(View imageView, int pos, ResourceDto dto, CardEventListener callback) {
        TraceWeaver.i(128961);
        if (!(dto instanceof ResourceListDto2)) {
            TraceWeaver.o(128961);
            return;
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        // Only the last position gets the margin. For example, with a 48 px margin, a page that
        // was last and is rebound in the middle is reset to 0, while a middle page whose margin
        // was some other value keeps it.
        if (pos == container.getAdapterItemCount() - 1) {
            // setLayoutParams is called only when the margin actually changes, which avoids
            // requesting a new layout on every bind.
            if (layoutParams.rightMargin != rightMargin) {
                layoutParams.rightMargin = rightMargin;
                imageView.setLayoutParams(layoutParams);
            }

        } else {
            if (layoutParams.rightMargin == rightMargin) {
                layoutParams.rightMargin = 0;
                imageView.setLayoutParams(layoutParams);
            }

        }

        ResourceListDto2 resourceListDto2 = (ResourceListDto2) dto;
        // The list must not be null.
        List<GameDto> items = resourceListDto2.getItems();
        // With fewer than three games, the slots beyond the list are not rebound and keep the
        // content they had from an earlier bind.
        if (items.size() > 0) {
            GameDto gameDto0 = items.get(0);
            dataAdapter_0.bindData(gameDto0, callback);
        }
        if (items.size() > 1) {
            GameDto gameDto1 = items.get(1);
            dataAdapter_1.bindData(gameDto1, callback);
        }
        if (items.size() > 2) {
            GameDto gameDto2 = items.get(2);
            dataAdapter_2.bindData(gameDto2, callback);
        }
        TraceWeaver.o(128961);
    }


    /**
     * Holds the views of one game slot inside the page. The listeners are attached once in the
     * constructor, and bindData swaps the game and callback they use.
     */
    static class GameDataAdapter implements View.OnClickListener, View.OnLongClickListener {
        private final QgRoundedImageView ivGameIcon;
        private final TextView tvGameName;
        private final TextView tvGameDesc;
        private final CircleSweepProgressView progressView;
        private final EmptyClickView emptyClickView;
        private GameDto gameDto;
        private CardEventListener callback;
        private final ColorDrawable defBg;

        public GameDataAdapter(View itemView, @IdRes int iconId, @IdRes int progressId, @IdRes int gameNameId, @IdRes int gameDescId, @IdRes int gameItemId) {
            TraceWeaver.i(128907);
            defBg = new ColorDrawable(0x0d000000);
            ivGameIcon = itemView.findViewById(iconId);
            tvGameName = itemView.findViewById(gameNameId);
            tvGameDesc = itemView.findViewById(gameDescId);
            progressView = itemView.findViewById(progressId);
            emptyClickView = itemView.findViewById(gameItemId);
            // The adapter handles both clicks and long clicks on the slot's click area, so it must
            // exist before any click reaches it.
            emptyClickView.setOnClickListener(this);
            emptyClickView.setOnLongClickListener(this);
            TraceWeaver.o(128907);
        }

        public void bindData(GameDto gameDto, CardEventListener callback) {
            TraceWeaver.i(128916);
            // Until the first bindData call, the callback is null and clicks on the slot do
            // nothing.
            this.callback = callback;
            this.gameDto = gameDto;
            // Game info must be non-null, because its name and icons are read without a check.
            GameInfo gameInfo = gameDto.getGameInfo();
            tvGameName.setText(gameInfo.getDisplayName());
            tvGameDesc.setText(gameDto.getGameShowInfo());
            // The description is hidden when the show info is null or empty, so no blank line
            // takes up space.
            tvGameDesc.setVisibility(TextUtils.isEmpty(gameDto.getGameShowInfo()) ? View.GONE : View.VISIBLE);
            // The tag is the game that onClick passes on, so it always matches the latest
            // bindData.
            emptyClickView.setTag(R.id.tag_data, gameDto);
            GameInfo.setGifIconPicUrl(ivGameIcon, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), defBg);
            TraceWeaver.o(128916);
        }

        @Override
        public void onClick(View v) {
            TraceWeaver.i(128922);
            if (callback != null) {
                final CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
                Object tag = v.getTag(R.id.tag_data);
                if (tag instanceof GameDto) {
                    // Each slot passes its own progress view, so the listener can show progress on
                    // the slot that was tapped.
                    callback.onItemClick(v, progressView, (GameDto) tag, exposureParams);
                }

            }
            TraceWeaver.o(128922);
        }

        @Override
        public boolean onLongClick(View v) {
            TraceWeaver.i(128927);
            if (callback != null) {
                Object tag = v.getTag(R.id.tag_data);
                if (tag instanceof GameDto) {
                    // Only checks that a game tag is present, then passes the gameDto field;
                    // bindData sets the field and the tag to the same object.
                    callback.bindView(v, gameDto);
                }

            }
            TraceWeaver.o(128927);
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }
}
