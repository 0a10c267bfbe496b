/*
 * Builds and fills the header for a game-list card, shown whenever the first resource is a
 * GameListDto, with extra subtitle styles for region or friend cards. After createView and
 * onCardHeaderCreated cache the views and two ViewStubs, bindData stores the first GameListDto and
 * the listener in fields, because ordinaryTitle, regionOrFriendTitle, isRegionOrFriendCard and the
 * other-title click handler read them later. For the plain style it chooses between a subtitle
 * with up to three avatars, a fixed string-resource title with the subtitle cleared, and the
 * ordinary subtitle, based on card sub-type and the recommend switch. The avatar row sits in a
 * stub inflated only when first needed, and setCallback must run before bindData for its callback
 * to reach changeTitleRight.
 */
package com.nearme.play.card.impl.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.card.bind.CardEventListener;
import app.image.ColorImageLoader;
import com.garberex.appcompat.imageview.COUIRoundImageView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.AdvertTitleManager;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameListDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.UrlUtil;

import id.StringRes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewThreeGameSpecialCardHeader extends BaseCardHeader {
    /**
     * Set through setCallback and handed to changeTitleRight on every bind; null until set.
     */
    private CardCallback cardCallback;
    private TextView containerSubTitle;
    private TextView containerTitle;
    private TextView containerTitleOther;
    private AdvertTitleManager mAdvertTitleManager;
    private ViewStub mAdvertViewStub;
    /**
     * The first resource from the latest successful bindData; methods called outside bindData see
     * null before that.
     */
    private GameListDto mBasicCommonDto;
    private View mCardAdvertTitleContainer;
    private CardEventListener mCardItemClickCallback;
    private View mCardTitleContainer;
    private final Context mContext;
    /**
     * Null until getSubTitleAvatarContainer inflates the stub; getSubTitleAvatarContainerMaybeMull
     * returns it without inflating, so hiding the row never forces an inflate.
     */
    private ConstraintLayout subTitleAvatarContainer;
    private ViewStub subTitleAvatarViewStub;

    public NewThreeGameSpecialCardHeader(Context context) {
        super(context);
        TraceWeaver.i(127947);
        this.mContext = context;
        TraceWeaver.o(127947);
    }

    /**
     * Hides the header unless the list is non-empty and starts with a GameListDto; unlike a
     * multi-card check, the card's position is not tested here.
     */
    private boolean canShowPreCondition(View view, CardDto cardDto) {
        TraceWeaver.i(127973);
        List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
        if (resourceDtoList == null || resourceDtoList.size() == 0) {
            view.setVisibility(View.GONE);
            TraceWeaver.o(127973);
            return false;
        } else if (!(cardDto.getResourceDtoList().get(0) instanceof GameListDto)) {
            view.setVisibility(View.GONE);
            TraceWeaver.o(127973);
            return false;
        } else {
            view.setVisibility(View.VISIBLE);
            TraceWeaver.o(127973);
            return true;
        }
    }

    /**
     * Inflates the avatar stub on the first call and caches the result, since a ViewStub can be
     * inflated only once.
     */
    private ConstraintLayout getSubTitleAvatarContainer() {
        TraceWeaver.i(127986);
        if (this.subTitleAvatarContainer == null) {
            this.subTitleAvatarContainer = (ConstraintLayout) this.subTitleAvatarViewStub.inflate();
        }
        ConstraintLayout constraintLayout = this.subTitleAvatarContainer;
        TraceWeaver.o(127986);
        return constraintLayout;
    }

    /**
     * Inflates the advert stub and builds the manager at most once each, reusing both on later
     * binds.
     */
    private void initAdvertTitle() {
        TraceWeaver.i(127970);
        if (this.mCardAdvertTitleContainer == null) {
            this.mCardAdvertTitleContainer = this.mAdvertViewStub.inflate();
        }
        if (this.mAdvertTitleManager == null) {
            this.mAdvertTitleManager = new AdvertTitleManager(this.mCardAdvertTitleContainer, this.mCardTitleContainer);
            setAdvertTitleManager(this.mAdvertTitleManager);
        }
        TraceWeaver.o(127970);
    }

    @Override // com.nearme.play.card.base.header.BaseCardHeader
    public void bindData(View view, CardDto cardDto, CardEventListener cardEventListener) {
        TraceWeaver.i(127960);
        if (!canShowPreCondition(view, cardDto)) {
            TraceWeaver.o(127960);
            return;
        }
        List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
        this.mBasicCommonDto = (GameListDto) resourceDtoList.get(0);
        this.mCardItemClickCallback = cardEventListener;
        // Display title type 1 selects the advert-style title; any other value uses the plain
        // container.
        boolean isAdvertTitle = this.mBasicCommonDto.getDisplayTitleType() == 1;
        if (isAdvertTitle) {
            initAdvertTitle();
            TextView textView = (TextView) this.mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
            TextView textView2 = (TextView) this.mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
            // Here changeTitleRight also receives the header view and the stored cardCallback.
            QgCardUtils.changeTitleRight(cardDto, this.mBasicCommonDto.getRowCount(), textView, this.mHeadView, cardEventListener, this.cardCallback);
            BasicCommonCardUtil.setTitleText(this.mBasicCommonDto.getTitle(), textView2);
            QgCardUtils.bindAdvertTitleMangerWithoutBody(this.mAdvertTitleManager, cardDto);
        } else {
            QgCardUtils.changeTitleRight(cardDto, this.mBasicCommonDto.getRowCount(), this.containerTitleOther, this.mHeadView, cardEventListener, this.cardCallback);
            BasicCommonCardUtil.setTitleText(this.mBasicCommonDto.getTitle(), this.containerTitle);
            // Region or friend cards with the recommend switch on get the avatar subtitle and lose
            // the plain subtitle; with it off, ordinaryTitle replaces the title set just above.
            if (BasicCommonCardUtil.isRegionOrFriendCard(this.mBasicCommonDto.getCardSubType())) {
                if (this.mBasicCommonDto.isOpenRecommendSwitch()) {
                    setSubTitleTextWithAvatars(this.mBasicCommonDto.getSubTitle(), this.mBasicCommonDto.getSubTitleAvatars(), getSubTitleAvatarContainer(), this.containerTitle, this.mCardTitleContainer);
                    this.containerSubTitle.setVisibility(View.GONE);
                } else {
                    ordinaryTitle();
                }
            } else {
                // Other cards hide the avatar row only if an earlier bind inflated it, without
                // inflating it now.
                if (getSubTitleAvatarContainerMaybeMull() != null) {
                    getSubTitleAvatarContainerMaybeMull().setVisibility(View.GONE);
                }
                BasicCommonCardUtil.setSubTitleText(this.mBasicCommonDto.getSubTitle(), this.containerSubTitle, this.mCardTitleContainer);
            }
        }
        // The advert container is still null here if the advert style has never been used.
        AdvertTitleManager.CardHeaderBackgroundHelper.toggleViews(isAdvertTitle, this.mCardTitleContainer, this.mCardAdvertTitleContainer);
        TraceWeaver.o(127960);
    }

    @Override // com.nearme.play.card.base.header.BaseCardHeader
    public View createView(int i) {
        TraceWeaver.i(127952);
        this.mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title_viewstub, getLayout(), false);
        View view = this.mHeadView;
        TraceWeaver.o(127952);
        return view;
    }

    @Override // com.nearme.play.card.base.header.BaseCardHeader
    public void onCardHeaderCreated(View view) {
        TraceWeaver.i(127955);
        this.containerTitle = (TextView) view.findViewById(R.id.card_title);
        this.containerTitleOther = (TextView) view.findViewById(R.id.card_other_title);
        this.containerSubTitle = (TextView) view.findViewById(R.id.card_sub_title);
        this.mCardTitleContainer = view.findViewById(R.id.card_title_container);
        this.mAdvertViewStub = (ViewStub) view.findViewById(R.id.card_advert_title_container);
        // The avatar stub stays uninflated until a region or friend subtitle needs it.
        this.subTitleAvatarViewStub = (ViewStub) view.findViewById(R.id.card_sub_title_with_avatars);
        TraceWeaver.o(127955);
    }

    /**
     * Does nothing without a context or stored DTO. Sub-type 1 gets one string resource as its
     * title and every other sub-type a default one, the subtitle is cleared, and only row counts 2
     * or 4 get a click listener on the other-title text.
     */
    public void ordinaryTitle() {
        TraceWeaver.i(128001);
        if (!(this.mContext == null || this.mBasicCommonDto == null)) {
            String title = this.mBasicCommonDto.getCardSubType().intValue() == 1 ? this.mContext.getResources().getString(StringRes.cardSubTypeOneTitle) : this.mContext.getResources().getString(StringRes.defaultCardTitle);
            BasicCommonCardUtil.setTitleText(title, this.containerTitle);
            if (getSubTitleAvatarContainerMaybeMull() != null) {
                getSubTitleAvatarContainerMaybeMull().setVisibility(View.GONE);
            }
            BasicCommonCardUtil.setSubTitleText(null, this.containerSubTitle, this.mCardTitleContainer);
            if (this.mBasicCommonDto.getRowCount() == 2 || this.mBasicCommonDto.getRowCount() == 4) {
                this.containerTitleOther.setOnClickListener(null);
                // The click passes the title chosen above, so the forwarded URL carries the same
                // text the user sees.
                this.containerTitleOther.setOnClickListener(v -> onOtherTitleClick(title, v));
            }
        }
        TraceWeaver.o(128001);
    }

    // Adds the shown title as the "name" query parameter before forwarding the click
    private void onOtherTitleClick(String title, View view) {
        // Forwards only when a listener is stored and the action param is non-empty. The updated
        // URL is written back into the DTO before the callback, so the listener sees the added
        // name, and a later click starts from that already updated URL.
        if (this.mCardItemClickCallback != null) {
            String actionParam = this.mBasicCommonDto.getActionParam();
            if (!TextUtils.isEmpty(actionParam)) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("name", title);
                String addQueryParams = UrlUtil.addQueryParams(actionParam, hashMap);
                this.mBasicCommonDto.setActionParam(addQueryParams);
                this.mCardItemClickCallback.onItemClick(view, null, this.mBasicCommonDto, null);
            }
        }
    }

    /**
     * Shows the avatar subtitle for region or friend cards whatever the recommend switch says,
     * inflating the stub if needed; it reads mBasicCommonDto directly, so a prior successful bind
     * is required.
     */
    public void regionOrFriendTitle() {
        TraceWeaver.i(127998);
        if (BasicCommonCardUtil.isRegionOrFriendCard(this.mBasicCommonDto.getCardSubType())) {
            setSubTitleTextWithAvatars(this.mBasicCommonDto.getSubTitle(), this.mBasicCommonDto.getSubTitleAvatars(), getSubTitleAvatarContainer(), this.containerTitle, this.mCardTitleContainer);
            this.containerSubTitle.setVisibility(View.GONE);
        }
        TraceWeaver.o(127998);
    }

    public void setCallback(CardCallback cardCallback) {
        TraceWeaver.i(127982);
        this.cardCallback = cardCallback;
        TraceWeaver.o(127982);
    }

    /**
     * Returns unchanged if any of the three views is null. An empty subtitle or a null or empty
     * avatar list hides the avatar row, sets the title container to 48dp and anchors the title's
     * bottom to card_sub_title with no top margin; otherwise the row shows, the container grows to
     * 78dp, the anchor is dropped and the title gets a 16dp top margin. textView must carry
     * ConstraintLayout params.
     */
    public void setSubTitleTextWithAvatars(String subTitle, List<String> list, View view, TextView textView, View titleContainer) {
        TraceWeaver.i(127993);
        if (titleContainer == null || view == null || textView == null) {
            TraceWeaver.o(127993);
            return;
        }
        ViewGroup.LayoutParams layoutParams = titleContainer.getLayoutParams();
        if (TextUtils.isEmpty(subTitle) || list == null || list.isEmpty()) {
            view.setVisibility(View.GONE);
            layoutParams.height = ScreenUtils.resourcesDpToPx(titleContainer.getResources(), 48.0f);
            titleContainer.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
            layoutParams2.bottomToTop = R.id.card_sub_title;
            layoutParams2.topMargin = 0;
            textView.setLayoutParams(layoutParams2);
            TraceWeaver.o(127993);
            return;
        }
        view.setVisibility(View.VISIBLE);
        layoutParams.height = ScreenUtils.resourcesDpToPx(titleContainer.getResources(), 78.0f);
        titleContainer.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        // -1 is ConstraintLayout.LayoutParams.UNSET, removing the bottom constraint the empty
        // branch sets.
        layoutParams3.bottomToTop = -1;
        layoutParams3.topMargin = ScreenUtils.resourcesDpToPx(titleContainer.getResources(), 16.0f);
        textView.setLayoutParams(layoutParams3);
        // The avatar container must provide these three IDs; the loop below fills the slots in
        // this order.
        COUIRoundImageView[] avatarViews = {(COUIRoundImageView) view.findViewById(R.id.sub_title_avatar_one), (COUIRoundImageView) view.findViewById(R.id.sub_title_avatar_two), (COUIRoundImageView) view.findViewById(R.id.sub_title_avatar_three)};
        ((TextView) view.findViewById(R.id.sub_title_text)).setText(subTitle);
        // At most three avatars are shown; with a list of 5 only the first 3 load, and with 2 the
        // third view is made invisible. It keeps its place, as the text is laid out after it.
        for (int i = 0; i < 3; i++) {
            if (i < list.size()) {
                avatarViews[i].setVisibility(View.VISIBLE);
                // Each list entry is handed to the loader, which shows a color placeholder until
                // the image arrives.
                ColorImageLoader.displayWithColorPlaceholder(avatarViews[i], list.get(i));
            } else {
                avatarViews[i].setVisibility(View.INVISIBLE);
            }
        }
        TraceWeaver.o(127993);
    }

    /**
     * Returns the cached container, or null if the stub was never inflated; unlike
     * getSubTitleAvatarContainer it never inflates.
     */
    private ConstraintLayout getSubTitleAvatarContainerMaybeMull() {
        TraceWeaver.i(127989);
        ConstraintLayout constraintLayout = this.subTitleAvatarContainer;
        TraceWeaver.o(127989);
        return constraintLayout;
    }

    /**
     * Returns false before any successful bind, since the stored DTO is still null then.
     */
    public boolean isRegionOrFriendCard() {
        TraceWeaver.i(128006);
        GameListDto gameListDto = this.mBasicCommonDto;
        boolean isRegionOrFriendCard = gameListDto != null && BasicCommonCardUtil.isRegionOrFriendCard(gameListDto.getCardSubType());
        TraceWeaver.o(128006);
        return isRegionOrFriendCard;
    }
}
