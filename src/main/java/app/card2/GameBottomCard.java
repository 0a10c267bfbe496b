/*
 * Renders a bottom card for one game and launches that game when tapped. bind stores the page,
 * module, card and position codes used for click reporting, finds the title, subtitle and icon
 * views, and sends taps on the whole item to onCoverClick. bind must run before onBind, because
 * onBind writes into those views. onBind keeps the ItemBottom and its GameDto, fills in the icon,
 * name and summary, and styles the primary button by the game's online state. Both tap handlers
 * read that shared state and then either report and launch the game or show a removal toast.
 */
package app.card2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.card.bottom.ClickableBottomCard;
import app.stat.GameClickReporter;

import launcher.MiniProgramLauncher;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.snippet.component.bottom.Bottom;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.ClickTracker;

import logging.Logger2;

public class GameBottomCard extends ClickableBottomCard {
    private QgRoundedImageView iconView;
    private TextView titleView2;
    private TextView subtitleView;
    private ItemBottom itemBottom;
    private final boolean clickable;
    private GameDto gameDto;
    private String pageId;
    private String moduleId;
    private String cardCode;
    private String positionCode;

    public GameBottomCard() {
        TraceWeaver.i(118590);
        clickable = false;
        TraceWeaver.o(118590);
    }

    @Override
    protected int getLayoutId() {
        TraceWeaver.i(118591);
        TraceWeaver.o(118591);
        return 2131493295;
    }

    @Override
    public void bind(Context context, ViewGroup parent, String pageId, String moduleId, String cardCode, String positionCode) {
        TraceWeaver.i(118593);
        super.bind(context, parent,pageId,moduleId,cardCode,positionCode);
        this.pageId = pageId;
        this.moduleId = moduleId;
        titleView2 = itemView.findViewById(R.id.tv_title);
        subtitleView = itemView.findViewById(R.id.tv_sub_title);
        iconView = itemView.findViewById(R.id.layout_item_container);
        this.cardCode = cardCode;
        this.positionCode = positionCode;
        itemView.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(118580);
                TraceWeaver.o(118580);
            }

            @Override
            public void onClick(View view) {
                TraceWeaver.i(118582);
                // The tap is passed to ClickTracker before onCoverClick, so it is tracked even
                // when onCoverClick does nothing.
                ClickTracker.track(view);
                onCoverClick();
                TraceWeaver.o(118582);
            }
        });
        TraceWeaver.o(118593);
    }

    @Override
    protected void onCoverClick() {
        TraceWeaver.i(118596);
        // Like onActionClick, this needs gameDto to have been set by onBind; otherwise taps do
        // nothing.
        if (itemBottom != null && gameDto != null && itemBottom.getProps() != null) {
            // Online games are reported with the codes saved in bind, converted to a GameInfo
            // through CardGameConverter, and launched. Offline games only get a long toast and no
            // report.
            if (itemBottom.getProps().getGameOnlineState()) {
                GameClickReporter.reportGameClick(itemBottom, pageId, moduleId, cardCode, positionCode);
                GameInfo gameInfo = CardGameConverter.toGameDto(gameDto).getGameInfo();
                MiniProgramLauncher.launch(gameInfo);
            } else {
                Toast.makeText(getContext(), R.string.recommend_game_remove, Toast.LENGTH_LONG).show();
            }
        }
        TraceWeaver.o(118596);
    }

    /**
     * Hide, show and recycle need no extra work here, so the stored game and the filled views are
     * kept.
     */
    @Override
    protected void onHide() {
        TraceWeaver.i(118613);
        TraceWeaver.o(118613);
    }

    @Override
    protected void onShow() {
        TraceWeaver.i(118616);
        TraceWeaver.o(118616);
    }

    @Override
    protected void onActionClick() {
        TraceWeaver.i(118620);
        // The same online check as onCoverClick chooses between launching and the removal toast. A
        // missing props object means the tap is ignored.
        if (itemBottom != null && gameDto != null) {
            if(itemBottom.getProps()!=null) {
                if (itemBottom.getProps().getGameOnlineState()) {
                    GameClickReporter.reportGameClick(itemBottom, pageId, moduleId, cardCode, positionCode);
                    GameInfo gameInfo = CardGameConverter.toGameDto(gameDto).getGameInfo();
                    MiniProgramLauncher.launch(gameInfo);
                } else {
                    Toast.makeText(getContext(), R.string.recommend_game_remove,
                        Toast.LENGTH_LONG).show();
                }
            }
        }
        TraceWeaver.o(118620);

    }

    @Override
    protected void onRecycle() {
        TraceWeaver.i(118610);
        TraceWeaver.o(118610);
    }

    @Override
    protected void onBind(Bottom bottom) {
        TraceWeaver.i(118603);
        // A null or non-ItemBottom bottom leaves every field and view as it was. itemBottom is
        // stored even when its props are missing, but gameDto is stored only once a GameDto is
        // present, which is why the click handlers check both.
        if (bottom != null && bottom instanceof ItemBottom) {
            itemBottom = (ItemBottom) bottom;
            if(itemBottom.getProps()!=null){
                if(itemBottom.getProps().getGameDto()!=null) {
                    gameDto=itemBottom.getProps().getGameDto();
                    // Icon loading gets both the dynamic icon and the static icon URL, with a
                    // black ColorDrawable at alpha 0x0D (13 of 255, about 5%) as its drawable
                    // argument.
                    GameInfo.setGifIconPicUrl(iconView,itemBottom.getProps().getGameDto().getDynamicIcon(),itemBottom.getProps().getGameDto().getIconUrl(),new ColorDrawable(0x0D000000));
                    titleView2.setText(itemBottom.getProps().getGameDto().getName());
                    subtitleView.setText(itemBottom.getProps().getGameDto().getSummary());
                    // The online state picks the button label, text color and background together:
                    // the play label when online and the removed label otherwise, matching the
                    // branch the click handlers take.
                    if(itemBottom.getProps().getGameOnlineState()) {
                        Logger2.error("TAG", "renderView mDynamicBottomBar ");
                        primaryButton.setText(R.string.game_play_direct);
                        primaryButton.setTextColor(getContext().getResources().getColor(2131102546));
                        primaryButton.setBackgroundResource(2131231836);
                    }else{
                        primaryButton.setText(R.string.recommend_bottom_game_remove);
                        primaryButton.setTextColor(getContext().getResources().getColor(2131102480));
                        primaryButton.setBackgroundResource(2131231839);
                    }
                }
            }
        }
        TraceWeaver.o(118603);
    }
}
