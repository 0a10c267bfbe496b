/*
 * Binds one banner item inside a multi-content banner card, and its layout depends on the banner's
 * card type. createView inflates the layout and caches its child views in fields. bindView first
 * cancels the timer and Lottie listener left by the previous bind, fills the title and subtitle,
 * and then fills one of five layouts: a picture with a summary label and an optional Lottie
 * animation, a row of games, a strip of tag icons, a countdown over a picture, or an action image.
 * Image loads, the Lottie listener and the countdown timer finish after bindView returns and write
 * into the shared view fields. getExposureData reports the banner's games for exposure tracking,
 * and startLottie replays an animation that has already been applied.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;
import app.glide.ImageLoadingListener;
import app.image.ColorImageLoader;
import app.image.GifLoadingListener;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BitmapFillet;
import com.nearme.play.card.impl.util.CardLottieJsonManager;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.RoundLayout;
import com.nearme.play.model.data.BannerResourceDto;
import com.nearme.play.model.data.GameDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.UrlUtil;
import com.oplus.play.standalone.uiwidget.QgTextView;

import dialog.ColorParser;

import id.StringRes;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MultipleContentBannerCardItem extends BaseCardItem {
	private final static String TAG = "MultipleContentBannerCardItem";
	/**
	 * Set in createView and used later by the image loaders, inflation and string lookups, so
	 * createView must run before bindView or setLabelBgLayoutParams.
	 */
	private Context mContext;

	private QgRoundedImageView mContainerBg;
	private LottieAnimationView mBannerItemLottie;
	private QgTextView mBannerItemTitle;
	private ComponentCardLabelView mBannerItemLabel;
	private QgTextView mBannerItemBottomLabel;
	private ViewGroup mBannerItemBottomLabelContainer;
	private ImageView mBannerItemBottomLabelContainerBg;
	private QgTextView mBannerItemBottomDownTime;
	private LinearLayout mBannerItemGameContainer;
	private RoundLayout mBannerItemIconContainer;
	/**
	 * The one countdown timer this item owns. A type 4 bind may create it, and every bindView
	 * cancels it first so that a stale timer cannot keep rewriting the countdown text of a
	 * recycled view.
	 */
	private CountDownTimer mStartTime;
	/**
	 * Listener registered under key 1037 while a type 1 item waits for its animation JSON. It is
	 * kept so that the next bindView can unregister it and stop an old banner's animation landing
	 * on this view.
	 */
	private CardLottieJsonManager.OnCardJsonListener mLottieListener;
	/**
	 * Becomes true once animation JSON has been applied to mBannerItemLottie, either straight from
	 * the cache or through the listener. startLottie reads it so it never plays an empty animation
	 * view.
	 */
	private boolean isLoadSuccess= false;

	public MultipleContentBannerCardItem() {
		TraceWeaver.i(130002);
		TraceWeaver.o(130002);
	}

	@Override
	public View createView(Context context, int childPos) {
		TraceWeaver.i(130003);
		mContext = context;
		// With a null root the attachToRoot flag has no effect, so inflate returns the layout's
		// own root view, which becomes mItemRoot.
		mItemRoot = LayoutInflater.from(context).inflate(R.layout.multiple_content_banner_card_item, null, true);
		mContainerBg = (QgRoundedImageView) mItemRoot.findViewById(R.id.container_bg);
		mBannerItemLottie = (LottieAnimationView) mItemRoot.findViewById(R.id.banner_item_lottie);
		mBannerItemTitle = (QgTextView) mItemRoot.findViewById(R.id.banner_item_title);
		mBannerItemLabel = (ComponentCardLabelView) mItemRoot.findViewById(R.id.banner_item_label);
		mBannerItemBottomLabel = (QgTextView) mItemRoot.findViewById(R.id.banner_item_bottom_label);
		mBannerItemBottomLabelContainer = (ViewGroup) mItemRoot.findViewById(R.id.banner_item_bottom_label_container);
		mBannerItemBottomLabelContainerBg = (ImageView) mItemRoot.findViewById(R.id.banner_item_bottom_label_container_bg);
		mBannerItemBottomDownTime = (QgTextView) mItemRoot.findViewById(R.id.banner_item_bottom_down_time);
		mBannerItemGameContainer = (LinearLayout) mItemRoot.findViewById(R.id.banner_item_game_container);
        mBannerItemIconContainer = mItemRoot.findViewById(R.id.banner_icon_container);
		ViewUtils2.applyUniversalEffect(mItemRoot, mItemRoot, true);
		TraceWeaver.o(130003);
		return mItemRoot;
	}

	/**
	 * Sizes the bottom label's background image to the label's natural text width and a fixed 24dp
	 * height, so the background follows the text length. Measuring with UNSPECIFIED specs gives
	 * the unconstrained width. Call it after setText, because it measures whatever text is already
	 * set.
	 */
	private void setLabelBgLayoutParams(TextView labelView) {
		TraceWeaver.i(130007);
		int measureWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		labelView.measure(measureWidth, measureHeight);
		int labelWidth = labelView.getMeasuredWidth();
		// The params are RelativeLayout params, and they replace any params the background view
		// had before.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(labelWidth, ScreenUtils.resourcesDpToPx(mContext.getResources(), 24.0F));
		mBannerItemBottomLabelContainerBg.setLayoutParams(layoutParams);
		TraceWeaver.o(130007);
	}

	@SuppressWarnings({"StringFormatMatches", "SetTextI18n"})
	public void TaskCompleteDes() {
		TraceWeaver.i(130005);
		mBannerItemBottomLabelContainer.setVisibility(View.VISIBLE);
		mBannerItemBottomLabel.setVisibility(View.VISIBLE);
		mBannerItemBottomLabel.setText(StringRes.task_complete_label);
		setLabelBgLayoutParams(mBannerItemBottomLabel);
		TraceWeaver.o(130005);
	}

	@SuppressWarnings({"StringFormatMatches", "SetTextI18n"})
	@Override
	public void bindView(View parent, final int pos, final ResourceDto resourceDto, final CardEventListener cardEventListener) {
		TraceWeaver.i(130004);
		// Cancelling the old timer comes first: its onTick and onFinish write into
		// mBannerItemBottomDownTime, which this bind is about to reuse.
		if (mStartTime != null) {
			mStartTime.cancel();
		}
		if (mLottieListener != null) {
			// The listener must be removed under the same key it was added with, 1037, or it stays
			// registered.
			CardLottieJsonManager.getInstance().removeOnCardJsonListeners(String.valueOf(1037), mLottieListener);
			mLottieListener = null;
		}
		// When the resource is null the whole body is skipped, and the views keep whatever the
		// previous bind left.
		final BannerResourceDto bannerResourceDto = (BannerResourceDto) resourceDto;
		int color;
		if (bannerResourceDto != null) {
			color = ColorParser.parseColor("#EEEEEE");
			// Placeholder drawable shown in game icons while they load in type 2.
			final ColorDrawable containerDrawable = new ColorDrawable(color);
			final int mCardType = bannerResourceDto.getCardType();

			// Both views are hidden first and shown only when there is text, so a recycled view
			// never shows the previous banner's strings.
			mBannerItemTitle.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(bannerResourceDto.getTitle())){
				mBannerItemTitle.setVisibility(View.VISIBLE);
				mBannerItemTitle.setText(bannerResourceDto.getTitle());
			}
			mBannerItemLabel.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(bannerResourceDto.getSubtitle())){
				mBannerItemLabel.setVisibility(View.VISIBLE);
				mBannerItemLabel.setText(bannerResourceDto.getSubtitle());
			}
			// Type 1 hides every optional view, then shows the summary label only when a summary
			// exists and the Lottie view only for rank 1.
			if (mCardType == 1) {
				mBannerItemIconContainer.setVisibility(View.GONE);
				mBannerItemGameContainer.setVisibility(View.GONE);
				mBannerItemBottomDownTime.setVisibility(View.GONE);
				mBannerItemLottie.setVisibility(View.GONE);
				mBannerItemBottomLabel.setVisibility(View.GONE);
				mBannerItemBottomLabelContainer.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(bannerResourceDto.getSummary())) {
					mBannerItemBottomLabelContainer.setVisibility(View.VISIBLE);
					mBannerItemBottomLabel.setVisibility(View.VISIBLE);
					mBannerItemBottomLabel.setText(bannerResourceDto.getSummary());
					setLabelBgLayoutParams(mBannerItemBottomLabel);
				}
				// Cached animation JSON is looked up by the resource's extra string under key
				// 1037. An empty result means it is not cached yet.
				String mLottie = CardLottieJsonManager.getInstance().getCardJson(String.valueOf(1037), bannerResourceDto.getExtra());
				// Only the item with rank 1 shows the animation, and other type 1 items keep the
				// Lottie view hidden.
				if (bannerResourceDto.getRank() == 1) {
					mBannerItemLottie.setVisibility(View.VISIBLE);
					try {
						if (!TextUtils.isEmpty(mLottie)){
							// The flag is set before the animation is applied, so startLottie can
							// replay it later.
							isLoadSuccess = true;
							mBannerItemLottie.setAnimationFromJson(mLottie,bannerResourceDto.getExtra());
							// A repeat count of 2 plays the animation three times in total, then
							// it stops on its last frame.
							mBannerItemLottie.setRepeatCount(2);
							mBannerItemLottie.playAnimation();
						}else {
							// When the JSON is not cached, a listener is registered and also
							// stored in mLottieListener through the assignment inside the
							// argument. That stored reference is what lets the next bind remove
							// it.
							CardLottieJsonManager.getInstance().addOnCardJsonListeners(String.valueOf(1037) ,mLottieListener = new CardLottieJsonManager.OnCardJsonListener() {
								{
									TraceWeaver.i(129945);
									TraceWeaver.o(129945);
								}

								@Override
								public void onAdd(String cacheKey, String value) {
									TraceWeaver.i(129947);
									// The listener receives every JSON added under key 1037, so it
									// applies a value only when the cache key equals this banner's
									// extra and both are non-empty.
									if (!TextUtils.isEmpty(cacheKey)
											&& !TextUtils.isEmpty(bannerResourceDto.getExtra())
											&& cacheKey.equals(bannerResourceDto.getExtra())
											&& !TextUtils.isEmpty(value)){
										isLoadSuccess = true;
										mBannerItemLottie.setAnimationFromJson(value,bannerResourceDto.getExtra());
										mBannerItemLottie.setRepeatCount(2);
										mBannerItemLottie.playAnimation();
									}
									TraceWeaver.o(129947);
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (!TextUtils.isEmpty(bannerResourceDto.getPicUrl())) {
					// GIF URLs go through preloadGif so the GifDrawable can be started by hand.
					// Any other URL is loaded as a bitmap straight into the background view.
					if (UrlUtil.isGifUrl(bannerResourceDto.getPicUrl())) {
						ColorImageLoader.preloadGif(mContext, bannerResourceDto.getPicUrl(), new GifLoadingListener() {
							{
								TraceWeaver.i(129957);
								TraceWeaver.o(129957);
							}

							@Override
							public boolean onLoadingComplete(String imageUri, GifDrawable resource) {
								TraceWeaver.i(129959);
								mContainerBg.setImageDrawable(resource);
								// A loop count of -1 makes the GIF loop forever. It does not
								// animate until start is called.
								resource.setLoopCount(-1);
								resource.start();
								TraceWeaver.o(129959);
								return false;
							}

							@Override
							public boolean onLoadingFailed(String imageUri, Exception exception) {
								TraceWeaver.i(129958);
								TraceWeaver.o(129958);
								return false;
							}
						});
					} else {
						ColorImageLoader.displayImageWithCallback(mContainerBg, bannerResourceDto.getPicUrl(), new ImageLoadingListener() {
							{
								TraceWeaver.i(129960);
								TraceWeaver.o(129960);
							}

							@Override
							public void onLoadingStarted(String uri) {
								TraceWeaver.i(129961);
								TraceWeaver.o(129961);
							}

							@Override
							public boolean onLoadingFailed(String uri, Exception exception) {
								TraceWeaver.i(129962);
								TraceWeaver.o(129962);
								return false;
							}

							@Override
							public boolean onLoadingComplete(String uri, Bitmap bitmap) {
								TraceWeaver.i(129963);
								mContainerBg.setImageBitmap(bitmap);
								TraceWeaver.o(129963);
								return true;
							}
						});
					}
				}
			}
			// Type 2 shows the game row container. The background is replaced only when a colour
			// string is given; otherwise the view keeps its current image.
			if (mCardType == 2) {
				final List<GameDto> gameDtoList = bannerResourceDto.getGames();
				int bgColor;
				mBannerItemBottomLabelContainer.setVisibility(View.GONE);
				mBannerItemBottomLabel.setVisibility(View.GONE);
				mBannerItemIconContainer.setVisibility(View.GONE);
				mBannerItemGameContainer.setVisibility(View.VISIBLE);
				mBannerItemBottomDownTime.setVisibility(View.GONE);
				mBannerItemLottie.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(bannerResourceDto.getBgColor())) {
					try {
						if (!TextUtils.isEmpty(bannerResourceDto.getBgColor())) {
							bgColor = ColorParser.parseColor(bannerResourceDto.getBgColor());
						} else {
							bgColor = Color.TRANSPARENT;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
						bgColor = Color.TRANSPARENT;
					} catch (IllegalArgumentException e) {
						bgColor = ColorParser.parseColor("#000000");
					}
					ColorDrawable bgDrawable = new ColorDrawable(bgColor);
					if (mContainerBg != null) {
						mContainerBg.setImageDrawable(bgDrawable);
					}
				}
				// Old rows are cleared first so repeated binds do not append duplicate game
				// entries. Game rows are rebuilt only when there are at least two games; with zero
				// or one game, the container is left empty.
				mBannerItemGameContainer.removeAllViews();
				if (gameDtoList != null && gameDtoList.size() >= 2) {
					for (int j = 0; j < gameDtoList.size(); j++) {
						// Each row is inflated with attachToRoot false and added by hand with
						// addView below, one row per game.
						View gameItemRoot = LayoutInflater.from(mContext).inflate(R.layout.multiple_content_banner_game_item, null, false);
						QgRoundedImageView gameItemIcon = (QgRoundedImageView) (gameItemRoot.findViewById(R.id.item_icon));
						TextView gameItemName = (QgTextView) gameItemRoot.findViewById(R.id.item_name);
						TextView gameItemPlay = (QgTextView) gameItemRoot.findViewById(R.id.item_play);
						// The "play" text takes the banner's background colour. ColorParser returns 0
						// for a malformed colour rather than throwing, so no try/catch is needed.
						if (!TextUtils.isEmpty(bannerResourceDto.getBgColor())) {
							gameItemPlay.setTextColor(ColorParser.parseColor(bannerResourceDto.getBgColor()));
						}
						// The fixed placeholder colour drawable shows until the icon URL finishes
						// loading.
						ColorImageLoader.displayImageWithDrawable(gameItemIcon, gameDtoList.get(j).getGameInfo().getIconUrl(), containerDrawable);
						gameItemName.setText(gameDtoList.get(j).getGameInfo().getDisplayName());
						// The loop index is copied into a final local so the click listener can
						// capture it. Tapping a row's play text passes that row's game to the
						// listener instead of the banner.
						final int finalJ = j;
						gameItemPlay.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (cardEventListener != null) {
									cardEventListener.onItemClick(v, null, gameDtoList.get(finalJ), null);
								}
							}
						});
						mBannerItemGameContainer.addView(gameItemRoot);
					}
				}
			}
			// Type 3 shows up to seven tag icons in the icon container, over a colour background
			// that is always set.
			if (mCardType == 3) {
				mBannerItemBottomLabelContainer.setVisibility(View.GONE);
				mBannerItemBottomLabel.setVisibility(View.GONE);
				mBannerItemGameContainer.setVisibility(View.GONE);
				mBannerItemBottomDownTime.setVisibility(View.GONE);
				mBannerItemLottie.setVisibility(View.GONE);
				int bgColor;
				try {
					// Unlike type 2, type 3 always sets the background, transparent when no colour
					// is given.
					if (!TextUtils.isEmpty(bannerResourceDto.getBgColor())) {
						bgColor = ColorParser.parseColor(bannerResourceDto.getBgColor());
					} else {
						bgColor = Color.TRANSPARENT;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					bgColor = Color.TRANSPARENT;
				} catch (IllegalArgumentException e) {
					// The order of the two catch blocks matters here for the same reason as in
					// type 2.
					bgColor = ColorParser.parseColor("#000000");
				}
				ColorDrawable bgDrawable = new ColorDrawable(bgColor);
				if (mContainerBg != null) {
					mContainerBg.setImageDrawable(bgDrawable);
				}

				final List<String> tagUrlList = bannerResourceDto.getTags();
				mBannerItemIconContainer.setVisibility(View.VISIBLE);
				if (tagUrlList != null && tagUrlList.size() > 0) {
					for (int i = 0; i < tagUrlList.size(); i++) {
						// Indices above 6 are skipped, so only the first seven tags load. A list
						// of ten tags loads indices 0 to 6.
						if (i > 6) {
							continue;
						}

                        // The icon views already exist in the layout as children of the container.
                        // getChildAt returns null when the container has fewer children than tags,
                        // and that tag is then skipped.
                        QgRoundedImageView icon = (QgRoundedImageView) mBannerItemIconContainer.getChildAt(i);
						if (icon == null) {
							continue;
						}

						ColorImageLoader.displayImageWithCallback(icon, tagUrlList.get(i), new ImageLoadingListener() {
							{
								TraceWeaver.i(129967);
								TraceWeaver.o(129967);
							}

							@Override
							public void onLoadingStarted(String s) {
								TraceWeaver.i(129969);
								TraceWeaver.o(129969);
							}

							@Override
							public boolean onLoadingFailed(String s, Exception e) {
								TraceWeaver.i(129971);
								TraceWeaver.o(129971);
								return false;
							}

							@Override
							public boolean onLoadingComplete(String s, Bitmap bitmap) {
								TraceWeaver.i(129972);
								// Each loaded bitmap is rounded with a 16dp radius, converted to
								// pixels for the current screen, before it is shown.
								Bitmap fillet = BitmapFillet.fillet(mContext,bitmap, ScreenUtils.resourcesDpToPx(mContext.getResources(), 16.0F),15);
								icon.setImageBitmap(fillet);
								TraceWeaver.o(129972);
								return true;
							}
						});
					}
				} else {
					// With no tags the icon container is hidden again, even though it was made
					// visible above.
					mBannerItemIconContainer.setVisibility(View.GONE);
				}
			}
			// Type 4 shows the countdown text in the bottom label container over the banner
			// picture. Its text depends on where the current time falls relative to the start and
			// end times, which are epoch milliseconds.
			if (mCardType == 4) {
				mBannerItemIconContainer.setVisibility(View.GONE);
				mBannerItemGameContainer.setVisibility(View.GONE);
				mBannerItemBottomLabelContainer.setVisibility(View.GONE);
				mBannerItemBottomLabel.setVisibility(View.GONE);
				mBannerItemBottomDownTime.setVisibility(View.VISIBLE);
				mBannerItemLottie.setVisibility(View.GONE);
				mBannerItemBottomLabelContainer.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(bannerResourceDto.getPicUrl())) {
					if (UrlUtil.isGifUrl(bannerResourceDto.getPicUrl())) {
						ColorImageLoader.preloadGif(mContext, bannerResourceDto.getPicUrl(), new GifLoadingListener() {
							{
								TraceWeaver.i(129977);
								TraceWeaver.o(129977);
							}

							@Override
							public boolean onLoadingComplete(String imageUri, GifDrawable resource) {
								TraceWeaver.i(129979);
								mContainerBg.setImageDrawable(resource);
								resource.setLoopCount(-1);
								resource.start();
								TraceWeaver.o(129979);
								return false;
							}

							@Override
							public boolean onLoadingFailed(String imageUri, Exception exception) {
								TraceWeaver.i(129978);
								TraceWeaver.o(129978);
								return false;
							}
						});
					} else {
						ColorImageLoader.displayImageWithCallback(mContainerBg, bannerResourceDto.getPicUrl(), new ImageLoadingListener() {
							{
								TraceWeaver.i(129987);
								TraceWeaver.o(129987);
							}

							@Override
							public void onLoadingStarted(String uri) {
								TraceWeaver.i(129988);
								TraceWeaver.o(129988);
							}

							@Override
							public boolean onLoadingFailed(String uri, Exception exception) {
								TraceWeaver.i(129990);
								TraceWeaver.o(129990);
								return false;
							}

							@Override
							public boolean onLoadingComplete(String uri, Bitmap bitmap) {
								TraceWeaver.i(129991);
								mContainerBg.setImageBitmap(bitmap);
								TraceWeaver.o(129991);
								return true;
							}
						});
					}
				}
				Date endTimeDate = new Date(bannerResourceDto.getEndTime());
				Date startTimeDate = new Date(bannerResourceDto.getStartTime());
				if (System.currentTimeMillis() < startTimeDate.getTime()) {
					long startTime = startTimeDate.getTime() - System.currentTimeMillis();
					// The divisor is 86,400,000 ms, one day, so n counts whole days left. For
					// example, 30 hours left is 108,000,000 ms, n = 1, and the text reads "1" plus
					// the days suffix. With 5 hours left, n = 0 and a live countdown starts
					// instead.
					long n = startTime / (24 * 60 * 60000);
					if (n < 1) {
						// The cast to int is in range because this branch has less than one day
						// left, below 86,400,000 ms, far under Integer.MAX_VALUE.
						String time = QgCardUtils.millisecondToTime((int) startTime);
						mBannerItemBottomDownTime.setText(time + mContext.getString(StringRes.countdown_until_start_suffix));
						// The timer ticks each 1000 ms to redraw the remaining time, and onFinish
						// switches to the started text. It is stored in mStartTime so the next
						// bind can cancel it.
						mStartTime = new CountDownTimer(startTime, 1000) {
							{
								TraceWeaver.i(129993);
								TraceWeaver.o(129993);
							}

							@SuppressLint({"StringFormatMatches", "SetTextI18n"})
							@Override
							public void onTick(long millisUntilFinished) {
								TraceWeaver.i(129994);
								String time = QgCardUtils.millisecondToTime((int) millisUntilFinished);
								mBannerItemBottomDownTime.setText(time + mContext.getString(StringRes.countdown_until_start_suffix));
								TraceWeaver.o(129994);
							}

							@Override
							public void onFinish() {
								TraceWeaver.i(129995);
								mBannerItemBottomDownTime.setText(mContext.getString(StringRes.countdown_started));
								TraceWeaver.o(129995);
							}
						};
						mStartTime.start();
					} else {
						mBannerItemBottomDownTime.setText(n + mContext.getString(StringRes.days_until_start_suffix));
					}
					// The background is resized only after the countdown text is set, because its
					// width comes from measuring that text.
					setLabelBgLayoutParams(mBannerItemBottomDownTime);
				} else if (System.currentTimeMillis() > startTimeDate.getTime() && System.currentTimeMillis() < endTimeDate.getTime()) {
					long endTime = endTimeDate.getTime() - System.currentTimeMillis();
					long n = endTime / (24 * 60 * 60000);
					if (n < 1) {
						String time = QgCardUtils.millisecondToTime((int) endTime);
						mBannerItemBottomDownTime.setText(time + mContext.getString(StringRes.countdown_until_end_suffix));
						// This timer reuses mStartTime, since at most one countdown runs per item.
						mStartTime = new CountDownTimer(endTime, 1000) {
							{
								TraceWeaver.i(129996);
								TraceWeaver.o(129996);
							}

							@Override
							public void onTick(long millisUntilFinished) {
								TraceWeaver.i(129997);
								String time = QgCardUtils.millisecondToTime((int) millisUntilFinished);
								mBannerItemBottomDownTime.setText(time + mContext.getString(StringRes.countdown_until_end_suffix));
								TraceWeaver.o(129997);
							}

							@Override
							public void onFinish() {
								TraceWeaver.i(129998);
								mBannerItemBottomDownTime.setText(mContext.getString(StringRes.countdown_ended));
								TraceWeaver.o(129998);
							}
						};
						mStartTime.start();
					} else {
						mBannerItemBottomDownTime.setText(n + mContext.getString(StringRes.days_until_end_suffix));
					}
					setLabelBgLayoutParams(mBannerItemBottomDownTime);
				} else if (System.currentTimeMillis() > endTimeDate.getTime()) {
					mBannerItemBottomDownTime.setText(mContext.getString(StringRes.event_ended));
					setLabelBgLayoutParams(mBannerItemBottomDownTime);
				}
			}
			// Type 5 hides every optional view. When the banner carries an action, its title
			// overrides the title set above, and its image becomes the background.
			if (mCardType == 5) {
				mBannerItemIconContainer.setVisibility(View.GONE);
				mBannerItemGameContainer.setVisibility(View.GONE);
				mBannerItemBottomLabelContainer.setVisibility(View.GONE);
				mBannerItemBottomLabel.setVisibility(View.GONE);
				mBannerItemBottomDownTime.setVisibility(View.GONE);
				mBannerItemLottie.setVisibility(View.GONE);
				mBannerItemBottomLabelContainer.setVisibility(View.GONE);
				if (bannerResourceDto.getAction() != null) {
					if (!TextUtils.isEmpty(bannerResourceDto.getAction().getTitle())){
						mBannerItemTitle.setVisibility(View.VISIBLE);
						mBannerItemTitle.setText(bannerResourceDto.getAction().getTitle());
					}
					if (!TextUtils.isEmpty(bannerResourceDto.getAction().getImageUrl())) {
						String url = bannerResourceDto.getAction().getImageUrl();
						if (UrlUtil.isGifUrl(url)) {
							ColorImageLoader.preloadGif(mContext, url, new GifLoadingListener() {
								{
									TraceWeaver.i(129999);
									TraceWeaver.o(129999);
								}

								@Override
								public boolean onLoadingComplete(String imageUri, GifDrawable resource) {
									TraceWeaver.i(130001);
									mContainerBg.setImageDrawable(resource);
									resource.setLoopCount(-1);
									resource.start();
									TraceWeaver.o(130001);
									return false;
								}

								@Override
								public boolean onLoadingFailed(String imageUri, Exception exception) {
									TraceWeaver.i(130000);
									TraceWeaver.o(130000);
									return false;
								}
							});
						} else {
							ColorImageLoader.displayImageWithCallback(mContainerBg, url, new ImageLoadingListener() {
								{
									TraceWeaver.i(129951);
									TraceWeaver.o(129951);
								}

								@Override
								public void onLoadingStarted(String uri) {
									TraceWeaver.i(129952);
									TraceWeaver.o(129952);
								}

								@Override
								public boolean onLoadingFailed(String uri, Exception exception) {
									TraceWeaver.i(129953);
									TraceWeaver.o(129953);
									return false;
								}

								@Override
								public boolean onLoadingComplete(String uri, Bitmap bitmap) {
									TraceWeaver.i(129954);
									mContainerBg.setImageBitmap(bitmap);
									TraceWeaver.o(129954);
									return true;
								}
							});
						}
					}
				}
			}

			// Tapping anywhere on the item passes the whole banner to the listener, while a game
			// row's play text passes only that game.
			mItemRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cardEventListener != null) {
						cardEventListener.onItemClick(v, null, bannerResourceDto, null);
					}
				}
			});

			// The listener receives the view and banner through its bindView callback on a long
			// press.
			mItemRoot.setOnLongClickListener(new View.OnLongClickListener() {
				{
					TraceWeaver.i(129955);
					TraceWeaver.o(129955);
				}

				//长按事件
				@Override
				public boolean onLongClick(View v) {
					TraceWeaver.i(129956);
					if (null != cardEventListener){
						cardEventListener.bindView(v, bannerResourceDto);
					}
					TraceWeaver.o(129956);
					// Returning false leaves the long press unconsumed, so Android may also
					// deliver a normal click when the finger lifts.
					return false;
				}
			});
		}
		TraceWeaver.o(130004);
	}

	@Override
	public List<ExposureInfo> getExposureData(CardDto cardDto, int position, int isMainVisibleH, int isSubVisible) {
		TraceWeaver.i(130010);
		List<ExposureInfo> exposureDataList = new ArrayList<>();
		BannerResourceDto resourceDto = (BannerResourceDto) (cardDto.getResourceDtoList().get(position));
		List<GameDto> gameDtoList = resourceDto.getGames();
		for (int i = 0; i < gameDtoList.size(); i++) {
			ExposureInfo exposureInfo = new ExposureInfo(i + 1, gameDtoList.get(i));
			exposureDataList.add(exposureInfo);
		}
		TraceWeaver.o(130010);
		return exposureDataList;
	}

	/**
	 * Replays the animation only once JSON has been applied during some bind. Before that, a call
	 * does nothing.
	 */
	public void startLottie() {
		TraceWeaver.i(130008);
		if (isLoadSuccess){
			mBannerItemLottie.playAnimation();
		}
		TraceWeaver.o(130008);
	}
}
