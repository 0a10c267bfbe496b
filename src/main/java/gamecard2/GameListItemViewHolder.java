/*
 * Binds one row of a game list with an icon, a name, a subtitle and an install or play button.
 * Rows whose game resource type is 4 show size or download count and hand the button to the shared
 * data store's download handling, and binding them reports an exposure statistic. All other rows
 * show the player count and a play button. Taps forward to the caller's listener first and then
 * launch the game from the current top activity.
 */
package gamecard2;

import app.view.GameLauncherService;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.card.util.ViewUtils2;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;

import app.stat3.GameStatReporter;

import app.instance.ServiceHolder;
import id.StringRes;

public class GameListItemViewHolder {

    ViewGroup itemView;
    ProgressGameIcon gameIcon;
    TextView nameView;
    TextView playingNumView;
    COUIInstallLoadProgress installButton;

    public GameListItemViewHolder(ViewGroup itemView) {
        this.itemView = itemView;
        gameIcon = itemView.findViewById(R.id.game_icon_ly);
        nameView = itemView.findViewById(R.id.game_name);
        playingNumView = itemView.findViewById(R.id.playing_num);
        installButton = itemView.findViewById(R.id.card_game_list_item_btn);
        // The text size is 14 dp converted to pixels, and invalidate redraws the button with the
        // new size.
        installButton.setTextSize(ScreenUtils.resourcesDpToPx(itemView.getContext().getResources(), 14));
        installButton.invalidate();
        ViewUtils2.bindGameIcon(gameIcon, gameIcon, false);
    }

    private void bindDownloadProgress(COUIInstallLoadProgress btn, GameDto gameDto, boolean isCard) {
        GameInfo gameInfo = gameDto.getGameInfo();

        // The dto's hashCode is passed as the integer argument, and isCard goes through unchanged:
        // true for type 4 rows, false for all others.
        AppBusinessProxy.INSTANCE.getDataStore().initDownloadResource(btn.getContext(), btn, gameDto,
                gameInfo, gameDto.hashCode(), isCard);
    }

    private void handleClick(View.OnClickListener onClickListener, View v, GameInfo gameInfo) {
        // Unlike the card tile holder, this calls the caller's listener before the launch and
        // reports no click statistic.
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
        GameLauncherService instance = ServiceHolder.getInstance(GameLauncherService.class);
        instance.launchGame(FeatureManager.getTopActivity(), gameInfo);
    }

    public void bind(int uiCode, GameDto gameDto, int gameCardPositionInSingleCard,
                     int cardPositionInType, OperationMessage operationMsg, String cardCode, View.OnClickListener onClickListener) {
        GameInfo gameInfo = gameDto.getGameInfo();
        gameIcon.setGameIcon(gameInfo.getDynamicIcon(), gameInfo.getIconUrl());

        nameView.setText(gameInfo.getDisplayName());

        // A null player count is read as zero, and the value is shown only for rows that are not
        // type 4.
        long playerCount = gameInfo.getPlayerCount() == null ? 0 : gameInfo.getPlayerCount();

        if (gameInfo.getResourceType() == 4) {
            // For type 4 rows, show type 11 displays the formatted package size, and any other
            // show type displays the download count followed by the word for downloads.
            if (gameDto.getShowType() == 11) {
                playingNumView.setText(QgCardUtils.formatSize(gameDto.getGameInfo().getSize()));
            } else {
                playingNumView.setText(QgCardUtils.getInstallGameIntegerCount(gameDto
                        .getGameInfo().getDownloadNum()) + "下载");
            }
        } else {
            playingNumView.setText(QgCardUtils.getPlayerCount(playerCount));
        }

        if (gameInfo.getResourceType() == 4) {//gameCard
            // The card code is copied into the download card code before the download binding
            // runs, so the dto handed to the data store already carries it.
            gameDto.setGameDownloadCardCode(gameDto.getGameCardCode());
            installButton.setOnClickListener(null);
            bindDownloadProgress(installButton, gameDto, true);
            //卡片曝光
            GameStatReporter.reportGameCardCode(uiCode, gameInfo, cardCode,
                    cardPositionInType, gameCardPositionInSingleCard, "",
                    operationMsg.getMsgId(), operationMsg.getEntranceId(), "9", false);
        } else {
            // The label and progress are reset to play and zero before binding, so a reused holder
            // does not keep an earlier row's download state.
            installButton.setTextId(StringRes.PLAY);
            installButton.setProgress(0);
            bindDownloadProgress(installButton, gameDto, false);
            // Only rows that are not type 4 get a click listener on the button; type 4 rows clear
            // any listener set before.
            installButton.setOnClickListener(v -> {
                onInstallClick(onClickListener, gameInfo, v);
            });
        }
        gameIcon.setOnClickListener(v -> {
            onIconClick(onClickListener, gameInfo, v);
        });
        itemView.setOnClickListener(v -> {
            onItemClick(onClickListener, gameInfo, v);
        });

    }

    private void onInstallClick(View.OnClickListener onClickListener, GameInfo gameInfo, View v) {
        handleClick(onClickListener, v, gameInfo);
    }

    private void onItemClick(View.OnClickListener onClickListener, GameInfo gameInfo, View v) {
        handleClick(onClickListener, v, gameInfo);
    }

    private void onIconClick(View.OnClickListener onClickListener, GameInfo gameInfo, View v) {
        handleClick(onClickListener, v, gameInfo);
    }
}
