/*
 * Binds an ExtraInfoDto into a card item with a title, a numbered label, a background image and a
 * picture that turns into a looping Lottie animation once its JSON is available. On API level N
 * and above, bindView first asks CardLottieJsonManager for cached JSON under card type "1038" and
 * the item's summary. If there is none, it shows a static image and registers a listener that
 * applies the JSON when the matching key arrives. The mHasLoadJson and mNeedAutoPlayAnim flags are
 * shared by setJsonAnim, startAnimation and pauseAnimation, so a play request made before the JSON
 * arrives still takes effect. createView must run before bindView, because it sets the context and
 * the views.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;
import app.image.ColorImageLoader;
import logging.Logger;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.CardLottieJsonManager;
import com.nearme.play.model.data.ExtraInfoDto;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

public class FireFlyCardItem extends BaseCardItem {
    private Context mContext;
    private LottieAnimationView mPic;
    private View mContainer;
    private QgRoundedImageView mBgPic;
    private QgTextView mTitle;
    private ComponentCardLabelView mLabel;
    /**
     * Fixed at construction; when false, the Lottie path is skipped and startAnimation and
     * pauseAnimation return at once.
     */
    private final boolean mIsVersionSupport;
    /**
     * Cast to HorizontalDelayAnimationContainer in createView, so passing any other container type
     * throws ClassCastException there.
     */
    private final BaseCardView bodyContainer;
    /**
     * The pending JSON listener for the current binding, or null; at most one is registered per
     * item.
     */
    private CardLottieJsonManager.OnCardJsonListener mListener;
    /**
     * Set once JSON has been applied; startAnimation and pauseAnimation touch the Lottie view only
     * when it is true.
     */
    private boolean mHasLoadJson = false;
    /**
     * Records whether playback was requested, so setJsonAnim can start the animation if the
     * request came before the JSON.
     */
    private boolean mNeedAutoPlayAnim = false;

    public FireFlyCardItem(BaseCardView bodyContainer) {
        this.bodyContainer = bodyContainer;
        mIsVersionSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static final String TAG = "FireFlyCardItem";

    @Override
    public View createView(Context context, int position) {
        mContext = context;
        // The recycler view is passed only to supply layout params; attachToRoot is false, so the
        // adapter adds the view itself.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.fire_fly_card_item, ((HorizontalDelayAnimationContainer) bodyContainer).getRecyclerView(), false);
        mContainer = mItemRoot.findViewById(R.id.fire_fly_card_item_container);
        mTitle = (QgTextView) mItemRoot.findViewById(R.id.fire_fly_card_item_title);
        mPic = (LottieAnimationView) mItemRoot.findViewById(R.id.fire_fly_card_item_pic);
        mBgPic = (QgRoundedImageView) mItemRoot.findViewById(R.id.fire_fly_card_item_bg_pic);
        mLabel = mItemRoot.findViewById(R.id.fire_fly_card_item_label);
        return mItemRoot;
    }


    @Override
    public void bindView(View view, int position, ResourceDto resourceDto, final CardEventListener callback) {
        ViewUtils2.setupItemView(view, mItemRoot, false);
        if (resourceDto instanceof ExtraInfoDto) {
            ExtraInfoDto contentDto = (ExtraInfoDto)resourceDto;
            mTitle.setText(contentDto.getLabel());
            // The sort index is formatted into the label through the card_label_format string
            // resource.
            mLabel.setText(mContext.getResources().getString(R.string.card_label_format, contentDto.getSortIndex()));
            //bgPic
            ColorImageLoader.displayImageWithDrawable(mBgPic, contentDto.getSubLabel(), new ColorDrawable(mContext.getResources().getColor(R.color.card_icon_default_color)));

            //lottie动画
            if (mIsVersionSupport) {
                // Drops the listener from a previous binding so a reused item does not receive
                // JSON meant for its old data.
                if (mListener != null) {
                    CardLottieJsonManager.getInstance().removeOnCardJsonListeners(
                            String.valueOf(1038), mListener);
                    mListener = null;
                }
                // The summary serves as the JSON key inside card type "1038"; an empty result
                // means the JSON is not ready yet.
                String cardJson = CardLottieJsonManager.getInstance().getCardJson(String.valueOf(1038), contentDto.getSummary());
                if (!TextUtils.isEmpty(cardJson)) {
                    mHasLoadJson = true;
                    setJsonAnim(cardJson, contentDto.getSummary());
                } else {
                    // Until the JSON arrives, the sub-label image is shown statically in the
                    // animation view.
                    ColorImageLoader.displayWithColorPlaceholder(mPic, contentDto.getSubLabel());
                    mListener = (cardKey, jsonData) -> {
                        // The manager delivers JSON for any key of this card type, so only the key
                        // matching this item's summary is applied.
                        if (TextUtils.equals(cardKey, contentDto.getSummary())) {
                            if (mListener != null) {
                                CardLottieJsonManager.getInstance().removeOnCardJsonListeners(
                                        String.valueOf(1038), mListener);
                                mListener = null;
                            }
                            // Skips applying the animation when no context is set.
                            if (mContext == null) {
                                return;
                            }
                            mHasLoadJson = true;
                            // This passes the jsonData delivered to the callback.
                            setJsonAnim(jsonData, contentDto.getSummary());
                        }
                    };
                    // Registered after mListener is assigned so that the callback can unregister
                    // itself on first match.
                    CardLottieJsonManager.getInstance().addOnCardJsonListeners(String.valueOf(1038), mListener);
                }
            } else {
                // Below API level N, the icon URL is shown as a plain image and no animation is
                // ever set.
                ColorImageLoader.displayWithColorPlaceholder(mPic, contentDto.getIconUrl());
            }

            view.setOnClickListener(v -> {
                Logger.log(TAG, "setOnClickListener");
                if (callback != null) {
                    // mContainer, not the clicked view, is reported as the clicked view.
                    callback.onItemClick(mContainer, null, contentDto, null);
                }
            });
        }
    }

    private void setJsonAnim(String json, String key) {
        Logger.log(TAG, "setJsonAnim");
        try {
            // Clears the placeholder image so it does not stay under the animation.
            mPic.setImageDrawable(null);
            mPic.setImageAssetsFolder("images");
            // The key is passed as Lottie's cache key for the parsed composition.
            mPic.setAnimationFromJson(json, key);
            if (mIsVersionSupport) {
                mPic.setRepeatCount(LottieDrawable.INFINITE);
                // Plays only if startAnimation or setNeedAutoPlay asked for it and the view is not
                // already running.
                if (mNeedAutoPlayAnim && !mPic.isAnimating()) {
                    mPic.playAnimation();
                }
            }
        } catch (Exception e) {
            // Bad JSON is only logged, which leaves the picture blank because the drawable was
            // already cleared.
            e.printStackTrace();
        }
    }

    /**
     * Only sets the flag; it takes effect the next time setJsonAnim runs.
     */
    public void setNeedAutoPlay(boolean needAutoPlay) {
        mNeedAutoPlayAnim = needAutoPlay;
    }

    /**
     * Records the request even when the JSON is not loaded yet, then plays at once only if it is
     * loaded and idle.
     */
    public void startAnimation() {
        Logger.log(TAG, "startAnimation");
        if (!mIsVersionSupport) {
            return;
        }
        mNeedAutoPlayAnim = true;
        if (!mHasLoadJson || mPic.isAnimating()) {
            return;
        }
        mPic.playAnimation();
    }

    /**
     * Clears the auto-play request so JSON that arrives later stays paused, and pauses a running
     * animation.
     */
    public void pauseAnimation() {
        Logger.log(TAG, "pauseAnimation");
        if (!mIsVersionSupport) {
            return;
        }
        mNeedAutoPlayAnim = false;
        if (mHasLoadJson && mPic.isAnimating()) {
            mPic.pauseAnimation();
        }
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto parent, int positionWithItem, int positionInList, int positionInPage) {
        // Restores full opacity before exposure data is gathered.
        mContainer.setAlpha(1f);
        return super.getExposureData(parent, positionWithItem, positionInList, positionInPage);
    }
}
