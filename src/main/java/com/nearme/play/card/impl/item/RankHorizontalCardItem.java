/*
 * Shows one game as a horizontal ranked row: rank badge, icon, name, description, corner marks and
 * an install or play button. createView inflates the layout, caches its views and records the
 * name's starting maximum width. bindView builds the description from the game's show settings. A
 * resource-type-4 game gets a download-style row handled by GameDownloadUtils, and any other game
 * gets row and button click handlers that tag their reports differently. The callback is kept in
 * mCallback for those helper calls. Because views are reused across binds, several steps reset
 * state left by an earlier game before setting new values.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.util.SellingPointManager;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.json.JsonHelper;
import app.card.bind.CardEventListener;
import dialog.ColorParser;
import id.StringRes;

public class RankHorizontalCardItem extends BaseCardItem {

	TextView tvName;
	QgTextView tvDesc;

	ImageView ivIcon;
	FrameLayout ivIconLy;
	CircleSweepProgressView progressView;
	TextView gameRankNum;
	COUIInstallLoadProgress gamePlay;
	/**
	 * Callback from the latest bindView, passed to GameDownloadUtils when the install button is
	 * set up.
	 */
	private CardEventListener mCallback;
	private Context mContext;

	private TextView mCornerMarkInfo;
	private TextView mCornerMarkInfo2;
	/**
	 * The name's maximum width as inflated, restored on every bind before a welfare mark may
	 * narrow it to 100dp.
	 */
	private int mNameMaxWidth;
	TextView tvGameDesc;

	private SellingPointManager mSellingPointManager;

	public RankHorizontalCardItem() {
		TraceWeaver.i(130245);
		TraceWeaver.o(130245);
	}

	@Override
	public View createView(Context context, int viewType) {
		TraceWeaver.i(130246);
		// With a null parent the attach flag has no effect, and the inflated root is kept as
		// mItemRoot.
		View itemRoot = LayoutInflater.from(context).inflate(R.layout.rank_horizontal_item, null,true);
		mContext = context;
		mItemRoot = itemRoot;
		ivIconLy = mItemRoot.findViewById(R.id.iv_icon_ly);
		ivIcon = (ImageView) mItemRoot.findViewById(R.id.iv_icon);
		tvName = (TextView) mItemRoot.findViewById(R.id.tv_name);
		mNameMaxWidth = tvName.getMaxWidth();
		tvDesc = (QgTextView) mItemRoot.findViewById(R.id.tv_desc);
		progressView = (CircleSweepProgressView) mItemRoot.findViewById(R.id.iv_progress);
		gameRankNum = (TextView) mItemRoot.findViewById(R.id.game_card_item_rank_num);
		gamePlay = (COUIInstallLoadProgress) mItemRoot.findViewById(R.id.game_more_item_btn_progress);
		mCornerMarkInfo = (TextView) mItemRoot.findViewById(R.id.corner_mark_info);
		mCornerMarkInfo2 = (TextView) mItemRoot.findViewById(R.id.corner_mark_info2);
		tvGameDesc = (TextView) mItemRoot.findViewById(R.id.tv_game_desc);
		// The button text is set to the play string at a size of 14dp converted to pixels, then
		// the button is redrawn.
		gamePlay.setTextId(StringRes.play);
		gamePlay.setTextSize(ScreenUtils.resourcesDpToPx(context.getResources(), 14));
		gamePlay.invalidate();
		View view = mItemRoot;
		TraceWeaver.o(130246);
		return view;
	}

	@Override
	public void bindView(View view, int pos, ResourceDto dto, final CardEventListener callback) {
		TraceWeaver.i(130247);
		if (!(dto instanceof GameDto)) {
			TraceWeaver.o(130247);
			return;
		}
		mCallback = callback;
		final GameDto gameDto = (GameDto) dto;
		final CardEventListener.ExposureParams gameClickExtra = new CardEventListener.ExposureParams();
		int showType = gameDto.getShowType();
		// An empty display name leaves the name text the view already shows.
		if (!TextUtils.isEmpty(gameDto.getGameInfo().getDisplayName())) {
			tvName.setText(gameDto.getGameInfo().getDisplayName());
		}
		// A null player count is formatted as 0 and is the starting description for every show
		// type below.
		final long playerNum = gameDto.getGameInfo().getPlayerCount() == null ? 0L : gameDto.getGameInfo().getPlayerCount().longValue();
		String playerCountStr = QgCardUtils.getPlayerCount(playerNum);

		String desc = playerCountStr;
		GameInfo gInfo = gameDto.getGameInfo();
		// When the new show config is set, its text replaces the description whatever showType is.
		if(gameDto.isNewGameShowConfig()) {
			desc = gameDto.getGameShowInfo();
		}else if (showType == 1) {
			// showType 1 reads the first tag only when the tag list is non-null and not empty.
			if(gInfo.getGameTags() != null && !gInfo.getGameTags().isEmpty()) {
				desc = gInfo.getGameTags().get(0).name;
			} else {
				desc = "";
			}
		} else if (showType == 2) {
			// shows the player count
		} else if (showType == 4) {
			desc = gInfo.getSummary();
		} else if (showType == 5) {
			// With a first tag named "Puzzle", the text becomes "Puzzle | " plus the formatted
			// player count. Without a usable tag, the player count stays. Show type 0 below does
			// the same.
			if(gInfo.getGameTags() != null && !gInfo.getGameTags().isEmpty() && gInfo.getGameTags().get(0) != null) {
				desc = gInfo.getGameTags().get(0).name+" | "+playerCountStr;
			}
		} else if (showType == 0) {
			if(gInfo.getGameTags() != null && !gInfo.getGameTags().isEmpty() && gInfo.getGameTags().get(0) != null) {
				desc = gInfo.getGameTags().get(0).name+" | "+playerCountStr;
			}
		}else if (showType == 6) {
			// showType 6 treats a missing download count as 0.
			desc = QgCardUtils.getInstallGameCount(JsonHelper.intOrZero(gInfo.getDownloadNum()))+" | "+QgCardUtils.formatSize(gInfo.getSize());
		} else {
			// Any showType not handled above, such as 3, clears the description.
			desc = "";
		}
		tvDesc.setText(desc);
		// Resource type 4 is shown with a summary line, a 60dp icon and card code "9" for the
		// download helper, and clears the click listeners left by an earlier non-type-4 bind.
		if (gInfo.getResourceType() == 4) {
			view.setOnClickListener(null);
			gamePlay.setOnClickListener(null);
			tvGameDesc.setText(gInfo.getSummary());
			tvGameDesc.setVisibility(View.VISIBLE);
			GameDownloadUtils.setSubTextDownload(tvGameDesc, 12, 0);
			setImageSize(60, 60);
			gameDto.setGameDownloadCardCode("9");
			// The last argument is true here and false in the other branch, so the helper can tell
			// the download-style row from the normal one.
			GameDownloadUtils.setNearInstallLoadProgress(mCallback, gamePlay, gameDto, true);
		} else {
			tvGameDesc.setVisibility(View.GONE);
			// A new manager is made on each bind. Either it or the subtitle-tag helper then works
			// on tvDesc after its text has already been set.
			mSellingPointManager = new SellingPointManager();
			if(mSellingPointManager.isShowSellingPoint(gInfo.getPicDisplayInfo())) {
				mSellingPointManager.showSellingPoint(gInfo.getPicDisplayInfo(), tvDesc, 12, false, true);
			} else {
				GameDownloadUtils.setGameSubTitleTag(gInfo.getPicDisplayInfo(), tvDesc, 12, 12, Color.WHITE);
			}
			setImageSize(52, 52);
			gamePlay.setTextId(StringRes.play);
			// The button text and progress are reset before the helper applies this game's state.
			gamePlay.setProgress(0);
			GameDownloadUtils.setNearInstallLoadProgress(mCallback, gamePlay, gameDto, false);
			
			view.setOnClickListener(new View.OnClickListener() {
				{
					TraceWeaver.i(130222);
					TraceWeaver.o(130222);
				}
				
				@Override
				public void onClick(View v) {
					TraceWeaver.i(130224);
					if (callback != null){
						// Both branches report the same click, but only games that can open a
						// detail page are tagged "9000". Other games clear the title so a row
						// click never sends the button's "1000".
						if (gameDto.getCanJumpDetail() == 1){
							gameClickExtra.setTitle("9000");
							callback.onItemClick(v, progressView, gameDto, gameClickExtra);
						} else{
							gameClickExtra.setTitle(null);
							callback.onItemClick(v, progressView, gameDto, gameClickExtra);
						}
					}	
					TraceWeaver.o(130224);
				}
			});
			// The button always tags its report "1000" on the ExposureParams object it shares with
			// the row listener.
			gamePlay.setOnClickListener(new View.OnClickListener() {
				{
					TraceWeaver.i(130235);
					TraceWeaver.o(130235);
				}
				
				@Override
				public void onClick(View v) {
					TraceWeaver.i(130236);
					if (callback != null) {
						gameClickExtra.setTitle("1000");
						callback.onItemClick(v,  progressView, gameDto, gameClickExtra);
					}
					TraceWeaver.o(130236);
				}
			});
		}

		// The translucent color drawable goes to the icon loader along with the dynamic and static
		// icon URLs.
		ColorDrawable color = new ColorDrawable(0x0D000000);
		GameInfo.setGifIconPicUrl(ivIcon, gameDto.getGameInfo().getDynamicIcon(),
				gameDto.getGameInfo().getIconUrl(), color);
		view.setOnLongClickListener(new View.OnLongClickListener() {
			{
				TraceWeaver.i(130237);
				TraceWeaver.o(130237);
			}
			
			@Override
			public boolean onLongClick(View v) {
				TraceWeaver.i(130238);
				if (callback != null) {
					callback.bindView(v, gameDto);
				}
				TraceWeaver.o(130238);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		
		gameRankNum.setVisibility(View.VISIBLE);
		// The text is cleared first, so ranks 1 to 3, which show only an image, never keep a
		// number from an earlier bind.
		gameRankNum.setText(""); 
		int rankNum = (int) gameDto.getRankNum();
		// Ranks 1 to 3 get image badges. Any other rank, such as 12, removes the background and
		// shows "12" as text.
		switch (rankNum) {
		case 1:
			gameRankNum.setBackgroundResource(R.drawable.ic_rank_1);
			break;
		case 2:
			gameRankNum.setBackgroundResource(R.drawable.ic_rank_2);
			break;
		case 3:
			gameRankNum.setBackgroundResource(R.drawable.ic_rank_3);
			break;

		default:
			gameRankNum.setBackgroundDrawable(null);
			gameRankNum.setText(String.valueOf(rankNum));
		}

		Resources res = ivIconLy.getResources();
		// The button's right margin is set to 16dp on every bind.
		ViewGroup.MarginLayoutParams rlp = (ViewGroup.MarginLayoutParams) gamePlay.getLayoutParams();
		rlp.rightMargin = ScreenUtils.resourcesDpToPx(res, 16);
		gamePlay.setLayoutParams(rlp);

		if (QgCardConfig.getInstance().isDevMode()) {
			QgCardUtils.showQuickGameSymbolIfNeed(mItemRoot, gameDto.getGameInfo());
		}

		// Games that can open a detail page always show the detail mark, plus a double-points mark
		// when the game has welfare. The double-points mark and the name width are reset first, so
		// a reused view keeps neither from an earlier bind.
		mCornerMarkInfo2.setVisibility(View.GONE);
		tvName.setMaxWidth(mNameMaxWidth);
		if (gameDto.getCanJumpDetail() == 1){
			if (gameDto.isHasWelfare()) {// 添加福利标识
				setCornerMarkProperties(mCornerMarkInfo2, mContext.getResources().getColor(R.color.yellow_FD8326), mContext.getResources().getString(StringRes.double_points), mContext.getResources().getColor(R.color.card_bg_color));
				mCornerMarkInfo2.setVisibility(View.VISIBLE);
				tvName.setMaxWidth(ScreenUtils.resourcesDpToPx(mContext.getResources(), 100f));
			}
				// The detail mark is shown whether or not there is welfare.
				mCornerMarkInfo.setVisibility(View.VISIBLE);
				setCornerMarkProperties(mCornerMarkInfo, mContext.getResources().getColor(R.color.detail_lable_color), mContext.getResources().getString(StringRes.detail), mContext.getResources().getColor(R.color.card_bg_color));
			
		} else {
			if (gameDto.getCornerMarkerDtoList() != null && gameDto.getCornerMarkerDtoList().size() > 0){
				boolean exceedMaxLabel = false;
				// The mark is hidden only when both texts are long: a name of 8 or more characters
				// together with a first nickname of 6 or more. An 8-character name with a
				// 5-character nickname still shows the mark.
				if (!TextUtils.isEmpty(gameDto.getGameInfo().getDisplayName())
						&& gameDto.getGameInfo().getDisplayName().length() > 7
						&& !TextUtils.isEmpty(gameDto.getCornerMarkerDtoList().get(0).getNickname())
						&& gameDto.getCornerMarkerDtoList().get(0).getNickname().length() > 5) {
					exceedMaxLabel = true;
				}
				if (exceedMaxLabel) {
					mCornerMarkInfo.setVisibility(View.GONE);
				} else {
					mCornerMarkInfo.setVisibility(View.VISIBLE);
					// The mark's background color is parsed from the first marker's note, and its
					// text is white.
					setCornerMarkProperties(mCornerMarkInfo, ColorParser.parseColor(gameDto.getCornerMarkerDtoList().get(0).getNote()), gameDto.getCornerMarkerDtoList().get(0).getNickname(), ColorParser.parseColor("#FFFFFF"));
				}
			} else {
				mCornerMarkInfo.setVisibility(View.GONE);
			}
		}
		TraceWeaver.o(130247);
	}

	@Override
	public void setImageSize(int width, int height) {
		TraceWeaver.i(130253);
		// The sizes are given in dp and converted to pixels before being set on the icon
		// container.
		ViewGroup.LayoutParams flp = ivIconLy.getLayoutParams();
		flp.width = ScreenUtils.resourcesDpToPx(ivIconLy.getContext().getResources(), width);
		flp.height = ScreenUtils.resourcesDpToPx(ivIconLy.getContext().getResources(), height);
		ivIconLy.setLayoutParams(flp);
		TraceWeaver.o(130253);
	}


	@Override
	public void setImageCorner(int cornerRadius) {
		TraceWeaver.i(130254);
		// The layout's icon view must be a QgRoundedImageView, or this cast throws.
		float corner = ScreenUtils.resourcesDpToPx(ivIcon.getContext().getResources(), cornerRadius);
		((QgRoundedImageView) ivIcon).setCornerRadius(corner);
		TraceWeaver.o(130254);
	}

	private void setCornerMarkProperties(TextView input, int tagColor, String tagContent, int textColor) {
		TraceWeaver.i(130252);
		// A 3dp radius is applied to every corner. The eight-value array gives each corner the
		// same x and y radius.
		float cornerRadius = ScreenUtils.resourcesDpToPx(mContext.getResources(), 3f);
		GradientDrawable cornerMarkDrawable = new GradientDrawable();
		cornerMarkDrawable.setShape(GradientDrawable.RECTANGLE);
		cornerMarkDrawable.setCornerRadius(cornerRadius);
		cornerMarkDrawable.setColor(tagColor);
		cornerMarkDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
		input.setBackgroundDrawable(cornerMarkDrawable);
		input.setText(tagContent);
		input.setTextColor(textColor);
		TraceWeaver.o(130252);
	}
}
