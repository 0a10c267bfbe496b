/*
 * Binds a ranked list of up to three games into a fixed row layout. createView inflates the row
 * container. bindView walks its first three children, hides any row that has no matching game, and
 * fills the others with icon, rank number, name and a subtitle chosen by the list's show type. A
 * click on a row or its button reports that row's game to the listener.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.GameListDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameTag;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import app.card.bind.CardEventListener;

import java.util.List;

public class MultiRankCardItem extends BaseCardItem {
    public MultiRankCardItem() {
        TraceWeaver.i(129912);
        TraceWeaver.o(129912);
    }

    @Override
    public View createView(Context context, int type) {
        TraceWeaver.i(129913);
        LinearLayout parent = new LinearLayout(context);
        // The temporary LinearLayout only supplies layout params for inflation; the view is not
        // attached to it.
        View view = LayoutInflater.from(context).inflate(R.layout.card_multi_rank_game, parent, false);
        TraceWeaver.o(129913);
        return view;
    }

    @Override
    public void bindView(View itemRoot, int position, ResourceDto resourceDto, CardEventListener listener) {
        TraceWeaver.i(129915);
        GameListDto2 listDto = (GameListDto2) resourceDto;
        // The inflated root must be a LinearLayout with at least three child rows, since children
        // 0 to 2 are read without checks.
        LinearLayout root = (LinearLayout) itemRoot;
        List<GameDto> mGameDtoList = listDto.getItems();
        for (int i = 0; i < 3; i++) {
            View singleRootView = root.getChildAt(i);
            // Rows past the end of the list become INVISIBLE rather than GONE, so they keep their
            // space; two games leave the third row blank but still sized.
            if (i > mGameDtoList.size() - 1) {
                singleRootView.setVisibility(View.INVISIBLE);
                continue;
            } else {
                singleRootView.setVisibility(View.VISIBLE);
            }
            GameInfo mGameinfo = mGameDtoList.get(i).getGameInfo();
            TextView tv_num = singleRootView.findViewById(R.id.rank_num);
            ImageView iv = singleRootView.findViewById(R.id.game_icon);
            TextView tv_name = singleRootView.findViewById(R.id.game_title);
            TextView tv_des = singleRootView.findViewById(R.id.game_subtitle);
            Button btn_game = singleRootView.findViewById(R.id.game_btn);
            CircleSweepProgressView view = singleRootView.findViewById(R.id.iv_progress);
            // Loads the icon from the game's dynamic and static icon URLs, with a solid color
            // placeholder.
            GameInfo.setGifIconPicUrl(iv, mGameinfo.getDynamicIcon(),
                    mGameinfo.getIconUrl(), new ColorDrawable(218103808));

            // The list's total field is taken as the first rank shown, so a total of 4 numbers the
            // rows 4, 5 and 6.
            tv_num.setText(String.valueOf(listDto.getTotal() + i));
            tv_name.setText(mGameinfo.getDisplayName());

            // 0: first game tag, 1: player count
            switch (listDto.getShowType()) {
                case 0:
                    // With no tags, the subtitle is cleared so a recycled view shows no text from
                    // an earlier binding.
                    if (mGameinfo.getGameTags() != null && mGameinfo.getGameTags().size() > 0) {
                        GameTag name = mGameinfo.getGameTags().get(0);
                        tv_des.setText(name.name);
                    } else {
                        tv_des.setText("");
                    }
                    break;
                case 1:
                    // A null player count is shown as 0.
                    long playcount = mGameinfo.getPlayerCount() == null ? 0 : mGameinfo.getPlayerCount().longValue();
                    tv_des.setText(QgCardUtils.getPlayerCount(playcount));
                    break;
                default:
                    break;
            }

            GameDto mGame = mGameDtoList.get(i);

            // Row and button clicks both send the same game and the row's progress view to the
            // listener, with no exposure params.
            singleRootView.setOnClickListener((av) -> {
                if (listener != null) {
                    listener.onItemClick(av, view, mGame, null);
                }
            });
            btn_game.setOnClickListener((av) -> {
                if (listener != null) {
                    listener.onItemClick(av, view, mGame, null);
                }
            });
        }
        TraceWeaver.o(129915);
    }
}
