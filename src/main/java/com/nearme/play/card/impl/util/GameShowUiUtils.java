/*
 * Sets a text view to a game's show-info text. When the game type is 4, the text gets a leading
 * download icon with 4dp padding; for any other type, compound drawables and padding are cleared.
 * Nothing happens when the view, the DTO or its nested game info is null.
 */
package com.nearme.play.card.impl.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;

import display.DisplayUtil;

public final class GameShowUiUtils {
    public GameShowUiUtils() {
        TraceWeaver.i(120559);
        TraceWeaver.o(120559);
    }

    public static void setGameShowInfo(TextView tvShowInfo, GameDto info) {
        TraceWeaver.i(120560);
        if (tvShowInfo == null || info == null || info.getGameInfo() == null) {
            TraceWeaver.o(120560);
        } else {
            // Only type 4 gets the icon, and the else branch resets both drawable and padding, so
            // a view that showed the icon earlier does not keep it.
            if (info.getGameInfo().getGameType() == 4) {
                Drawable drawable = ContextCompat.getDrawable(tvShowInfo.getContext(), R.drawable.card_item_game_download);
                if (drawable != null) {
                    // setCompoundDrawables draws nothing without bounds, so the drawable is given
                    // its own minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvShowInfo.setCompoundDrawables(drawable, null, null, null);
                    tvShowInfo.setCompoundDrawablePadding(DisplayUtil.dpToPx(tvShowInfo.getContext().getResources(), 4.0f));
                }
            } else {
                tvShowInfo.setCompoundDrawables(null, null, null, null);
                tvShowInfo.setCompoundDrawablePadding(0);
            }
            tvShowInfo.setText(info.getGameShowInfo());
            TraceWeaver.o(120560);
        }
    }
}
