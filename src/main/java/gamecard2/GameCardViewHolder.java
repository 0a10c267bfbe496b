/*
 * Binds one game tile inside a card by filling the icon, the name and an optional player count.
 * Taps on the icon and taps on the whole tile go to the same handler. That handler launches the
 * game from the current top activity, records a click statistic with the card positions and
 * operation message, and then forwards the tap to the caller's listener. A holder is built once
 * per view and can be bound again; each bind replaces the previous listeners, so taps always act
 * on the most recently bound game.
 */
package gamecard2;

import app.view.GameLauncherService;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.card.util.ViewUtils2;

import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;

import app.stat3.GameStatReporter;

import app.res3.ColorIds;
import app.res3.ViewIds;
import app.instance.ServiceHolder;

public class GameCardViewHolder {

    ViewGroup itemView;
    ProgressGameIcon gameIcon;
    TextView nameView;
    TextView playingNumView;

    public GameCardViewHolder(ViewGroup itemView) {
        this.itemView = itemView;
        gameIcon = itemView.findViewById(ViewIds.GAME_ICON);
        nameView = itemView.findViewById(ViewIds.GAME_NAME);
        playingNumView = itemView.findViewById(ViewIds.PLAYING_NUM);

        // The icon gets a 0.33 dp border, converted to pixels for the screen density, drawn in the
        // shared icon border color.
        QgRoundedImageView iv = gameIcon.getIcon();
        iv.setBorderWidth(ScreenUtils.resourcesDpToPx(itemView.getResources(), 0.33f));
        iv.setBorderColor(itemView.getResources().getColor(ColorIds.ICON_BORDER));

        ViewUtils2.bindGameIcon(gameIcon, gameIcon, false);
    }

    public void bind(int uiCode, GameDto gameDto, GameInfo gameInfo, int gameCardPositionInSingleCard,
                     int cardPositionInType, OperationMessage operationMsg, String cardCode,
                     View.OnClickListener onClickListener) {
        gameIcon.setGameIcon(gameInfo.getDynamicIcon(), gameInfo.getIconUrl());

        nameView.setText(gameInfo.getDisplayName());


        // The player count row appears only when the dto carries a show map; a null player count
        // is shown as zero rather than hiding the row.
        if (gameDto.getGameShowMap() == null) {
            playingNumView.setVisibility(View.GONE);
        } else {
            playingNumView.setVisibility(View.VISIBLE);
            long playerCount = null == gameInfo.getPlayerCount() ? 0L : gameInfo.getPlayerCount();
            String playCount = QgCardUtils.getPlayerCount(playerCount);
            playingNumView.setText(playCount);
        }
        // The listeners capture the bind arguments, so the operation message must be non-null when
        // a tap arrives, or the stat report throws.
        gameIcon.setOnClickListener(v -> onIconClick(uiCode, gameInfo, gameCardPositionInSingleCard,
                cardPositionInType, operationMsg, cardCode, onClickListener, v));
        itemView.setOnClickListener(v -> onItemClick(uiCode, gameInfo, gameCardPositionInSingleCard,
                cardPositionInType, operationMsg, cardCode, onClickListener, v));
    }

    private void onItemClick(int uiCode, GameInfo gameInfo, int gameCardPositionInSingleCard,
                             int cardPositionInType, OperationMessage operationMsg, String cardCode,
                             View.OnClickListener onClickListener, View v) {
        handleClick(uiCode, gameInfo, gameCardPositionInSingleCard, cardPositionInType,
                operationMsg, cardCode, onClickListener, v);
    }

    private void onIconClick(int uiCode, GameInfo gameInfo, int gameCardPositionInSingleCard,
                             int cardPositionInType, OperationMessage operationMsg, String cardCode,
                             View.OnClickListener onClickListener, View v) {
        handleClick(uiCode, gameInfo, gameCardPositionInSingleCard, cardPositionInType,
                operationMsg, cardCode, onClickListener, v);
    }

    private void handleClick(int uiCode, GameInfo gameInfo, int gameCardPositionInSingleCard,
                             int cardPositionInType, OperationMessage operationMsg, String cardCode,
                             View.OnClickListener onClickListener, View v) {
        // The launch comes first and the stat report second, so the caller's listener runs only
        // after the game start has been requested.
        GameLauncherService instance = ServiceHolder.getInstance(GameLauncherService.class);
        instance.launchGame(FeatureManager.getTopActivity(), gameInfo);
        GameStatReporter.reportGameClickCard(uiCode, gameInfo, cardCode,
                cardPositionInType, gameCardPositionInSingleCard, "",
                operationMsg.getMsgId(), operationMsg.getEntranceId(), true, null);
        // A null listener is allowed; the launch and the report still happen.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    }
}
