/*
 * List adapter for a dialog of game cards. It holds a list of GameDto and inflates one row per
 * game showing the name, online player count, icon and an optional corner tag. Each bind also
 * sends an exposure event. A click on the row container or on its action button stores stat
 * values, launches the game and sends a click event. The two click paths differ only in
 * click_type. setGames replaces the list and refreshes the view, while appendGames adds games
 * without refreshing. Every row reads its data by position from the same games list.
 */
package gamecard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatPositionData;

import com.garberex.appcompat.tagview.COUITagView;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgButton;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import app.image.ColorImageLoader;

import dialog.ColorParser;

import launcher.MiniProgramLauncher;

import ui.placeholder.PlaceholderAdapter;

/**
 * 弹窗游戏
 */
public class GameCardAdapter extends PlaceholderAdapter {
    /**
     * Used only to inflate row layouts.
     */
    private final Context context;
    /**
     * Set in the constructor and only cleared, refilled or appended afterwards, so no shown code
     * assigns it null.
     */
    private List<GameDto> games;

    public GameCardAdapter(Context context) {
        TraceWeaver.i(116091);
        games = new ArrayList<>();
        this.context = context;
        TraceWeaver.o(116091);
    }

    /**
     * bindStatData runs before the launch so the shared stat values hold this row's data.
     * GAME_CLICK is then sent with click_type "container". pos is the list index as text, so the
     * third row reports "2". The game fields are read from games at i when the click happens, not
     * when the row was bound.
     */
    private void reportContainerClick(int i, GameInfo gameInfo, View v){
        ClickTracker.track(v);
        bindStatData(i, games.get(i));
        MiniProgramLauncher.INSTANCE.launchGame(gameInfo);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .add("page_id", "200")
                .add("module_id", StatCache.getInstance().getModule())
                .add("experiment_id", null)
                .add("click_type", "container")
                .add("ods_id", games.get(i).getOdsId())
                .add("card_id", "")
                .add("card_pos", "")
                .add("pos", String.valueOf(i))
                .add("card_code", "0")
                .add("opt_obj", String.valueOf(games.get(i).getvId()))
                .add("app_id", String.valueOf(games.get(i).getAppId()))
                .add("p_k", games.get(i).getPkgName())
                .add("source_key", games.get(i).getSrcKey())
                .add("target_id", games.get(i).getDeliveryId())
                .send();
    }
    /**
     * Same sequence as reportContainerClick, except that click_type is "button".
     */
    private void reportButtonClick(int i, GameInfo gameInfo, View v){
        ClickTracker.track(v);
        bindStatData(i, games.get(i));
        MiniProgramLauncher.INSTANCE.launchGame(gameInfo);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .add("page_id", "200")
                .add("module_id", StatCache.getInstance().getModule())
                .add("experiment_id", null)
                .add("click_type", "button")
                .add("ods_id", games.get(i).getOdsId())
                .add("card_id", "")
                .add("card_pos", "")
                .add("pos", String.valueOf(i))
                .add("card_code", "0")
                .add("opt_obj", String.valueOf(games.get(i).getvId()))
                .add("app_id", String.valueOf(games.get(i).getAppId()))
                .add("p_k", games.get(i).getPkgName())
                .add("source_key", games.get(i).getSrcKey())
                .add("target_id", games.get(i).getDeliveryId())
                .send();
    }

    /**
     * Writes fixed module "20", page "200" and card id "0". Both pos and card pos get the same
     * index. A null dto skips every write, so the values from the previous call stay in place.
     */
    private void bindStatData(int pos, GameDto dto) {
        TraceWeaver.i(116124);
        if(dto != null) {
            RalneLiaStatData.setModuleIdValue("20");
            RalneLiaStatData.setPageIdValue("200");
            RalneLiaStatData.setOdsIdValue(dto.getOdsId());
            RalneLiaStatData.setPosValue(String.valueOf(pos));
            RalneLiaStatData.setCardPosValue(String.valueOf(pos));
            RalneLiaStatData.setCardIdValue("0");
            RalneLiaStatData.setSourceKeyValue(dto.getSrcKey());
        }
        TraceWeaver.o(116124);
    }
    /**
     * Unlike setGames, this does not call notifyDataSetChanged, so the caller must refresh the
     * list to show the new rows. A null list throws from addAll.
     */
    public void appendGames(List<GameDto> list){
        TraceWeaver.i(116098);
        if(games == null){
            games = new ArrayList<>();
        }
        games.addAll(list);
        TraceWeaver.o(116098);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TraceWeaver.i(116111);
        super.getView(position, convertView, parent);

        // A fresh holder is built on each call but is replaced by the stored one when the row is
        // recycled.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_member_dialog_item, parent, false);
            holder.nameView = convertView.findViewById(R.id.tv_game_item_title);
            holder.countView = convertView.findViewById(R.id.tv_game_item_play_count);
            holder.container = convertView.findViewById(R.id.ll_recreation_game_item_container);
            holder.iconView = convertView.findViewById(R.id.iv_recreation_game_item_icon);
            // The ViewStub is inflated only for a new row. Recycled rows reuse the tag view kept
            // in the holder, because the stub is gone from the layout after inflating.
            holder.cornerTag = (COUITagView) ((ViewStub)convertView.findViewById(R.id.rl_corner_tag)).inflate();
            holder.actionButton = convertView.findViewById(R.id.btn_recreation_game_item_event);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GameInfo gameInfo = null;
        // gameInfo stays null only when games is null. In that case both click handlers would
        // launch with null.
        if (games != null) {
            // 设置游戏名称
            String title = games.get(position).getName();
            holder.nameView.setText(title);

            // 设置在线人数
            long playerCount = 0L;
            if(games.get(position).getOnlineCount() != null) {
                playerCount = games.get(position).getOnlineCount().longValue();
            }
            String countText = QgCardUtils.getPlayerCount(playerCount);
            holder.countView.setText(countText);

            // 加载游戏图标
            ColorImageLoader.displayImage(holder.iconView, games.get(position).getIconUrl(), R.drawable.shape_instant_game_placeholder_drawable);
            gameInfo = CardGameConverter.toGameDto(games.get(position)).getGameInfo();
        }
        // Lambdas need an effectively final value. The listeners are set again on every bind, so a
        // recycled row launches the game at its current position.
        final GameInfo gameInfoFinal = gameInfo;
        holder.container.setOnClickListener(v -> reportContainerClick(position, gameInfoFinal, v));
        holder.actionButton.setOnClickListener(v -> reportButtonClick(position, gameInfoFinal, v));

        // The exposure event is sent on every getView call, so a row that is bound again, for
        // example after scrolling, is reported again.
        ArrayList<StatPositionData> statGameIdList = new ArrayList<>();
        StatPositionData dot = new StatPositionData();
        // The stat entry uses vId as its module id and appId as its main key.
        dot.setModuleId(String.valueOf(games.get(position).getvId()));
        dot.setMainKey(String.valueOf(games.get(position).getAppId()));
        statGameIdList.add(dot);
        String optObj = PageStatReporter.buildExposureLogExt(statGameIdList);
        StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_APP,StatContext.getDefaultType(true))
                .add("page_id", "200")
                .add("module_id","20")
                .add("opt_obj", optObj)
                .send();

        // Only the first corner marker is shown. A null or empty list hides the tag. Setting GONE
        // is needed because a recycled row may still show a tag from an earlier game.
        if(games.get(position).getCornerMarkerDtoList() != null && games.get(position).getCornerMarkerDtoList().size() > 0){
            holder.cornerTag.setVisibility(View.VISIBLE);
            BasicCommonCardUtil.setCornerText(holder.cornerTag, games.get(position).getCornerMarkerDtoList().get(0).getCornerMarkerName());
            BasicCommonCardUtil.setLabelBg(holder.cornerTag, games.get(position).getCornerMarkerDtoList().get(0).getBgColor());
            holder.cornerTag.setTagTextColor(ColorParser.parseColor(games.get(position).getCornerMarkerDtoList().get(0).getWordColor()));
        } else {
            holder.cornerTag.setVisibility(View.GONE);
        }
        TraceWeaver.o(116111);
        return convertView;
    }

    public void setGames(List<GameDto> gameList) {
        TraceWeaver.i(116094);
        // The list is cleared in place rather than replaced, so the same list object keeps backing
        // the adapter.
        if(this.games == null) this.games = new ArrayList<>();
        else this.games.clear();
        this.games.addAll(gameList);
        this.notifyDataSetChanged();
        TraceWeaver.o(116094);
    }

    @Override
    public GameDto getItem(int position) {
        TraceWeaver.i(116104);
        GameDto gameDto = games.get(position);
        TraceWeaver.o(116104);
        return gameDto;
    }

    @Override
    public int getCount() {
        TraceWeaver.i(116101);
        int count = games.size();
        TraceWeaver.o(116101);
        return count;
    }

    @Override
    public long getItemId(int position) {
        TraceWeaver.i(116107);
        TraceWeaver.o(116107);
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }


    // 定义一个视图保持器
    private class ViewHolder {
        /**
         * These cached views let recycled rows skip findViewById.
         */
        QgTextView nameView;
        QgTextView countView;
        RelativeLayout container;
        QgRoundedImageView iconView;
        QgButton actionButton;
        COUITagView cornerTag;
        private ViewHolder() {
            TraceWeaver.i(116086);
            TraceWeaver.o(116086);
        }
    }
}
