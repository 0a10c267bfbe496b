/*
 * Renders one game row for a GameDto: an icon, a title, an optional corner label, a subtitle and a
 * play button. createView must run first, because it inflates the layout and caches the child
 * views that bindView later fills. The constructor flag picks one of two modes. When it is set,
 * the subtitle gets the editor-comment highlight and the corner label stays hidden; when it is
 * clear, setGameMarkInfo decides the label. Row clicks, row long presses and button clicks are all
 * forwarded to the CardEventListener given to bindView.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.bind.CardEventListener;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.GameShowType;
import com.nearme.play.model.data.entity.GameTag;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class NewGameRecordCardItem extends BaseCardItem {
    /**
     * Fixed at construction and read both in createView, for the subtitle styling, and in every
     * bindView, for the label, so one instance keeps one mode for its whole life.
     */
    private final boolean highLightGameShowInfo;
    private ImageView mIconImg;
    private TextView mTitleTV;
    private ComponentCardLabelView mGameLabel;
    private TextView mSubTitleTV;
    private COUIInstallLoadProgress mPlayBtn;

    public NewGameRecordCardItem(boolean highLightGameShowInfo) {
        TraceWeaver.i(130082);
        this.highLightGameShowInfo = highLightGameShowInfo;
        TraceWeaver.o(130082);
    }

    @Override
    public View createView(Context context, int code) {
        TraceWeaver.i(130083);
        // Inflated with no parent, so this call gives the root no layout params.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.new_game_record_item, null);
        mIconImg = mItemRoot.findViewById(R.id.card_game_list_item_icon);
        mTitleTV = mItemRoot.findViewById(R.id.card_game_list_item_title);
        mSubTitleTV = mItemRoot.findViewById(R.id.card_game_list_item_sub_title);
        mPlayBtn = mItemRoot.findViewById(R.id.card_game_list_item_btn);
        mGameLabel = mItemRoot.findViewById(R.id.card_game_list_item_label);

        if(highLightGameShowInfo){
            QgCardUtils.highLightEditorCommentView(mSubTitleTV);
        }

        TraceWeaver.o(130083);
        return mItemRoot;
    }

    @Override
    public void bindView(View convertView, int pos, ResourceDto item, CardEventListener callback) {
        TraceWeaver.i(130084);
        // An item that is not a GameDto leaves every view as the previous bind left it.
        if (item instanceof GameDto) {
            GameDto gameDto = (GameDto) item;
            GameInfo gameInfo = gameDto.getGameInfo();
            mTitleTV.setText(gameInfo.getDisplayName());
            // Visibility is set again on each bind, so a reused row never keeps the previous
            // game's label; in the non-highlight mode setGameMarkInfo may then hide it again.
            mGameLabel.setVisibility(highLightGameShowInfo ? View.GONE : View.VISIBLE);
            if(!highLightGameShowInfo){
                setGameMarkInfo(mGameLabel,gameDto);
            }
            // The placeholder is black at alpha 0x0D, roughly 5% opaque, and shows until the icon
            // loads.
            GameInfo.setGifIconPicUrl(mIconImg, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), new ColorDrawable(0x0D000000));
            String subTitleContent = null;
            // Subtitle precedence: the configured show info when the new show config is on;
            // otherwise the first tag's name for the tag show type, else the game summary. A null
            // result goes to setText, which shows empty text.
            if(gameDto.isNewGameShowConfig()){
                subTitleContent = gameDto.getGameShowInfo();
            }else{
                if (gameDto.getShowType() == GameShowType.TAG.getIntType()) {
                    // A null or empty tag list clears the subtitle, so the tag lookup never
                    // indexes an empty list.
                    if (gameInfo.getGameTags() != null && !gameInfo.getGameTags().isEmpty()) {
                        subTitleContent = gameInfo.getGameTags().get(0).name;
                    }
                } else {
                    subTitleContent = gameInfo.getSummary();
                }
            }
            mSubTitleTV.setText(subTitleContent);
            CardEventListener.ExposureParams exposureParams = new CardEventListener.ExposureParams();
            // One listener serves both the row and the button; it sends the unchanged dto with an
            // ExposureParams created once per bind.
            View.OnClickListener l = v -> {
                if (callback != null) {
                    callback.onItemClick(v, null, gameDto, exposureParams);
                }
            };
            convertView.setOnClickListener(l);
            // This listener on the play button is replaced further down, so only the row keeps l.
            mPlayBtn.setOnClickListener(l);
            // Returning false leaves the long press unconsumed after the listener has been told.
            convertView.setOnLongClickListener(v->{
                if (callback != null) {
                    callback.bindView(v, gameDto);
                }
                return false;
            });
            // The button sends the dto after getCommonGameDto stamps card code 10 on it, with no
            // exposure params. Because that mutates gameDto itself, later row clicks on the same
            // dto also carry code 10.
            mPlayBtn.setOnClickListener(b->{
                if(callback != null){
                    callback.onItemClick(b, null, getCommonGameDto(gameDto), null);
                }
            });
        }

        TraceWeaver.o(130084);
    }

    private GameDto getCommonGameDto(GameDto newGameDto){
        TraceWeaver.i(130087);
        newGameDto.setGameCardCode("10");
        TraceWeaver.o(130087);
        return newGameDto;
    }

    /**
     * Hides the label unless the first corner marker exists and the title and nickname are not
     * both long. A shown label takes the nickname as its text and the marker's note as its
     * background color.
     */
    private void setGameMarkInfo(ComponentCardLabelView markView, GameDto gameDto) {
        TraceWeaver.i(130088);
        List<UserProfileDto> profileDtos = gameDto.getCornerMarkerDtoList();
        if (profileDtos == null || profileDtos.isEmpty()) {
            markView.setVisibility(View.GONE);
        } else {
            UserProfileDto profileDto = profileDtos.get(0);
            if (profileDto == null) {
                markView.setVisibility(View.GONE);
                // TraceWeaver.o is called before each early return, so every i call is matched by
                // an o call with the same id.
                TraceWeaver.o(130088);
                return;
            }
            // Both texts must be long for the label to drop. A 7-character name with a 6-character
            // nickname hides it, while a 6-character name keeps any nickname.
            boolean limit = !TextUtils.isEmpty(gameDto.getGameInfo().getDisplayName())
                    && gameDto.getGameInfo().getDisplayName().length() > 6
                    && !TextUtils.isEmpty(profileDto.getNickname())
                    && profileDto.getNickname().length() > 5;
            if (limit) {
                markView.setVisibility(View.GONE);
                TraceWeaver.o(130088);
                return;
            }
            markView.setText(profileDto.getNickname());
            markView.setBgColor(profileDto.getNote());
            markView.setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(130088);
    }

}
