/*
 * Builds and fills the header for a game-list card, showing it only when the card sits at position
 * 0 of a multi-card and its first resource is a GameListDto. createView inflates the header layout
 * and onCardHeaderCreated caches its title views and the advert ViewStub, so both must run before
 * bindData. bindData picks one of two title styles from the DTO's display title type: the advert
 * style, whose container is inflated from the stub on first use, or the plain title and subtitle.
 * A header click forwards the game list to the listener only for resource-expand values 2 and 4.
 */
package com.nearme.play.card.impl.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.card.bind.CardEventListener;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.AdvertTitleManager;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameListDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class NewThreeGameSpecialCardFixHeader extends BaseCardHeader {
    private AdvertTitleManager mAdvertTitleManager;
    private ViewStub mAdvertViewStub;
    private View mCardAdvertTitleContainer;
    private View mCardTitleContainer;
    private TextView containerSubTitle;
    private TextView containerTitle;
    private TextView containerTitleOther;

    public NewThreeGameSpecialCardFixHeader(Context context) {
        super(context);
        TraceWeaver.i(127888);
        TraceWeaver.o(127888);
    }

    /**
     * Hides the header and returns false when the resource list is null or empty, the card is not
     * at position 0, or the first resource is not a GameListDto; otherwise it sets the header
     * visible, so a header hidden by an earlier bind shows again.
     */
    private boolean canShowPreCondition(View view, CardDto cardDto) {
        TraceWeaver.i(127911);
        List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
        if (resourceDtoList == null || resourceDtoList.size() == 0) {
            view.setVisibility(View.GONE);
            TraceWeaver.o(127911);
            return false;
        } else if (cardDto.getPosInMultCard() != 0) {
            view.setVisibility(View.GONE);
            TraceWeaver.o(127911);
            return false;
        } else if (!(resourceDtoList.get(0) instanceof GameListDto)) {
            view.setVisibility(View.GONE);
            TraceWeaver.o(127911);
            return false;
        } else {
            view.setVisibility(View.VISIBLE);
            TraceWeaver.o(127911);
            return true;
        }
    }

    /**
     * A ViewStub can be inflated only once, so the inflated container is cached and reused on
     * later binds; the manager is likewise built once and registered with the base class.
     */
    private void initAdvertTitle() {
        TraceWeaver.i(127907);
        if (this.mCardAdvertTitleContainer == null) {
            this.mCardAdvertTitleContainer = this.mAdvertViewStub.inflate();
        }
        if (this.mAdvertTitleManager == null) {
            this.mAdvertTitleManager = new AdvertTitleManager(this.mCardAdvertTitleContainer, this.mCardTitleContainer);
            setAdvertTitleManager(this.mAdvertTitleManager);
        }
        TraceWeaver.o(127907);
    }

    @Override // com.nearme.play.card.base.header.BaseCardHeader
    public void bindData(View view, CardDto cardDto, CardEventListener cardEventListener) {
        TraceWeaver.i(127894);
        if (!canShowPreCondition(view, cardDto)) {
            TraceWeaver.o(127894);
            return;
        }
        List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
        GameListDto gameListDto = (GameListDto) resourceDtoList.get(0);
        // Display title type 1 selects the advert-style title; any other value uses the plain
        // title container.
        boolean isAdvertTitle = gameListDto.getDisplayTitleType() == 1;
        if (isAdvertTitle) {
            initAdvertTitle();
            TextView textView = (TextView) this.mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
            TextView textView2 = (TextView) this.mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
            // Passes the row count and the advert "more" text view; the callback argument is null
            // in this header.
            QgCardUtils.changeTitleRight(cardDto, gameListDto.getRowCount(), textView, cardEventListener, null);
            BasicCommonCardUtil.setTitleText(gameListDto.getTitle(), textView2);
            QgCardUtils.bindAdvertTitleMangerWithoutBody(this.mAdvertTitleManager, cardDto);
        } else {
            QgCardUtils.changeTitleRight(cardDto, gameListDto.getRowCount(), this.containerTitleOther, cardEventListener, null);
            BasicCommonCardUtil.setTitleText(gameListDto.getTitle(), this.containerTitle);
            BasicCommonCardUtil.setSubTitleText(gameListDto.getSubTitle(), this.containerSubTitle, this.mCardTitleContainer);
        }
        // Clears any listener from a previous bind first, so a card with another expand value gets
        // no header click.
        this.mHeadView.setOnClickListener(null);
        if (cardDto.getResourceExpand().intValue() == 2 || cardDto.getResourceExpand().intValue() == 4) {
            this.mHeadView.setOnClickListener(v -> {
                if (cardEventListener != null) {
                    // The lambda captures this bind's view and gameListDto, so each bind registers
                    // a fresh listener for the current data.
                    cardEventListener.onItemClick(view, null, gameListDto, null);
                }
            });
        }
        // If the advert style has never been used, mCardAdvertTitleContainer is still null when
        // passed here.
        AdvertTitleManager.CardHeaderBackgroundHelper.toggleViews(isAdvertTitle, this.mCardTitleContainer, this.mCardAdvertTitleContainer);
        TraceWeaver.o(127894);
    }

    @Override // com.nearme.play.card.base.header.BaseCardHeader
    public View createView(int i) {
        TraceWeaver.i(127889);
        // Inflates against getLayout() without attaching, so the parent supplies layout params and
        // the view is returned for the caller to add.
        this.mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title_viewstub, getLayout(), false);
        View view = this.mHeadView;
        TraceWeaver.o(127889);
        return view;
    }

    @Override // com.nearme.play.card.base.header.BaseCardHeader
    public void onCardHeaderCreated(View view) {
        TraceWeaver.i(127892);
        this.containerTitle = (TextView) view.findViewById(R.id.card_title);
        this.containerTitleOther = (TextView) view.findViewById(R.id.card_other_title);
        this.containerSubTitle = (TextView) view.findViewById(R.id.card_sub_title);
        this.mCardTitleContainer = view.findViewById(R.id.card_title_container);
        this.mAdvertViewStub = (ViewStub) view.findViewById(R.id.card_advert_title_container);
        // Starts the header non-clickable; setOnClickListener in bindData makes it clickable again
        // when a listener is set.
        view.setClickable(false);
        TraceWeaver.o(127892);
    }
}
