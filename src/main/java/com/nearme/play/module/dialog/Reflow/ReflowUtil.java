/*
 * Static helpers used by the reflow popup. One sets a FrameLayout child's margins from dp values,
 * one checks whether the stored dialog time is still inside the configured number of days, and one
 * turns a server card's games into app GameDto objects carrying the card's ids, the trace id and
 * an experiment id.
 */
package com.nearme.play.module.dialog.Reflow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.BasicsCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.util.AppSessionInfo;
import com.oplus.play.middleware.comp.common.util.CardBuilder;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class ReflowUtil {
    private static final String TAG;

    static {
        TraceWeaver.i(120264);
        TAG = ReflowUtil.class.getSimpleName();
        TraceWeaver.o(120264);
    }

    public ReflowUtil() {
        TraceWeaver.i(120222);
        TraceWeaver.o(120222);
    }

    public static void setViewMargins(View view, float left, float top, float right, float bottom) {
        TraceWeaver.i(120227);
        // The cast requires the view's parent to be a FrameLayout, or it throws
        // ClassCastException; margins are given in dp and converted with the view's resources.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.setMargins(
                ScreenUtils.resourcesDpToPx(view.getContext().getResources(), left),
                ScreenUtils.resourcesDpToPx(view.getContext().getResources(), top),
                ScreenUtils.resourcesDpToPx(view.getContext().getResources(), right),
                ScreenUtils.resourcesDpToPx(view.getContext().getResources(), bottom));
        // Setting the params again makes the new margins apply on the next layout.
        view.setLayoutParams(layoutParams);
        TraceWeaver.o(120227);
    }


    /**
     * 判断弹窗缓存时效中 true：时效中，false:时效已过
     */
    public static boolean isCacheValid(Context context) {
        TraceWeaver.i(120237);
        // The stored time is read per channel; 0 or less means nothing was stored, which counts as
        // expired.
        long dialogTime = PreferenceHelper.getReflowDialogTime(context, AppSessionInfo.INSTANCE.getChannel());
        if (dialogTime <= 0) {
            TraceWeaver.o(120237);

            return false;
        }

        long currentTimeMillis = System.currentTimeMillis();
        int validUseDay = CommonConfigUtil.getReturnReflowDialogCacheTime();
        // Integer division gives whole elapsed days, rounded down. With 1 configured day, 20 hours
        // elapsed gives 0 < 1 (valid) and 30 hours gives 1 < 1 (expired). A configured 0 makes
        // every elapsed time expired.
        boolean isValid = (currentTimeMillis - dialogTime) / (1000 * 60 * 60 * 24) < validUseDay;
        TraceWeaver.o(120237);

        return isValid;
    }

    /**
     * @description 数据转成gamedto
     */
    public static List<GameDto> convertToGameDtos(BaseCardDto card, String traceId) {
        TraceWeaver.i(120258);
        // A null card returns null, while a card that is neither type returns an empty list.
        if (card == null) {
            TraceWeaver.o(120258);

            return null;
        }
        List<GameDto> result = new ArrayList<>();
        List<com.heytap.instant.game.web.proto.card.GameDto> games = null;
        if (card instanceof GameCardDto) {
            games = ((GameCardDto) card).getGames();
            // A game card holding exactly one game with an empty name yields null instead of a
            // list; the check is skipped when that game is null or the card holds several games.
            if (games != null && games.size() == 1) {
                com.heytap.instant.game.web.proto.card.GameDto game = games.get(0);
                if (game != null && TextUtils.isEmpty(game.getName())) {
                    TraceWeaver.o(120258);

                    return null;
                }
            }
        } else if (card instanceof BasicsCardDto) {
            games = ((BasicsCardDto) card).getGameDtos();
        }

        if (games != null) {
            for (int i = 0; i < games.size(); i++) {
                com.heytap.instant.game.web.proto.card.GameDto game = games.get(i);
                // Each server game becomes one app GameDto, whose fields are then overwritten with
                // the icon URL and the card-level ids below.
                GameDto game1 = CardGameConverter.toGameDto(card, game);
                game1.getGameInfo().setIconUrl(game.getIconUrl());
                // The experiment id comes from chooseNonEmptyText given the card's id first and
                // the game's id second.
                game1.setExperimentId(CardBuilder.getInstance().chooseNonEmptyText(card.getExpItemId(),
                        game.getExpItemId()));
                // Null page and card ids become 0, and the page index is always set to 0.
                game1.setPageId(card.getPageId() == null ? 0 : card.getPageId());
                game1.setCardId(card.getCardId() == null ? 0 : card.getCardId());
                game1.setPageIndex(0);
                game1.setOdsId(game.getOdsId());
                game1.setSvrCardCode(card.getCode());
                game1.setTraceId(traceId);
                game1.setDeliveryId(game.getDeliveryId());
                result.add(game1);
            }

        }

        TraceWeaver.o(120258);

        return result;

    }
}
