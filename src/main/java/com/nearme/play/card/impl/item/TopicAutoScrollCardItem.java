/*
 * Shows one tile of an auto-scrolling topic card: createView inflates the layout and caches its
 * child views, and bindView then fills them from a GameDto (icon, name, corner label) or a
 * ViewCardDto (icon only, with a looping wobble animation). createView must run before bindView,
 * because bindView uses the cached views and context it stores. The wobble is a chain of two
 * animators that restart each other until removeLotteryIconAnim detaches them. The corner label
 * comes from a ViewStub that is inflated only when a label is actually shown.
 */
package com.nearme.play.card.impl.item;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import app.card.util.ViewUtils2;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.FastClickProofUtil;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.ViewCardDto;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.card.bind.CardEventListener;

import dialog.ColorParser;

import id.StringRes;

import java.util.List;

public class TopicAutoScrollCardItem extends BaseCardItem {
    private final View mContainerView;
    private QgRoundedImageView mGameIcon;
    private QgTextView mGameName;
    private QgImageView mGameNameBg;
    private COUITagView mLabelView;
    private ViewStub mLabelViewStub;
    private Context mContext;

    /**
     * Copied from the bound GameDto and read again when the click happens, to build the click
     * extras for resource type 4.
     */
    int mShowApkOpenType;
    private ObjectAnimator mFirstRotation;
    private SpringAnimation mSecondAnim;
    /**
     * Kept in a field so removeLotteryIconAnim can detach this exact listener from the spring.
     */
    private DynamicAnimation.OnAnimationEndListener mOnAnimationEndListener;

    public TopicAutoScrollCardItem(View containerView) {
        TraceWeaver.i(130966);
        this.mContainerView = containerView;
        TraceWeaver.o(130966);
    }

    /**
     * Builds and starts an endless loop on the view: rotate 0 to -12 degrees over 350 ms, spring
     * back to 0, wait 500 ms, repeat.
     */
    private void createLotteryIconAnim(ImageView imageView) {
        TraceWeaver.i(130977);
        // Returns early if either animator already exists, so binding the same item again does not
        // stack a second loop onto the icon.
        if (mFirstRotation != null || mSecondAnim != null) {
            TraceWeaver.o(130977);
            return;
        }
        // A damping ratio of 0.4 is underdamped, so the icon overshoots 0 and bounces a few times
        // before it settles.
        SpringForce spring = new SpringForce().setFinalPosition(0)
                .setDampingRatio(0.4f)
                .setStiffness(200f);
        mSecondAnim = new SpringAnimation(imageView, DynamicAnimation.ROTATION).setSpring(spring);
        // The delayed restart checks mFirstRotation again when it runs, so a removal during the
        // 500 ms pause leaves it null and ends the loop.
        mOnAnimationEndListener = (animation, canceled, value, velocity) ->
                imageView.postDelayed(() -> {
                    if (mFirstRotation != null) {
                        mFirstRotation.cancel();
                        mFirstRotation.start();
                    }
                }, 500);
        mSecondAnim.addEndListener(mOnAnimationEndListener);

        mFirstRotation = ObjectAnimator.ofFloat(imageView, "rotation", 0, -12);
        mFirstRotation.setDuration(350);
        mFirstRotation.setInterpolator(
                PathInterpolatorCompat.create(0.93f, 0, 0.67f, 1f));
        mFirstRotation.addListener(new Animator.AnimatorListener() {
            {
                TraceWeaver.i(130953);
                TraceWeaver.o(130953);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                TraceWeaver.i(130954);
                TraceWeaver.o(130954);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                TraceWeaver.i(130955);
                // The rotation's end hands over to the spring, and the spring's end listener hands
                // back to the rotation, which closes the cycle.
                if (mSecondAnim != null) {
                    mSecondAnim.cancel();
                    mSecondAnim.start();
                }
                TraceWeaver.o(130955);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                TraceWeaver.i(130956);
                TraceWeaver.o(130956);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                TraceWeaver.i(130957);
                TraceWeaver.o(130957);
            }
        });
        mFirstRotation.start();
        TraceWeaver.o(130977);
    }

    /**
     * Inflates the stub on first use and caches the result; a ViewStub can be inflated only once.
     */
    private COUITagView getLabelView() {
        TraceWeaver.i(130979);
        if (mLabelView == null) {
            mLabelView = (COUITagView) mLabelViewStub.inflate();
        }
        TraceWeaver.o(130979);
        return mLabelView;
    }

    /**
     * Stops the loop and sets the icon back to rotation 0; both animator fields end up null, so a
     * later createLotteryIconAnim builds fresh ones.
     */
    private void removeLotteryIconAnim(ImageView imageView) {
        TraceWeaver.i(130978);
        if (mSecondAnim != null) {
            // The listeners are removed before ending and cancelling, so neither end callback
            // restarts the other animator.
            mSecondAnim.removeEndListener(mOnAnimationEndListener);
            mSecondAnim.skipToEnd();
            mSecondAnim.cancel();
            mSecondAnim = null;
        }
        if (mFirstRotation != null) {
            mFirstRotation.removeAllListeners();
            // Fraction 0 is rotation 0, so the icon is left upright rather than at the angle where
            // it stopped.
            mFirstRotation.setCurrentFraction(0);
            mFirstRotation.cancel();
            mFirstRotation = null;
        }
        imageView.clearAnimation();
        TraceWeaver.o(130978);
    }
    /**
     * Reads only the first list entry. A null or empty list, or a null first entry, hides the
     * label. An empty nickname also hides the label.
     */
    private  void setSingleRowFourGameMark(Context context, List<UserProfileDto> userProfileList) {
        TraceWeaver.i(130981);
        if (userProfileList == null || userProfileList.isEmpty()) {
            // Uses the non-inflating getter, so hiding a label never inflates the stub.
            if (getLabelViewMaybeNull() != null) {
                getLabelViewMaybeNull().setVisibility(View.GONE);
            }
            TraceWeaver.o(130981);
            return;
        }
        UserProfileDto userProfile = userProfileList.get(0);
        String tag = userProfile == null ? null : userProfile.getNickname();
        if (TextUtils.isEmpty(tag)) {
            BasicCommonCardUtil.setLabelVisibility(getLabelViewMaybeNull(), View.GONE);
            TraceWeaver.o(130981);
            return;
        }
        // Nicknames containing one of the two match strings are replaced by the matching short
        // form before the length check.
        if (tag.contains(context.getString(StringRes.cornerMarkerMatchPrimary))) {
            tag = context.getString(StringRes.cornerMarkerShortPrimary);
        } else if (tag.contains(context.getString(StringRes.cornerMarkerMatchSecondary))) {
            tag = context.getString(StringRes.cornerMarkerShortSecondary);
        }
        // Only tags of at most two characters are shown. For example, a three-character nickname
        // that contains neither match string is hidden.
        if (tag.length() > 2) {
            if (getLabelViewMaybeNull() != null) {
                getLabelViewMaybeNull().setVisibility(View.GONE);
            }
        } else {
            getLabelView().setTagText(tag);
            // The label background is a single colour parsed from the profile's note.
            getLabelView().setColorStateList(ColorStateList.valueOf(ColorParser.parseColor(userProfile.getNote())));//自定义使用背景色
            getLabelView().setVisibility(View.VISIBLE);
        }
        TraceWeaver.o(130981);
    }

    @Override
    public void bindView(View bindCardView, int actionType, ResourceDto resourceDto, CardEventListener callback) {
        TraceWeaver.i(130972);
        // Runs for every bind, whatever the resource type.
        ViewUtils2.applyPressEffect(bindCardView, mItemRoot, false);
        if (resourceDto instanceof GameDto) {
            mGameName.setVisibility(View.VISIBLE);
            mGameNameBg.setVisibility(View.VISIBLE);
            GameDto gameDto = (GameDto) resourceDto;
            mShowApkOpenType = gameDto.getShowApkOpenType();
            mGameName.setText(gameDto.getGameInfo().getDisplayName());
            ColorDrawable placeholder = new ColorDrawable(0xF1F1F1);
            GameInfo.setGifIconPicUrl(mGameIcon, gameDto.getGameInfo().getDynamicIcon(), gameDto.getGameInfo().getIconUrl(), placeholder);
            setSingleRowFourGameMark(mContext, ((GameDto) resourceDto).getCornerMarkerDtoList());
            int resType = gameDto.getGameInfo().getResourceType();
            // The click passes the download-related extras only when the resource type is 4; any
            // other type gets empty ExposureParams.
            bindCardView.setOnClickListener(v -> {
                if (callback != null) {
                    CardEventListener.ExposureParams gameExposureParams = resType == 4
                            ? GameDownloadUtils.getGameClickExtra(mShowApkOpenType)
                            : new CardEventListener.ExposureParams();
                    callback.onItemClick(mGameIcon, mGameIcon, gameDto, gameExposureParams);
                }
            });
            bindCardView.setOnLongClickListener(v -> {
                if (callback != null) {
                    callback.bindView(v, gameDto);
                }
                // Returning false leaves the long press unconsumed, so Android can still deliver a
                // click when the finger lifts.
                return false;
            });
            // Game tiles never wobble; this stops any loop left on the icon from an earlier
            // ViewCardDto bind.
            removeLotteryIconAnim(mGameIcon);
        } else if (resourceDto instanceof ViewCardDto) {
            ViewCardDto cardDto = (ViewCardDto) resourceDto;
            cardDto.setIconView(mGameIcon);
            mGameName.setVisibility(View.GONE);
            // The label is hidden only if it was already inflated.
            if (getLabelViewMaybeNull() != null) {
                getLabelViewMaybeNull().setVisibility(View.GONE);
            }
            mGameNameBg.setVisibility(View.GONE);
            ColorDrawable placeholder = new ColorDrawable(0xF1F1F1);
            // The icon URL comes from the subtitle when position is null and from the action text
            // otherwise, and the same URL is passed as both the dynamic and the static picture.
            if (cardDto.getPosition() == null) {
                GameInfo.setGifIconPicUrl(mGameIcon, cardDto.getSubtitle(), cardDto.getSubtitle(), placeholder);
            } else {
                GameInfo.setGifIconPicUrl(mGameIcon, cardDto.getActionText(), cardDto.getActionText(), placeholder);
            }
            createLotteryIconAnim(mGameIcon);
            bindCardView.setOnClickListener(v -> {
                FastClickProofUtil.proof(v);
                if (callback != null) {
                    callback.onItemClick(mGameIcon, mGameIcon, cardDto, null);
                }
            });
            bindCardView.setOnLongClickListener(v -> {
                if (callback != null) {
                    callback.bindView(v, cardDto);
                }
                return false;
            });
        }
        TraceWeaver.o(130972);
    }

    @Override
    public View createView(Context context, int actionType) {
        TraceWeaver.i(130969);
        // The container is passed as parent so the layout's root attributes become layout params,
        // but attachToRoot is false, so the caller adds the view.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.topic_auto_scroll_card_item,
            (ViewGroup) mContainerView, false);
        mContext = context;
        mGameName = mItemRoot.findViewById(R.id.tv_name);
        mGameIcon = mItemRoot.findViewById(R.id.img_icon);
        mGameNameBg = mItemRoot.findViewById(R.id.img_bottom_bg);
        mLabelViewStub = mItemRoot.findViewById(R.id.tv_label_view_stub);
        TraceWeaver.o(130969);
        return mItemRoot;
    }

    private COUITagView getLabelViewMaybeNull() {
        TraceWeaver.i(130980);
        COUITagView couiTagView = mLabelView;
        TraceWeaver.o(130980);
        return couiTagView;
    }
}
