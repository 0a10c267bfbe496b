/*
 * Shows one ranked game in a card cell whose look depends on its rank. createView inflates the
 * layout, caches the child views and records the icon and background margins the layout starts
 * with. bindView uses those cached views and margins, so createView must run first. bindView
 * ignores anything but a GameDto, sends clicks on the icon, background and play button through one
 * handler to the card callback, then sizes, colors and fills the views. Rank 1 gets a larger icon,
 * a wider background and a bigger number, rank 2 gets its own colors, and every other rank shares
 * the third-place style.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.ProgressGameIcon;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgButton;

public class RankGameCardItem extends BaseCardItem {

	ProgressGameIcon mGameIcon;
	QgRoundedImageView mBgLayout;
	TextView tvName;
	TextView tvDesc;
	TextView tvRankNum;
	QgButton tvPlay;
	/**
	 * Layout margins captured once in createView, so later binds can undo the first-place margins
	 * on a reused view.
	 */
	private int mIconTopMargin;
	private int mBgTopMargin;
	private int mBgLeftMargin;
	private int mBgRightMargin;

	public RankGameCardItem() {
		TraceWeaver.i(130212);
		TraceWeaver.o(130212);
	}

	@Override
	public View createView(Context context, int viewType) {
		TraceWeaver.i(130214);
		// With a null parent the attach flag has no effect, and the inflated root itself is
		// returned and kept as mItemRoot.
		View itemRoot = LayoutInflater.from(context).inflate(R.layout.rank_game_card_item_2, null,true);
		mItemRoot = itemRoot;
		mBgLayout = (QgRoundedImageView) mItemRoot.findViewById(R.id.card_bg_layout);
		mGameIcon = (ProgressGameIcon)mItemRoot.findViewById(R.id.game_icon_ly);
		tvName = (TextView)mItemRoot.findViewById(R.id.tv_name);
		tvDesc = (TextView)mItemRoot.findViewById(R.id.tv_desc);
		tvRankNum = (TextView)mItemRoot.findViewById(R.id.rank_num);
		tvPlay = (QgButton)mItemRoot.findViewById(R.id.btn_play);
		ViewUtils2.attachIconToRoot(mGameIcon, mItemRoot, true);
		// Read after attachIconToRoot, so these are the margins the icon and background have at
		// that point.
		mIconTopMargin = ((ViewGroup.MarginLayoutParams) mGameIcon.getLayoutParams()).topMargin;
		ViewGroup.MarginLayoutParams bgParams = (ViewGroup.MarginLayoutParams) mBgLayout.getLayoutParams();
		mBgTopMargin = bgParams.topMargin;
		mBgLeftMargin = bgParams.leftMargin;
		mBgRightMargin = bgParams.rightMargin;
		View view = mItemRoot;
		TraceWeaver.o(130214);
		return view;
	}

	@Override
	public void bindView(View view, int pos, ResourceDto dto, final CardEventListener callback) {
		TraceWeaver.i(130216);
		// Any other resource type returns early and leaves the views as the previous bind left
		// them.
		if (!(dto instanceof GameDto)) {
			TraceWeaver.o(130216);
			return;
		}
		final GameDto gameDto = (GameDto) dto;
		final CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
		// A single listener serves the icon, background and play button, so all three report the
		// same game and the same ExposureParams object.
		View.OnClickListener clickLis = new View.OnClickListener() {
			{
				TraceWeaver.i(130191);
				TraceWeaver.o(130191);
			}

			@Override
			public void onClick(View v) {
				TraceWeaver.i(130192);
				if (callback != null) {
					callback.onItemClick(v, mGameIcon.getProgressView(), gameDto, gameClickExtra);
				}
				TraceWeaver.o(130192);
			}
		};
		
		mGameIcon.setOnClickListener(clickLis);
		mBgLayout.setOnClickListener(clickLis);
		tvPlay.setOnClickListener(clickLis);
		mGameIcon.setOnLongClickListener(new View.OnLongClickListener() {
			{
				TraceWeaver.i(130198);
				TraceWeaver.o(130198);
			}

			@Override
			public boolean onLongClick(View v) {
				TraceWeaver.i(130200);
				if (callback != null) {
					callback.bindView(v, gameDto);
				}
				TraceWeaver.o(130200);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		
		// The rank is cast to int, so any fraction is dropped before the checks below.
		int rankNum = (int) gameDto.getRankNum();
		Resources res = mBgLayout.getResources();
		boolean isFirst = false;
		if (rankNum == 1) {
			isFirst = true;
		}
		// The first-place branches set margins, and other ranks restore the margins the layout
		// had when the view was created, so a reused view does not keep rank-1 margins.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mGameIcon.getLayoutParams();
		// Rank 1 gets a 68dp square icon with a 5dp top margin. Any other rank, such as 4, gets a
		// 52dp icon and the top margin recorded in createView.
		int size = ScreenUtils.resourcesDpToPx(res, 52f);
		if(isFirst) {
			size = ScreenUtils.resourcesDpToPx(res, 68f);
			mlp.topMargin = ScreenUtils.resourcesDpToPx(res, 5);
		} else {
			mlp.topMargin = mIconTopMargin;
		}
		mlp.width = size;
		mlp.height = size;
		mGameIcon.setLayoutParams(mlp);
		
		RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mBgLayout.getLayoutParams();
		// Rank 1 gets a 112dp-wide background with 76dp top and 8dp side margins and a 74dp name
		// width. Other ranks get 100dp, the recorded margins and a 68dp name width.
		int width = ScreenUtils.resourcesDpToPx(res, 100);
		if(isFirst) {
			width = ScreenUtils.resourcesDpToPx(res, 112f);
			llp.topMargin = ScreenUtils.resourcesDpToPx(res, 76);
			llp.leftMargin = ScreenUtils.resourcesDpToPx(res, 8);
			llp.rightMargin = ScreenUtils.resourcesDpToPx(res, 8);
			tvName.setMaxWidth(ScreenUtils.resourcesDpToPx(res, 74f));
		} else {
			llp.topMargin = mBgTopMargin;
			llp.leftMargin = mBgLeftMargin;
			llp.rightMargin = mBgRightMargin;
			tvName.setMaxWidth(ScreenUtils.resourcesDpToPx(res, 68f));
		}
		llp.width = width;
		// These defaults apply to rank 3 and to every rank outside 1 and 2, such as 0 or 10.
		int resId = R.drawable.shape_game_rank_bg_third;
		int numColor = R.color.rank_card_item_number3;
		int playColor = R.color.rank_card_item_number3;
		switch (rankNum) {
		case 1:
			resId = R.drawable.shape_game_rank_bg_first;
			numColor = R.color.rank_card_item_number1;
			// Only rank 1 gives the play button a color that differs from its rank number's color.
			playColor = R.color.rank_first_play;
			break;
		case 2:
			resId = R.drawable.shape_game_rank_bg_second;
			numColor = R.color.rank_card_item_number2;
			playColor = R.color.rank_card_item_number2;
			break;
		case 3:
			break;
		default:
			break;
		}
		mBgLayout.setBackgroundDrawable(res.getDrawable(resId));
		mBgLayout.setLayoutParams(llp);
		tvRankNum.setTextColor(res.getColor(numColor));
		tvPlay.setTextColor(res.getColor(playColor));
		
		tvRankNum.setText(String.valueOf(rankNum));
		int tvSize = ScreenUtils.resourcesDpToPx(res, 18F);
		if(isFirst) {
			tvSize = ScreenUtils.resourcesDpToPx(res, 20f);
		}
		// The size is already in pixels, so it is set with the pixel unit and not scaled again:
		// 20dp for rank 1, 18dp otherwise.
		tvRankNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvSize);
		mBgLayout.setTag(gameDto.getGameInfo().getPkgName());

		tvName.setText(gameDto.getGameInfo().getDisplayName());

		// With no tags, the player count is shown, and a null count is shown as 0. Otherwise the
		// tag names are joined with no separator, so the tags "A" and "B" show as "AB".
		if (gameDto.getGameInfo().getGameTags() == null || gameDto.getGameInfo().getGameTags().size() == 0) {
			long playerNum = gameDto.getGameInfo().getPlayerCount() == null ? 0L
					: gameDto.getGameInfo().getPlayerCount().longValue();
			String playerCountStr = QgCardUtils.getPlayerCount(playerNum);
			tvDesc.setText(playerCountStr);
		} else {
			StringBuilder tagStringBuilder = new StringBuilder();
			for (int index = 0; index < gameDto.getGameInfo().getGameTags().size(); index++) {
				tagStringBuilder.append(gameDto.getGameInfo().getGameTags().get(index).name);
			}
			tvDesc.setText(tagStringBuilder.toString());
		}

		// The translucent color drawable is handed to the icon loader along with the dynamic and
		// static icon URLs.
		GameInfo.setGifIconPicUrl(mGameIcon.getIcon(), gameDto.getGameInfo().getDynamicIcon(),
				gameDto.getGameInfo().getIconUrl(), new ColorDrawable(0x0D000000));
		// Called only in dev mode.
		if (QgCardConfig.getInstance().isDevMode()) {
			QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
		}
		TraceWeaver.o(130216);
	}

	@Override
	public void setImageCorner(int cornerRadius) {
		TraceWeaver.i(130219);
		super.setImageCorner(cornerRadius);
		// The base class gets the given radius, but the game icon always gets a fixed 14dp radius.
		float corner = ScreenUtils.resourcesDpToPx(mGameIcon.getResources(), 14f);
		mGameIcon.getIcon().setCornerRadius(corner);
		TraceWeaver.o(130219);
	}

}
